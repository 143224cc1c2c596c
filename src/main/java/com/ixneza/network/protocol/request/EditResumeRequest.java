/*
 * Request body for editing a resume. Scalar fields come from a String-keyed map whose keys equal
 * the field names, and the work list is passed separately. It extends the empty BaseRequest, so it
 * inherits no fields.
 */
package com.ixneza.network.protocol.request;

import com.ixneza.classes.WorkList;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: EditResumeRequest
 */
public class EditResumeRequest extends BaseRequest{

	private String userid;
	private String jobname;
	private String jobcontent;
	private String jobcontentid;
	private String city;
	private int jobtype;
	private int workage;
	private int salary;
	private int rtype;
	private String school;
	private String profession;
	private String education;
	private String peoplebright;
	private String keyword;
	private List<WorkList> worklist;
	
	public EditResumeRequest(HashMap<String, Object> info,List<WorkList> worklist) {
		userid = (String) info.get("userid");
		jobname = (String) info.get("jobname");
		jobcontent = (String) info.get("jobcontent");
		jobcontentid = (String) info.get("jobcontentid");
		city = (String) info.get("city");
		// jobtype, workage, salary and rtype are unboxed from Integer entries. Each of these four
		// keys must therefore be present with an Integer value, or construction throws.
		jobtype = (Integer) info.get("jobtype");
		workage = (Integer) info.get("workage");
		salary = (Integer) info.get("salary");
		rtype = (Integer) info.get("rtype");
		school = (String) info.get("school");
		profession = (String) info.get("profession");
		education = (String) info.get("education");
		peoplebright = (String) info.get("peoplebright");
		
		keyword = (String) info.get("keyword");
		// The list reference is stored as given, not copied, so later changes by the caller show
		// up in this request.
		this.worklist = worklist;
	}
	
}
