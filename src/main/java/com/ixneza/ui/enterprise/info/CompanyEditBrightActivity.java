/*
 * Lets the user pick company highlight tags, add new ones, and return the chosen tags to the
 * caller. initData turns the "bright" extra into a LinkedHashMap of tag to selected flag, appends
 * a "+" entry, and hands the map to the tag label. Tapping "+" opens a dialog, and accepted text
 * is inserted just before "+". On save, the entries whose value is true are joined with ";" and
 * returned under "bright" with RESULT_OK. Every helper reads the map, which stays null when the
 * activity starts without extras.
 */
package com.ixneza.ui.enterprise.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.widget.WAutoLabel;
import com.ixneza.widget.dialog.ActionEditDialog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CompanyEditBrightActivity extends BaseActivity  implements View.OnClickListener ,WAutoLabel.OnTagClickListener{

	/**
	 * Maps tag text to its selected flag. Insertion order is the display order, and ADD_CHAR is
	 * kept as the last key.
	 */
	private LinkedHashMap<String,Boolean> mapList;
	private WAutoLabel tagLabel;
	/**
	 * Key of the pseudo-tag that opens the add dialog instead of acting as a normal tag.
	 */
	private static String ADD_CHAR = "+";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_edit_bright);
		initView();
		initData();
	}
	
	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);
		TextView title  = (TextView)findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.color_000000));
		title.setText("公司亮点");
		Button save = (Button)findViewById(R.id.rightBtn);
		save.setText("保存");
		save.setOnClickListener(this);
		
		tagLabel = (WAutoLabel)findViewById(R.id.companyEditBrightLabel);
		tagLabel.setOnTagClickListener(this);
		
	}
	
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			String bright = bundle.getString("bright", "");
			String[] currentTag = CommonUtil.getArray(bright);
			List<String> tagList = Arrays.asList(currentTag);

			mapList = CommonUtil.getTagMap(this,tagList);
			
			// Added after the parsed tags so the add entry shows last. It starts unselected, so
			// getStringTag leaves it out while its value stays false.
			mapList.put(ADD_CHAR, false);
			tagLabel.initLabelHashMap(mapList);
		}
	}

	@Override
	public void tagClickListener(int selectCount, String text) {
		if(text.equals(ADD_CHAR)){
			showDialog();
		}else{
			// This only shows a warning once five tags are selected. It does not undo the tap
			// itself.
			if(selectCount >= 5){
				T.showShort(CompanyEditBrightActivity.this, "对不起，您最多可选五个标签！");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			hideKeyBoard(v);
			finish();
			break;
		case R.id.rightBtn:
			saveBright();
			break;
		default:
			break;
		}
	}
	private void saveBright(){
		//公司亮点
		String companyBrightStr = getStringTag();
		
		L.i("saveBright", "companyBrightStr = "+companyBrightStr);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("bright", companyBrightStr);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void showDialog(){
		final ActionEditDialog mDialog = new ActionEditDialog(this).builder(); 
		mDialog.setEditHint("公司亮点(最多输入5个字)").setEditMaxSize(20).setResultLisenter(new ActionEditDialog.ResultListener() {
			
			@Override
			public void OK() {
				String newTagStr = mDialog.getEditContent().trim();
				
				// Each failed check shows a toast and leaves the dialog open, because dismiss is
				// called only on success.
				if(TextUtils.isEmpty(newTagStr)){
					T.showShort("标签不能为空！");
				}else if(!RegularExpressionUtils.letterChinese(newTagStr)){
					T.showShort("标签只能包含汉字、字母");
				}else if(isTagExist(newTagStr)){
					T.showShort("对不起，该标签已存在！");
				}else{
					mDialog.dismiss();
					
					// Putting an existing key again keeps its old position in a LinkedHashMap. So
					// "+" is removed first and put back after the new tag, which keeps it last:
					// {A, +} becomes {A, B, +}.
					mapList.remove(ADD_CHAR);
					mapList.put(newTagStr, false);
					
					mapList.put(ADD_CHAR, false);
					tagLabel.initLabelHashMap(mapList);
				}		
			}
			
			@Override
			public void Cancel() {
				mDialog.dismiss();
			}
		}).show();
	}
	
	/*
	 * 获取已选择的标签总个数
	 */
	public int getSelectCount(){
		// Counts the entries whose value is true. It returns 0 for a null or empty map.
		int count = 0;
		if (mapList!=null && !mapList.isEmpty()) {
			Iterator<Map.Entry<String,Boolean>> iterator = mapList.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String,Boolean> map = (Map.Entry<String,Boolean>)iterator.next();
				if (map.getValue().booleanValue()) {
					count++;
				}
			}
		}

		return count;
	}
	
	/*
	 * 标签是否已经存在
	 */
	public boolean isTagExist(String tag){
		if (mapList!=null && !mapList.isEmpty()) {
			// Exact, case-sensitive match against the existing keys, including "+".
			return mapList.containsKey(tag);
		}
		return false;
	}
	
	private String getStringTag(){
		StringBuilder builder = new StringBuilder();
		// The total is counted first so the loop knows when it has written the last selected tag
		// and adds no trailing ";".
		final int selectNum = getSelectCount();
		int count = 0;
		if (mapList == null) {
			return builder.toString();
		}
		Iterator<Map.Entry<String,Boolean>> iterator = mapList.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String,Boolean> map = (Map.Entry<String,Boolean>)iterator.next();
			if (map.getValue().booleanValue()) {
				builder.append(map.getKey());
				count++;
				
				// Example: with A and C selected out of A, B, C, selectNum is 2. A is written with
				// ";" (count 1 < 2), B is skipped, and C is written without one, giving "A;C".
				// With a single selection the loop stops right after it.
				if (selectNum==1) {
					break;
				}else if(selectNum > 1 && count < selectNum){
					builder.append(";");
				}
			}
		}
		return builder.toString();
	}
}
