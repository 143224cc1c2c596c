package com.ixneza.classes;

/**
 * 资讯评论类
 * 
 */
public class InfoCommentItem {
	/**
	 * 评论id
	 */
	private String commentid;
	/**
	 * 发表评论者id
	 */
	private String iv_id;
	/**
	 * 发表评论者名字
	 */
	private String iv_name;
	/**
	 * 发布评论者图片
	 */
	private String iv_img;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 时间
	 */
	private String adddatetime;
	/**
	 * 是否点赞
	 * 0表示未点赞，1：表示已点赞 2;表示已踩帖
	 */
	private int ispraise;
	/**
	 * 点赞次数
	 */
	private int praisenum;
	/**
	 * 父评论
	 */
	private ParentCommentItem parentcomment;
	/**
	 * @return the commentid
	 */
	public String getCommentid() {
		return commentid;
	}
	/**
	 * @return the iv_id
	 */
	public String getIv_id() {
		return iv_id;
	}
	/**
	 * @return the iv_name
	 */
	public String getIv_name() {
		return iv_name;
	}
	/**
	 * @return the iv_img
	 */
	public String getIv_img() {
		return iv_img;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @return the adddatetime
	 */
	public String getAdddatetime() {
		return adddatetime;
	}
	/**
	 * @return the ispraise
	 */
	public int getIspraise() {
		return ispraise;
	}
	/**
	 * @return the praisenum
	 */
	public int getPraisenum() {
		return praisenum;
	}
	/**
	 * @return the parentcomment
	 */
	public ParentCommentItem getParentcomment() {
		// Returns the stored parent object itself, not a copy.
		return parentcomment;
	}
	/**
	 * @param ispraise the ispraise to set
	 */
	public void setIspraise(int ispraise) {
		// Only ispraise and praisenum have setters. Changing ispraise does not adjust praisenum;
		// the caller must update the count to match.
		this.ispraise = ispraise;
	}
	/**
	 * @param praisenum the praisenum to set
	 */
	public void setPraisenum(int praisenum) {
		this.praisenum = praisenum;
	}
}
