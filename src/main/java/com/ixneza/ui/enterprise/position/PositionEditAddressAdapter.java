/*
 * Shows a list of work addresses in which the single row at the editing index uses an edit layout
 * and every other row uses a read-only layout. Row controls check the editing index and then
 * report the user's action with that row's position to the listener. The adapter never changes its
 * own list or editing index after a click. The host must apply results through updata and
 * setEditItem, where -1 means no row is being edited.
 */
package com.ixneza.ui.enterprise.position;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.PostAddressItem;
import com.ixneza.util.T;
import com.ixneza.widget.timepicker.PickerViewUtil;
import com.ixneza.widget.timepicker.PickerViewUtil.PickerType;

import java.util.ArrayList;

public class PositionEditAddressAdapter extends BaseAdapter {
	
	/**
	 * Holds the adapter's own copy of the rows, so replacing or changing the caller's list later
	 * does not affect what is shown.
	 */
	private ArrayList<PostAddressItem> mList = new ArrayList<PostAddressItem>();
	private Context context;
	
	private InputPositionAddresLinstener mLinstener;
	/**
	 * Index of the row drawn with the edit layout, or -1. Because it is one int, at most one row
	 * is ever in edit mode.
	 */
	private int isEditingPosition = -1;
	
	/**
	 * These values are the view type ids returned by getItemViewType. Both must stay below
	 * getViewTypeCount (2) so that recycled views are matched by layout.
	 */
	public static final int EDIT_ITEM = 0;  //编辑状态的条目
	public static final int SHOW_ITEM = 1;  //展示状态的条目
	
	
	public PositionEditAddressAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the contents in place and redraws. The editing index is not reset here, so it keeps
	 * pointing at the same position number in the new data.
	 */
	public void updata(ArrayList<PostAddressItem> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	public void setLinstener(InputPositionAddresLinstener linstener) {
		mLinstener = linstener;
	}
	
	public void setEditItem(int position){
		isEditingPosition = position;
	}
	
	public int getEditItem(){
		return isEditingPosition;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position == isEditingPosition){
			return EDIT_ITEM;
		}
		
		return SHOW_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Binds a row only when its index is in range and its item is non-null. Otherwise
		// convertView is returned as it came in.
		if(mList.size() > 0 && (position >= 0 && position< mList.size()) && mList.get(position)!=null){
			final PostAddressItem addressInfo = mList.get(position);
			// Only the value 1 marks the default address; 0 or any other value is drawn unchecked.
			boolean isDefault = addressInfo.getDefaultaddress() == 1;
			ViewHolderEdit holderEdit = null;
			ViewHolderShow holderShow = null;
			switch (getItemViewType(position)) {
			case EDIT_ITEM:
				// A holder is built once per inflated view and stored in its tag, so later reuses
				// skip the findViewById lookups.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.activity_position_address_edit_listitem, parent, false);
					final ViewHolderEdit hxHolderView =  getViewHolderEdit(convertView);
					convertView.setTag(hxHolderView);
					holderEdit = hxHolderView;
				} else {
					holderEdit = (ViewHolderEdit) convertView.getTag();
				}
				
				holderEdit.positionCityTxt.setText(addressInfo.getArea());

				if(isDefault){
					holderEdit.positionCheckboxEditImg.setBackgroundResource(R.drawable.default_position_address_checked);
					holderEdit.positionDefaultIntroTxt.setTextColor(context.getResources().getColor(R.color.color_fd9033));
				}else{
					holderEdit.positionCheckboxEditImg.setBackgroundResource(R.drawable.default_position_address_normal);
					holderEdit.positionDefaultIntroTxt.setTextColor(context.getResources().getColor(R.color.color_999999));
				}
				
				holderEdit.positionAddressEdit.setText(addressInfo.getDetailedaddress());
				// Listeners are set again on every bind because views are recycled. Each closure
				// captures this binding's holder and position, not those of the row that used the
				// view before.
				final ViewHolderEdit edit = holderEdit;
				holderEdit.positionCityTxt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//城市选择控件
						PickerViewUtil util = new PickerViewUtil(context);
						util.show(PickerType.CITY, edit.positionCityTxt);
					}
				});
				final boolean editIsDefault = isDefault;
				holderEdit.defaultRadioLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Changing the default is refused while a different row is being edited.
						// Clicking an already-default row does nothing, and this row's unsaved
						// city and address text go to the listener.
						if(isEditingPosition != -1 && isEditingPosition != position){
							T.showShort("请先保存当前编辑的工作地址");
						}else{
							if(editIsDefault == false){
								if(mLinstener != null){
									mLinstener.onCheckDefault(edit.positionCityTxt.getText().toString(), edit.positionAddressEdit.getText().toString(), position);
								}
							}
						}
					}
				});
				holderEdit.positionAddressSaveTxt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both fields are checked after trimming, so input such as "   " counts as
						// empty. The untrimmed text is passed on, along with the default flag as 1
						// or 0.
						if(TextUtils.isEmpty(edit.positionCityTxt.getText().toString().trim())){
							T.showShort("请先选择所在地区");
						}else if(TextUtils.isEmpty(edit.positionAddressEdit.getText().toString().trim())){
							T.showShort("请先填写详细地址");
						}else{
							if(mLinstener != null){
								mLinstener.onSaveItem(edit.positionCityTxt.getText().toString(), edit.positionAddressEdit.getText().toString(), editIsDefault ? 1 : 0, position);
							}
						}
					}
				});
				holderEdit.positionAddressCancelTxt.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// If both fields are blank, the row is reported for deletion first, and
						// then onCancel follows. Otherwise only onCancel is called and the typed
						// text is not reported.
						if(TextUtils.isEmpty(edit.positionCityTxt.getText().toString().trim()) && TextUtils.isEmpty(edit.positionAddressEdit.getText().toString().trim())){
							if(mLinstener != null){
								mLinstener.onDeleteItem(position);
							}
						}
						if(mLinstener != null){
							mLinstener.onCancel();
						}
					}
				});
				// An empty click listener makes the bottom area clickable, so taps there are
				// consumed by it and do not reach the list row.
				holderEdit.bottomLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
				break;
			case SHOW_ITEM:
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.activity_position_address_show_listitem, parent, false);
					final ViewHolderShow hxHolderView =  getViewHolderShow(convertView);
					convertView.setTag(hxHolderView);
					holderShow = hxHolderView;
				} else {
					holderShow = (ViewHolderShow) convertView.getTag();
				}
				
				holderShow.positionCityTxt.setText(addressInfo.getArea());
				
				if(isDefault){
					holderShow.positionCheckboxShowImg.setBackgroundResource(R.drawable.default_position_address_checked);
					holderShow.positionDefaultIntro.setTextColor(context.getResources().getColor(R.color.color_fd9033));
				}else{
					holderShow.positionCheckboxShowImg.setBackgroundResource(R.drawable.default_position_address_normal);
					holderShow.positionDefaultIntro.setTextColor(context.getResources().getColor(R.color.color_999999));
				}
				holderShow.positionAddressTxt.setText(addressInfo.getDetailedaddress());
				final boolean showIsDefault = isDefault;
				holderShow.defaultRadioLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A show row never equals the editing index, so any edit in progress
						// blocks this toggle.
						if(isEditingPosition != -1 && isEditingPosition != position){
							T.showShort("请先保存当前编辑的工作地址");
						}else{
							if(showIsDefault == false){
								if(mLinstener != null){
									mLinstener.onCheckDefault(position);
								}
							}
						}
					}
				});
				holderShow.positionAddressEditLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Editing or deleting a shown row is refused whenever any row is in edit
						// mode, which keeps at most one row being edited.
						if(isEditingPosition != -1){
							T.showShort("请先保存当前编辑的工作地址");
						}else{
							if(mLinstener != null){
								mLinstener.onEditItem(position);
							}
						}
					}
				});
				holderShow.positionAddressDeleteLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(isEditingPosition != -1){
							T.showShort("请先保存当前编辑的工作地址");
						}else{
							if(mLinstener != null){
								mLinstener.onDeleteItem(position);
							}
						}
					}
				});
				holderShow.bottomLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
				break;
			default:
				break;
			}
		}

		return convertView;
	}
	
	/**
	 * Caches the views of the edit layout, which getViewHolderEdit fills once per inflated view.
	 */
	class ViewHolderEdit{
        private TextView positionCityTxt;
        private TextView positionDefaultIntroTxt;
        private EditText positionAddressEdit;
        private TextView positionAddressCancelTxt;
        private TextView positionAddressSaveTxt;
        private ImageView positionCheckboxEditImg;
        private View defaultRadioLayout;
        private View bottomLayout;
    }
	
	/**
	 * Caches the views of the read-only layout. Some ids, such as defaultRadioLayout and
	 * bottomLayout, are shared with the edit layout.
	 */
	class ViewHolderShow{
		private TextView positionCityTxt;
		private TextView positionAddressTxt;
		private TextView positionDefaultIntro;
		private ImageView positionCheckboxShowImg;
        private View positionAddressEditLayout;
        private View positionAddressDeleteLayout;
        private View defaultRadioLayout;
		private View bottomLayout;
	}
	
	
	private ViewHolderEdit getViewHolderEdit(View vew){
		ViewHolderEdit holder = new ViewHolderEdit();
		holder.positionCityTxt = (TextView)vew.findViewById(R.id.positionCityTxt);
		holder.positionDefaultIntroTxt = (TextView)vew.findViewById(R.id.positionDefaultIntroTxt);
		holder.positionAddressCancelTxt =  (TextView)vew.findViewById(R.id.positionAddressCancelTxt);
		holder.positionAddressSaveTxt =  (TextView)vew.findViewById(R.id.positionAddressSaveTxt);
		holder.positionAddressEdit =  (EditText)vew.findViewById(R.id.positionAddressEdit);
		holder.positionCheckboxEditImg = (ImageView)vew.findViewById(R.id.positionCheckboxEditImg);
		holder.defaultRadioLayout = vew.findViewById(R.id.defaultRadioLayout);
		holder.bottomLayout = vew.findViewById(R.id.bottomLayout);
		return holder;
	}
	
	private ViewHolderShow getViewHolderShow(View vew){
		ViewHolderShow holder = new ViewHolderShow();
		holder.positionCityTxt = (TextView)vew.findViewById(R.id.positionCityTxt);
		holder.positionAddressTxt =  (TextView)vew.findViewById(R.id.positionAddressTxt);
		holder.positionDefaultIntro =  (TextView)vew.findViewById(R.id.positionDefaultIntro);
		holder.positionCheckboxShowImg = (ImageView)vew.findViewById(R.id.positionCheckboxShowImg);
		holder.positionAddressEditLayout = vew.findViewById(R.id.positionAddressEditLayout);
		holder.positionAddressDeleteLayout = vew.findViewById(R.id.positionAddressDeleteLayout);
		holder.defaultRadioLayout = vew.findViewById(R.id.defaultRadioLayout);
		holder.bottomLayout = vew.findViewById(R.id.bottomLayout);
		return holder;
	}
	
	/**
	 * Receives every row action with the row's position. There are two onCheckDefault overloads:
	 * edit rows also pass their unsaved area and address text, while shown rows pass only the
	 * position.
	 */
	public interface InputPositionAddresLinstener {
		void onSaveItem(String district, String posinAddress, int defaultAddress, int position);
		void onDeleteItem(int position);
		void onCheckDefault(String district, String posinAddress, int position);
		void onCheckDefault(int position);
		void onCancel();
		void onEditItem(int position);
	}
	
	private void hideKeyBoard(View v){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// The soft keyboard is asked to hide only while the input method is active, using the
		// window token of the given view.
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	
}
