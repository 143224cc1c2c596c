/*
 * Keeps the app's session, profile, interviewer, company, resume and region-picker data in Hawk
 * key-value storage, and derives several completeness and login flags from it. Each setter stores
 * a value under a fixed key; each getter checks the key first and returns null, "" or false when
 * it is missing. Some values live only in static fields, such as the completeness flags, the
 * password flag, the WeChat fields and the resume integrity text. These are rebuilt only when
 * setLoginResponse, the checkinfo overloads, checkAllInfo or setResumeIntegrity run. clearAll
 * wipes both the storage and those fields.
 */
package com.ixneza.application;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.ixneza.classes.InterviewerJobItem;
import com.ixneza.classes.OssParamsInfo;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.request.SystemImage;
import com.ixneza.network.protocol.response.BaseResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.GetvideoresumeResponse;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.network.protocol.response.WechatShareInfoResponse;
import com.ixneza.sql.utils.IdentityCacheUtil;
import com.ixneza.util.Constant;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.widget.bean.CityBean;
import com.ixneza.widget.bean.DistrictBean;
import com.ixneza.widget.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 数据缓存工具类
 */
public class DataCacheHelper {
    private static final String TAG = "DataCacheHelper";

    // 设置用户个人头像
    public static void setIconUrl(String iconurl) {
        Hawk.put("iconUrl", iconurl);
    }

    public static String getIconUrl() {
        // Returns "" rather than null when no icon was ever stored, so callers can use the result
        // directly.
        return Hawk.contains("iconUrl") ? Hawk.get("iconUrl") : "";
    }

    public static void deleteNickAndIcon() {
        // Only the icon key is removed; the in-memory WeChat nickname is left as it is.
        Hawk.delete("iconUrl");
    }

    //系统头像列表
    public static void setSystemPhotoList(ArrayList<SystemImage> systemPhotoList) {
        // A null or empty list is ignored, so a previously stored list stays in place.
        if (null != systemPhotoList && systemPhotoList.size() > 0) {
            Hawk.put("system_photoList", systemPhotoList);
        }
    }

    public static ArrayList<SystemImage> getSystemPhotoList() {
        // Returns null when nothing was stored; the unchecked cast fails only when the stored
        // value is used as a different type.
        return Hawk.contains("system_photoList") ? (ArrayList<SystemImage>) Hawk.get("system_photoList") : null;
    }

    // 保存登录信息
    public static void setLoginResponse(LoginResponse loginResponse) {
        // Stores the whole response, then spreads its fields into the user id key, the isLogin
        // flag and the static password and WeChat fields. getLoginResponse does not refill those
        // statics, so after a restart they stay empty until this runs again.
        if (loginResponse != null) {
            Hawk.put("login_response", loginResponse);
            setUserid(loginResponse.getUserid());
            setIsPasswordEmpty(loginResponse.getIs_setpassword());
            setWechat_nickname(loginResponse.getWechat_nickname());
            setWechat_unionid(loginResponse.getWechat_unionid());
        }
    }

    // 用户是否未设置密码
    private static boolean isPasswordEmpty;

    public static boolean isPasswordEmpty() {
        return isPasswordEmpty;
    }

    public static void setIsPasswordEmpty(int passwordEmpty) {
        // A server value of 0 means no password is set: 0 gives true, while 1 or any other number
        // gives false.
        isPasswordEmpty = passwordEmpty == 0;
    }

    // 设置微信登录 的 UnionId
    private static String wechat_unionid;

    public static void setWechat_unionid(String wechat_unionid) {
        // Held only in memory, not in Hawk, so it is lost when the process ends.
        DataCacheHelper.wechat_unionid = wechat_unionid;
    }

    public static String getWechat_unionid() {
        return wechat_unionid;
    }

    // 设置微信登录 的 WechatName
    private static String wechat_nickname;

    public static void setWechat_nickname(String wechat_nickname) {
        // Held only in memory, like the union id.
        DataCacheHelper.wechat_nickname = wechat_nickname;
    }

    public static String getWechat_nickname() {
        return wechat_nickname;
    }

    public static LoginResponse getLoginResponse() {
        return Hawk.contains("login_response") ? (LoginResponse) (Hawk.get("login_response")) : null;
    }

    public static void setUserid(String user_ID) {
        // A non-empty id is stored and marks the user as logged in. An empty or null id only sets
        // isLogin to false and leaves any earlier stored id in place, so getUserid can still
        // return it.
        if (!TextUtils.isEmpty(user_ID)) {
            Hawk.put("user_ID", user_ID);
            setIsLogin(true);
        } else {
            setIsLogin(false);
        }
    }

    public static String getUserid() {
        // Returns "" when absent; getLoginIdentity relies on this to pick its fallback path.
        return Hawk.contains("user_ID") ? ((String) Hawk.get("user_ID")) : "";
    }

    // 是否已经成功登录过
    public static void setIsLogin(boolean isLogin) {
        Hawk.put("isLogin", isLogin);
        L.i(TAG, "isLogin = " + isLogin);
    }

    public static boolean isLogin() {
        // Defaults to false when the flag was never written.
        return Hawk.contains("isLogin") ? ((boolean) Hawk.get("isLogin")) : false;
    }

    // Oss Upload Image 图片上传所需的Params
    public static OssParamsInfo getOssParamsInfo() {
        return Hawk.contains("oss_params") ? ((OssParamsInfo) Hawk.get("oss_params")) : null;
    }

    public static void setOssParamsInfo(OssParamsInfo ossParamsInfo) {
        Hawk.put("oss_params", ossParamsInfo);
    }

    public static void setUserinfo(GetUserInfoResponse userInfoResponse) {
        // Stores the profile and then recomputes isCompleteUser from it. The check depends on the
        // current identity, so the user id and identity should be set before this is called.
        Hawk.put("userInfo", userInfoResponse);
        checkinfo(userInfoResponse);
    }

    public static GetUserInfoResponse getUserInfo() {
        return Hawk.contains("userInfo") ? (GetUserInfoResponse) Hawk.get("userInfo") : null;
    }

    /**
     * 获取登录用户身份 0为用户 1为面试官
     *
     * @param context
     * @return 0为用户 1为面试官
     */
    public static int getLoginIdentity(Context context) {
        // With no stored user id, the identity comes from the "identity_type" preference, which
        // defaults to -1. Otherwise it is looked up per user id through IdentityCacheUtil.
        String userID = getUserid();
        if (TextUtils.isEmpty(userID)) {
            return PreferenceUtils.getPrefInt(context, "identity_type", -1);
        } else {
            int identity = IdentityCacheUtil.getInstance(context).getIdentity(userID);
            return identity;
        }
    }

    /**
     * Both flags are held in memory only and stay false after a restart until checkinfo,
     * checkAllInfo or the setters below set them.
     */
    private static boolean isCompleteUser = false;
    private static boolean isCompleteCompany = false;

    /**
     * Chooses the check by the runtime type of the response. A null response, or any other
     * response type, leaves both flags unchanged.
     */
    public static void checkinfo(BaseResponse response) {
        if (response != null) {
            if (response instanceof com.ixneza.network.protocol.response.GetUserInfoResponse) {
                com.ixneza.network.protocol.response.GetUserInfoResponse userInfo = (com.ixneza.network.protocol.response.GetUserInfoResponse) response;
                // Identity 0 selects the user rules and 1 the interviewer rules. Any other value,
                // such as -1 with no stored preference, leaves isCompleteUser as it was.
                int type = getLoginIdentity(XtApplication.getInstance());
                if (type == 0) {
                    // 判断个人信息是否完整
                    if (!TextUtils.isEmpty(userInfo.getName())
                            && !TextUtils.isEmpty(userInfo.getImgurl())
                            && !TextUtils.isEmpty(userInfo.getBirthdate())
                            && !TextUtils.isEmpty(userInfo.getEducation())) {
                        isCompleteUser = true;
                    } else {
                        isCompleteUser = false;
                    }
                } else if (type == 1) {
                    // For interviewers, name, email and position are required instead.
                    if (!TextUtils.isEmpty(userInfo.getName()) && !TextUtils.isEmpty(userInfo.getEmail())
                            && !TextUtils.isEmpty(userInfo.getPosition())) {
                        isCompleteUser = true;
                    } else {
                        isCompleteUser = false;
                    }
                }
            } else if (response instanceof com.ixneza.network.protocol.response.GetEnterprisePageResponse) {
                com.ixneza.network.protocol.response.GetEnterprisePageResponse photoEditInfo = (com.ixneza.network.protocol.response.GetEnterprisePageResponse) response;
                // All eight company fields must be filled, and industry and company scale use -1
                // to mean unset. For example, scale -1 with every text field filled still gives
                // false.
                if (!TextUtils.isEmpty(photoEditInfo.getCompanyname())
                        && !TextUtils.isEmpty(photoEditInfo.getShortname())
                        && photoEditInfo.getIndustry() != -1
                        && !TextUtils.isEmpty(photoEditInfo.getCity())
                        && !TextUtils.isEmpty(photoEditInfo.getCompanyaddr())
                        && photoEditInfo.getCompanyscale() != -1
                        && !TextUtils.isEmpty(photoEditInfo.getCompanytel())
                        && !TextUtils.isEmpty(photoEditInfo.getCompanyinfo())) {
                    isCompleteCompany = true;
                } else {
                    isCompleteCompany = false;
                }
            }
        }
    }

    public static void setShareWechat(WechatShareInfoResponse shareWechat) {
        Hawk.put("share_wechat_info", shareWechat);
    }

    public static WechatShareInfoResponse getShareWechat() {
        return Hawk.contains("share_wechat_info") ? ((WechatShareInfoResponse) Hawk.get("share_wechat_info")) : null;
    }

    /**
     * These package-level setters overwrite the computed flags directly, with no check against
     * stored data.
     */
    static void setCompleteCompany(boolean complete) {
        isCompleteCompany = complete;
    }

    static void setCompleteUser(boolean complete) {
        isCompleteUser = complete;
    }

    public static boolean isCompleteCompany() {
        return isCompleteCompany;
    }

    public static boolean isCompleteUser() {
        return isCompleteUser;
    }

    /*---------------------面试官相关----------------------------------*/
    private static boolean isCompleteInterview = false;

    public static boolean isCompleteInterview() {
        return isCompleteInterview;
    }

    public static InterviewData getInterviewerInfo() {
        return Hawk.contains("interview_basic_info") ? ((InterviewData) Hawk.get("interview_basic_info")) : null;
    }

    /**
     * A null argument is ignored. Otherwise the data is stored first, then the id is saved,
     * completeness is checked and the anonymous display name is written back onto the object.
     */
    public static void setInterviewerInfo(InterviewData interviewData) {
        if (interviewData != null) {
            Hawk.put("interview_basic_info", interviewData);
            setInterviewId(interviewData.getId());
            // Resolves to the InterviewData overload, the more specific one, so the interviewer
            // checks run.
            checkinfo(interviewData);
            setInterviewAnonymity(interviewData);
        }
    }

    public static void setInterviewId(String interviewId) {
        // An empty id is not stored, so an earlier interviewId survives.
        if (!TextUtils.isEmpty(interviewId)) {
            Hawk.put("interviewId", interviewId);
        }
    }

    public static String getInterviewId() {
        return Hawk.contains("interviewId") ? ((String) Hawk.get("interviewId")) : "";
    }

    /*------------------面试官匿名相关----------------------------*/
    public static void setInterviewAnonymity(InterviewData interviewData) {
        // Builds a display name from the first character of the name plus an honorific. For
        // example, name "张三" with sex 0 gives "张女士". An empty name gives just the honorific. The
        // argument must be non-null, because getName is called on it.
        StringBuilder anonymityName = new StringBuilder();
        if (!TextUtils.isEmpty(interviewData.getName())) {
            anonymityName.append(interviewData.getName().substring(0, 1));
        }
        // Only 0 selects "女士"; every other sex value gets "先生".
        if (interviewData.getSex() == 0) {
            anonymityName.append("女士");
        } else {
            anonymityName.append("先生");
        }
        interviewData.setAnonymity(anonymityName.toString());
    }


    public static void checkinfo(InterviewData interview) {
        // Unlike the BaseResponse overload, a null argument here clears the flag to false.
        if (interview == null) {
            isCompleteInterview = false;
        } else {
            // 判断面试官是否完整
            if (!TextUtils.isEmpty(interview.getPhotopath())
                    && !TextUtils.isEmpty(interview.getName())
                    && !TextUtils.isEmpty(interview.getMyjob())
                    && !TextUtils.isEmpty(interview.getWorkyear())
                    && !TextUtils.isEmpty(interview.getAreacode())
                    && interview.getIndustry() != -1) {
                isCompleteInterview = true;
            } else {
                isCompleteInterview = false;
            }
        }

    }

    /**
     * Recomputes all three completeness flags from the stored objects, for example after a restart
     * has reset the statics. A missing user or company record leaves its flag unchanged, while a
     * missing interviewer record sets isCompleteInterview to false.
     */
    public static void checkAllInfo() {
        checkinfo(getUserInfo());
        checkinfo(getCompanyInfo());
        checkinfo(getInterviewerInfo());
    }

    public static GetEnterprisePageResponse getCompanyInfo() {
        return Hawk.contains("company_details") ? ((GetEnterprisePageResponse) Hawk.get("company_details")) : null;
    }

    public static void setCompanyInfo(GetEnterprisePageResponse companyInfo) {
        // A null argument is ignored. Otherwise the company id is saved and isCompleteCompany is
        // recomputed through the BaseResponse overload.
        if (companyInfo != null) {
            Hawk.put("company_details", companyInfo);
            setCompanyid(companyInfo.getCompanyid());
            checkinfo(companyInfo);
        }
    }

    public static void setCompanyid(String companyid) {
        // An empty company id is skipped, which keeps any earlier stored id.
        if (!TextUtils.isEmpty(companyid)) {
            Hawk.put("companyId", companyid);
        }
    }

    public static String getCompanyid() {
        return Hawk.contains("companyId") ? ((String) Hawk.get("companyId")) : "";
    }


    /**
     * 设置用户视频简历列表
     */
    public static void setVideoResume(GetvideoresumeResponse videoResume) {
        // A null list is ignored, so the previous video resume stays cached.
        if (null != videoResume) {
            Hawk.put("video_resume_list", videoResume);
        }
    }

    public static GetvideoresumeResponse getVideoResume() {
        return Hawk.contains("video_resume_list") ? (GetvideoresumeResponse) (Hawk.get("video_resume_list"))
                : null;
    }

    /**
     * Held in memory only; setResumeIntegrity keeps it in step with isCompleteResume.
     */
    private static String resumeIntegrity;        //简历完整度
    private static boolean isCompleteResume;        //简历是否完整

    public static void setResume(ShowResumeResponse showResume) {
        // Stores the resume details only; resume completeness is decided separately by
        // setResumeIntegrity.
        if (null != showResume) {
            Hawk.put("resume_details", showResume);
        }
    }

    public static ShowResumeResponse getResume() {
        return Hawk.contains("resume_details") ? (ShowResumeResponse) (Hawk.get("resume_details")) : null;
    }

    public static String getResumeIntegrity() {
        return resumeIntegrity;
    }

    public static void setResumeIntegrity(String resume) {
        // Empty text or the exact marker "未完善" means incomplete, and any other text means
        // complete. For example, "80%" gives true.
        if (TextUtils.isEmpty(resume)
                || resume.equals("未完善")) {
            isCompleteResume = false;
        } else {
            isCompleteResume = true;
        }
        DataCacheHelper.resumeIntegrity = resume;
    }

    static void setCompleteResume(boolean complete) {
        isCompleteResume = complete;
    }

    public static boolean isCompleteResume() {
        return isCompleteResume;
    }

    /**
     * 获取用户意向列表
     *
     * @return
     */
    public static ArrayList<IntentionItem> getUserIntentionList() {
        return Hawk.contains("user_intention_list") ? ((ArrayList<IntentionItem>) (Hawk.get("user_intention_list")))
                : null;
    }

    /**
     * 设置用户意向列表
     *
     * @param userIntentionList
     */
    public static void setUserIntentionList(
            ArrayList<IntentionItem> userIntentionList) {
        // A null list is ignored, so an earlier intention list stays stored.
        if (null != userIntentionList) {
            Hawk.put("user_intention_list", userIntentionList);
        }
    }

    public static void setObtinResume(ArrayList<String> imgList) {
        // Stored without a null check, unlike most list setters here.
        Hawk.put("interview_obtion_resume", imgList);
    }

    public static ArrayList<String> getObtionResume() {
        return Hawk.contains("interview_obtion_resume") ? ((ArrayList<String>) (Hawk.get("interview_obtion_resume")))
                : null;
    }

    /*----------------面试相关---------------------*/
    public static List<IntentionItem> getInterviewerInterntionList() {
        return Hawk.contains("interview_intention_list") ? ((List<IntentionItem>) (Hawk.get("interview_intention_list")))
                : null;
    }

    public static void setInterviewerInterntionList(List<IntentionItem> interviewerInterntionList) {
        // Stored without a null check as well.
        Hawk.put("interview_intention_list", interviewerInterntionList);
    }

    public static ArrayList<InterviewerJobItem> getInterviewJoblist() {
        return Hawk.contains("interview_joblist") ? (ArrayList<InterviewerJobItem>) Hawk.get("interview_joblist") : null;
    }

    public static void setInterviewJoblist(ArrayList<InterviewerJobItem> joblist) {
        if (null != joblist) {
            Hawk.put("interview_joblist", joblist);
        }
    }

    public static void setProvinceArrayList(ArrayList<ProvinceBean> provinceArrayList) {
        // The region lists go under keys from Constant, with one more level of nesting for each
        // tier: provinces, then city lists, then district lists.
        if (null != provinceArrayList) {
            Hawk.put(Constant.PROVINCE_BEAN_LIST, provinceArrayList);
        }
    }

    public static ArrayList<ProvinceBean> getProvinceArrayList() {
        return Hawk.contains(Constant.PROVINCE_BEAN_LIST) ? (ArrayList<ProvinceBean>) Hawk.get(Constant.PROVINCE_BEAN_LIST) : null;
    }

    public static void setCityArrayList(ArrayList<ArrayList<CityBean>> cityArrayList) {
        if (null != cityArrayList) {
            Hawk.put(Constant.CITY_BEAN_LIST, cityArrayList);
        }
    }

    public static ArrayList<ArrayList<CityBean>> getCityArrayList() {
        return Hawk.contains(Constant.CITY_BEAN_LIST) ? (ArrayList<ArrayList<CityBean>>) (Hawk.get(Constant.CITY_BEAN_LIST)) : null;
    }

    public static void setDistrictArrayList(ArrayList<ArrayList<ArrayList<DistrictBean>>> districtArrayList) {
        if (null != districtArrayList) {
            Hawk.put(Constant.DISTRICT_BEAN_LIST, districtArrayList);
        }
    }

    public static ArrayList<ArrayList<ArrayList<DistrictBean>>> getDistrictArrayList() {
        return Hawk.contains(Constant.DISTRICT_BEAN_LIST) ? (ArrayList<ArrayList<ArrayList<DistrictBean>>>) (Hawk.get(Constant.DISTRICT_BEAN_LIST)) : null;
    }

    public static void clearAll() {
        // Deletes every Hawk entry, including the cached region lists, not only the user data. The
        // static strings become "" rather than their initial null, so callers see "" after a
        // logout.
        Hawk.deleteAll();
        isCompleteCompany = false;
        isCompleteInterview = false;
        isCompleteResume = false;
        isCompleteUser = false;
        isPasswordEmpty = false;

        resumeIntegrity = "";
        wechat_nickname = "";
        wechat_unionid = "";
    }
}
