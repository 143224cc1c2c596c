/*
 * Key names for values kept in preference storage, covering login state, account, device address,
 * interview and resume data, and notification settings. Only the string values matter at run time.
 * Renaming a constant is harmless, but changing its value stops reads of anything saved under the
 * old key.
 */
package com.ixneza.util;

public class PreferenceConstants {

  public static final String ACCOUNT = "account";

  public static final String PASSWORD = "password";

  public static final String AUTOLOGIN = "autologin";

  public static final String FIRSTINSTALL = "first_install";

  public static final String ISTOTS = "istots";

  public static final String SERVICE_CHANGE = "service_change";

  public static final String NEWAPK_VERSION = "new_version";

  /**
   * The value "IsRz" is capitalised, unlike most keys here, so a read by the raw key must match
   * its case exactly.
   */
  public static final String COMPANY_RZ = "IsRz";

  public static final String SHARE_WECHAT = "share_wechat_info";

  public static final String DATABASE_VERSION = "database_version";

  public static final String VIDEO_RESUME_LIST = "video_resume_list";

  public static final String VERSION_NAME = "version_name";

  public static final String JOB_VERSION = "job_version";

  public static final String OSS_PARAMS = "oss_params";

  public static final String SYSTEM_PHOTOLIST = "system_photoList";

  public static final String INTERVIEW_JOB_LIST = "interview_joblist";

  public static final String IDENTITY_TYPE = "identity_type";

  public static final String DEVICE_IP = "device_IP";

  public static final String DEVICE_PORT = "device_port";

  public static final String INTERVIEW_INTENTION_LIST = "interview_intention_list";

  public static final String INTERVIEWER_INFO = "interview_basic_info";

  public static final String INTERVIEWER_OBTION_RESUME_LIST = "interview_obtion_resume";

  public static final String VIBRATE_STATUS = "vibrate_status";

  public static final String VOICE_STATUS = "voice_status";

  public static final String OPEN_STATUS = "open_status";

  public static final String SMS_LOGIN = "sms_login";

  public static final String USER_INTENTION_LIST = "user_intention_list";

  public static final String COMPANY_DETAILS = "company_details";

  public static final String RESUME_DETAILS = "resume_details";


  /**
   * The stored key differs from the constant's name, so anything reading the data by raw key must
   * use "getLogin_access_token".
   */
  public static final String LOGIN_ACCESS_TOKEN = "getLogin_access_token";

  public static final String LOGIN_RESPONSE = "login_response";

  public static final String COMPANY_ID = "companyId";

  public static final String NICKNAME = "nickName";

  public static final String INTERVIEWER_ID = "interviewId";

  /**
   * The value "user_ID" mixes case differently from "companyId".
   */
  public static final String USER_ID = "user_ID";

  public static final String ICONURL = "iconUrl";

  public static final String USERINFO = "userInfo";

  public static final String ISLOGIN = "isLogin";

}
