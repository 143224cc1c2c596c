/*
 * Bottom-anchored dialog with a single wheel listing a string array supplied by the caller.
 * builder(s) stores the array, inflates the layout and creates the dialog. Every other method uses
 * the wheel, buttons or dialog that builder() makes, so it must run first. setCurrentStr() selects
 * an entry by its text. The addOnWheelChangedListener overloads replace the submit action so that
 * it either writes the selected entry into a TextView or passes it to a OneWheelClickListener.
 */
package com.ixneza.widget.selftimeview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixneza.app.R;

public class OnesPopWindow implements View.OnClickListener {

	private static final String TAG_CANCEL = "cancel";
	private static final String TAG_SUBMIT = "submit";

	private Context context;
	private Dialog dialog;
	
	private WheelView oneWheel;
	
	private View btnSubmit, btnCancel;
	
	private Display display;
	
	private String[] str;
	
	private String currentStr;
	
	/**
	 * Holds the callback for the second overload's submit handler.
	 */
	OneWheelClickListener l;


	public OnesPopWindow(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}


	/**
	 * The array is kept in str as well as in the adapter. The submit handlers index str by the
	 * wheel position, so both must hold the same array.
	 */
	public OnesPopWindow builder(String[] s) {
		this.str=s;
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.pw_time, null);
		

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		
		btnSubmit = view.findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = view.findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		oneWheel = (WheelView) view.findViewById(R.id.day);
		
		ScreenInfo screenInfo = new ScreenInfo((Activity)context);
		// Text size is about 3% of the screen height, computed with integer division. For example,
		// 1280/100 = 12, and 12*3 = 36.
		oneWheel.TEXT_SIZE=screenInfo.getHeight()/100*3;
		oneWheel.setAdapter(new OnesWheelAdapter(s));
		

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);

		
		// 获取Dialog窗口
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// 设置Dialog偏移位置
		lp.x = 0;
		lp.y = 0;

		dialogWindow.setAttributes(lp);

		return this;
	}
	
	
	/**
	 * 根据内容设置 wheel当前选中项
	 */
	
	public OnesPopWindow setCurrentStr(String currentStr) {
		// Compares adapter items with the given text. Only a match updates currentStr and the
		// wheel, so unknown or null text leaves both unchanged.
		for(int i=0;i<str.length;i++){
			String province=(String)oneWheel.getAdapter().getItem(i);
			if(province.equals(currentStr)){
				this.currentStr = currentStr;
				oneWheel.setCurrentItem(i);
				break;
			}
		}
		return this;
	}
	
	
	public OnesPopWindow setCancelVisible(){
		btnCancel.setVisibility(View.VISIBLE);
		return this;
	}

	public OnesPopWindow setCancelable(boolean cancel) {
		
		dialog.setCancelable(cancel);
		return this;
	}

	public OnesPopWindow setCanceledOnTouchOutside(boolean cancel) {

		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {

		dialog.show();
		
	}

	
	/**
	 * The caller's wheel listener is added next to any others. On submit, the entry at the current
	 * wheel index is written into textView.
	 */
	public OnesPopWindow addOnWheelChangedListener(final TextView textView,final OnWheelChangedListener wheelListener_one){
		oneWheel.addChangingListener(wheelListener_one);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textView.setText(str[oneWheel.getCurrentItem()]);
				dialog.dismiss();
			}
		});
		return this;
	}
	
	
	
	public OnesPopWindow addOnWheelChangedListener(final TextView textView,final OneWheelClickListener listener){
		oneWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Tracks the selection only after the wheel has moved at least once.
				currentStr=str[oneWheel.getCurrentItem()];
				
			}
		});
		l=listener;
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the wheel never moved and setCurrentStr found no match, currentStr is empty,
				// so the first entry is reported. This matches what the wheel shows by default.
				if(TextUtils.isEmpty(currentStr)) {
					currentStr=str[0];
				}
				l.oneWheelClick(currentStr);
				dialog.dismiss();
			}
		});
		return this;
	}
	
	
	/**
	 * Both tags lead to a plain dismiss. The tags only matter to this handler, and an overload
	 * replaces it for the submit button.
	 */
	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		if (tag.equals(TAG_CANCEL)) {
			dialog.dismiss();
		} else {
			dialog.dismiss();
		}


	}


	public interface OneWheelClickListener{
			public void oneWheelClick(String value);
	}

	/**
	 * Returns array items directly, so the index must lie within the array. The maximum length is
	 * fixed at 30.
	 */
	public class OnesWheelAdapter implements WheelAdapter{
		String[] str;

		public OnesWheelAdapter() {

		}

		public OnesWheelAdapter(String[] str) {
			super();
			this.str = str;
		}

		@Override
		public int getItemsCount() {
			return str.length;
		}

		@Override
		public String getItem(int index) {
			return str[index];
		}

		@Override
		public int getMaximumLength() {
			int maxLen= 30;

			return maxLen;
		}

	}
	
	
}
