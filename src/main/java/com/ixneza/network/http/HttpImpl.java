/*
 * Implements the Http interface as a thin dispatcher. Nearly every method builds one protocol Dao
 * from the held Context and its own arguments, then calls mapperJson on it with the caller's
 * refresh flag. The methods return void, so any result reaches callers only through what the Daos
 * do, never through a return value here. A single shared instance is kept in a static field and
 * created lazily by getInstance from the application context. Only that Context is kept between
 * calls, and no method needs another to run first; getAreaList skips its request when
 * AreaParseHelper already holds province data, and three live-stream methods ignore the flag and
 * pass true.
 */
package com.ixneza.network.http;

import android.content.Context;

import com.ixneza.classes.EducationList;
import com.ixneza.classes.MainProductItem;
import com.ixneza.classes.ProjectList;
import com.ixneza.classes.WorkList;
import com.ixneza.network.protocol.dao.AddInformationCommentDao;
import com.ixneza.network.protocol.dao.AddPostNewAddressDao;
import com.ixneza.network.protocol.dao.AddQuestionDao;
import com.ixneza.network.protocol.dao.AddvideoresumeDao;
import com.ixneza.network.protocol.dao.AmountWithdrawDao;
import com.ixneza.network.protocol.dao.AnswerLiveQuestionDao;
import com.ixneza.network.protocol.dao.AnswerQuestionDao;
import com.ixneza.network.protocol.dao.AppraiseDao;
import com.ixneza.network.protocol.dao.AppraiseRDao;
import com.ixneza.network.protocol.dao.AttentionDao;
import com.ixneza.network.protocol.dao.BasicInfoDao;
import com.ixneza.network.protocol.dao.BatchCancelAttentionDao;
import com.ixneza.network.protocol.dao.BatchMessageDao;
import com.ixneza.network.protocol.dao.BatchUpdateMainProductsDao;
import com.ixneza.network.protocol.dao.BindAccountDao;
import com.ixneza.network.protocol.dao.CancelLiveOrderByIdDao;
import com.ixneza.network.protocol.dao.CheckLiveStatusDao;
import com.ixneza.network.protocol.dao.CheckcodeDao;
import com.ixneza.network.protocol.dao.CloseStreamDao;
import com.ixneza.network.protocol.dao.CollectionDao;
import com.ixneza.network.protocol.dao.CommentActivityDao;
import com.ixneza.network.protocol.dao.CommentCompanyDao;
import com.ixneza.network.protocol.dao.CompanyrzDao;
import com.ixneza.network.protocol.dao.DeleteGainDao;
import com.ixneza.network.protocol.dao.DeleteJobDao;
import com.ixneza.network.protocol.dao.DeleteLiveOrderByIdDao;
import com.ixneza.network.protocol.dao.DeletePostNewAddressDao;
import com.ixneza.network.protocol.dao.DeleteRequestJobListDao;
import com.ixneza.network.protocol.dao.DeleteminviteDao;
import com.ixneza.network.protocol.dao.DeletepvDao;
import com.ixneza.network.protocol.dao.DiscoveryShowListDao;
import com.ixneza.network.protocol.dao.DownloadResumeDao;
import com.ixneza.network.protocol.dao.EditCompanyInfoDao;
import com.ixneza.network.protocol.dao.EditCompanyPicListDao;
import com.ixneza.network.protocol.dao.EditEnterprisepageDao;
import com.ixneza.network.protocol.dao.EditMobileDao;
import com.ixneza.network.protocol.dao.EnterpriseDao;
import com.ixneza.network.protocol.dao.GetActCommentListDao;
import com.ixneza.network.protocol.dao.GetAdvertinfoDao;
import com.ixneza.network.protocol.dao.GetAmountRecordsDao;
import com.ixneza.network.protocol.dao.GetApplicantInfoDao;
import com.ixneza.network.protocol.dao.GetApplicantListDao;
import com.ixneza.network.protocol.dao.GetAreaDao;
import com.ixneza.network.protocol.dao.GetCompanyCommentListDao;
import com.ixneza.network.protocol.dao.GetCompanyGainListDao;
import com.ixneza.network.protocol.dao.GetCompanyIdDao;
import com.ixneza.network.protocol.dao.GetCompanyInfoDao;
import com.ixneza.network.protocol.dao.GetCompanyManagerInfoDao;
import com.ixneza.network.protocol.dao.GetCompanyPicListDao;
import com.ixneza.network.protocol.dao.GetCompanyTalDao;
import com.ixneza.network.protocol.dao.GetCompanyidBymsgidDao;
import com.ixneza.network.protocol.dao.GetCompanyrzDao;
import com.ixneza.network.protocol.dao.GetDiscussDao;
import com.ixneza.network.protocol.dao.GetEnterprisePageDao;
import com.ixneza.network.protocol.dao.GetFamousListDao;
import com.ixneza.network.protocol.dao.GetInterviewAppraiseDao;
import com.ixneza.network.protocol.dao.GetInterviewJobDao;
import com.ixneza.network.protocol.dao.GetInterviewRecordDao;
import com.ixneza.network.protocol.dao.GetInterviewRecordDetailDao;
import com.ixneza.network.protocol.dao.GetInterviewReportDao;
import com.ixneza.network.protocol.dao.GetInterviewerDao;
import com.ixneza.network.protocol.dao.GetInterviewerIntentionDao;
import com.ixneza.network.protocol.dao.GetInterviewerJobsDao;
import com.ixneza.network.protocol.dao.GetJobInfoDao;
import com.ixneza.network.protocol.dao.GetJobListDao;
import com.ixneza.network.protocol.dao.GetJobfairJobsDao;
import com.ixneza.network.protocol.dao.GetJobfairpeopleDao;
import com.ixneza.network.protocol.dao.GetJobfaridInfoDao;
import com.ixneza.network.protocol.dao.GetJoblistVersionDao;
import com.ixneza.network.protocol.dao.GetLiveAQuestionDao;
import com.ixneza.network.protocol.dao.GetLiveOrderByIdDao;
import com.ixneza.network.protocol.dao.GetLiveOrderListsDao;
import com.ixneza.network.protocol.dao.GetLiveQuestionDao;
import com.ixneza.network.protocol.dao.GetLiveRoomDao;
import com.ixneza.network.protocol.dao.GetLiveRoomInfoDao;
import com.ixneza.network.protocol.dao.GetLiveVisitSnumDao;
import com.ixneza.network.protocol.dao.GetLiveorderListDao;
import com.ixneza.network.protocol.dao.GetLiveroomAudienceDao;
import com.ixneza.network.protocol.dao.GetMainProductsDao;
import com.ixneza.network.protocol.dao.GetMainlistDao;
import com.ixneza.network.protocol.dao.GetMorecompanyDao;
import com.ixneza.network.protocol.dao.GetMsgCodeDao;
import com.ixneza.network.protocol.dao.GetNohandleMsgDao;
import com.ixneza.network.protocol.dao.GetNohandlesysnumDao;
import com.ixneza.network.protocol.dao.GetObtinResumeDao;
import com.ixneza.network.protocol.dao.GetPostNewAddressDao;
import com.ixneza.network.protocol.dao.GetPublishJobsDao;
import com.ixneza.network.protocol.dao.GetReportTalentsDao;
import com.ixneza.network.protocol.dao.GetRequestJobListDao;
import com.ixneza.network.protocol.dao.GetResumeIdentityDao;
import com.ixneza.network.protocol.dao.GetResumeIntegrityDao;
import com.ixneza.network.protocol.dao.GetShowDao;
import com.ixneza.network.protocol.dao.GetSplashImgDao;
import com.ixneza.network.protocol.dao.GetSysmessageListDao;
import com.ixneza.network.protocol.dao.GetSystemPhotoListDao;
import com.ixneza.network.protocol.dao.GetSystemmsgDao;
import com.ixneza.network.protocol.dao.GetTalentDetailDao;
import com.ixneza.network.protocol.dao.GetTalentsListDao;
import com.ixneza.network.protocol.dao.GetTokenDao;
import com.ixneza.network.protocol.dao.GetUserInfoDao;
import com.ixneza.network.protocol.dao.GetUserIntentionDao;
import com.ixneza.network.protocol.dao.GetUserInterviewRecordDao;
import com.ixneza.network.protocol.dao.GeteinterviewinfoDao;
import com.ixneza.network.protocol.dao.GeteinterviewlistDao;
import com.ixneza.network.protocol.dao.GetexamplevideoDao;
import com.ixneza.network.protocol.dao.GetlogintokenDao;
import com.ixneza.network.protocol.dao.GetointerviewinfoDao;
import com.ixneza.network.protocol.dao.GetointerviewlistDao;
import com.ixneza.network.protocol.dao.GetquestionforjobDao;
import com.ixneza.network.protocol.dao.GetsysparamDao;
import com.ixneza.network.protocol.dao.GetvideoresumeDao;
import com.ixneza.network.protocol.dao.HandlemymsgDao;
import com.ixneza.network.protocol.dao.IdentityAuthDao;
import com.ixneza.network.protocol.dao.IdentityDao;
import com.ixneza.network.protocol.dao.InformationCommentListDao;
import com.ixneza.network.protocol.dao.InformationDetailDao;
import com.ixneza.network.protocol.dao.InformationListDao;
import com.ixneza.network.protocol.dao.InterviewEndDao;
import com.ixneza.network.protocol.dao.InterviewRefuseDao;
import com.ixneza.network.protocol.dao.InterviewStartDao;
import com.ixneza.network.protocol.dao.InterviewerAuditStatusDao;
import com.ixneza.network.protocol.dao.InterviewerIdentityDao;
import com.ixneza.network.protocol.dao.InviteInterviewDao;
import com.ixneza.network.protocol.dao.JUHERequestIdCardDao;
import com.ixneza.network.protocol.dao.JobAnswerlistDao;
import com.ixneza.network.protocol.dao.JobinviteListDao;
import com.ixneza.network.protocol.dao.JoinLiveVisitsDao;
import com.ixneza.network.protocol.dao.LeaveLiveVisitsDao;
import com.ixneza.network.protocol.dao.LiveQuestionDao;
import com.ixneza.network.protocol.dao.LoginDao;
import com.ixneza.network.protocol.dao.MinvitelistDao;
import com.ixneza.network.protocol.dao.NewEditResumeDao;
import com.ixneza.network.protocol.dao.OLoginDao;
import com.ixneza.network.protocol.dao.ORegisterDao;
import com.ixneza.network.protocol.dao.OpenDao;
import com.ixneza.network.protocol.dao.PraiseDao;
import com.ixneza.network.protocol.dao.PriaseCommentDao;
import com.ixneza.network.protocol.dao.RegisterDao;
import com.ixneza.network.protocol.dao.RemoveResumeDao;
import com.ixneza.network.protocol.dao.RequestJobDao;
import com.ixneza.network.protocol.dao.RequestJobfairDao;
import com.ixneza.network.protocol.dao.RequestStreamIdDao;
import com.ixneza.network.protocol.dao.ResetPasswordDao;
import com.ixneza.network.protocol.dao.ResultInterviewDao;
import com.ixneza.network.protocol.dao.ResumeIdentifyDao;
import com.ixneza.network.protocol.dao.ResumeIdentityDao;
import com.ixneza.network.protocol.dao.SaveIntervieReportDao;
import com.ixneza.network.protocol.dao.SaveInterviewerIntentionDao;
import com.ixneza.network.protocol.dao.SaveInvitecodeDao;
import com.ixneza.network.protocol.dao.SaveUserIntentionDao;
import com.ixneza.network.protocol.dao.SaveWechatShareDao;
import com.ixneza.network.protocol.dao.ScloginConfirmDao;
import com.ixneza.network.protocol.dao.ScloginDao;
import com.ixneza.network.protocol.dao.SearchJobDao;
import com.ixneza.network.protocol.dao.SearchPeopleDao;
import com.ixneza.network.protocol.dao.SendFeedbackDao;
import com.ixneza.network.protocol.dao.SendLiveOrderDao;
import com.ixneza.network.protocol.dao.SetInterviewerSecrecyDao;
import com.ixneza.network.protocol.dao.SetJobStatusDao;
import com.ixneza.network.protocol.dao.SetLoginIdentityDao;
import com.ixneza.network.protocol.dao.SetPasswordDao;
import com.ixneza.network.protocol.dao.SetPublicInterviewerInfoDao;
import com.ixneza.network.protocol.dao.SetvideoresumeDao;
import com.ixneza.network.protocol.dao.ShowApplicantInfoDao;
import com.ixneza.network.protocol.dao.ShowApplicantListDao;
import com.ixneza.network.protocol.dao.ShowResumeInfoDao;
import com.ixneza.network.protocol.dao.SmsLoginDao;
import com.ixneza.network.protocol.dao.UpdateInterviewerDao;
import com.ixneza.network.protocol.dao.UpdateJobDao;
import com.ixneza.network.protocol.dao.UpdatePostNewAddressDao;
import com.ixneza.network.protocol.dao.UploadShowInfoDao;
import com.ixneza.network.protocol.dao.VersionInfoGetDao;
import com.ixneza.network.protocol.dao.WechatShareInfoDao;
import com.ixneza.network.protocol.request.DeleteRequestJobItem;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.ui.enterprise.info.CompanyAdvertiseItem;
import com.ixneza.widget.bean.AreaParseHelper;
import com.ixneza.widget.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Http相关接口实现：
 */
public class HttpImpl implements Http {

    /**
     * Context handed to every Dao constructor in this class. It is set once in the constructor and
     * never reassigned here, so all Daos built by one instance share it. When the instance comes
     * from getInstance it is the application context rather than whatever the caller held.
     */
    private Context context;

    /**
     * Lazily created shared instance. It stays null until the first getInstance call and is never
     * cleared or replaced here, so once set it lives for the rest of the process.
     */
    private static HttpImpl httpImpl = null;

    /**
     * The constructor is public, so callers can also build separate instances outside the
     * singleton. Such an instance keeps the given context as it is, without switching to the
     * application context the way getInstance does.
     */
    public HttpImpl(Context context) {

        this.context = context;
    }

    /**
     * Synchronized on the class, so two threads making the first call at the same moment cannot
     * both see null and create two instances. The context argument matters only on the first
     * successful call; every later call returns the stored instance and ignores its own argument.
     */
    public synchronized static HttpImpl getInstance(Context context) {
        if (httpImpl == null) {
            // getApplicationContext is taken so the static field does not keep an Activity alive
            // after it is destroyed. A null context passed on this first call throws a
            // NullPointerException here and leaves the field null.
            httpImpl = new HttpImpl(context.getApplicationContext());
        }
        return httpImpl;
    }

    /**
     * 获取专访/资讯/体验列表
     */
    @Override
    public void getInformationList(String iv_id, int offset, int limit, boolean isUpdate) {
        // offset comes before limit in this call. Swapping two int or two String arguments still
        // compiles, so the positional order must match the Dao constructor's exactly.
        InformationListDao mDao = new InformationListDao(context, iv_id, offset, limit);
        // mapperJson's outcome is not returned to the caller; this method completes as soon as the
        // call comes back.
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取专访/资讯/体验详情
     */
    @Override
    public void getInformationDetail(String iv_id, String informationid, boolean isUpdate) {
        // iv_id and informationid are both Strings and go in this order; the types cannot catch a
        // swap.
        InformationDetailDao mDao = new InformationDetailDao(context, iv_id, informationid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 点赞
     */
    @Override
    public void praiseComment(String iv_id, String contentid, boolean isUpdate) {
        // Uses PriaseCommentDao, a different class from the PraiseDao that praise uses further
        // down, so the two like actions travel through separate Daos with different arguments.
        PriaseCommentDao mDao = new PriaseCommentDao(context, iv_id, contentid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取专访/资讯/体验评论列表
     */
    @Override
    public void getInformationCommentList(HashMap<String, Object> map, boolean isUpdate) {
        // The map is handed over as received. Which keys it must hold is settled between the
        // caller and InformationCommentListDao; nothing is checked, added or removed here.
        InformationCommentListDao mDao = new InformationCommentListDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 新增专访/资讯/体验评论
     */
    @Override
    public void addInformationComment(HashMap<String, Object> map, boolean isUpdate) {
        // Like the comment list request, the whole request body comes from the caller's map; an
        // empty or incomplete map is passed on as it is.
        AddInformationCommentDao mDao = new AddInformationCommentDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 设置密码
     */
    @Override
    public void setPassword(String phonenum, String password, boolean isUpdate) {
        // phonenum then password, both Strings, so the order must not change.
        SetPasswordDao mDao = new SetPasswordDao(context, phonenum, password);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取最新任务版本号
     */
    @Override
    public void getJoblistVersion(int version, boolean isUpdate) {
        // The int version from the caller is the only request argument besides the context.
        GetJoblistVersionDao mDao = new GetJoblistVersionDao(context, version);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 是否可以成为面试官
     */
    @Override
    public void getInterviewerAuditStatus(String iv_id, boolean isUpdate) {
        // iv_id is the only argument; the answer comes back through the Dao, not through this void
        // method.
        InterviewerAuditStatusDao mDao = new InterviewerAuditStatusDao(context, iv_id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 认证面试官
     */
    @Override
    public void interviewerIdentity(HashMap<String, Object> map, boolean isUpdate) {
        // The caller assembles every field in the map; this class adds nothing to it.
        InterviewerIdentityDao mDao = new InterviewerIdentityDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取系统头像列表
     */
    @Override
    public void getSystemPhotoList(int type, boolean isUpdate) {
        // type is an int picked by the caller and passed through unchanged.
        GetSystemPhotoListDao mDao = new GetSystemPhotoListDao(context, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 批量读取消息
     */
    @Override
    public void batchReadMessage(String tid, int type, int opttype, boolean isUpdate) {
        // tid is followed by two ints, type and opttype; swapping those two would still compile.
        BatchMessageDao mDao = new BatchMessageDao(context, tid, type, opttype);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取未处理消息条数
     */
    @Override
    public void getUnhandleMsg(String ctid, int type, boolean isUpdate) {
        // ctid and type reach the Dao in the same order as they arrive here.
        GetNohandleMsgDao mDao = new GetNohandleMsgDao(context, ctid, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取我的消息列表
     */
    @Override
    public void getMessageList(String userid, int type, int limit, int offset, boolean isUpdate) {
        // Unlike getInformationList, limit comes before offset in this call, matching the
        // parameter order of this method.
        GetSysmessageListDao mDao = new GetSysmessageListDao(context, userid, type, limit, offset);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取找人详情
     */
    @Override
    public void getTalentDetails(String aid, boolean isUpdate) {
        // aid is the only argument besides the context.
        GetTalentDetailDao mDao = new GetTalentDetailDao(context, aid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取举报的投诉用户
     */
    @Override
    public void getReportTalents(String userid, String job, int limit, int offset, boolean isUpdate) {
        // userid and job are Strings, then limit before offset.
        GetReportTalentsDao mDao = new GetReportTalentsDao(context, userid, job, limit, offset);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取地区列表
     */
    @Override
    public void getAreaList(int type, boolean isUpdate) {
        // 先判断缓存中有无地区信息
        ArrayList<ProvinceBean> allProvinceArea = AreaParseHelper.getInstance().getProvinceBeanArrayList();
        // A non-null, non-empty cached province list means the area data is already loaded, so the
        // method returns before any Dao is built, and isUpdate has no effect. For example, with a
        // cache of 34 provinces and isUpdate true, nothing is requested. Both a null list and an
        // empty list fall through to the request below.
        if (allProvinceArea != null && !allProvinceArea.isEmpty()) {
            return;
        }
        // 无则网络获取
        GetAreaDao mDao = new GetAreaDao(context, type);
        // Reached only when the cache is null or empty; type and isUpdate are used only on this
        // path.
        mDao.mapperJson(isUpdate);
    }

    /**
     * 用户的面试记录
     */
    @Override
    public void getUserInterviewRecords(String userid, int limit, int offset, boolean isUpdate) {
        // limit before offset, matching this method's parameter order.
        GetUserInterviewRecordDao mDao = new GetUserInterviewRecordDao(context, userid, limit, offset);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取面试报告
     */
    @Override
    public void getInterviewReport(String recordid, boolean isUpdate) {
        // recordid is the only argument sent.
        GetInterviewReportDao mDao = new GetInterviewReportDao(context, recordid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 保存面试报告
     */
    @Override
    public void saveInterviewReport(HashMap<String, Object> map, boolean isUpdate) {
        // Request fields come entirely from the caller's map. The Dao class is spelled
        // SaveIntervieReportDao and is used as it stands.
        SaveIntervieReportDao mDao = new SaveIntervieReportDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 面试官的面试记录
     */
    @Override
    public void getInterviewerRecords(String iv_id, int limit, int offset, boolean isUpdate) {
        // Same limit-then-offset order as getUserInterviewRecords, keyed by iv_id instead of
        // userid.
        GetInterviewRecordDao mDao = new GetInterviewRecordDao(context, iv_id, limit, offset);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取面试官对应的职位
     */
    @Override
    public void getInterviewerJobs(String userid1, boolean isUpdate) {
        // The parameter is named userid1 and is passed as the Dao's only argument.
        GetInterviewerJobsDao mDao = new GetInterviewerJobsDao(context, userid1);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 结束面试
     */
    @Override
    public void interviewEnd(String id, boolean isUpdate) {
        // id identifies the interview to end; interviewStart and interviewRefuse take the same
        // single String.
        InterviewEndDao mDao = new InterviewEndDao(context, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 开始面试
     */
    @Override
    public void interviewStart(String id, boolean isUpdate) {
        // Same single-id shape as interviewEnd; any required order between start and end is not
        // enforced in this class.
        InterviewStartDao mDao = new InterviewStartDao(context, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 面试官拒绝面试
     */
    @Override
    public void interviewRefuse(String id, boolean isUpdate) {
        // Only the id is sent, the same as for the start and end calls.
        InterviewRefuseDao mDao = new InterviewRefuseDao(context, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 邀请面试
     */
    @Override
    public void inviteInterview(String iopenid, String inviteuid, String jobname, String jobcontentid, boolean
            isUpdate) {
        // Four String arguments in a row: iopenid, inviteuid, jobname, jobcontentid. A swap
        // between any two would compile and go unnoticed.
        InviteInterviewDao mDao = new InviteInterviewDao(context, iopenid, inviteuid, jobname, jobcontentid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取找人列表
     */
    @Override
    public void getTalentsList(String userid, String job, String jobcontentid, int limit, int offset, boolean isUpdate) {
        // Three Strings, then limit before offset.
        GetTalentsListDao mDao = new GetTalentsListDao(context, userid, job, jobcontentid, limit, offset);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 我要提现
     */
    @Override
    public void amountWithdraw(HashMap<String, Object> map, boolean isUpdate) {
        // The withdrawal details are all in the caller's map; nothing here checks an amount or any
        // other field.
        AmountWithdrawDao mDao = new AmountWithdrawDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取余额明细
     */
    @Override
    public void getAmountRecords(String userid, int num, int offset, boolean isUpdate) {
        // num sits where other list calls put limit, followed by offset.
        GetAmountRecordsDao mDao = new GetAmountRecordsDao(context, userid, num, offset);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取邀请面试官信息
     */
    @Override
    public void getResumeIdentity(String identifyid, boolean isUpdate) {
        // identifyid is the only argument.
        GetResumeIdentityDao mDao = new GetResumeIdentityDao(context, identifyid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 邀请面试官认证面试
     */
    @Override
    public void resumeIdentity(String userid, int status, boolean isUpdate) {
        // status is an int from the caller and is passed through without a range check.
        ResumeIdentityDao mDao = new ResumeIdentityDao(context, userid, status);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获得简历
     */
    @Override
    public void getObtinResume(String userid, boolean isUpdate) {
        // userid is the only argument.
        GetObtinResumeDao mDao = new GetObtinResumeDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 删除简历
     */
    @Override
    public void removeResume(String identifyid, boolean isUpdate) {
        // removeResume and resumeChange both key on identifyid.
        RemoveResumeDao mDao = new RemoveResumeDao(context, identifyid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 更换简历
     */
    @Override
    public void resumeChange(String identifyid, String fileurl, boolean isUpdate) {
        // resumeChange builds a ResumeIdentifyDao, not a ResumeIdentityDao like resumeIdentity
        // above; the two names differ by one letter.
        ResumeIdentifyDao mDao = new ResumeIdentifyDao(context, identifyid, fileurl);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取面试官信息
     */
    @Override
    public void getInterviewer(String userid, boolean isUpdate) {
        // userid is the only argument.
        GetInterviewerDao mDao = new GetInterviewerDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 编辑面试官信息
     */
    @Override
    public void updateInterviewer(HashMap<String, Object> map, boolean isUpdate) {
        // Edits arrive as a map built by the caller and are passed on unchanged.
        UpdateInterviewerDao mDao = new UpdateInterviewerDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 根据消息id获取公司id用于跳转
     */
    @Override
    public void getCompanyidBymsgid(String msgid, boolean isUpdate) {
        // msgid is the only argument sent.
        GetCompanyidBymsgidDao mDao = new GetCompanyidBymsgidDao(context, msgid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取有未处理消息条数
     */
    @Override
    public void getNohandleSystemnum(String cntid, boolean isUpdate) {
        // The parameter is spelled cntid here, unlike ctid in getUnhandleMsg, and is the only
        // argument.
        GetNohandlesysnumDao mDao = new GetNohandlesysnumDao(context, cntid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 登录到视频服务器
     */
    @Override
    public void getLogintoken(String phonenum, boolean isUpdate) {
        // phonenum is the only argument.
        GetlogintokenDao mDao = new GetlogintokenDao(context, phonenum);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取在线面试订单列表
     */
    @Override
    public void getLiveorderlist(String userid, int type, int num, String marktime, boolean isUpdate) {
        // This list pages with num and a marktime String instead of an offset, after userid and
        // type.
        GetLiveorderListDao mDao = new GetLiveorderListDao(context, userid, type, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 意见反馈
     */
    @Override
    public void sendFeedback(String userid, String email, String phonestr, String contentstr, String os, String
            version, String
            browser, String ch, boolean isUpdate) {
        // Eight String arguments passed by position, from userid to ch. Their order must match
        // SendFeedbackDao's constructor exactly, since the types give no protection.
        SendFeedbackDao mDao = new SendFeedbackDao(context, userid, email, phonestr, contentstr, os, version, browser,
                ch);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 校验验证码
     */
    @Override
    public void checkcode(String phonenum, String msgcode, boolean isUpdate) {
        // phonenum before msgcode.
        CheckcodeDao mDao = new CheckcodeDao(context, phonenum, msgcode);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取邀请应聘列表
     */
    @Override
    public void getJobinviteList(String userid, String jobinfoid, int isregist, int num, String marktime, boolean isUpdate) {
        // userid, jobinfoid, the int isregist, then num and marktime.
        JobinviteListDao mDao = new JobinviteListDao(context, userid, jobinfoid, isregist, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取投递列表
     */
    @Override
    public void getJobanswerList(String userid, String jobinfoid, int isregist, int num, String marktime, boolean isUpdate) {
        // Same argument shape and order as getJobinviteList, sent through JobAnswerlistDao
        // instead.
        JobAnswerlistDao mDao = new JobAnswerlistDao(context, userid, jobinfoid, isregist, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取系统消息列表
     */
    @Override
    public void getSystemmsg(String userid, int num, String marktime, boolean isUpdate) {
        // num then marktime, after userid.
        GetSystemmsgDao mDao = new GetSystemmsgDao(context, userid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 处理消息接口
     */
    @Override
    public void handlemymsg(String mcid, String flowid, int type, boolean isUpdate) {
        // mcid and flowid are Strings, then the int type.
        HandlemymsgDao mDao = new HandlemymsgDao(context, mcid, flowid, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 注册
     */
    @Override
    public void register(String phonenum, String password, String code, boolean isUpdate) {
        // phonenum, password, code in that order, all Strings.
        RegisterDao mDao = new RegisterDao(context, phonenum, password, code);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 登录
     */
    @Override
    public void login(String phonenum, String password, boolean isUpdate) {
        // phonenum before password.
        LoginDao mDao = new LoginDao(context, phonenum, password);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取主页数据
     */
    @Override
    public void getMainlist(HashMap<String, Object> map, boolean isUpdate) {
        // Home page filters come from the caller's map and are passed on unchanged.
        GetMainlistDao mDao = new GetMainlistDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 第三方登录
     */
    @Override
    public void ologin(String id, boolean isUpdate) {
        // The single id is the only value sent for this login.
        OLoginDao mDao = new OLoginDao(context, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 重置密码
     */
    @Override
    public void resetPassword(String phonenum, String password, String msgcode, boolean isUpdate) {
        // Note the order: password comes before msgcode here, while setPassword takes no code at
        // all.
        ResetPasswordDao mDao = new ResetPasswordDao(context, phonenum, password, msgcode);
        mDao.mapperJson(isUpdate);
    }

    /**
     * token 验证
     */
    @Override
    public void getToken(String phonenum, int type, boolean isUpdate) {
        // type is an int sent with phonenum.
        GetTokenDao mDao = new GetTokenDao(context, phonenum, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * No extra rule here: iopenid then inviteopenid go to SaveInvitecodeDao and mapperJson runs
     * with the caller's flag.
     */
    @Override
    public void saveInviteCode(String iopenid, String inviteopenid, boolean isUpdate) {
        SaveInvitecodeDao mDao = new SaveInvitecodeDao(context, iopenid, inviteopenid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取验证码
     */
    @Override
    public void getMsgCode(String phonenum, int type, String token, boolean istupdate) {
        GetMsgCodeDao mDao = new GetMsgCodeDao(context, phonenum, type, token);
        // The flag parameter is named istupdate but is passed to mapperJson the same way isUpdate
        // is elsewhere; token is the last constructor argument.
        mDao.mapperJson(istupdate);
    }

    /**
     * 版本升级
     */
    @Override
    public void VersionInfoGet(boolean isUpdate) {
        // Takes no arguments besides the context.
        VersionInfoGetDao mDao = new VersionInfoGetDao(context);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 待应聘列表
     */
    @Override
    public void showApplicantList(String aid, String jid, int jobtype, String city, int num, String id, boolean
            isUpdate) {
        // aid and jid Strings, int jobtype, city, int num, then id; two ints separated by a String
        // make swaps less likely but the String order still matters.
        ShowApplicantListDao mDao = new ShowApplicantListDao(context, aid, jid, jobtype, city, num, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 查看候选人资料
     */
    @Override
    public void showApplicantInfo(String userid, String aid, boolean isUpdate) {
        // userid before aid.
        ShowApplicantInfoDao mDao = new ShowApplicantInfoDao(context, userid, aid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 职位搜索
     */
    @Override
    public void getJobList(String userid, int type, String city, int num, String marktime, boolean isUpdate) {
        // num and marktime page the list, after the int type and city.
        GetJobListDao mDao = new GetJobListDao(context, userid, type, city, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 根据职位获取详情
     */
    @Override
    public void getJobInfo(String userid, String jid, boolean isUpdate) {
        // userid before jid.
        GetJobInfoDao mDao = new GetJobInfoDao(context, userid, jid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 根据条件搜索人选
     */
    @Override
    public void searchPeople(HashMap<String, Object> map, boolean isUpdate) {
        // Search criteria all live in the caller's map.
        SearchPeopleDao mDao = new SearchPeopleDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 职场搜索
     */
    @Override
    public void searchJob(HashMap<String, Object> map, boolean isUpdate) {
        // Same map pass-through as searchPeople, but through SearchJobDao.
        SearchJobDao mDao = new SearchJobDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 关注操作
     */
    @Override
    public void attention(int attentiontype, String userid, String id, int type, boolean isUpdate) {
        // Two ints bracket the Strings: attentiontype first, type last.
        AttentionDao mDao = new AttentionDao(context, attentiontype, userid, id, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 看啥们动态接口
     */
    @Override
    public void discoveryShowList(String userid, String city, int type, String jobfarid, int num, String marktime,
            boolean isUpdate) {
        // num and marktime page the list; jobfarid is spelled as it is elsewhere in this class.
        DiscoveryShowListDao mDao = new DiscoveryShowListDao(context, userid, city, type, jobfarid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * D.获取朋友圈讨论列表
     */
    @Override
    public void getDiscuss(String id, int num, String marktime, boolean isUpdate) {
        // id, then num and marktime for paging.
        GetDiscussDao mDao = new GetDiscussDao(context, id, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 评论
     */
    @Override
    public void appraise(String id, String userid, String content, boolean isUpdate) {
        // id before userid here, the reverse of the order many other methods use.
        AppraiseDao mDao = new AppraiseDao(context, id, userid, content);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 收藏
     */
    @Override
    public void collection(String userid, String id, int qtype, int type, boolean isUpdate) {
        // qtype comes before type; both are ints, so a swap would compile.
        CollectionDao mDao = new CollectionDao(context, userid, id, qtype, type);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 点赞
     */
    @Override
    public void praise(String userid, String id, boolean isUpdate) {
        // PraiseDao takes userid and id only, unlike praiseComment, which takes iv_id and
        // contentid.
        PraiseDao mDao = new PraiseDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 明星列表接口
     */
    @Override
    public void getFamousList(String userid, String id, String companyid, int num, String marktime, boolean isUpdate) {
        // Three Strings, then num and marktime.
        GetFamousListDao mDao = new GetFamousListDao(context, userid, id, companyid, num, marktime);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 申请职位
     */
    @Override
    public void requestJob(String userid, String id, String jobinfoid, String roomid, boolean isUpdate) {
        // Four Strings; roomid is last.
        RequestJobDao mDao = new RequestJobDao(context, userid, id, jobinfoid, roomid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 追问
     */
    @Override
    public void addQuestionForjob(HashMap<String, Object> map, boolean isUpdate) {
        // The follow-up question fields all come from the caller's map.
        AddQuestionDao mDao = new AddQuestionDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 在看啥们里面点击详情后显示的需要发表视频时的一些数据如群列表等
     */
    @Override
    public void getshow(String id, boolean isUpdate) {
        // id is the only argument.
        GetShowDao mDao = new GetShowDao(context, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 上传内容接口
     */
    @Override
    public void uploadShowInfo(String id, String mid, String content, int isopen, String time, String
            city, int type, String jobfarid, ArrayList<ShowItem> list, boolean isUpdate) {
        // Ten arguments mixing Strings, ints and a ShowItem list; the list reference is handed to
        // the Dao as the last argument, and a null list is not checked here.
        UploadShowInfoDao mDao = new UploadShowInfoDao(context, id, mid, content, isopen, time, city,
                type, jobfarid, list);
        mDao.mapperJson(isUpdate);

    }

    /**
     * 进入发布职位界面时需要调用的接口以及获取简历数据
     */
    @Override
    public void getUserInfo(String userid, boolean isUpdate) {
        // userid is the only argument.
        GetUserInfoDao mDao = new GetUserInfoDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 发布职位获取职位列表类
     */
    @Override
    public void getPublishJobs(String userid, String status, boolean isUpdate) {
        // status is a String here, while setjobstatus takes an int status.
        GetPublishJobsDao mDao = new GetPublishJobsDao(context, userid, status);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 发布页签中，发布按钮
     */
    @Override
    public void updateJob(HashMap<String, Object> map, boolean isUpdate) {
        // Job fields come from the caller's map.
        UpdateJobDao mDao = new UpdateJobDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * No extra rule here: userid and jid go to DeleteJobDao in that order, then mapperJson runs
     * with the caller's flag.
     */
    @Override
    public void deleteJob(String userid, String jid, boolean isUpdate) {
        DeleteJobDao mDao = new DeleteJobDao(context, userid, jid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 企业信息界面接口
     */
    @Override
    public void getCompanyInfo(String userid, boolean isUpdate) {
        // userid is the only argument.
        GetCompanyInfoDao mDao = new GetCompanyInfoDao(context, userid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 编辑发布的信息
     */
    @Override
    public void editCompanyInfo(HashMap<String, Object> map, boolean isUpdate) {
        // Edited fields come from the caller's map.
        EditCompanyInfoDao mDao = new EditCompanyInfoDao(context, map);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 打开或关闭企业简历
     */
    @Override
    public void openRequest(String userid, int enterprisestate, int isopen, boolean isUpdate) {
        // Two ints, enterprisestate then isopen, follow userid; swapping them would compile.
        OpenDao mDao = new OpenDao(context, userid, enterprisestate, isopen);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取候选人列表
     */
    @Override
    public void getApplicantList(String enuserid, int isinvited, boolean isUpdate) {
        // isinvited is an int filter sent with enuserid.
        GetApplicantListDao mDao = new GetApplicantListDao(context, enuserid, isinvited);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 获取候选人简历
     */
    @Override
    public void getApplicantInfo(String enuserid, String eaid, boolean isUpdate) {
        // enuserid before eaid.
        GetApplicantInfoDao mDao = new GetApplicantInfoDao(context, enuserid, eaid);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 评价简历接口
     */
    @Override
    public void appraiseRequest(String userid, String aid, String mid, String content, int starnum, boolean isUpdate) {
        // starnum is the only int and comes last; no range check is made on it here.
        AppraiseRDao mDao = new AppraiseRDao(context, userid, aid, mid, content, starnum);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 打招呼和邀请面试后删除接口
     */
    @Override
    public void deletepv(String userid, String id, boolean isUpdate) {
        // userid before id.
        DeletepvDao mDao = new DeletepvDao(context, userid, id);
        mDao.mapperJson(isUpdate);
    }

    /**
     * 投递招聘会
     */
    @Override
    public void requestJobfair(String userid, String fid, int type, boolean inUpdate) {
        // The flag parameter is named inUpdate from here on; it is passed to mapperJson exactly as
        // isUpdate is above.
        RequestJobfairDao mDao = new RequestJobfairDao(context, userid, fid, type);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 绑定第三方登录
     */
    @Override
    public void bindOtherAccount(HashMap<String, Object> map, boolean inUpdate) {
        // Account binding fields come from the caller's map.
        BindAccountDao mDao = new BindAccountDao(context, map);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 第三方注册
     */
    @Override
    public void oregister(String name, String id, String phonenum, String code, boolean inUpdate) {
        // name, id, phonenum, code in that order, all Strings.
        ORegisterDao mDao = new ORegisterDao(context, name, id, phonenum, code);
        mDao.mapperJson(inUpdate);
    }

    /**
     * hr的绩效考核
     */
    @Override
    public void getwperformance(HashMap<String, Object> map, boolean inUpdate) {
        // Despite the method name, this builds an EnterpriseDao from the caller's map.
        EnterpriseDao mDao = new EnterpriseDao(context, map);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 提交基本信息
     */
    @Override
    public void setbaseinfo(HashMap<String, Object> map, boolean inUpdate) {
        // Basic info fields come from the caller's map.
        BasicInfoDao mDao = new BasicInfoDao(context, map);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 候选人信息，自带简历
     */
    @Override
    public void showResumeInfo(String userid, String aid, boolean inUpdate) {
        // userid before aid, the same shape as showApplicantInfo.
        ShowResumeInfoDao mDao = new ShowResumeInfoDao(context, userid, aid);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 更多职位接口
     */
    @Override
    public void GetMorecompany(HashMap<String, Object> map, boolean inUpdate) {
        // Query fields come from the caller's map.
        GetMorecompanyDao mDao = new GetMorecompanyDao(context, map);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 添加/编辑简历
     */
    @Override
    public void EditResume(HashMap<String, Object> map, List<WorkList> wlist, List<EducationList> elist, List<ProjectList> plist, List<ResumeImageUploadItem> rlist, boolean inUpdate) {
        // The map and four lists are passed through together; a null or empty list is not checked
        // here, so any handling of those cases is left to NewEditResumeDao.
        NewEditResumeDao mDao = new NewEditResumeDao(context, map, wlist, elist, plist, rlist);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 验证公司认证
     */
    @Override
    public void companyrz(String userid, String imgid, String imgurl, int rz, boolean inUpdate) {
        // rz is an int passed last, after imgid and imgurl.
        CompanyrzDao mDao = new CompanyrzDao(context, userid, imgid, imgurl, rz);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 获取公司认证信息
     */
    @Override
    public void getcompanyrz(String userid, boolean inUpdate) {
        // userid is the only argument.
        GetCompanyrzDao mDao = new GetCompanyrzDao(context, userid);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 招聘会人才列表
     */
    @Override
    public void getJobfairpeople(String userid, String id, String keyword, int num, String marktime, boolean inUpdate) {
        // keyword comes before num and marktime here, but after them in getJobfairJobs.
        GetJobfairpeopleDao mDao = new GetJobfairpeopleDao(context, userid, id, keyword, num, marktime);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 招聘会职位列表
     */
    @Override
    public void getJobfairJobs(String userid, String id, int num, String marktime, String
            keyword, boolean inUpdate) {
        // Note the order: marktime, then keyword last, unlike getJobfairpeople.
        GetJobfairJobsDao mDao = new GetJobfairJobsDao(context, userid, id, num, marktime, keyword);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 视频简历1
     */
    @Override
    public void getvideoresume(String userid, boolean inUpdate) {
        // userid is the only argument.
        GetvideoresumeDao mDao = new GetvideoresumeDao(context, userid);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 视频简历2
     */
    @Override
    public void getexamplevideo(boolean inUpdate) {
        // Takes no arguments besides the context.
        GetexamplevideoDao mDao = new GetexamplevideoDao(context);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 视频简历3
     */
    @Override
    public void addvideoresume(HashMap<String, Object> map, boolean inUpdate) {
        // Video resume fields come from the caller's map.
        AddvideoresumeDao mDao = new AddvideoresumeDao(context, map);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 视频简历4
     */
    @Override
    public void setvideoresume(String userid, String id, boolean inUpdate) {
        // userid before id.
        SetvideoresumeDao mDao = new SetvideoresumeDao(context, userid, id);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 1 面试邀请（微信）获取职位
     */
    @Override
    public void getinterviewjob(String icode, String phoneNum, String qcode, String userid, boolean inUpdate) {
        // icode, phoneNum, qcode, userid: four Strings whose order must match the Dao.
        GetInterviewJobDao mDao = new GetInterviewJobDao(context, icode, phoneNum, qcode, userid);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 2 面试邀请（微信）题目查看
     */
    @Override
    public void getquestionforjob(String jobinfoid, String phonenum, String icode, boolean inUpdate) {
        // Argument order changes from getinterviewjob: jobinfoid first, then phonenum, then icode.
        GetquestionforjobDao mDao = new GetquestionforjobDao(context, jobinfoid, phonenum, icode);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 3 回答视频面试问题（不带回看功能）
     */
    @Override
    public void answerquestionforjob(String userid, String phonenum, String icode, String jobinfoid, String videourl,
            String videoimg, boolean inUpdate) {
        // Six Strings ending with videourl and videoimg; a swap between those two would compile
        // unnoticed.
        AnswerQuestionDao mDao = new AnswerQuestionDao(context, userid, phonenum, icode, jobinfoid, videourl, videoimg);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 我忽略了谁
     */
    @Override
    public void minvitelist(String userid, boolean inUpdate) {
        // userid is the only argument.
        MinvitelistDao mDao = new MinvitelistDao(context, userid);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 删除我邀请过的人
     */
    @Override
    public void deleteminvite(String userid, String id, boolean inUpdate) {
        // userid before id.
        DeleteminviteDao mDao = new DeleteminviteDao(context, userid, id);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 获取活动(招聘会和企业宣讲会)详情
     */
    @Override
    public void getjobfaridinfo(String userid, String actid, boolean inUpdate) {
        // userid before actid.
        GetJobfaridInfoDao mDao = new GetJobfaridInfoDao(context, userid, actid);
        mDao.mapperJson(inUpdate);

    }

    /**
     * 获取企业宣讲会详情
     */
    @Override
    public void getenterprisepage(String userid, String id, String companyid, boolean inUpdate) {
        // userid, id, companyid in that order.
        GetEnterprisePageDao mDao = new GetEnterprisePageDao(context, userid, id, companyid);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 直播页面
     */
    @Override
    public void getliveroom(String userid, String companyid, String jobfairid, int type, boolean inUpdate) {
        // type is the only int, passed last.
        GetLiveRoomDao mDao = new GetLiveRoomDao(context, userid, companyid, jobfairid, type);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 在直播间中，聊天及其它互动操作
     */
    @Override
    public void getliveroominfo(String userid, int type, String liveid, String messageid, int num, String marktime, boolean inUpdate) {
        // type sits between userid and liveid, and num and marktime page the result.
        GetLiveRoomInfoDao mDao = new GetLiveRoomInfoDao(context, userid, type, liveid, messageid, num, marktime);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 设置公开面试官信息
     */
    @Override
    public void setpublicinterviewerinfo(String phonenum, String name, String jobcontent, String password, boolean
            inUpdate) {
        // phonenum, name, jobcontent, password in that order, all Strings.
        SetPublicInterviewerInfoDao mDao = new SetPublicInterviewerInfoDao(context, phonenum, name, jobcontent,
                password);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 企业宣讲会界面，用户修改了企业特色，产品介绍等后，需要调此接口
     */
    @Override
    public void editEnterprisePage(HashMap<String, Object> map, boolean inUpdate) {
        // Edited page fields come from the caller's map.
        EditEnterprisepageDao mDao = new EditEnterprisepageDao(context, map);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 在直播间中，问面试官问题时，需调此接口
     */
    @Override
    public void livequestion(String userid, String id, String content, boolean inUpdate) {
        // content is last, after userid and id.
        LiveQuestionDao mDao = new LiveQuestionDao(context, userid, id, content);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 在直播间中回答问题
     */
    @Override
    public void answerlivequestion(String userid, String id, boolean inUpdate) {
        // Only userid and id are sent; no answer text goes through this call.
        AnswerLiveQuestionDao mDao = new AnswerLiveQuestionDao(context, userid, id);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 在直播间中，获取问题列表
     */
    @Override
    public void getlivequestion(String userid, String id, int type, int num, String marktime, boolean inUpdate) {
        // type, then num and marktime, after the two id Strings.
        GetLiveQuestionDao mDao = new GetLiveQuestionDao(context, userid, id, type, num, marktime);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 在直播间中，获取单个问题的详细信息
     */
    @Override
    public void getliveaquestion(String userid, String id, boolean inUpdate) {
        // userid before id.
        GetLiveAQuestionDao mDao = new GetLiveAQuestionDao(context, userid, id);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 在企业详情页面获取评论列表接口
     */
    @Override
    public void getcompanycommentlist(String userid, String companyid, int num, String marktime, boolean
            inUpdate) {
        // num and marktime page the comment list.
        GetCompanyCommentListDao mDao = new GetCompanyCommentListDao(context, userid, companyid, num, marktime);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 在企业详情页面评论企业接口
     */
    @Override
    public void commentcompany(String userid, String companyid, String content, boolean inUpdate) {
        // content is last, after userid and companyid.
        CommentCompanyDao mDao = new CommentCompanyDao(context, userid, companyid, content);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 在活动详情页面评论活动接口
     */
    @Override
    public void commentactivity(String userid, String actid, String content, boolean inUpdate) {
        // Same shape as commentcompany, keyed by actid instead of companyid.
        CommentActivityDao mDao = new CommentActivityDao(context, userid, actid, content);
        mDao.mapperJson(inUpdate);

    }

    /**
     * 在活动详情页面获取评论列表接口
     */
    @Override
    public void getactcommentlist(String userid, String actid, int num, String marktime, boolean inUpdate) {
        // Same paging shape as getcompanycommentlist, keyed by actid.
        GetActCommentListDao mDao = new GetActCommentListDao(context, userid, actid, num, marktime);
        mDao.mapperJson(inUpdate);

    }

    /**
     * 直播间中，获取直播间在线人数
     */
    @Override
    public void getlivevisitsnum(String userid, String id, boolean inUpdate) {
        // userid before id.
        GetLiveVisitSnumDao mDao = new GetLiveVisitSnumDao(context, userid, id);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 获取闪屏图
     */
    @Override
    public void getSplashImg(int atype, boolean inUpdate) {
        // atype is the only argument.
        GetSplashImgDao mDao = new GetSplashImgDao(context, atype);
        mDao.mapperJson(inUpdate);
    }

    /**
     * 请求videoid,获得一个视频流（总是强制刷新）
     */
    @Override
    public void requestStreamId(String userid, String vid, String id, int type, String title, String
            videoimg, int qtype, boolean isUpdate) {
        // isUpdate is never read in this method; mapperJson receives true, so whatever the caller
        // passes has no effect.
        RequestStreamIdDao dao = new RequestStreamIdDao(context, userid, vid, id, type, title,
                videoimg, qtype);
        dao.mapperJson(true);
    }

    /**
     * 当面试官直播结束后，调用该接口（总是强制刷新）
     */
    @Override
    public void closeStream(String userid, String streamid, int qtype, boolean isUpdate) {
        CloseStreamDao dao = new CloseStreamDao(context, userid, streamid, qtype);
        // As in requestStreamId, the caller's isUpdate is ignored and true is passed.
        dao.mapperJson(true);
    }

    /**
     * 检查直播状态（总是强制刷新）
     */
    @Override
    public void checkLiveStatus(String userid, String vid, String id, int type, int qtype, boolean
            isUpdate) {
        CheckLiveStatusDao dao = new CheckLiveStatusDao(context, userid, vid, id, type, qtype);
        // The third method that ignores its flag: mapperJson is called with true regardless of
        // isUpdate.
        dao.mapperJson(true);
    }

    /**
     * 进入直播间时调用该接口
     */
    @Override
    public void joinLiveVisits(String userid, String roomid, boolean inUpdate) {
        JoinLiveVisitsDao dao = new JoinLiveVisitsDao(context, userid, roomid);
        // Here the caller's inUpdate is honoured, unlike the three stream methods just above.
        dao.mapperJson(inUpdate);
    }

    /**
     * 退出、返回、离开直播间时调用该接口
     */
    @Override
    public void leaveLiveVisits(String userid, String roomid, boolean inUpdate) {
        LeaveLiveVisitsDao dao = new LeaveLiveVisitsDao(context, userid, roomid);
        // Takes the same userid and roomid as joinLiveVisits.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取直播间观众列表
     */
    @Override
    public void getLiveroomAudience(String userid, String id, int snum, String marktime, boolean inUpdate) {
        GetLiveroomAudienceDao dao = new GetLiveroomAudienceDao(context, userid, id, snum, marktime);
        // snum and marktime page the audience list.
        dao.mapperJson(inUpdate);
    }

    /**
     * 企业获取companyid
     */
    @Override
    public void getcompanyid(String userid, boolean inUpdate) {
        GetCompanyIdDao dao = new GetCompanyIdDao(context, userid);
        // userid is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取系统配置表中的相关数据
     */
    @Override
    public void getsysparam(boolean inUpdate) {
        GetsysparamDao dao = new GetsysparamDao(context);
        // Takes no arguments besides the context.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取求职项目信息
     */
    @Override
    public void getrequestjoblist(String userid, int snum, String marktime, boolean inUpdate) {
        GetRequestJobListDao dao = new GetRequestJobListDao(context, userid, snum, marktime);
        // snum and marktime page the list.
        dao.mapperJson(inUpdate);
    }

    /**
     * 删除求职项目
     */
    @Override
    public void deleterequestjoblist(String userid, ArrayList<DeleteRequestJobItem> list, boolean inUpdate) {
        DeleteRequestJobListDao dao = new DeleteRequestJobListDao(context, userid, list);
        // The list reference goes to the Dao as it is; an empty or null list is not checked here.
        dao.mapperJson(inUpdate);
    }

    /**
     * 一键预约面试
     */
    @Override
    public void sendliveorder(String userid, String id, String title, String videoimg, int qtype, String time, String
            email, boolean inUpdate) {
        // qtype is the only int and sits between videoimg and time.
        SendLiveOrderDao dao = new SendLiveOrderDao(context, userid, id, title, videoimg, qtype, time, email);
        dao.mapperJson(inUpdate);
    }

    /**
     * 编辑企业广告图片
     */
    @Override
    public void editcompanypiclist(String aid, String comid, ArrayList<CompanyAdvertiseItem> picList, boolean
            inUpdate) {
        EditCompanyPicListDao dao = new EditCompanyPicListDao(context, aid, comid, picList);
        // The picture list is passed on unchanged with aid and comid.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取企业广告
     */
    @Override
    public void getcompanypiclist(String compnayid, boolean inUpdate) {
        GetCompanyPicListDao dao = new GetCompanyPicListDao(context, compnayid);
        // The parameter is spelled compnayid and is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 修改手机号
     */
    @Override
    public void editmobile(String userid, String pwd, String mobile, String msgcode, boolean inUpdate) {
        EditMobileDao dao = new EditMobileDao(context, userid, pwd, mobile, msgcode);
        // pwd comes before mobile and msgcode.
        dao.mapperJson(inUpdate);
    }

    /**
     * 扫码登录
     */
    @Override
    public void sclogin(String userid, String cstr, int curr, boolean inUpdate) {
        ScloginDao dao = new ScloginDao(context, userid, cstr, curr);
        // curr is an int sent after cstr.
        dao.mapperJson(inUpdate);
    }

    /**
     * 确认授权
     */
    @Override
    public void scloginconfirm(String sctoken, String cstr, boolean inUpdate) {
        ScloginConfirmDao dao = new ScloginConfirmDao(context, sctoken, cstr);
        // sctoken before cstr.
        dao.mapperJson(inUpdate);
    }

    /**
     * 根据ID获取在线面试订单
     */
    @Override
    public void getLiveOrderById(String oid, boolean inUpdate) {
        GetLiveOrderByIdDao dao = new GetLiveOrderByIdDao(context, oid);
        // oid is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 根据ID删除在线面试
     */
    @Override
    public void deleteLiveOrderById(String id, boolean inUpdate) {
        DeleteLiveOrderByIdDao dao = new DeleteLiveOrderByIdDao(context, id);
        // Delete and cancel both take a single id; they differ only in the Dao used.
        dao.mapperJson(inUpdate);
    }

    /**
     * 根据预约ID取消在线面试
     */
    @Override
    public void cancelLiveOrderById(String id, boolean inUpdate) {
        CancelLiveOrderByIdDao dao = new CancelLiveOrderByIdDao(context, id);
        // Same single-id shape as deleteLiveOrderById, built as a CancelLiveOrderByIdDao.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取在线面试订单列表
     */
    @Override
    public void getLiveOrderLists(String userid, String id, String marktime, int num, boolean
            inUpdate) {
        GetLiveOrderListsDao dao = new GetLiveOrderListsDao(context, userid, id, marktime, num);
        // Note the order: marktime comes before num here, the reverse of most paged calls in this
        // class.
        dao.mapperJson(inUpdate);
    }

    /**
     * 设置职位的状态
     */
    @Override
    public void setjobstatus(String userid, String jobinfoid, int status, boolean inUpdate) {
        SetJobStatusDao dao = new SetJobStatusDao(context, userid, jobinfoid, status);
        // status is an int sent last.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取求职者简历完善度（简历评估）
     */
    @Override
    public void getresumeintegrity(String userid, boolean inUpdate) {
        GetResumeIntegrityDao dao = new GetResumeIntegrityDao(context, userid);
        // userid is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 添加邮寄地址
     */
    @Override
    public void addpostnewaddress(String userid, String area, String address, String companyid, int
            isdefaultaddress, boolean inUpdate) {
        AddPostNewAddressDao dao = new AddPostNewAddressDao(context, userid, area, address, companyid,
                isdefaultaddress);
        // isdefaultaddress is the only int and goes last.
        dao.mapperJson(inUpdate);
    }

    /**
     * 更新邮寄地址
     */
    @Override
    public void updatepostnewaddress(String userid, String postid, String area, String address, String
            companyid, int
                                             isdefaultaddress, boolean inUpdate) {
        UpdatePostNewAddressDao dao = new UpdatePostNewAddressDao(context, userid, postid, area, address,
                companyid, isdefaultaddress);
        // Same as addpostnewaddress with postid inserted after userid.
        dao.mapperJson(inUpdate);
    }

    /**
     * 删除邮寄地址
     */
    @Override
    public void deletepostnewaddress(String companyid, String userid, String postid, boolean inUpdate) {
        DeletePostNewAddressDao dao = new DeletePostNewAddressDao(context, companyid, userid, postid);
        // companyid comes before userid here, the reverse of the add and update calls.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取邮寄地址
     */
    @Override
    public void getpostnewaddress(String companyid, String userid, boolean inUpdate) {
        GetPostNewAddressDao dao = new GetPostNewAddressDao(context, companyid, userid);
        // companyid before userid, matching deletepostnewaddress.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取主营业务
     */
    @Override
    public void getmainproducts(String companyid, String userid, boolean inUpdate) {
        GetMainProductsDao dao = new GetMainProductsDao(context, companyid, userid);
        // companyid before userid.
        dao.mapperJson(inUpdate);
    }

    /**
     * 批量修改主营业务
     */
    @Override
    public void batchupdatemainproducts(String userid, String companyid, List<MainProductItem> list, boolean
            inUpdate) {
        BatchUpdateMainProductsDao dao = new BatchUpdateMainProductsDao(context, userid, companyid, list);
        // userid before companyid here, the reverse of getmainproducts; the list is passed last.
        dao.mapperJson(inUpdate);
    }

    /**
     * 下载简历
     */
    @Override
    public void downloadResume(String userid, String aid, boolean inUpdate) {
        DownloadResumeDao dao = new DownloadResumeDao(context, userid, aid);
        // userid before aid.
        dao.mapperJson(inUpdate);
    }

    /**
     * 公司拿人列表
     */
    @Override
    public void getCompanyGainList(String userid, String marktime, int num, int state, String jobcontent, boolean
            inUpdate) {
        GetCompanyGainListDao dao = new GetCompanyGainListDao(context, userid, marktime, num, state, jobcontent);
        // marktime before num, then the int state and jobcontent.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取企业Tal
     */
    @Override
    public void getCompanyTal(String userid, String aid, boolean inUpdate) {
        GetCompanyTalDao dao = new GetCompanyTalDao(context, userid, aid);
        // userid before aid.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取公司管理员信息
     */
    @Override
    public void getCompanyManagerInfo(String hruserid, boolean inUpdate) {
        GetCompanyManagerInfoDao dao = new GetCompanyManagerInfoDao(context, hruserid);
        // hruserid is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 删除拿人
     */
    @Override
    public void deletegain(String id, boolean inUpdate) {
        DeleteGainDao dao = new DeleteGainDao(context, id);
        // id is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取广告图
     */
    @Override
    public void getadvertinfo(String type, int num, boolean inUpdate) {
        GetAdvertinfoDao dao = new GetAdvertinfoDao(context, type, num);
        // type is a String here, followed by the int num.
        dao.mapperJson(inUpdate);
    }

    /**
     * 取消关注
     */
    @Override
    public void batch_cancel_attention(String hruserid, int ctype, boolean inUpdate) {
        BatchCancelAttentionDao dao = new BatchCancelAttentionDao(context, hruserid, ctype);
        // ctype is an int sent after hruserid.
        dao.mapperJson(inUpdate);
    }

    /**
     * 聚合识别身份证
     */
    @Override
    public void JUHE_request_idCard(String appkey, String image, String side, boolean inUpdate) {
        JUHERequestIdCardDao dao = new JUHERequestIdCardDao(context, appkey, image, side);
        // appkey, image and side all come from the caller; this class holds no value of its own
        // for them.
        dao.mapperJson(inUpdate);
    }

    /**
     * 身份认证面试官
     */
    @Override
    public void IdentityAuth(String userid, String no, String name, String gender, String nationality, String
            birthday, String validate,
                             String address, String office, String f_url, String b_url, boolean inUpdate) {
        // Eleven Strings after the context, all by position; a swapped pair such as birthday and
        // validate, or f_url and b_url, would compile and go unnoticed.
        IdentityAuthDao dao = new IdentityAuthDao(context, userid, no, name, gender, nationality, birthday, validate,
                address, office, f_url, b_url);
        dao.mapperJson(inUpdate);
    }

    /**
     * 面试官保密状态
     */
    @Override
    public void setInterviewerSecrecy(String iv_id, int isSecrecy, boolean inUpdate) {
        SetInterviewerSecrecyDao dao = new SetInterviewerSecrecyDao(context, iv_id, isSecrecy);
        // isSecrecy is an int, passed with iv_id and not range-checked here.
        dao.mapperJson(inUpdate);
    }

    /**
     * 验证求职者的身份
     */
    @Override
    public void Identity(String userid, boolean inUpdate) {
        IdentityDao dao = new IdentityDao(context, userid);
        // userid is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 保存求职者求职意向
     */
    @Override
    public void saveUserIntention(String iv_id, List<IntentionItem> list, boolean inUpdate) {
        SaveUserIntentionDao dao = new SaveUserIntentionDao(context, iv_id, list);
        // The intention list reference is passed on unchanged.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取求职者求职意向
     */
    @Override
    public void getUserIntention(String iv_id, boolean inUpdate) {
        GetUserIntentionDao dao = new GetUserIntentionDao(context, iv_id);
        // iv_id is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 保存面试官邀请意向
     */
    @Override
    public void saveInterviewerIntention(String iv_id, List<IntentionItem> list, boolean inUpdate) {
        SaveInterviewerIntentionDao dao = new SaveInterviewerIntentionDao(context, iv_id, list);
        // Same shape as saveUserIntention, built as a SaveInterviewerIntentionDao.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取面试官邀请意向
     */
    @Override
    public void getInterviewerIntention(String iv_id, boolean inUpdate) {
        GetInterviewerIntentionDao dao = new GetInterviewerIntentionDao(context, iv_id);
        // iv_id is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 获取面试详情
     */
    @Override
    public void getInterviewRecordDetail(String iv_id, int role, boolean inUpdate) {
        GetInterviewRecordDetailDao dao = new GetInterviewRecordDetailDao(context, iv_id, role);
        // role is an int passed after iv_id.
        dao.mapperJson(inUpdate);
    }

    /**
     * 验证码登录
     */
    @Override
    public void smsLogin(String mobile, String code, String login_access_token, boolean inUpdate) {
        SmsLoginDao mDao = new SmsLoginDao(context, mobile, code, login_access_token);
        // mobile, code, then login_access_token.
        mDao.mapperJson(inUpdate);
    }

    /**
     * 设置用户身份
     */
    @Override
    public void setLoginIdentity(String userid, int loginidentity, boolean inUpdate) {
        SetLoginIdentityDao mDao = new SetLoginIdentityDao(context, userid, loginidentity);
        // loginidentity is an int sent after userid.
        mDao.mapperJson(inUpdate);
    }

    /**
     * 获取微信分享页面的配置
     */
    @Override
    public void getWechatShare(int activity_type, boolean inUpdate) {
        WechatShareInfoDao dao = new WechatShareInfoDao(context, activity_type);
        // activity_type is the only argument.
        dao.mapperJson(inUpdate);
    }

    /**
     * 保存用户微信分享次数
     */
    @Override
    public void saveWechatShare(String userid, int activity_type, int login_identity, int type, boolean inUpdate) {
        SaveWechatShareDao dao = new SaveWechatShareDao(context, userid, activity_type, login_identity, type);
        // Three ints follow userid: activity_type, login_identity, type; a swap among them would
        // compile.
        dao.mapperJson(inUpdate);
    }

    /**
     * 企业面试列表
     */
    @Override
    public void geteinterviewList(String userid, int num, String marktime, int type, boolean isUpdate) {
        GeteinterviewlistDao mDao = new GeteinterviewlistDao(context, userid, num, marktime, type);
        // num and marktime come before the int type.
        mDao.mapperJson(isUpdate);
    }

    /**
     * 面试官面试列表
     */
    @Override
    public void getointerviewlist(String userid, int num, String marktime, int type, boolean isUpdate) {
        GetointerviewlistDao mDao = new GetointerviewlistDao(context, userid, num, marktime, type);
        // Same argument shape as geteinterviewList, through GetointerviewlistDao.
        mDao.mapperJson(isUpdate);
    }

    /**
     * 企业面试详情
     */
    @Override
    public void geteinterviewinfo(String userid, String mid, boolean isUpdate) {
        GeteinterviewinfoDao mDao = new GeteinterviewinfoDao(context, userid, mid);
        // userid before mid.
        mDao.mapperJson(isUpdate);
    }

    /**
     * 面试官面试详情
     */
    @Override
    public void getointerviewinfo(String userid, String mid, boolean isUpdate) {
        GetointerviewinfoDao mDao = new GetointerviewinfoDao(context, userid, mid);
        // Same shape as geteinterviewinfo, through GetointerviewinfoDao.
        mDao.mapperJson(isUpdate);
    }

    /**
     * 面试评价列表
     */
    @Override
    public void getintervieappraise(String userid, String aid, String mid, int num, String marktime, boolean isUpdate) {
        GetInterviewAppraiseDao mDao = new GetInterviewAppraiseDao(context, userid, aid, mid, num, marktime);
        // Three Strings, then num and marktime.
        mDao.mapperJson(isUpdate);
    }

    /**
     * 提交面试结果
     */
    @Override
    public void resultInterview(String userid, String mid, int result, boolean isUpdate) {
        ResultInterviewDao mDao = new ResultInterviewDao(context, userid, mid, result);
        // result is an int passed last and not range-checked here.
        mDao.mapperJson(isUpdate);
    }

}
