/*
 * Bottom-anchored dialog with two linked wheels: pick a province, then one of its cities, with
 * data loaded through CityCacheUtil. The constructor loads the provinces and the first province's
 * cities. builder() inflates the layout, hides the county wheel and wires the province wheel so
 * that each change reloads the city wheel and resets it to the first city. setCurrentCity()
 * positions both wheels from a place name. The addOnWheelChangedListener overloads route the
 * chosen city to a TextView or a callback on submit. currentProvince, currentCity and cityList are
 * shared state: the wheel listeners write them, and the submit handlers read them.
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
import com.ixneza.sql.utils.CityCacheUtil;
import com.ixneza.util.T;

import java.util.ArrayList;

public class CityPopWindow implements View.OnClickListener {

	private static final String TAG_CANCEL = "cancel";
	private static final String TAG_SUBMIT = "submit";

	private Context context;
	private Dialog dialog;
	
	private WheelView provinceWheel,cityWheel;
	
	private View btnSubmit, btnCancel;
	
	private Display display;
	
	private ArrayList<String> provinceList;
	
	private ArrayList<String> cityList;
	
	private String currentProvince;
	
	private String currentCity;


	/**
	 * Loads data eagerly so that builder() can fill both wheels right away.
	 */
	public CityPopWindow(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		
		provinceList=(ArrayList<String>) CityCacheUtil.getInstance(context).getAllProvince();
		if(provinceList.size()>0){
			currentProvince=provinceList.get(0);
		}
		cityList=(ArrayList<String>) CityCacheUtil.getInstance(context).getCityFromProvice(currentProvince);
		
		// When a province has no cities, the province name stands in as the current city, so
		// submit still has a value to report.
		if(cityList.size()>0){
			currentCity=cityList.get(0);
		}else{
			currentCity=currentProvince;
		}
	}

	public CityPopWindow builder() {
		// With no provinces, no view or dialog is created. The dialog-guarded methods then do
		// nothing, and show() reports a message through T instead.
		if(provinceList==null||provinceList.size()<=0) return this;
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_select, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		
		btnSubmit = view.findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnCancel = view.findViewById(R.id.btnCancel);
		btnCancel.setTag(TAG_CANCEL);
		btnSubmit.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		// The shared layout also contains a county wheel. It is hidden so that only two levels are
		// offered.
		view.findViewById(R.id.county).setVisibility(View.GONE);
		
		provinceWheel = (WheelView) view.findViewById(R.id.province);
		cityWheel = (WheelView) view.findViewById(R.id.city);
		
		ScreenInfo screenInfo = new ScreenInfo((Activity)context);
		// Integer division sets the text size to about 3% of the screen height. For example, a
		// height of 1920 gives 1920/100 = 19, and 19*3 = 57.
		provinceWheel.TEXT_SIZE=screenInfo.getHeight()/100*3;
		provinceWheel.setAdapter(new ProvinceWheelAdapter(provinceList));
		
		cityWheel.TEXT_SIZE=screenInfo.getHeight()/100*3;
		cityWheel.setAdapter(new CityWheelAdapter(cityList));
		
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads the wheel's current item rather than newValue, then loads that province's
				// cities.
				currentProvince=provinceList.get(provinceWheel.getCurrentItem());
				cityList.clear();
				// cityList is replaced by a new list, so a fresh adapter is needed on the next
				// line for the wheel to show it.
				cityList=(ArrayList<String>) CityCacheUtil.getInstance(context).getCityFromProvice(currentProvince);
				cityWheel.setAdapter(new CityWheelAdapter(cityList));
				// The selection resets to the first city, because the old index may not exist in
				// the new, possibly shorter list.
				cityWheel.setCurrentItem(0);
				
				if(cityList.size()>0){
					currentCity=cityList.get(0);
				}else{
					currentCity=currentProvince;
				}
			}
		});
		
	
		
	
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);

		
		// 获取Dialog窗口
		Window dialogWindow = dialog.getWindow();
		// LEFT|BOTTOM gravity with zero offsets pins the dialog to the bottom-left corner.
		// Together with the minimum width set to the display width, it spans the screen.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// 设置Dialog偏移位置
		lp.x = 0;
		lp.y = 0;

		dialogWindow.setAttributes(lp);

		return this;
	}
	
	/**
	 * 通过位置名称来设置当前选择的城市
	 */
	public CityPopWindow setCurrentCity(String currentStr) {
		
		/* 可能是省份*/
		currentProvince=CityCacheUtil.getInstance(context).getProvinceFromCity(currentStr);
		
		/*是省份*/
		if(TextUtils.isEmpty(currentProvince)){
			
			// An empty lookup result means the name is treated as a province. The matching
			// province item is selected. If nothing matches, the wheels stay as they were and
			// currentProvince is left empty.
			for(int i=0;i<provinceList.size();i++){
				String province=(String)provinceWheel.getAdapter().getItem(i);
				if(province.equals(currentStr)){
					provinceWheel.setCurrentItem(i);
					return this;
				}
			}
			return this;
		}
		
	
		
		// The name resolved to a province. Its cities are loaded first, so the city search below
		// runs against that province's list.
		cityList=(ArrayList<String>) CityCacheUtil.getInstance(context).getCityFromProvice(currentProvince);
		cityWheel.setAdapter(new CityWheelAdapter(cityList));

		for(int i=0;i<provinceList.size();i++){
			String province=(String)provinceWheel.getAdapter().getItem(i);
			if(province.equals(currentProvince)){
				provinceWheel.setCurrentItem(i);
				break;
			}
		}
	
		// Only an exact match updates currentCity and the city wheel. With no match, the city
		// wheel stays at its default item and currentCity keeps its previous value.
		for(int i=0;i<cityList.size();i++){
			String city=(String)cityWheel.getAdapter().getItem(i);
			if(city.equals(currentStr)){
				currentCity=city;
				cityWheel.setCurrentItem(i);
				break;
			}
		}
		
	
		
		return this;
	}
	
	
	/**
	 * Uses btnCancel, which exists only after builder() has created the view.
	 */
	public CityPopWindow setCancelVisible(){
		btnCancel.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The null check covers the case where builder() returned early without creating a dialog.
	 */
	public CityPopWindow setCancelable(boolean cancel) {
		if(dialog!=null)
		dialog.setCancelable(cancel);
		return this;
	}

	public CityPopWindow setCanceledOnTouchOutside(boolean cancel) {
		if(dialog!=null)
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		if(dialog!=null)
		dialog.show();
		else{
			T.showShort("请检查该手机存储是否有误");
		}
	}

	/**
	 * Called with the city name every time the city wheel changes.
	 */
	public interface CityWheelChangeListener{
		
		public void onChange(String currentCity);
		
	}
	
	/**
	 * Called once, on submit, with the chosen city.
	 */
	public interface CityWheelClickListener{
		
		public void onClick(String currentCity);
	}
	
	
	/**
	 * Both steps are guarded, so this is a no-op when builder() bailed out. The new click listener
	 * replaces the dismiss-only one set in builder().
	 */
	public CityPopWindow addOnWheelChangedListener(final TextView textView,final CityWheelChangeListener listener){
		
		if(cityWheel!=null){
			cityWheel.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					currentCity=cityList.get(cityWheel.getCurrentItem());
					listener.onChange(currentCity);
				}
			});
		}
		
		if(btnSubmit!=null){
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty city list means currentCity holds the province name from the
					// fallback, so that name is written instead.
					if(cityList.size()>0)
						textView.setText(cityList.get(cityWheel.getCurrentItem()));
					else 
						textView.setText(currentCity);
					if(dialog!=null)
					dialog.dismiss();
				}
			});
		}
		
		return this;
	}
	
	
	
	/**
	 * Unlike the other overload, nothing here is null-checked, so builder() must have created the
	 * wheels and buttons. On submit, currentCity is passed as last set by a wheel change, the
	 * constructor or setCurrentCity().
	 */
	public CityPopWindow addOnWheelChangedListener(final TextView textView,final CityWheelClickListener listener){
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentCity=cityList.get(cityWheel.getCurrentItem());
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(currentCity);
				if(dialog!=null)
				dialog.dismiss();
			}
		});
		return this;
	}
	
	
	/**
	 * Handles both buttons until an overload replaces the submit listener. It dismisses regardless
	 * of the button's tag.
	 */
	@Override
	public void onClick(View v) {
		if(dialog!=null)
		dialog.dismiss();
	}



	/**
	 * Reads items straight from the list it wraps and reports a fixed maximum length of 50.
	 */
	protected class ProvinceWheelAdapter implements WheelAdapter {
		
		private ArrayList<String> list;

		public ProvinceWheelAdapter() {

		}
		
		public ProvinceWheelAdapter(ArrayList<String> list) {
			super();
			this.list = list;
		}



		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		public String getItem(int index) {
			return list.get(index);
		}

		@Override
		public int getMaximumLength() {
			int maxLen= 50;
			
			return maxLen;
		}
		
	}
	
	public class CityWheelAdapter implements WheelAdapter{
		
		private ArrayList<String> list;
		
		public CityWheelAdapter() {

		}
		
		public CityWheelAdapter(ArrayList<String> list) {
			super();
			this.list = list;
		}



		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		public String getItem(int index) {
			// An index outside the list returns the first city; for example, index 5 on a
			// three-item list returns item 0. An empty list returns the enclosing window's
			// currentCity.
			if(list.size()>0){
				if (index>=0&&index<list.size())
					return list.get(index);
				else 
					return list.get(0);
			}else {
				return currentCity;
			}
			
		}

		@Override
		public int getMaximumLength() {
			int maxLen= 50;
			
			return maxLen;
		}
		
	}
	
	
}
