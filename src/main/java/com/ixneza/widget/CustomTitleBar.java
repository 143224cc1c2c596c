/*
 * A compound title bar view that inflates its layout into itself, binds its child views with
 * ButterKnife and then applies XML attributes. It exposes setters for text, icons, visibility and
 * click listeners. The right side shows either text or an icon: setting an icon hides the text,
 * and setting text hides the icon. Hiding the left side uses INVISIBLE so the title keeps its
 * position, while the rightVisible attribute uses GONE and setRightVisible uses INVISIBLE.
 */
package com.ixneza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneza.app.R;

/**
 * 自定义标题栏布局
 * 
 */
public class CustomTitleBar extends RelativeLayout {

	/**
	 * 标题栏左侧布局
	 */
	@BindView(R.id.titleBarLeft)
	RelativeLayout titleBarLeft;
	/**
	 * 标题栏返回文字
	 */
	@BindView(R.id.title_back_txt)
	TextView titleBackTxt;
	/**
	 * 标题栏返回按钮
	 */
	@BindView(R.id.title_back_image)
	ImageView leftImageView;
	/**
	 * 标题
	 */
	@BindView(R.id.title_bar_title)
	TextView titleBarTitle;
	/**
	 * 右侧文字
	 */
	@BindView(R.id.titleBarRight)
	TextView titleBarRight;
	@BindView(R.id.img_bar_right)
	ImageView rightImage;
	@BindView(R.id.root)
	LinearLayout titleLayout;
	@BindView(R.id.ly_right)
	RelativeLayout rightLayout;
	@BindView(R.id.titleBarLine)
	View line;

	public CustomTitleBar(Context context) {
		super(context);
		init(context, null);
	}

	public CustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		// The layout is attached to this view, and this must happen before bind, which looks up
		// the ids among this view's children.
		LayoutInflater.from(context).inflate(R.layout.custom_title_bar, this);
		ButterKnife.bind(this);
		// Attributes are parsed after bind because every branch writes to bound fields.
		parseStyle(context, attrs);
	}

	/**
	 * 解析属性
	 * 
	 * @param context
	 * @param attrs
	 */
	private void parseStyle(Context context, AttributeSet attrs) {
		// A bar created in code has no attributes and keeps the defaults from its layout.
		if (null == attrs)
			return;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTitleBar);
		// 标题文字
		String title = ta.getString(R.styleable.CustomTitleBar_titleText);
		// A missing attribute yields null, which clears any title text the layout had.
		titleBarTitle.setText(title);
		// 返回文字
		String backTxt = ta.getString(R.styleable.CustomTitleBar_backText);
		titleBackTxt.setText(backTxt);
		// 左侧按钮图标
		Drawable leftDrawable = ta
				.getDrawable(R.styleable.CustomTitleBar_leftDrawable);
		if (null != leftDrawable) {
			leftImageView.setImageDrawable(leftDrawable);
		}
		// 右侧按钮图标
		Drawable rightDrawable = ta
				.getDrawable(R.styleable.CustomTitleBar_rightDrawable);
		if (null != rightDrawable) {
			rightImage.setVisibility(View.VISIBLE);
			rightImage.setImageDrawable(rightDrawable);
			titleBarRight.setVisibility(View.GONE);
		}

		Drawable background = ta
				.getDrawable(R.styleable.CustomTitleBar_titleBackground);
		if (null != background) {
			titleLayout.setBackgroundDrawable(background);
		}

		// 标题颜色
		int textColor = ta.getColor(R.styleable.CustomTitleBar_titleColor, 0);
		// Zero is treated as unset, so a fully transparent colour of value 0 cannot be chosen
		// through this attribute.
		if (textColor != 0) {
			titleBarTitle.setTextColor(textColor);
		}
		// 左侧显示隐藏
		boolean leftVisible = ta.getBoolean(R.styleable.CustomTitleBar_leftVisible, true);
		if (leftVisible) {
			titleBarLeft.setVisibility(View.VISIBLE);
		} else {
			titleBarLeft.setVisibility(View.INVISIBLE);
		}
		// 右侧显示隐藏
		boolean rightVisible = ta.getBoolean(R.styleable.CustomTitleBar_rightVisible, true);
		if (rightVisible) {
			rightLayout.setVisibility(View.VISIBLE);
		} else {
			rightLayout.setVisibility(View.GONE);
		}
		// 右侧文字颜色
		int textRightColor = ta.getColor(R.styleable.CustomTitleBar_rightTextColor,
				context.getResources().getColor(R.color.login_default));
		if (textRightColor != 0) {
			titleBarRight.setTextColor(textRightColor);
		}
		// 分割线显示隐藏
		boolean isShowLine = ta.getBoolean(
				R.styleable.CustomTitleBar_showLine, true);
		if (isShowLine) {
			line.setVisibility(View.VISIBLE);
		} else {
			line.setVisibility(View.GONE);
		}
		// The TypedArray is recycled only after all attributes have been read.
		ta.recycle();
	}

	/**
	 * 设置左侧标题图标
	 * 
	 * @param resId
	 */
	public void setLeftImageResource(int resId) {
		// This sets the background, not the image content, so an icon given through leftDrawable
		// is still drawn over it.
		leftImageView.setBackgroundResource(resId);
	}

	/**
	 * 设置右侧标题图标
	 * 
	 * @param resId
	 */
	public void setRightImageResource(int resId) {
		// Unlike the rightDrawable attribute, this does not make rightImage visible; it only hides
		// the text.
		rightImage.setBackgroundResource(resId);
		titleBarRight.setVisibility(View.GONE);
	}

	public void setBackTxt(String back) {
		titleBackTxt.setText(back);
	}
	
	/**
	 * 设置标题文字
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleBarTitle.setText(title);
	}

	/**
	 * 设置右侧文字
	 * 
	 * @param content
	 */
	public void setRightText(String content) {
		titleBarRight.setText(content);
		// Text and icon on the right are mutually exclusive, so showing text hides the image.
		rightImage.setVisibility(View.GONE);
	}

	/**
	 * 设置右侧文字颜色
	 * 
	 * @param color
	 */
	public void setRightTextColor(int color) {
		titleBarRight.setTextColor(color);
	}

	/**
	 * 设置左侧点击监听事件
	 * 
	 * @param lisenter
	 */
	public void setLeftClickListener(OnClickListener lisenter) {
		// The listener is set on the whole left layout, so taps on the back text count as well as
		// taps on the icon.
		titleBarLeft.setOnClickListener(lisenter);
	}

	/**
	 * 设置右侧点击监听事件
	 * 
	 * @param lisenter
	 */
	public void setRightClickListener(OnClickListener lisenter) {
		rightLayout.setOnClickListener(lisenter);
	}

	/**
	 * 设置左侧可见
	 */
	public void setLeftVisable(boolean isVisible) {
		// INVISIBLE keeps the left area's space, so the title does not shift.
		if (isVisible)
			titleBarLeft.setVisibility(View.VISIBLE);
		else
			titleBarLeft.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置右侧可见
	 * 
	 * @param isVisible
	 */
	public void setRightVisible(boolean isVisible) {
		if (isVisible)
			rightLayout.setVisibility(View.VISIBLE);
		else
			rightLayout.setVisibility(View.INVISIBLE);
	}
}
