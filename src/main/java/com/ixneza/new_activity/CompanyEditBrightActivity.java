/*
 * Lets the user pick up to five company highlight tags and returns them joined with ";". initData
 * merges the preset tag array with the tags passed in the "bright" extra into tagTotalList,
 * records each position's checked state in checkMap, and appends a "+" entry that opens showDialog
 * for a custom tag. Taps arrive through tagClickListener, which toggles checkMap via checkTag. The
 * save button reads checkMap through getSelectedItems and sends the joined names back as the
 * "bright" result. tagTotalList and checkMap must stay aligned: checkMap holds keys 0 to n-1 for
 * the n real tags, and "+" is always last with no key.
 */
package com.ixneza.new_activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公司亮点编辑页面
 *
 */
public class CompanyEditBrightActivity extends BaseActivity implements View.OnClickListener,
		WAutoLabel.OnTagClickListener  {
	/**
	 * Checked state per position in tagTotalList; getSelectedItems reads keys 0 to size-1 in
	 * order, so the keys must stay contiguous.
	 */
	private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private WAutoLabel tagLabel;
	private EditText addNewTagEdit;
	private Dialog dialog;
	/**
	 * Displayed tag names in order: presets, then passed-in tags not matched to a preset, then
	 * custom tags, then the trailing "+".
	 */
	private List<String> tagTotalList = new ArrayList<String>();
	/**
	 * Indexes into the passed-in tag array, not into tagTotalList, of entries that matched a
	 * preset; initData uses it to find the leftover ones.
	 */
	private List<Integer> obtionIndex = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_edit_bright);
		
		initView();
		initData();
	}
	
	private void initView() {
		// 返回
		findViewById(R.id.backButton).setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.color_000000));
		title.setText("公司亮点");
		
		Button save = (Button) findViewById(R.id.rightBtn);
		save.setText("保存");
		save.setOnClickListener(this);
		
		// 亮点标签
		tagLabel = (WAutoLabel) findViewById(R.id.companyEditBrightLabel);
		tagLabel.setOnTagClickListener(this);
	}
	
	private void initData() {
		String[] currentTag = CommonUtil.getArray(getIntent().getExtras().getString("bright"));
		String[] tagTotalArray  = getResources().getStringArray(R.array.company_bright_array);
		
		tagLabel.setLabelArray(tagTotalArray);
		for (int i = 0; i < tagTotalArray.length; i++) {
			checkMap.put(i, false);
		}
		
		// Only the first five passed-in tags are compared against the presets; a match checks the
		// preset and records the passed-in index. Example: presets {A,B,C} and passed {B,X} give
		// checkMap {0:false,1:true,2:false} and obtionIndex [0].
		for(int i = 0; i < tagTotalArray.length; i++) {			
			tagTotalList.add(tagTotalArray[i]);
			if(currentTag != null && currentTag.length > 0) {
				for (int j = 0; j < (currentTag.length >= 5 ? 5 : currentTag.length); j++) {
					if(tagTotalList.get(i).equals(currentTag[j])) {
						checkMap.put(i, true);
						obtionIndex.add(j);
					}
				}	
			}
		}
		
		StringBuilder otherTag = new StringBuilder();
		if(currentTag != null && currentTag.length > 0) {
			boolean exist = false;
			// Every passed-in index absent from obtionIndex is appended as an extra, already
			// checked tag at the next position. Continuing the example, X lands at index 3 with
			// checkMap 3:true, and after the "+" the list is A,B,C,X,+.
			for (int i = 0; i < currentTag.length; i++) {
				for(int j = 0; j < obtionIndex.size(); j++) {
					if(i == obtionIndex.get(j)) {
						exist = true;
						break;
					} else {
						exist = false;
					}
				}
				if(!exist) {
					if(TextUtils.isEmpty(otherTag.toString())) {
						otherTag.append(currentTag[i]);
					} else {
						otherTag.append(";"+currentTag[i]);
					}
					tagTotalList.add(currentTag[i]);
					checkMap.put(tagTotalList.size() - 1, true);
				}
			}
			otherTag.toString();
		}
		
		// The "+" sentinel gets no checkMap key; tagClickListener recognises it by its text.
		tagTotalList.add("+");
		tagLabel.initLabelArray(tagTotalList, checkMap);
	}
	
	@Override
	public void tagClickListener(int position) {
		if(tagTotalList.get(position).equals("+")) {
			showDialog();
		} else {
			checkTag(position, tagLabel.getTextView(position));
		}
	}

	@Override
	public void getTextListener(String showText) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton: // 返回
			hideKeyBoard(v);
			finish();
			break;
		case R.id.rightBtn: // 保存
			saveBright();
			break;
		case R.id.okButton: // 自定义标签确定
			hideKeyBoard(v);
			// Rejects blank input and exact duplicates (case-sensitive and untrimmed, so "+" is
			// also refused). An accepted tag replaces the "+" at the end, takes the next checkMap
			// key unchecked, and "+" is re-appended before the label is rebuilt.
			String newTagStr = addNewTagEdit.getText().toString();
			if (TextUtils.isEmpty(newTagStr.trim())) {
				T.showShort(this, "标签不能为空！");
			} else if (isExistTag(newTagStr)) {
				T.showShort(this, "对不起，该标签已存在！");
			} else {
				dialog.dismiss();
				tagTotalList.remove(tagTotalList.size() - 1);
				tagTotalList.add(newTagStr);
				checkMap.put(tagTotalList.size() - 1, false);
				tagTotalList.add("+");
				tagLabel.initLabelArray(tagTotalList, checkMap);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Saving requires at least one checked tag; the result goes back under the same "bright" key
	 * that initData reads.
	 */
	private void saveBright() {
		String companyBrightStr = getStringLableI();
		if (TextUtils.isEmpty(companyBrightStr)) {
			T.showShort("请选择标签");
		} else {       
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("bright", companyBrightStr);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/**
	 * Builds a fresh dialog on each "+" tap, replacing the dialog and addNewTagEdit fields that
	 * the OK branch of onClick reads.
	 */
	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_edit_layout, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();	
		
		// The window size is applied after show(): full width and half the screen height, e.g. a
		// 960 px tall screen gives 480.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHight = dm.heightPixels;
		wl.width = android.view.ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = screenHight / 2; 
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);
		
		// 标签名可编辑
		addNewTagEdit = (EditText) view.findViewById(R.id.editText);
		addNewTagEdit.setHint("公司亮点(最多输入5个字)");
		// Caps custom tags at five characters, matching the hint.
		addNewTagEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
		Button mOkButton = (Button) view.findViewById(R.id.okButton);
		Button mCancelBtn = (Button) view.findViewById(R.id.cancleButton);
		mOkButton.setOnClickListener(this);
		// 取消
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
	}
	
	/**
	 * Unchecking is always allowed; checking is refused once getSelectedItems already reports
	 * five, which enforces the five-tag limit for taps.
	 */
	private void checkTag(int position, TextView text) {
		int padding = getResources()
				.getDimensionPixelSize(R.dimen.widget_size_5);
		if (checkMap.get(position)) {
			checkMap.put(position, false);
			text.setBackgroundResource(R.drawable.tag_normal);
			text.setTextColor(getResources().getColor(R.color.sidebar_divider));
			text.setPadding(padding, padding/3, padding, padding/3);
		} else {
			int[] index = getSelectedItems();
			if(index.length >= 5) {
				T.showShort(this, "对不起，您最多可选五个标签！");
				return;
			} else {
				checkMap.put(position, true);
				text.setBackgroundResource(R.drawable.tag_checked);
				text.setTextColor(getResources().getColor(R.color.white));
				text.setPadding(padding, padding/3, padding, padding/3);
			}
		}
		text.setPadding(padding, padding / 3, padding, padding / 3);
	}
	
	/**
	 * Two passes over keys 0 to size-1: count the checked entries, then fill an array with their
	 * positions in ascending order. Example: {0:false,1:true,2:false,3:true} gives [1,3].
	 */
	public int[] getSelectedItems() {
		if (checkMap == null || checkMap.size() == 0) {
			return new int[0];
		}

		int total = checkMap.size();
		int checkCount = 0;
		for (int i = 0; i < total; i++) {
			if ((checkMap.get(i))) {
				checkCount += 1;
			}
		}

		int[] checkIndex =  new int[checkCount];
		int checkPosition = 0;
		for (int i = 0; i < total; i++) {
			if ((checkMap.get(i)==true)) {
				checkIndex[checkPosition++] = i;
			}
		}
		return checkIndex;
	}
	
	/**
	 * Exact, case-sensitive match against every entry, including "+".
	 */
	public boolean isExistTag(String newtag) {
		boolean isExistTag = false;
		for (int i = 0; i < tagTotalList.size(); i++) {
			if (tagTotalList.get(i).equals(newtag)) {
				isExistTag = true;
				break;
			}
		}
		return isExistTag;
	}
	
	/**
	 * Joins the checked names in position order with ";". Indexes [1,3] over A,B,C,X give "B;X",
	 * and no selection gives an empty string.
	 */
	private String getStringLableI() {
		int[] index = getSelectedItems();
		StringBuilder selectTags = new StringBuilder();
		if(index.length == 1) {
			selectTags.append(tagTotalList.get(index[0]));
		} else if(index.length > 1){
		   selectTags.append(tagTotalList.get(index[0]));
		   for (int i = 1; i < index.length; i++) {
			   selectTags.append(";"+tagTotalList.get(index[i]));
		   }
		}
		return selectTags.toString();
	}
}
