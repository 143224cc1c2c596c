/*
 * Screen that shows the title and alert text of a JPush notification taken from the launching
 * intent's extras. It shows a fixed header, and its back button closes the activity. If the intent
 * has no extras bundle, the content text is left unchanged.
 */
package com.ixneza.broadcastReceiver.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixneza.app.R;

public class JpushTestActivity extends Activity {
	private TextView title;
	private TextView contentTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_jpush);
		// The back button only calls finish(), returning to whatever screen was below.
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("广播消息");
		
		contentTxt = (TextView) findViewById(R.id.contentText);
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// A missing key yields null, and string concatenation then shows the literal text
				// "null" in that slot.
				String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
				String content = bundle.getString("cn.jpush.android.ALERT");
				contentTxt.setText("Title : " + title +"  Content : "+content);
			}
		}
	}
}
