/*
 * Shows a popup with one wheel of caller-supplied strings and reports the chosen index. The
 * constructor inflates the layout, routes both buttons to this class's click handler by tag, fills
 * the first wheel from the array and hides the other two wheels. A change listener keeps position
 * equal to the wheel's current item. Submit passes that index to the registered listener; either
 * button dismisses the window.
 */
package com.ixneza.widget.selftimeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ixneza.app.R;

public class PoiPopWindow extends PopupWindow implements View.OnClickListener {
	private View rootView;
	
	private WheelView oneWheel;
	private WheelView wv_hours;
	private WheelView wv_mins;	
	
	/**
	 * Starts at 0, so submitting without scrolling reports the first item.
	 */
	int position=0;
	private OnesPoiListener listener;
	
	private View btnSubmit, btnCancel;

	private static final String TAG_SUBMIT = "submit";
	private static final String TAG_CANCEL = "cancel";
	
	@SuppressWarnings("deprecation")
	public PoiPopWindow(Context context,String[] s,int type) {
		super(context);

		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		
		this.setAnimationStyle(R.style.timepopwindow_anim_style);
		rootView = LayoutInflater.from(context).inflate(R.layout.pw_time, null);
		btnSubmit = (View) rootView.findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = (View) rootView.findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		oneWheel = (WheelView) rootView.findViewById(R.id.month);
		wv_hours = (WheelView) rootView.findViewById(R.id.hour);
		wv_mins = (WheelView) rootView.findViewById(R.id.min);
		rootView.findViewById(R.id.timepicker);
		
		// The context must be an Activity, or this cast throws.
		ScreenInfo s1 = new ScreenInfo((Activity)context);
		
		// Integer division runs first: a 1920-pixel height gives 1920 / 100 = 19, then 19 * 3 =
		// 57.
		oneWheel.TEXT_SIZE = s1.getHeight() / 100 * 3;
		oneWheel.addChangingListener(wheelListener_one);
		
				OnesWheelAdapter oneAdapter = new OnesWheelAdapter(s);
				oneWheel.setAdapter(oneAdapter);
			
		wv_hours.setVisibility(View.GONE);
		wv_mins.setVisibility(View.GONE);
		
		this.setContentView(rootView);
	}
	
	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// Only the cancel tag skips the listener; any other tag takes the submit path.
		if (tag.equals(TAG_CANCEL)) {
			dismiss();
		} else {
			if(listener!=null){
				// An exception thrown by the listener is printed, and the window is still
				// dismissed below.
				try {
					listener.onPoiSelect(position);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			dismiss();
		}
	}

	public void setPoiSelectListener(OnesPoiListener listener){
		this.listener=listener;
	}

	
	public interface OnesPoiListener{
		   public   void onPoiSelect(int position);
	}
	
	
	public class OnesWheelAdapter implements WheelAdapter{
		String [] items;
		public  OnesWheelAdapter(){
			
		}
		
		
		public  OnesWheelAdapter(String[] str){
			this.items=str;
		}
		
		@Override
		public int getItemsCount() {
			return items.length;
		}

		@Override
		public String getItem(int index) {
			return items[index];
		}

		@Override
		public int getMaximumLength() {
			return 20;
		}
		
	}
	
	OnWheelChangedListener wheelListener_one = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Reads the wheel's current item rather than using newValue.
			position=oneWheel.getCurrentItem();
		}
	};

}
