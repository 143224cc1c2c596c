/*
 * Collects an interviewer's name and ID-card number, validates both, and passes them on to
 * QualificationIdentityActivity. onCreate reads the repeatRz flag from the launching intent and
 * wires the views in initView. A global-layout listener on the root layout watches the root's
 * visible bottom edge to detect the soft keyboard. When the keyboard takes space, the top bar and
 * tip text animate out; when the space comes back, they reappear. The listener is registered in
 * initView and removed in onDestroy, so it only runs while the views exist.
 */
package com.ixneza.ui.interviewer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.widget.StringReplaceUtil;
import com.ixneza.widget.softwindow.AndroidAdjustResizeBugFix;

public class InterviewerIdcardActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Copied from the incoming extras and forwarded unchanged to the next screen; it stays false
	 * when no extras arrive.
	 */
	private boolean repeatRz;
	private RelativeLayout ly_root;
	private LinearLayout ly_topbar;// 头
	private TextView tv_content_tip;// 信息提示
	private EditText edit_username;// 用户名
	private EditText edit_idcard;// 身份证
	private Button btn_next;// 下一步
	/**
	 * True while the root is at its full height, meaning the keyboard is not covering it;
	 * setAnimation reads it to choose between showing and hiding the header.
	 */
	private boolean mBackEnable = false;

	private boolean mIsBtnBack = false;
	/**
	 * Integer.MIN_VALUE marks that no baseline has been measured yet; the first layout pass
	 * replaces it with the root's bottom edge.
	 */
	private int rootBottom = Integer.MIN_VALUE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interviwer_identity);
		// Installed before initView so the resize handling already applies when the layout
		// listener first measures the root.
		AndroidAdjustResizeBugFix.assistActivity(this);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			repeatRz = bundle.getBoolean("repeatRz");
		}
		initView();
	}

	public void initView() {
		TextView title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
		title.setText("面试官认证");

		findViewById(R.id.leftBackButtonLayout).setOnClickListener(this);

		Button rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setText("关闭");
		rightBtn.setTextColor(getResources().getColor(R.color.black));
		rightBtn.setOnClickListener(this);

		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_idcard = (EditText) findViewById(R.id.edit_idcard);
		btn_next = (Button) findViewById(R.id.btn_next_step);
		btn_next.setOnClickListener(this);

		ly_topbar = (LinearLayout) findViewById(R.id.ly_topbar);
		tv_content_tip = (TextView) findViewById(R.id.tv_content_tip);
		ly_root = (RelativeLayout) findViewById(R.id.ly_root);
		ly_root.getViewTreeObserver().addOnGlobalLayoutListener(
				mOnGlobalLayoutListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBackButtonLayout:
			finish();
			break;
		case R.id.rightBtn:
			closeActivity();
			break;
		// The checks run in a fixed order: empty name, then name characters, then empty ID, then
		// ID format. The first failure shows a toast and returns, so the next screen starts only
		// when all four pass.
		case R.id.btn_next_step:// 下一步
			String name= edit_username.getText().toString().trim();
			String idcard= edit_idcard.getText().toString().trim();
			if(TextUtils.isEmpty(name)){
				T.showShort("请输入正确的姓名");
				return;
			}
			// Runs on the trimmed name, so leading and trailing spaces never count against it.
			if(!RegularExpressionUtils.letterChinese(name)){
				T.showShort("姓名只能包含汉字、字母");
				return;
			}
			if(TextUtils.isEmpty(idcard)){
				T.showShort("请输入正确的身份证号码");
				return;
			}
			boolean is_idcard=StringReplaceUtil.isLegalId(idcard);
			if(!is_idcard){
				T.showShort("请输入正确的身份证号码");
				return;
			}	
			// The next screen reads these three extras by the same keys, so renaming a key here
			// breaks it there.
			Intent intent = new Intent(this,QualificationIdentityActivity.class);
			intent.putExtra("repeatRz", repeatRz);
			intent.putExtra("name", name);
			intent.putExtra("idcard", idcard);				
			startActivity(intent);
			break;
		}
	}

	// 根布局可见区域变小视为软键盘弹出
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		// Compares the root's current visible bottom with the first one recorded. For example, a
		// baseline of 1920 followed by a bottom of 1100 is taken as the keyboard opening, so the
		// header hides. A later bottom of 1920 again is not smaller, so the header is shown. Any
		// bottom equal to or larger than the baseline counts as "no keyboard".
		@Override
		public void onGlobalLayout() {
			Rect r = new Rect();
			ly_root.getGlobalVisibleRect(r);
			// The first callback only records the baseline and changes no visibility.
			if (rootBottom == Integer.MIN_VALUE) {
				rootBottom = r.bottom;
			} else if (r.bottom < rootBottom) {
				mBackEnable = false;
				setAnimation();
			} else {
				mBackEnable = true;
				setAnimation();
				if (mIsBtnBack) {
					finish();
				}
			}
		}
	};

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onDestroy() {
		// The removal method is chosen by SDK level; either way the listener must be detached so
		// it stops calling into this destroyed activity.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			ly_root.getViewTreeObserver().removeGlobalOnLayoutListener(
					mOnGlobalLayoutListener);
		} else {
			ly_root.getViewTreeObserver().removeOnGlobalLayoutListener(
					mOnGlobalLayoutListener);
		}
		super.onDestroy();
	}

	private void setAnimation() {
		if (mBackEnable) {
			ly_topbar.setVisibility(View.VISIBLE);
			tv_content_tip.setVisibility(View.VISIBLE);
		} else {
			// The animation is started and the views are then set to GONE immediately, so the
			// animation plays on views that no longer take up layout space.
			Animation animation = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.out_animation);
			ly_topbar.startAnimation(animation);
			tv_content_tip.startAnimation(animation);
			ly_topbar.setVisibility(View.GONE);
			tv_content_tip.setVisibility(View.GONE);
		}
	}
}
