/*
 * Shows a single-choice list chosen by the integer "type" extra and returns the picked entry to
 * the caller. initData reads the type and the caller's current value. initView maps the type to a
 * title, a string-array resource and a result key, preselects the row equal to the current value,
 * and wires the list and the confirm button. Tapping a row only moves the adapter highlight and
 * chosePos. Confirm returns the chosen string under the result key, plus its index under
 * "position", with RESULT_OK. The back button finishes without setting a result.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.adpter.BasicInfoAdapter;
import com.ixneza.app.R;

@SuppressLint("NewApi")
public class ChoseInfoActivity extends BaseActivity {  
    /**
     * Picks the list in initView; a value with no case leaves arrayList and resultStr null.
     */
    private int type;
    private String[] arrayList;
    private TextView title;
    private BasicInfoAdapter adapter;
    private ListView mListView;
    /**
     * Index into arrayList that confirm returns; starts at 0.
     */
    private int chosePos;
    /**
     * The caller's current value, used both to preselect chosePos and for the adapter's highlight.
     */
    private String key;
    private String resultStr;
    private String resultValue = "";


    @Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_chose_info);
		initData();
		initView();
    }
    
	/**
	 * Must run before initView, whose switch reads type; without extras type stays 0 and key stays
	 * null.
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getInt("type");
			key = bundle.getString("current", "");
		}
	}
	
	private void initView() {
		this.findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChoseInfoActivity.this.finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		Button saveButton = (Button) findViewById(R.id.download_manage);
		saveButton.setText("确定");
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				Intent intent = new Intent();
				// chosePos starts at the caller's current value when it is in the list, else at 0,
				// so confirming without tapping a row returns that entry.
				intent.putExtra(resultStr, arrayList[chosePos]);
				intent.putExtra("position", chosePos);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		// Types 14 and 51 share the title and the "degree" result key but read different arrays,
		// so the caller gets the same extra name from either list.
		switch (type) {
		case 2:
			title.setText(R.string.gender);
			arrayList = getResources().getStringArray(R.array.gender_array);
			resultStr = "gender";
			break;
		case 7:
			title.setText(R.string.company_scale);
			arrayList = getResources().getStringArray(R.array.companyscale_array);
			resultStr = "companyscale";
			break;
		case 35:
			title.setText(R.string.jobtype);
			arrayList = getResources().getStringArray(R.array.jobtype_array);
			resultStr = "jobtype";
			break;
		case 20:
			title.setText(R.string.jobstate);
			arrayList = getResources().getStringArray(R.array.jobstatus_array);
			resultStr = "jobstate";
			break;
		case 18:
			title.setText(R.string.age_request);
			arrayList = getResources().getStringArray(R.array.age_array);
			resultStr = "agerange";
			break;
		case 14:
			title.setText(R.string.degree);
			arrayList = getResources().getStringArray(R.array.degree_array);
			resultStr = "degree";
			break;
		case 51:
			title.setText(R.string.degree);
			arrayList = getResources().getStringArray(R.array.degreeresume_array);
			resultStr = "degree";
			break;
		case 13:
			title.setText(R.string.jobages);
			arrayList = getResources().getStringArray(R.array.jobages_array);
			resultStr = "jobage";
			break;
		case 29:
			title.setText(R.string.companyclass);
			arrayList = getResources().getStringArray(R.array.companyclass_array);
			resultStr = "companyclass";
			break;
		case 15:
			title.setText(R.string.sex);
			arrayList = getResources().getStringArray(R.array.sex_array);
			resultStr = "sex";
			break;
		case 17:
			title.setText("薪水范围");
			arrayList = getResources().getStringArray(R.array.salary_array);
			resultStr = "salary";
			break;
		}
		// Keeps the first exact match, e.g. key equal to arrayList[2] sets chosePos to 2; no match
		// leaves 0; the null check covers types with no case.
		for (int i = 0; arrayList != null && i < arrayList.length; i++) {
			if (arrayList[i].equals(key)) {
				chosePos = i;
				break;
			}
		}
		mListView = (ListView) findViewById(R.id.listview);
		adapter = new BasicInfoAdapter(this, arrayList, key);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The highlight follows the tapped string, and chosePos records the index the
				// confirm button will send back.
				adapter.updateList(arrayList[position]);
				chosePos = position;
			}
		});
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
	}
}
