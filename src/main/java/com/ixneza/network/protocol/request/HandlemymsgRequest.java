/*
 * Request body naming a userid, a msgid and an int type, all set once in the constructor.
 */
package com.ixneza.network.protocol.request;

/**
 * @ClassName: HandlemymsgRequest
 */
public class HandlemymsgRequest {
	private String userid;
	private String msgid;
	private int type;
	
	public HandlemymsgRequest(String userid,String msgid,int type) {
		this.userid = userid;
		this.msgid = msgid;
		this.type = type;
	}
	
	
}
