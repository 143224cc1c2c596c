/*
 * Builds the app's server URLs from a host and port, and holds the endpoint names that are joined
 * onto them. The base strings are public, mutable statics derived from one another in declaration
 * order. setBaseUrl rebuilds them together and picks the live host from the port. Endpoint names
 * come in three shapes: STR-prefixed absolute paths for HttpUrl, bare names for bases ending in
 * "/", and a few that spell out the Mobile/3.0 segment. Anything a caller has already read keeps
 * its old value, so setBaseUrl must run before the URLs are used.
 */
package com.ixneza.webutil;

public class WebServiceUrl {
	
	/**
	 * A bare host with no scheme or port. Assigning it directly leaves HttpUrl and the other
	 * derived fields unchanged; only setBaseUrl keeps them in step.
	 */
	public static String BaseUrl = "www.service-host.example";
	/**
	 * Kept as text, because setBaseUrl picks the live host by the port's trailing characters
	 * rather than its number.
	 */
	public static String PORT = "8341";
	
	/**
	 * STR begins and ends with "/", so STR + "login" is the absolute path "/Mobile/3.0/login". STR
	 * is not final, so each STR-prefixed field below copies its value once when the class is
	 * initialized.
	 */
	public static String STR = "/Mobile/3.0/";
	
	/**
	 * Static initializers run top to bottom, so this sees the default host and PORT "8341" and
	 * ends in ":8341" with no trailing slash.
	 */
	public static String HttpUrl = "http://" + BaseUrl + ":" + PORT;
	/**
	 * Ends with "/", so bare names append cleanly; adding a STR-prefixed constant here would
	 * repeat "/Mobile/3.0/".
	 */
	public static String helperURL = HttpUrl + STR;
	public static String LiveBaseUrl = HttpUrl + "/YJService";
	public static String liveURL = LiveBaseUrl + "/rest/webcast/";
	
	/**
	 * Reassigns every derived base URL. A null port makes PORT.endsWith throw NullPointerException
	 * after HttpUrl, helperURL, javaBaseURL, javaBasePersonURL and JUHE_REQUEST_IDCARD have
	 * already been reassigned, leaving LiveBaseUrl and liveURL on their old values.
	 */
	public static void setBaseUrl(String baseUrl,String port){
		BaseUrl = baseUrl;
		PORT = port;
		// HttpUrl has to be rebuilt first because the next four assignments read it; helperURL
		// must likewise come before JUHE_REQUEST_IDCARD.
		HttpUrl = "http://" + BaseUrl + ":" + PORT;
		helperURL = HttpUrl + STR;
		// javaBaseURL and javaBasePersonURL are declared further down; a method may refer to them
		// before their declaration.
		javaBaseURL = HttpUrl + "/YJService/rest/";
		javaBasePersonURL = HttpUrl + "/YJService57/rest/";
		JUHE_REQUEST_IDCARD = helperURL + "juherequestidcard";
		// A text suffix test: "80", "8080" and "180" all take this branch. "7342" fails it and
		// passes the next test, and the default "8341" falls through to the else branch.
		if (PORT.endsWith("80")){
			// The live host comes only from the port; the baseUrl argument plays no part in any
			// branch.
			LiveBaseUrl = "beta.live-host.example/YJServiceCompany";
		}else if (PORT.endsWith("7342")){
			LiveBaseUrl = "172.16.21.229:8080/YJServiceCompany";
		}else {
			LiveBaseUrl = "www.service-host.example/YJService2.0";
		}
		// The scheme is added here because every branch above stores LiveBaseUrl without it.
		liveURL = "http://" + LiveBaseUrl +  "/rest/webcast/";
	}
	
	/**
	 * Host only, without scheme or port.
	 */
	public static String getBaseUrl(){
		return BaseUrl;
	}

	/**
	 * Concatenated on each call, so it reflects the last setBaseUrl. With PORT "8341" the result
	 * ends in ":8341/Mobile/3.0/resetPassword".
	 */
	public static String getResetPwd(){
		return HttpUrl + RESET_PASSWORD;
	}

	/**
	 * Reads BaseUrl on each call but always uses port 8902 and ignores PORT, then appends the
	 * absolute path in UPLOAD_IMAGE.
	 */
	public static String getUploadImage(){
		return "http://" + BaseUrl + ":8902" + UPLOAD_IMAGE;
	}



	//注册
	public static final String REGISTER = STR + "register";
	//登陆
	public static final String LOGIN = STR + "login";
	//登陆
	public static final String OLOGIN = STR + "ologin";
	//第三方登录 注册
	public static final String OREGISTER = STR + "oregister";
	//重置密码
	public static final String RESET_PASSWORD = STR + "resetPassword";
	//用户注册，登录信息作用的标识
	public static final String GET_TOKEN = STR + "gettoken";
	//获取验证码
	public static final String GET_MSG_CODE = STR + "getmsgcode";
	//判定app版本更新
	public static final String VERSION_INFO_GET = STR + "VersionInfoGet";
	//加载首页身份列表数据
	public static final String GET_PEOPLE_LIST = STR + "getPeopleList";
	//获取我的待办-待办者列表信息
	public static final String SHOW_APPLICANT_LIST = STR + "showapplicantlist";
	//获取我的待办-职位关联标签信息
	public static final String SHOW_APPLICANT_INFO = STR + "showapplicantinfo";
	//获取职位信息
	public static final String GET_JOB_LIST = STR + "getjoblist";
	//获取职位详情信息
	public static final String GET_JOB_INFO = STR + "getjobinfo";
	//搜索人员
	public static final String SEARCH_PEOPLE = STR + "searchpeople";
	//搜索职位
	public static final String SEARCH_JOB = STR + "searchjob";
	//广告
	public static final String GET_ADLIST = STR + "getAdlist";
	//获取ios审核推荐廣告
	public static final String GET_PUPAD = STR + "getpupad";
	//获取用户名关注活动
	public static final String ATTENTION = STR + "attention";
	//发现模块 秀场 路演
	public static final String DISCOVERY_SHOW_LIST = STR + "discoveryshowlist";
	//获取评论 列表
	public static final String GET_DISCUSS = STR + "getdiscuss";
	/***
	 * 评论
	 * 1.点赞
	 * 2.评论
	 * 3.关注
	 * 4.收藏
	 */
	public static final String APPRAISE = STR + "appraise";
	//收藏
	public static final String COLLECTION = STR + "collection";
	//点赞
	public static final String PRAISE = STR + "praise";
	//给职位添加提问
	public static String ADDQUESTION_FORJOB = "addquestionforjob";
	//获取我的录像课 列表
	public static final String GET_WCLASS_LIST = STR + "getwclasslist";
	//获取路演列表 列表
	public static final String GET_ROAD_SHOW_LIST = STR + "getroadshowlist";
	//获取路演讨论区列表 列表
	public static final String GET_ROAD_SHOW_DISCUSS = STR + "getroadshowdiscuss";
	//获取视频课讨论区列表 列表
	public static final String GET_WCLASS_DISCUSS = STR + "getwclassinfo";
	//视频课评论
	public static final String APPRAISE_WCLASS = STR + "appraisewclass";
	//CEO秀 评论
	public static final String APPRAISE_ROAD_SHOW = STR + "appraiselive";
	//获取招聘会列表页
	public static final String GETJOBFAIRLIST = STR + "getJobfairlist";
	//jobfair分享人的招聘会密码
	public static final String GETJOBFAIRCODE = STR + "getJobfaircode";
	//获取IM消息
	public static final String GET_DISCOVERY_MSG = STR + "getdiscoverymsg";
	//上传面试结果  ppresult
	public static final String PPRESULT = STR + "ppresult";
	//获取我的秀场管理列表页
	public static final String GET_SHOW_LIST = STR + "getshowlist";
	//上传我的秀场信息
	public static final String UPLOAD_SHOW_INFO = STR + "uploadshowinfo";
	//删除我的秀场信息
	public static final String DELETE_SHOW_INFO = STR + "deleteshowinfo";
	//获取用户信息
	public static final String GET_USER_INFO = STR + "getuserinfo";
	//修改用户信息
	public static final String UPDATE_USER_INFO = STR + "updateUserinfo";
	//获取我的信息
	public static final String GET_USER_ALL_INFO = STR + "getuserinfo";
	//获取我的收藏列表
	public static final String GET_COLLECTION = STR + "getcollection";
	//获取我的发布Job列表
	public static final String GET_PUBLISH_JOBS = STR + "getPublishJobs";
	//获取我的关注职位列表
	public static final String JOB_ATTENTION_LIST = STR + "jobattentionlist";
	//更新职位
	public static final String UPDATE_JOB = STR + "updateJob";
	//删除职位
	public static final String DELETE_JOB = STR + "deleteJob";
	//获取ceo信息
	public static final String GET_COMPANY_INFO = STR + "getcompanyinfo";
	//编辑ceo信息
	public static final String EDIT_COMPANY_INFO = STR + "editcompanyinfo";
	//编辑简历
	public static final String EDIT_RESUME = STR + "editresume";
	//我的请求
	public static final String OPEN_REQUEST = STR + "openrequest";
	//招聘列表页
	public static final String GET_ENTERPRISE_LIST = STR + "getEnterpriselist";
	//申请者列表
	public static final String GET_APPLICANT_LIST = STR + "getApplicantList";
	//申请人详情
	public static final String GET_APPLICANT_INFO = STR + "getApplicantInfo";
	//获取评价列表
	public static final String GET_APPRAISE = STR + "getAppraise";
	//应聘者提交评价
	public static final String APPRAISE_REQUEST = STR + "appraiserequest";
	//发送心跳
	public static final String GET_HEART_BEAT = STR + "getHeartBeat";

	//下载apk
	public static String DOWNLOADAPK_URL = "";
	//直播获取URL
	public static String GETLIVEURL = STR + "getliveurl";
	//面试视频上传
	public static String SHOW_UPIMAGE = STR + "upImgae";
	/**
	 * Not final, so any code may reassign it. setBaseUrl never touches it, and it keeps the STR
	 * value copied when the class was initialized.
	 */
	public static String SHOW_UPVIDEO = STR + "upVideo";
	public static String SHOW_DELETEPV = STR + "deletepv";

	//获取leftmenu 大咖入驻 招聘会 学校专场
	public static final String GET_FAMOUS_JOINLIST = STR + "getfamousjoinlist";
	//获取jobfair展位公告
	public static final String GET_JOBFAIR_COMPANYINFO = STR + "getJobfairCompanyinfo";
	//搜索大咖直播间列表
	public static String SEARCHFAMOUSLIST = STR + "serachfamouslist";
	//获取申请秀场列表
	public static final String GET_APPPLYSHOWLIST = STR + "getapplyshowlist";
	//搜索视频课列表
	public static String SEARCHWCLASSLIST = STR + "serachwclasslist";
	//获取企业和求职者的姓名和职称
	public static String GETUSERSIMPLEINFO = STR + "getUserSimpleInfo";
	//设置基本信息
	public static String SETBASICINFO = STR + "setbaseinfo";
	//获取我的最新动态
	public static String GETMYMSG = STR + "getmymsg";
	//处理我的消息
	public static String HANDLEMYMSG = STR + "handlemymsg";
	//求职者向企业发送聊天请求
	public static final String REQUEST_JOB = STR + "requestjob";
	//合作企业列表
	public static final String GETINTERVIEWLIST = STR + "getinterviewlist";
	//是否开通自己的空间
	public static final String ISOPENMYSPACE = STR + "isopenmyspace";
	//企业秀场秀场列表
	public static final String GET_ENTERPRISE_SHOW_LIST = STR + "geteshowlist";
	//面试评价列表
	public static final String GET_INTERVIEW_APPRAISE = STR + "getintervieappraise";
	//设置秀场标签
	public static final String SETSPACEMAIN = STR + "setspacemain";
	//上传面试视频文字介绍
	public static final String SETPCONTENT = STR + "setpcontent";
	//获取面试视频详情
	public static final String GET_INTERVIEWINFO = STR + "getinterviewinfo";
	//企业认证
	public static final String COMPANYRZ = STR + "companyrz";
	//获取企业认证
	public static final String GETCOMPANYRZ = STR + "getcompanyrz";
	//获取招聘会职位信息
	public static final String GETJOBFAIRJOBS = STR + "getJobfairJobs";
	//录像课可视分析
	public static final String GETWPERFORMANCE = STR + "getwperformance";
	//未上传过任何视频
	public static final String GETEXAMPLEVIDEO = STR + "getexamplevideo";

	//其他接口名
	public static final String ADDVIDEORESUME = "addvideoresume";
	/**
	 * These names have neither STR nor a leading slash, so they need a base ending in "/". Joined
	 * onto HttpUrl they would run into the port, as in ":8341answerquestionforjob".
	 */
	public static final String ANSWERQUESTION = "answerquestionforjob";
	public static final String ANSWER_LIVE_QUESTION = "answerlivequestion";
	public static final String COMMENT_ACTIVITY = "commentactivity";
	public static final String COMMENT_COMPANY = "commentcompany";
	public static final String CREATE_CIRCLE = "createcircle";
	public static final String DELETEMINTERVIEW = "deleteminvite";
	public static final String DELETE_PVLIST = "deletepvlist";
	public static final String EDIT_ENTERPRISE_PAGE = "editenterprisepage";
	public static final String EDIT_ENTERPRISE_PAGEFILE = "editenterprisepagefile";
	public static final String GETCIRCLES = "getcircles";
	public static final String GETE_INTERVIEWINFO = "geteinterviewinfo";
	public static final String GETE_INTERVIEWLIST = "geteinterviewlist";
	public static final String GETHEROHUIINFO = "getherohuiinfo";
	/**
	 * Unlike the bare names around them, this one and JOINHEROINFO carry STR, so they form
	 * absolute paths that go with HttpUrl; their final path segment is in upper case.
	 */
	public static final String GETHEROHUILIST = STR + "GETHEROHUILIST";
	public static final String JOINHEROINFO = STR + "JOINHEROINFO";
	/**
	 * The bare-name shape resumes here and runs to the end of this group.
	 */
	public static final String GETINTERVIEWJOB = "getinterviewjob";
	public static final String GETJOBFAIRINFO = "getJobfairinfo";
	public static final String GETJOBFARIDINFO = "getjobfaridinfo";
	public static final String GETLIVELIST = "getlivelist";
	public static final String GETMAINLIST = "getmainlist";
	public static final String GETMORECOMPANY = "getmorecompany";
	public static final String GETO_INTERVIEWINFO = "getointerviewinfo";
	public static final String GETO_INTERVIEWLIST = "getointerviewlist";
	public static final String GETQUESTIONFORJOB = "getquestionforjob";
	public static final String GETVIDEORESUME = "getvideoresume";
	public static final String GET_ACT_COMMENT_LIST = "getactcommentlist";
	public static final String GET_CIRCLEINFO = "getcircleinfo";
	public static final String GET_CIRCLEPEOPLE = "getcirclepeople";
	public static final String GET_COMPANY_COMMENT_LIST = "getcompanycommentlist";
	public static final String GET_ENTERPRISE_PAGE = "getenterprisepage";
	public static final String GET_FAMOUSPEOPLE = "getfamouspeople";
	public static final String GET_FAMOUS_INFO = "getfamousinfo";
	public static final String GET_FAMOUS_LIST = "getfamouslist";
	public static final String GET_JOBFAIRPEOPLE = "getjobfairpeople";
	public static final String GET_LIVEROOM = "getliveroom";
	public static final String GET_LIVEROOM_INFO = "getliveroominfo";
	public static final String GET_LIVE_A_QUESTION = "getliveaquestion";
	public static final String GET_LIVE_QUESTION = "getlivequestion";
	public static final String GET_LIVE_VISIT_SNUM = "getlivevisitsnum";
	public static final String GET_RECIRCLES = "getRcircles";
	public static final String GET_RECOMMED_JOB_CODE = "getRecommedJobCode";
	public static final String GET_SPLASH_IMG = "getSplashImg";
	public static final String GET_SYSTEM_MSG = "getsystemmsg";
	public static final String HANDLE_CRICLES = "handlecircles";
	public static final String INVITE_CIRCLE = "invitecircles";
	public static final String LIVE_QUESTION = "livequestion";
	public static final String MINTERVIEWLIST = "minvitelist";
	public static final String NOINVITE_PEOPLES = "getnocirclespeople";
	public static final String PRAISE_COMPANY = "praisecompany";
	public static final String PUTESHOW = "puteshow";
	public static final String REFRESH_RESUME = "refreshresume";
	public static final String REPORT_SHOW = "reportshow";
	public static final String REQUESTJOBFAIR = "requestJobfair";
	public static final String RESULT_INTERVIEW = "resultinterview";
	public static final String SETVIDEORESUME = "setvideoresume";
	public static final String SET_PUBLIC_INTERVIEWER_INFO = "setpublicinterviewerinfo";
	public static final String UPDATE_CIRCLE = "updatecircle";
	/**
	 * Like the rest of this group, it is a compile-time constant that setBaseUrl does not change.
	 */
	public static final String UPDATE_LIVECOVER = "updatelivecover";


	//更新头像到数据库
	public static final String UPLOAD_IMAGE = "/rest/1.0/hyb/uploadImage";


	//获取云视显申请的Realtimeid
	public static String REQUESTSTREAMID = "requestStreamid";
	/**
	 * This group is bare and non-final, so the names need a base ending in "/" and can be
	 * reassigned at run time.
	 */
	public static String CLOSESTREAM = "closeStream";
	//检测直播课
	public static String CHECKLIVESTATUS = "checkLiveStatus";
	//对应周期的入住企业hr
	public static String GETHRLIST = "gethrattentionlist";
	//获取职位邀请列表
	public static String GET_JOBINVITELIST = "getJobInviteList";
	//获取职位邀请中的面试通知信息
	public static String GET_JOBANSWERLIST = "getJobAnswerList";
	//加入访问人数
	public static String JOIN_LIVE_VISITS = "joinlivevisits";
	//离开访问人数
	public static String LEAVE_LIVE_VISITS = "leavelivevisits";
	//当前直播视频的访问人数
	public static String GET_LIVEROOM_AUDIENCE = "getliveroomaudience";
	//获取当前用户公司的ID
	public static String GET_COMPANY_ID = "getcompanyid";
	//删除回放课时
	public static String DELETE_LIVE_INFO = "deleteliveinfo";
	//获取云空间凭证
	public static String OSS_GET_SIGNATURE = "getsignature";
	//获取系统关键字
	public static String GET_SYS_PARAM = "getsysparam";
	//批量处理我的消息
	public static String HANDLE_BULK_MYMSG = "handlebulkmymsg";
	//校验验证码
	public static String CHECK_CODE = "checkcode";
	//切换账号
	public static String GET_LOGIN_TOKEN = "getlogintoken";
	//我的-求职者向企业请求队列
	public static String GET_REQUEST_JOB_LIST = "getrequestjoblist";
	//删除请求中的企业以及公司
	public static String DELETE_REQUEST_JOB_LIST = "deleterequestjoblist";
	//发送直播课预约信息
	public static String SEND_LIVE_ORDER = "sendLiveOrder";
	//获取各场直播课预约数目
	public static String GET_MY_LIVE_ORDER = "getMyLiveOrder";
	//意见反馈接口
	public static String SEND_FEEDBACK = "sendFeedBack";
	//获取我的直播课预约情况
	public static String GET_LIVEORDERLIST = "getLiveOrderList";
	//编辑企业三证图片列表接口
	public static String EDIT_COMPANY_PIC_LIST = "editcompanypiclist";
	//获取企业三证图片列表接口
	public static String GET_COMPANY_PIC_LIST = "getcompanypiclist";
	//编辑手机号接口
	public static String EDIT_MOBILE = "editmobile";
	//扫描登录接口
	public static String SC_LOGIN = "sclogin";
	//   扫描登录确认接口
	public static String SC_LOGIN_CONFIRM = "scloginconfirm";
	//  获取未读系统消息
	public static String GET_NOHANDLE_SYSMSG = "getnohandlesysmsgnum";
	//   根据系统消息获取当前观看的的企业信息
	public static String GET_COMPANYID_BYMSGID = "getcompanyidbymsgid";

	//根据id获取直播课信息
	public static String GET_LIVE_ORDER_BYID = "getLiveOrderById";

	//根据id删除直播课信息
	public static String DELETE_LIVE_ORDER_BYID = "deleteLiveOrderById";

	//根据id取消直播课预约
	public static String CANCEL_LIVE_ORDER_BYID = "cancelLiveOrderById";

	//获取直播课列表详情
	public static String GET_LIVE_ORDER_LISTS = "getLiveOrderLists";

	//设置职位状态
	public static String SET_JOB_STATUS = "setjobstatus";

	//获取系统信息 我的
	public static String GET_MY_MSG_NEW = "getmymsgnew";

	//java服务
	public static String javaBaseURL = HttpUrl + "/YJService/rest/";
	/**
	 * Initialized after HttpUrl in textual order, so it starts from the default host and port. It
	 * differs from javaBaseURL only in the "/YJService57/" segment; both end in "/rest/".
	 */
	public static String javaBasePersonURL = HttpUrl + "/YJService57/rest/";
	/**
	 * javaBaseURL ends in "/rest/", so appending a bare name like this yields a path ending in
	 * "/rest/deletegain".
	 */
	public static final String DELETE_GAIN = "deletegain";
	public static final String DOWNLOAD_RESUME = "downloadresume";
	public static final String GET_COMPANY_GAIN_LIST = "getcompanygainlist";
	public static final String GET_COMPANY_MANAGER_INFO = "getcompanymanagerinfo";
	public static final String GET_COMPANY_TAL = "getcompanytal";
	public static final String GET_RESUMEINFO = "getresumeinfo";
	public static final String REMOVE_RESUME = "removeresume";
	public static final String RESUME_CHANGE = "resumechange";
	public static final String GET_ADVERTINFO = "getadvertinfo";
	//helperURL接口名
	public static final String ADD_INFOAMATION_COMMENT = "addinfoamationcomment";
	/**
	 * helperURL + this name gives the same text as HttpUrl + STR + name, so both forms reach the
	 * same path.
	 */
	public static final String ADD_MAIN_PRODUCT = "addmainproduct";
	public static final String ADD_POST_NEW_ADDRESS = "addpostnewaddress";
	public static final String AMOUNT_WITHDRAW = "amountwithdraw";
	public static final String BATCH_CANCEL_ATTENTION = "batchcancelattention";
	public static final String BATCH_READ_MESSAGE = "batchreadmessage";
	public static final String BATCH_UPDATE_MAIN_PRODUCTS = "batchupdatemainproducts";
	public static final String BIND_OTHRE_ACCOUNT = "bindothreaccount";
	public static final String DELETE_MAIN_PRODUCT = "deletemainproduct";
	public static final String DELETE_POST_NEW_ADDRESS = "deletepostnewaddress";
	public static final String GET_AMOUNT_RECORDS = "getamountrecords";
	public static final String GET_INFORMATION_DETAIL = "getinformationdetail";
	public static final String GET_INFORMATION_LIST = "getinformationlist";
	public static final String GET_INFOR_COMMENTLIST = "getinforcommentlist";
	public static final String GET_INTERVIEWER = "getinterviewer";
	public static final String GET_INTERVIEWER_INTENTION = "getinterviewerintention";
	public static final String GET_INTERVIEWER_JOBS = "getinterviewerjobs";
	public static final String GET_INTERVIEWER_RECORD = "getinterviewerrecord";
	public static final String GET_INTERVIEW_RECORD_DETAIL = "getinterviewrecorddetail";
	public static final String GET_INTTERVIEW_REPORT = "getintterviewreport";
	public static final String GET_JOBLIST_VERSION = "getjoblistversion";
	public static final String GET_MAIN_PRODUCTS = "getmainproducts";
	public static final String GET_MESSAGE_LIST = "getmessagelist";
	public static final String GET_POST_NEW_ADDRESS = "getpostnewaddress";
	public static final String GET_REPORT_TALENTS = "getreporttalents";
	public static final String GET_RESUME_INTEGRITY = "getresumeintegrity";
	public static final String GET_TALENTS_LIST = "gettalentslist";
	public static final String GET_TALENT_DETAIL = "gettalentdetail";
	public static final String GET_UNHANDLE_MSG = "getunhandlemsg";
	public static final String GET_USER_INTENTION = "getuserintention";
	public static final String GET_USER_INTERVIEW_RECORD = "getuserinterviewrecord";
	public static final String INTERVIEW_END = "interviewend";
	public static final String INTERVIEW_REFUSE = "interviewrefuse";
	public static final String INTERVIEW_START = "interviewstart";
	public static final String INVITE_INTERVIEW = "inviteinterview";
	public static final String PRAISE_COMMENT = "praisecomment";
	public static final String SAVE_INTERVIEWER_INTENTION = "saveinterviewerintention";
	public static final String SAVE_INTERVIEWER_INVITECODE = "saveinterviewerinvitecode";
	public static final String SAVE_INTERVIEW_REPORT = "saveinterviewreport";
	public static final String SAVE_USER_INTENTION = "saveuserintention";
	public static final String SAVE_WECHAT_SHARE = "savewechatshare";
	public static final String SET_INTERVIEWER_SECRECY = "setinterviewersecrecy";
	public static final String SET_PASSWORD = "setpassword";
	public static final String SET_USER_IDENTITY = "setuseridentity";
	public static final String SMS_LOGIN = "smslogin";
	public static final String UPDATE_INTERVIEWER = "updateinterviewer";
	public static final String UPDATE_MAIN_PRODUCT = "updatemainproduct";
	public static final String UPDATE_POST_NEW_ADDRESS = "updatepostnewaddress";
	/**
	 * Last bare name of this group; like the others it must be joined to a base that already ends
	 * in "/".
	 */
	public static final String WECHAT_SHARE = "wechatshare";
	//HttpUrl接口名
	public static final String GET_AREACODE_LIST = STR + "getareacodelist";
	/**
	 * STR-prefixed and already absolute, so these go straight onto HttpUrl.
	 */
	public static final String GET_RESUME_IDENTITYINFO = STR + "getresumeidentityinfo";
	public static final String GET_SHOW = STR + "getshow";
	public static final String INTERVIEWER_AUDIT_STATUS = STR + "interviewerauditstatus";
	public static final String INTERVIEWER_IDENTITY = STR + "intervieweridentity";
	public static final String RESUME_IDENTITY = STR + "resumeidentity";
	/**
	 * Unlike the STR names, it has no leading slash and writes out the Mobile/3.0 segment itself
	 * instead of using STR; SAVE_IDENTITY_ATUH below has the same shape.
	 */
	public static final String GET_IDENTITY_INFO = "Mobile/3.0/getidentityinfo";
	public static final String SAVE_IDENTITY_ATUH = "Mobile/3.0/saveidentityatuh";
	//身份证识别
	public static String JUHE_REQUEST_IDCARD = helperURL + "juherequestidcard";
	public static String JUHE_REQUEST_IDCARD_KEY = "YOUR_JUHE_KEY";
}
