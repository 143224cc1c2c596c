/*
 * Carries an upload event's request type and a what code.
 */
package com.ixneza.protocol.response;

public class UploadShowEvent {
	/**
	 * 上传个人秀事件
	 */
	public int type; // 请求事件类型
	public int what;
}
