/*
 * Carries an upload result: an operation type, upload info and a what code.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.UploadShowInfo;

public class FtpUploadEvent {
	public int type; //操作类型
	public UploadShowInfo info;
	public int what;
}
