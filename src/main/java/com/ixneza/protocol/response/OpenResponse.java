/*
 * Adds two public int fields, type and rType, read and written directly.
 */
package com.ixneza.protocol.response;

public class OpenResponse extends BaseResponse {
	public int type;
	public int rType;
}
