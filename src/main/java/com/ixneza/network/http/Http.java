/*
 * Declares the requests the network layer can issue, one method per call, each with the arguments
 * it needs. All methods return void, so any response must reach the caller by some path other than
 * a return value. Every method ends with a boolean dialog flag, passed on each call. Most requests
 * take explicit strings and ints such as tokens, user ids, page numbers and sort orders. A group
 * of them takes a HashMap<String, Object> of parameters instead, and a few take typed lists for
 * batch edits.
 */
package com.ixneza.network.http;

import com.ixneza.classes.EducationList;
import com.ixneza.classes.MainProductItem;
import com.ixneza.classes.ProjectList;
import com.ixneza.classes.WorkList;
import com.ixneza.network.protocol.request.DeleteRequestJobItem;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.ui.enterprise.info.CompanyAdvertiseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface Http {

	/**
	 * Takes only the dialog flag; getsysparam and getexamplevideo likewise take no other argument.
	 */
	public void VersionInfoGet(boolean isShowDialog);
	
	/**
	 * The login and registration calls take the phone, password, code and token as separate
	 * strings rather than as a parameter map.
	 */
	public void login(String phone,String password,boolean isShowDialog);
	public void getLogintoken(String phone, boolean isShowDialog);
	public void smsLogin(String phone,String code,String token,boolean isShowDialog);
	public void ologin(String openid,boolean isShowDialog);
	/**
	 * getMsgCode and getToken both take an int type next to the phone number; the interface sets
	 * no range on its values.
	 */
	public void getMsgCode(String phone,int type,String token,boolean isShowDialog);
	public void register(String phone,String password,String code,boolean isShowDialog);
	public void oregister(String openid,String phone,String code,String password,boolean isShowDialog);
	public void getsysparam(boolean isShowDialog);
	public void checkcode(String userid,String safecode,boolean isShowDialog);
	public void resetPassword(String phone,String code,String password,boolean isShowDialog);
	public void getAreaList(int localId,boolean isShowDialog);
	public void getToken(String phone,int type,boolean isShowDialog);
	public void sendFeedback(String userId, String feedbackContent, String feedbackPhone,
		 String version, String vendor, String mobileos, String model, String nettype, boolean isShowDialog);
	
	/**
	 * One of three methods whose flag is named isShowDialogs; the name differs, but the boolean
	 * keeps the same trailing place.
	 */
	public void setPassword(String userid,String password, boolean isShowDialogs) ;
	public void getWechatShare(int type,boolean isShowDialogs);
	public void saveWechatShare(String userid,int type,int cid,int projectid,boolean isShowDialogs);
	/**
	 * Paging calls take page and pagesize as ints. Some, like this one, take both, while others
	 * such as getApplicantList take only page.
	 */
	public void checkLiveStatus(String userid,String token,String liveid,int page,int pagesize,boolean isShowDialog);
	public void sendliveorder(String userId,String token,String name,String mobile,int visitsnum,String phonetime,String remark,boolean isShowDialog);
	public void getMessageList(String liveId,int type,int page,int pagesize,boolean isShowDialog);
	
	public void getInformationList(String token,int page,int pagesize,boolean isShowDialog);
	
	public void getInformationDetail(String token,String information_id,boolean isShowDialog);

	public void scloginconfirm(String token,String useriid,boolean isShowDialog);
	public void sclogin(String type,String qrcode,int page,boolean isShowDialog);
	public void handlemymsg(String token,String userid,int state,boolean isShowDialog);

	public void getJobfairpeople(String token,String jobfairId,String keyword, int page,String type,boolean isShowDialog);

	public void getlivevisitsnum(String liveId,String token,boolean isShowDialog);

	public void joinLiveVisits(String liveId,String token,boolean isShowDialog);
	
	public void getliveaquestion(String userid,String info_id,boolean isShowDialog);

	public void answerlivequestion(String userid,String info_id,boolean isShowDialog);

	/**
	 * Map-based calls like this one pass a HashMap<String, Object> whose keys are chosen by the
	 * caller, so the interface fixes neither the names nor the value types.
	 */
	public void addInformationComment(HashMap<String, Object> params,boolean isShowDialog);

	public void commentcompany(String token,String company_id,String content,boolean isShowDialog);

	public void getcompanycommentlist(String token,String company_id,int page,String type,boolean isShowDialog);

	public void getCompanyInfo(String companyId, boolean isShowDialog);

	public void getCompanyManagerInfo(String companyId, boolean isShowDialog);

	public void getInformationCommentList(HashMap<String, Object> params,boolean isShowDialog);
	
	public void getPublishJobs(String companyId,String keyword,boolean isShowDialog);

	public void resumeIdentity(String userid,int usertype,boolean isShowDialog);

	public void discoveryShowList(String token,String keyword,int page,String order,int pagesize,String type,boolean isShowDialog);

	public void getSystemPhotoList(int type,boolean isShowDialog);

	/**
	 * Takes an appkey argument from the caller along with the two identity strings.
	 */
	public void JUHE_request_idCard(String realname, String idcardnum, String appkey,boolean isShowDialog);

	public void getexamplevideo(boolean isShowDialog);

	public void getFamousList(String userId,String keyword,String type,int page,String comptoken,boolean isShowDialog);

	public void setjobstatus(String persontoken,String jobId,int status,boolean isShowDialog);

	public void getSplashImg(int type,boolean isShowDialog);

	public void setpublicinterviewerinfo(String userid, String realname, String company, String describe,boolean isShowDialog);

	public void getwperformance(HashMap<String, Object> params,boolean isShowDialog);

	/**
	 * Takes eleven strings before the flag, more arguments than any other method here.
	 */
	public void IdentityAuth(String userid, String realname, String sex,String folk,String birthday,String address,String issue,String vtime1,String vtime2, String photoidentity, String photoauth,boolean isShowDialog);

	public void Identity(String userid,boolean isShowDialog);

	/**
	 * Takes both a persontoken and a token; the address, request-job, mobile and job-status calls
	 * also use persontoken.
	 */
	public void requestJobfair(String persontoken,String token,int wid,boolean isShowDialog);

	public void getJobList(String token,int type,String keyword,int page,String order,boolean isShowDialog);

	public void getTalentsList(String token,String keyword,String order,int page,int pagesize,boolean isShowDialog);

	public void getTalentDetails(String resumeid,boolean isShowDialog);

	public void getJobfairJobs(String userId,String jobfairId,int type,String order,String keyword,boolean isShowDialog);

	public void getinterviewjob(String userId,String jobfairId,String jobId,String keyword,boolean isShowDialog);

	public void getjobfaridinfo(String token,String jobfairId,boolean isShowDialog);

	public void getObtinResume(String resumeid, boolean isShowDialog);

	public void amountWithdraw(HashMap<String, Object> params,boolean isShowDialog);

	public void getAmountRecords(String token, int page, int pagesize,boolean isShowDialog);

	public void getResumeIdentity(String resumeid, boolean isShowDialog);



    public void getCompanyidBymsgid(String msgid,boolean isShowDialog);

    public void getNohandleSystemnum(String userid,boolean isShowDialog);


	public void showResumeInfo(String token,String resumeid,boolean isShowDialog);
	/**
	 * refresh is a String here, not a boolean, and order is a String, as in the other sorted
	 * lists.
	 */
	public void showApplicantList(String token,String jobId,int page,String order,int pagesize,String refresh,boolean isShowDialog);
	public void getApplicantList(String token,int page,boolean isShowDialog);
	/**
	 * showApplicantInfo and getApplicantInfo share the same parameter list: token, applicantId and
	 * the flag.
	 */
	public void showApplicantInfo(String token,String applicantId,boolean isShowDialog);
	public void updateJob(HashMap<String, Object> params,boolean isShowDialog);
	public void minvitelist(String useriid,boolean isShowDialog);

	/**
	 * getMainlist, searchPeople and searchJob take only a parameter map, so their filters live
	 * entirely in the keys the caller sets.
	 */
	public void getMainlist(HashMap<String, Object> params,boolean isShowDialog);
	public void searchPeople(HashMap<String, Object> params,boolean isShowDialog);
	public void searchJob(HashMap<String, Object> params,boolean isShowDialog);
	public void deleteminvite(String inviteId, String token,boolean isShowDialog);
	public void deleteJob(String token,String jobId,boolean isShowDialog);
	public void getJobInfo(String token,String jobid,boolean isShowDialog);
	public void setvideoresume(String userid,String mvideo,boolean isShowDialog);
	public void setbaseinfo(HashMap<String, Object> params,boolean isShowDialog);
	public void resumeChange(String userid,String keyword,boolean isShowDialog);


	public void getresumeintegrity(String userid,boolean isShowDialog);

	public void deletepv(String token,String pv_id,boolean isShowDialog);
	public void bindOtherAccount(HashMap<String, Object> params,boolean isShowDialog);
	public void batch_cancel_attention(String token,int type,boolean isShowDialog);
	public void getReportTalents(String userId,String companyId,int page,int pagesize,boolean isShowDialog);
	public void getLiveorderlist(String userId,int type,int page,String order,boolean isShowDialog);
	public void getUserIntention(String token,boolean isShowDialog);

	public void praise(String token,String leavewordid,boolean isShowDialog);

	public void getcompanyid(String userId,boolean isShowDialog);

	public void editCompanyInfo(HashMap<String, Object> params,boolean isShowDialog);
	public void getshow(String userid,boolean isShowDialog);

	public void getactcommentlist(String userid,String activityid,int page,String order,boolean isShowDialog);

	public void commentactivity(String token,String activityid,String comment,boolean isShowDialog);
	public void praiseComment(String token,String leavewordid,boolean isShowDialog);


    /**
     * comid and resumeid are ints here, while most other calls pass ids as strings.
     */
    public void openRequest(String token,int comid,int resumeid,boolean isShowDialog);


	public void appraiseRequest(String token,String interviewrid,String companyid,String company_name,int type,boolean isShowDialog);
	/**
	 * Combines a parameter map with four typed lists in a single call.
	 */
	public void EditResume(HashMap<String, Object> params,List<WorkList> worklists,List<EducationList> educationLists,List<ProjectList> projectLists, List<ResumeImageUploadItem> resumeImageUploadItems,boolean isShowDialog);
	/**
	 * isAppraise is an int, separate from the trailing boolean flag.
	 */
	public void collection(String token,String gainid,int type,int isAppraise,boolean isShowDialog);
	/**
	 * year and month are separate ints, and sort is a string.
	 */
	public void getCompanyGainList(String token,String companyId,int year,int month,String sort,boolean isShowDialog);
	public void deletegain(String gainid,boolean isShowDialog);
	public void interviewEnd(String inviteId,boolean isShowDialog);
	public void interviewRefuse(String inviteId,boolean isShowDialog);
	public void interviewStart(String inviteId,boolean isShowDialog);
	public void getUserInterviewRecords(String userId,int page,int pagesize,boolean isShowDialog);
	public void getInterviewer(String userId,boolean isShowDialog);
	/**
	 * type comes first here, ahead of the token, unlike calls that open with a token or user id.
	 */
	public void attention(int type,String token,String attentionid,int status,boolean isShowDialog);
	public void interviewerIdentity(HashMap<String, Object> params,boolean isShowDialog);
	public void updateInterviewer(HashMap<String, Object> params,boolean isShowDialog);
	public void getInterviewerAuditStatus(String userId,boolean isShowDialog);
	public void saveInviteCode(String token,String invitecode,boolean isShowDialog);
	public void getInterviewerRecords(String isAudit,int page,int pagesize,boolean isShowDialog);
	public void getInterviewRecordDetail(String interviweId,int type,boolean isShowDialog);
	/**
	 * saveInterviewerIntention and saveUserIntention share one signature: a user id plus a
	 * List<IntentionItem>.
	 */
	public void saveInterviewerIntention(String userid,List<IntentionItem> intentionList,boolean isShowDialog);
	public void getInterviewerIntention(String userid,boolean isShowDialog);
	public void getInterviewReport(String interviewerRecordId,boolean isShowDialog);
	public void saveInterviewReport(HashMap<String, Object> params,boolean isShowDialog);
	public void saveUserIntention(String userid,List<IntentionItem> intentionList,boolean isShowDialog);
	public void getInterviewerJobs(String userId,boolean isShowDialog);

	public void getSystemmsg(String userId,int messageType,String order,boolean isShowDialog);

	public void getCompanyTal(String token,String companyId,boolean isShowDialog);

	public void deleteLiveOrderById(String orderId,boolean isShowDialog);

	public void getLiveOrderById(String orderId,boolean isShowDialog);

	public void batchReadMessage(String token,int messageType,int responseType,boolean isShowDialog);

	public void getDiscuss(String token,int responseType,String order,boolean isShowDialog);

	public void addQuestionForjob(HashMap<String, Object> params,boolean isShowDialog);

	/**
	 * isanonymous is passed as a String, not a boolean.
	 */
	public void answerquestionforjob(String userId,String jobId,String questionId,String answer,String isanonymous,String filename,boolean isShowDialog);

	public void getJobanswerList(String token,String jobId,int page,int pagesize,String order,boolean isShowDialog);

	public void getquestionforjob(String userId,String jobId,String order,boolean isShowDialog);

	/**
	 * liveId is an int here, while other live calls such as joinLiveVisits take it as a String.
	 */
	public void closeStream(String userId,String streamId,int liveId,boolean isShowDialog);

	public void getLiveroomAudience(String userId,String roomId,int page,String order,boolean isShowDialog);

	public void getmainproducts(String token,String companyid,boolean isShowDialog);

	public void getcompanypiclist(String companyId,boolean isShowDialog);

	/**
	 * Takes an ArrayList specifically, as do uploadShowInfo and deleterequestjoblist;
	 * batchupdatemainproducts accepts any List.
	 */
	public void editcompanypiclist(String userId,String companyid,ArrayList<CompanyAdvertiseItem> mCompanyAdvertiseItems,boolean isShowDialog);

	public void batchupdatemainproducts(String token,String companyid,List<MainProductItem> mainProductItems,boolean isShowDialog);

	public void editEnterprisePage(HashMap<String, Object> params,boolean isShowDialog);

	public void getenterprisepage(String userId,String companyId,String key,boolean isShowDialog);

	public void getliveroom(String token,String userId,String keyword,int currentNum,boolean isShowDialog);

	/**
	 * currentNum appears where other list calls use page; getliveroom takes it too.
	 */
	public void getliveroominfo(String token,int currentNum,String userId,String order,int pagesize,String searchKeyword,boolean isShowDialog);
	public void requestStreamId(String token,String userId,String liveId,int tabid,String projectname,String headimgurl,int rate,boolean isShowDialog);


	public void addvideoresume(HashMap<String, Object> params,boolean isShowDialog);
	/**
	 * interviewId and type are ints among otherwise string fields, and they are followed by the
	 * ShowItem list.
	 */
	public void uploadShowInfo(String showType,String userId,String videoUrl,int interviewId,String ossResumeCover,String showTitle,int type,String showContent,ArrayList<ShowItem> showItems,boolean isShowDialog);
	public void addpostnewaddress(String persontoken,String receive_name,String receive_phone,String address,int type,boolean isShowDialog);
	/**
	 * authkey appears only in this call and in deletepostnewaddress.
	 */
	public void getpostnewaddress(String persontoken,String authkey,boolean isShowDialog);
	/**
	 * Repeats the add call's fields, with an id inserted after the token.
	 */
	public void updatepostnewaddress(String persontoken,String id,String receive_name,String receive_phone,String address,int type,boolean isShowDialog);
	public void deletepostnewaddress(String persontoken,String id,String authkey,boolean isShowDialog);

	/**
	 * Declared without the public keyword, as are the two request-job calls below; interface
	 * methods are public either way.
	 */
	void editmobile(String persontoken, String oldmobile, String mobile, String yzm,boolean isShowDialog);

	void getrequestjoblist(String persontoken,int type,String order,boolean isShowDialog);

	void deleterequestjoblist(String persontoken,ArrayList<DeleteRequestJobItem> ids,boolean isShowDialog);

	public void GetMorecompany(HashMap<String, Object> params,boolean isShowDialog);

	public void appraise(String token,String companyid,String content,boolean isShowDialog);

	public void cancelLiveOrderById(String orderId,boolean isShowDialog);

	public void companyrz(String token,String companyid,String license,int type,boolean isShowDialog);

	public void downloadResume(String token,String resumeid,boolean isShowDialog);

	public void getApplicantInfo(String token,String applicantId,boolean isShowDialog);

	public void getJobinviteList(String token,String jobId,int page,int pagesize,String order,boolean isShowDialog);

	public void getJoblistVersion(int version,boolean isShowDialog);

	public void getLiveOrderLists(String userId,String token,String order,int page,boolean isShowDialog);

	public void getUnhandleMsg(String userId,int type,boolean isShowDialog);

	public void getUserInfo(String userId,boolean isShowDialog);

	public void getadvertinfo(String token,int type,boolean isShowDialog);

	public void getcompanyrz(String companyid,boolean isShowDialog);

	public void getlivequestion(String userId,String liveId,int page,int pagesize,String order,boolean isShowDialog);

	public void getvideoresume(String userid,boolean isShowDialog);

	public void inviteInterview(String token,String resumeid,String jobId,String time,boolean isShowDialog);

	public void leaveLiveVisits(String liveId,String token,boolean isShowDialog);

	public void livequestion(String userId,String liveId,String question,boolean isShowDialog);

	public void removeResume(String resumeid,boolean isShowDialog);

	public void requestJob(String token,String jobId,String companyId,String resumeid,boolean isShowDialog);

	public void setInterviewerSecrecy(String userId,int secrecy,boolean isShowDialog);

	public void setLoginIdentity(String userId,int identity,boolean isShowDialog);

	/**
	 * geteinterviewList and getointerviewlist share one signature: a count, a marktime string and
	 * a type.
	 */
	public void geteinterviewList(String userId,int num,String marktime,int type,boolean isShowDialog);

	public void getointerviewlist(String userId,int num,String marktime,int type,boolean isShowDialog);

	public void geteinterviewinfo(String userId,String mid,boolean isShowDialog);

	public void getointerviewinfo(String userId,String mid,boolean isShowDialog);

	/**
	 * Takes userId, aid and mid, plus the same num and marktime pair used by the interview list
	 * calls.
	 */
	public void getintervieappraise(String userId,String aid,String mid,int num,String marktime,boolean isShowDialog);

	/**
	 * result is an int, and the interface puts no limit on its range.
	 */
	public void resultInterview(String userId,String mid,int result,boolean isShowDialog);
}
