/*
 * Adds one string, icode, to what BaseResponse holds; it stays null until set.
 */
package com.ixneza.protocol.response;

public class AddQuestionResponse extends BaseResponse {

	private String icode;

	public String getIcode() {
		return icode;
	}

	public void setIcode(String icode) {
		this.icode = icode;
	}
}
