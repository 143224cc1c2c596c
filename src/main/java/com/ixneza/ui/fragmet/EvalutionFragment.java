/*
 * Shows the evaluation home screen, which is either an empty prompt or the user's cached profile
 * and job intentions. The choice is made from local cache state: login status, resume
 * completeness, user info and the intention list. When no intention list is cached, the list is
 * requested through HttpImpl, and response objects that arrive in onEventMainThread fill the same
 * views. A popup menu leads to records, messages and help, and can delete every intention;
 * deleting saves an empty list and then requests the list again. The isEditResume flag is set by
 * whichever layout was last applied and decides what the edit button opens.
 */
package com.ixneza.ui.fragmet;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.event.centerUpdateEvent;
import com.ixneza.manager.ConversationManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.GetUserIntentionResponse;
import com.ixneza.network.protocol.response.SaveUserIntentionResponse;
import com.ixneza.ui.applicant.EditInterviewIntensionActivity;
import com.ixneza.ui.applicant.EvalutionHelpActivity;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.interview.InterviewRecordActivity;
import com.ixneza.ui.interview.InterviewerListActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.QuitDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评页首页面
 */
public class EvalutionFragment extends BaseFragment implements View.OnClickListener {

    private View mMainView;
    private View popView;
    private PopupWindow popupWindow;
    private LinearLayout minorPositionView;
    private LinearLayout minorIndustryView;
    private LinearLayout minorLocationView;
    private TextView primaryPositionText;
    private TextView primaryIndustryText;
    private TextView primaryLocationText;
    private TextView primarySalaryText;
    private ImageView headerImage;
    private TextView nameText;
    private TextView baseInfoText;
    private TextView emptyText1;
    private TextView emptyText2;
    private LinearLayout emptyLayout;
    private RelativeLayout menuView;
    private ImageView emptyImage;
    private Button editButton;
    /**
     * True sends the edit button to the center fragment to complete the resume; false opens the
     * intention editor. setEmptyView sets it to true and the empty-intention branch of
     * setIntentionList sets it to false; the non-empty branch leaves it unchanged.
     */
    private boolean isEditResume =true;
    private LinearLayout bottomLayout;
    private LinearLayout baseInfoLayout;
    /**
     * Filled only by initBaseData when cached user info exists; used as the user id for the
     * delete-all save and for the request that follows a successful save.
     */
    private String userid;
    private LinearLayout intentionLayout;
    private ImageView helpImage;
    private TextView tv_matching;
    private ImageView videoImage;
    /**
     * videoImg and videoUrl are written only by parseJson and are never cleared, so playVideo uses
     * whatever the last successfully parsed video item held.
     */
    private String videoImg;
    private String videoUrl;

    private RelativeLayout videoResumeLayout;
    private TextView videoEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot false returns a view with no parent; the check below only
        // clears a parent if one is somehow present.
        mMainView = inflater.inflate(R.layout.fragment_evaluation, container, false);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        // Every view field must be bound here before onResume runs, because updateOnResume and the
        // layout setters touch these fields directly.
        initView();
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Binds only views inside the fragment layout; the popup rows (records, message, delete,
     * content) live in popView and get their listeners in showPopWindow.
     */
    private void initView() {
        menuView = (RelativeLayout) mMainView.findViewById(R.id.layout_pop);
        emptyLayout = (LinearLayout) mMainView.findViewById(R.id.layout_empty);
        intentionLayout = (LinearLayout) mMainView.findViewById(R.id.layout_intention);
        baseInfoLayout = (LinearLayout) mMainView.findViewById(R.id.layout_baseInfo);
        bottomLayout = (LinearLayout) mMainView.findViewById(R.id.layout_bottom);
        emptyImage = (ImageView) mMainView.findViewById(R.id.empty_image);
        editButton = (Button) mMainView.findViewById(R.id.btn_edit);
        tv_matching = (TextView) mMainView.findViewById(R.id.tv_matching);
        helpImage = (ImageView) mMainView.findViewById(R.id.helpImage);
        helpImage.setOnClickListener(this);
        editButton.setOnClickListener(this);
        menuView.setOnClickListener(this);
        emptyText1 = (TextView) mMainView.findViewById(R.id.tv_empty_text1);
        emptyText2 = (TextView) mMainView.findViewById(R.id.tv_empty_text2);
        headerImage = (ImageView)mMainView. findViewById(R.id.iv_header);
        nameText = (TextView) mMainView.findViewById(R.id.tv_name);
        baseInfoText = (TextView) mMainView.findViewById(R.id.tv_base_info);
        primaryPositionText = (TextView) mMainView.findViewById(R.id.tv_primary_position);
        primaryIndustryText = (TextView) mMainView.findViewById(R.id.tv_primary_industry);
        primaryLocationText = (TextView) mMainView.findViewById(R.id.tv_primary_location);
        primarySalaryText = (TextView) mMainView.findViewById(R.id.tv_primary_salary);
        minorPositionView = (LinearLayout) mMainView.findViewById(R.id.layout_minor_position);
        minorIndustryView = (LinearLayout) mMainView.findViewById(R.id.layout_minor_industry);
        minorLocationView = (LinearLayout) mMainView.findViewById(R.id.layout_minor_location);
        videoImage = (ImageView) mMainView.findViewById(R.id.iv_video);
        videoResumeLayout = (RelativeLayout) mMainView.findViewById(R.id.videoResumeLayout);
        videoEmpty = (TextView) mMainView.findViewById(R.id.video_is_empty);
        // These three views are wired for clicks but not kept in fields, so only onClick refers to
        // them, by id.
        mMainView.findViewById(R.id.btn_edit_repeat).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_delete_demands).setOnClickListener(this);
        mMainView.findViewById(R.id.playVideoImg).setOnClickListener(this);
    }

    /**
     * 根据本地缓存的数据更新UI
     */
    public void initBaseData() {
        //获取个人信息
        GetUserInfoResponse userInfoResponse = DataCacheHelper.getUserInfo();
        // Does nothing when no user info is cached, so the header keeps its previous values. The
        // info line is built as "<work age> | <education> | <city>", with 本科 and 全国 filling an
        // empty education or city; education empty and city 上海 give "<work age> | 本科 | 上海".
        if (userInfoResponse != null) {
            userid = DataCacheHelper.getUserid();
            GlideUtils.setGlideRoundImage(this, userInfoResponse.getImgurl(), R.drawable.ic_header, headerImage);
            nameText.setText(userInfoResponse.getName());
            StringBuilder sb = new StringBuilder();
            sb.append(ArrayUtils.getPersonWorkAge(ArrayUtils.getIntWorkYear(userInfoResponse.getWorkyear())));
            sb.append(" | ");
            if (TextUtils.isEmpty(userInfoResponse.getEducation())) {
                sb.append("本科");
            } else {
                sb.append(userInfoResponse.getEducation());
            }
            sb.append(" | ");
            if (TextUtils.isEmpty(userInfoResponse.getCity())) {
                sb.append("全国");
            } else {
                sb.append(userInfoResponse.getCity());
            }
            baseInfoText.setText(sb.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in the intention editor or the center fragment are
        // picked up from the cache when the user returns.
        updateOnResume();
    }

    /**
     * 根据本地缓存的数据更新UI
     */
    private void updateOnResume() {
        //判断是否已登陆
        if (DataCacheHelper.isLogin()) {
            //获取简历完整度
            String resumeStr = DataCacheHelper.getResumeIntegrity();
            // The resume counts as incomplete when the cached value is empty or equals the
            // resume_integrity_not_yet resource text. Either case, like being logged out, shows
            // the same empty layout.
            if (TextUtils.isEmpty(resumeStr) ||
                    getActivity().getResources().getString(R.string.resume_integrity_not_yet).equals(resumeStr)) {
                //如果简历完整度为空或未完善 则设置emptyView
                setEmptyView();
            } else {
                //设置为有数据的布局
                refreshView();
            }
        } else {
            //设置为空布局
            setEmptyView();
        }
    }

    /**
     * 刷新页面
     */
    private void refreshView() {
        //获取最近联系人
        ConversationManager.loadConversationsWithRecentChat(false, 0);
        emptyImage.setVisibility(View.GONE);
        baseInfoLayout.setVisibility(View.VISIBLE);
        // Switches from the empty layout to the profile header, then fills it from cache before
        // the intention part is decided.
        initBaseData();
        //获取缓存的意向数据
        List<IntentionItem> intentionList = DataCacheHelper.getUserIntentionList();
        //如缓存无数据则重新请求
        if (intentionList == null) {
            // Null means nothing is cached and triggers a request, while an empty cached list goes
            // to setIntentionList and shows the fill-in prompt. This call takes the id from
            // XtManager, whereas other requests use the userid field.
            HttpImpl.getInstance(getActivity()).getUserIntention(XtManager.getInstance().getUserid(), true);
        } else {
            //设置有数据UI
            setIntentionList(intentionList);
        }
    }

    /**
     * 根据是否有意向数据设置布局
     */
    private void setIntentionList(List<IntentionItem> intentionList) {
        // Null and empty are treated alike: the prompt asks the user to fill in intentions and the
        // button switches to opening the intention editor. emptyImage and baseInfoLayout are not
        // touched, so the visibility refreshView gave them remains.
        if (intentionList == null || intentionList.isEmpty()) {
            //如果没有意向数据则设置为空布局
            menuView.setVisibility(View.GONE);
            helpImage.setVisibility(View.VISIBLE);
            tv_matching.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            intentionLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText1.setText(getActivity().getResources().getString(R.string.evalution_tip1));
            emptyText2.setText(getActivity().getResources().getString(R.string.evalution_tip2));
            editButton.setText("立即填写");
            isEditResume = false;
        } else {
            //设置为有数据布局
            menuView.setVisibility(View.VISIBLE);
            helpImage.setVisibility(View.GONE);
            tv_matching.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            intentionLayout.setVisibility(View.VISIBLE);
            // Only the visibility is switched here; showInfo clears and refills the contents.
            showInfo(intentionList);
        }
    }

    /**
     * 填充意向数据
     */
    private void showInfo(List<IntentionItem> list) {
        //清除原UI数据
        emptyAllContentView();
        //过滤并显示意向数据
        for (IntentionItem item : list) {
            // Tag 1 marks the primary entry, which goes into a fixed TextView; any other tag adds
            // a row to the matching minor list. If several primaries of one type arrive, the last
            // one wins.
            boolean isPrimary = item.getTag() == 1;
            LinearLayout layout = null;
            switch (item.getType()) {
                case 1://行业
                    if (isPrimary) {
                        primaryIndustryText.setText(item.getContent());
                    } else {
                        layout = minorIndustryView;
                    }
                    break;
                case 2://职位
                    if (isPrimary) {
                        primaryPositionText.setText(item.getContent());
                    } else {
                        layout = minorPositionView;
                    }
                    break;
                case 3://地区
                    if (isPrimary) {
                        // Location content carries a code prefix, so "211#北京" is shown as 北京.
                        primaryLocationText.setText(getAreaName(item.getContent()));
                    } else {
                        layout = minorLocationView;
                    }
                    break;
                case 4://期望月薪
                    // Salary ignores the tag, so every type-4 item overwrites the same text and
                    // the last one stays.
                    primarySalaryText.setText(item.getContent());
                    break;
                case 5://视频简历
                    //如为空显示空图
                    if (TextUtils.isEmpty(item.getContent())) {
                        videoResumeLayout.setVisibility(View.GONE);
                        videoEmpty.setVisibility(View.VISIBLE);
                    } else {
                        //有数据显示为视频图片
                        videoResumeLayout.setVisibility(View.VISIBLE);
                        videoEmpty.setVisibility(View.GONE);
                        parseJson(item.getContent());
                        // The thumbnail is loaded only when parsing produced an image address;
                        // otherwise the view keeps its previous image.
                        if (!TextUtils.isEmpty(videoImg)) {
                            GlideUtils.setGlideImage(this, videoImg, R.drawable.default_video_resume, videoImage);
                        }
                    }
                    break;
            }
            // layout is set only for non-primary industry, position and location items, so only
            // those add a dynamic row.
            if (layout != null) {
                TextView tv = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // getAreaName is applied to minor rows of all three types; content without "#"
                // passes through unchanged.
                tv.setText(getAreaName(item.getContent()));
                tv.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                // The size is given in pixels from a dimension resource so the already-scaled
                // value is not scaled a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.font_size_12));
                params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.widget_size_5), 0, 0);
                params.gravity = Gravity.LEFT;
                tv.setLayoutParams(params);
                layout.addView(tv);
            }
        }
    }

    /**
     * 解析json
     */
    private void parseJson(String json) {
        // JSONObject.getString throws when a key is missing, and the catch then keeps earlier
        // values. If "videoimg" is present but "videourl" is missing, the image is updated but the
        // URL from a previous parse remains.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                videoImg = object.getString("videoimg");
                videoUrl = object.getString("videourl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理地区名称
     *
     * @param content 211#北京
     */
    public String getAreaName(String content) {
        // A value is stripped only when it splits into exactly two parts. "211#北京" and "#北京" both
        // give 北京, "a#b#c" is returned whole, and "北京#" splits into one part because trailing
        // empty strings are dropped, so it is returned unchanged.
        if (!TextUtils.isEmpty(content) && content.contains("#")) {
            String[] areaStr = content.split("#");
            if (areaStr != null && areaStr.length == 2) {
                return areaStr[1];
            }
        }
        return content;
    }

    /**
     * 清除UI数据
     */
    private void emptyAllContentView() {
        // Required because showInfo appends rows; without this, every refresh would duplicate the
        // minor entries. The video views are not reset here.
        minorIndustryView.removeAllViews();
        minorPositionView.removeAllViews();
        minorLocationView.removeAllViews();
        primaryIndustryText.setText("");
        primaryPositionText.setText("");
        primaryLocationText.setText("");
        primarySalaryText.setText("");
    }

    /**
     * 设置空布局
     */
    private void setEmptyView() {
        // Hides everything except the empty prompt, including the profile header, and points the
        // edit button at completing the resume.
        isEditResume = true;
        menuView.setVisibility(View.GONE);
        helpImage.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        tv_matching.setVisibility(View.GONE);
        intentionLayout.setVisibility(View.GONE);
        baseInfoLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.VISIBLE);
        emptyText1.setText(getActivity().getResources().getString(R.string.resume_empty1));
        emptyText2.setText(getActivity().getResources().getString(R.string.resume_empty2));
        editButton.setText("去完善简历");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // layout_pop is menuView, which is visible only when intentions exist.
            case R.id.layout_pop:
                showPopWindow(menuView);
                break;
            // layout_content and the other popup-row cases come from views in popView, which
            // showPopWindow wires to this listener.
            case R.id.layout_content:
            case R.id.helpImage:
                dismissPopWindow();
                startActivity(new Intent(getActivity(), EvalutionHelpActivity.class));
                break;
            case R.id.btn_edit:
                // When isEditResume is set, the host is asked to switch fragments only if it is a
                // NewMainActivity; under any other host the click just closes the popup.
                if (isEditResume){//如为去完善简历
                    dismissPopWindow();
                    if (getActivity()instanceof NewMainActivity){
                        ((NewMainActivity)getActivity()).toCenterFragment();
                    }
                }else{//立即填写意向
                    Intent intent = new Intent(getActivity(), EditInterviewIntensionActivity.class);
                    // The editor result returns under request code 1001; the list is also re-read
                    // from cache on the next onResume.
                    startActivityForResult(intent, 1001);
                }
                break;
            case R.id.btn_edit_repeat://重新编辑意向
                // Started without a result; the edited list appears through onResume reading the
                // cache again.
                Intent intent = new Intent(getActivity(), EditInterviewIntensionActivity.class);
                startActivity(intent);
                break;
            case R.id.playVideoImg:
                playVideo(videoUrl);
                break;
            case R.id.layout_records://跳到面试列表
                dismissPopWindow();
                startActivity(new Intent(getActivity(), InterviewRecordActivity.class));
                break;
            case R.id.layout_message:
                dismissPopWindow();
                Intent intent1 = new Intent(getActivity(), InterviewerListActivity.class);
                // The message list is opened with the isActivity extra set to true and request
                // code 100.
                intent1.putExtra("isActivity", true);
                startActivityForResult(intent1, 100);
                break;
            case R.id.layout_delete:
                final QuitDialog dlg = new QuitDialog();
                // Deletion happens only after confirmation. OK closes both the dialog and the
                // popup, shows a progress dialog and saves an empty list. The
                // SaveUserIntentionResponse or FailedEvent branch in onEventMainThread then hides
                // the progress dialog.
                dlg.show(getActivity(), "若您还有未测评的职位，删除\n需求后我们将不再为您匹配测\n评师，是否删除？", new QuitDialog.ResultLIstener() {
                    @Override
                    public void OK() {
                        //删除意向数据
                        dlg.dismiss();
                        dismissPopWindow();
                        createDialog();
                        HttpImpl.getInstance(getActivity()).saveUserIntention(userid, new ArrayList<IntentionItem>(), true);
                    }

                    @Override
                    public void Cancel() {
                        dlg.dismiss();
                        dismissPopWindow();
                    }
                });
                break;
        }
    }

    /**
     * 播放视频
     */
    private void playVideo(String videoUrl) {
        // An empty URL, including the case where no video was ever parsed, shows a toast instead
        // of opening the player.
        if (TextUtils.isEmpty(videoUrl)) {
            T.showShort("视频地址错误，无法播放！");
        } else {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("url", videoUrl);
            startActivity(intent);
        }
    }

    /**
     * 显示PopWindow
     */
    private void showPopWindow(View parent) {
        // Sizes are in pixels and derived from the window width. With a width of 1080 the popup is
        // 490 wide and 680 tall and appears 520 px right and 10 px below the menu view. The popup
        // and its view are built once and reused until dismissed, which sets popupWindow back to
        // null.
        int width = CommonUtil.getWindowWidth(getActivity());
        if (popupWindow == null) {
            popView = getActivity().getLayoutInflater().inflate(R.layout.pop_eva_layout, null);
            popupWindow = new PopupWindow(popView,
                    width / 2 - 50, width / 2 + 140, true);
            // Sets a background drawable so that, together with setOutsideTouchable, a touch
            // outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        popupWindow.showAsDropDown(parent, width / 2 - 20, 10);
        popupWindow.setOutsideTouchable(true);
        // Any touch that reaches the popup's root view dismisses it and drops the reference, so
        // the next show inflates a fresh view. Returning false leaves the touch unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });

        ImageView unReadImg = (ImageView) popView.findViewById(R.id.img_unread);
        // The unread marker is re-evaluated on every show, so it reflects the count at the time
        // the menu opens.
        int interviewUnReadMsgCount = ConversationManager.getInterviewUnReadMsgCount(0);
        if (interviewUnReadMsgCount > 0) {
            unReadImg.setVisibility(View.VISIBLE);
        } else {
            unReadImg.setVisibility(View.GONE);
        }

        // Listeners are attached again on each show, so rows of a newly inflated popView also
        // route through onClick.
        popView.findViewById(R.id.layout_records).setOnClickListener(this);
        popView.findViewById(R.id.layout_delete).setOnClickListener(this);
        popView.findViewById(R.id.layout_message).setOnClickListener(this);
        popView.findViewById(R.id.layout_content).setOnClickListener(this);
    }

    /**
     * 隐藏PopWindow
     */
    private void dismissPopWindow() {
        // Clearing the reference makes the next showPopWindow build a new popup and view.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        //更新事件
        if (event instanceof centerUpdateEvent){
            updateOnResume();
        }

        // A GetUserIntentionResponse is handled twice. This block fills the views with the data
        // when it is non-null, and the later block calls setIntentionList, which toggles
        // visibility and, for a non-empty list, fills the views again. The clearing at the start
        // of showInfo keeps rows from doubling.
        if (event instanceof GetUserIntentionResponse) {
            hideProgressDialog();
            GetUserIntentionResponse getUserIntentionResponse = (GetUserIntentionResponse) event;
            if (getUserIntentionResponse.getCode() == 0) {
                if (getUserIntentionResponse.getData() != null) {
                    showInfo(getUserIntentionResponse.getData());
                }
            } else {
                T.showShort("获取工作需求失败");
            }
        }
        if (event instanceof SaveUserIntentionResponse) {
            hideProgressDialog();
            SaveUserIntentionResponse saveUserIntentionResponse = (SaveUserIntentionResponse) event;
            if (saveUserIntentionResponse.getCode() == 0) {
                T.showShort("操作成功");
                // A successful save, such as the delete-all, is followed by a fresh fetch so the
                // layout reflects the saved list.
                HttpImpl.getInstance(getActivity()).getUserIntention(userid, true);
            } else {
                T.showShort("操作失败");
            }

        }
        if (event instanceof GetUserIntentionResponse) {
            GetUserIntentionResponse getUserIntentionResponse = (GetUserIntentionResponse) event;
            if (getUserIntentionResponse.getCode() == 0) {
                // With code 0 and null or empty data this shows the fill-in prompt, which is how
                // the view ends up after deleting all intentions.
                setIntentionList(getUserIntentionResponse.getData());
            }
        }
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent failedEvent = (FailedEvent) event;
            int type = failedEvent.getType();
            // Type 206 shows the same text as a failed save and 207 the same as a failed fetch;
            // other types only hide the progress dialog.
            switch (type) {
                case 206:
                    T.showShort("操作失败");
                    break;
                case 207:
                    T.showShort("获取工作需求失败");
                    break;
            }
        }
    }
}
