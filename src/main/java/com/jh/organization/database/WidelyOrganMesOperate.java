package com.jh.organization.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jh.common.login.ILoginService;
import com.jh.organization.message.MessageDTO;
import com.jh.util.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WidelyOrganMesOperate {
    private static WidelyOrganMesOperate instance;
    private Context context;

    private WidelyOrganMesOperate(Context context){
        this.context = context;
    }

    public static WidelyOrganMesOperate getInstance(Context context){
        if (instance == null) {
            synchronized (WidelyOrganMesOperate.class) {
                if (instance == null) {
                    instance = new WidelyOrganMesOperate(context);
                }
            }
        }
        return instance;
    }

    /**
     * 插入和更新消息
     */
    public void insertMessage(String messageJson,String time){
        SQLiteDatabase db = OrganDBHelper.getInstance(context).getDb();
        LogUtil.println("---insert---"+"start");
        MessageDTO mesmodel = new Gson().fromJson(messageJson, MessageDTO.class);
        if(this.isHaveRelease(mesmodel.getReleaseId())){
            this.deleateRelease(mesmodel.getReleaseId());
        }
        ContentValues cv = new ContentValues();
        cv.put("mesTime", time);
        cv.put("releaseId", mesmodel.getReleaseId());
        cv.put("senduserId", mesmodel.getUserId());
        cv.put("userId", ILoginService.getIntance().getLastUserId());
        cv.put("tip", mesmodel.getTip());
        cv.put("title", mesmodel.getTitle());
        cv.put("nickName", mesmodel.getNickName());
        cv.put("userImg", mesmodel.getUserImg());
        cv.put("subDate", mesmodel.getSubDate());
        cv.put("content", mesmodel.getContent());
        cv.put("attachList", new Gson().toJson(mesmodel.getAttachList()));
        cv.put("isBtn",mesmodel.getIsBtn());
        cv.put("totalCount",mesmodel.getTotalCount());
        cv.put("btnState",mesmodel.getBtnState());
        cv.put("roleName",mesmodel.getRoleName());
        cv.put("addressInfo",new Gson().toJson(mesmodel.getAddressInfo()));
        cv.put("linkUrlInfo",new Gson().toJson(mesmodel.getLinkUrlInfo()));
        long result = db.insert(OrganDBHelper.tableName, null, cv);
        LogUtil.println("---insert---"+result);
    }

    /**
     * 更新消息的处理状态
     * @param btnState  状态
     * @param resouceId 要处理的消息id，为空时更新所有状态为0的消息
     */
    public void updateMessageStatus(int btnState, String resouceId) {
        boolean isAllRead = TextUtils.isEmpty(resouceId);
        String sql = "";
        if (isAllRead) {
            sql = "update " + OrganDBHelper.tableName + " set btnState=" + btnState + " where btnState=? and  userId=?";
        } else {
            sql = "update " + OrganDBHelper.tableName + " set btnState=" + btnState + " where releaseId=? and  userId=?";
        }
        SQLiteDatabase db = OrganDBHelper.getInstance(context).getDb();
        try {
            db.execSQL(sql, new String[]{isAllRead ? "0" : resouceId, ILoginService.getIntance().getLastUserId()});
        } catch (Exception e) {
        }
    }

    public void deleteAll() {
        SQLiteDatabase db = OrganDBHelper.getInstance(context).getDb();
        try {
            db.delete(OrganDBHelper.tableName, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * 是否存在某一条消息
     */
    public boolean isHaveRelease(String releaseId) {
        String isSql = "select * from " + OrganDBHelper.tableName + " where releaseId=? and userId=?";
        SQLiteDatabase db =OrganDBHelper.getInstance(context).getDb();
        Cursor cursor = null;
        boolean ishave = false;
        try {
            cursor = db.rawQuery(isSql, new String[]{releaseId,ILoginService.getIntance().getLastUserId()});
            if (null != cursor){
                if (cursor.moveToFirst()) {
                    ishave = true;
                }
            }
        } catch (Exception e) {
            ishave = false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return ishave;
    }

    /**
     * 从数据库删除一条消息
     */
    public void deleateRelease(String resouceId) {
        SQLiteDatabase db = OrganDBHelper.getInstance(context).getDb();
        try {
            String where = "releaseId=? and userId=?";
            db.delete(OrganDBHelper.tableName, where, new String[]{resouceId,ILoginService.getIntance().getLastUserId()});
        } catch (Exception e) {
        }
    }

    /**
     * 取出所有消息
     */
    public List<MessageDTO> getMsgAllDTO() {

        List<MessageDTO> list = new ArrayList<>();
        SQLiteDatabase dbReader = OrganDBHelper.getInstance(context).getDb();
        Cursor cursor = dbReader.rawQuery("select * from  "+ OrganDBHelper.tableName +" where userId=? order by ID desc", new String[]{ILoginService.getIntance().getLastUserId()});
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(parseMessage(cursor));
                    LogUtil.println("--"+"11111");
                }
            }
        } catch (Exception e) {
            LogUtil.println("--"+"Exception");
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * 取出最后一条消息
     */
    public MessageDTO getMsgLastDto() {
        MessageDTO dto = null;
        SQLiteDatabase db = OrganDBHelper.getInstance(context).getDb();
        Cursor cursor = db.rawQuery("select * from " + OrganDBHelper.tableName + " where userId=?", new String[]{ILoginService.getIntance().getLastUserId()});
        try {
            if (cursor != null) {
                if (cursor.moveToLast()) {
                    dto = parseMessage(cursor);
                    LogUtil.println("--"+dto);
                }
            }
        } catch (Exception e) {
            LogUtil.println("--"+"Exception");
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return dto;
    }

    private MessageDTO parseMessage(Cursor cursor){
        String releaseId = cursor.getString(cursor.getColumnIndex("releaseId"));
        String userId = cursor.getString(cursor.getColumnIndex("senduserId"));
        String tip = cursor.getString(cursor.getColumnIndex("tip"));
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
        String userImg = cursor.getString(cursor.getColumnIndex("userImg"));
        String subDate = cursor.getString(cursor.getColumnIndex("subDate"));
        String content = cursor.getString(cursor.getColumnIndex("content"));
        String attachList = cursor.getString(cursor.getColumnIndex("attachList"));
        String isBtn = cursor.getString(cursor.getColumnIndex("isBtn"));
        String totalCount = cursor.getString(cursor.getColumnIndex("totalCount"));
        String btnState = cursor.getString(cursor.getColumnIndex("btnState"));
        String mesTime = cursor.getString(cursor.getColumnIndex("mesTime"));
        String linkUrlInfo = cursor.getString(cursor.getColumnIndex("linkUrlInfo"));
        String addressInfo = cursor.getString(cursor.getColumnIndex("addressInfo"));
        String roleName = cursor.getString(cursor.getColumnIndex("roleName"));

        MessageDTO model = new MessageDTO();
        model.setReleaseId(releaseId);
        model.setUserId(userId);
        model.setTip(tip);
        model.setTitle(title);
        model.setNickName(nickName);
        model.setUserImg(userImg);
        model.setSubDate(subDate);
        model.setContent(content);
        model.setMesTime(mesTime);
        model.setRoleName(roleName);
        Type type = new TypeToken<List<MessageDTO.AttachList>>() {
        }.getType();
        List<MessageDTO.AttachList> list = new Gson().fromJson(attachList, type);

        Type addressType = new TypeToken<List<MessageDTO.AddressInfo>>() {
        }.getType();
        List<MessageDTO.AddressInfo> addressList = new Gson().fromJson(addressInfo, addressType);
        Type linkUrltype = new TypeToken<List<String>>() {
        }.getType();
        List<String> linkList = new Gson().fromJson(linkUrlInfo, linkUrltype);
        model.setLinkUrlInfo(linkList);
        model.setAddressInfo(addressList);
        model.setAttachList(list);
        model.setIsBtn(isBtn);
        model.setTotalCount(totalCount);
        model.setBtnState(btnState);
        LogUtil.println("--"+"2222");
        return model;
    }
}
