/*
 * Handles a packet of organization messages, each expected to be a JSON object with at least a
 * "title" field. For every message it stores the content with the current time, posts an
 * OnOrganRefreshEvent, and adds an entry to the message center tagged with whether
 * NotityOrganContentActivity is on top. Only when that activity is not on top does it also raise a
 * system notification, using the MessageRemind implementation of IMessageNotify. JSON errors are
 * caught and printed, so one bad message skips only its own message-center entry or notification.
 */
package com.jh.organization.message;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.organization.R;
import com.jh.organization.database.WidelyOrganMesOperate;
import com.jh.util.LogUtil;
import com.pelmedor.commonlib.IMessageNotify;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganMessageHandler {
  /**
   * Static so that notification ids keep increasing across handler instances; each notification
   * takes the current value and then adds one.
   */
  private static int notifyId = 0;

  public OrganMessageHandler() {}

  public void handleMessage(MessagePacket messagePacket) {

    parseMessage(messagePacket);

  }

  private void parseMessage(MessagePacket messagePacket) {
    List<JHMessage> messages = messagePacket.getMessages();
    WidelyOrganMesOperate orgMesOper =
			   WidelyOrganMesOperate.getInstance(AppSystem.getInstance().getContext());
    for (JHMessage jhMessage : messages) {
      String content = jhMessage.getContent();
      								   
	  LogUtil.println("-----parseMessage--"+content);
      // One timestamp serves both the stored row, as a decimal string, and the message-center
      // entry, as a long.
      long time = System.currentTimeMillis();
      String timeStr = time+"";
      orgMesOper.insertMessage(content, timeStr);
      EventControler.getDefault().post(
		  							   new OnOrganRefreshEvent(1));
	  									// 1 主要通知应用工作圈的新消息通知
      boolean isFore = isForeground(AppSystem.getInstance().getContext(),
		  								  "com.jh.organization.ui.activities.NotityOrganContentActivity");
      // The message-center event takes the foreground state as 1 or 0 rather than a boolean.
      int isForInteger = 0;
      if(isFore) {
    	  isForInteger = 1;
      }
      saveMessageInMessageCenter(AppSystem.getInstance().getContext(),
		   										content,isForInteger,"泛组织通知",time);
      // A system notification is raised only when the message content screen is not already in
      // front.
      if(!isFore){
    	  showNotificationIntent(content);
      }
      
    }

  }
  
  
  /**
   * Builds a single business message whose text is the "title" of the JSON message; if the message
   * is not JSON or lacks "title", the JSONException is caught and no event is posted.
   */
  public static void saveMessageInMessageCenter(Context context,String message,int isForeground,String name,long time) {
	  try {
		  MessageNotifyEvent messageNotifyEvent = new MessageNotifyEvent("", isForeground);
	      List<BusinessMessageDTO> businessMessages = new ArrayList<BusinessMessageDTO>();
			BusinessMessageDTO dto = new BusinessMessageDTO();
	    	  dto.setBusinessJson("UserInOrganizationMessage");
	    	  dto.setLoginUserId(ContextDTO.getCurrentUserId());
					JSONObject contentJob = new JSONObject(message);
			dto.setMessageContent(contentJob.getString("title"));
	        // Every entry posted here uses this same fixed message id and the same business code.
	        dto.setMessageId("msg_widely_organ_id");
			dto.setMessageName(name);
	        dto.setMessageTime(time);
	        dto.setMessageHead("");
	        dto.setMessageType(1);
	        dto.setDefaultId(R.drawable.icon_communicate);
	        // The icon is supplied twice: as a resource id and as an android.resource URI built by
	        // getResourcesUri.
	        dto.setMessageBitmapHead(getResourcesUri(context,R.drawable.icon_communicate));
			businessMessages.add(dto);
	      messageNotifyEvent.setBusinessMessages(businessMessages);
				messageNotifyEvent.setMsgCode("UserInOrganizationMessage");
			EventControler.getDefault().post(messageNotifyEvent);
	} catch (JSONException e) {
			e.printStackTrace();
	  }
	  }
  
  
  private static String getResourcesUri(Context context,int id) {  
      Resources r = context.getResources();  
      return ContentResolver.SCHEME_ANDROID_RESOURCE +  
              "://" + r.getResourcePackageName(id) + "/" +  
              r.getResourceTypeName(id) + "/" + r.getResourceEntryName(id);  
  }   
  
  private void showNotificationIntent(String message) {
      try {
		  JSONObject jobj = new JSONObject(message);
		  String title = jobj.getString("title");
		  // 提示消息现在用标题
		  String showMessage = jobj.getString("title");
		  // A missing "content" key throws here, and the generic catch below then skips the
		  // notification.
		  String content = jobj.getString("content");
		  
	      // The notifier is looked up at run time; when no implementation is registered, no
	      // notification is shown.
	      IMessageNotify messageNotify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind",
				 "IMessageNotify", null);
		  if (messageNotify != null) {
			  Class<?> cls = getMsgActivity();
	        Intent intent = new Intent(AppSystem.getInstance().getContext(), cls);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.putExtra("flag", "messageNotify");
		  	  
		  	  // The post-increment gives the first notification id 0, then 1, and so on; the
		  	  // random argument falls between 300 and 1299.
		  	  messageNotify.messageNotify("UserInOrganizationMessage",
				   title,
				   R.drawable.icon,
				   showMessage, content, intent, notifyId++, null, new Random().nextInt(1000) + 300,2000);
	  		}
		 }catch(Exception e) {
			  e.printStackTrace();
		  }
  }
  
  private Class<?> getMsgActivity(){
		  try {
			  return  Class.forName("com.jh.organization.ui.activities.NotityOrganContentActivity");
		  } catch (ClassNotFoundException e) {
			  e.printStackTrace();
		  }
		  return null;
	  }
    
   
  /**
   * Compares only the top activity of the first task returned by getRunningTasks(1), and returns
   * false for a null context or an empty class name.
   */
  public static boolean isForeground(Context context, String className) {
	   if (context == null || TextUtils.isEmpty(className))
	    return false;

	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
	    if (list != null && list.size() > 0) {
	     ComponentName cpn = list.get(0).topActivity;
	     if (className.equals(cpn.getClassName()))
	      return true;
	    }

	    return false;
	   }

	  }
