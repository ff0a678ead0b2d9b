/*
 * Message-center handler that reacts to packets of product type "30" or "31". Type "30" packets
 * are also stored and notified through OrganMessageHandler. Either type triggers a fresh
 * organization fetch through OrganizationManager, and on success an OrganizationEvent carrying the
 * data and selected position is posted. Every packet, matching or not, is then passed on to the
 * default handler.
 */
package com.jh.organization.message;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.eventControler.EventControler;
import com.jh.organization.api.OrganizationResponseDTO;
import com.jh.organization.mvp.OrganizationCallBack;
import com.jh.organization.mvp.OrganizationManager;
import com.jh.organizationinterface.event.OrganizationEvent;
import com.jh.util.LogUtil;

public class WidelyORgnMessageHandler extends DefaultMessageHandler {


  public static String MES_PRODUCTTYPE = "30";
  public static String MES_PRODUCTTYPE_WIDELY = "31";

  private OrganMessageHandler organMessageHandler;
  public WidelyORgnMessageHandler () {
	  super();
	  organMessageHandler = new OrganMessageHandler();
  }
  @Override
  public void handleMessage(MessagePacket messagePacket) {

	LogUtil.println("WidelyORgnMessageHandler--"+messagePacket.getProductType()+"--");
	if (messagePacket != null &&( MES_PRODUCTTYPE_WIDELY.equals(messagePacket.getProductType())||
		  												MES_PRODUCTTYPE.equals(messagePacket.getProductType()))) {
		  if (MES_PRODUCTTYPE.equals(messagePacket.getProductType())) {
			 organMessageHandler.handleMessage(messagePacket);
		}
	  	// A failed fetch is ignored, and no event is posted for it.
	  	OrganizationCallBack organizationCallBack = new OrganizationCallBack() {

	  		@Override
			  public void success(OrganizationResponseDTO response) {
	  			OrganizationEvent orgEvent = new OrganizationEvent();
	  			orgEvent.setStatus(true);
	  			orgEvent.setData(response.getData());
	  			orgEvent.setPosition(OrganizationManager.getInstance().getPosition(response));
	  			EventControler.getDefault().post(orgEvent);
	  		}

	  		@Override
			  public void fail(String error) {

	  		}
	  	};
	  	// Registering this callback replaces whatever callback the manager held, so a pending
	  	// syncOrganization caller then receives nothing from that fetch.
	  	OrganizationManager.getInstance().getOrganizationTask(organizationCallBack);
	  	
	  }
	  super.handleMessage(messagePacket);
  }


}
