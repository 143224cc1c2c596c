/*
 * Lets the user pick up to five ability tags from a cached per-user list, add new tags through a
 * dialog, and return the choice to the caller. initData reads the user id and the caller's
 * semicolon-joined current tags. initView then builds tagList and the parallel checkMap of index
 * to checked state, and hands both to the WAutoLabel widget with a trailing "+" entry. Taps come
 * back through tagClickListener, which either toggles a tag through checkTag or opens the add
 * dialog, whose save button reaches onClick. Back, from the title button or the hardware key, goes
 * through backActivity, which joins the checked tags with ";" into the "tag" result.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.ixneza.widget.WAutoLabel.OnTagClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人能力标签
 * 
 */
public class PersonalTagActivity extends BaseActivity implements
		OnTagClickListener, OnClickListener {

	private WAutoLabel mTagLabel;
	private Dialog dialog;
	private EditText newtagEdit;
	private String userid;
	private TagCacheUtil tagUtil;
	/**
	 * Base tag list: the resource array on the first visit, afterwards the user's cached list
	 * split on ";".
	 */
	private String[] tagArray;
	/**
	 * Keyed by tagList index, with one key for every entry except the trailing "+";
	 * getSelectedItems needs the keys to run contiguously from 0 to size-1.
	 */
	private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	/**
	 * Display order handed to the widget; the last element is the "+" entry that opens the add
	 * dialog.
	 */
	private List<String> tagList = new ArrayList<String>();
	/**
	 * Indices into currentTag that matched a base tag, so the second pass in initView can find the
	 * unmatched ones.
	 */
	private List<Integer> obtionIndex = new ArrayList<Integer>();
	/**
	 * Tags outside the base list, joined with ";": those carried in from the caller plus any added
	 * through the dialog.
	 */
	private StringBuilder addArray = new StringBuilder();
	private String addTag = "";
	private String tags;
	/**
	 * Stays null when the "current" extra is missing or empty, and the matching loops in initView
	 * are then skipped.
	 */
	private String[] currentTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_tag);
		initData();
		initView();
	}

	@SuppressLint("NewApi")
	private void initData() {
		userid = PreferenceUtils.getPrefString(this, "user_ID", "");
		tagUtil = TagCacheUtil.getInstance(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			tags = bundle.getString("current", "");
			if (!TextUtils.isEmpty(tags)) {
				currentTag = tags.split(";");
			}
		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						backActivity();
					}
				});
		((TextView) findViewById(R.id.title)).setText("能力标签");
		mTagLabel = (WAutoLabel) findViewById(R.id.tagLabel);
		mTagLabel.setOnTagClickListener(this);

		// On the first visit the resource array is joined with ";" and cached, so later visits
		// read the same list back with split(";").
		if (TextUtils.isEmpty(tagUtil.getPersonalTag(userid))) {
			tagArray = getResources().getStringArray(
					R.array.personal_bright_array);
			StringBuilder array = new StringBuilder();
			array.append(tagArray[0]);
			for (int i = 1; i < tagArray.length; i++) {
				array.append(";" + tagArray[i]);
			}
			tagUtil.savePersonalTag(userid, array.toString());
		} else {
			tagArray = tagUtil.getPersonalTag(userid).split(";");
		}
		for (int i = 0; i < tagArray.length; i++) {
			checkMap.put(i, false);
		}
		// Example: base ["A","B","C"] with current "B;X" marks index 1 checked and records
		// currentTag index 0 in obtionIndex.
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

		// Current tags not found in the base list are appended and pre-checked; continuing the
		// example, "X" becomes index 3, checked, and addTag becomes "X".
		if (currentTag != null && currentTag.length > 0) {
			StringBuilder builder = new StringBuilder();
			boolean isEqual = false;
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
					addTag = builderStr;
			}
		}
		addArray.append(addTag);
		// "+" goes last and gets no checkMap entry, so the selection code never counts it.
		tagList.add("+");
		mTagLabel.initLabelArray(tagList, checkMap);
	}

	public int[] getSelectedItems() {
		int[] selectedIndexes;
		// Both passes read checkMap.get(i) for every i below size, which depends on the contiguous
		// keys kept by initView and the save handler.
		if (checkMap == null || checkMap.size() == 0) {
			selectedIndexes = new int[0];
		} else {
			int count = 0;
			int size = checkMap.size();
			for (int i = 0; i < size; ++i) {

				if (checkMap.get(i)) {
					++count;
				}
			}

			int[] currentIndexes = new int[count];
			int current = 0;
			for (int i = 0; i < size; ++i) {
				if (checkMap.get(i)) {
					currentIndexes[current++] = i;
				}
			}
			selectedIndexes = currentIndexes;
		}
		return selectedIndexes;
	}

	private void checkTag(final int position, TextView text) {
		if (checkMap.get(position)) {
			checkMap.put(position, false);
			text.setBackgroundResource(R.drawable.ty_normal);
			text.setTextColor(getResources().getColor(R.color.actionbar_yellow));
		} else {
			int[] index = getSelectedItems();
			// The count is taken before this tag is set, so a sixth selection is refused while
			// unchecking is always allowed.
			if (index.length >= 5) {
				T.showShort(this, "对不起，您最多可选五个标签！");
				return;
			} else {
				checkMap.put(position, true);
				text.setBackgroundResource(R.drawable.ty_pressed);
				text.setTextColor(getResources().getColor(R.color.white));
			}
		}

		// A new background drawable can replace the view's padding, so the padding is set again
		// after each toggle.
		int padd = getResources().getDimensionPixelSize(R.dimen.widget_size_5);
		text.setPadding(padd, padd, padd, padd);
	}

	private void backActivity() {
		int[] index = getSelectedItems();
		StringBuilder builder = new StringBuilder();
		// Selected tags are joined in index order; with nothing selected the result is an empty
		// string.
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
		finish();
	}

	private void showDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.dialog_addtag_layout, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		// The attributes are changed after show() and written back with setAttributes, giving full
		// width and half the screen height, centered.
		WindowManager.LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHight = dm.heightPixels;
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = screenHight / 2;
		window.setGravity(Gravity.CENTER);

		window.setAttributes(wl);
		newtagEdit = (EditText) view.findViewById(R.id.newtag);
		Button mOkButton = (Button) view.findViewById(R.id.saveButton);
		Button mCancelBtn = (Button) view.findViewById(R.id.buttonCancel);
		mOkButton.setOnClickListener(this);
		mCancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the selection through backActivity instead of closing without a
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void tagClickListener(int id) {
		// id is the tagList index; only the trailing "+" entry opens the dialog.
		if (tagList.get(id).equals("+")) {
			showDialog();
		} else {
			checkTag(id, mTagLabel.getTextView(id));
		}
	}

	public boolean isExistTag(String newtag) {
		boolean isExist = false;
		for (int i = 0; i < tagList.size(); i++) {
			// Exact, case-sensitive match against every entry, including "+", so typing "+" is
			// also reported as an existing tag.
			if (tagList.get(i).equals(newtag)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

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
				hideKeyBoard(newtagEdit);
				// The "+" entry is removed so the new tag takes its index with an unchecked state,
				// and "+" is then appended again to stay last.
				tagList.remove(tagList.size() - 1);
				tagList.add(newtag);
				checkMap.put(tagList.size() - 1, false);
				tagList.add("+");
				if (TextUtils.isEmpty(addArray)) {
					addArray.append(newtag);
				} else {
					addArray.append(";" + newtag);
				}
				mTagLabel.initLabelArray(tagList, checkMap);

			}
			break;

		default:
			break;
		}
	}

}
