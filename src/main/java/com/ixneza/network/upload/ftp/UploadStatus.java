package com.ixneza.network.upload.ftp;

/**
 * 上传状态
 */
public class UploadStatus {

	/**
	 * 没有上传
	 */
	public static final int STATE_UNUPLOAD = 0;
	/**
	 * 上传暂停
	 */
	public static final int STATE_PAUSE = 1;
	/**
	 * 正在上传
	 */
	public static final int STATE_UPLOADING = 2;
	/**
	 * 完成
	 */
	public static final int STATE_FINISH = 3;
	/**
	 * 失败
	 */
	public static final int STATE_FAILURE = -1;

}
