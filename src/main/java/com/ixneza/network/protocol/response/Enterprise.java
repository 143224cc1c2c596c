/*
 * Plain mutable holder for one enterprise entry. It mixes card data (id, user id, live flag,
 * title, short name, logo, labels), company profile data and live-stream data. Each field has a
 * matching getter and setter with no checks, and no field is derived from another. Unlike several
 * sibling entity classes, it is not Serializable.
 */
package com.ixneza.network.protocol.response;

/**
 * 企业信息
 */
public class Enterprise {

	/**
	 * shortname：企业简称
	 * logourl：logo图片URL
	 * title：直播主题
	 * labels：企业标签
	 */
	private String id;
	private String userid;
	/**
	 * Live flag kept as an int; it reads 0 when never set.
	 */
	private int islive;
	private String title;
	private String shortname;
	private String logourl;
	/**
	 * Labels are held as one string, not a list, so any splitting is left to the caller.
	 */
	private String labels;
	
	/*公司信息*/
	
	private String name;
	/**
	 * name and companyname are kept side by side and are set independently of each other.
	 */
	private String companyname;
	private String addr;
	private String companyid;
	/**
	 * snum is a String while jnum is an int, so callers that compare or add the two counts must
	 * parse snum first.
	 */
	private String snum;
	/**
	 * isheader and isrz are int flags that default to 0.
	 */
	private int isheader;
	private int isrz;
	private String city;
	/**
	 * industry and companyscale are numeric codes; this class does not map them to text.
	 */
	private int industry;
	private int companyscale;
	private String jobcontent;
	
	/**
	 * Live-stream cover, title and video URL, held apart from the card-level title field above.
	 */
	private String liveimg;
	private String livetitle;
	private String videourl;
	
	private int jnum;
	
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
