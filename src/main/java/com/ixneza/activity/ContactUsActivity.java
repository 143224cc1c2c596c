/*
 * Shows a contact screen whose phone number and web address come from the layout's text views.
 * Tapping either row builds an Intent into shared fields and then asks for confirmation in a
 * dialog. The dialog's confirm button starts whatever Intent the last tap stored, so each click
 * handler must assign uri and intent before calling showWarningDialog.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;

public class ContactUsActivity extends BaseActivity {

	Button back;
	TextView telephone,netUrl;
	/**
	 * Clickable rows; the text they act on is read from telephone and netUrl at tap time, not
	 * cached.
	 */
	View call_telephone,access_net;
	/**
	 * Written by the click handlers and read by the dialog's positive button, so the latest tap
	 * wins.
	 */
	Uri uri = null;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		initView();
		setClick();
	}
	
	private void initView(){
		telephone = (TextView) findViewById(R.id.contact_telephone);
		netUrl = (TextView) findViewById(R.id.contact_netUrl);
		call_telephone = findViewById(R.id.call_telephone);
		access_net = findViewById(R.id.access_net);
	}
	
	private void setClick(){
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyBoard(v);
				finish();		
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.contact_us);
		
		call_telephone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// ACTION_CALL places the call directly instead of opening the dialer, which is why
				// a confirmation dialog comes first.
				uri = Uri.parse("tel:"+telephone.getText().toString());
				intent = new Intent(Intent.ACTION_CALL, uri);
				showWarningDialog("拨打",telephone.getText().toString());
			}
		});
		
		access_net.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				uri = Uri.parse("http://"+netUrl.getText().toString());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				showWarningDialog("访问","http://"+netUrl.getText().toString());
			}
		});
		
	}
	
	private void showWarningDialog(String buttonString, String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message)
		.setPositiveButton(buttonString, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(intent);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Not cancelable, so back presses and outside taps cannot dismiss it; the user must pick
		// the action button or cancel.
		builder.setCancelable(false);
		builder.show();
	}

}
