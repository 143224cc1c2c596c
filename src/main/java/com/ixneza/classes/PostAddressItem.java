/*
 * Mutable record for one delivery address, with a getter and a setter for every field. The
 * five-argument constructor fills all fields.
 */
package com.ixneza.classes;

/**
 * Fields have package access, so any class in com.ixneza.classes can read or write them directly,
 * bypassing the setters.
 */
public class PostAddressItem {
	/**
	 *  配送地址ID
	 */
	String  postid;
	/**
	 * 地区
	 */
	String area;
	/**
	 * 详细地区
	 */
	String detailedaddress;
	/**
	 * 是否置顶
	 */
	int defaultaddress=-1;
	/**
	 * 是否为本地新增数据
	 */
	boolean isLocal=false;
	
	public PostAddressItem(String postid, String area,
			String detailedaddress, int defaultaddress,boolean isLocal) {
		super();
		this.postid = postid;
		this.area = area;
		this.detailedaddress = detailedaddress;
		this.defaultaddress = defaultaddress;
		this.isLocal=isLocal;
	}
	
	/**
	 * Sets only isLocal. The three Strings stay null and defaultaddress keeps its initial -1 until
	 * the setters change them.
	 */
	public PostAddressItem(boolean isLocal){
		
		this.isLocal=isLocal;
	}
	
	public String getPostid() {
		return postid;
	}
	public void setPostid(String postid) {
		this.postid = postid;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getDetailedaddress() {
		return detailedaddress;
	}
	public void setDetailedaddress(String detailedaddress) {
		this.detailedaddress = detailedaddress;
	}
	
	public void setDefaultaddress(int defaultaddress) {
		this.defaultaddress = defaultaddress;
	}
	public int getDefaultaddress() {
		return defaultaddress;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
}
