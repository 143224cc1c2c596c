/*
 * Displays the current interviewer's profile header and job intentions, with buttons to edit them
 * or go on to the main screen. onCreate fills the header from the cached interviewer info and
 * resume and requests the interviewer's jobs. onResume shows the cached intention list, or, when
 * none is cached, opens a dialog and requests it. Replies arrive in onEventMainThread, where a
 * fetched list is drawn by showInfo and a successful save triggers a new fetch. showInfo clears
 * every slot first, then puts each tag-1 item into its category's primary text and appends the
 * other items as new text views under that category.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.response.GetInterviewerIntentionResponse;
import com.ixneza.network.protocol.response.SaveInterviewerIntentionResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

public class InterviewAreaActivity extends EditBaseActivity implements View.OnClickListener {

    private ImageView headerImage;
    private TextView nameText, baseInfoText;
    private TextView primaryPositionText;
    private TextView primaryIndustryText;
    private TextView primaryLocationText;

    private LinearLayout minorPositionView;
    private LinearLayout minorIndustryView;
    private LinearLayout minorLocationView;
    private TextView goOnInterview;
    /**
     * Set in onResume from the cached info and used to fetch the list again after a save.
     */
    private String interviewerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview_area);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        headerImage = (ImageView) findViewById(R.id.iv_header);
        nameText = (TextView) findViewById(R.id.tv_name);
        baseInfoText = (TextView) findViewById(R.id.tv_base_info);
        primaryPositionText = (TextView) findViewById(R.id.tv_primary_position);
        primaryIndustryText = (TextView) findViewById(R.id.tv_primary_industry);
        primaryLocationText = (TextView) findViewById(R.id.tv_primary_location);

        minorPositionView = (LinearLayout) findViewById(R.id.layout_minor_position);
        minorIndustryView = (LinearLayout) findViewById(R.id.layout_minor_industry);
        minorLocationView = (LinearLayout) findViewById(R.id.layout_minor_location);

        goOnInterview = (TextView) findViewById(R.id.tv_go_interview);
        // setFlags replaces all paint flags with underline alone, so anti-aliasing has to be
        // switched back on in the next line.
        goOnInterview.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        goOnInterview.getPaint().setAntiAlias(true);
        findViewById(R.id.previewButton).setOnClickListener(InterviewAreaActivity.this);
        findViewById(R.id.tv_go_interview).setOnClickListener(this);

    }

    public void initData() {
        // When no interviewer info is cached, only a toast is shown and no request is sent.
        InterviewData info = DataCacheHelper.getInterviewerInfo();
        if (info == null) {
            T.showShort("个人信息不完善");
        } else {
            HttpImpl.getInstance(this).getInterviewerJobs(XtManager.getInstance().getUserid(), true);
            GlideUtils.setGlideRoundImage(this, info.getPhotopath(), R.drawable.ic_header, headerImage);
            nameText.setText(info.getName());
            StringBuilder infoSb = new StringBuilder();
            // Defaults used when no resume is cached. A cached resume replaces both values.
            String education = "本科";
            String city = "全国";
            ShowResumeResponse resume = DataCacheHelper.getResume();
            if (resume != null) {
                education = resume.getEducation();
                city = resume.getLocalcity();
            }
            // Produces a line of the form work age, education and city separated by " | ", with
            // the work-age text taken from ArrayUtils.getPersonWorkAge.
            infoSb.append(ArrayUtils.getPersonWorkAge(info.getWorkage())).append(" | ")
                    .append(education).append(" | ").append(city);
            baseInfoText.setText(infoSb.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        InterviewData info = DataCacheHelper.getInterviewerInfo();
        if (info == null) {
            T.showShort("面试管信息不正确");
        } else {
            interviewerId = info.getId();
            List<IntentionItem> list = DataCacheHelper.getInterviewerInterntionList();
            // A null cache means no list is loaded yet. An empty cached list is still drawn, which
            // just clears every slot.
            if (list == null) {
                createDialog();
                HttpImpl.getInstance(this).getInterviewerIntention(interviewerId, true);
            } else {
                showInfo(list);
            }
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Each reply hides the dialog it was waiting on. A successful save requests the list again
        // so the screen shows the saved state.
        if (event instanceof GetInterviewerIntentionResponse) {
            hideProgressDialog();
            GetInterviewerIntentionResponse resp = (GetInterviewerIntentionResponse) event;
            if (resp.getCode() == 0) {
                showInfo(resp.getData());
            } else {
                T.showShort("获取工作需求失败");
            }
        }
        if (event instanceof SaveInterviewerIntentionResponse) {
            hideProgressDialog();
            SaveInterviewerIntentionResponse resp = (SaveInterviewerIntentionResponse) event;
            if (resp.getCode() == 0) {
                T.showShort("操作成功");
                HttpImpl.getInstance(this).getInterviewerIntention(interviewerId, true);
            } else {
                T.showShort("操作失败");
            }
        }
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent mFailedEvent = (FailedEvent) event;
            int type = mFailedEvent.getType();
            switch (type) {
                // Only these two failure types show a message, but the dialog is hidden for every
                // failure.
                case 208:
                    T.showShort("操作失败");
                    break;
                case 209:
                    T.showShort("获取工作需求失败");
                    break;
            }
        }
    }

    private void showInfo(List<IntentionItem> list) {
        emptyAllContentView();
        // For example, an item with type 2 and tag 1 sets the primary position text, while type 2
        // with tag 0 adds a line under the minor position layout. Types other than 1, 2 and 3
        // leave layout null and are skipped.
        for (IntentionItem item : list) {
            boolean isMajor = item.getTag() == 1;
            LinearLayout layout = null;
            switch (item.getType()) {
                case 1:
                    if (isMajor) {
                        primaryIndustryText.setText(item.getContent());
                    } else {
                        layout = minorIndustryView;
                    }
                    break;
                case 2:
                    if (isMajor) {
                        primaryPositionText.setText(item.getContent());
                    } else {
                        layout = minorPositionView;
                    }
                    break;
                case 3:
                    if (isMajor) {
                        // Location content is passed through getAreaName before it is shown.
                        primaryLocationText.setText(getAreaName(item.getContent()));
                    } else {
                        layout = minorLocationView;
                    }
                    break;
            }
            // Each minor item gets its own centred wrap-content TextView with the widget_size_5
            // top margin.
            if (layout != null) {
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setText(getAreaName(item.getContent()));
                textView.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                // COMPLEX_UNIT_PX is used because getDimensionPixelOffset already returns pixels.
                // Passing the value in another unit would scale it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.font_size_12));
                layoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.widget_size_5), 0, 0);
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                layout.addView(textView);
            }
        }
    }

    /**
     * Required because showInfo only appends views. Without this, every resume or fetch would
     * duplicate the minor lists.
     */
    private void emptyAllContentView() {
        primaryIndustryText.setText("");
        primaryPositionText.setText("");
        primaryLocationText.setText("");

        minorIndustryView.removeAllViews();
        minorPositionView.removeAllViews();
        minorLocationView.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.previewButton:
                // Opens the edit screen through the base class helper. onResume redraws the
                // intentions when this screen returns.
                doStartActivity(this, EditInterviewAreaActivity.class);
                break;
            case R.id.tv_go_interview:
                Intent intent = new Intent(this, NewMainActivity.class);
                // Passes extra type 97 to NewMainActivity and then finishes, so going back does
                // not return to this screen.
                intent.putExtra("type", 97);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
