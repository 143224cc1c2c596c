/*
 * Holds four private Strings that have getters only. Nothing in the class assigns them, so each
 * reads null unless set reflectively, as JSON parsers do.
 */
package com.ixneza.classes;

public class ParentCommentItem {

	/**
	 * ID
	 */
	private String pcommentid;
	/**
	 * 回复者ID
	 */
	private String piv_id;
	/**
	 * 回复者名字
	 */
	private String piv_name;
	/**
	 * 评论内容
	 */
	private String pcontent;
	
	
	public String getPcommentid() {
		return pcommentid;
	}
	public String getPiv_id() {
		return piv_id;
	}
	public String getPiv_name() {
		return piv_name;
	}
	public String getPcontent() {
		return pcontent;
	}
	
	
	
	
}
