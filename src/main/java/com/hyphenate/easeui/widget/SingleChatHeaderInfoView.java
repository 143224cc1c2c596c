/*
 * Inflates the single-chat header layout into this view, keeps references to its text and image
 * children, and turns taps on the handle button into a DeliverResumeListener callback. The click
 * handler reads mListener at tap time, so setListener can be called before or after inflation and
 * can replace an earlier listener.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class SingleChatHeaderInfoView extends LinearLayout {
	protected static final String TAG = SingleChatHeaderInfoView.class.getSimpleName();
	protected Context context;
	private Object viewTag;
	private int extendType;
	private TextView positionText, companyText, infoText, salaryText;
	private TextView handleBtn;
	private TextView nameText;
	private ImageView headerImage;
	private DeliverResumeListener mListener;

	public interface DeliverResumeListener {
		public void deliverResume();
	}

	public void setListener(DeliverResumeListener listener) {
		mListener = listener;
	}
	/**
	 * Delegates to the two-argument constructor, so defStyle is not used and inflation happens
	 * exactly once, through init.
	 */
	public SingleChatHeaderInfoView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public SingleChatHeaderInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SingleChatHeaderInfoView(Context context) {
		super(context);
		init(context, null);
	}


	/**
	 * inflate with this as root attaches the layout's children directly to this view, which is why
	 * each findViewById below can find them; the layout must contain every one of these ids.
	 */
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_single_head, this);
		positionText = (TextView) findViewById(R.id.tv_position);
		companyText = (TextView) findViewById(R.id.tv_company);
		infoText = (TextView) findViewById(R.id.tv_info);
		salaryText = (TextView) findViewById(R.id.tv_salary);
		handleBtn = (TextView) findViewById(R.id.btn_handle);
		headerImage = (ImageView) findViewById(R.id.iv_head);
		nameText = (TextView) findViewById(R.id.tv_name);

		handleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before a listener is set are ignored instead of throwing.
				if (mListener != null) {
					mListener.deliverResume();
				}
			}
		});
	}

	public void init(String headerUrl, String name, String position, String info, String location) {}
	public void setButtonStatus(String buttonStr, boolean clickable) {}
}
