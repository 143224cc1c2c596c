/*
 * Builds a list of names with ALL_CITY first, followed by each city name from CityCacheUtil's
 * search models in the order that cache returns them, and shows it in a plain ArrayAdapter. Typing
 * in the search box filters that adapter, and tapping a row returns that row's text as the "city"
 * extra with RESULT_OK.
 */
package com.ixneza.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.gugalor.citylist.CityModel;
import com.ixneza.app.R;
import com.ixneza.sql.utils.CityCacheUtil;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.widget.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: "全国" then the cached cities by initial letter; the choice goes back as the "city" extra.
 */
public class CityListActivity extends BaseActivity {

	private static final String ALL_CITY = "全国";
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		CustomTitleBar titleBar = (CustomTitleBar) findViewById(R.id.title);
		titleBar.setTitle("选择城市");
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		List<String> names = new ArrayList<String>();
		names.add(ALL_CITY);
		for (CityModel model : CityCacheUtil.getInstance(this).getSearchCityModel()) {
			names.add(model.getCityName());
		}
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		ListView listView = (ListView) findViewById(R.id.cityListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// getItem reads the filtered list, so position maps to the row on screen and not
				// to the full list.
				data.putExtra("city", adapter.getItem(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		((EditText) findViewById(R.id.citySearchEdit)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// ArrayAdapter's own filter matches the start of the text or of a space-separated
				// word; it runs off the UI thread, so the list updates a little after each
				// keystroke.
				adapter.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
