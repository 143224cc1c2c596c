/*
 * Carries the result of one successful OSS upload: the upload type, the path, an object id and a
 * video thumbnail string, each of which can be changed after construction.
 */
package com.ixneza.classes;

import com.ixneza.http.OSSManager;

/**
 * OSS文件上传成功存储类
 * filetype
 * uploadPath
 */
public class OSSUploadSucceedInfo {

	private OSSManager.OSSUploadType filetype;
	private String uploadPath;
	private String objectId;
	private String uploadVideoThumb;
	
	public OSSUploadSucceedInfo() {}
	
	/**
	 * Leaves uploadVideoThumb null; it is only set through its setter.
	 */
	public OSSUploadSucceedInfo(OSSManager.OSSUploadType filetype, String uploadPath, String mObjectid){
		this.filetype = filetype;
		this.uploadPath = uploadPath;
		this.objectId = mObjectid;
	}
	
	public OSSManager.OSSUploadType getFiletype() {
		return filetype;
	}

	public void setFiletype(OSSManager.OSSUploadType filetype) {
		this.filetype = filetype;
	}

	public String getUploadPath() {
		return uploadPath;
	}

	public void setUploadPath(String uploadPath) {
		this.uploadPath = uploadPath;
	}
	
	/**
	 * Includes only the type and the path, not objectId or uploadVideoThumb.
	 */
	@Override
	public String toString() {
		return " filetype = " + filetype + ", uploadPath = " + uploadPath;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public String getUploadVideoThumb() {
		return uploadVideoThumb;
	}
	public void setUploadVideoThumb(String uploadVideoThumb) {
		this.uploadVideoThumb = uploadVideoThumb;
	}
}
