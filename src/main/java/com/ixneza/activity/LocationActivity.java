/*
 * Starts a location client on create and stops it after the first fix that has a city. That fix
 * fills the city label and stores the coordinates, and it prefills the address field with city and
 * district if the field is still empty. Tapping the city label locates again. Save needs a
 * non-empty address and returns the latest fix's coordinates, or empty strings if no fix came.
 */
package com.ixneza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.T;

/**
 * Company address: locates the device, fills the address field, and returns "companyaddress",
 * "latitude" and "longitude" (strings) with RESULT_OK on save.
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener, BDLocationListener {
	private LocationClient locationClient;
	private TextView cityTxt;
	private EditText addressEdit;
	/**
	 * These stay empty strings until a fix with a city arrives; save returns them as they are.
	 */
	private String latitude = "";
	private String longitude = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_edit_address);
		findViewById(R.id.backButton).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText("公司地址");
		Button save = (Button) findViewById(R.id.rightBtn);
		save.setVisibility(View.VISIBLE);
		save.setText("保存");
		save.setOnClickListener(this);
		cityTxt = (TextView) findViewById(R.id.companyEditAddressTxt);
		cityTxt.setText("定位中...");
		cityTxt.setOnClickListener(this);
		addressEdit = (EditText) findViewById(R.id.companyEditAddressEdit);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		// "all" asks for address details so getCity and getDistrict are filled; bd09ll makes the
		// returned latitude and longitude Baidu's own coordinates.
		option.setAddrType("all");
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A fix without a city is ignored and the client keeps running, waiting for a fuller fix.
		if (location == null || location.getCity() == null) return;
		// Stops after one usable fix; tapping the city label starts the client again.
		locationClient.stop();
		latitude = String.valueOf(location.getLatitude());
		longitude = String.valueOf(location.getLongitude());
		cityTxt.setText(location.getCity());
		// Anything the user has typed is never overwritten by a later fix.
		if (TextUtils.isEmpty(addressEdit.getText())) {
			// A missing district adds nothing, so the field gets the city alone.
			String district = location.getDistrict() == null ? "" : location.getDistrict();
			setViewText(addressEdit, location.getCity() + district);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			hideKeyBoard(v);
			finish();
			break;
		case R.id.companyEditAddressTxt:
			cityTxt.setText("定位中...");
			// start restarts the client stopped after the last fix, and requestLocation asks for a
			// fresh one.
			locationClient.start();
			locationClient.requestLocation();
			break;
		case R.id.rightBtn:
			String address = addressEdit.getText().toString().trim();
			// A blank address stops the save with a toast; empty coordinates do not block it.
			if (TextUtils.isEmpty(address)) {
				T.showShort("请填写详细地址");
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("companyaddress", address);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters before stopping, so no further fix reaches this finished screen.
		locationClient.unRegisterLocationListener(this);
		locationClient.stop();
	}
}
