package com.ixneza.network.OssUpload;

/**
 * One file to upload to OSS: its local path (or, once uploaded, its stored path), its type and
 * whether it is uploaded already.
 */
public class OssUploadInfo {
	private String filepath;
	private OssUploadUtil.OSSUploadType filetype;
	private boolean isupload;

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public OssUploadUtil.OSSUploadType getFiletype() {
		return filetype;
	}

	public void setFiletype(OssUploadUtil.OSSUploadType filetype) {
		this.filetype = filetype;
	}

	public boolean isupload() {
		return isupload;
	}

	public void setIsupload(boolean isupload) {
		this.isupload = isupload;
	}
}
