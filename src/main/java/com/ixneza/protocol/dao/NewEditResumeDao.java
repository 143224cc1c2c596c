/*
 * Builds a resume-edit request from a parameter map plus work, education and image lists. The
 * constructor serializes it once to JSON with the shared gson and fixes the edit-resume URL.
 * mapperJson then sends that body through Netroid, and the listener reports back only by posting
 * events. A parsed EditResumeResponse is posted on success. A null parse, a thrown parse error or
 * a network error each post FailedEvent with code 36. The inner NewEditResumeRequest is a plain
 * data holder whose fields gson writes as the request body.
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.protocol.response.EditResumeResponse;
import com.ixneza.classes.EducationList;
import com.ixneza.classes.WorkList;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

import java.util.HashMap;
import java.util.List;

public class NewEditResumeDao extends BaseDao {
    private String TAG = "EditResumeDao";
    /**
     * Holds the latest parsed reply; each successful callback overwrites it before posting it.
     */
    private EditResumeResponse response;
    /**
     * Set once in the constructor and reused by every mapperJson call. It stays null if building
     * or serializing the request throws.
     */
    private String requestJson = null;
    String requestUrl = null;

    public NewEditResumeDao(Context context, HashMap<String, Object> params, List<WorkList> worklist, List<EducationList> educationList, List<ResumeImageUploadItem> rlist) {
        super(context);
        try {
            // A missing or wrongly typed map entry throws inside the request constructor. For
            // example, an absent "salary" key casts to a null Integer and fails on unboxing with
            // NullPointerException. The catch below prints it and leaves requestJson null.
            NewEditResumeRequest request = new NewEditResumeRequest(params, worklist, educationList, rlist);
            requestJson = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL is fixed per instance as the base host plus the edit-resume path.
        requestUrl = WebServiceUrl.HttpUrl + WebServiceUrl.EDIT_RESUME;
        L.i(TAG, requestUrl);
    }

    /**
     * Sends the prepared body and passes postType unchanged to Netroid.sendJsonStringRequest. The
     * outcome comes back later through the listener, never as a return value.
     */
    public void mapperJson(boolean postType) {
        Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    L.d(TAG, response);
                    // The anonymous TypeToken subclass captures the target type for gson. A
                    // malformed body throws here and is handled by the catch.
                    NewEditResumeDao.this.response = gson.fromJson(response,
                            new TypeToken<EditResumeResponse>() {
                            }.getType());
                    // Gson can return null instead of throwing, so this check sends that case to
                    // the same failure event as an exception.
                    if (NewEditResumeDao.this.response == null) {
                        postEvent(new FailedEvent(36));
                        return;
                    }
                    postEvent(NewEditResumeDao.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEvent(new FailedEvent(36));
                }
            }

            @Override
            public void onError(NetroidError error) {
                // The Listener base class handles the error first. Code 36 is then posted, so
                // subscribers get one failure signal for network and parse problems alike.
                super.onError(error);
                postEvent(new FailedEvent(36));
            }
        }, postType);
    }

    /**
     * With gson's default naming, these field names become the JSON keys, so renaming a field
     * changes what the server receives.
     */
    public class NewEditResumeRequest extends BaseRequest {
        private String userid;
        private String jobcontent;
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
        private List<EducationList> educationlist;
        private String jobname;
        private int isqiuzhi;
        private String sid;
        private List<ResumeImageUploadItem> rlist;
        private int onboardtime;

        /**
         * Copies each value from params by its key. The String entries are cast. The six numeric
         * entries (jobtype, workage, salary, rtype, onboardtime, isqiuzhi) must hold Integer
         * objects, because a Long or a null throws when cast and unboxed into the int fields. The
         * three lists are stored by reference.
         */
        public NewEditResumeRequest(HashMap<String, Object> params, List<WorkList> worklist, List<EducationList> educationlist, List<ResumeImageUploadItem> rlist) {
            this.userid = (String) params.get("userid");
            this.jobname = (String) params.get("jobname");
            this.jobcontent = (String) params.get("jobcontent");
            this.city = (String) params.get("city");
            this.jobtype = (Integer) params.get("jobtype");
            this.workage = (Integer) params.get("workage");
            this.salary = (Integer) params.get("salary");
            this.rtype = (Integer) params.get("rtype");
            this.onboardtime = (Integer) params.get("onboardtime");
            this.school = (String) params.get("school");
            this.profession = (String) params.get("profession");
            this.education = (String) params.get("education");
            this.peoplebright = (String) params.get("peoplebright");
            this.keyword = (String) params.get("keyword");
            this.worklist = worklist;
            this.educationlist = educationlist;
            this.isqiuzhi = (Integer) params.get("isqiuzhi");
            this.sid = (String) params.get("sid");
            this.rlist = rlist;
        }

        /**
         * Accessors below are plain get/set pairs; gson reads and writes the fields directly, not
         * through these methods.
         */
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

        public int getIsqiuzhi() {
            return isqiuzhi;
        }

        public void setIsqiuzhi(int isqiuzhi) {
            this.isqiuzhi = isqiuzhi;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public List<ResumeImageUploadItem> getRlist() {
            return rlist;
        }

        public void setRlist(List<ResumeImageUploadItem> rlist) {
            this.rlist = rlist;
        }

        public int getOnboardtime() {
            return onboardtime;
        }

        public void setOnboardtime(int onboardtime) {
            this.onboardtime = onboardtime;
        }
    }
}
