/*
 * Stores userid, msgid and type from the constructor. No accessors are declared for them.
 */
package com.ixneza.protocol.request;

public class HandlemymsgRequest {
	
	private String userid;
	private String msgid;
	private int type;
	
	public HandlemymsgRequest(String userid,String msgid,int type){
		this.userid=userid;
		this.msgid=msgid;
		this.type=type;
	}
	
}
