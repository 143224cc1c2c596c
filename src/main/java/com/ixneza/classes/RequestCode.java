/*
 * Holds int constants only, numbered from 1 to 97 with gaps, declared in no numeric order, and
 * with 80 given to both EDIT_INDEX6 and LOGINOUT. Each is a compile-time constant, so classes that
 * use one must be recompiled to see a changed value. Names such as SEARCH_PEOPLE, SEARCH_JOB and
 * EDIT_RESUME also exist in MessageType, and PERSIONAL_SHOW, COMPANY_SHOW and COMPANY_RZ also
 * exist in VideoType. Each class gives them different values, so statically importing both classes
 * makes those names ambiguous.
 */
package com.ixneza.classes;

/**
 * No constant takes 16, 21 to 28, 31, 32, 36, 37, 41 to 43, 46, 55, 57, 64 to 67 or 69.
 */
public class RequestCode {
	
	/**
	 * 修改基本信息
	 */
	public static final int EDIT_BASICINFO=12;

	/**
	 *个人展示页面 
	 */
	public static final int PERSIONAL_SHOW = 52;
	
	/**
	 * 面试预览个人简历
	 */
	public static final int  INTERVIE_PREVIEW_RESUME=1;
	

	/**
	 * 工作内容
	 */
	public static final int JOBCONTENT=2; 
   /**
    *界面跳动 
    */
	public static final int DYNAMIC=3;
	/**
	 * 编辑企业信息
	 */
	public static final int EDIT_COMPANY_INFO=4;
	/**
	 * 录制视频
	 */
	public static final int RECORDE_SHOW=5;
	/**
	 * 招聘会搜索
	 */
	public static final int JOBFAIR_SEARCH=6;
	
	/**
	 * 我的展示
	 */
	public static final int MYSHOW=7;
	
	/**
	 * 查看详情
	 */
	public static final int INFOSHOW=8;
	
	/**
	 * 公司地址
	 */
	public static final int COMPANYADDRESS=9;
	/**
	 * 注册界面跳转工作内容
	 */
	public static final int REGISTER_JOBCONTENT=10;
	
	/**
	 * 注册公司
	 */
	public static final int REGISTER_COMPANY=11;
	/**
	 * 注册用户
	 */
	public static final int REGISTER_USER=13;
	
	
	/**
	 * 录制视频
	 */
	public static final int  SHOW_VIDEO=14;
	
	/**
	 * Ends the run 1 to 15 that opens the class. The next value, 17, belongs to SALARY.
	 */
	public static final int ANSWER_VIDEO=15;
	/**
	 * 薪酬
	 */
	public static final int SALARY=17;
	
	/**
	 * 年龄
	 */
	public static final int AGE_RANGE=18;
	/**
	 * 工作状态
	 */
	public static final int JOBSTATE=20;
	
	/**
	 * 详细公司招聘方向 
	 */ 
	public static final int COMPANY_SHOW=53;
	
	/**
	 *人才学历 
	 */
	public static final int DEGREE_RESUME=51;
	//***发现界面搜索
	public static final int GROUP_SEARCH=19;
	
	 /**
	  * 59 and 58 are declared in falling order, between 19 and 54.
	  */
	 public static final int COMPANY_CITY=59;
	 
	 public static final int MAIN_CITY=58;
	 
	 public static final int HRDETAIL=54;
	 public static final int COMPANY_RZ=60;
	 /***
	  * 搜索公司
	  */
	 public static final int SEARCH_COMPANY=63;
	 /**
	  * 搜索人才
	  */
	 public static final int SEARCH_PEOPLE=62;
	/**
	 * 添加工作
	 */
	public static final int ADD_JOB=38;
	/**
	 * 修改工作
	 */
	public static final int EDIT_JOB=39;
	/**
	 * 搜索城市
	 */
	public static final int SEARCH_CITY=34;
	/**
	 * 搜索岗位
	 */
	public static final int SEARCH_JOB=61;
	/**
	 * 修改工作内容
	 */
	public static final int EDIT_JOBCONTENT=33;
	
	
	/**
	 * 工作类型
	 */
	public static final int JOBTYPE=35;
	
	/**
	 * 岗位详情
	 */
	public static final int JOB_DETAILS=40;
	
	/**
	 * 44 and 45 sit between 40 and 47.
	 */
	public static final int JOB_ATTENTION=44;
	
	public static final int JOB_APPLY=45;
	
	/**
	 * 编辑简历
	 */
	public static final int EDIT_RESUME=47;
	
	/***
	 * 预约直播间
	 **/
	public static final int PREACH_ORDER=48;
	
	/**
	 * 49 and 50 link 48 above to the 51 to 54 group declared near the top of the class.
	 */
	public static final int RESUME_ATTENTION=49;
	
	public static final  int RESUME_APPLY=50;
	
	
	/***
	 * 申请详情
	 **/
	
	public static final int REQUEST_APPLYSHOW=56;
	/**
	 * 岗位注册
	 */
	public static final int INTERVIEWER_REGISTER_JOB=30;
	/**
	 * 岗位信息填写
	 */
	public static final int INTERVIEW_BASICINFO_JOB=29;
	
	/***
	 * 转播
	 */
	public static final int IMPORT_INTERVIEW=70;
	/**
	 * 已登陆下
	 */
	public static final int INTERVIEW_LOGIN=71;
	/*
	 * ****未登陆直面
	 */
	public static final int INTERVIEW_NOT_LOGIN=72;
	/**
	 * PC扫码上传（带id）
	 */
	public static final int PC_UPLOAD_SCAN=74;
	/**
	 * 73 is declared after 74.
	 */
	public static final int CHAT_NOTIFYMSG=73;
	
	/**
	 * 编辑全局
	 */
	public static final int EDIT_INDEX1=75;
	/**
	 * EDIT_INDEX1 to EDIT_INDEX6 take 75 to 80 on consecutive lines. LOGINOUT, further down, is
	 * also 80, so the two compare equal and one switch cannot list both as case labels.
	 */
	public static final int EDIT_INDEX2=76;
	public static final int EDIT_INDEX3=77;
	public static final int EDIT_INDEX4=78;
	public static final int EDIT_INDEX5=79;
	public static final int EDIT_INDEX6=80;
	
	public static final int INTERVIEW_CODE_SCAN =81;
	public static final int ENTERPRISE_CODE_SCAN=82;
	
	public static final int COMPANY_ADVERTISE_EDIT=83;
	
	public static final int IDCARD_IDENTITY=84;
	
	public static final int ENTERPRISE_PREACH_LIVE=85;
	
	/**
	 * 68 is declared among the 80s. It is the only value in the 60s apart from 60 to 63.
	 */
	public static final int JOB_INTERVIEW=68;
	
	/**
	 * 退出登陆
	 */
	public static final int LOGINOUT=80;
	
	/**
	 * 游客
	 */
	public static final int TOURIST=86;
	
	/**
	 * 修改手机号
	 */
	public static final int MODIFY_PHONE=87;
	
	/**
	 * 注册结束转跳
	 */
	public static final int REGISTER_FINISH_TO_MAIN=88;
	
	/**
	 * 转跳
	 */
	public static final int TO_USER_CARD=89;
	
	
	/**
	 * 转跳企业
	 */
	public static final int TO_COMPANY_DETAIL=90;
	/**
	 * 转跳简历详情
	 */
	public static final int TO_RESUME_DETAIL=91;
	
	/**
	 * 转跳聊天界面
	 */
	public static final int TO_CHAT_UI=92;
	
	/**
	 * hrchat扫码跳转
	 */
	public static final int HR_CHAT_CODE_SCAN=94;
	
	/**
	 * 岗位扫码
	 */
	public static final int POSITION_DETAIL_CODE_SCAN=93;
	
	/**
	 * 95 to 97 close the class in rising order, and 97 is the largest value here.
	 */
	public static final int APPLICANT_CODE_SCAN=95;
	
	public static final int RESUME_SHOW_PHONE_EMAIL=96;
	
	public static final int SHOW_PEOPLE=97;
}
