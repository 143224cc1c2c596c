/*
 * Carries one phone number string. The constructor parameter is named num, but its value is stored
 * in phonenum.
 */
package com.ixneza.protocol.request;

public class GetEnterpriseListRequest{

	private String phonenum;
	

	public GetEnterpriseListRequest(String num) {
		phonenum=num;
	}


	public String getPhonenum() {
		return phonenum;
	}


	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

}
