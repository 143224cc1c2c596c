/*
 * Screen for editing the server address, port and the "istots" flag. Fields start from stored
 * preferences, falling back to the `WebServiceUrl` defaults. Saving rejects an empty address or
 * port and raises "service_change" when the address differs from the stored one. It then persists
 * all three values, pushes them to `WebServiceUrl` and the application, and deletes the Hawk entry
 * "oss_params". Finally it finishes with `RESULT_OK`.
 */
package com.ixneza.ui.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;

public class ServiceConfigurationActivity extends BaseActivity implements View.OnClickListener {
	private EditText config_address;
	private EditText config_port;

	private Button config_save;
	private CheckBox convertts;

	/**
	 * Loaded before `initView` so the checkbox starts in the stored state. Checkbox changes live
	 * only in memory until save.
	 */
	private boolean isToTs = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceconfig);
		isToTs = PreferenceUtils.getPrefBoolean(ServiceConfigurationActivity.this, "istots", false);
		initView();
	}

	private void initView() {
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.back_rlbtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("服务器设置");
		config_address = (EditText) findViewById(R.id.config_address);
		config_address
				.setText(PreferenceUtils.getPrefString(ServiceConfigurationActivity.this, "device_IP", WebServiceUrl.BaseUrl));
		config_port = (EditText) findViewById(R.id.config_port);
		config_port.setText(PreferenceUtils.getPrefString(ServiceConfigurationActivity.this, "device_port", WebServiceUrl.PORT));
		config_save = (Button) findViewById(R.id.config_save);
		config_save.setOnClickListener(this);

		convertts = (CheckBox) findViewById(R.id.convertts);
		convertts.setChecked(isToTs);
		convertts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				isToTs = b;
			}

		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.config_save:
			String address = config_address.getText().toString();
			String port = config_port.getText().toString();
			if (address.equals("")) {
				Toast.makeText(ServiceConfigurationActivity.this, "IP地址不能为空", Toast.LENGTH_SHORT).show();
			} else if (port.equals("")) {
				Toast.makeText(ServiceConfigurationActivity.this, "端口号不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// The stored address defaults to "", so on a first save any non-empty address
				// counts as changed and sets "service_change".
				String oldIp = PreferenceUtils.getPrefString(ServiceConfigurationActivity.this, "device_IP", "");
				if (!address.equals(oldIp)) {
					PreferenceUtils.setPrefBoolean(ServiceConfigurationActivity.this, "service_change", true);
					L.i("ServiceConfigura", "SERVICE_CHANGE = true");
				}
				PreferenceUtils.setPrefString(ServiceConfigurationActivity.this, "device_IP", address);
				PreferenceUtils.setPrefString(ServiceConfigurationActivity.this, "device_port", port);
				WebServiceUrl.setBaseUrl(address, port);

				PreferenceUtils.setPrefBoolean(ServiceConfigurationActivity.this, "istots", isToTs);
				XtApplication.getInstance().setToTS(isToTs);

				// Removes the "oss_params" entry so no value cached under the earlier settings
				// stays in Hawk.
				Hawk.delete("oss_params");

				Toast.makeText(ServiceConfigurationActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is `KeyEvent.KEYCODE_BACK`. Back closes the screen without saving and without
		// setting a result.
		if (4 == keyCode) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
