package com.ixneza.classes;

/**
 * 搜索用户职位列表数据类
 * 
 */
public class InterviewerJobItem {
	/**
	 * 职位
	 */
	private String jobcontentid;
	/**
	 * 职位内容
	 */
	private String content;
	/**
	 * @return the jobcontentid
	 */
	public String getJobcontentid() {
		// Both fields are plain Strings; null and empty values pass through unchanged.
		return jobcontentid;
	}
	/**
	 * @param jobcontentid the jobcontentid to set
	 */
	public void setJobcontentid(String jobcontentid) {
		this.jobcontentid = jobcontentid;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
}
