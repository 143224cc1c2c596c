package com.ixneza.upload.ftp;

/**
 * FTP operation kinds, each carrying a display name.
 */
public enum FTPOptType {
	UP("上传"), // 上传
	DOWN("下载"), // 下载
	LIST("浏览"), // 浏览
	DELFILE("删除文件"), // 删除文件
	DELFOD("删除文件夹"), // 删除文件夹
	RENAME("上传"); // 上传
	private String optname;

	private FTPOptType(String optname) {
		this.optname = optname;
	}

	public String getOptname() {
		return optname;
	}
}
