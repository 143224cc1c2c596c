/*
 * Mutable company profile for a live-recruiting listing, covering its ids, owner name and logo,
 * company name, address and city, counts, status flags, industry and scale codes, live image,
 * title and video address, labels, short name and job content. Each getter and setter passes its
 * value straight through with no checks, so any value, null included, is stored as given.
 */
package com.ixneza.classes;

public class Enterprise {

	private String id;//direcID
	private String userid;//账号id
	private String title;//公司标题
	/**
	 * An int flag rather than a boolean; it reads 0 until it is set.
	 */
	private int	islive;//是否正在直播
	private String name;//拥有者姓名
	private String	logourl;//头像地址
	private String	companyname;//公司名称
	private String	addr;//公司地址
	/**
	 * Held as an int while snum is a String, so comparing or adding the two needs a parse first,
	 * e.g. Integer.parseInt on snum.
	 */
	private int jnum;//月面试量
	/**
	 * Kept apart from id; the two are set independently, and nothing here keeps them consistent.
	 */
	private String companyid;
	private String snum;//总直播量
	/**
	 * This field and isrz are plain ints, so any number is accepted, and callers decide how to
	 * read values other than 0 and 1.
	 */
	private int isheader;//是否为负责人
	private int isrz;//是否为已经认证公司
	private String city;//城市
	/**
	 * Numeric code with no mapping defined in this class; the setter stores any int, and the same
	 * holds for companyscale.
	 */
	private int industry;//行业
	private int companyscale;//规模
	private String liveimg;
	private String livetitle;
	private String videourl;

	/**
	 * A single String, so any number of labels share one value in whatever form the caller uses.
	 */
	private String labels;
	private String shortname;
	private String jobcontent;

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public String getShortname() {
		return shortname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public void setLabels(String labels) {
		this.labels = labels;
	}
	public String getLabels() {
		return labels;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getIslive() {
		return islive;
	}
	public void setIslive(int islive) {
		this.islive = islive;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogourl() {
		return logourl;
	}
	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public int getJnum() {
		return jnum;
	}
	public void setJnum(int jnum) {
		this.jnum = jnum;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getSnum() {
		return snum;
	}
	public void setSnum(String snum) {
		this.snum = snum;
	}
	public int getIsheader() {
		return isheader;
	}
	public void setIsheader(int isheader) {
		this.isheader = isheader;
	}
	public int getIsrz() {
		return isrz;
	}
	public void setIsrz(int isrz) {
		this.isrz = isrz;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getIndustry() {
		return industry;
	}
	public void setIndustry(int industry) {
		this.industry = industry;
	}
	public int getCompanyscale() {
		return companyscale;
	}
	public void setCompanyscale(int companyscale) {
		this.companyscale = companyscale;
	}
	public String getLiveimg() {
		return liveimg;
	}
	public void setLiveimg(String liveimg) {
		this.liveimg = liveimg;
	}
	public String getLivetitle() {
		return livetitle;
	}
	public void setLivetitle(String livetitle) {
		this.livetitle = livetitle;
	}
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
	
}
