/*
 * A compound LinearLayout that inflates a header layout showing an avatar, name, position, info,
 * location and an interview status, plus one action button. Callers fill the texts through
 * init(String...) and then adjust the button with setButtonStatus and the status with
 * setInterviewStatus and setInterviewStatusColor. Clicks on the button are forwarded to an
 * InterviewHandleListener registered through setListener. The context saved during construction is
 * used later to load the image and the button's resources.
 */
package com.hyphenate.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.util.glide.GlideUtils;

/**
 * 头部用户信息控件
 */

public class InterviewUiHeaderInfoView extends LinearLayout {

    protected static final String TAG = InterviewUiHeaderInfoView.class.getSimpleName();
    protected Context context;

    /**
     * Stays null until setListener is called; the click handler checks for that.
     */
    private InterviewHandleListener mListener;
    private Object viewTag;
    private ImageView headerImage;
    private TextView nameText;
    private TextView positionText;
    private TextView infoText;
    private TextView handleBtn;
    private TextView locationText;
    private TextView statusText;
    private int extendType;

    /**
     * defStyle is not passed on, so construction proceeds exactly as in the two-argument
     * constructor.
     */
    public InterviewUiHeaderInfoView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public InterviewUiHeaderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public InterviewUiHeaderInfoView(Context context) {
        super(context);
        this.init(context, null);
    }

    public void setListener(InterviewHandleListener listener) {
        mListener = listener;
    }

    /**
     * Assigns every view field, so it must run before any setter below; inflating into this view
     * is what lets findViewById locate the children.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.interview_ui_head_info, this);

        headerImage = (ImageView) findViewById(R.id.header_iv);
        nameText = (TextView) findViewById(R.id.name_tv);
        positionText = (TextView) findViewById(R.id.position_tv);
        infoText = (TextView) findViewById(R.id.info_tv);
        handleBtn = (TextView) findViewById(R.id.handle_btn);
        locationText = (TextView) findViewById(R.id.location_tv);
        statusText = (TextView) findViewById(R.id.status_tv);

        // The listener is read at click time, so setListener may be called at any point; with no
        // listener set, a click does nothing.
        handleBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.interviewHandle();
                }
            }
        });
    }

    /**
     * 初始化头部到数据
     * @param headerUrl
     * @param name
     * @param position
     * @param info
     * @param location
     */
    public void init(String headerUrl,String name,String position, String info, String location) {

        // The URL is handed to GlideUtils together with ic_header and the target ImageView.
        GlideUtils.setGlideRoundImage(context,headerUrl,R.drawable.ic_header,headerImage);
        nameText.setText(name);
        positionText.setText(position);
        infoText.setText(info);
        locationText.setText(location);
    }

    /**
     * 对面试操作的按钮状态
     * @param buttonStr 按钮上的文字
     * @param clickable 按钮是否可以点击
     */
    public void setButtonStatus(String buttonStr,boolean clickable) {
        handleBtn.setText(buttonStr);
        // One flag drives the enabled state, text color, background and clickability together:
        // true gives the ff7300 pair and false the 999999 pair.
        handleBtn.setEnabled(clickable);
        if (clickable) {
            handleBtn.setTextColor(context.getResources().getColor(R.color.color_ff7300));
            handleBtn.setBackground(context.getResources().getDrawable(R.drawable.circular_ff7300_empty));
            handleBtn.setClickable(true);
        } else {
            handleBtn.setTextColor(context.getResources().getColor(R.color.color_999999));
            handleBtn.setBackground(context.getResources().getDrawable(R.drawable.circular_999999_empty));
            handleBtn.setClickable(false);
        }

    }

    /**
     * 改变面试状态的显示的文字
     * @param statusStr
     */
    public void setInterviewStatus(String statusStr) {
        statusText.setText(statusStr);
    }

    /**
     * 改变面试状态文字颜色
     * @param textColor
     */
    public void setInterviewStatusColor(int textColor) {
        // textColor must be a color resource id rather than an ARGB value; an unknown id throws
        // NotFoundException, which is printed here and leaves the color unchanged.
        try {
            statusText.setTextColor(getResources().getColor(textColor));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Notified each time the action button is clicked while a listener is set.
     */
    public interface InterviewHandleListener {
        public void interviewHandle();
    }

}
