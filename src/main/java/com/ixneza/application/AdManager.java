/*
 * Keeps the ad lists for each login identity and opens the screen an ad points to. fetchAd asks
 * HttpImpl.getadvertinfo for the current identity's ads, but only while isNeedGetAd is true.
 * addAdData takes an ad list: it clears that identity's lists and sets their update flags, sorts
 * each item into a list by its advertisementType prefix, and broadcasts an intent whose action is
 * the identity prefix. Pages read the lists and flags through the getters. jumpToTarget chooses a
 * target activity from the type's suffix.
 */
package com.ixneza.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixneza.classes.AdvertinfoItem;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.ui.common.FindDetailActivity;
import com.ixneza.ui.common.WebActivity;
import com.ixneza.ui.enterprise.CompanyDetailActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.util.T;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告管理
 */
public class AdManager {

    /**
     * Suffixes matched with endsWith on advertisementType in jumpToTarget; LINK is also passed as
     * the "type" extra to WebActivity in both web cases.
     */
    public static final String AD_TYPE_CONSTANT_LINK = "LINK";
    public static final String AD_TYPE_CONSTANT_SECRETARY = "SECRETARY";
    public static final String AD_TYPE_CONSTANT_JOBDETAIL = "JOBDETAIL";
    public static final String AD_TYPE_CONSTANT_COMPANYDETAIL = "COMPANYDETAIL";
    public static final String AD_TYPE_CONSTANT_LIVEDETAIL = "LIVEDETAIL";

    // 兼职管理-交流-登录身份：企业
    public static final String AD_CONSTANT_COMPANY_TALENT = "ANDROID_COMPANY_CTALENT";

    // 兼职管理-直播-登录身份：企业
    public static final String AD_CONSTANT_COMPANY_LIVE = "ANDROID_COMPANY_CLIVE";

    // 兼职管理-兼职-登录身份：企业
    public static final String AD_CONSTANT_COMPANY_CENTER = "ANDROID_COMPANY_CCENTER";

    // 兼职管理-登录身份：企业
    public static final String AD_CONSTANT_COMPANY_IDENTITY = "ANDROID_COMPANY";

    // 兼职中心-交流-登录身份：兼职
    public static final String AD_CONSTANT_PERSON_COMPANY = "ANDROID_PERSON_PCOMPANY";

    // 兼职中心-兼职-登录身份：兼职
    public static final String AD_CONSTANT_PERSON_JOB = "ANDROID_PERSON_PJOB";

    // 兼职中心-直播-登录身份：兼职
    public static final String AD_CONSTANT_PERSON_LIVE = "ANDROID_PERSON_PLIVE";

    // 兼职中心-登录身份：兼职
    public static final String AD_CONSTANT_PERSON_IDENTITY = "ANDROID_PERSON";

    // 兼职中心-兼职中心-登录身份：兼职
    public static final String AD_CONSTANT_PERSON_CENTER = "ANDROID_PERSON_PCENTER";

    // 面试管理--交流--登录身份：面试官
    public static final String AD_CONSTANT_INTERVIEWER_TALENT = "ANDROID_INTERVIEWER_ITALENT";

    // 面试中心--登录身份：面试官
    public static final String AD_CONSTANT_INTERVIEWER_CENTER = "ANDROID_INTERVIEWER_ICENTER";

    // 登录身份：面试官
    public static final String AD_CONSTANT_INTERVIEWER = "ANDROID_INTERVIEWER";

    /**
     * Context from whichever call constructed the instance; used for HttpImpl, getLoginIdentity
     * and sendBroadcast for as long as the instance lives.
     */
    private Context mContext;

    /**
     * Shared instance; the constructor also writes it, so calling new AdManager directly replaces
     * the instance getInstance returns.
     */
    private static AdManager mInstance;

    /**
     * Passed as the second argument of getadvertinfo in every request.
     */
    private int AD_REQUEST_NUMBER = 100;

    /**
     * 初始化广告信息，获取成功后，登录类型页面重新更新广告
     */
    private List<AdvertinfoItem> mAdCompanyTalentList = new ArrayList<AdvertinfoItem>();    // 兼职管理-交流广告
    private List<AdvertinfoItem> mAdCompanyLiveList = new ArrayList<AdvertinfoItem>();        // 兼职管理-直播广告
    private List<AdvertinfoItem> mAdCompanyCenterList = new ArrayList<AdvertinfoItem>();    // 兼职管理-兼职广告
    private List<AdvertinfoItem> mAdPersonCompanyList = new ArrayList<AdvertinfoItem>();    // 兼职中心-交流-广告
    private List<AdvertinfoItem> mAdPersonJobList = new ArrayList<AdvertinfoItem>();        // 兼职中心-兼职-广告
    private List<AdvertinfoItem> mAdPersonLiveList = new ArrayList<AdvertinfoItem>();        // 兼职中心-直播-广告
    private List<AdvertinfoItem> mAdPersonCenterList = new ArrayList<AdvertinfoItem>();    //  兼职中心-兼职中心-广告
    private List<AdvertinfoItem> mAdInterviewTalentList = new ArrayList<>(); // 面试管理-交流-广告
    private List<AdvertinfoItem> mAdInterviewCenterList = new ArrayList<>(); //面试中心-广告

    /**
     * 控制某个页面是否需要更新广告
     */
    private boolean mAdCompanyTalentUpdate;
    private boolean mAdCompanyLiveUpdate;
    private boolean mAdCompanyCenterUpdate;
    private boolean mAdPersonCompanyUpdate;
    private boolean mAdPersonJobUpdate;
    private boolean mAdPersonLiveUpdate;
    private boolean mAdPersonCenterUpdate;
    private boolean mAdInterviewCenterUpdate;
    private boolean mAdInterviewTalentUpdate;

    /**
     * Starts true so the first fetchAd sends a request; addAdData sets it false, and only
     * setNeedGetAd(true) allows another request.
     */
    private boolean isNeedGetAd = true;

    public AdManager(Context context) {
        mContext = context;
        mInstance = this;
    }

    /**
     * The context is used only when no instance exists yet; contexts passed to later calls are
     * ignored.
     */
    public static AdManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AdManager(context);
        }
        return mInstance;
    }

    public boolean isNeedGetAd() {
        return isNeedGetAd;
    }

    /**
     * 获取广告，调用getadvertinfo接口
     */
    public void fetchAd() {
        // Once addAdData has run, this check fails and repeated calls do nothing.
        if (isNeedGetAd()) {
            _fetchAd();
        }
    }

    private void _fetchAd() {
        // Any identity other than applicant or enterprise, including unknown values, falls through
        // to the interviewer prefix.
        int loginType = XtManager.getInstance().getLoginIdentity(mContext);
        if (loginType == ConstantUtils.IDENTITY_APPLY) {
            HttpImpl.getInstance(mContext).getadvertinfo(AD_CONSTANT_PERSON_IDENTITY, AD_REQUEST_NUMBER, true);
        } else if (loginType == ConstantUtils.IDENTITY_ENTERPRISE) {
            HttpImpl.getInstance(mContext).getadvertinfo(AD_CONSTANT_COMPANY_IDENTITY, AD_REQUEST_NUMBER, true);
        } else {
            HttpImpl.getInstance(mContext).getadvertinfo(AD_CONSTANT_INTERVIEWER, AD_REQUEST_NUMBER, true);
        }
    }

    public void setNeedGetAd(boolean isNeedGetAd) {
        this.isNeedGetAd = isNeedGetAd;
    }

    /**
     * 添加广告数据
     *
     * @param list
     */
    public void addAdData(List<AdvertinfoItem> list) {
        int loginType = XtManager.getInstance().getLoginIdentity(mContext);
        // The flag goes false for every response, empty or not, so an empty result also stops
        // further fetching.
        setNeedGetAd(false);
        // Clearing first means each response replaces the identity's ads instead of appending to
        // them.
        clearAdData(loginType);
        // On a null or empty list the lists stay cleared and their update flags stay true, but no
        // broadcast is sent.
        if (list != null && list.size() > 0) {
            /**
             * 如果广告的类型是企业，而且此时登录身份是企业，不需要再获取广告
             */
            AdvertinfoItem code = list.get(0);
            if (code != null && code.getAdvertisementType() != null && ((code.getAdvertisementType().startsWith(AD_CONSTANT_COMPANY_IDENTITY) && loginType == ConstantUtils.IDENTITY_ENTERPRISE)
                    || (code.getAdvertisementType().startsWith(AD_CONSTANT_PERSON_IDENTITY) && loginType == ConstantUtils.IDENTITY_APPLY)
                    || (code.getAdvertisementType().startsWith(AD_CONSTANT_INTERVIEWER) && loginType == ConstantUtils.IDENTITY_INTERVIEWER))) {
                setNeedGetAd(false);
            }
            // Items are sorted with the identity read at the start of this call, so items carrying
            // another identity's prefix are dropped.
            for (AdvertinfoItem item : list) {
                handleAdData(item, loginType);
            }
            // The action is the identity prefix, so receivers registered for that identity know to
            // reload their lists.
            Intent intent = new Intent();
            if (loginType == ConstantUtils.IDENTITY_APPLY) {
                intent.setAction(AD_CONSTANT_PERSON_IDENTITY);
            } else if (loginType == ConstantUtils.IDENTITY_ENTERPRISE) {
                intent.setAction(AD_CONSTANT_COMPANY_IDENTITY);
            } else {
                intent.setAction(AD_CONSTANT_INTERVIEWER);
            }
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 根据登录身份清除广告信息
     *
     * @param loginType
     */
    public void clearAdData(int loginType) {
        // Only the current identity's lists are emptied and flagged; an unknown loginType changes
        // nothing.
        switch (loginType) {
            case ConstantUtils.IDENTITY_APPLY:// 登录身份为兼职
                mAdPersonCompanyList.clear();
                mAdPersonJobList.clear();
                mAdPersonLiveList.clear();
                mAdPersonCenterList.clear();
                setAdPersonCompanyUpdate(true);
                setAdPersonJobUpdate(true);
                setAdPersonLiveUpdate(true);
                setAdPersonCenterUpdate(true);
                break;
            case ConstantUtils.IDENTITY_ENTERPRISE:// 登录身份为企业
                mAdCompanyTalentList.clear();
                mAdCompanyLiveList.clear();
                mAdCompanyCenterList.clear();
                setAdCompanyTalentUpdate(true);
                setAdCompanyLiveUpdate(true);
                setAdCompanyCenterUpdate(true);
                break;
            case ConstantUtils.IDENTITY_INTERVIEWER:
                mAdInterviewTalentList.clear();
                mAdInterviewCenterList.clear();
                setAdInterviewCenterUpdate(true);
                setAdInterviewTalentUpdate(true);
                break;
        }
    }

    /**
     * 按广告类型放入对应的列表
     */
    private void handleAdData(AdvertinfoItem item, int loginType) {
        // Null items and items with an empty type are skipped rather than stored.
        if (item == null) {
            return;
        }
        String type = item.getAdvertisementType();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Matching is by prefix, so a type such as ANDROID_COMPANY_CLIVE_JOBDETAIL goes into the
        // company live list. A type matching none of the identity's prefixes is discarded.
        if (loginType == ConstantUtils.IDENTITY_APPLY) { // 兼职
            if (type.startsWith(AD_CONSTANT_PERSON_COMPANY)) {
                mAdPersonCompanyList.add(item);
            } else if (type.startsWith(AD_CONSTANT_PERSON_JOB)) {
                mAdPersonJobList.add(item);
            } else if (type.startsWith(AD_CONSTANT_PERSON_LIVE)) {
                mAdPersonLiveList.add(item);
            } else if (type.startsWith(AD_CONSTANT_PERSON_CENTER)) {
                mAdPersonCenterList.add(item);
            }
        } else if (loginType == ConstantUtils.IDENTITY_ENTERPRISE) { // 企业
            if (type.startsWith(AD_CONSTANT_COMPANY_TALENT)) {
                mAdCompanyTalentList.add(item);
            } else if (type.startsWith(AD_CONSTANT_COMPANY_LIVE)) {
                mAdCompanyLiveList.add(item);
            } else if (type.startsWith(AD_CONSTANT_COMPANY_CENTER)) {
                mAdCompanyCenterList.add(item);
            }
        } else { // 面试官
            if (type.startsWith(AD_CONSTANT_INTERVIEWER_CENTER)) {
                mAdInterviewCenterList.add(item);
            } else if (type.startsWith(AD_CONSTANT_INTERVIEWER_TALENT)) {
                mAdInterviewTalentList.add(item);
            }
        }
    }

    /**
     * 跳转不同类型的广告
     */
    public void jumpToTarget(Activity activity, AdvertinfoItem item) {
        // Does nothing for a null activity or item, or for an empty type.
        if (activity == null || item == null) {
            return;
        }
        String type = item.getAdvertisementType();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Intent mIntent = new Intent();
        // SECRETARY and LINK lead to the same WebActivity launch, each with the "LINK" type extra
        // and the item in the bundle. An empty imgLink shows a short toast instead.
        if (type.endsWith(AD_TYPE_CONSTANT_SECRETARY)) {
            if (TextUtils.isEmpty(item.getImgLink())) {
                T.showShort("网址有误");
            } else {
                mIntent.setClass(activity, WebActivity.class);
                mIntent.putExtra("url", item.getImgLink());
                mIntent.putExtra("type", AD_TYPE_CONSTANT_LINK);
                Bundle bd = new Bundle();
                bd.putSerializable("item", item);
                mIntent.putExtras(bd);
                activity.startActivity(mIntent);
            }
        } else if (type.endsWith(AD_TYPE_CONSTANT_LINK)) { //链接：广告
            if (TextUtils.isEmpty(item.getImgLink())) {
                T.showShort("网址有误");
            } else {
                mIntent.setClass(activity, WebActivity.class);
                mIntent.putExtra("url", item.getImgLink());
                mIntent.putExtra("type", AD_TYPE_CONSTANT_LINK);
                Bundle bd = new Bundle();
                bd.putSerializable("item", item);
                mIntent.putExtras(bd);
                activity.startActivity(mIntent);
            }
        } else if (type.endsWith(AD_TYPE_CONSTANT_JOBDETAIL)) {
            mIntent.setClass(activity, JobDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 45);
            bundle.putString("jobinfoid", item.getOtherInfo());
            mIntent.putExtras(bundle);
            activity.startActivity(mIntent);
        } else if (type.endsWith(AD_TYPE_CONSTANT_COMPANYDETAIL)) {
            mIntent.setClass(activity, CompanyDetailActivity.class);
            mIntent.putExtra("companyid", item.getOtherInfo());
            activity.startActivity(mIntent);
        } else if (type.endsWith(AD_TYPE_CONSTANT_LIVEDETAIL)) {
            Intent intent = new Intent(activity, FindDetailActivity.class);
            Bundle bd = new Bundle();
            bd.putString("id", item.getOtherInfo());
            intent.putExtras(bd);
            activity.startActivity(intent);
        }
    }

    /**
     * Update flags are set true only by clearAdData; in this class they go back to false only
     * through these public setters.
     */
    public boolean isAdCompanyTalentUpdate() {
        return mAdCompanyTalentUpdate;
    }

    public void setAdCompanyTalentUpdate(boolean adCompanyTalentUpdate) {
        this.mAdCompanyTalentUpdate = adCompanyTalentUpdate;
    }

    public boolean isAdCompanyLiveUpdate() {
        return mAdCompanyLiveUpdate;
    }

    public void setAdCompanyLiveUpdate(boolean adCompanyLiveUpdate) {
        this.mAdCompanyLiveUpdate = adCompanyLiveUpdate;
    }

    public boolean isAdCompanyCenterUpdate() {
        return mAdCompanyCenterUpdate;
    }

    public void setAdCompanyCenterUpdate(boolean adCompanyCenterUpdate) {
        this.mAdCompanyCenterUpdate = adCompanyCenterUpdate;
    }

    public boolean isAdPersonCompanyUpdate() {
        return mAdPersonCompanyUpdate;
    }

    public void setAdPersonCompanyUpdate(boolean adPersonCompanyUpdate) {
        this.mAdPersonCompanyUpdate = adPersonCompanyUpdate;
    }

    public boolean isAdPersonJobUpdate() {
        return mAdPersonJobUpdate;
    }

    public void setAdPersonJobUpdate(boolean adPersonJobUpdate) {
        this.mAdPersonJobUpdate = adPersonJobUpdate;
    }

    public boolean isAdPersonLiveUpdate() {
        return mAdPersonLiveUpdate;
    }

    public void setAdPersonLiveUpdate(boolean adPersonLiveUpdate) {
        this.mAdPersonLiveUpdate = adPersonLiveUpdate;
    }

    public boolean isAdPersonCenterUpdate() {
        return mAdPersonCenterUpdate;
    }

    public void setAdPersonCenterUpdate(boolean adPersonCenterUpdate) {
        this.mAdPersonCenterUpdate = adPersonCenterUpdate;
    }

    public void setAdInterviewCenterUpdate(boolean adInterviewCenterUpdate) {
        this.mAdInterviewCenterUpdate = adInterviewCenterUpdate;
    }

    public void setAdInterviewTalentUpdate(boolean adInterviewTalentUpdate) {
        this.mAdInterviewTalentUpdate = adInterviewTalentUpdate;
    }

    /**
     * Each getter returns the stored list itself, so the next addAdData clears and refills what a
     * caller holds.
     */
    public List<AdvertinfoItem> getAdCompanyTalentList() {
        return mAdCompanyTalentList;
    }

    public List<AdvertinfoItem> getAdCompanyLiveList() {
        return mAdCompanyLiveList;
    }

    public List<AdvertinfoItem> getAdCompanyCenterList() {
        return mAdCompanyCenterList;
    }

    public List<AdvertinfoItem> getAdPersonCompanyList() {
        return mAdPersonCompanyList;
    }

    public List<AdvertinfoItem> getAdPersonJobList() {
        return mAdPersonJobList;
    }

    public List<AdvertinfoItem> getAdPersonLiveList() {
        return mAdPersonLiveList;
    }

    public List<AdvertinfoItem> getAdPersonCenterList() {
        return mAdPersonCenterList;
    }

    public List<AdvertinfoItem> getAdInterviewCenterList() {
        return mAdInterviewCenterList;
    }

    public List<AdvertinfoItem> getAdInterviewTalentList() {
        return mAdInterviewTalentList;
    }

    /**
     * Copies the list by serializing it to bytes and reading it back. Every element must be
     * Serializable, or writeObject throws an IOException. AdvertinfoItem qualifies because it is
     * stored with putSerializable.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }
}
