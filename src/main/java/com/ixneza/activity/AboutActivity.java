/*
 * Shows the about screen: a version label, plus a list whose rows open the agreement, disclaimer
 * and contact screens or start a version check. The check goes out through
 * HttpImpl.VersionInfoGet, and its answer arrives in onEventMainThread. When the answer names a
 * newer version, that handler saves it under the "new_version" preference, may replace
 * WebServiceUrl.DOWNLOADAPK_URL, and opens the update dialog built by showDialog. setListView
 * reads that saved preference, so the fourth row shows the new-version hint only once the activity
 * is created again. The service bound in onCreate is unbound in onDestroy.
 */
package com.ixneza.activity;

import com.ixneza.ui.setting.about.DisclaimerActivity;
import com.ixneza.ui.setting.about.UseAgreementActivity;
import com.ixneza.ui.base.BaseActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneza.ui.setting.about.StringAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ServiceListener;
import com.ixneza.protocol.response.VersionInfoGetResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.widget.MyListView;

public class AboutActivity extends BaseActivity {
	/**
	 *  关于信息
	 */
	private static final String TAG = "AboutActivity";  
	
	private TextView 	versionTextView;	//  版本名称
	private ListView	listView;			//  Listview对象
	private String[]	about_array;		//  关于选项列表
	
	private Dialog dialog ;
	
	private MyAdapter mAdapter;
	
	private AppService mAppService = null;
	/**
	 * Stays null unless the saved server version sorts after the current one. While it is null or
	 * empty, the adapter leaves the hint view of row 3 untouched.
	 */
	private String findVersion;  //发现新版本的提示文字
	private String currentVersion;  //当前版本号
	private String webversion;  //服务器版本号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout, service binding and list are set up on every creation, including after a restore.
		{
			setContentView(R.layout.activity_about);
			
			bindService();
			// The listener registered here stores the AppService passed to getService in
			// mAppService.
			initData();
			
			versionTextView = (TextView) findViewById(R.id.versionName);  //展示版本名称 例如V1.0.19
			// Prefixes the application's version name with "V", so version name 1.0.19 is shown as
			// "V1.0.19".
			versionTextView.setText("V"+XtApplication.getInstance().getVersionName());
			
			findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			((TextView)findViewById(R.id.title)).setText("关于");
			
			setListView();
		}
	}

	
	private void initData() {
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
	}

	
	/**
	 *  设置列表信息
	 */
	private void setListView() {
		
		about_array = getResources().getStringArray(R.array.about_array);
		mAdapter = new MyAdapter(this);
		// This is a plain String comparison, not a numeric one. Current "1.0.19" against saved
		// "1.0.20" differs first at '1' vs '2', so the result is negative and the hint is set.
		// With no saved value the default is "", and any non-empty current version compares
		// greater than "", so no hint is set.
		currentVersion = XtApplication.getInstance().getVersionName();
		webversion = PreferenceUtils.getPrefString(this, "new_version", "");
		
		if (currentVersion.compareTo(webversion)<0) {
			findVersion = " (发现新版本"+webversion+")";
		}
		
		listView = (ListView) findViewById(R.id.about_list);
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions follow the order of R.array.about_array. Position 3 is the
				// version-check row, the same index the adapter uses for the hint.
				switch (position) 
				{
					case 0 : 
						doStartActivity(UseAgreementActivity.class);
						break;
					case 1 : 
						doStartActivity(DisclaimerActivity.class);
						break;
					case 2 : 
						doStartActivity(ContactUsActivity.class);
						break;
					case 3 : {
								// onEventMainThread calls hideProgressDialog when either the
								// version response or a FailedEvent arrives.
								createDialog("正在检测版本，请稍候...");
						 		HttpImpl.getInstance(AboutActivity.this).VersionInfoGet(true);
							}
						break;
				}
			}
		});
	} 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the options menu has no entries of its own.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 *  列表列表适配器
	 * 
	 */
	protected class MyAdapter extends BaseAdapter{
		Context context;
		/**
		 * These two fields are overwritten on each getView call, so they only ever refer to the
		 * views of the row built last.
		 */
		TextView textView; //名称
		TextView versionTxt;//版本
		public MyAdapter(AboutActivity context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return about_array.length;
		}

		@Override
		public Object getItem(int position) {
			return about_array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row is inflated on every call and convertView is ignored. Because of this, no
			// row inherits the hint visibility set on another row.
			convertView = LayoutInflater.from(context).inflate(R.layout.about_item,parent,false);
			textView = (TextView) convertView.findViewById(R.id.about_TexT);
			versionTxt = (TextView) convertView.findViewById(R.id.obtion_text);
			
			textView.setText(about_array[position]);
			// Only row 3 gets the version text, and only when setListView computed a hint.
			if (position==3 && !TextUtils.isEmpty(findVersion)) {
				versionTxt.setText(findVersion);
				versionTxt.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
	}
	
	public void doStartActivity(Class<?> cls)
	{
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the binding made by bindService in onCreate.
		unbindService();
	}
	
	/**
	 * Builds and shows the update dialog. The title line uses newVersion, each ';'-separated part
	 * of comment becomes one list row, and an ismust value of 1 hides the cancel button, which
	 * leaves only the download action.
	 */
	private void showDialog(String newVersion,String comment, int ismust){
		View view = getLayoutInflater().inflate(R.layout.dialog_version_update, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();  
		WindowManager.LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is shown first. The full-width, wrap-height, centred attributes are then
		// applied to its window through setAttributes.
		dialog.show();
		
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		int heightPixels = dm.heightPixels;
		//  设置宽度  
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		//  设置高度  
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		 
		// 设置显示位置  
		window.setGravity(Gravity.CENTER);
		// 设置生效  
		window.setAttributes(wl);
		
		TextView version = (TextView) view.findViewById(R.id.versionText);
		version.setText("一见招聘V"+newVersion+"版本正式上线，惊喜，等你发现！");
		
		MyListView listView = (MyListView) view.findViewById(R.id.commentList);
		ScrollView mScrollview = (ScrollView) view.findViewById(R.id.mScrollView);
		
		// With no comment text, the whole scrolling notes area is hidden.
		if(TextUtils.isEmpty(comment))
		{
			mScrollview.setVisibility(View.GONE);
		} else {
			// For example, "Faster search;New chat" yields two rows, "Faster search" and "New
			// chat".
			String mDatalist[] = comment.split(";");
			if (mDatalist!=null && mDatalist.length>0)
			{
				listView.setVisibility(View.VISIBLE);
				StringAdapter mAdapter = new StringAdapter(AboutActivity.this, mDatalist);
				listView.setAdapter(mAdapter);
			} else
			{
				mScrollview.setVisibility(View.GONE);
			}
		}
		TextView mOkButton = (TextView) view.findViewById(R.id.okTxt);
		TextView mCancelBtn = (TextView) view.findViewById(R.id.cancelTxt);
		if (ismust ==1){   //强制升级
			mCancelBtn.setVisibility(View.GONE);
		}
		mOkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.cancel();

				// This reads the static download URL, which onEventMainThread may just have
				// replaced with the module path from the server.
				Uri uri = Uri.parse(WebServiceUrl.DOWNLOADAPK_URL.trim());
                if (TextUtils.isEmpty(uri.getPath())) {
                	T.showShort("抱歉，下载地址不正确，暂时无法更新！");
                } else {
                	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	                // The about screen starts the viewer and closes only when some activity can
	                // handle the ACTION_VIEW intent. Otherwise nothing happens after the dialog is
	                // cancelled.
	                if (intent.resolveActivity(getPackageManager()) != null) {      
	                    startActivity(intent);
	                    finish();  
	                }
                }
			}

		});
		
		mCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	@Override
	public void onEventMainThread(Object event)
	{
		super.onEventMainThread(event);
		if (event instanceof VersionInfoGetResponse)
		{
			hideProgressDialog();
			
			VersionInfoGetResponse response = (VersionInfoGetResponse)event;
	    	// Code 0 means success. Any other code only shows the failure toast.
	    	if (response.getCode()==0)
	    	{
     			String newVersion = response.getVersionno();
		    	// CommonUtil.checkVersion decides whether newVersion counts as newer. Only then is
		    	// the version saved and the dialog shown.
		    	if (CommonUtil.checkVersion(newVersion)){
		    		String downloadUrl = response.getModulepath();
		    		// Saving it here is what lets setListView show the row-3 hint the next time
		    		// this activity is created.
		    		PreferenceUtils.setPrefString(this, "new_version", newVersion);
		    		
		    		if (!TextUtils.isEmpty(downloadUrl))
		    		{
		    			// This overwrites a static field, so every later reader of DOWNLOADAPK_URL
		    			// gets the server-provided path. An empty path keeps the previous URL.
		    			WebServiceUrl.DOWNLOADAPK_URL = downloadUrl;  //重新设置下载地址
		    		}
		    		showDialog(newVersion, response.getComments(), response.getIsmust());
		    	} else {
					T.showShort(this, "当前版本为最新版本！");
				}
	    	}else {
				T.showShort(this, "获取版本信息失败！");
			}
			
		}
		if (event instanceof FailedEvent)
		{
	    	hideProgressDialog();
			FailedEvent failedEvent = (FailedEvent) event;  
			// Only failure type 6 shows a toast. Other types just close the progress dialog.
			switch (failedEvent.getType()) {
				case 6:
			    	T.showShort(this, "获取版本信息失败！");
					break;
			}
		}
	}
	
}
