/*
 * Holds one resume as a response object: profile numbers and strings, work, education and project
 * lists, and two image lists. The three argument constructors form a chain. The 19-argument one
 * calls the 21-argument one, which calls the 24-argument one that does all the assigning; each hop
 * fills its missing arguments with null or 0. Fields no constructor takes, such as email, sid,
 * school or aid, keep their Java defaults until a setter runs. Every accessor reads or assigns its
 * field directly, with no checks and no copying.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.EducationList;
import com.ixneza.classes.ImgList;
import com.ixneza.classes.ProjectList;
import com.ixneza.classes.WorkList;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, standard Java serialization writes all these non-transient
 * fields, so renaming a field or changing its type changes the serialized form.
 */
public class ShowResumeResponse extends BaseResponse implements Serializable {

	private String name;
	private int sex;
	private String imgurl;
	private int hotvalue;
	private int attention;
	private int isattention;
	private String jobcontent;
	private String city;
	private int jobtype;
	private int workage;
	private int salary;
	private int age;
	private int rtype;
	private String school;

	private int isqiuzhi;
	private String education;
	private String profession;
	private String keyword;
	private String peoplebright;
	/**
	 * The list fields here and below hold the caller's references as given. A getter hands back
	 * that same instance, so edits made through it change this object.
	 */
	private List<WorkList> worklist;
	private List<ProjectList> projectlist;
	private String mydescription;
	private List<EducationList> educationlist;
	private String jobname;
	private String url;

	private String videothumb;
	private String sid;
	private String jobcontentid;
	/**
	 * rlist and imageList are separate lists with different element types: every constructor fills
	 * rlist from its rlis argument and imageList from imgList.
	 */
	private ArrayList<ResumeImageUploadItem> rlist;
	private ArrayList<ImgList> imageList;
	private int onboardtime;// 到岗时间
	private String birthdate;
	private String time;// 求职动态更新时间
	private String phonenum;
	private String localcity;
	private String workyear;
	private String aid;
	private String email;
	private int isworkexperience;

	/**
	 * Assigns each of its 24 arguments to the matching field with no null checks, so a null list
	 * is stored as null. The other 15 fields (hotvalue, attention, isattention, rtype, school,
	 * isqiuzhi, profession, keyword, sid, jobcontentid, onboardtime, birthdate, workyear, aid,
	 * email) stay at 0 or null.
	 */
	public ShowResumeResponse(String name, int sex, String imgurl, String jobname, String jobcontent, String city,
			int jobtype, int workage, int salary, String education, List<WorkList> worklist,
			List<EducationList> educationlist, List<ProjectList> projectlist, String peoplebright, String url,
			String videothumb, ArrayList<ImgList> imgList, ArrayList<ResumeImageUploadItem> rlis, int age, String time,
			String phonenum, String localcitym, String mydescription, int isworkexperience) {
		this.name = name;
		this.sex = sex;
		this.imgurl = imgurl;
		this.jobname = jobname;
		this.jobcontent = jobcontent;
		this.city = city;
		this.jobtype = jobtype;
		this.workage = workage;
		this.salary = salary;
		this.age = age;
		this.education = education;

		this.worklist = worklist;
		this.educationlist = educationlist;
		this.peoplebright = peoplebright;
		this.url = url;
		this.videothumb = videothumb;
		this.imageList = imgList;
		this.rlist = rlis;
		this.time = time;
		this.phonenum = phonenum;
		// The parameter localcitym is what ends up in the localcity field.
		this.localcity = localcitym;
		this.mydescription = mydescription;
		this.projectlist = projectlist;
		this.isworkexperience = isworkexperience;
	}

	/**
	 * Forwards to the 21-argument constructor with null for phonenum and localcity. After the next
	 * hop, an object built here also has null projectlist and mydescription and isworkexperience
	 * 0.
	 */
	public ShowResumeResponse(String name, int sex, String imgurl, String jobname, String jobcontent, String city,
			int jobtype, int workage, int salary, String education, List<WorkList> worklist,
			List<EducationList> educationlist, String peoplebright, String url, String videothumb,
			ArrayList<ImgList> imgList, ArrayList<ResumeImageUploadItem> rlis, int age, String time) {
		this(name, sex, imgurl, jobname, jobcontent, city, jobtype, workage, salary, education, worklist, educationlist,
				peoplebright, url, videothumb, imgList, rlis, age, time, null, null);
	}

	/**
	 * Calls the full constructor with null for projectlist between educationlist and peoplebright,
	 * then null for mydescription and 0 for isworkexperience at the end. A null compiles against
	 * any reference parameter, so a shifted position here would not be caught by the compiler.
	 */
	public ShowResumeResponse(String name, int sex, String imgurl, String jobname, String jobcontent, String city,
			int jobtype, int workage, int salary, String education, List<WorkList> worklist,
			List<EducationList> educationlist, String peoplebright, String url, String videothumb,
			ArrayList<ImgList> imgList, ArrayList<ResumeImageUploadItem> rlis, int age, String time, String phonenum,
			String localcity) {
		this(name, sex, imgurl, jobname, jobcontent, city, jobtype, workage, salary, education, worklist, educationlist,
				null, peoplebright, url, videothumb, imgList, rlis, age, time, phonenum, localcity, null, 0);
	}

	/**
	 * Leaves all 39 fields at null or 0, for callers that fill the object through the setters.
	 */
	public ShowResumeResponse() {
	}

	public String getJobcontentid() {
		return jobcontentid;
	}

	public void setJobcontentid(String jobcontentid) {
		this.jobcontentid = jobcontentid;
	}

	/**
	 * No constructor takes email, so this returns null unless setEmail was called.
	 */
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public int getIsqiuzhi() {
		return isqiuzhi;
	}

	public void setIsqiuzhi(int isqiuzhi) {
		this.isqiuzhi = isqiuzhi;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getHotvalue() {
		return hotvalue;
	}

	public void setHotvalue(int hotvalue) {
		this.hotvalue = hotvalue;
	}

	public int getAttention() {
		return attention;
	}

	public void setAttention(int attention) {
		this.attention = attention;
	}

	public int getIsattention() {
		return isattention;
	}

	public void setIsattention(int isattention) {
		this.isattention = isattention;
	}

	public String getJobcontent() {
		return jobcontent;
	}

	public void setJobcontent(String jobcontent) {
		this.jobcontent = jobcontent;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getJobtype() {
		return jobtype;
	}

	public void setJobtype(int jobtype) {
		this.jobtype = jobtype;
	}

	public int getWorkage() {
		return workage;
	}

	public void setWorkage(int workage) {
		this.workage = workage;
	}

	public int getSalary() {
		return salary;
	}

	public void setSalary(int salary) {
		this.salary = salary;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getRtype() {
		return rtype;
	}

	public void setRtype(int rtype) {
		this.rtype = rtype;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getPeoplebright() {
		return peoplebright;
	}

	public void setPeoplebright(String peoplebright) {
		this.peoplebright = peoplebright;
	}

	public List<WorkList> getWorklist() {
		return worklist;
	}

	public void setWorklist(List<WorkList> worklist) {
		this.worklist = worklist;
	}

	public List<EducationList> getEducationlist() {
		return educationlist;
	}

	public void setEducationlist(List<EducationList> educationlist) {
		this.educationlist = educationlist;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getVideothumb() {
		return videothumb;
	}

	public void setVideothumb(String videothumb) {
		this.videothumb = videothumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public ArrayList<ResumeImageUploadItem> getRlist() {
		return rlist;
	}

	public void setRlist(ArrayList<ResumeImageUploadItem> rlist) {
		this.rlist = rlist;
	}

	public ArrayList<ImgList> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<ImgList> imageList) {
		this.imageList = imageList;
	}

	/**
	 * Reads 0 until setOnboardtime is called, because no constructor assigns onboardtime.
	 */
	public int getOnboardtime() {
		return onboardtime;
	}

	public void setOnboardtime(int onboardtime) {
		this.onboardtime = onboardtime;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getLocalcity() {
		return localcity;
	}

	public void setLocalcity(String localcity) {
		this.localcity = localcity;
	}

	public String getWorkyear() {
		return workyear;
	}

	public void setWorkyear(String workyear) {
		this.workyear = workyear;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public List<ProjectList> getProjectlist() {
		return projectlist;
	}

	public void setProjectlist(List<ProjectList> projectlist) {
		this.projectlist = projectlist;
	}

	public String getMydescription() {
		return mydescription;
	}

	public void setMydescription(String mydescription) {
		this.mydescription = mydescription;
	}

	/**
	 * Objects built through either shorter constructor read 0 here, because the 21-argument
	 * constructor passes 0 down.
	 */
	public int getIsworkexperience() {
		return isworkexperience;
	}

	public void setIsworkexperience(int isworkexperience) {
		this.isworkexperience = isworkexperience;
	}

}
