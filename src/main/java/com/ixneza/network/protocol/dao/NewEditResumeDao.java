/*
 * Submits a full resume edit to HttpUrl plus EDIT_RESUME. Scalar values come from a HashMap, and
 * the work, education, project and image lists are passed in separately. The constructor copies
 * the map values into NewEditResumeRequest and serializes it at once. mapperJson sends that JSON
 * through Netroid, and the listener posts an EditResumeResponse or FailedEvent(36).
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.classes.EducationList;
import com.ixneza.classes.ProjectList;
import com.ixneza.classes.WorkList;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.request.BaseRequest;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.network.protocol.response.EditResumeResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;
import java.util.List;

public class NewEditResumeDao extends BaseDao {
	private String TAG = "EditResumeDao";

	private EditResumeResponse response;

	private String requestJson = null;
	String requestUrl = null;

	/**
	 * The map must hold an Integer under each int key, or the request constructor throws. That
	 * exception is caught here, so requestJson stays null and no error reaches the caller.
	 */
	public NewEditResumeDao(Context context, HashMap<String, Object> map, List<WorkList> worklist, List<EducationList> educationList, List<ProjectList> projectList, List<ResumeImageUploadItem> rlist) {
		super(context);
		try {
			requestJson = gson.toJson(new NewEditResumeRequest(map,worklist,educationList,projectList,rlist));
		} catch (Exception e) {
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.EDIT_RESUME;
		L.i(TAG, requestUrl);
	}

	/**
	 * Each call resends the JSON captured at construction, so building a new DAO is the only way
	 * to send edited data.
	 */
	public void mapperJson(final boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {
					@Override
					public void onSuccess(String arg0) {
						try {
							L.d(TAG, arg0);

							response = gson.fromJson(arg0,
									new TypeToken<EditResumeResponse>() {
									}.getType());

							// An empty reply parses to null and is reported with code 36 rather
							// than posted as a response.
							if (response == null) {
								postEvent(new FailedEvent(
										36));
								return;
							}


							postEvent(response);
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(36));
						}

					}

					@Override
					public void onError(NetroidError arg0) {
						super.onError(arg0);
						// Network failures reuse code 36, the same as parse failures.
						postEvent(new FailedEvent(36));
					}
				}, isUpdate);
	}


	/***************** requeset *******************/
	public class NewEditResumeRequest extends BaseRequest {
		private String userid;
		private String jobname;
		private String jobcontent;
		private String jobcontentid;
		private String city;
		private int jobtype;
		private int workage;
		private int salary;
		private int rtype;
		private int onboardtime;
		private String school;
		private String profession;
		private String education;
		private String  peoplebright;
		private String keyword;
		private List<WorkList> worklist;
		/**
		 * Under Gson's default naming this list goes out as "educationlist", while the project
		 * list goes out as "projectList", because the keys follow these field names rather than
		 * the constructor parameters.
		 */
		private List<EducationList> educationlist;
		private List<ProjectList> projectList;
		private int isqiuzhi;
		private String sid;
		private String mydescription;
		private int isworkexperience;
		private List<ResumeImageUploadItem> rlist;

		/**
		 * String entries that are missing become null fields. A value of the wrong type throws
		 * ClassCastException, because every entry is cast to the field's type.
		 */
		public NewEditResumeRequest(HashMap<String, Object> map, List<WorkList> worklist, List<EducationList> educationList, List<ProjectList> projectList, List<ResumeImageUploadItem> rlist) {
			this.userid=(String) map.get("userid");

			this.jobname=(String) map.get("jobname");
			this.jobcontent=(String) map.get("jobcontent");
			this.jobcontentid= (String) map.get("jobcontentid");
			this.city=(String) map.get("city");
			// Unboxing happens here. A missing "jobtype" key gives null, which throws
			// NullPointerException when assigned to the int field. The same holds for workage,
			// salary, rtype, onboardtime, isqiuzhi and isworkexperience.
			this.jobtype=(Integer) map.get("jobtype");
			this.workage=(Integer) map.get("workage");

			this.salary=(Integer) map.get("salary");
			this.rtype=(Integer) map.get("rtype");
			this.onboardtime = (Integer) map.get("onboardtime");
			this.school = (String) map.get("school");
			this.profession=(String)map.get("profession");
			this.education=(String) map.get("education");
			this.peoplebright=(String)map.get("peoplebright");
			this.keyword=(String)map.get("keyword");
			// The lists are kept by reference but serialized straight after construction, so
			// changing them later does not alter the body that is sent.
			this.worklist=worklist;
			this.educationlist=educationList;
			this.projectList=projectList;
			this.isqiuzhi=(Integer) map.get("isqiuzhi");
			this.sid=(String)map.get("sid");
			this.mydescription=(String) map.get("mydescription");
			this.isworkexperience=(Integer) map.get("isworkexperience");
			this.rlist=rlist;

		}

	}

}
