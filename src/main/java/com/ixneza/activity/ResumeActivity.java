/*
 * Shows one of several resume pages passed in by the caller in a WebView and lets the user switch
 * between them from a dropdown list. onCreate finds the views and configures the WebView, then
 * copies the extras (eaid, the title and job name, and the "htmllist" URL list). Finally it calls
 * showWeb to load the entry at index current. The "more" button opens a PopupWindow listing the
 * URLs; picking one sets current and reloads.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.adpter.ResumeListAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;

import java.util.ArrayList;

/**
 * 
 * 简历页
 * 
 */
public class ResumeActivity extends BaseActivity implements OnClickListener {

	private WebView webview;
	private PopupWindow popupWindow;
	/**
	 * Index into urls of the page on screen; it starts at the first page and changes only when a
	 * row in the popup is picked.
	 */
	protected int current = 0;
	private TextView appName;
	private RelativeLayout backButton;
	private String eaid, appname;
	private ArrayList<String> urls = new ArrayList<String>();
	private Button resume_more;
	private View popview;
	private ListView mListView;
	private int pWidth;
	private TextView mJobName;
	private String jobname;
	private TextView mLoadTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume);
		// initializer must run before initData because initData writes into the title and job-name
		// views it looks up.
		initializer();
		initData();
		showWeb();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			eaid = bundle.getString("eaid");
			appname = bundle.getString("appname");
			jobname = bundle.getString("jobname");
			urls = bundle.getStringArrayList("htmllist");
			mJobName.setText(jobname);
			setAppName(appname);
		}
	}

	private void setAppName(String appname) {
		appName.setText(appname);
	}

	private void initializer() {
		webview = (WebView) findViewById(R.id.webview);
		appName = (TextView) findViewById(R.id.title);
		backButton = (RelativeLayout) findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		mLoadTv = (TextView) findViewById(R.id.resume_t);
		mJobName = (TextView) findViewById(R.id.resume_applyPost);
		resume_more = (Button) findViewById(R.id.resume_more);
		resume_more.setOnClickListener(this);
		// The page is zoomable and fitted to the screen width with the on-screen zoom buttons
		// hidden, and database, app cache and DOM storage are on.
		WebSettings webSettings = webview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		String databasePath = XtApplication.getInstance().getWebDataCache(eaid);
		webSettings.setDatabasePath(databasePath);
		webSettings.setAppCachePath(databasePath);
		// Cached content is used when present and the network only otherwise; both caches share
		// the path returned for eaid.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
	}

	protected void showPopupWindow(View view) {
		popview = LayoutInflater.from(this)
				.inflate(R.layout.more_resume, null);
		bindPopView();
		// The popup is 1.2 times the anchor's width, so a 100 px button gives a 120 px list.
		pWidth = (int) (view.getWidth() * 1.2);
		popupWindow = new PopupWindow(popview, pWidth, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		Drawable background = getResources().getDrawable(
				R.drawable.resume_list);
		// Alpha 230 of 255 leaves the list background slightly see-through.
		background.setAlpha(230);
		popupWindow.setBackgroundDrawable(background);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// The dropdown opens under the button, shifted 20 px to the left.
		popupWindow.showAsDropDown(view, -20, 0);
	}

	private void bindPopView() {
		mListView = (ListView) popview.findViewById(R.id.resume_list);
		mListView.setAdapter(new ResumeListAdapter(this, urls));
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position is used directly as the URL index, since the adapter is built
				// from the same urls list.
				current = position;
				showWeb();
				popupWindow.dismiss();
			}
		});
	}

	public void showWeb() {
		// With no "htmllist" extra, urls is null and the views are left as the layout defines
		// them.
		if (urls != null) {
			// An empty list hides the WebView and the "more" button and shows a no-resume message
			// instead.
			if (urls.size() == 0) {
				webview.setVisibility(View.INVISIBLE);
				mLoadTv.setText("暂无相关简历");
				mLoadTv.setVisibility(View.VISIBLE);
				resume_more.setVisibility(View.INVISIBLE);
			} else {
				resume_more.setVisibility(View.VISIBLE);
				mLoadTv.setVisibility(View.INVISIBLE);
				webview.setVisibility(View.VISIBLE);
				webview.loadUrl(urls.get(current));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.resume_more:
			showPopupWindow(resume_more);
			break;
		default:
			break;
		}
	}
}
