/*
 * Carries a resume edit: scalar values come from a decoded key-value map, while the work history
 * arrives as a separate list argument, and getters and setters expose each field. It extends
 * BaseRequest, which contributes no members. The four int values must be present as Integer
 * entries, whereas missing String entries simply leave their fields null.
 */
package com.ixneza.protocol.request;

import com.ixneza.classes.WorkList;

import java.util.HashMap;
import java.util.List;

public class EditResumeRequest extends BaseRequest{
	/**
	 * 编辑用户个人简历请求实体类
	 */
	
	private String userid;
	private String jobname;
	private String jobcontent;
	private String city;
	/**
	 * jobtype, workage, salary and rtype are primitives, so the map must hold Integer values for
	 * them; there is no fallback to 0.
	 */
	private int jobtype;
	private int workage;
	private int salary;
	private int rtype;
	private String school;
	private String profession;
	private String education;
	private String peoplebright;
	private String keyword;
	/**
	 * The work history is stored by reference, not copied, so later changes the caller makes to
	 * that list are visible through getWorklist.
	 */
	private List<WorkList> worklist;
	
	
	/**
	 * The work list comes from the separate parameter, not the map, so any "worklist" key inside
	 * the map is ignored. A null list is accepted and stored as null.
	 */
	public EditResumeRequest(HashMap<String,Object> map, List<WorkList> worklist){
		userid=(String) map.get("userid");
		jobname=(String) map.get("jobname");
		jobcontent=(String) map.get("jobcontent");
		city=(String) map.get("city");
		// Each Integer unboxing in this group throws NullPointerException on a missing key, so
		// construction stops at the first absent one.
		jobtype=(Integer) map.get("jobtype");
		workage=(Integer) map.get("workage");
		salary=(Integer) map.get("salary");
		rtype=(Integer) map.get("rtype");
		school=(String) map.get("school");
		profession=(String) map.get("profession");
		education=(String) map.get("education");
		peoplebright=(String) map.get("peoplebright");
		keyword=(String) map.get("keyword");
		this.worklist=worklist;
	}


	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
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

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public List<WorkList> getWorklist() {
		return worklist;
	}

	public void setWorklist(List<WorkList> worklist) {
		this.worklist = worklist;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
}
