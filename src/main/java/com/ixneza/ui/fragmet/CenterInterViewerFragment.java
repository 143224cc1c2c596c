/*
 * Fragment for the interviewer's personal center: a profile header, the interview-permission and
 * verification state, rows that open sub-screens, an ad carousel and a WeChat share entry.
 * onCreateView only inflates the layout. onActivityCreated then binds the views, builds the
 * carousel, registers the ad broadcast receiver, loads the ads and sets up sharing. onDestroy
 * undoes the registration. Profile data comes from DataCacheHelper on every resume and on
 * centerUpdateEvent, or straight from a GetInterviewerResponse event. setUserInfo derives
 * authStatus from the two audit statuses, and onClick and identityWarnDialog read it to choose
 * which screen to open.
 */
package com.ixneza.ui.fragmet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.AdvertinfoItem;
import com.ixneza.event.RefreshEvent;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.response.GetInterviewerResponse;
import com.ixneza.network.protocol.response.SaveWechatShareResponse;
import com.ixneza.network.protocol.response.WechatShareInfoResponse;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.common.HelpActivity;
import com.ixneza.ui.common.NewSettingActivity;
import com.ixneza.ui.common.adapter.AdRollPagerDynamicAdapter;
import com.ixneza.ui.interview.InterviewRecordActivity;
import com.ixneza.ui.interview.InterviewerInfoActivity;
import com.ixneza.ui.interviewer.AuditResultActivity;
import com.ixneza.ui.interviewer.EditInterviewAreaActivity;
import com.ixneza.ui.interviewer.InterviewAreaActivity;
import com.ixneza.ui.interviewer.InterviewBalanceActivity;
import com.ixneza.ui.interviewer.InterviewerIdcardActivity;
import com.ixneza.ui.interviewer.PrivacySettingInterviewerActivity;
import com.ixneza.ui.register.IdentityEntryActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.dialog.WarningDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Works as its own click listener, so every clickable row and header view is routed through the
 * single switch in onClick.
 */
public class CenterInterViewerFragment extends BaseFragment implements View.OnClickListener {
    private View mMainView;
    private TextView tv_usercenter_basicinfo;
    private ImageView iv_usercenter_avatar;
    private TextView tv_center_idcard_auth;
    private TextView tv_center_resume_auth;
    private ImageView iv_begin_interview;
    private TextView tv_begin_interview;
    private TextView tv_usercenter_name;
    private ImageView img_auth_status;
    private TextView tv_power_status;
    private TextView tv_power_tip1;
    private TextView tv_power_tip2;
    /**
     * Balance shown on the balance screen, kept as a string. It is copied from the interviewer
     * data, or set to "0" when no cached data exists.
     */
    private String amount;
    /**
     * ID card audit status from InterviewData.getIa_status(); setUserInfo combines it with
     * resumeAuthStatus to derive authStatus.
     */
    private int idcardAuthStatus;
    /**
     * Resume audit status from InterviewData.getRa_status(), the second input to the authStatus
     * derivation.
     */
    private int resumeAuthStatus;
    private View centerAdLayout;
    private RollPagerView companyRollViewPager;
    private AdManager adManager;
    private AdRollPagerDynamicAdapter rollAdapter;
    private String TAG=CenterInterViewerFragment.class.getSimpleName();
    /**
     * Holds 10, the same number as the request code that onActivityResult reacts to.
     */
    private static int RESUME_IDENTITY =10;
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        mMainView = inflater.inflate( R.layout.fragment_center_interviewer,null);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }
    /**
     * Binds the view fields and registers this fragment as the click listener. The four header ids
     * (avatar, basic info, name layout, basic-info icon) fall into one shared case in onClick.
     */
    private void initView(View mMainView){
        iv_usercenter_avatar = (ImageView) mMainView.findViewById(R.id.iv_usercenter_avatar);
        tv_usercenter_name = (TextView) mMainView.findViewById(R.id.tv_usercenter_name);
        tv_usercenter_basicinfo = (TextView)mMainView.findViewById(R.id.tv_usercenter_basicinfo);
        tv_usercenter_basicinfo.setOnClickListener(this);
        iv_usercenter_avatar.setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_switch_identity).setOnClickListener(this);
        mMainView.findViewById(R.id.layout_interview_name).setOnClickListener(this);
        mMainView.findViewById(R.id.iv_unsercenter_basicinfo).setOnClickListener(this);
        mMainView.findViewById(R.id.layout_usercenter_interview).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_interview_record).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_identity_auth).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_resume_auth).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_balance).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_help).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_settings).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_privacy_setting).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_share_setting).setOnClickListener(this);
        tv_center_idcard_auth = (TextView)mMainView.findViewById(R.id.tv_center_idcard_auth);
        tv_center_resume_auth = (TextView)mMainView.findViewById(R.id.tv_center_resume_auth);
        iv_begin_interview = (ImageView)mMainView.findViewById(R.id.iv_begin_interview);
        tv_begin_interview = (TextView) mMainView.findViewById(R.id.tv_begin_interview);
        tv_power_status = (TextView)mMainView.findViewById(R.id.tv_power_status);
        img_auth_status=(ImageView)mMainView.findViewById(R.id.img_auth_status);
        tv_power_tip1 = (TextView)mMainView.findViewById(R.id.tv_power_tip1);
        tv_power_tip2 = (TextView) mMainView.findViewById(R.id.tv_power_tip2);
        // Bound here because initShare, called after initView in onActivityCreated, writes the
        // share caption into this view.
        tv_center_wechat_share = (TextView) mMainView.findViewById(R.id.tv_center_wechat_share);
    }

    @Override
    public void onResume() {
        // Re-renders from the cache every time the fragment resumes, so returning from a
        // sub-activity shows whatever that screen stored.
        super.onResume();
        refreshView();
    }
    /**
     * Created only in initShare. The share row in onClick calls show() on it, which relies on
     * onActivityCreated having already run.
     */
    private ShareManager shareManager;
    private String shareUrl="";
    private String shareTitle;
    private String shareContent;
    private String centerShareStr;
    private TextView tv_center_wechat_share;
    /**
     * Builds the WeChat share setup from the cached share info. When that cache is null, nothing
     * is initialised and the share caption keeps its layout text.
     */
    private void initShare(){
        shareManager =new ShareManager(getActivity());
        WechatShareInfoResponse info = DataCacheHelper.getShareWechat();
        if(info!=null){
            // The share link is the cached page URL with the current user id appended directly,
            // with no separator added. For example, a base ending in "uid=" and user id 42 give
            // that base followed by 42.
            shareUrl=info.getWebpageurl()+ XtManager.getInstance().getUserid();
            L.i(TAG,"shareUrl = "+shareUrl);
            shareTitle=info.getTitle();
            centerShareStr = info.getTextboxinfo();
            shareContent =info.getDescription();
            shareManager.initUMWechat(shareTitle,shareUrl,shareContent,shareListener);
            // The caption replaces the layout text only when it is non-empty. A null or "" value
            // leaves the default in place.
            if(!TextUtils.isEmpty(centerShareStr)){
                tv_center_wechat_share.setText(centerShareStr);
            }
        }
    }
    /**
     * With cached data it delegates to setUserInfo. Without it, and only while attached, it resets
     * everything to the unverified defaults: placeholder avatar, permission tip, balance "0" and
     * all three statuses 0. A click on the verification row then leads to the ID card screen.
     */
    public void refreshView(){
        L.i(TAG,"refreshView");
        InterviewData info = DataCacheHelper.getInterviewerInfo();
        if(info!=null){
            L.i(TAG,"name = " + info.getName());
            setUserInfo(info);
        }else if(isAdded()){
            GlideUtils.setGlideRoundImage(this, "",R.drawable.ic_header, iv_usercenter_avatar);
            tv_usercenter_basicinfo.setText("");
            // The name line separates a signed-out user, who sees "not logged in", from a
            // signed-in user who simply has no interviewer data cached yet, who sees a blank.
            if(!DataCacheHelper.isLogin()){
                tv_usercenter_name.setText("未登录");
            }else{
                tv_usercenter_name.setText("");
            }
            tv_begin_interview.setText("您还没有面试权限");
            tv_power_tip1.setText("完成面试官认证");
            tv_power_tip2.setText("获得面试资格");
            tv_power_status.setVisibility(View.VISIBLE);
            tv_power_status.setText("未认证");
            iv_begin_interview.setBackgroundResource(R.drawable.icon_red_warning);
            amount= "0";
            idcardAuthStatus=0;
            resumeAuthStatus=0;
            authStatus=0;
            tv_center_idcard_auth.setVisibility(View.VISIBLE);
            tv_center_idcard_auth.setText("立即认证，获取面试权限");
            tv_center_idcard_auth.setTextColor(getActivity().getResources().getColor(R.color.red));
        }
    }
    /**
     * Renders one InterviewData into the header, the permission card and the verification label.
     * It does nothing while detached. It is called both from refreshView with cached data and from
     * onEventMainThread with a fresh server response.
     */
    public void setUserInfo(InterviewData userInfo) {
        if(isAdded()) {
            GlideUtils.setGlideRoundImage(this, userInfo.getPhotopath(),R.drawable.ic_header, iv_usercenter_avatar);
            String industryStr = ArrayUtils.getCompanyIndustry(userInfo.getIndustry());
            tv_usercenter_name.setText(userInfo.getName());
            // Builds "job | work-age label | industry label", turning the stored codes into text
            // through the ArrayUtils lookups.
            tv_usercenter_basicinfo.setText(userInfo.getMyjob() + " | " + ArrayUtils.getPersonWorkAge(userInfo.getWorkage()) + " | "
                    + industryStr);
            // Power 0 shows the "no permission" card with a red warning. Any other value shows the
            // talent-assessment card and hides the status badge.
            if (userInfo.getPower() == 0) {
                tv_begin_interview.setText("您目前没有面试权限");
                tv_power_tip1.setText("完成面试官认证");
                tv_power_tip2.setText("获得面试资格");
                tv_power_status.setVisibility(View.VISIBLE);
                tv_power_status.setText("未认证");
                iv_begin_interview.setBackgroundResource(R.drawable.icon_red_warning);
            } else {
                tv_begin_interview.setText("人才测评");
                tv_power_tip1.setText("对区域内求职者在线测评");
                tv_power_tip2.setText("出具测评报告赚取佣金");
                tv_power_status.setVisibility(View.GONE);
                iv_begin_interview.setBackgroundResource(R.drawable.icon_center_interview_small);
            }
            amount=userInfo.getAmount();

            idcardAuthStatus = userInfo.getIa_status();
            resumeAuthStatus = userInfo.getRa_status();
            // The failed-audit icon is hidden first and shown again only in the rejected branch,
            // so a warning left from an earlier render is cleared.
            img_auth_status.setVisibility(View.GONE);
            tv_center_idcard_auth.setVisibility(View.VISIBLE);
            // The order of the branches decides which status wins. Any 0 beats a 3: ia=3, ra=0
            // gives 0. A 3 beats everything else: ia=2, ra=3 gives 3. Only both 2 gives 2. Every
            // other mix, such as ia=1, ra=2, gives 1 (under review).
            if (idcardAuthStatus == 0 || resumeAuthStatus == 0) {
                authStatus=0;
                tv_center_idcard_auth.setText("立即认证，获取面试权限");
                tv_center_idcard_auth.setTextColor(getActivity().getResources().getColor(R.color.red));
            } else if (idcardAuthStatus == 3 || resumeAuthStatus == 3) {
                authStatus=3;
                img_auth_status.setVisibility(View.VISIBLE);
                img_auth_status.setBackgroundResource(R.drawable.icon_red_warning);
                tv_center_idcard_auth.setText("审核未通过");
                tv_center_idcard_auth.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
            } else if(idcardAuthStatus==2&& resumeAuthStatus==2){
                authStatus=2;
                // Once verified, the label is hidden; its text and colour are still set for the
                // next time it becomes visible.
                tv_center_idcard_auth.setVisibility(View.GONE);
                tv_center_idcard_auth.setText("已认证");
                tv_center_idcard_auth.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
            }else{
                authStatus=1;
                tv_center_idcard_auth.setText("审核中");
                tv_center_idcard_auth.setTextColor(getActivity().getResources().getColor(R.color.login_default));
            }
        }
    }
    private int authStatus=0;//0未认证，1审核中，2已认证，3审核未通过
    @Override
    public void onClick(View view) {
        if(isLogin()) {
            InterviewData info = DataCacheHelper.getInterviewerInfo();
            boolean isComplete = DataCacheHelper.isCompleteInterview();
            switch (view.getId()) {
                case R.id.iv_usercenter_avatar:
                case R.id.tv_usercenter_basicinfo:
                case R.id.layout_interview_name:
                case R.id.iv_unsercenter_basicinfo:
                    Intent intent = new Intent(getActivity(), InterviewerInfoActivity.class);
                    // Started through the host activity with request code 1, so the result goes to
                    // the activity and not to this fragment's onActivityResult.
                    getActivity().startActivityForResult(intent, 1);
                    break;
                case R.id.rl_center_switch_identity:
                    if(isLogin()) {
                        Intent intent3 = new Intent(getActivity(), IdentityEntryActivity.class);
                        startActivity(intent3);
                    }
                    break;
                case R.id.rl_center_help:
                    Intent mInten = new Intent(getActivity(), HelpActivity.class);
                    // The help screen gets the extra "position" with the value "applicant".
                    mInten.putExtra("position", "applicant");
                    startActivity(mInten);
                    break;
                case R.id.layout_usercenter_interview:
                    // Access to interviews is gated in three steps. An incomplete profile gets
                    // completeWarnDialog. Otherwise, either audit status other than 2 gets
                    // identityWarnDialog; this check reads the fresh cached info, not authStatus.
                    // Only a fully verified interviewer reaches the area screens.
                    if(!isComplete ){
                        completeWarnDialog();
                    } else{
                        if(info.getIa_status()!=2||info.getRa_status()!=2){
                            identityWarnDialog();
                        }else{
                            List<IntentionItem> intentionList = DataCacheHelper.getInterviewerInterntionList();
                            // A non-null empty intention list opens the area editor. A null list,
                            // or one with entries, opens the area overview.
                            if(intentionList!=null&&intentionList.size()==0){
                                doStartActivity(EditInterviewAreaActivity.class);
                            }else{
                                doStartActivity(InterviewAreaActivity.class);
                            }
                        }

                    }
                    break;
                case R.id.rl_center_interview_record://面试记录
                    doStartActivity(InterviewRecordActivity.class);
                    break;
                case R.id.rl_center_settings:
                    doStartActivity(NewSettingActivity.class);
                    break;
                case R.id.rl_center_privacy_setting:
                    if(!isComplete){
                        completeWarnDialog();
                    }else{
                        Intent intent2 = new Intent(getActivity(),PrivacySettingInterviewerActivity.class);
                        startActivity(intent2);
                    }
                    break;
                case R.id.rl_center_identity_auth://面试官认证
                    if(!isComplete){
                        completeWarnDialog();
                    }else{
                        Intent intent2 = new Intent();
                        // authStatus 0 goes to ID card entry. The values 1, 2 and 3 all go to the
                        // audit result screen.
                        if(authStatus==0){
                            intent2.setClass(getActivity(), InterviewerIdcardActivity.class);
                        }else{
                            intent2.setClass(getActivity(), AuditResultActivity.class);
                        }
                        startActivity(intent2);
                    }
                    break;
                case R.id.rl_center_balance:
                    Intent intent1 = new Intent(getActivity(), InterviewBalanceActivity.class);
                    // Passes the balance string under the extra "amount"; this is "0" when
                    // refreshView found no cached data.
                    intent1.putExtra("amount",amount);
                    startActivity(intent1);
                    break;
                case R.id.rl_center_share_setting:
                    shareManager.show();
                    break;
            }
        }
    }
    /**
     * Asks the user to complete the interviewer profile. OK dismisses the dialog and opens the
     * same profile editor as the header, with request code 1. Cancel only dismisses.
     */
    private void completeWarnDialog(){
        WarningDialog mDialog = new WarningDialog();
        mDialog.show(getActivity(),getActivity().getResources().getString(R.string.interviewer_dialog_warn),
                R.drawable.dialog_identity, new WarningDialog.ResultListener() {
                    @Override
                    public void OK() {
                        mDialog.dismiss();
                        Intent intent = new Intent(getActivity(), InterviewerInfoActivity.class);
                        getActivity().startActivityForResult(intent, 1);
                    }
                    @Override
                    public void Cancel() {
                        mDialog.dismiss();
                    }
                });
    }
    /**
     * Warns that interview permission is missing. OK dismisses the dialog and routes by authStatus
     * exactly as the verification row does. Cancel only dismisses.
     */
    private void identityWarnDialog(){
        WarningDialog mDialog = new WarningDialog();
        mDialog.show(getActivity(),getActivity().getResources().getString(R.string.permission_warn),R.drawable.dialog_interviewer_permission, new WarningDialog.ResultListener() {
            @Override
            public void OK() {
                mDialog.dismiss();
                Intent intent2 = new Intent();
                if(authStatus==0){
                    intent2.setClass(getActivity(), InterviewerIdcardActivity.class);
                }else{
                    intent2.setClass(getActivity(), AuditResultActivity.class);
                }
                startActivity(intent2);
            }

            @Override
            public void Cancel() {
                mDialog.dismiss();
            }
        });
    }
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if(event instanceof centerUpdateEvent) {
            L.i(TAG, "centerUpdateEvent");
            refreshView();
        }
        if(event instanceof  SaveWechatShareResponse) {
            SaveWechatShareResponse response = (SaveWechatShareResponse)event;
            if(response.getCode() == 0){
                T.showShort("保存分享记录成功");
            }else{
                T.showShort("保存分享记录失败");
            }
        }
        if (event instanceof RefreshEvent) {
            RefreshEvent event1 = (RefreshEvent) event;
            String msgType = event1.eventType;
            L.i(TAG, "RefreshEvent type =" + msgType);
        }
        // A successful response is rendered directly through setUserInfo without going through
        // DataCacheHelper. A non-zero code is ignored silently.
        if(event instanceof GetInterviewerResponse){
            GetInterviewerResponse response = (GetInterviewerResponse)event;
            if(response.getCode()==0){
                L.i(TAG,"GetInterviewerResponse  ="+response.toString());
                setUserInfo(response.getData());
            }
        }
        if(event instanceof FailedEvent){
            FailedEvent evt = (FailedEvent) event;
            // Only failure type 26 shows the share-record error toast; other failure types pass
            // through without a message.
            switch (evt.getType()) {
                case 26:
                    T.showShort("保存分享记录异常");
                    break;
            }
        }

    }

    /**
     * Callbacks handed to ShareManager.initUMWechat in initShare. Only a successful share reaches
     * the server; error and cancel just show a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            T.showShort( "分享成功");
            String userid = DataCacheHelper.getUserid();
            // WEIXIN maps to 0 and WEIXIN_CIRCLE to 1. Any other platform keeps the default 0.
            int sharetype = 0;
            if(platform==SHARE_MEDIA.WEIXIN){
                 sharetype = 0;
            }else if(platform==SHARE_MEDIA.WEIXIN_CIRCLE){
                 sharetype = 1;
            }
            // Records the share for the current user through HttpImpl. The other numeric arguments
            // are passed as fixed values.
            HttpImpl.getInstance(getActivity()).saveWechatShare(userid, 0, 2, sharetype, true);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            T.showShort( "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            T.showShort( "分享取消");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onActivityCreated. shareManager is null-checked
        // because it exists only once initShare has run.
        getActivity().unregisterReceiver(adReceiver);
        if(shareManager!=null){
            shareManager.onDestroy();
        }
    }

    /**
     * Sets up the ad carousel with a 500 ms page animation and a two-drawable indicator, and
     * connects it to rollAdapter. A tapped position is looked up in adList, the list last handed
     * to the adapter by updateAdInfo, so positions line up. adManager is assigned right after this
     * call in onActivityCreated, before any tap can happen.
     */
    private void initAdView(View mMainView){
        centerAdLayout = mMainView.findViewById(R.id.centerAdLayout);
        companyRollViewPager = (RollPagerView) mMainView.findViewById(R.id.rollPagerView);
        companyRollViewPager.setAnimationDurtion(500);
        rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
        companyRollViewPager.setHintView(new IconHintView(getActivity(), R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, 50));
        companyRollViewPager.setAdapter(rollAdapter);
        companyRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdvertinfoItem adItem = adList.get(position);
                if(adItem!=null){
                    adManager.jumpToTarget(getActivity(),adItem);
                }
            }
        });
    }
    /**
     * The order matters. initAdView must create rollAdapter and the ad views, and adManager must
     * be set, before updateAdInfo uses them. initView must bind the share caption view before
     * initShare writes to it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(mMainView);
        initAdView(mMainView);
        adManager = AdManager.getInstance(getActivity().getApplication());
        //注册广播
        IntentFilter filter_system = new IntentFilter();
        // Only this custom action is accepted; any broadcast with it makes the fragment reload its
        // ad list.
        filter_system.addAction("ANDROID_INTERVIEWER");
        getActivity().registerReceiver(adReceiver, filter_system);
        updateAdInfo();
        initShare();
    }
    /**
     * Replaced as a whole by updateAdInfo rather than kept as one list instance, so any reference
     * held elsewhere can go stale.
     */
    private List<AdvertinfoItem> adList =new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 10:
                    refreshView();
                    break;
            }
        }
    }
    /**
     * Registered in onActivityCreated and unregistered in onDestroy, so ads reload on broadcasts
     * only during that span.
     */
    private BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ANDROID_INTERVIEWER")) {
                updateAdInfo();
            }
        }
    };
    /**
     * Clears the current list, then replaces it with a deep copy of the manager's interview-center
     * ads. If deepCopy throws IOException or ClassNotFoundException, the trace is printed and
     * adList stays the cleared, empty list.
     */
    private void updateAdInfo() {
        adList.clear();
        try {
            adList=AdManager.deepCopy(adManager.getAdInterviewCenterList());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }finally {
            rollAdapter.updateList(adList);
            if (adList.size() == 0) {
                centerAdLayout.setVisibility(View.GONE);
                companyRollViewPager.setVisibility(View.GONE);
            } else {
                centerAdLayout.setVisibility(View.VISIBLE);
                companyRollViewPager.setVisibility(View.VISIBLE);
            }
        }
    }
}
