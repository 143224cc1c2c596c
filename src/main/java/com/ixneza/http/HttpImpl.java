/*
 * Implements the Http interface as a thin dispatcher. Each request method builds one protocol DAO
 * from the shared Context and its own arguments, then calls mapperJson at once, in most methods
 * with the caller's isView flag. Callers get one shared instance through getInstance, which stores
 * the application context rather than the context passed in. Among the request methods, only
 * upImage and upVideo return what mapperJson produces; every other method ignores it. A group of
 * overloads at the end adapts older argument lists, either by filling in constant values or by
 * building a parameter map before calling the map-based methods.
 */
package com.ixneza.http;

import android.content.Context;
import android.os.Handler;

import com.ixneza.classes.CompanyAdvertiseItem;
import com.ixneza.classes.ImageTextInfo;
import com.ixneza.protocol.dao.AddQuestionDao;
import com.ixneza.protocol.dao.AddvideoresumeDao;
import com.ixneza.protocol.dao.AnswerLiveQuestionDao;
import com.ixneza.protocol.dao.AnswerQuestionDao;
import com.ixneza.protocol.dao.AppraiseDao;
import com.ixneza.protocol.dao.AppraiseRDao;
import com.ixneza.protocol.dao.AppraiseliveDao;
import com.ixneza.protocol.dao.AppraisewclassDao;
import com.ixneza.protocol.dao.AttentionDao;
import com.ixneza.protocol.dao.BasicInfoDao;
import com.ixneza.protocol.dao.CancelLiveOrderByIdDao;
import com.ixneza.protocol.dao.CheckLiveStatusDao;
import com.ixneza.protocol.dao.CheckcodeDao;
import com.ixneza.protocol.dao.CirclepeopleDao;
import com.ixneza.protocol.dao.CloseStreamDao;
import com.ixneza.protocol.dao.CollectionDao;
import com.ixneza.protocol.dao.CommentActivityDao;
import com.ixneza.protocol.dao.CommentCompanyDao;
import com.ixneza.protocol.dao.CompanyrzDao;
import com.ixneza.protocol.dao.CreatecircleDao;
import com.ixneza.protocol.dao.DeleteJobDao;
import com.ixneza.protocol.dao.DeleteLiveInfoDao;
import com.ixneza.protocol.dao.DeleteLiveOrderByIdDao;
import com.ixneza.protocol.dao.DeleteRequestJobListDao;
import com.ixneza.protocol.dao.DeleteShowInfoDao;
import com.ixneza.protocol.dao.DeleteminviteDao;
import com.ixneza.protocol.dao.DeletepvDao;
import com.ixneza.protocol.dao.DeletepvlistDao;
import com.ixneza.protocol.dao.DiscoveryShowListDao;
import com.ixneza.protocol.dao.EditCompanyInfoDao;
import com.ixneza.protocol.dao.EditCompanyPicListDao;
import com.ixneza.protocol.dao.EditEnterprisepageDao;
import com.ixneza.protocol.dao.EditEnterprisepagefileDao;
import com.ixneza.protocol.dao.EditMobileDao;
import com.ixneza.protocol.dao.EnterpriseDao;
import com.ixneza.protocol.dao.FamousjoinlistDao;
import com.ixneza.protocol.dao.GetActCommentListDao;
import com.ixneza.protocol.dao.GetAdlistDao;
import com.ixneza.protocol.dao.GetApplicantInfoDao;
import com.ixneza.protocol.dao.GetApplicantListDao;
import com.ixneza.protocol.dao.GetAppraiseDao;
import com.ixneza.protocol.dao.GetCircleInfoDao;
import com.ixneza.protocol.dao.GetCollectionDao;
import com.ixneza.protocol.dao.GetCompanyCommentListDao;
import com.ixneza.protocol.dao.GetCompanyIdDao;
import com.ixneza.protocol.dao.GetCompanyInfoDao;
import com.ixneza.protocol.dao.GetCompanyPicListDao;
import com.ixneza.protocol.dao.GetCompanyidBymsgidDao;
import com.ixneza.protocol.dao.GetCompanyrzDao;
import com.ixneza.protocol.dao.GetDiscoveryMsgDao;
import com.ixneza.protocol.dao.GetDiscussDao;
import com.ixneza.protocol.dao.GetEnterpriseListDao;
import com.ixneza.protocol.dao.GetEnterprisePageDao;
import com.ixneza.protocol.dao.GetEnterpriseShowDao;
import com.ixneza.protocol.dao.GetFamousInfoDao;
import com.ixneza.protocol.dao.GetFamousListDao;
import com.ixneza.protocol.dao.GetFamouspeopleDao;
import com.ixneza.protocol.dao.GetHeartBeatDao;
import com.ixneza.protocol.dao.GetHerohuiinfoDao;
import com.ixneza.protocol.dao.GetHrAttentionlistDao;
import com.ixneza.protocol.dao.GetInterviewAppraiseDao;
import com.ixneza.protocol.dao.GetInterviewJobDao;
import com.ixneza.protocol.dao.GetJobInfoDao;
import com.ixneza.protocol.dao.GetJobListDao;
import com.ixneza.protocol.dao.GetJobfairCompanyinfoDao;
import com.ixneza.protocol.dao.GetJobfairJobsDao;
import com.ixneza.protocol.dao.GetJobfairinfoDao;
import com.ixneza.protocol.dao.GetJobfairlistDao;
import com.ixneza.protocol.dao.GetJobfairpeopleDao;
import com.ixneza.protocol.dao.GetJobfaridInfoDao;
import com.ixneza.protocol.dao.GetLiveAQuestionDao;
import com.ixneza.protocol.dao.GetLiveListDao;
import com.ixneza.protocol.dao.GetLiveOrderByIdDao;
import com.ixneza.protocol.dao.GetLiveOrderListsDao;
import com.ixneza.protocol.dao.GetLiveQuestionDao;
import com.ixneza.protocol.dao.GetLiveRoomDao;
import com.ixneza.protocol.dao.GetLiveRoomInfoDao;
import com.ixneza.protocol.dao.GetLiveVisitSnumDao;
import com.ixneza.protocol.dao.GetLiveorderListDao;
import com.ixneza.protocol.dao.GetLiveroomAudienceDao;
import com.ixneza.protocol.dao.GetMainlistDao;
import com.ixneza.protocol.dao.GetMorecompanyDao;
import com.ixneza.protocol.dao.GetMsgCodeDao;
import com.ixneza.protocol.dao.GetMyLiveOrderDao;
import com.ixneza.protocol.dao.GetMyMsgNewDao;
import com.ixneza.protocol.dao.GetNohandlesysnumDao;
import com.ixneza.protocol.dao.GetNoinvitePeopleDao;
import com.ixneza.protocol.dao.GetPeopleListDao;
import com.ixneza.protocol.dao.GetPublishJobsDao;
import com.ixneza.protocol.dao.GetPupadDao;
import com.ixneza.protocol.dao.GetRecircleDao;
import com.ixneza.protocol.dao.GetRecommedJobCodeDao;
import com.ixneza.protocol.dao.GetRequestJobListDao;
import com.ixneza.protocol.dao.GetRoadShowListDao;
import com.ixneza.protocol.dao.GetShowListDao;
import com.ixneza.protocol.dao.GetSplashImgDao;
import com.ixneza.protocol.dao.GetSystemmsgDao;
import com.ixneza.protocol.dao.GetTokenDao;
import com.ixneza.protocol.dao.GetUserInfoDao;
import com.ixneza.protocol.dao.GetUserSimpleInfoDao;
import com.ixneza.protocol.dao.GetWClassListDao;
import com.ixneza.protocol.dao.GetapplyshowlistDao;
import com.ixneza.protocol.dao.GetcirclesDao;
import com.ixneza.protocol.dao.GeteinterviewinfoDao;
import com.ixneza.protocol.dao.GeteinterviewlistDao;
import com.ixneza.protocol.dao.GetexamplevideoDao;
import com.ixneza.protocol.dao.GetinterviewInfoDao;
import com.ixneza.protocol.dao.GetinterviewlistDao;
import com.ixneza.protocol.dao.GetlogintokenDao;
import com.ixneza.protocol.dao.GetmymsgDao;
import com.ixneza.protocol.dao.GetointerviewinfoDao;
import com.ixneza.protocol.dao.GetointerviewlistDao;
import com.ixneza.protocol.dao.GetquestionforjobDao;
import com.ixneza.protocol.dao.GetsysparamDao;
import com.ixneza.protocol.dao.GetvideoresumeDao;
import com.ixneza.protocol.dao.HandleCircleDao;
import com.ixneza.protocol.dao.HandlebulkmymsgDao;
import com.ixneza.protocol.dao.HandlemymsgDao;
import com.ixneza.protocol.dao.InvitecircleDao;
import com.ixneza.protocol.dao.JobAnswerlistDao;
import com.ixneza.protocol.dao.JobAttentionListDao;
import com.ixneza.protocol.dao.JobinviteListDao;
import com.ixneza.protocol.dao.JoinLiveVisitsDao;
import com.ixneza.protocol.dao.LeaveLiveVisitsDao;
import com.ixneza.protocol.dao.LiveListDao;
import com.ixneza.protocol.dao.LiveQuestionDao;
import com.ixneza.protocol.dao.LiveUrlDao;
import com.ixneza.protocol.dao.LoginDao;
import com.ixneza.protocol.dao.MinvitelistDao;
import com.ixneza.protocol.dao.NewEditResumeDao;
import com.ixneza.protocol.dao.OLoginDao;
import com.ixneza.protocol.dao.ORegisterDao;
import com.ixneza.protocol.dao.OpenDao;
import com.ixneza.protocol.dao.OpenSpaceDao;
import com.ixneza.protocol.dao.PpresultDao;
import com.ixneza.protocol.dao.PraiseCompanyDao;
import com.ixneza.protocol.dao.PraiseDao;
import com.ixneza.protocol.dao.PuteshowDao;
import com.ixneza.protocol.dao.RefreshresumeDao;
import com.ixneza.protocol.dao.RegisterDao;
import com.ixneza.protocol.dao.ReportShowDao;
import com.ixneza.protocol.dao.RequestJobDao;
import com.ixneza.protocol.dao.RequestJobfairDao;
import com.ixneza.protocol.dao.RequestStreamIdDao;
import com.ixneza.protocol.dao.ResetPasswordDao;
import com.ixneza.protocol.dao.ResultInterviewDao;
import com.ixneza.protocol.dao.RoadshowdiscussDao;
import com.ixneza.protocol.dao.ScloginConfirmDao;
import com.ixneza.protocol.dao.ScloginDao;
import com.ixneza.protocol.dao.SearchJobDao;
import com.ixneza.protocol.dao.SearchPeopleDao;
import com.ixneza.protocol.dao.SendFeedbackDao;
import com.ixneza.protocol.dao.SendLiveOrderDao;
import com.ixneza.protocol.dao.SerachfamouslistDao;
import com.ixneza.protocol.dao.SerachwclasslistDao;
import com.ixneza.protocol.dao.SetJobStatusDao;
import com.ixneza.protocol.dao.SetPcontentDao;
import com.ixneza.protocol.dao.SetPublicInterviewerInfoDao;
import com.ixneza.protocol.dao.SetSpacemainDao;
import com.ixneza.protocol.dao.SetvideoresumeDao;
import com.ixneza.protocol.dao.ShowApplicantInfoDao;
import com.ixneza.protocol.dao.ShowApplicantListDao;
import com.ixneza.protocol.dao.ShowResumeInfoDao;
import com.ixneza.protocol.dao.UpImageDao;
import com.ixneza.protocol.dao.UpVideoDao;
import com.ixneza.protocol.dao.UpdateCircleDao;
import com.ixneza.protocol.dao.UpdateJobDao;
import com.ixneza.protocol.dao.UpdateLivecoverDao;
import com.ixneza.protocol.dao.UpdateUserInfoDao;
import com.ixneza.protocol.dao.UploadShowInfoDao;
import com.ixneza.protocol.dao.VersionInfoGetDao;
import com.ixneza.protocol.dao.WclassdiscussDao;
import com.ixneza.protocol.request.DeleteRequestJobItem;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.classes.EducationList;
import com.ixneza.network.protocol.response.IdItem;
import com.ixneza.network.protocol.response.UpImageResponse;
import com.ixneza.protocol.response.UpVideoResponse;
import com.ixneza.classes.WorkList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网络请求接口实现类
 */
public class HttpImpl implements Http {
	
	/**
	 * Context given to every DAO built below. When the instance comes from getInstance, this is
	 * the application context; the public constructor stores whatever context it is given.
	 */
	private Context context;
	/**
	 * Shared instance, created lazily. It is written only inside the synchronized getInstance, so
	 * two threads making the first call together cannot create two instances.
	 */
	private static HttpImpl httpImpl;
	
	/**
	 * Public, so code can also build its own instances bound to any Context without using the
	 * shared one. Such an instance keeps that context for as long as the instance itself is
	 * reachable.
	 */
	public HttpImpl(Context context) {
		this.context = context;
	}
	
	/**
	 * Synchronized on the class, so the null check and the assignment happen as one step. Only the
	 * first call's context matters; later calls return the existing instance and never touch their
	 * argument. The application context is stored so the long-lived static instance does not keep
	 * an Activity reachable. A null context fails with a NullPointerException only on the first
	 * call, where getApplicationContext is invoked on it.
	 */
	public static synchronized HttpImpl getInstance(Context context) {
		if (httpImpl  == null) {
			httpImpl  = new HttpImpl(context.getApplicationContext());
		}

		return httpImpl;
	}
	/**
	 * Every request method below has the same shape: a new DAO for each call, then mapperJson.
	 * This class keeps no reference to the DAO afterwards and has no per-request fields, so calls
	 * share only the context. Nothing is checked here, so null, empty or out-of-range arguments
	 * reach the DAO constructor unchanged.
	 */
	@Override
	public void getCompanyidBymsgid(String userId, boolean isView) {
		GetCompanyidBymsgidDao mDao= new GetCompanyidBymsgidDao(context,userId);
		mDao.mapperJson(isView);
	}
	//获取和我相关的未处理系统消息
	@Override
	public void getNohandleSystemnum(String userId, boolean isView) {
		GetNohandlesysnumDao mDao= new GetNohandlesysnumDao(context,userId);
		mDao.mapperJson(isView);
	}
	/**
	 * Sends only the user id. Like the other single-id calls, this method dereferences nothing of
	 * its own, so it cannot throw before the DAO constructor runs.
	 */
	@Override
	public void getLogintoken(String userId, boolean isView) {
		GetlogintokenDao mDao= new GetlogintokenDao(context,userId);
		mDao.mapperJson(isView);
	}
	/**
	 * Paged list call. The order is userid, type, num, marktime, with type before num. The two int
	 * parameters would still compile if swapped, so this order must keep matching the DAO
	 * constructor exactly.
	 */
	@Override
	public void getLiveorderlist(String userid, int type, int num,
			String marktime, boolean isView) {
		GetLiveorderListDao mDao= new GetLiveorderListDao(context,userid, type, num, marktime);
		mDao.mapperJson(isView);	
	}
	/**
	 * All four values are Strings and are passed by position as userid, email, phonenum, info. The
	 * compiler cannot catch an email and a phone number passed in each other's place.
	 */
	@Override
	public void sendFeedback(String userid, String email, String phonenum,
			String info, boolean isView) {
		SendFeedbackDao mDao= new SendFeedbackDao(context,userid,email, phonenum, info);
		mDao.mapperJson(isView);
		
	}

	/**
	 * Phone number goes before code. Both are Strings, so only this order keeps them in the DAO
	 * constructor's matching slots.
	 */
	@Override
	public void checkcode(String phonenum, String code, boolean isView) {
		CheckcodeDao mDao= new CheckcodeDao(context,phonenum, code);
		mDao.mapperJson(isView);
	}

	/**
	 * Forwards userid, mid and url in that order. All three are Strings, so a swapped pair would
	 * still compile.
	 */
	@Override
	public void updateLivecover(String userid, String mid, String url,
			boolean isView) {
		UpdateLivecoverDao mDao= new UpdateLivecoverDao(context,userid, mid, url);
		mDao.mapperJson(isView);	
	}

	/**
	 * Unlike the num-and-marktime lists, this list sends no page size, only the type flag and
	 * marktime after the user id.
	 */
	@Override
	public void getHrAttentionList(String userid, int type, String marktime,
			boolean isView) {
		GetHrAttentionlistDao mDao= new GetHrAttentionlistDao(context,userid, type, marktime);
		mDao.mapperJson(isView);
		
	}

	/**
	 * The order is userid, jobinfoid, num, type, marktime, with num before type. getJobanswerList
	 * below uses the same order; getLiveorderlist above puts type first. Each method must match
	 * its own DAO constructor.
	 */
	@Override
	public void getJobinviteList(String userid, String jobinfoid, int num,
			int type, String marktime, boolean isView) {
		JobinviteListDao mDao= new JobinviteListDao(context,userid,jobinfoid, num, type, marktime);
		mDao.mapperJson(isView);
	}

	/**
	 * Same argument order as getJobinviteList, but it builds JobAnswerlistDao instead. Any change
	 * to one method's argument order does not carry over to the other.
	 */
	@Override
	public void getJobanswerList(String userid, String jobinfoid, int num,
			int type, String marktime, boolean isView) {
		JobAnswerlistDao mDao= new JobAnswerlistDao(context,userid,jobinfoid, num, type, marktime);
		mDao.mapperJson(isView);
		
	}

	/**
	 * userid, showid and content are forwarded in that order. The content string is passed as
	 * given, with no trimming or length check here.
	 */
	@Override
	public void reportShow(String userid, String showid, String content,
			boolean isView) {
		ReportShowDao mDao= new ReportShowDao(context,userid,showid, content);
		mDao.mapperJson(isView);
		
	}

	@Override
	public void refreshResume(String userid, boolean isView) {
		RefreshresumeDao mDao= new RefreshresumeDao(context,userid);
		mDao.mapperJson(isView);
	}

	/**
	 * Paged by num and marktime, with no type flag in between. Compare getmymsg below, which puts
	 * a type between them.
	 */
	@Override
	public void getSystemmsg(String userid, int num, String marktime,
			boolean isView) {
		GetSystemmsgDao mDao= new GetSystemmsgDao(context,userid,num,marktime);
		mDao.mapperJson(isView);
	}

	/**
	 * The IdItem list is passed on as the same object. This method neither copies nor inspects it,
	 * so an empty or null list reaches the DAO as it is.
	 */
	@Override
	public void deletePvList(String userid, List<IdItem> list, boolean isView) {
		DeletepvlistDao mDao= new DeletepvlistDao(context,userid,list);
		mDao.mapperJson(isView);
	}

	/**
	 * The order is userid, num, type, marktime. getmymsgnew further down takes a msgtype as well,
	 * puts both ints before marktime, and sends no num.
	 */
	@Override
	public void getmymsg(String userid, int num, int type, String marktime,
			boolean isView) {
		GetmymsgDao mDao= new GetmymsgDao(context,userid,num, type, marktime);
		mDao.mapperJson(isView);
	}

	/**
	 * Sends one message id with an int type. handlebulkmymsg further down takes a type and a flag
	 * instead of a message id.
	 */
	@Override
	public void handlemymsg(String userid, String msgid, int type,
			boolean isView) {
		HandlemymsgDao mDao= new HandlemymsgDao(context,userid,msgid, type);
		mDao.mapperJson(isView);
	}

	/**
	 * type is a String here, while most type parameters in this class are ints. It is forwarded
	 * without any conversion.
	 */
	@Override
	public void register(String phoneNum, String pwd,String type, boolean isView) {
		RegisterDao mDao= new RegisterDao(context,phoneNum,pwd,type);
		mDao.mapperJson(isView);
	}


	
	/**
	 * Phone number and password are forwarded exactly as given. No hashing, trimming or empty
	 * check happens in this class.
	 */
	@Override
	public void login(String phoneNum, String pwd,boolean isView) {
		LoginDao mDao= new LoginDao(context,phoneNum,pwd);
		mDao.mapperJson(isView);
	}

	/**
	 * The widest fixed-argument call, with nine values after the context: userid, type, rtype,
	 * jobfaridtype, num, marktime, city, keyword, status. Four ints sit next to each other, so
	 * reordering them would compile and quietly send wrong values.
	 */
	@Override
	public void getMainlist(String userid, int type, int rtype, int jobfaridtype, int num,
			String marktime, String city, String keyword, int status,boolean isView) {
		GetMainlistDao mDao= new GetMainlistDao(context,userid,type,rtype,jobfaridtype,num,marktime,city,keyword,status);
		mDao.mapperJson(isView);
	}

	/**
	 * Sends one id string and nothing else, unlike login, which sends phone number and password.
	 */
	@Override
	public void ologin(String id, boolean isView) {
		OLoginDao mDao= new OLoginDao(context,id);
		mDao.mapperJson(isView);
	}

	/**
	 * Both password strings are forwarded. This method does not compare them, so any check that
	 * they match happens outside this class.
	 */
	@Override
	public void resetPassword(String phoneNum, String pwd,String pwd1,boolean isView) {
		ResetPasswordDao mDao= new ResetPasswordDao(context,phoneNum,pwd,pwd1);
		mDao.mapperJson(isView);
	}

	/**
	 * sign is an int passed through unchanged. getMsgCode below takes the same phone number and
	 * sign, plus an access token.
	 */
	@Override
	public void getToken(String phoneNum, int sign, boolean isView) {
		GetTokenDao mDao= new GetTokenDao(context,phoneNum,sign);
		mDao.mapperJson(isView);
	}

	/**
	 * Full form of getMsgCode. The two-argument overload near the end of the class calls this
	 * method with sign 0 and an empty access token.
	 */
	@Override
	public void getMsgCode(String phoneNum, int sign, String accessToken,
			boolean isView) {
		GetMsgCodeDao mDao= new GetMsgCodeDao(context,phoneNum,sign,accessToken);
		mDao.mapperJson(isView);
	}

	/**
	 * One of the calls whose DAO needs only the context. getAdlist, getPupad, getexamplevideo and
	 * getsysparam have the same form.
	 */
	@Override
	public void VersionInfoGet(boolean isView) {
		//检查版本号
		VersionInfoGetDao mDao= new VersionInfoGetDao(context);
		mDao.mapperJson(isView);
	}

	@Override
	public void getPeopleList(String userid, boolean isView) {
		GetPeopleListDao mDao= new GetPeopleListDao(context,userid);
		mDao.mapperJson(isView);
	}

	/**
	 * The order is userid, jobid, type, city, num, marktime. Here city is a String, unlike
	 * jobAttentionList, where city is an int.
	 */
	@Override
	public void showApplicantList(String userid, String jobid, int type,
			String city, int num, String marktime,boolean isView) {
		ShowApplicantListDao mDao= new ShowApplicantListDao(context,userid,jobid,type,city,num,marktime);
		mDao.mapperJson(isView);
	}

	@Override
	public void showApplicantInfo(String phoneNum, String jobid, boolean isView) {
		ShowApplicantInfoDao mDao= new ShowApplicantInfoDao(context,phoneNum,jobid);
		mDao.mapperJson(isView);
	}

	/**
	 * Sends createid where most list calls send userid. type sits between createid and city, and
	 * num comes before marktime.
	 */
	@Override
	public void getJobList(String createid,int type,String city,int num,String marktime,boolean isView) {
		GetJobListDao mDao= new GetJobListDao(context,createid,type,city,num,marktime);
		mDao.mapperJson(isView);
	}

	@Override
	public void getJobInfo(String phoneNum, String jobid, boolean isView) {
		GetJobInfoDao mDao= new GetJobInfoDao(context,phoneNum,jobid);
		mDao.mapperJson(isView);
	}

	/**
	 * The map is passed on as the same object, with no copy made here. The positional overload
	 * near the end of the class builds one through searchMap and adds userid, education and
	 * agerange.
	 */
	@Override
	public void searchPeople(HashMap<String, Object> map, boolean isView) {
		SearchPeopleDao mDao= new SearchPeopleDao(context,map);
		mDao.mapperJson(isView);
		
	}

	/**
	 * Also reached from the positional overload near the end, which adds jobtype to the keys that
	 * searchMap sets.
	 */
	@Override
	public void searchJob(HashMap<String, Object> map, boolean isView) {
		SearchJobDao mDao= new SearchJobDao(context,map);
		mDao.mapperJson(isView);
		
	}


	@Override
	public void getAdlist(boolean isView) {
		GetAdlistDao mDao= new GetAdlistDao(context);
		mDao.mapperJson(isView);
	}

	@Override
	public void getPupad(boolean isView) {
		GetPupadDao mDao= new GetPupadDao(context);
		mDao.mapperJson(isView);
	}

	/**
	 * Two int flags surround the ids: atype first, type last, with userid before fid. Swapping
	 * atype and type would still compile.
	 */
	@Override
	public void attention(int atype, String userid, String fid, int type,
			boolean isView) {
		AttentionDao mDao= new AttentionDao(context,atype,userid,fid,type);
		mDao.mapperJson(isView);	
	}

	/**
	 * order is a String here, not an int. It goes last, after num, in the order userid, marktime,
	 * type, keyword, num, order.
	 */
	@Override
	public void discoveryShowList(String userid, String marktime, int type,
			String keyword, int num, String order, boolean isView) {
		DiscoveryShowListDao mDao= new DiscoveryShowListDao(context,userid,marktime,type,keyword,num,order);
		mDao.mapperJson(isView);
	}

	public void getDiscoveryMsg(String companyid, boolean isView) {
		GetDiscoveryMsgDao mDao = new GetDiscoveryMsgDao(context, companyid);
		mDao.mapperJson(isView);
	}

	/**
	 * Sends userid, a type flag and an order string, with no paging values.
	 */
	@Override
	public void getDiscuss(String userid, int type, String order,boolean isView) {
		GetDiscussDao mDao= new GetDiscussDao(context,userid,type, order);
		mDao.mapperJson(isView);
		
	}

	@Override
	public void appraise(String userid, String id, String content,
			boolean isView) {
		AppraiseDao mDao= new AppraiseDao(context,userid,id,content);
		mDao.mapperJson(isView);
	}

	/**
	 * type and rtype are adjacent ints. The order is userid, id, type, rtype.
	 */
	@Override
	public void collection(String userid, String id, int type, int rtype,
			boolean isView) {
		CollectionDao mDao= new CollectionDao(context,userid,id,type,rtype);
		mDao.mapperJson(isView);
	}

	@Override
	public void praise(String userid, String id, boolean isView) {
		PraiseDao mDao= new PraiseDao(context,userid,id);
		mDao.mapperJson(isView);
	}

	/**
	 * jobid comes after keyword, and num comes before the order string.
	 */
	@Override
	public void getFamousList(String userid, String keyword, String jobid,
			int num, String order, boolean isView) {
		GetFamousListDao mDao= new GetFamousListDao(context,userid,keyword,jobid,num, order);
		mDao.mapperJson(isView);
	}

	/**
	 * Full form with contact name and phone. The four-argument overload near the end forwards here
	 * by position and uses an empty string for the last argument.
	 */
	@Override
	public void requestJob(String userid, String jobinfoid, String linkname,
			String linktel, boolean isView) {
		RequestJobDao mDao= new RequestJobDao(context,userid,jobinfoid,linkname,linktel);
		mDao.mapperJson(isView);
	}

	/**
	 * Paged by num and marktime after the user id. getRoadShowList below has the same shape but
	 * builds a different DAO.
	 */
	@Override
	public void getWClassList(String userid, int num, String marktime,
			boolean isView) {
		GetWClassListDao mDao= new GetWClassListDao(context,userid,num,marktime);
		mDao.mapperJson(isView);
	}

	@Override
	public void getRoadShowList(String userid, int num, String marktime,
			boolean isView) {
		GetRoadShowListDao mDao= new GetRoadShowListDao(context,userid,num,marktime);
		mDao.mapperJson(isView);
	}

	/**
	 * The question fields arrive in a caller-built map that is passed on as the same object. Its
	 * keys are whatever the caller put in, since this method adds none.
	 */
	@Override
	public void addQuestionForjob(HashMap<String, Object> map,boolean isView) {
		AddQuestionDao mDao= new AddQuestionDao(context,map);
		mDao.mapperJson(isView);
	}

	@Override
	public void pPresult(String phoneNum, String code, boolean isView) {
		PpresultDao mDao= new PpresultDao(context,phoneNum,code);
		mDao.mapperJson(isView);
	}

	/**
	 * num comes before type here, the reverse of discoveryShowList's type-then-num order, and
	 * there is no marktime.
	 */
	@Override
	public void getShowList(String userid, String keyword, int num, int type,
			String order, boolean isView) {
		GetShowListDao mDao= new GetShowListDao(context,userid,keyword,num,type,order);
		mDao.mapperJson(isView);
	}

	/**
	 * Ten values go to the DAO. The ints isconfig and type are separated by string fields, and
	 * personids is one String, not a list. The ShowItem list is passed as the same ArrayList
	 * object, with no copy or size check here.
	 */
	@Override
	public void uploadShowInfo(String userid, String showid, String content,
			int isconfig, String joborder,  String city,int type, String personids, ArrayList<ShowItem> list,boolean isView) {
		UploadShowInfoDao mDao= new UploadShowInfoDao(context,userid,showid,content,isconfig,joborder,city,type,personids,list);
		mDao.mapperJson(isView);
	}

	@Override
	public void deleteShowInfo(String userid, String showid, boolean isView) {
		DeleteShowInfoDao mDao= new DeleteShowInfoDao(context,userid,showid);
		mDao.mapperJson(isView);
	}

	@Override
	public void getUserInfo(String userid, boolean isView) {
		GetUserInfoDao mDao= new GetUserInfoDao(context,userid);
		mDao.mapperJson(isView);
	}

	/**
	 * sex and marriage are adjacent ints, so swapping them would compile. The order is userid,
	 * name, sex, marriage, career, mobile.
	 */
	@Override
	public void updateUserInfo(String userid, String name, int sex, int marriage, String career,
			String mobile, boolean isView) {
		UpdateUserInfoDao mDao= new UpdateUserInfoDao(context,userid,name,sex,marriage,career,mobile);
		mDao.mapperJson(isView);
	}

	@Override
	public void getCollection(String userid, int num, String marktime,
			boolean isView) {
		GetCollectionDao mDao= new GetCollectionDao(context,userid, num,marktime);
		mDao.mapperJson(isView);
	}

	/**
	 * flag is a String. The two-argument overload near the end calls this method with an empty
	 * flag.
	 */
	@Override
	public void getPublishJobs(String userid, String flag, boolean isView) {
		GetPublishJobsDao mDao= new GetPublishJobsDao(context,userid, flag);
		mDao.mapperJson(isView);
	}

	/**
	 * city is an int here, while the other list calls take city as a String. The order starts with
	 * the type flag and ends with userid.
	 */
	@Override
	public void jobAttentionList(int type, String joborder, int city,
			String userid, boolean isView) {
		JobAttentionListDao mDao= new JobAttentionListDao(context,type, joborder, city,userid);
		mDao.mapperJson(isView);
	}

	/**
	 * Job fields come in a caller-built map passed on as the same object. This method adds no keys
	 * of its own.
	 */
	@Override
	public void updateJob(HashMap<String, Object> map, boolean isView) {
		UpdateJobDao mDao = new UpdateJobDao(context,map);
		mDao.mapperJson(isView);
	}

	@Override
	public void deleteJob(String userid, String jobinfoid, boolean isView) {
		DeleteJobDao mDao = new DeleteJobDao(context,userid, jobinfoid);
		mDao.mapperJson(isView);
	}

	@Override
	public void getCompanyInfo(String userid, boolean isView) {
		GetCompanyInfoDao mDao= new GetCompanyInfoDao(context,userid);
		mDao.mapperJson(isView);
	}

	/**
	 * The company fields come in a caller-built map, passed on as received, just like updateJob
	 * and the other map-based calls.
	 */
	@Override
	public void editCompanyInfo(HashMap<String, Object> map, boolean isView) {
		EditCompanyInfoDao mDao= new EditCompanyInfoDao(context,map);
		mDao.mapperJson(isView);
	}

	/**
	 * type and status are adjacent ints after userid. This method keeps no record of the last
	 * status it sent.
	 */
	@Override
	public void openRequest(String userid, int type, int status, boolean isView) {
		OpenDao mDao = new OpenDao(context, userid, type, status);
		mDao.mapperJson(isView);
		
	}

	@Override
	public void getEnterpriseList(String phoneNum, boolean isView) {
		GetEnterpriseListDao mDao= new GetEnterpriseListDao(context,phoneNum);
		mDao.mapperJson(isView);
	}

	/**
	 * Takes only a count with the phone number, and no marktime, unlike most paged calls in this
	 * class.
	 */
	@Override
	public void getApplicantList(String phoneNum,int num, boolean isView) {
		GetApplicantListDao mDao= new GetApplicantListDao(context,phoneNum,num);
		mDao.mapperJson(isView);
	}

	@Override
	public void getApplicantInfo(String phoneNum, String usedjobId,boolean isView) {
		GetApplicantInfoDao mDao= new GetApplicantInfoDao(context,phoneNum,usedjobId);
		mDao.mapperJson(isView);
	}

	@Override
	public void getAppraise(String phoneNum,String jobid,boolean isView) {
		GetAppraiseDao mDao= new GetAppraiseDao(context,phoneNum,jobid);
		mDao.mapperJson(isView);
	}

	
	/**
	 * mark is a String, not a number, and type is the last int. The order is phoneNum, usedjobId,
	 * mark, content, type.
	 */
	@Override
	public void appraiseRequest(String phoneNum, String usedjobId,String mark,String content, int type, boolean isView) {
		AppraiseRDao mDao= new AppraiseRDao(context,phoneNum,usedjobId,mark,content,type);
		mDao.mapperJson(isView);
	}

	/**
	 * The only method that hands an Android Handler to its DAO. The Handler is passed through
	 * untouched, and this class keeps no reference to it afterwards.
	 */
	@Override
	public void getHeartBeat(String userid, String uuid, Handler mHandler, boolean isView) {
		GetHeartBeatDao mDao= new GetHeartBeatDao(context,userid,uuid, mHandler);
		mDao.mapperJson(isView);
	}

	/**
	 * Returns whatever mapperJson returns, so unlike the void methods the caller gets an
	 * UpImageResponse directly, including null if that is what comes back. The order here is type,
	 * userid, uuid, fileLocalPath, while upVideo puts fileLocalPath before uuid.
	 */
	@Override
	public UpImageResponse upImage(int type, String userid,String uuid,String fileLocalPath, boolean isView) {
		UpImageDao mdao  = new UpImageDao(context, type, userid, uuid, fileLocalPath);
		UpImageResponse response = mdao.mapperJson(isView);
		return response;
	}

	/**
	 * Returns the DAO's UpVideoResponse unchanged. fileSize is a long, so sizes above the int
	 * limit of 2147483647 bytes are carried without overflow in this method.
	 */
	@Override
	public UpVideoResponse upVideo(int type, String userid, String fileLocalPath, String uuid,
			long fileSize, boolean isView) {
		UpVideoDao mDao = new UpVideoDao(context, type, userid, fileLocalPath, uuid, fileSize);
		UpVideoResponse response = mDao.mapperJson(isView);
		return response;
	}

	/**
	 * Sends one jobid string, whereas deletePvList sends a list of IdItem.
	 */
	@Override
	public void deletepv(String userid, String jobid,boolean isView) {
		DeletepvDao mDao = new DeletepvDao(context, userid, jobid);
		mDao.mapperJson(isView);
	}

	/**
	 * Builds LiveListDao. getLivelist further down builds a different DAO, GetLiveListDao, and
	 * also takes actid, so the two names are not interchangeable.
	 */
	@Override
	public void livelist(String userid, int num, String marktime,
			boolean isView) {
		LiveListDao mDao = new LiveListDao(context, userid, num, marktime);
		mDao.mapperJson(isView);
	}

	@Override
	public void getliveurl(String userid, boolean isView) {
		LiveUrlDao mDao = new LiveUrlDao(context, userid);
		mDao.mapperJson(isView);
	}

	@Override
	public void getwclassdiscuss(String userid, String showid,boolean isView) {
		WclassdiscussDao mDao= new WclassdiscussDao(context,userid,showid);
		mDao.mapperJson(isView);
	}

	@Override
	public void appraisewclass(String userid, String showid, String content,boolean isView) {
		AppraisewclassDao mDao= new AppraisewclassDao(context,userid, showid, content);
		mDao.mapperJson(isView);
	}

	/**
	 * The order is userid, jobinfoid, type, marktime. It is paged by marktime only, with no count.
	 */
	@Override
	public void getroadshowdiscuss(String userid, String jobinfoid,
			int type, String marktime, boolean isView) {
		RoadshowdiscussDao mDao= new RoadshowdiscussDao(context,userid,jobinfoid, type,marktime);
		mDao.mapperJson(isView);
		
	}

	@Override
	public void appraiselive(String userid, String liveid, String content,
			boolean isView) {
		AppraiseliveDao mDao= new AppraiseliveDao(context,userid,liveid, content);
		mDao.mapperJson(isView);	
	}

	/**
	 * marktime comes before num here, and the DAO receives them in that same order.
	 */
	@Override
	public void getfamousjoinlist(String userid,String famousid,
			String jobinfoid,String marktime, int num, boolean isView) {
		FamousjoinlistDao mDao= new FamousjoinlistDao(context,userid,famousid, jobinfoid,marktime,num);
		mDao.mapperJson(isView);
		
	}

	/**
	 * The method's parameter order is keyword, marktime, num, but the DAO constructor receives
	 * keyword, num, marktime. The reorder happens here, so callers use the method's own order.
	 */
	@Override
	public void getjobfairlist(String keyword,String marktime, int num, boolean isView) {
		GetJobfairlistDao mDao= new GetJobfairlistDao(context,keyword,num,marktime);
		mDao.mapperJson(isView);	

	}

	@Override
	public void getjobfairinfo(String id, String userid,boolean isView) {
		GetJobfairinfoDao mDao= new GetJobfairinfoDao(context,id,userid);
		mDao.mapperJson(isView);
		
	}

	/**
	 * The order is id, userid, type. The id comes before userid, the reverse of most calls in this
	 * class.
	 */
	@Override
	public void requestJobfair(String id, String userid, int type,
			boolean isView) {
		RequestJobfairDao mDao= new RequestJobfairDao(context,id,userid,type);
		mDao.mapperJson(isView);
		
	}

	/**
	 * Three ids in the order jobfairinfoid, jobinfoid, userid. All are Strings, so a swap would
	 * still compile.
	 */
	@Override
	public void getJobfairCompanyinfo(String jobfairinfoid, String jobinfoid,
			String userid, boolean isView) {
		GetJobfairCompanyinfoDao mDao= new GetJobfairCompanyinfoDao(context,jobfairinfoid,jobinfoid,userid);
		mDao.mapperJson(isView);
		
	}

	/**
	 * company and type are Strings. The order is telephone, company, pwd, type.
	 */
	@Override
	public void oregister(String telephone, String company, String pwd,String type,
			boolean isView) {
		ORegisterDao mDao= new ORegisterDao(context,telephone, company, pwd,type);
		mDao.mapperJson(isView);
	}

		/**
		 * Sends its map through EnterpriseDao; the method name and the DAO name differ. The map is
		 * passed on as the same object.
		 */
		@Override
        public void getwperformance(HashMap<String, Object> map, boolean isView) {
            EnterpriseDao mDao= new EnterpriseDao(context,map);
            mDao.mapperJson(isView);
         }
        @Override
        public void getapplyshowlist(HashMap<String, Object> map, boolean isView) {
            GetapplyshowlistDao mDao= new GetapplyshowlistDao(context,map);
            mDao.mapperJson(isView);
         }

		/**
		 * Paged by num and marktime after keyword. serachwclasslist below has the same signature
		 * but builds a different DAO.
		 */
		@Override
		public void serachfamouslist(String userid, String keyword, int num,
				String marktime, boolean isView) {
			SerachfamouslistDao mDao= new SerachfamouslistDao(context,userid,keyword,num,marktime);
			mDao.mapperJson(isView);
		}

		@Override
		public void serachwclasslist(String userid, String keyword, int num,
				String marktime, boolean isView) {
			SerachwclasslistDao mDao= new SerachwclasslistDao(context,userid,keyword,num,marktime);
			mDao.mapperJson(isView);
		}

		@Override
		public void getUserSimpleInfo(String phoneNum, boolean isView) {
			GetUserSimpleInfoDao mDao= new GetUserSimpleInfoDao(context,phoneNum);
			mDao.mapperJson(isView);
		}

      /**
       * The basic profile fields travel in a caller-built map, passed on as received to
       * BasicInfoDao.
       */
      @Override
        public void setbaseinfo(HashMap<String, Object> map, boolean isView) {
            BasicInfoDao mDao= new BasicInfoDao(context,map);
            mDao.mapperJson(isView);
        }

       @Override
        public void showResumeInfo(String phoneNum, String jobid,
                boolean isView) {
            ShowResumeInfoDao mDao= new ShowResumeInfoDao(context,phoneNum,jobid);
            mDao.mapperJson(isView);
        }

	@Override
	public void GetMorecompany(HashMap<String, Object> map, boolean isView) {
		GetMorecompanyDao mDao= new GetMorecompanyDao(context, map);
		mDao.mapperJson(isView);
	}

	/**
	 * Sends userid, phoneNum and jobid, all Strings, in that order.
	 */
	@Override
	public void getFamousInfo(String userid, String phoneNum, String jobid,
			boolean isView) {
		GetFamousInfoDao mDao= new GetFamousInfoDao(context,userid,phoneNum,jobid);
		mDao.mapperJson(isView);
	
	}

    @Override
    public void getLivelist(String userid, String actid, int num,
            String marktime, boolean isView) {
        GetLiveListDao mDao= new GetLiveListDao(context,userid,actid,num,marktime);
        mDao.mapperJson(isView);
    }

/**
 * Passes the field map and three lists, for work, education and image uploads, as the same
 * objects. None of them is copied or checked, so null or empty lists reach the DAO as they are.
 */
@Override
public void EditResume(HashMap<String, Object> map, List<WorkList> list,
		List<EducationList> list2, List<ResumeImageUploadItem> rlist,
		boolean isView) {
	NewEditResumeDao mDao = new NewEditResumeDao(context,map,list,list2,rlist);
	mDao.mapperJson(isView);
}

/**
 * Paged by num and marktime, keyed by createid instead of userid.
 */
@Override
public void getinterviewlist(String createid,int num,String marktime,boolean isView) {
	GetinterviewlistDao mDao = new GetinterviewlistDao(context,createid,num,marktime);
	mDao.mapperJson(isView);
}

/**
 * flag is an int sent with userid to OpenSpaceDao.
 */
@Override
public void isopenmyspace(String userid, int flag, boolean isView) {
	OpenSpaceDao mDao = new OpenSpaceDao(context,userid,flag);
	mDao.mapperJson(isView);
}

/**
 * The order is userid, createid, mid, type, marktime. The three ids are Strings and easy to mix up
 * by position.
 */
@Override
public void getintervieappraise(String userid, String createid, String mid,int type,String marktime,
		boolean isView) {
	GetInterviewAppraiseDao mDao = new GetInterviewAppraiseDao(context,userid,createid,mid,type,marktime);
	mDao.mapperJson(isView);
	
}

@Override
public void geteshowlist(String createid, boolean isView) {
	GetEnterpriseShowDao mDao= new GetEnterpriseShowDao(context,createid);
	mDao.mapperJson(isView);

}

@Override
public void setspacemain(String createid, String mid, boolean isView) {
	SetSpacemainDao mDao = new SetSpacemainDao(context,createid,mid);
	mDao.mapperJson(isView);
}

@Override
public void setpcontent(String createid, String keycode, boolean isView) {
	SetPcontentDao mDao = new SetPcontentDao(context,createid,keycode);
	mDao.mapperJson(isView);
}

/**
 * keyword goes before interviewid, and the int type sits between interviewid and marktime.
 */
@Override
public void getfamouspeople(String createid, String keyword, String interviewid,
		int type, String marktime, boolean isView) {
	GetFamouspeopleDao mDao = new GetFamouspeopleDao(context,createid,keyword,interviewid,type,marktime);
	mDao.mapperJson(isView);
}

@Override
public void getinterviewinfo(String interviewid, String jobid, boolean isView) {
	GetinterviewInfoDao mDao = new GetinterviewInfoDao(context,interviewid,jobid);
	mDao.mapperJson(isView);
}

/**
 * rzcode is the only int and goes last, after userid, code and address.
 */
@Override
public void companyrz(String userid, String code, String address,
		int rzcode, boolean isView) {
	CompanyrzDao mDao = new CompanyrzDao(context, userid, code, address, rzcode);
	mDao.mapperJson(isView);
}

@Override
public void getcompanyrz(String userid, boolean isView) {
	GetCompanyrzDao mDao = new GetCompanyrzDao(context, userid);
	mDao.mapperJson(isView);
}

@Override
public void getJobfairpeople(String userid, String keyword, String keycode,
		int type, String marktime, boolean isView) {
	GetJobfairpeopleDao mDao = new GetJobfairpeopleDao(context, userid, keyword, keycode, type, marktime);
	mDao.mapperJson(isView);
}

/**
 * The order is userid, jobfairid, type, marktime, order, with the order string last.
 */
@Override
public void getJobfairJobs(String userid, String jobfairid, int type,
		String marktime, String order, boolean isView) {
	GetJobfairJobsDao mDao = new GetJobfairJobsDao(context,userid,jobfairid,type,marktime,order);
	mDao.mapperJson(isView);
}

@Override
public void getRecircles(String userid, String keycode, int type,
		String marktime, boolean isView) {
	GetRecircleDao mDao = new GetRecircleDao(context, userid, keycode, type, marktime);
	mDao.mapperJson(isView);
}

/**
 * rtype comes second and type sixth, and both are ints. keyword and code sit between them as
 * Strings.
 */
@Override
public void getCircles(String userid, int rtype, String keyword, String code,
		int type, String marktime, boolean isView) {
	GetcirclesDao mDao = new GetcirclesDao(context, userid, rtype, keyword, code, type, marktime);
	mDao.mapperJson(isView);
}

@Override
public void getCirclepeople(String userid, String keycode, int type,
		String marktime, boolean isView) {
    CirclepeopleDao mDao = new CirclepeopleDao(context, userid, keycode, type, marktime);
	mDao.mapperJson(isView);
}

/**
 * Circle fields arrive in a caller-built map. updateCircle below takes the same form with a
 * different DAO.
 */
@Override
public void createCircle(HashMap<String, Object> map, boolean isView) {
	CreatecircleDao mDao = new CreatecircleDao(context, map);
	mDao.mapperJson(isView);
}

@Override
public void updateCircle(HashMap<String, Object> map, boolean isView) {
    UpdateCircleDao mDao = new UpdateCircleDao(context, map);
	mDao.mapperJson(isView);
}

/**
 * From here on the flag parameter is spelled isview, but it is forwarded to mapperJson the same
 * way as isView.
 */
@Override
public void handleCircles(String userid, String circleid, int type,
		boolean isview) {
	HandleCircleDao mDao = new HandleCircleDao(context, userid, circleid, type);
	mDao.mapperJson(isview);
}

@Override
public void getCircleinfo(String userid, String circleid, boolean isview) {
	GetCircleInfoDao mDao= new GetCircleInfoDao(context, userid, circleid);
	mDao.mapperJson(isview);
}

/**
 * userids is a single String, not a list, and is forwarded unchanged with the circle id.
 */
@Override
public void inviteCircles(String userids, String circleid, boolean isview) {
    InvitecircleDao mDao= new InvitecircleDao(context, userids, circleid);
    mDao.mapperJson(isview);
}

/**
 * Builds GetNoinvitePeopleDao, whose name differs from this method's.
 */
@Override
public void getNocirclespeople(String userid, String circleid, boolean isview) {
	GetNoinvitePeopleDao mDao= new GetNoinvitePeopleDao(context, userid, circleid);
	mDao.mapperJson(isview);
}

@Override
public void getvideoresume(String userid, boolean isview) {
	GetvideoresumeDao mDao= new GetvideoresumeDao(context, userid);
	mDao.mapperJson(isview);
}

@Override
public void getexamplevideo(boolean isview) {
	GetexamplevideoDao mDao= new GetexamplevideoDao(context);
	mDao.mapperJson(isview);
}

/**
 * Sends five Strings in the order userid, examplevideoid, imgurl, videokey, videourl.
 */
@Override
public void addvideoresume(String userid, String examplevideoid,
		String imgurl, String videokey, String videourl, boolean isview) {
	AddvideoresumeDao mDao= new AddvideoresumeDao(context, userid, examplevideoid, imgurl, videokey, videourl);
	mDao.mapperJson(isview);
}

@Override
public void setvideoresume(String userid, String videoid, boolean isview) {
	SetvideoresumeDao mDao= new SetvideoresumeDao(context, userid,videoid);
	mDao.mapperJson(isview);
}

/**
 * The ShowItem list is passed as the same ArrayList object, with no copy or size check here.
 */
@Override
public void puteshow(String userid, ArrayList<ShowItem> list, boolean isview) {
   PuteshowDao mDao= new PuteshowDao(context, userid, list);
   mDao.mapperJson(isview);
}

/**
 * Four Strings in the order jobcode, mobile, qcode, userid. userid comes last here, unlike most
 * calls.
 */
@Override
public void getinterviewjob(String jobcode, String mobile, String qcode,
		String userid, boolean isview) {
   GetInterviewJobDao mDao= new GetInterviewJobDao(context,jobcode,mobile,qcode,userid);
   mDao.mapperJson(isview);
}

@Override
public void getquestionforjob(String icode, String interviewid, String jobcode,boolean isview) {
   GetquestionforjobDao mDao= new GetquestionforjobDao(context, icode, interviewid, jobcode);
   mDao.mapperJson(isview);
}

/**
 * Six Strings in the order videokey, videourl, interviewid, jobcode, userid, code. Only their
 * positions keep them apart.
 */
@Override
public void answerquestionforjob(String videokey, String videourl, String interviewid,String jobcode,
		String userid, String code, boolean isview) {
    AnswerQuestionDao mDao= new AnswerQuestionDao(context, videokey, videourl, interviewid,jobcode,userid,code);
    mDao.mapperJson(isview);
}

@Override
public void minvitelist(String phonenum, boolean isview) {
	MinvitelistDao mDao= new MinvitelistDao(context, phonenum);
	mDao.mapperJson(isview);
}

@Override
public void deleteminvite(String phonenum, String inviteid, boolean isview) {
	DeleteminviteDao mDao= new DeleteminviteDao(context, phonenum, inviteid);
	mDao.mapperJson(isview);
}

/**
 * operate is a trailing int after marktime. getointerviewlist below has the same signature but a
 * different DAO.
 */
@Override
public void geteinterviewList(String interviewid, int type, String marktime,
		int operate, boolean isview) {
	GeteinterviewlistDao mDao= new GeteinterviewlistDao(context, interviewid, type, marktime, operate);
	mDao.mapperJson(isview);
}

@Override
public void geteinterviewinfo(String interviewid, String jobid, boolean isview) {
	GeteinterviewinfoDao mDao= new GeteinterviewinfoDao(context, interviewid, jobid);
	mDao.mapperJson(isview);
}

@Override
public void getointerviewlist(String interviewid, int type, String marktime,
		int operate, boolean isview) {
	GetointerviewlistDao mDao= new GetointerviewlistDao(context, interviewid, type, marktime, operate);
	mDao.mapperJson(isview);
}

@Override
public void getointerviewinfo(String interviewid, String jobid, boolean isview) {
	GetointerviewinfoDao mDao= new GetointerviewinfoDao(context, interviewid, jobid);
	mDao.mapperJson(isview);
}

@Override
public void getjobfaridinfo(String userid, String jobfairid, boolean isview) {
	GetJobfaridInfoDao mDao= new GetJobfaridInfoDao(context,userid,jobfairid);
	mDao.mapperJson(isview);
}

@Override
public void getenterprisepage(String userid, String jobfairid,
		String keyword, boolean isview) {
	GetEnterprisePageDao mDao= new GetEnterprisePageDao(context, userid, jobfairid, keyword);
	mDao.mapperJson(isview);
}

/**
 * type is a String and type1 is an int. The order is userid, jobfairid, type, type1.
 */
@Override
public void getliveroom(String userid, String jobfairid, String type,
		int type1, boolean isview) {
	GetLiveRoomDao mDao= new GetLiveRoomDao(context, userid, jobfairid, type, type1);
	mDao.mapperJson(isview);
}

/**
 * The order is userid, type, companyid, roomid, num, marktime. The int type sits between userid
 * and companyid.
 */
@Override
public void getliveroominfo(String userid, int type, String companyid,
		String roomid, int num, String marktime, boolean isview) {
	GetLiveRoomInfoDao mDao= new GetLiveRoomInfoDao(context, userid, type, companyid, roomid, num, marktime);
	mDao.mapperJson(isview);
}

/**
 * Four Strings in the order company, phonenum, title, name.
 */
@Override
public void setpublicinterviewerinfo(String company, String phonenum,
		String title, String name, boolean isview) {
	SetPublicInterviewerInfoDao mDao= new SetPublicInterviewerInfoDao(context, company, phonenum, title, name);
	mDao.mapperJson(isview);
}

@Override
public void resultInterview(String interviewerId, String id, int type,
		boolean isview) {
	ResultInterviewDao mDao = new ResultInterviewDao(context, interviewerId, id, type);
	mDao.mapperJson(isview);
}

@Override
public void editEnterprisePage(HashMap<String, Object> map, boolean isview) {
	EditEnterprisepageDao mDao = new EditEnterprisepageDao(context, map);
	mDao.mapperJson(isview);
}

/**
 * The ImageTextInfo list is passed as the same ArrayList object after the user id.
 */
@Override
public void editEnterprisePagefile(String userid,
		ArrayList<ImageTextInfo> list, boolean isview) {
	EditEnterprisepagefileDao mDao = new EditEnterprisepagefileDao(context, userid, list);
	mDao.mapperJson(isview);
}

@Override
public void livequestion(String userid, String joborder, String content,
		boolean isview) {
	LiveQuestionDao mDao = new LiveQuestionDao(context, userid, joborder, content);
	mDao.mapperJson(isview);
}

@Override
public void answerlivequestion(String userid, String liveid, boolean isview) {
	AnswerLiveQuestionDao mDao = new AnswerLiveQuestionDao(context, userid, liveid);
	mDao.mapperJson(isview);
}

/**
 * type and type1 are adjacent ints between joborder and marktime.
 */
@Override
public void getlivequestion(String userid, String joborder, int type,
		int type1, String marktime, boolean isview) {
	GetLiveQuestionDao mDao = new GetLiveQuestionDao(context, userid, joborder, type, type1,marktime);
	mDao.mapperJson(isview);
}

@Override
public void getliveaquestion(String userid, String joborder, boolean isview) {
	GetLiveAQuestionDao  mDao = new GetLiveAQuestionDao(context, userid, joborder);
	mDao.mapperJson(isview);
}

@Override
public void praisecompany(String userid, String jobfairid, boolean isview) {
	PraiseCompanyDao mDao = new PraiseCompanyDao(context, userid, jobfairid);
	mDao.mapperJson(isview);
}

/**
 * Paged by type and marktime after the two ids. getactcommentlist below has the same shape.
 */
@Override
public void getcompanycommentlist(String userid, String jobfairid,int type,String marktime, boolean isview) {
	GetCompanyCommentListDao mDao = new GetCompanyCommentListDao(context, userid, jobfairid,type,marktime);
	mDao.mapperJson(isview);
}

@Override
public void commentcompany(String userid, String jobfairid, String content,
		boolean isview) {
	CommentCompanyDao mDao = new CommentCompanyDao(context, userid, jobfairid, content);
	mDao.mapperJson(isview);
}

@Override
public void commentactivity(String userid, String jobfairid, String content,
		boolean isview) {
	CommentActivityDao mDao = new CommentActivityDao(context, userid, jobfairid, content);
	mDao.mapperJson(isview);
}

@Override
public void getactcommentlist(String userid, String jobfairid,int type, String marktime,
		boolean isview) {
	GetActCommentListDao mDao = new GetActCommentListDao(context, userid, jobfairid,type,marktime);
	mDao.mapperJson(isview);
}

@Override
public void getRecommedJobCode(String userid, String jobfairid,
		boolean isview) {
	GetRecommedJobCodeDao mDao = new GetRecommedJobCodeDao(context, userid, jobfairid);
	mDao.mapperJson(isview);
	
}

@Override
public void getlivevisitsnum(String userid, String jobfairid, boolean isview) {
	GetLiveVisitSnumDao mDao = new GetLiveVisitSnumDao(context, userid, jobfairid);
	mDao.mapperJson(isview);
}

/**
 * The type int is the only value sent with the context.
 */
@Override
public void getSplashImg(int type, boolean isview) {
	GetSplashImgDao mDao = new GetSplashImgDao(context,type);
	mDao.mapperJson(isview);
}

/**
 * isview is accepted but not used; mapperJson always receives true here. The same holds for
 * closeStream and checkLiveStatus, so callers of these three cannot change the flag.
 */
@Override
public void requestStreamId(String uuid, String userid, String jobfairid,
		int type,  String name, String code,int roomtype,boolean isview) {
	RequestStreamIdDao mDao = new RequestStreamIdDao(context,uuid,userid,jobfairid,
			type,name,code,roomtype);
	mDao.mapperJson(true);
}

@Override
public void closeStream(String jobfairid,String streamid,int type,boolean isview) {
	CloseStreamDao mDao = new CloseStreamDao(context,jobfairid,streamid,type);
	mDao.mapperJson(true);
}

/**
 * num and type are adjacent ints at the end of the argument list. As in requestStreamId,
 * mapperJson gets true whatever the caller passes.
 */
@Override
public void checkLiveStatus(String jobfairid, String companyid,
		String userid, int num,int type, boolean isview) {
	CheckLiveStatusDao mdao = new CheckLiveStatusDao(context, jobfairid, companyid, userid, num,type);
	mdao.mapperJson(true);
}

@Override
public void joinLiveVisits(String userid, String id, boolean isview) {
	JoinLiveVisitsDao mDao = new JoinLiveVisitsDao(context, userid, id);
	mDao.mapperJson(isview);
}

@Override
public void leaveLiveVisits(String userid, String id, boolean isview) {
	LeaveLiveVisitsDao mDao = new LeaveLiveVisitsDao(context, userid, id);
	mDao.mapperJson(isview);
}

@Override
public void getLiveroomAudience(String userid, String jobfairid,int type,
		String marktime, boolean isview) {
	GetLiveroomAudienceDao mDao = new GetLiveroomAudienceDao(context, userid, jobfairid,type,marktime);
	mDao.mapperJson(isview);
}

@Override
public void getcompanyid(String mobile, boolean isview) {
	GetCompanyIdDao mDao = new GetCompanyIdDao(context, mobile);
	mDao.mapperJson(isview);
}

@Override
public void deleteliveinfo(String userid, String mid, boolean isview) {
	DeleteLiveInfoDao mDao = new  DeleteLiveInfoDao(context, userid, mid);
	mDao.mapperJson(isview);
}

@Override
public void getsysparam(boolean isview) {
	GetsysparamDao mDao = new  GetsysparamDao(context);
	mDao.mapperJson(isview);
}

/**
 * type and flag are adjacent ints sent with the user id, with no message id, unlike handlemymsg.
 */
@Override
public void handlebulkmymsg(String userid, int type, int flag, boolean isview) {
	HandlebulkmymsgDao mDao = new HandlebulkmymsgDao(context, userid, type, flag);
	mDao.mapperJson(isview);
}

@Override
public void getrequestjoblist(String userid, int type, String marktime,
		boolean isview) {
	GetRequestJobListDao mDao = new GetRequestJobListDao(context, userid, type, marktime);
	mDao.mapperJson(isview);
}

/**
 * The DeleteRequestJobItem list is passed on as the same ArrayList object and is not checked for
 * emptiness here.
 */
@Override
public void deleterequestjoblist(String userid,
		ArrayList<DeleteRequestJobItem> list, boolean isview) {
	DeleteRequestJobListDao mDao = new DeleteRequestJobListDao(context, userid, list);
	mDao.mapperJson(isview);
}

/**
 * Seven values; liveroomtype is the only int and sits between urlkey and opentime.
 */
@Override
public void sendliveorder(String userid, String mid, String title,
		String urlkey, int liveroomtype, String opentime, String contactway,
		boolean isview) {
	SendLiveOrderDao mDao = new SendLiveOrderDao(context, userid, mid, title, urlkey, liveroomtype, opentime, contactway);
	mDao.mapperJson(isview);
}

@Override
public void getmyliveorder(String userid, String companyid, boolean isview) {
	GetMyLiveOrderDao mDao = new GetMyLiveOrderDao(context, userid, companyid);
	mDao.mapperJson(isview);
}

/**
 * The CompanyAdvertiseItem list is passed as the same ArrayList object after userid and companyid.
 */
@Override
public void editcompanypiclist(String userid, String companyid,
		ArrayList<CompanyAdvertiseItem> list, boolean isview) {
	EditCompanyPicListDao mDao = new EditCompanyPicListDao(context, userid, companyid, list);
	mDao.mapperJson(isview);
}

@Override
public void getcompanypiclist(String phonenum, boolean isview) {
	GetCompanyPicListDao mDao = new GetCompanyPicListDao(context,phonenum);
	mDao.mapperJson(isview);
}

/**
 * pwd comes first and userid last, the reverse of the userid-first order used by most calls here.
 */
@Override
public void editmobile(String pwd, String code, String phonenum,
		String userid, boolean isview) {
	EditMobileDao mDao = new EditMobileDao(context,pwd,code,phonenum,userid);
	mDao.mapperJson(isview);
}

/**
 * type is an int after token and uuid. scloginconfirm below sends its own token string and uuid.
 */
@Override
public void sclogin(String token, String uuid, int type, boolean isview) {
	ScloginDao mDao = new ScloginDao(context,token,uuid,type);
	mDao.mapperJson(isview);
}

@Override
public void scloginconfirm(String sctoken, String uuid, boolean isview) {
	ScloginConfirmDao mDao = new ScloginConfirmDao(context, sctoken, uuid);
	mDao.mapperJson(isview);
}

/**
 * This method and the next two take only a jobfairid, each building a different DAO.
 */
@Override
public void getLiveOrderById(String jobfairid, boolean isview) {
	GetLiveOrderByIdDao mDao = new GetLiveOrderByIdDao(context, jobfairid);
	mDao.mapperJson(isview);
}

@Override
public void deleteLiveOrderById(String jobfairid, boolean isview) {
	DeleteLiveOrderByIdDao mDao = new DeleteLiveOrderByIdDao(context,jobfairid);
	mDao.mapperJson(isview);
}

@Override
public void cancelLiveOrderById(String jobfairid, boolean isview) {
	CancelLiveOrderByIdDao mDao = new CancelLiveOrderByIdDao(context,jobfairid);
	mDao.mapperJson(isview);
}

/**
 * The order is userid, marktime, flag, num. The count comes last here.
 */
@Override
public void getLiveOrderLists(String userid, String marktime, String flag,
		int num, boolean isview) {
	GetLiveOrderListsDao mDao = new GetLiveOrderListsDao(context,userid,marktime,flag,num);
	mDao.mapperJson(isview);
}

@Override
public void setjobstatus(String userid, String jobfairid, int status,
		boolean isview) {
	SetJobStatusDao mDao = new SetJobStatusDao(context,userid,jobfairid,status);
	mDao.mapperJson(isview);
}

/**
 * msgtype and type are adjacent ints before marktime, and no page count is sent.
 */
@Override
public void getmymsgnew(String userid, int msgtype, int type, String marktime,
		boolean isview) {
	GetMyMsgNewDao mDao = new GetMyMsgNewDao(context,userid,msgtype,type,marktime);
	mDao.mapperJson(isview);
}

// The older argument lists the old screens still call; missing values take the DAO's defaults.
@Override
public void getMsgCode(String phoneNum, boolean isView) {
	// Calls the four-argument overload with sign 0 and an empty access token. A change to the full
	// form therefore changes this path too.
	getMsgCode(phoneNum, 0, "", isView);
}

@Override
public void getPublishJobs(String userid, boolean isView) {
	// Calls the three-argument form with an empty flag string.
	getPublishJobs(userid, "", isView);
}

@Override
public void requestJob(String userid, String id, String jobinfoid, boolean isView) {
	// Calls the five-argument requestJob by position: userid, id and jobinfoid fill its first
	// three slots, and an empty string fills the last.
	requestJob(userid, id, jobinfoid, "", isView);
}

@Override
public void searchJob(int num, String marktime, String keyword, String city, String jobname, int jobtype, int salary,
		int rworkage, boolean isView) {
	// searchMap sets seven keys and jobtype is added, giving eight. For example, num 10, marktime
	// t0, keyword a, city b, jobname c, jobtype 2, salary 3 and rworkage 1 produce num=10,
	// marktime=t0, keyword=a, city=b, jobname=c, salary=3, rworkage=1, jobtype=2. The ints are
	// autoboxed to Integer.
	HashMap<String, Object> map = searchMap(num, marktime, keyword, city, jobname, salary, rworkage);
	map.put("jobtype", jobtype);
	searchJob(map, isView);
}

@Override
public void searchPeople(int num, String marktime, String userid, String keyword, String city, String jobname,
		String education, int agerange, int rworkage, boolean isView) {
	// This overload has no salary parameter, so searchMap stores 0 under salary. Adding userid,
	// education and agerange brings the map to ten keys before it goes to the map form.
	HashMap<String, Object> map = searchMap(num, marktime, keyword, city, jobname, 0, rworkage);
	map.put("userid", userid);
	map.put("education", education);
	map.put("agerange", agerange);
	searchPeople(map, isView);
}

/**
 * A new HashMap is built on every call, so the two overloads never share a map. Null strings are
 * stored as null values, which HashMap allows. A later put with an existing key would replace the
 * value set here.
 */
private HashMap<String, Object> searchMap(int num, String marktime, String keyword, String city, String jobname,
		int salary, int rworkage) {
	HashMap<String, Object> map = new HashMap<String, Object>();
	map.put("num", num);
	map.put("marktime", marktime);
	map.put("keyword", keyword);
	map.put("city", city);
	map.put("jobname", jobname);
	map.put("salary", salary);
	map.put("rworkage", rworkage);
	return map;
}

/**
 * Sends userid and id to GetHerohuiinfoDao, in that order.
 */
@Override
public void getHerohuiinfo(String userid, String id, boolean isView) {
	GetHerohuiinfoDao mDao = new GetHerohuiinfoDao(context, userid, id);
	mDao.mapperJson(isView);
}

}
