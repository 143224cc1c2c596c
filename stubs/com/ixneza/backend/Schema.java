// Response shapes of the app's backend: "name|field:type ...",
// "@Item|..." for nested types, "=alias|name" for the app's method names of endpoints that only com.ixneza.network calls.
// Types: S string, I int/long, F float, B boolean, ? unknown, [X] list of X, {X} object X.
package com.ixneza.backend;

/**
 * Holds every response shape in one text block and has no logic of its own. An entry with nothing
 * after the bar declares an endpoint with no listed fields. A list type such as
 * [CompanylistItem/JobFairJobs/JobfairItem] names several possible item shapes separated by
 * slashes. JobfairItem and JobFairItem are two different shapes that differ only in case. The
 * alias lines at the end map a lowercase method name onto an endpoint declared above, for example
 * =identity resolves to GET_IDENTITY_INFO.
 */
final class Schema {
	static final String TEXT = """
		ADD_INFOAMATION_COMMENT|commentid:S
		ADD_MAIN_PRODUCT|
		ADD_POST_NEW_ADDRESS|
		addquestionforjob|icode:S
		addvideoresume|vid:?
		AMOUNT_WITHDRAW|
		answerlivequestion|
		answerquestionforjob|
		appraise|
		appraiselive|
		appraiserequest|
		appraisewclass|
		attention|
		BATCH_CANCEL_ATTENTION|data:S
		BATCH_READ_MESSAGE|
		BATCH_UPDATE_MAIN_PRODUCTS|
		BIND_OTHRE_ACCOUNT|
		cancelLiveOrderById|
		checkcode|
		checkLiveStatus|streamid:S rtmpurl:S title:S videoimg:S roomid:S streaminfo:S mid:S name:S icon:S
		closeStream|audiencenum:I videotrack:I
		collection|type:?
		commentactivity|
		commentcompany|
		companyrz|
		createcircle|id:?
		DELETE_GAIN|
		DELETE_MAIN_PRODUCT|
		DELETE_POST_NEW_ADDRESS|
		deleteJob|
		deleteliveinfo|
		deleteLiveOrderById|
		deleteminvite|
		deletepv|
		deletepvlist|
		deleterequestjoblist|
		deleteshowinfo|
		discoveryshowlist|marktime:S num:I list:[GetShowListItem]
		DOWNLOAD_RESUME|
		editcompanyinfo|
		editcompanypiclist|
		editenterprisepage|
		editenterprisepagefile|
		editmobile|
		editresume|
		GET_ADVERTINFO|marktime:S num:I list:[AdvertinfoItem]
		GET_AMOUNT_RECORDS|amt:S list:[AmountRecordItem]
		GET_AREACODE_LIST|list:[ProvinceBean]
		GET_COMPANY_GAIN_LIST|num:I marktime:S list:[GetCompanyGainListItem]
		GET_COMPANY_MANAGER_INFO|userid:S openJobNum:I closeJobNum:I overplusJobNum:I receiveRemuseNum:I downloadRemuseNum:I surplusRemuseNum:I makeRemuseNum:I companyLiveNum:I liveLookPeopleNum:I companyPerfectDegree:I message:S
		GET_COMPANY_TAL|state:?
		GET_IDENTITY_INFO|userid:S no:S name:S gender:S nationality:S birthday:S validate:S address:S office:S f_url:S b_url:S
		GET_INFOR_COMMENTLIST|list:[InfoCommentItem]
		GET_INFORMATION_DETAIL|username:S origin:S titleimg:S type:I title:S contenttext:S videourl:S adddatetime:S browsenum:I disnum:I
		GET_INFORMATION_LIST|list:[InformationItem]
		GET_INTERVIEW_RECORD_DETAIL|job:S time:S photo:S name:S we:I edu:S industry:S area:S count:I status:I status_txt:S jobcontentid:S area_txt:S
		GET_INTERVIEWER|data:{InterviewData}
		GET_INTERVIEWER_INTENTION|data:[IntentionItem]
		GET_INTERVIEWER_JOBS|list:[InterviewerJobItem]
		GET_INTERVIEWER_RECORD|list:[InterviewRecordItem]
		GET_INTTERVIEW_REPORT|comment:S expression_score:F lgc_expr_cause:S mag_lead_cause:S expression_cause:S job_score:F skill_score:F exp_score:F lgc_expr_score:F mag_lead_score:F
		GET_JOBLIST_VERSION|list:[S]
		GET_MAIN_PRODUCTS|list:[MainProductItem]
		GET_MESSAGE_LIST|list:[MymsgItem]
		GET_POST_NEW_ADDRESS|list:[PostAddressItem]
		GET_REPORT_TALENTS|list:[AdvancedTalentItem]
		GET_RESUME_IDENTITYINFO|online:I online_sta:I fujian:I fujian_sta:I
		GET_RESUME_INTEGRITY|integrity:S
		GET_RESUMEINFO|imgurls:[?]
		GET_SHOW|imgurl:S name:S position:S companyname:S time:S content:S praisenum:I id:S userid:S city:S vid:S disnum:I iscollection:I jobfarid:S isopen:I ispraise:I type:I imglist:[ImgList] uploadState:I showall:B
		get_systemphotolist|list:[SystemImage]
		GET_TALENT_DETAIL|info:{TalentInfo} intention:{JobIntention} report:{ReportScore}
		GET_TALENTS_LIST|list:[TalentItem]
		GET_UNHANDLE_MSG|content:S count6:I
		GET_USER_INTENTION|data:[IntentionItem]
		GET_USER_INTERVIEW_RECORD|list:[InterviewRecordItem]
		getactcommentlist|list:[CommentItem] marktime:? num:?
		getAdlist|list:[AdlistItem]
		getApplicantInfo|ejobname:? htmllist:[S] imgurl:? result:? time:? videourl:S
		getApplicantList|list:[EApplicant] type:I
		getapplyshowlist|aid:? list:[GetShowListItem] marktime:? num:?
		getAppraise|list:[EAppraise]
		getcircleinfo|city:? cotent:? imgurl:? isjoin:? tag:? time:? title:? vid:? videourl:?
		getcirclepeople|num:I marktime:S list:[CirclepeopleItem]
		getcircles|list:[GrouplistItem] num:I marktime:S
		getcollection|marktime:S list:[GetCollectionItem]
		getcompanycommentlist|list:[CommentItem] marktime:? num:?
		getcompanyid|companyid:?
		getcompanyidbymsgid|companyid:S actid:S jnum:I
		getcompanyinfo|shortname:S companyname:S industry:I companyscale:I companyinfo:S companyweb:S companybright:S companyaddr:S longitude:S latitude:S companytel:S city:S companylogo:S companylogoid:S
		getcompanypiclist|list:[CompanyAdvertiseItem] num:?
		getcompanyrz|imgid:? imgurl:? isrz:?
		getdiscoverymsg|dnum:I crecommend:S gwords:S newmsg:S pnum:I jnum:I
		getdiscuss|marktime:S num:I list:[DiscussItem]
		geteinterviewinfo|imgurl:S id:S name:S aname:S jobcontent:S livetype:I result:I videourl:S aid:S aimgurl:S
		geteinterviewlist|list:[ElistItem] num:I marktime:S type:I
		getEnterpriselist|list:[EnterpriseItem]
		getenterprisepage|companyid:S companyname:S shortname:S companyscale:I industry:I list:[ImageTextInfo] companylogo:S companyweb:S city:S companyaddr:S companybright:S companyinfo:S latitude:S longitude:S companytel:S companylogoid:S iscollection:I iscertification:I eid:S ispraise:I jobnum:I commentnum:I praisenum:I id:S videoimg:S videourl:S
		geteshowlist|imglist:[ImgList]
		getexamplevideo|list:[?]
		getfamousinfo|city:S companyid:S pnum:I hotvalue:S companyinfo:S latitude:S longitude:S livetype:I liveconent:S liveimg:S livedate:S userid:S imgurl:S name:S iscollection:I isrz:I imglist:[ImagelistItem] companyname:S companyscale:I companyaddr:S companytel:S fuli:S isauthority:I companyweb:S position:S liveurl:S livetime:I id:S companylogo:S
		getfamousjoinlist|num:I marktime:S list:[ShowApplicantItem]
		getfamouslist|marktime:S num:I joblist:[JoblistItem]
		getfamouspeople|marktime:S list:[JobfairItem]
		getHeartBeat|marktime:S list:[EApplicant]
		getherohuiinfo|addr:? content:? date:? imglist:? imgurl:? iscollection:? isjoin:? liveconent:? livedate:? liveimg:? livetype:? liveurl:? name:? pnum:? puter:? title:?
		GETHEROHUILIST|marktime:S list:[HeroHui]
		gethrattentionlist|num:I marktime:S list:[HrItem]
		getintervieappraise|marktime:S num:I list:[InterviewAppraise]
		getinterviewinfo|result:I videourl:S
		getinterviewjob|ishandler:I videourl:S videoimg:S qtype:I isregist:I jobinfoid:S uploadip:S
		getinterviewlist|num:I marktime:S list:[Interviewlive]
		getJobAnswerList|jobcontent:? list:[InviteItem] marktime:? num:?
		getJobfairCompanyinfo|city:S companyid:S pnum:I hotvalue:S companyinfo:S latitude:S longitude:S livetype:I liveconent:S liveimg:S livedate:S userid:S imgurl:S name:S iscollection:I isrz:I imglist:[ImagelistItem] companyname:S companyscale:I companyaddr:S companytel:S fuli:S isauthority:I companyweb:S position:S liveurl:S livetime:I id:S companylogo:S
		getJobfairinfo|btime:? companyname:? content:? etime:? imglist:? isattend:? iscollection:? isjoin:? isrz:? labels:? list:[CompanylistItem/JobFairJobs/JobfairItem] num:?
		getJobfairJobs|list:[GetJobItem/JobFairJobs] marktime:? num:?
		getJobfairlist|marktime:S list:[JobFairItem]
		getjobfairpeople|list:[JobfairItem] num:I marktime:S
		getjobfaridinfo|id:S title:S city:S labels:S jobfaridtype:I iscollection:I isjoin:I pnum:I jnum:I enumber:I mainimg:S isattend:I list:[ImageTextInfo] plist:[FamousAlumniItem] elist:[FamousEnterpriseItem] slist:[ProfessionItem] actstate:I etime:S btime:S commentnum:S
		getjobinfo|agerange:I attention:? city:? companyaddr:? companybright:? companycity:? companyname:? companyscale:I companyweb:? content:? education:? hirnum:? icode:? id:? imgurl:? isattention:? jobcontent:? jobname:? jobnum:? name:? position:? rworkage:? salary:? sex:? status:? companylogo:? detailedaddress:? jobtype:?
		getJobInviteList|jobcontent:? list:[InviteItem] marktime:? num:?
		getjoblist|num:I marktime:S list:[GetJobItem]
		getliveaquestion|content:? name:?
		getlivelist|list:[LiveItem/LiveList] marktime:S num:?
		getLiveOrderById|auditstatus:? companyname:? email:? liveimage:? myjob:? name:? ordertime:? photopath:? reviewpath:? status:? title:?
		getLiveOrderList|num:I marktime:S list:[LiveorderlistItem]
		getLiveOrderLists|num:I marktime:S list:[LiveOrderItemNew]
		getlivequestion|num:I marktime:S list:[livequestionItem]
		getliveroom|list:[LiveNewList]
		getliveroomaudience|num:I marktime:S list:[LiveroomAudienceItem]
		getliveroominfo|age:? anum:? companyname:? connection:? connectionSucceed:? imgurl:? isattention:? joblist:[JoblistItem] list:[LiveInfoList/LiveroomAudienceItem/livequestionItem] marktime:? name:? num:? position:? sex:? snum:I companyid:?
		getliveurl|url:S
		getlivevisitsnum|snum:I
		getlogintoken|tokenstr:S
		getmainlist|list:[MainlistItem] marktime:? num:? rtype:? type:?
		getmorecompany|list:[CompanylistItem] num:I marktime:S
		getmsgcode|
		getMyLiveOrder|num:I marktime:S list:[LiveOrderItem]
		getmymsg|list:[MymsgItem] marktime:? nohandle:I num:I type:?
		getmymsgnew|list:[MymsgItem] marktime:S num:I nohandle:I type:I
		getnocirclespeople|list:?
		getnohandlesysmsgnum|num:I
		getointerviewinfo|aname:? jobcontent:? list:? livetype:? result:? videourl:?
		getointerviewlist|list:[OlistItem] num:I marktime:S type:I
		getPeopleList|list:?
		getPublishJobs|statusparam:S list:[JoblistItem]
		getpupad|imgurl:S url:S
		getquestionforjob|list:[QuestionItem]
		getRcircles|list:[GrouplistItem] num:I marktime:S
		getRecommedJobCode|marktime:S num:I list:[RecommedJobItem]
		getrequestjoblist|marktime:S num:I list:[GetJobItem]
		getroadshowdiscuss|marktime:S num:I list:[Discuss]
		getroadshowlist|marktime:S list:[RoadShowItem]
		getshowlist|aid:? list:[GetShowListItem] marktime:? num:?
		getSplashImg|imgurllst:S
		getsysparam|ossinfo:{OssParamsInfo}
		getsystemmsg|list:[MessageItem] num:I marktime:S
		gettoken|tokenstr:S
		getuserinfo|age:? birthdate:S city:? companyname:S content:? email:? expectcity:? expectposition:? hotvalue:? imgurl:? isopenresume:I iszhaopin:? jobnum:I list1:[CenterImage] list2:[?] name:? open:? position:? profession:? school:? sex:? telephone:? workyear:? education:? swicth_talants:?
		getUserSimpleInfo|imgurl:?
		getvideoresume|cid:? list:[VideoList]
		getwclassinfo|content:? imgurl:? livelist:[LiveSequel] livenum:? name:?
		getwclasslist|marktime:S list:[WClassItem]
		getwperformance|num:I marktime:S list:[Enterprise] lesserlist:[Enterprise]
		handlebulkmymsg|
		handlecircles|
		handlemymsg|
		INTERVIEW_END|status:I status_txt:S
		INTERVIEW_REFUSE|status:I status_txt:S
		INTERVIEW_START|status:I status_txt:S
		INTERVIEWER_AUDIT_STATUS|id_no:S id_name:S id_auth_status:I wc_url:S bc_url:S auth_type:I auth_status:I
		INTERVIEWER_IDENTITY|type:?
		INVITE_INTERVIEW|recordid:S
		invitecircles|
		isopenmyspace|
		jobattentionlist|list:[JobAttentionItem] num:I marktime:S
		JOINHEROINFO|
		joinlivevisits|
		JUHE_REQUEST_IDCARD|reason:S result:{JUHERequestIdCardResult} error_code:I
		leavelivevisits|
		livequestion|
		login|userid:S uploadip:S tokenid:S login_access_token:S phonenum:S wechat_unionid:S wechat_nickname:S loginidentity:I is_setpassword:I
		minvitelist|list:[InterviewCommad]
		ologin|userid:S uploadip:S phonenum:S login_access_token:S tokenid:S wechat_unionid:S wechat_nickname:S loginidentity:I is_setpassword:I
		openrequest|type:I rType:I
		oregister|
		ppresult|
		praise|id:?
		PRAISE_COMMENT|
		praisecompany|
		puteshow|
		refreshresume|
		register|userid:S uploadip:S
		REMOVE_RESUME|
		reportshow|
		requestjob|
		requestJobfair|
		requestStreamid|icon:? mid:? name:? roomid:? rtmpurl:? streamid:? streaminfo:?
		resetPassword|
		resultinterview|
		RESUME_CHANGE|imgurls:[?]
		RESUME_IDENTITY|
		SAVE_IDENTITY_ATUH|
		SAVE_INTERVIEW_REPORT|
		SAVE_INTERVIEWER_INTENTION|
		SAVE_INTERVIEWER_INVITECODE|data:S
		SAVE_USER_INTENTION|
		SAVE_WECHAT_SHARE|
		sclogin|sctoken:S
		scloginconfirm|
		searchjob|num:I marktime:S list:[GetJobItem]
		searchpeople|num:I marktime:S list:[JobfairItem]
		sendFeedBack|
		sendLiveOrder|
		serachfamouslist|marktime:S num:I joblist:[JoblistItem]
		serachwclasslist|marktime:S list:[WClassItem]
		SET_INTERVIEWER_SECRECY|data:S
		SET_PASSWORD|
		SET_USER_IDENTITY|
		setjobstatus|
		setpcontent|
		setpublicinterviewerinfo|userid:?
		setspacemain|
		setvideoresume|
		showapplicantinfo|name:S sex:I imgurl:S hotvalue:I attention:I isattention:I jobcontent:S city:S jobtype:I workage:I salary:I age:I rtype:I school:S isqiuzhi:I education:S profession:S keyword:S peoplebright:S worklist:[WorkList] projectlist:[ProjectList] mydescription:S educationlist:[EducationList] jobname:S url:S videothumb:S sid:S jobcontentid:S rlist:[ResumeImageUploadItem] imageList:[ImgList] onboardtime:I birthdate:S time:S phonenum:S localcity:S workyear:S aid:S email:S isworkexperience:I
		showapplicantlist|num:I marktime:S list:[JobfairItem]
		SMS_LOGIN|login_access_token:S tokenid:S uploadip:S phonenum:S wechat_unionid:S wechat_nickname:S loginidentity:I is_setpassword:I userid:S
		UPDATE_INTERVIEWER|interviewerid:S
		UPDATE_MAIN_PRODUCT|
		UPDATE_POST_NEW_ADDRESS|
		updatecircle|
		updateJob|jobinfoid:S
		updatelivecover|
		updateUserinfo|
		upImgae|
		uploadshowinfo|mid:?
		upVideo|
		VersionInfoGet|ismust:I versionno:S modulepath:S comments:S publishedtime:S
		WECHAT_SHARE|textboxinfo:S title:S description:S webpageurl:S
		@AdlistItem|imgurl:? url:?
		@AdvancedTalentItem|jobs:S job_score:F id:S rpid:S name:S userid:S photourl:S sex:I age:I workage:I edu:S comment:S avg:F totalscore:F area:S
		@AdvertinfoItem|advertisementId:S advertisementName:S advertisementType:S otherInfo:S advertisementState:S imgUrl:S imgLink:S liveid:S userid:S
		@AmountRecordItem|after_amt:? change_amt:? desc:? time:? type:?
		@BannerItem|title:S videourl:S imgurl:S bannertype:I weburl:S informationid:S
		@CenterImage|type:I url:S
		@CirclepeopleItem|company:? headimg:? name:? position:? school:? type:? userid:S
		@CommentItem|id:S userid:S name:S imgurl:S content:S time:S position:S companyname:S
		@CompanyAdvertiseItem|picimg:S picurl:S
		@CompanylistItem|city:? companyid:? companylogo:? companyname:? companyscale:? id:? industry:? jnum:? jobcontent:? userid:?
		@DeleteRequestJobItem|id:S
		@Discuss|id:S userid:S imgurl:S name:S time:S content:S
		@DiscussItem|id:S userid:S imgurl:S name:S time:S content:S position:S companyname:S
		@EApplicant|age:? eaid:? education:? ejobname:? ename:? imgurl:? sex:? time:? type:? workage:?
		@EAppraise|id:S userid:S name:S imgurl:S content:S starnum:I time:S
		@EducationList|school:S profession:S educationtime:S educationtype:S professioninfo:S
		@ElistItem|age:? education:? id:? imgurl:? jobcontent:? livetype:? mid:? name:? result:? salary:? sex:? time:? workage:?
		@Enterprise|id:S userid:S title:S islive:I name:S logourl:S companyname:S addr:S jnum:I companyid:S snum:S isheader:I isrz:I city:S industry:I companyscale:I liveimg:S livetitle:S videourl:S labels:S shortname:S jobcontent:S
		@EnterpriseItem|companyid:S companyname:S companylogo:S
		@FamousAlumniItem|content:? imgurl:? name:?
		@FamousEnterpriseItem|id:?
		@GetCollectionItem|id:S qtype:I title:S imgurl:S time:S
		@GetCompanyGainListItem|aid:? city:? education:? gid:? jobcontent:? name:? photopath:? salary:? sex:? workexperience:?
		@GetJobItem|attention:? city:? companybright:? companylogo:? companyname:? education:? hotvalue:I id:? imglist:[ImgList] imgurl:? jobcontent:? jobinfoid:? name:? rworkage:? salary:? status:? time:? videourl:?
		@GetShowListItem|city:S companyname:? content:? disnum:? id:? imglist:[ImgList] imgurl:? isopen:? ispraise:? jobfarid:? localpath:? mode:? name:? position:S praisenum:? time:? type:? uploadState:? url:? userid:? vid:?
		@GrouplistItem|cotent:? id:? imgurl:? pnum:? title:? userid:?
		@HeroHui|date:? icon:? imgurl:? pnum:? puter:? title:?
		@HrItem|id:? userid:S name:S imgurl:S position:S companyname:S
		@ImagelistItem|url:S videothumb:S type:I
		@ImageTextInfo|content:? type:? videourl:?
		@ImgList|id:? islive:I ismain:? isupload:B localpath:S mode:? type:? upload:? url:S videothumb:? videotrack:?
		@InfoCommentItem|commentid:S iv_id:S iv_name:S iv_img:S content:S adddatetime:S ispraise:I praisenum:I parentcomment:{ParentCommentItem}
		@InformationItem|istop:I informationid:S title:S titleimg:S username:S browsenum:I disnum:I releasedate:S bannerlist:[BannerItem] isbanner:I type:I origin:S
		@IntentionItem|content:? jobcontentid:? tag:I type:?
		@InterviewAppraise|content:? imgurl:? name:? starlevel:? time:?
		@InterviewCommad|icode:? id:? jobinfoid:?
		@InterviewData|id:S userid:S name:S sex:I mobile:S areacode:S photopath:S idcardno:S myjob:S anonymity:S workyear:S birthday:S industry:I age:I power:I ra_status:I ia_status:I is_secrecy:I workage:I areatxt:S amount:S invitecode:S encryptkey:S isqualified:I
		@InterviewerJobItem|jobcontentid:S content:S
		@Interviewlive|mid:S name:S imgurl:S jobcontent:S time:S result:I
		@InterviewRecordItem|area_txt:? count:? id:S job:? name:? photo:? status:I status_txt:? time:? userid:S
		@InviteItem|answertime:? icode:? invitetime:? mobile:? name:? userid:? videoimg:? videourl:?
		@JobAttentionItem|userid:S name:S imgurl:S time:S
		@JobfairItem|age:? attention:? city:? education:? id:? imgurl:? jobcontent:? name:? phone:? salary:? sex:? url:? videothumb:? workage:I
		@JobFairItem|btime:? city:? etime:? imgurl:? title:?
		@JobFairJobs|companyname:? jobcontent:S jobinfoid:? rworkage:? salary:?
		@JobIntention|area:? comment:? exp_score:? job:? job_score:? lgc_expr_score:? mag_lead_score:? salary:S skill_score:? worktype:?
		@JoblistItem|jobinfoid:S jobcontent:S education:S city:S rworkage:I salary:I isjoin:I icode:S time:S status:I jobcontentid:S
		@JUHERequestIdCardResult|realname:S sex:S nation:S born:S address:S idcard:S side:S orderid:S begin:S department:S end:S
		@LiveInfoList|id:? oid:? roomid:? rtmpurl:? snum:? status:? time:? title:? url:? videoimg:?
		@LiveItem|livetype:I liveconent:S liveimg:S liveurl:S livedate:S livetime:I
		@LiveList|content:? id:? imgurl:? pnum:? status:? title:?
		@LiveNewList|id:? status:? videoimg:S videourl:?
		@LiveOrderItem|vid:S title:S videoimg:S time:S isrz:I joblist:S companyid:S
		@LiveOrderItemNew|auditstatus:? liveimage:? ordertime:? title:? oid:?
		@LiveorderlistItem|name:S position:S photo:S companyid:S email:S userid:S joblist:S isfocus:I isrz:I companyname:S title:S time:S videoimg:S vid:S
		@livequestionItem|id:? userid:S name:S imgurl:S content:S time:S isanswer:I
		@LiveroomAudienceItem|imgurl:? name:? position:? sex:?
		@LiveSequel|livetype:I liveconent:S liveimg:S liveurl:S livedate:S livetime:I
		@MainlistItem|btime:? etime:? headimg:? id:? imgurl:? islive:I ispublish:? jobfaridtype:? labels:? other:? pnum:? title:? videourl:?
		@MainProductItem|content:? productname:?
		@MessageItem|content:? imgurl:? time:? title:? url:?
		@MymsgItem|age:? aid:? city:? companyname:? education:? icode:? id:? imageurl:? ishandle:I jobcontent:? liveid:? msgid:? name:? position:? refreshtime:? sex:? time:? type:I videoimg:? videourl:? workage:? content:? objid:? title:?
		@OlistItem|jobcontent:? livetype:? mid:? name:? result:? time:?
		@OssParamsInfo|accesskey:S ossimgurl:S ossvideourl:S ossendpoint:S ossbucket:S osscallbackurl:S
		@ParentCommentItem|pcommentid:S piv_id:S piv_name:S pcontent:S
		@PostAddressItem|postid:S area:S detailedaddress:S defaultaddress:I isLocal:B
		@ProfessionItem|name:?
		@ProjectList|projectname:S projectposition:S projecttime:S projectinfo:S
		@ProvinceBean|id:I list:? name:?
		@QuestionItem|content:? type:?
		@RecommedImgItem|type:I url:S videothumb:S
		@RecommedJobItem|icode:S isrz:I companylogo:S companylogoid:S id:S publisherid:S name:S jobcontent:S jobname:S rworkage:I imgurl:S companyname:S position:S companybright:S attention:I salary:I education:S hotvalue:I addr:S city:S imglist:[RecommedImgItem]
		@ReportScore|comment:S lgc_expr_cause:S lgc_expr_score:F mag_lead_cause:S mag_lead_score:F expression_cause:S expression_score:F job_score:F skill_score:F exp_score:F
		@ResumeImageUploadItem|id:? imgurl:?
		@RoadShowItem|id:? info:? title:? url:?
		@ShowApplicantItem|age:? attention:? education:? hotvalue:? id:? imgurl:? jobcontent:? name:? peoplebright:? salary:? sex:? url:? videothumb:? workage:?
		@SystemImage|bitmap:? imgurl:S
		@TalentInfo|age:? area:? city:? comment:? edu:? email:? exp_score:? gander:I industry:S job:? job_score:? lgc_expr_score:? mag_lead_score:? name:? photo:? salary:? skill_score:? tel:? workage:? worktype:?
		@TalentItem|area_txt:? edu:? industry:S job:? jobcontentid:? name:? photo:? userid:? we:?
		@VideoList|id:S videoid:S videourl:S videoimg:S content:S duration:I time:S videotrack:I url:S
		@WClassItem|info:? title:? url:?
		@WorkList|jobcontent:S companyname:S worktime:S workinfo:S type:I department:S companyscale:I
		=addinformationcomment|ADD_INFOAMATION_COMMENT
		=bindotheraccount|BIND_OTHRE_ACCOUNT
		=getarealist|GET_AREACODE_LIST
		=getinformationcommentlist|GET_INFOR_COMMENTLIST
		=getinterviewerauditstatus|INTERVIEWER_AUDIT_STATUS
		=getinterviewerrecords|GET_INTERVIEWER_RECORD
		=getinterviewreport|GET_INTTERVIEW_REPORT
		=getobtinresume|GET_RESUMEINFO
		=getresumeidentity|GET_RESUME_IDENTITYINFO
		=gettalentdetails|GET_TALENT_DETAIL
		=getuserinterviewrecords|GET_USER_INTERVIEW_RECORD
		=getwechatshare|WECHAT_SHARE
		=identity|GET_IDENTITY_INFO
		=identityauth|SAVE_IDENTITY_ATUH
		=saveinvitecode|SAVE_INTERVIEWER_INVITECODE
		=setloginidentity|SET_USER_IDENTITY
		""";
}
