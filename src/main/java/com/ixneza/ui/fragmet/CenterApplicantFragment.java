/*
 * Drives the applicant's personal-center screen: it shows the cached profile (avatar, name,
 * expected position and city, resume completeness) and a rotating ad banner, and turns taps into
 * navigation to other activities. The profile is read from DataCacheHelper on every onResume and
 * on centerUpdateEvent. It is also applied from GetUserInfoResponse events with code 0 and after
 * the job-intention editor reports a change. For ads, onActivityCreated gets the AdManager and
 * registers a receiver for the "ANDROID_PERSON" broadcast, and onDestroy unregisters it. Each
 * broadcast reloads adList, which banner clicks index into. onCreateView inflates a new view each
 * time and rebinds all widgets to it.
 */
package com.ixneza.ui.fragmet;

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
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.classes.AdvertinfoItem;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.applicant.DeliveryRecordActivity;
import com.ixneza.ui.applicant.JobIntensionActivity;
import com.ixneza.ui.applicant.PrivacySettingApplicantActivity;
import com.ixneza.ui.applicant.ResumeFolderActivity;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.collect.CollectPositionActivity;
import com.ixneza.ui.collect.CollectionJobfairActivity;
import com.ixneza.ui.common.HelpActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.common.NewSettingActivity;
import com.ixneza.ui.common.adapter.AdRollPagerDynamicAdapter;
import com.ixneza.ui.interview.InterviewCodeApplicantActivity;
import com.ixneza.ui.interview.InterviewRecordActivity;
import com.ixneza.ui.register.BasicInfoActivity;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CenterApplicantFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = CenterApplicantFragment.class.getName();
    private View mMainView;
    /**
     * Request code for the job-intention editor. That editor is started through the host activity,
     * so its result reaches this fragment's onActivityResult only if the activity passes it on.
     */
    private static int EDIT_JOBINTENTION = 1020;
    private TextView tv_usercenter_name;
    private TextView tv_center_resume_completeness;
    private TextView tv_center_job_intersion;
    private ImageView iv_usercenter_avatar;

    /**
     * Request code for the resume folder. It is started with the fragment's own
     * startActivityForResult.
     */
    private final int GOTO_MYRESUME = 1002;
    /**
     * Replaced as a whole in updateAdInfo. Banner clicks index into it, so it must hold the same
     * items in the same order as the adapter's list.
     */
    private List<AdvertinfoItem> adList = new ArrayList<>();
    private AdManager adManager;
    private View centerAdLayout;
    private RollPagerView companyRollViewPager;
    private AdRollPagerDynamicAdapter rollAdapter;

    /**
     * Reloads the ad list whenever the "ANDROID_PERSON" broadcast arrives while the receiver is
     * registered.
     */
    private BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ANDROID_PERSON")) {
                updateAdInfo();
            }
        }
    };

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
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with no root, and every widget field is bound again to this new
        // view.
        mMainView = inflater.inflate(R.layout.fragment_center_applicant, null);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        initView(mMainView);
        initAdView(mMainView);
        return mMainView;
    }

    private void initView(View mMainView) {
        iv_usercenter_avatar = (ImageView) mMainView.findViewById(R.id.iv_usercenter_avatar);
        iv_usercenter_avatar.setOnClickListener(this);
        tv_usercenter_name = (TextView) mMainView.findViewById(R.id.tv_usercenter_name);
        tv_usercenter_name.setOnClickListener(this);
        tv_center_job_intersion = (TextView) mMainView.findViewById(R.id.tv_center_job_intersion);
        tv_center_resume_completeness = (TextView) mMainView.findViewById(R.id.tv_center_resume_completeness);
        mMainView.findViewById(R.id.layout_center_basicinfo).setOnClickListener(this);
        mMainView.findViewById(R.id.iv_center_intervice_record).setOnClickListener(this);
        mMainView.findViewById(R.id.iv_center_delivery_record).setOnClickListener(this);
        mMainView.findViewById(R.id.iv_center_collection_position).setOnClickListener(this);
        mMainView.findViewById(R.id.iv_center_attention_jobfair).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_job_intension).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_resume).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_intereview_code).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_scan).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_help).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_settings).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_center_privacy_setting).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * A non-empty cached userid counts as logged in. Otherwise every profile field is reset, and
     * the avatar gets an empty URL with the default header drawable.
     */
    public void refreshView() {
        String userid = DataCacheHelper.getUserid();
        if (!TextUtils.isEmpty(userid)) {
            GetUserInfoResponse userInfo = DataCacheHelper.getUserInfo();
            setUserInfo(userInfo);
        } else {
            tv_usercenter_name.setText("未登录");
            tv_center_job_intersion.setText("");
            GlideUtils.setGlideRoundImage(this, "", R.drawable.ic_header, iv_usercenter_avatar);
            tv_center_resume_completeness.setText("在线简历-未完善");
        }
    }

    public void setUserInfo(GetUserInfoResponse userInfo) {
        // This method can run from the event bus or from an activity result. The isAdded check
        // stops it from touching the UI or calling getActivity() while the fragment is detached.
        if (isAdded()) {
            if (userInfo != null) {
                //头像
                GlideUtils.setGlideRoundImage(this, userInfo.getImgurl(), R.drawable.ic_header, iv_usercenter_avatar);
                //姓名
                tv_usercenter_name.setText(userInfo.getName());
                // The intention line reads position-city, for example "Designer" and "Shanghai"
                // give "Designer-Shanghai". The city appears only with a position. When the
                // position is empty the text view is left unchanged, so an earlier value can
                // remain.
                if (!TextUtils.isEmpty(userInfo.getExpectposition())) {
                    StringBuilder intersionSB = new StringBuilder();
                    intersionSB.append(userInfo.getExpectposition());
                    if (!TextUtils.isEmpty(userInfo.getExpectcity())) {
                        intersionSB.append("-").append(userInfo.getExpectcity());
                    }
                    tv_center_job_intersion.setText(intersionSB.toString());
                }
            } else {
                tv_usercenter_name.setText("");
                tv_center_job_intersion.setText("");
                GlideUtils.setGlideRoundImage(this, "", R.drawable.ic_header, iv_usercenter_avatar);
            }
            // An empty completeness value, or one equal to the resume_integrity_not_yet string,
            // shows the "incomplete" label. Any other value is appended to the completeness label
            // as it is.
            String resumeIntegrtyStr = DataCacheHelper.getResumeIntegrity();
            if(TextUtils.isEmpty(resumeIntegrtyStr)||getActivity().getResources().getString(R.string.resume_integrity_not_yet).equals(resumeIntegrtyStr)) {
                tv_center_resume_completeness.setText("在线简历-未完善");
            }else {
                tv_center_resume_completeness.setText("在线简历-完整度"+resumeIntegrtyStr);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every tap in this switch, including help and settings, is handled only when isLogin()
        // returns true.
        if (isLogin()) {
            switch (view.getId()) {
                case R.id.iv_usercenter_avatar:
                case R.id.tv_usercenter_name:
                case R.id.layout_center_basicinfo: {
                    Intent intent = new Intent(getActivity(), BasicInfoActivity.class);
                    // Sends type 12 to the basic-info screen and starts it through the host
                    // activity with request code 1.
                    intent.putExtra("type", 12);
                    getActivity().startActivityForResult(intent, 1);
                    break;
                }
                case R.id.iv_center_intervice_record: {
                    doStartActivity(InterviewRecordActivity.class);
                    break;
                }
                case R.id.iv_center_delivery_record: {

                    doStartActivity(DeliveryRecordActivity.class);
                    break;
                }
                case R.id.iv_center_collection_position: {
                    doStartActivity(CollectPositionActivity.class);
                    break;
                }
                case R.id.iv_center_attention_jobfair: {
                    doStartActivity(CollectionJobfairActivity.class);
                    break;
                }
                case R.id.rl_center_job_intension: {
                    // Job intention, resume and interview code are opened only when
                    // checkUserInfo() returns true.
                    if (checkUserInfo()) {
                        Intent intent = new Intent().setClass(getActivity(), JobIntensionActivity.class);
                        getActivity().startActivityForResult(intent, EDIT_JOBINTENTION);
                    }
                    break;
                }
                case R.id.rl_center_resume: {
                    if (checkUserInfo()) {
                        Intent intentjob = new Intent(getActivity(), ResumeFolderActivity.class);
                        startActivityForResult(intentjob, GOTO_MYRESUME);
                    }
                    break;
                }
                case R.id.rl_center_intereview_code:{
                    if (checkUserInfo()) {
                        doStartActivity(InterviewCodeApplicantActivity.class);
                    }
                    break;

                }
                case R.id.rl_center_scan: {
                    // Scan login is available only when the host activity is NewMainActivity;
                    // otherwise the tap does nothing.
                    if (getActivity() instanceof NewMainActivity) {
                        ((NewMainActivity) getActivity()).scanApplicantLogin();
                    }
                    break;
                }
                case R.id.rl_center_help: {
                    Intent mInten = new Intent(getActivity(), HelpActivity.class);
                    mInten.putExtra("position", "applicant");
                    startActivity(mInten);
                    break;
                }
                case R.id.rl_center_settings: {
                    doStartActivity(NewSettingActivity.class);
                    break;
                }
                case R.id.rl_center_privacy_setting: {
                    doStartActivity(PrivacySettingApplicantActivity.class);
                    break;
                }
            }
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetUserInfoResponse) {
            GetUserInfoResponse response = (GetUserInfoResponse) event;
            if (response.getCode() == 0) {
                setUserInfo(response);
            }
        }
        // The update event carries no data, so the screen is rebuilt from the cache through
        // refreshView.
        if (event instanceof centerUpdateEvent) {
            L.i(TAG, "centerUpdateEvent");
            refreshView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(adReceiver);
    }

    private void initAdView(View mMainView) {
        centerAdLayout = mMainView.findViewById(R.id.centerAdLayout);
        companyRollViewPager = (RollPagerView) mMainView.findViewById(R.id.rollPagerView);
        companyRollViewPager.setAnimationDurtion(500);
        rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
        // Sets the banner's page indicator, using two drawables for the selected and unselected
        // states.
        companyRollViewPager.setHintView(new IconHintView(getActivity(), R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, 50));
        companyRollViewPager.setAdapter(rollAdapter);
        companyRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is used as an index into adList, which updateAdInfo fills with the
                // same list it passes to rollAdapter.
                AdvertinfoItem adItem = adList.get(position);
                if (adItem != null) {
                    adManager.jumpToTarget(getActivity(), adItem);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // adManager must be set before updateAdInfo runs and before any banner click, because both
        // use it.
        adManager = AdManager.getInstance(getActivity().getApplication());
        IntentFilter filter_system = new IntentFilter();
        filter_system.addAction("ANDROID_PERSON");
        // The receiver is registered on the host activity, so it keeps receiving broadcasts until
        // onDestroy unregisters it.
        getActivity().registerReceiver(adReceiver, filter_system);
        updateAdInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cache is reapplied only for an OK result with data from the job-intention request
        // whose "change" extra is true.
        if (resultCode == getActivity().RESULT_OK && null != data) {
            if (requestCode == EDIT_JOBINTENTION) {
                if (data.getBooleanExtra("change", false)) {
                    GetUserInfoResponse info = DataCacheHelper.getUserInfo();
                    if (info != null) {
                        setUserInfo(info);
                    }
                }
            }
        }
    }

    private void updateAdInfo() {
        // The list is cleared first. If the copy below throws ClassNotFoundException or
        // IOException, adList stays empty and the banner area is hidden.
        adList.clear();
        try {
            adList = AdManager.deepCopy(adManager.getAdPersonCenterList());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the copy succeeded. An empty list hides the whole ad layout, and
            // a non-empty one shows both the layout and the banner.
            rollAdapter.updateList(adList);
            if (adList.size() == 0) {
                centerAdLayout.setVisibility(View.GONE);
            } else {
                centerAdLayout.setVisibility(View.VISIBLE);
                companyRollViewPager.setVisibility(View.VISIBLE);
            }
        }
    }
}
