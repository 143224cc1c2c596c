/*
 * A row view that shows one extended-info value with drop-down and delete controls. After
 * inflation, init(extendType, viewTag) must be called to give the row its type and tag. Clicks on
 * the title area, clicks on delete, and every content change report that pair to the
 * ExtendInfoListener. A value picked in either wheel pop-up goes through setContent, which updates
 * the text and asks the listener to save it.
 */
package com.ixneza.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.widget.selftimeview.CityPopWindow;
import com.ixneza.widget.selftimeview.OnesPopWindow;

/**
 * 扩展信息行，支持下拉选择内容和删除
 */
public class ExtendInfoRow extends LinearLayout {
	
	protected final static String TAG = ExtendInfoRow.class.getSimpleName();
	
	protected Context context;
	private int extendType;
	private TextView contentTextView;
	private ImageView deleteTextView;
	private ImageView dropdownTextView;
	private View titleLayout;
	private Object viewTag;
	private ExtendInfoListener listener;

	/**
	 * defStyle is ignored and the two-argument constructor runs instead.
	 */
	public ExtendInfoRow(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public ExtendInfoRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ExtendInfoRow(Context context) {
		super(context);
		init(context, null);
	}
	
	/**
	 * Returns the field set by init, so a value passed to setTag elsewhere is not what getTag
	 * reports.
	 */
	@Override
	public Object getTag() {
		return viewTag;
	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		// Inflates into this layout as parent, so the child lookups below find views inside this
		// row.
		LayoutInflater.from(context).inflate(R.layout.extend_info_row, this);
		
		titleLayout = findViewById(R.id.layout_title);
		contentTextView = (TextView) findViewById(R.id.tv_extend_content);
		deleteTextView = (ImageView) findViewById(R.id.tv_extend_delete);
		dropdownTextView = (ImageView) findViewById(R.id.tv_extend_dropdown);
		
		// The click handlers read listener when clicked, so setExtendInfoListener may be called
		// after construction.
		registerClickListener();
	}
	
	/**
	 * extendType用来区别编辑的内容的类型，viewTag用来进行下拉和删除的标签
	 * @param extendType 编辑内容的类型
	 * @param viewTag 下拉和删除的标签
	 */
	public void init(int extendType, Object viewTag) {
		this.extendType = extendType;
		this.viewTag = viewTag;
		// The tag is also stored on the View itself, so findViewWithTag(viewTag) can locate the
		// row.
		this.setTag(viewTag);
	}
	
	/**
	 * 设置扩展内容
	 * @param extendContent 扩展项内容
	 */
	public void setContent(String extendContent) {
		contentTextView.setText(extendContent);
		// Every call saves through the listener, including programmatic ones, not just picks from
		// the pop-ups.
		if (listener != null) {
			listener.saveContent(extendType, viewTag, extendContent);
		}
	}
	
	/**
	 * 显示或隐藏删除键
	 * @param isVisible 是否显示
	 */
	public void setDeleteVisible(boolean isVisible) {
		if (isVisible) {
			deleteTextView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon's space, so the row layout does not shift when delete is
			// hidden.
			deleteTextView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 获取扩展项内容
	 * @return 扩展项内容
	 */
	public String getContent(){
		return contentTextView.getText().toString();
	}
	
	/**
	 * 设置hint提示
	 * @param hintText 提示
	 */
	public void setTextHint(String hintText) {
		contentTextView.setHint(hintText);
	}
	
	/**
	 * 设置下拉图标
	 * @param resId 图标资源id
	 */
	public void setDropdownImage(int resId) {
		dropdownTextView.setImageResource(resId);
	}
	
	private void registerClickListener() {
		titleLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDropDown(extendType, viewTag);
				}
			}
		});
		deleteTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onDelete(extendType, viewTag);
				}
			}
		});
	}
	
	public void setExtendInfoListener(ExtendInfoListener listener) {
		this.listener = listener;
	}
	
	public interface ExtendInfoListener {
		void onDropDown(int extendType, Object viewTag);
		void onDelete(int extendType, Object viewTag);
		void saveContent(int extendType, Object viewTag, String extendContent);
	}
	
	/**
	 * 在程序中简单的调用以下方法即可显示下拉框
	 */
	public void showOnesPopwindow(String[] array) {
		// The wheel starts on the current text and cannot be closed by touching outside. A pick is
		// routed through setContent so the listener saves it.
		new OnesPopWindow(context).builder(array).setCancelable(true)
				.setCancelVisible().setCanceledOnTouchOutside(false)
				.setCurrentStr(contentTextView.getText().toString())
				.addOnWheelChangedListener(contentTextView, new OnesPopWindow.OneWheelClickListener() {

					@Override
					public void oneWheelClick(String str) {
						setContent(str);
					}
				}).show();
	}
	
	public void showCityPopwindow() {
		// The city wheel starts on the current text and, unlike the list picker, closes when the
		// user touches outside it.
		new CityPopWindow(context).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.setCurrentCity(contentTextView.getText().toString())
				.addOnWheelChangedListener(contentTextView, new CityPopWindow.CityWheelClickListener() {

					@Override
					public void onClick(String str) {
						setContent(str);
					}
				}).show();
	}

}
