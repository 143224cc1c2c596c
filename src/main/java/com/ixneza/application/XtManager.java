/*
 * Keeps process-wide session state in one lazily created object: unread counters, login and skip
 * flags, city and location, the job and post-address lists, ID card paths and a view cache keyed
 * by list position. Profile, resume, company, login and OSS data are not held here but forwarded
 * to DataCacheHelper, while account, token and identity type go to preferences and
 * IdentityCacheUtil. Every storage path is built from getRootDir, which needs
 * XtApplication.getInstance(), so the path getters work only after the application's onCreate has
 * set that instance. destroy drops the object, and the next getInstance starts again from the
 * field defaults.
 */
package com.ixneza.application;

import android.content.Context;
import android.text.TextUtils;

import com.ixneza.classes.JoblistItem;
import com.ixneza.classes.OssParamsInfo;
import com.ixneza.classes.PostAddressItem;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.GetvideoresumeResponse;
import com.ixneza.network.protocol.response.IdentityResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.classes.VideoList;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.LoginResponse;
import com.ixneza.sql.utils.IdentityCacheUtil;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.SDCardScanner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 单例类
 */
public class XtManager {

    private static XtManager instance;
    private int hmsg;
    private int tmsg;
    private int smsg;
    private int xmsg;
    private int apply_noread_msg;
    private int interview_noread_msg;
    private int enterprise_noread_msg;
    private int downloadResumeNum;
    /**
     * 加载图片 listview view缓存
     */
    private LinkedHashMap<Integer, HashMap<String, Object>> linkedHashMap = new LinkedHashMap<Integer, HashMap<String, Object>>();

    /* 注销后再次弹出登陆页面 */
    private boolean isPopLogin = false;

    /* 跳过操作 */
    private boolean isSkip = false;

    public boolean isVideoCalling = false;
    public boolean isVoiceCalling = false;
    /**
     * 判断是否成功登陆环信聊天
     */
    private boolean isLoginEMChat = false;

    // 全局参数
    private String userid = "";
    /**
     * Starts at a fixed default city instead of null, so getCity returns that city until setCity
     * is called.
     */
    private String city = "武汉";
    private String localcity;
    private String location = "";
    private String companyid = "";
    private String ftpip = "";
    /**
     * -1 until setCompanyRz stores a value.
     */
    private int companyRz = -1;
    /**
     * Null until setJobList runs and again after cleanAll; jobOpenList follows joblist but is
     * rebuilt only for a non-null list.
     */
    private ArrayList<JoblistItem> joblist;
    private ArrayList<JoblistItem> jobOpenList;
    private VideoList defaultVideo;
    /**
     * Never reassigned, only cleared and refilled, so a reference returned by getPostAddresList
     * sees later updates.
     */
    private ArrayList<PostAddressItem> postAddresList = new ArrayList<PostAddressItem>();
    private PostAddressItem defaultPostAddressInfo;

    // 图片相关的路径
    private final String APP_ROOT_DIR = "Interviewer";

    /**
     * getDBName places this name in the internal files folder, not under the storage root.
     */
    private static String DATABASE_NAME = "db_mianshiguan.db";

    //切换身份用
    private boolean isIdentityChange = false;

    /**
     * Cleared each time setCompanyRz stores a value, and set through setCompanyRzUpdate.
     */
    private boolean isCompanyRzUpdate = false;

    X509TrustManager x509m = new X509TrustManager() {

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

        }
    };

    /**
     * Creates the instance on first use, checking again under the class lock; after destroy, the
     * next call builds a new object with default fields.
     */
    public static XtManager getInstance() {
        if (instance == null) {
            synchronized (XtManager.class) {
                if (instance == null) {
                    instance = new XtManager();
                }
            }
        }

        return instance;
    }

    public XtManager() {

    }

    /**
     * 加载图片 listview view缓存
     */
    public void setItemHashMap(int position, HashMap<String, Object> map) {
        // Keyed by list position, so storing a map for the same position again replaces the old
        // one without moving its place in the iteration order.
        linkedHashMap.put(position, map);
    }

    public LinkedHashMap<Integer, HashMap<String, Object>> getLinkedHashMap() {
        return linkedHashMap;
    }

    public void clearLinkedHashMap() {
        if (linkedHashMap != null) {
            linkedHashMap.clear();
        }
    }

    public void setPopLogin(boolean popLogin) {
        this.isPopLogin = popLogin;
    }

    public boolean isPopLogin() {
        return isPopLogin;
    }

    public String getInterviewId() {
        return DataCacheHelper.getInterviewId();
    }

    public void setSMSlogin(Context context, boolean SMSlogin) {
        PreferenceUtils.setPrefBoolean(
                context, "sms_login", SMSlogin);
    }

    public boolean isSmsLogin(Context context) {
        // Defaults to true when the preference has never been written.
        return PreferenceUtils.getPrefBoolean(
               context, "sms_login", true);
    }

    public boolean isSkip() {
        return isSkip;
    }

    public void setSkip(boolean skip) {
        this.isSkip = skip;
    }

    public boolean isLogin() {
        return DataCacheHelper.isLogin();
    }

    public boolean isLoginEMChat() {
        return isLoginEMChat;
    }

    public void setIsLoginEMChat(boolean loginEMChat) {
        this.isLoginEMChat = loginEMChat;
    }

    public String getUserid() {
        // Reads DataCacheHelper, not the userid field that setUserid and cleanAll change.
        return DataCacheHelper.getUserid();
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getLocalcity() {
        return localcity;
    }

    public void setLocalcity(String localcity) {
        this.localcity = localcity;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFtpip() {
        return ftpip;
    }

    public void setFtpip(String ftpip) {
        this.ftpip = ftpip;
    }

    public String getCompanyid() {
        return DataCacheHelper.getCompanyid();
    }

    public boolean isCompleteUser() {
        return DataCacheHelper.isCompleteUser();
    }

    public boolean isCompleteCompany() {
        return DataCacheHelper.isCompleteCompany();
    }

    public int getCompanyRz() {
        return companyRz;
    }

    public void setCompanyRz(int companyRz) {
        this.companyRz = companyRz;
        // Storing a value also clears the flag read by isCompanyRzUpdate.
        XtManager.getInstance().setCompanyRzUpdate(false);
    }

    public GetEnterprisePageResponse getCompanyInfo() {
        return DataCacheHelper.getCompanyInfo();
    }

    public VideoList getDefaultVideo() {
        return defaultVideo;
    }

    public void setDefaultVideo(VideoList defaultVideo) {
        this.defaultVideo = defaultVideo;
    }

    public void setJobList(ArrayList<JoblistItem> joblist) {
        // A null list becomes an empty joblist but leaves jobOpenList as it was. Otherwise
        // jobOpenList is rebuilt from the items whose status is 0, in their original order:
        // statuses 0, 1, 0 give an open list holding the first and third jobs.
        if (null == joblist) {
            this.joblist = new ArrayList<JoblistItem>();
        } else {
            this.joblist = joblist;
            jobOpenList = new ArrayList<JoblistItem>();
            for (JoblistItem item : joblist) {
                if (item.getStatus() == 0) {
                    jobOpenList.add(item);
                }
            }
        }
    }

    public ArrayList<JoblistItem> getJobList() {
        return joblist;
    }

    public ArrayList<JoblistItem> getJobOpenList() {
        return jobOpenList;
    }

    public ArrayList<PostAddressItem> getPostAddresList() {
        return postAddresList;
    }

    public void setPostAddresList(ArrayList<PostAddressItem> postAddresList) {
        // Copies the items into the owned list, so later changes to the caller's list do not show
        // here; a null argument throws at addAll.
        this.postAddresList.clear();
        this.postAddresList.addAll(postAddresList);

        // The first item with defaultaddress 1 becomes the default, so values 0, 1, 1 pick the
        // second item; with no such item, or with an empty list, the default is reset to null.
        if (this.postAddresList.size() > 0) {
            for (PostAddressItem temp : this.postAddresList) {
                if (temp.getDefaultaddress() == 1) {
                    defaultPostAddressInfo = temp;
                    return;
                }
            }
        }
        defaultPostAddressInfo = null;
    }

    public PostAddressItem getDefaultPostAddressInfo() {
        return defaultPostAddressInfo;
    }

    public void sethmsg(int h) {
        hmsg = h;
    }

    public int gethmsg() {
        return hmsg;
    }

    public void setfmsg(int h) {
        this.fmsg = h;
    }

    private int fmsg;

    public int getfmsg() {
        return fmsg;
    }

    public int getTmsg() {
        return tmsg;
    }

    public void setTmsg(int tmsg) {
        this.tmsg = tmsg;
    }

    public void setSysmsg(int h) {
        this.smsg = h;
    }

    public int getSysmsg() {
        return smsg;
    }

    public int getXmsg() {
        return xmsg;
    }

    public void setXmsg(int xmsg) {
        this.xmsg = xmsg;
    }

    public int getApply_noread_msg() {
        return apply_noread_msg;
    }

    public void setApply_noread_msg(int apply_noread_msg) {
        this.apply_noread_msg = apply_noread_msg;
    }

    public int getEnterprise_noread_msg() {
        return enterprise_noread_msg;
    }

    public void setEnterprise_noread_msg(int enterprise_noread_msg) {
        this.enterprise_noread_msg = enterprise_noread_msg;
    }

    public int getInterview_noread_msg() {
        return interview_noread_msg;
    }

    public void setInterview_noread_msg(int interview_noread_msg) {
        this.interview_noread_msg = interview_noread_msg;
    }

    public int getDownloadResumeNum() {
        return downloadResumeNum;
    }

    public void setDownloadResumeNum(int downloadResumeNum) {
        this.downloadResumeNum = downloadResumeNum;
    }

    public static void destroy() {
        // Only drops the reference: the next getInstance returns a fresh object without the
        // counters, flags and lists held here, while data in DataCacheHelper and preferences
        // stays.
        instance = null;
    }

    public void cleanAll() {
    	// getTmpImagepath creates the "format" folder under the root if it is missing before its
    	// contents are handed to ClearUtil. Only the id field and the two job lists are reset;
    	// counters, flags and DataCacheHelper data are kept.
    	ClearUtil.delAllFile(getTmpImagepath());
        userid = "";
        joblist = null;
        jobOpenList = null;
    }

    public void setIdentityChange(boolean isIdentityChange) {
        this.isIdentityChange = isIdentityChange;
    }

    public boolean isIdentityChange() {
        return isIdentityChange;
    }

    public int getLoginIdentity(Context context) {
        String userid = DataCacheHelper.getUserid();
        // Without a cached user id the global "identity_type" preference is used, -1 when it was
        // never written; once there is an id, the per-user value from IdentityCacheUtil is used
        // instead.
        if (TextUtils.isEmpty(userid)) {
            return PreferenceUtils.getPrefInt(context,
                    "identity_type", -1);
        }

        int identityCache = IdentityCacheUtil.getInstance(context).getIdentity(
                userid);
        return identityCache;
    }

    /**
     * 获取指定用户登录身份
     */
    public int getLoginIdentity(Context context, String userid) {

        // Reads only IdentityCacheUtil for the given userid, with no fallback to the preference.
        int identityCache = IdentityCacheUtil.getInstance(context).getIdentity(
                userid);
        return identityCache;

    }

    public void setLoginIdentity(Context context, int identityInt) {
        // The global preference is always written, so it is also the value getLoginIdentity falls
        // back to before a user id exists; the per-user cache and the skip flag change only when
        // an id is cached.
        PreferenceUtils.setPrefInt(
                context, "identity_type", identityInt);

        String userid = DataCacheHelper.getUserid();

        if (TextUtils.isEmpty(userid)) {
            return;
        }

        IdentityCacheUtil.getInstance(context).setIdentity(userid, identityInt);

        // 身份为2时跳过
        if (identityInt == 2) {
            setSkip(true);
        } else {
            setSkip(false);
        }

    }

    /**
     * 设置一些全局的参数，例如账号、密码等
     */
    public void setLoginParams(Context context, LoginResponse loginInfo, String mAccount, String mPassowrd) {
        String userid = loginInfo.getUserid();
        // Sets only this object's userid field; the same id is also written to the "user_ID"
        // preference below.
        setUserid(userid);

        String account = mAccount;
        String phonenum = loginInfo.getPhonenum();
        // A non-empty phone number from the response replaces the account the user typed, so the
        // stored "account" can differ from mAccount.
        if (!TextUtils.isEmpty(phonenum)) {
            account = phonenum;
        }

		PreferenceUtils.setPrefString(context, "getLogin_access_token",
                loginInfo.getLogin_access_token());
		PreferenceUtils.setPrefString(context, "user_ID", userid);
		PreferenceUtils.setPrefString(context, "account", account);
		PreferenceUtils.setPrefString(context, "password", mPassowrd);

        PreferenceUtils.setPrefBoolean(
                context, "autologin", true);
    }

    public String getRootDir() {
        // Asks SDCardScanner for the application's storage path and appends APP_ROOT_DIR, creating
        // the folder on any call where it is missing. Every other path getter here builds on this
        // method, so each of them checks the file system again; the result of mkdirs is not
        // checked.
        SDCardScanner mCardScanner = SDCardScanner.getInstance();
        String rootpath = mCardScanner.getStoragePath(XtApplication
                .getInstance()) + File.separator + APP_ROOT_DIR;
        File mFile = new File(rootpath);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath();
    }

    public String getDBName() {
        // Uses the app's internal files folder, so the database path does not depend on the
        // storage root.
        String fileDir = XtApplication.getInstance().getFilesDir().getPath();
        return fileDir + File.separator + DATABASE_NAME;
    }

    public String getUserDir(String userid) {
        // For example, userid "u1" gives <root>/u1.
        File file = new File(getRootDir() + File.separator + userid);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public String getTmpImagepath() {
        File mFile = new File(getRootDir() + File.separator + "format");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath();
    }

    public String getUserImageDir() {
        File mFile = new File(getRootDir() + File.separator + "userimage");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath();
    }

    public String getVideoImageDir() {
        File mFile = new File(getRootDir() + File.separator + "videoimage");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath();
    }

    public String getChatImageDir(String userid) {
        // For example, userid "u1" gives <root>/u1/chat/image; mkdirs also creates the u1 and chat
        // folders if they are missing.
        File mFile = new File(getUserDir(userid) + File.separator + "chat/image");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath();
    }

    public String getChatVideoDir(String userid) {
        File mFile = new File(getUserDir(userid) + File.separator + "chat/video");
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath();
    }

    // 身份证照片路径（面试官认证）
    private String idCardFrontPath = "";
    private String idCardBackPath = "";
    private IdentityResponse interviewerIdcardInfo;

    public String getIdCardFrontPath() {
        return idCardFrontPath;
    }

    public void setIdCardFrontPath(String idCardFrontPath) {
        // Null is stored as an empty string, so getIdCardFrontPath never returns null; the back
        // path setter below does the same.
        this.idCardFrontPath = idCardFrontPath == null ? "" : idCardFrontPath;
    }

    public String getIdCardBackPath() {
        return idCardBackPath;
    }

    public void setIdCardBackPath(String idCardBackPath) {
        this.idCardBackPath = idCardBackPath == null ? "" : idCardBackPath;
    }

    public IdentityResponse getInterviewerIdcardInfo() {
        return interviewerIdcardInfo;
    }

    public void setInterviewerIdcardInfo(IdentityResponse interviewerIdcardInfo) {
        this.interviewerIdcardInfo = interviewerIdcardInfo;
    }

    public GetUserInfoResponse getUserInfo() {
        return DataCacheHelper.getUserInfo();
    }

    public void setUserInfo(GetUserInfoResponse userInfo) {
        DataCacheHelper.setUserinfo(userInfo);
    }

    public void setCompanyInfo(GetEnterprisePageResponse companyInfo) {
        DataCacheHelper.setCompanyInfo(companyInfo);
    }

    public void setResume(ShowResumeResponse resume) {
        DataCacheHelper.setResume(resume);
    }

    public void setVideoResume(GetvideoresumeResponse videoResume) {
        DataCacheHelper.setVideoResume(videoResume);
    }

    public ShowResumeResponse getResume() {
        return DataCacheHelper.getResume();
    }

    public GetvideoresumeResponse getVideoResume() {
        return DataCacheHelper.getVideoResume();
    }

    public List<IntentionItem> getUserIntentionList() {
        return DataCacheHelper.getUserIntentionList();
    }

    public boolean isCompleteResume() {
        return DataCacheHelper.isCompleteResume();
    }

    public void checkAllInfo() {
        DataCacheHelper.checkAllInfo();
    }

    public void setIsLogin(boolean isLogin) {
        DataCacheHelper.setIsLogin(isLogin);
    }

    public void setCompanyid(String companyid) {
        DataCacheHelper.setCompanyid(companyid);
    }

    public OssParamsInfo getOssParamsInfo() {
        return DataCacheHelper.getOssParamsInfo();
    }

    public void setOssParamsInfo(OssParamsInfo ossParamsInfo) {
        DataCacheHelper.setOssParamsInfo(ossParamsInfo);
    }

    public String getCompanyDir() {
        // Uses the same create-if-missing helper as the other folders and returns <root>/company.
        return getDir(getRootDir() + File.separator + "company");
    }

    /** The camera's photo folder (DCIM/Camera), or the app's image folder when storage is missing. */
    public String getCameraDefaultDir() {
        File dir = new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "Camera");
        return dir.exists() || dir.mkdirs() ? dir.getAbsolutePath() : getUserImageDir();
    }

    private String getDir(String path) {
        File mFile = new File(path);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        return mFile.getAbsolutePath();
    }

    public boolean isCompanyRzUpdate() {
        return isCompanyRzUpdate;
    }

    public void setCompanyRzUpdate(boolean companyRzUpdate) {
        isCompanyRzUpdate = companyRzUpdate;
    }

    /**
     * 获取登录成功获取的access_token
     */
    public String getLoginAccessToken(Context context) {
        // Returns an empty string when setLoginParams has never stored a token.
        String accessToken = PreferenceUtils.getPrefString(context, "getLogin_access_token", "");
        return accessToken;
    }

    public SSLSocketFactory getSSLSocketFactory(){
        // Builds an SSL socket factory from the certificate in the public.cer asset. The
        // certificate goes into an empty PKCS12 key store from the BC provider under the alias
        // "trust", and that one store feeds both the key managers, which have no private key to
        // offer, and the trust managers. Any failure, such as a missing asset or provider, is
        // printed and null is returned, so callers must handle null. The asset is read again on
        // every call, and the stream is closed in finally.
        InputStream ins = null;
        SSLSocketFactory factory = null;
        try{
            ins = XtApplication.getInstance().getAssets().open("public.cer");
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            Certificate cer = cerFactory.generateCertificate(ins);
            KeyStore keyStore = KeyStore.getInstance("PKCS12","BC");
            keyStore.load(null,null);
            keyStore.setCertificateEntry("trust",cer);

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The empty password only satisfies init; the store holds no key entries that would
            // need it.
            kmf.init(keyStore, "".toCharArray());
            // 只信任 public.cer 中的证书
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext s = SSLContext.getInstance("SSL");
            s.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
            factory = s.getSocketFactory();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (ins!=null){
                try {
                    ins.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return factory;
    }
}
