/*
 * Event carrying an integer flag, posted after organization messages are stored.
 */
package com.jh.organization.message;

public class OnOrganRefreshEvent {

	public OnOrganRefreshEvent(int flag){
		this.flag =flag;
	}
	int flag = -1;
	
}
