/*
 * Declares only public static final int codes, with no methods and no instance state. The values
 * mostly fall between 1 and 229, plus a separate run from 1001 to 1007, and they are not declared
 * in numeric order. Several numbers belong to two names. Each field is a compile-time constant, so
 * Java copies its number into every class that uses it when that class is compiled. After changing
 * a value here, those classes must be rebuilt before they see the new number.
 */
package com.ixneza.classes;

/**
 * No constructor is written, so Java supplies a public no-argument one. An instance carries
 * nothing, and all use goes through the static fields.
 */
public class MessageType {
	/**
	 * 注册请求
	 */
	public static final int REGISTER=1;
	/**
	 * 错误登陆
	 */
	public static final int ERROR_LOGIN=2;
	/**
	 * 首次登录
	 */
	public static final int OLOGIN=3;
	/**
	 * 重设密码
	 */
	public  static final int RESET_PASSWORD=4;
	/**
	 * 获取验证码
	 */
	public static final int GET_MSG_CODE=5;
	/**
	 * Fills 6 in the unbroken run 1 to 20 that opens the class. The value 21 is declared further
	 * down, as PRAISE.
	 */
	public static final int VERSION_INFO_GET=6;
	/**
	 * 短信登陆
	 */
	public static final int SMS_LOGIN=7;
	/**
	 * 展示申请人列表
	 */
	public static final int SHOW_APPLICANT_LIST=8;
	/**
	 * 展示申请人信息 
	 */
	public static final int SHOW_APPLICANT_INFO=9;
	/**
	 * 获取岗位列表
	 */
	public static final  int GET_JOB_LIST=10;
	/**
	 * 获取岗位详情
	 */
	public  static final int GET_JOB_INFO=11;
	/**
	 * 搜索人才
	 */
	public static final	int SEARCH_PEOPLE=12; 
	/**
	 * 搜索职位
	 */
	public static final int SEARCH_JOB=13;
	/**
	 * 身份选择
	 */
	public static final int SET_USER_IDENTITY=14;
	/**
	 * 设置密码
	 */
	public static final int SET_PASSWORD=15;
	/**
	 * 关注 取消关注 
	 */
	public static final int ATTENTION=16;
	/**
	 * 发现列表展示
	 */
	public static final int DISCOVERY_SHOW_LIST=17;
	/**
	 * 展现动态
	 */
	public static final int GET_DISCUSS=18;
	/**
	 * 点赞
	 */
	public static final int  APPRAISE=19;
	/**
	 * 收藏、取消收藏
	 */
	public static final int COLLECTION=20;
	/**
	 * 上传简历
	 */
	public static final int PPRESULT=22;
	/**
	 * 获取视频简历列表
	 */
	public static final int GET_SHOW_LIST=23;
	/**
	 * 视频简历上传
	 */
	public static final int UPLOAD_SHOW_INFO=24;
	/**
	 * 保存微信分享
	 */
	public static final int WEBCHAT_SHARE=25;
	/***
	 * 保存微信找他分享
	 **/
	public static final int SAVE_WECHAT_SHARE=26;
	/***
	 * 获取用户详情
	 **/
	public static final int GET_USER_INFO=27;
	/***
	 * 更新简历
	 **/
	public static final int UPDATE_USER_INFO=28;
	/***
	 * 获取收藏列表
	 **/
	public static final int GET_COLLECTION=29;
	/**
	 * 发布岗位
	 */
	 public static final int GET_PUBLISH_JOBS=30;
	 /***
	  * 企业发布的岗位列表
	  **/
	 public static final int JOB_ATTENTION_LIST=31;
	 /****更新岗位***/
	 public static final int UPDATE_JOB=32;
	 /*****删除岗位***/
	 public static final int DELETE_JOB=33;
	
	 /****1**获取公司信息***/
	 public static final int GET_COMPANY_INFO=34;
	 /**
	  * 绑定其他账号
	  */
	 public static final int BIND_OTHRE_ACCOUNT=35;
	 /***
	  *编辑简历
	  **/
	 public static final int EDIT_RESUME=36;
	 /**
	  * 开放简历
	  */
	 public static final int OPEN_REQUEST=37;
	 /**
	  * 获取公司人才列表
	  */
	 public static final int GET_ENTERPRISE_LIST=38;
	 /**
	  * 获取岗位申请人列表
	  */
	 public static final int GET_APPLICANT_LIST=39;
	 /**
	  * 获取岗位申请人详情
	  */
	 public static final int GET_APPLICANT_INFO=40;
	 /**
	  * 获取人才申请详情
	  */
	 public static final int GET_APPRAISE=41;
	 /**
	  * 获取人才评价
	  */
	 public static final int APPRAISE_REQUEST=42;

	 
	 /**
	  * 发送心跳状态
	  */
	 public static final int GET_HEART_BEAT=43;
	 /**
	  * 上传路演视频
	  */
	 public static final int FTP_UPLOADSHOW=44;
	 /**
	  * 获取用户详情（含微信和朋友圈）
	  */
	 public static final int GET_USER_ALL_INFO=45;
	 /**
	  * 刷新简历
	  */
	 public static final int REFRESH_RESUME=46;
	 /**
	  * 获取明星列表
	  */
	 public static final int GET_FAMOUS_LIST=46;
	 /**
	  * 获取明星详情
	  */
	 public static final int GET_FAMOUS_INFO =47;
	 /**
	  * 请求加入
	  */
	 public static final int REQUEST_JOB=48;
	 
	 /**
	  * Numbering jumps here from 48 to 51, and no constant in the class takes 49 or 50.
	  */
	 public static final int GET_DISCOVERY_MSG=51;
	 
	 public static final int GET_SYSTEM_MSG=52;
	 
	 public static final int CHECK_CODE=53;
	 
	 /**
	  * Closes the short run 51 to 54; no constant anywhere in the class takes 55.
	  */
	 public static final int DELETE_PV=54;
	 /**
	  * 获取明星报名列表
	  */
	 public static final int GET_FAMOUS_JOINLIST =65;
	 
	 
	 /**
	  * 获取招聘会信息
	  */
	 public static final int GET_JOBFAIR_INFO=67;
	 
	 /**
	  * 申请招聘会
	  */
	 public static final int REQUESTJOBFAIR=68;
	 /**
	  * 获取直面详情
	  */
	 public static final int GETO_INTERVIEW_INFO=69;
	 
	 /**
	  * 获取路演讨论
	  */
	 public static final int GETROADSHOWDISCUSS=64;
	 
	 /**
	  * Declared right after 64. No constant takes 70, and 72 to 74 appear further down.
	  */
	 public static final int APPRAISE_ROAD_SHOW=71;
	 

		/**
		 * Sits far from the other values in the 90s, which are declared further down in mixed
		 * order.
		 */
		public static final int GETWPERFORMANCE=97;
		/**
		 * Placed here rather than beside 59, 60 and 63.
		 */
		public static final int GETHEROHUIINFO=61;
		
		public static final int GETLIVEURL=59;
		/**
		 * GETO_INTERVIEWLIST, further down, has this same value 58. Code that compares numbers
		 * therefore treats the two names as one code.
		 */
		public static final int GETLIVELIST=58;	
		/**
		 * 上传修改企业职位
		 */
		public final static int	EDIT_JOB_INTENSION=60;
		
		/**
		 * 223 and 224 are declared here, well before the 220s that close the class. Because values
		 * are scattered, search the whole class before choosing a new number.
		 */
		public final static int SAVE_INVITECODE=223;	
		public final static int GET_SYS_PHOTOLIST=224;
		
		/**
		 * 注册失败
		 */
		public static final int ERROR_REGISTER=1001;
		/**
		 * 注册成功
		 */
		public static final int REGISTERSUCCESS=1002;
		/**
		 * 登陆成功
		 */
		public static final int LOGINSUCCESS=1003;
		
		/**
		 * Continues the separate range that starts at 1001 with ERROR_REGISTER above. No constant
		 * in the class uses 230 to 1000.
		 */
		public static final int LOGINFAILED=1004;
		
		public static final int XMPP_CREATE_SUC=1005;
		
		public static final int XMPP_CREATE_FAIL=1006;
		/**
		 * 1007 is the highest value in the class.
		 */
		public static final int LOGINDUB=1007;
		/**
		 * From here the 90s come out of order: 92, 93, 91, 95, 99, then 81, then 96, 94 and 98.
		 * The values 90 and 97 are declared elsewhere.
		 */
		public static final int GETCIRCLES=92;
		/**
		 * 获取圈子成员
		 */
		public static final int GET_CIRCLEPEOPLE=93;
		/**
		 * 获取推荐
		 */
		public static final int GET_RECIRCLE=91;
		
		public static final int UPDATE_CIRCLE=95;
 
		
		public static final int INVITE_CIRCLE=99;
		/**
		 * 获取人才表现
		 */
		public static final int GET_ENTERPRISE_SHOW_LIST=81;
		public static final int HANDLE_CIRCLE=96;
		public static final int CREATE_CIRCLE=94;
		/**
		 * 获取圈子信息
		 */
		public static final int GET_CIRCLEINFO=98;
		/**
		 * 73 here and 72 next, with 74 after them, fill the gap between 71 and 75.
		 */
		public static final int SEARCHWCLASSLIST=73;
		/**
		 * 搜索人才
		 */
		public static final int SEARCHFAMOUSLIST=72;
		/***
		 * 获取岗位申请列表
		 */
		public static final int GET_APPLYSHOWLIST=74;
		
		public static final int GETE_INTERVIEWLIST =56;
		public static final int GETE_INTERVIEW_INFO=57;
		
		/**
		 * Shares 58 with GETLIVELIST above.
		 */
		public static final int GETO_INTERVIEWLIST=58;
		
		/**
		 * No constant in the class takes 62.
		 */
		public static final int GETWCLASSDISCUSS=63;
		/**
		 * 注册
		 */
		public static final int OREGISTER=75;
		/**
		 * 获取面试者详情
		 */
		public static final int GETUSERSIMPLEINFO=76;
		/**
		 * 拿取首页列表
		 */
		public static final int GET_MAINLIST=77;
		
		public static final int GET_MORECOMPANY=78;
		
		/**
		 * Holds 78, the same value as GET_MORECOMPANY on the line above. At run time the two codes
		 * cannot be told apart, and one switch cannot list both as case labels.
		 */
		public static final int SETBASICINFO=78;
		public static final int GETINTERVIEWLIST=79;
		public static final int ISOPENMYSPACE=80;
		/**
		 * 83 is declared before 82, and both come before 84 further down.
		 */
		public static final int SETSPACEMAIN=83;
		public static final int GET_INTERVIEW_APPRAISE=82;
		
		/**
		 * 人才库中获取圈子明星
		 */
		public static final int GET_FAMOUSPEOPLE=85;
		
		/*
		 * 获取直面面试详情
		 */
		public static final int	GET_INTERVIEWINFO=86;
		public static final int	COMPANYRZ=87;
		/*
		 * 获取自己公司的认证信息
		 */
		public static final int	GETCOMPANYRZ=88;

		/**
		 * 获取岗位动态
		 */
		public static final int SETPCONTENT=84;
		/**
		 * 获取招聘会人员
		 */
		public static final int GET_JOBFAIRPEOPLE=89;
		
		public static final int GETJOBFAIRJOBS=90;
		
		/**
		 * 111 is declared ahead of the 100 to 110 block that follows. That block opens by counting
		 * down from 105 to 100.
		 */
		public static final int	GET_ENTERPRISE_PAGE=111;
		
		/***
		 * 视频简历上传
		 */
		public static final int HTTP_UPLOAD_VIDEO=105;
		/**
		 * 视频简历回调
		 */
		public static final int SETVIDEORESUME=104;
		/**
		 * 视频简历发布
		 */
		public static final int ADDVIDEORESUME=103;
		/**
		 * 获取视频简历
		 */
		public static final int GETVIDEORESUME=102;
		/**
		 * 获取例子简历
		 */
		public static final int GETEXAMPLEVIDEO=101;
		/**
		 * 获取未邀请人名单
		 */
		public static final int NOINVITED_PEOPLE=100;
		/**
		 * 上传图片
		 */
		public static final int HTTP_UPLOAD=105;
		
		public static final int PUTESHOW=107;
		/**
		 * 获取直面问题
		 */
		public static final int GETQUESTIONFORJOB=107;
		
		/**
		 * This 106 and DELETE_PVLIST below share a value. So do PUTESHOW and GETQUESTIONFORJOB at
		 * 107, and HTTP_UPLOAD_VIDEO and HTTP_UPLOAD at 105.
		 */
		public static final int GETINTERVIEWJOB=106;
		
		public static final int DELETE_PVLIST=106;
		public static final int  ANSWERQUESTION=108;
		
		public static final int MINTERVIEWLIST=109;
		
		public static final int DELETEMINTERVIEW=110;
		/**
		 * 设置直播间信息
		 */
		public static final int SET_PUBLIC_INTERVIEWER_INFO=115;
		
		/**
		 * 展示直面结果
		 */
		public static final int RESULT_INTERVIEW=116;
		public static final int EDIT_ENTERPRISE_PAGE=117;
		/**
		 * LIVE_QUESTION, declared next, has the same value 118.
		 */
		public static final int EDIT_ENTERPRISE_PAGEFILE=118;
		/**
		 * 提问问题
		 */
		public static final int LIVE_QUESTION=118;
		/**
		 * 评论公司
		 */
		public static final int COMMENT_COMPANY=125;
		
		/**
		 * 点赞公司
		 */
		public static final int  PRAISE_COMPANY=123;

		
		/**
		 * 获取评论直播间内容
		 */
		public static final int  GET_COMPANY_COMMENT_LIST=124;		
		
		/**
		 * 添加问题
		 */
		public static final int  GET_LIVE_QUESTION=120;
		
		public static final int GET_LIVE_A_QUESTION=121;
		/**
		 * 回答问题
		 */
		public static final int ANSWER_LIVE_QUESTION=119;
		/**
		 * 114 and 113 come after 119 to 125 and in falling order. 112 is declared further down
		 * still.
		 */
		public static final int  GET_LIVEROOM_INFO=114;
		public static final int GET_LIVEROOM=113;
		
		/**
		 * 点赞
		 */
		public static final int PRAISE=21;
		
		/**
		 * 图文提问
		 */
		public static final int ADDQUESTION_FORJOB=122;
		/**
		 * 企业信息评论
		 */
		public static final int COMMENT_ACTIVITY=126;
		
		/**
		 * 112 fills the last gap in 111 to 128, although it is declared after 126.
		 */
		public static final int GET_JOBFARID_INFO=112;
		
		public static final int GET_RECOMMED_JOB_CODE=128;
		
		public static final int GET_ACT_COMMENT_LIST=127;
		/**
		 * 获取实时预览数量
		 */
		public static final int	 GET_LIVE_VISIT_SNUM=129;
		/**
		 * 获取启动页 面图片
		 */
		public static final int	 GET_SPLASH_IMG=130;
		/**
		 * 获取直播间id 
		 */
		public static final int REQUESTSTREAMID=131;
		/**
		 * 关闭直播
		 */
		public  static final int CLOSE_STREAM=144;
		
		/**
		 * 145 follows 144 here, ahead of 132 to 143 below.
		 */
		public static final int UPDATE_LIVECOVER=145;

		/**
		 * 检测直播间状态
		 */
		public static final int CHECKLIVESTATUS=132;
		/**
		 * 举报评论
		 */
		public static final int	 REPORT_SHOW=133;
		/**
		 * 获取直面邀请人员列表
		 */
		public static final int	 GET_JOBINVITELIST=134;
		
		/**
		 * No constant takes 135. 136 is declared further down, after 141.
		 */
		public static final int JOIN_LIVE_VISITS=137;
		public static final int LEAVE_LIVE_VISITS=138;
		
		public static final int GET_LIVEROOM_AUDIENCE=139;
		/**
		 * 获取公司id（已通过看）
		 */
		public static final int GET_COMPANY_ID=140;
		
		public static final int DELETE_LIVE_INFO=141;
		
		public static final int  GET_JOBANSWERLIST=136;
		
		public static final int GETHR_ATTENTIONLIST=142;	
		/**
		 * 获取后台配置参数
		 */
		public static final int GET_SYS_PARAM=143;
		
		/**
		 * 清楚未处理信息
		 */
		public static final int HANDLE_BULK_MYMSG=146;
		
		/**
		 * 获取 获取求职者找工作列表
		 */
		public static final int GET_REQUEST_JOB_LIST=147;
		
		public static final int DELETE_REQUEST_JOB_LIST=148;
		/**
		 * 发送预约间
		 */
		public static final int SEND_LIVE_ORDER=149;
		
		
		public static final int GET_MY_LIVE_ORDER=150;
		
		/**
		 * 意见反馈
		 */
		public static final int SEND_FEEDBACK=151;
		
		
		public static final int GET_LIVEORDERLIST=152;
		
		/***
		 * 修改企业图片	
		 */
		public static final int EDIT_COMPANY_PIC_LIST =153;
		
		/**
		 * 获取企业图片列表
		 */
		public static final int GET_COMPANY_PIC_LIST=154;
		
		
		public static final int EDIT_MOBILE=155;
		
		public static final int GET_LOGIN_TOKEN=156;
		
		
		/**
		 * web端二维码扫描登陆
		 */
		public static final int SC_LOGIN=157;
		/**
		 * 确认web端登陆
		 */
		public static final int SC_LOGIN_CONFIRM=158;
		
		/**
		 *获取未处理完信息列表
		 */
		public static final int  GET_NOHANDLE_SYSMSG=159;

		/**
		 * 清空未处理完信息
		 */
		public static final int HANDLEMYMSG=160;
		
		/**
		 * 根据msgid获取公司id
		 */
		public static final int GET_COMPANYID_BYMSGID=161;
		
		public static final int GET_TOKEN=162;
		/***
		 * 通过id获取
		 */
		public static final int  GET_LIVE_ORDER_BYID=163;
		
		public static final int DELETE_LIVE_ORDER_BYID=164;
		
		/**
		 * 根据id取消预约
		 */
		public static final int CANCEL_LIVE_ORDER_BYID=165;
		
		public static final int GET_LIVE_ORDER_LISTS=166;
		
		public static final int SET_JOB_STATUS=167;
		
		
		
		public static final int GET_MY_MSG_NEW=168;
		
		public static final int GET_MY_MSG=169;
		/**
		 * 拿取简历完整
		 */
        public static final int GET_RESUME_INTEGRITY=170;
        
        
        /*
        *添加新地址
         */
        public static final int  ADD_POST_NEW_ADDRESS=171;
        /**
         * 更新地址
         */
        public static final int UPDATE_POST_NEW_ADDRESS=172;
        
        /**
         * 删除地址
         */
        public static final int DELETE_POST_NEW_ADDRESS=173;
        
        /**
         * 获取配送地址
         */
        public static final int GET_POST_NEW_ADDRESS=174;
        
        /**
         * 175 to 179 take consecutive lines, one value each.
         */
        public static final int ADD_MAIN_PRODUCT=175;
        
        public static final int UPDATE_MAIN_PRODUCT=176;
        
        public static final int DELETE_MAIN_PRODUCT=177;
        
        public static final int BATCH_UPDATE_MAIN_PRODUCTS=178;
        
        public static final int GET_MAIN_PRODUCTS=179;
        
        /**
         * 下载附件简历
         */
        public static final int DOWNLOAD_RESUME=180;
        
        /**
         * 获取公司营收情况
         */
        public static final int GET_COMPANY_GAIN_LIST=181;
        /**
         * 获取公司人才回购情况
         */
        public static final int GET_COMPANY_TAL=182;
        /**
         * 获取企业管理信息
         */
        public static final int GET_COMPANY_MANAGER_INFO=183;
        
        /**
         * 删除企业营收
         */
        public static final int DELETE_GAIN=184;
        
        public static final int GET_ADVERTINFO=185;
        /**
         * 获取展示
         */
        public static final int GET_SHOW=186;
        /**
         * 获取面试官
         */
        public static final int  GET_INTERVIEWER=187;
        /**
         * 更新面试官
         */
        public static final int UPDATE_INTERVIEWER=188;
        
        /**
         * 批量取消关注
         */
        public static final int  BATCH_CANCEL_ATTENTION=189;
        /**
         * 聚合请求身份信息
         */
        public static final int JUHE_REQUEST_IDCARD=190;
        
        /**
         * 面试官身份认证
         */
        public static final int SAVE_IDENTITY_ATUH=191;
        /**
         * 面试官改变身份
         */
        public static final int RESUME_CHANGE=192;
        
        public static final int REMOVE_OBTIN_RESUME=193;
        /**
         * 拿去面试者接收简历列表
         */
        public static final int GET_OBTIN_RESUME=194;
        /**
         * 面试官设置简历保密
         */
        public static final int SET_INTERVIEWER_SECRECY=195;
        
        /**
         * 获取面试者认证信息
         */
        public static final int GET_IDENTITY_INFO=196;
        /**
         * 简历作者身份信息
         */
        public static final int RESUME_IDENTITY=197;
        /**
         * 拿取面试者身份信息
         */
        public static final int GET_RESUME_IDENTITYINFO=198;
        
        /**
         * 明细记录
         */
        public static final int  GET_AMOUNT_RECORDS=199;
        
        
        /**
         * 提现
         */
        public static final int AMOUNT_WITHDRAW=200;
        
        /**
         * 获取人才列表
         */
        public static final int GET_TALENTS_LIST=201;
        /**
         * 直面开始
         */
        public static final int INTERVIEW_START=203;
        
        
        /**
         * 202 is declared after 203.
         */
        public static final int INVITE_INTERVIEW=202;
        
        public static final int INTERVIEW_END=204;
        
        public static final int INTERVIEW_REFUSE=205;
        public static final int SAVE_USER_INTENTION=206;
        /**
         * 获取用户意向
         */
        public static final int GET_USER_INTENTION=207;
        /**
         * 保存面试官意向
         */
        public static final int SAVE_INTERVIEWER_INTENTION=208;
        
        
        public static final int  GET_INTERVIEWER_INTENTION=209;
        /**
         * 获取面试官简历
         */
        public static final int  GET_INTERVIEWER_JOBS=210;
        
         public static final int GET_INTERVIEW_RECORD=211;
        /**
         * 获取直面签到详情
         */
         public static final int GET_INTERVIEW_RECORD_DETAIL=212;
         /**
          * 保存直面结果
          */
         public static final int SAVE_INTERVIEW_REPORT=213;
         
         /**
          * 获取面试结果
          */
         public static final int GET_INTTERVIEW_REPORT=214;
         
         public static final int GET_AREACODE_LIST=215;
         
         /***
          * 获取面试项目列表
          */
         public static final int GET_REPORT_TALENTS=216;
         
         public static final int GET_REPORT_TALENT_DETAIL=217;
         
         /**
          * 获取未处理信息即白点消息
          */
         public static final int GET_UNHANDLE_MSG=218;
         public static final int GET_SYSMESSAGE_LIST=219;
         
         public static final int BATCH_READ_MESSAGE=220;
         
         /**
          * 面试官认证
          */
         public static final int INTERVIEWER_IDENTITY=221;
         
         /**
          * 提交用户面试官状态
          */
         public static final int INTERVIEWER_AUDIT_STATUS=222;
         /**
          * 获取信息列表
          */
         public static final int GET_INFORMATION_LIST=225;
         /**
          * 信息详情
          */
         public static final int GET_INFORMATION_DETAIL=226;
         /**
          * 点赞
          */
         public static final int PRAISE_COMMENT=227;
         /**
          * 信息评论添加
          */
         public static final int ADD_INFOAMATION_COMMENT=228;
         
         /**
          * 229 is the top of the 1 to 229 range, so 230 is the first free number above it.
          */
         public static final int	 GET_INFOR_COMMENTLIST=229;

}
