/*
 * Lets the user check up to five tags and returns the checked ones joined with ";". The base tags
 * are cached per user id through TagCacheUtil, seeded from a string-array resource on first use.
 * The caller's current tags check matching base tags, and current tags not in the base list are
 * appended as extra checked entries. tagList and checkMap share indexes: checkMap maps each tag
 * position to its checked state. A trailing "+" entry opens a dialog that inserts a new unchecked
 * tag before it. Back key, back button and confirm all return the selection through backActivity.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.sql.utils.TagCacheUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyTagActivity extends BaseActivity implements WAutoLabel.OnTagClickListener,View.OnClickListener {
	private WAutoLabel mTagLabel;
	private String[] tagArray;
	private EditText newtagEdit;
	/**
	 * Holds base tags, then caller-only tags, then newly added tags, and ends with "+" once
	 * initView has run; "+" never gets a checkMap entry.
	 */
	private List<String> tagList = new ArrayList<String>();
	/**
	 * Indexes into currentTag (not tagList) of current tags that matched a base tag; initView uses
	 * them to find the ones to append.
	 */
	private List<Integer> obtionIndex = new ArrayList<Integer>();
	/**
	 * Keys run from 0 to count-1 without gaps, which getSelectedItems relies on since it loops by
	 * map size.
	 */
	private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private String[] currentTag;
	private String userid;
	private String tags;
	private Dialog dialog;
	private StringBuilder addArray = new StringBuilder();
	/**
	 * The ";"-joined current tags that were not in the base list, or empty.
	 */
	private String addTag = "";
	private TagCacheUtil tagUtil;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_company_tag);
		initData();
		initView();
	}

	@SuppressLint("NewApi")
	private void initData() {
		// The user id keys the cached tag list; an empty string is used when the preference is
		// unset.
		userid = PreferenceUtils.getPrefString(this, "user_ID", "");
		tagUtil = TagCacheUtil.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			tags = bundle.getString("current", "");
			if (!TextUtils.isEmpty(tags)) {
				// currentTag stays null when the "current" extra is absent or empty.
				currentTag = tags.split(";");
			}
		}
	}

	private void initView() {
		this.findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						backActivity();
					}
				});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("公司亮点");
		Button saveButton = (Button) findViewById(R.id.download_manage);
		saveButton.setText("确定");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backActivity();
			}
		});
		mTagLabel = (WAutoLabel) findViewById(R.id.tagLabel);
		mTagLabel.setOnTagClickListener(this);
		
		// On first use the resource array is joined and saved, e.g. {"A","B","C"} becomes "A;B;C";
		// later runs split the cached string back.
		if(TextUtils.isEmpty(tagUtil.getCompanyTag(userid))){
			tagArray = getResources().getStringArray(R.array.company_bright_array);
			StringBuilder array = new StringBuilder();
			array.append(tagArray[0]);
			for (int i = 1; i < tagArray.length; i++) {
				array.append(";" + tagArray[i]);
			}
			tagUtil.saveCompanyTag(userid, array.toString());
		}else{
			tagArray = tagUtil.getCompanyTag(userid).split(";");
		}

		//get tags from array
		for (int i = 0; i < tagArray.length; i++) {
			checkMap.put(i, false);
		}
		// Each base tag is compared with every current tag; a match checks the base tag and
		// records the current tag's index j.
		for (int i = 0; i < tagArray.length; i++) {
			tagList.add(tagArray[i]);
			if (currentTag != null && currentTag.length > 0) {
				for (int j = 0; j < currentTag.length; j++) {
					if (tagList.get(i).equals(currentTag[j])) {
						checkMap.put(i, true);
						obtionIndex.add(j);
					}
				}
			}
		}
		
		// add current tags that are not in the tag array
		if (currentTag != null && currentTag.length > 0) {
			boolean isEqual = false;
			StringBuilder builder = new StringBuilder();
			// isEqual ends true only if i is in obtionIndex. Example: currentTag {"A","X"} with
			// "A" in the base list gives obtionIndex [0]. "X" at i=1 is then appended at the end
			// of tagList and checked. With obtionIndex empty, every current tag is appended.
			for (int i = 0; i < currentTag.length; i++) {
				for (int j = 0; j < obtionIndex.size(); j++) {
					if (i == obtionIndex.get(j)) {
						isEqual = true;
						break;
					} else {
						isEqual = false;
					}
				}
				if (!isEqual) {
					if (TextUtils.isEmpty(builder.toString())) {
						builder.append(currentTag[i]);
					} else {
						builder.append(";" + currentTag[i]);
					}
					tagList.add(currentTag[i]);
					checkMap.put(tagList.size() - 1, true);
				}
			}
			String builderStr = builder.toString();
			if (!TextUtils.isEmpty(builderStr) && !builderStr.equals(addTag)) {
				addTag = builderStr.toString();
			}
		}
		addArray.append(addTag);
		// "+" must stay last; onClick removes and re-adds it around each new tag.
		tagList.add("+");
		// Click ids reported back to tagClickListener are positions in this tagList.
		mTagLabel.initLabelArray(tagList, checkMap);
	}

	/**
	 * Joins the checked tags in index order with ";". No selection gives an empty string, which is
	 * still returned with RESULT_OK.
	 */
	private void backActivity() {
		int[] index = getSelectedItems();
		StringBuilder builder = new StringBuilder();
		if (index.length == 1) {
			builder.append(tagList.get(index[0]));
		} else if (index.length > 1) {
			builder.append(tagList.get(index[0]));
			for (int i = 1; i < index.length; i++) {
				builder.append(";" + tagList.get(index[i]));
			}
		}
		Intent intent = new Intent();
		intent.putExtra("tag", builder.toString());
		setResult(RESULT_OK, intent);
		CompanyTagActivity.this.finish();
	}
	
	/**
	 * Builds a new dialog on each call, full width and half the screen height, centered. The
	 * window attributes are applied after show(). OK routes to this activity's onClick; cancel
	 * only closes.
	 */
	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_addtag_layout,
				null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		WindowManager.LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHight = dm.heightPixels;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = screenHight / 2;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);

		newtagEdit = (EditText) view.findViewById(R.id.newtag);
		Button mOkButton = (Button) view.findViewById(R.id.saveButton);
		Button mCancelBtn = (Button) view.findViewById(R.id.buttonCancel);
		mOkButton.setOnClickListener(this);

		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
	}

	/**
	 * Unchecking is always allowed. Checking is refused with a toast when five are already
	 * checked, leaving the state and look unchanged.
	 */
	private void checkTag(int position, TextView text) {
		if (checkMap.get(position)) {
			checkMap.put(position, false);
			text.setBackgroundResource(R.drawable.ty_normal);
			text.setTextColor(getResources().getColor(R.color.actionbar_back));
		} else {
			int[] index = getSelectedItems();
			if (index.length >= 5) {
				T.showShort(this, "对不起，您最多可选五个标签！");
				return;
			} else {
				checkMap.put(position, true);
				text.setBackgroundResource(R.drawable.ty_pressed);
				text.setTextColor(getResources().getColor(R.color.white));
			}
		}
		// Padding is set again after the background change, since a new background drawable can
		// replace the view's padding.
		int padd = getResources().getDimensionPixelSize(R.dimen.widget_size_5);
		text.setPadding(padd, padd, padd, padd);
	}

	/**
	 * Two passes, one to count and one to fill. For example, {0:true, 1:false, 2:true} gives [0,
	 * 2]. The loops read checkMap.get(i) for each i below the map size, so the keys must have no
	 * gaps.
	 */
	public int[] getSelectedItems() {
		int[] selectedIndexes;
		if (checkMap == null || checkMap.size() == 0) {
			selectedIndexes = new int[0];
			return selectedIndexes;
		}
		int size = checkMap.size();
		int counter = 0;
		for (int i = 0; i < size; ++i) {
			if (checkMap.get(i)) {
				++counter;
			}
		}
		selectedIndexes = new int[counter];
		int index = 0;
		for (int i = 0; i < size; ++i) {
			if (checkMap.get(i)) {
				selectedIndexes[index++] = i;
			}
		}
		return selectedIndexes;
	}

	/**
	 * Counts the ";"-separated parts, e.g. "X;Y" gives 2 and an empty string gives 0.
	 */
	private int getNewTagNum(String addTag) {
		int addNum = 0;
		if (!TextUtils.isEmpty(addTag)) {
			String[] splitStr = addTag.split(";");
			if (splitStr != null) {
				addNum = splitStr.length;
			}
		}
		return addNum;
	}

	/**
	 * Exact, case-sensitive match against every entry, including "+", so "+" itself is rejected as
	 * an existing tag.
	 */
	public boolean isExistTag(String newtag) {
		for (int i = 0; i < tagList.size(); i++) {
			if (tagList.get(i).equals(newtag)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The back key returns the current selection with RESULT_OK instead of cancelling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only the dialog's save button is handled here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveButton:
			String newtag = newtagEdit.getText().toString();
			if (TextUtils.isEmpty(newtag)) {
				T.showShort(this, "标签不能为空！");
			} else if (isExistTag(newtag)) {
				T.showShort(this, "对不起，该标签已存在！");
			} else {
				dialog.dismiss();
				// The new tag takes the slot of "+", at index size-1 and unchecked, and "+" is
				// appended again. The label is then rebuilt from both lists.
				tagList.remove(tagList.size() - 1);
				tagList.add(newtag);
				checkMap.put(tagList.size() - 1, false);
				tagList.add("+");
				if(TextUtils.isEmpty(addArray)){
					addArray.append(addTag);
				}else{
					addArray.append(";" + newtag);
				}
				mTagLabel.initLabelArray(tagList, checkMap);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void tagClickListener(int id) {
		if (tagList.get(id).equals("+")) {
			showDialog();
		} else {
			checkTag(id, mTagLabel.getTextView(id));
		}
	}

}
