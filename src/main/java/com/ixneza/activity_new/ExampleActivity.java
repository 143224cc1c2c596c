/*
 * Shows shooting tips and, when OK is pressed, plays the first example video in VideoActivity. The
 * video list is requested at creation and arrives later through onEventMainThread. Until it
 * arrives, or if it is empty, the OK button does nothing.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetexamplevideoResponse;
import com.ixneza.classes.Video;

import java.util.List;

/**
 * 拍摄示例视频
 *
 */
public class ExampleActivity extends BaseActivity {

	private RelativeLayout backButton;
	private TextView title;
	private Button ok_btn;
	/**
	 * Null until the response arrives; each later response replaces it.
	 */
	private List<Video> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_example);
		HttpImpl.getInstance(this).getexamplevideo(false);
		ok_btn = (Button) findViewById(R.id.ok_btn);
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards against a press before the reply arrives or when the reply holds no
				// videos.
				if (list != null && list.size() > 0) {
					// Only the first video is played.
					Video v1 = (Video) list.get(0);
					Intent intent = new Intent(ExampleActivity.this,
							VideoActivity.class);
					intent.putExtra("url", v1.getVideourl());
					startActivity(intent);
				}
			}

		});
		backButton = (RelativeLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("拍摄小贴士");
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Stores the list without touching any views; other events go to the base class only.
		if (event instanceof GetexamplevideoResponse) {
			GetexamplevideoResponse mGetexamplevideoResponse = (GetexamplevideoResponse) event;
			list = mGetexamplevideoResponse.getList();
		}
		
	}

}
