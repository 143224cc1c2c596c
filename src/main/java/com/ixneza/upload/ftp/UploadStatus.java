/*
 * Integer codes for an upload's state: the ascending values 0 to 3 cover not started, paused,
 * uploading and finished, and failure is the negative value -1.
 */
package com.ixneza.upload.ftp;

public class UploadStatus {
    public static final int STATE_UNUPLOAD = 0;// 还未开始上传

    public static final int STATE_PAUSE = 1;// 暂停

    public static final int STATE_UPLOADING = 2;// 正在上传

    public static final int STATE_FINISH = 3;// 完成

    public static final int STATE_FAILURE = -1;//失败
}
