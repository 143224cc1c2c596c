/*
 * Runs one screen for creating a new group or editing an existing one, with a name, a description,
 * a city picked through province and city wheels, up to five selected tags and an optional
 * recorded video. A new group first gets a public chat group on a background thread, which reports
 * to mHandler. mHandler then uploads the local video through the bound service or sends the circle
 * straight to HttpImpl. Server replies and upload progress come back through onEventMainThread,
 * which turns a finished upload into the create or update request. A recording from the Qupai SDK
 * is moved into app folders on WorkerThread, and mEndHandler then shows it and builds the upload
 * record. The shared state is vid, videoPath, videoUrl and groupid, plus tagList and checkMap,
 * which are kept in step by position.
 */
package com.ixneza.activity_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.easemob.exceptions.EaseMobException;
import com.google.common.io.Files;
import com.hx.im.GroupManager;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ServiceListener;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.CreatecircleResponse;
import com.ixneza.protocol.response.DeletepvResponse;
import com.ixneza.protocol.response.HttpUploadEvent;
import com.ixneza.protocol.response.UpdateCircleResponse;
import com.ixneza.protocol.response.UploadProgressEvent;
import com.ixneza.qupai.AppGlobalSetting;
import com.ixneza.qupai.MemorySpaceCheck;
import com.ixneza.qupai.RecordResult;
import com.ixneza.service.AppService;
import com.ixneza.sql.utils.CityCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.MyTextView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.WAutoLabel;
import com.ixneza.widget.selftimeview.AddressData;
import com.ixneza.widget.selftimeview.OnWheelChangedListener;
import com.ixneza.widget.selftimeview.OnesPopWindow;
import com.ixneza.widget.selftimeview.WheelView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateGroupActivity extends BaseActivity implements View.OnClickListener, WAutoLabel.OnTagClickListener {

	private static final int RECORED_VIDEO = 10;
	/**
	 * Values for msg.what in mHandler. createPublicGroup sends the two group results, and the same
	 * switch also reads the upload codes and a percent in arg1.
	 */
	private static final int CREATE_GROUP_SUCCESS = 0;
	private static final int CREATE_GROUP_FAILED = 1;
	private static final int UPLOAD_VIDEO_SUCCESS = 2;
	private static final int UPLOAD_VIDEO_FAILED = 3;
	private static final int UPLOAD_PREOGRESS = 4;
	/**
	 * Longest description allowed. Both the LengthFilter and the afterTextChanged trim in initView
	 * enforce it.
	 */
	private static int allowCount = 80;

	private Button addVideoBtn, saveBtn;
	private ImageView videoImg, playImg;
	private TextView mStateTxt, mPercentTxt, provinceTxt, cityTxt;
	private EditText nameEdit, descripEdit, newtagEdit;
	private LinearLayout deleteLayout;
	private RelativeLayout progressLayout, videoLayout;
	private WAutoLabel grouptagLabel;
	/**
	 * tagArray holds the default tags from resources. tagList holds what the label widget shows:
	 * the defaults, then custom tags, then a final "+". checkMap maps each position except "+" to
	 * whether it is selected.
	 */
	private String[] tagArray;
	private List<String> tagList = new ArrayList<String>();
	private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	private String userid;
	private OnesPopWindow onesPopWindow;
	private String province;
	private String city;
	private String[] provinceArray;
	private List<String> provinceList = new ArrayList<String>();
	private int _index = 0;
	/**
	 * Row 0 of AddressData.CITIES is only a starting list. initView or setCityText replaces it
	 * once a province is known.
	 */
	private String[] cityStrs = AddressData.CITIES[_index];
	private CityCacheUtil cityUtil = null;
	private Intent intent;
	/**
	 * An empty string means no value. videoPath is the local file of a new recording, videoUrl and
	 * videoimgurl are the saved remote video, and vid is the id that upload events are matched
	 * against.
	 */
	private String videoUrl = "";
	private String videoimgurl = "";
	private String videoPath = "";
	private String name = "";
	private String content;
	private String tagLable = "";
	private String vid = "";
	private Dialog dialog;
	private HashMap<String, Object> map;
	private AppService mAppService;
	private String groupid;
	private boolean isEdit = false;
	private String[] currentTag;
	/**
	 * Upload record for the latest recording, built in mEndHandler and handed to the service when
	 * the group is saved.
	 */
	private UploadShowInfo info;
	private MyTextView mProgressbar;

	/**
	 * Positions in currentTag that matched a default tag. The second loop of initTagLabel uses
	 * them to tell saved custom tags apart.
	 */
	private List<Integer> obtionIndex = new ArrayList<Integer>();
	/**
	 * addTag is the saved custom tags joined with ";", and addArray starts from it.
	 */
	private StringBuilder addArray = new StringBuilder();
	private String addTag = "";
	private String thumbImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_group);
		// getData must run before initView, because initView reads name, city, content, videoUrl
		// and currentTag.
		getData();
		initView();
	}

	private void getData() {
		// The service comes back through the listener. mAppService stays null until it does, and
		// the upload paths call it.
		bindService();
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
		userid = XtApplication.getInstance().getUserid();
		cityUtil = CityCacheUtil.getInstance(this);
		provinceList = cityUtil.getAllProvince();
		provinceArray = provinceList.toArray(new String[provinceList.size()]);
		Bundle bundle = getIntent().getExtras();
		// Without extras, or when "edit" is false, the screen starts empty for a new group.
		// Missing string keys come back as null, which the later TextUtils.isEmpty checks handle.
		if (bundle != null) {
			isEdit = bundle.getBoolean("edit", false);
			if (isEdit) {
				groupid = bundle.getString("id");
				vid = bundle.getString("vid");
				name = bundle.getString("name");
				content = bundle.getString("content");
				videoUrl = bundle.getString("videourl");
				videoimgurl = bundle.getString("imgurl");
				tagLable = bundle.getString("tag");
				// Array of the saved tags that initTagLabel compares with the defaults to restore
				// selections.
				currentTag = CommonUtil.getArray(tagLable);
				city = bundle.getString("city");
				
			}

		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		addVideoBtn = (Button) findViewById(R.id.addVideoBtn);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		nameEdit = (EditText) findViewById(R.id.gNameEdit);
		descripEdit = (EditText) findViewById(R.id.descriptionEdit);
		provinceTxt = (TextView) findViewById(R.id.provinceTxt);
		cityTxt = (TextView) findViewById(R.id.cityTxt);
		grouptagLabel = (WAutoLabel) findViewById(R.id.groupTagLabel);
		videoLayout = (RelativeLayout) findViewById(R.id.gVideoLayout);
		deleteLayout = (LinearLayout) findViewById(R.id.deleteLayout);
		videoImg = (ImageView) findViewById(R.id.mainImageView);
		playImg = (ImageView) findViewById(R.id.playImageView);

		addVideoBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		provinceTxt.setOnClickListener(this);
		cityTxt.setOnClickListener(this);
		mProgressbar = (MyTextView) findViewById(R.id.gProgressbar);
		mPercentTxt = (TextView) findViewById(R.id.gPercentTxt);
		progressLayout = (RelativeLayout) findViewById(R.id.progressLayout);

		initTagLabel();

		nameEdit.setText(name);
		// 城市没有对应省份时，省份栏直接显示城市并隐藏城市栏
		if (TextUtils.isEmpty(city)) {
			cityTxt.setText("请选择");
		} else {
			cityTxt.setText(city);
			// If a province is found, cityStrs is loaded with that province's cities so the city
			// wheel opens on the right list.
			province = cityUtil.getProvinceFromCity(city);
			if (TextUtils.isEmpty(province)) {
				provinceTxt.setText(city);
				cityTxt.setVisibility(View.GONE);
			} else {
				provinceTxt.setText(province);
				List<String> list = cityUtil.getCityFromProvice(province);
				cityStrs = list.toArray(new String[list.size()]);
			}
		}

		// Only edit mode with a saved remote video shows the preview. It draws the thumbnail from
		// videoimgurl with a color filter over it.
		if (isEdit && !TextUtils.isEmpty(videoUrl)) {
			addVideoBtn.setVisibility(View.GONE);
			videoLayout.setVisibility(View.VISIBLE);
			playImg.setVisibility(View.VISIBLE);
			deleteLayout.setVisibility(View.VISIBLE);

			videoImg.setColorFilter(getResources().getColor(
					R.color.filter_color));
			ImageUtil.setThumbnailView(videoimgurl, videoImg, this,
					ImageUtil.callback2, false,R.drawable.pic2);
		}

		// The filter stops typing past allowCount. The watcher below also cuts longer text, for
		// example 85 characters down to 80.
		descripEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				allowCount) });
		if (!TextUtils.isEmpty(content)) {
			descripEdit.setText(content);
			// Puts the cursor at the end of the restored text.
			descripEdit.setSelection(content.length());
		}

		descripEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				if (!temp.isEmpty() && temp.length() > allowCount) {
					s.delete(allowCount, temp.length());
				}
			}
		});
	}

	private void initTagLabel() {
		// The defaults go to the widget twice: setLabelArray gets the plain array, and
		// initLabelArray at the end gets the full list with the selection map.
		tagArray = getResources().getStringArray(R.array.group_bright_array);
		grouptagLabel.setOnTagClickListener(this);
		WAutoLabel.setTagMaxsize(tagArray.length + 5);
		grouptagLabel.setLabelArray(tagArray);

		// Every default starts unselected, so checkMap.get never returns null for a default
		// position.
		for (int i = 0; i < tagArray.length; i++) {
			checkMap.put(i, false);
		}

		// Marks each default that also appears in currentTag and records where it sat in
		// currentTag. For defaults [A,B,C] and saved tags [B,X], position 1 is selected and
		// obtionIndex becomes [0].
		for (int i = 0; i < tagArray.length; i++) {
			tagList.add(tagArray[i]);
			if (currentTag != null && currentTag.length > 0) {
				for (int j = 0; j < currentTag.length; j++) {
					if (tagList.get(i).equals(currentTag[j])) {
						checkMap.put(i, true);
						obtionIndex.add(j);
					}
				}
			}
		}

		if (currentTag != null && currentTag.length > 0) {
			StringBuilder builder = new StringBuilder();
			boolean isEqual = false;
			// Any saved tag whose position is not in obtionIndex is a custom tag and is appended
			// selected. In the example, X becomes position 3 with checkMap 3 true and addTag "X".
			// If obtionIndex is empty, isEqual stays false and every saved tag is treated as
			// custom.
			for (int i = 0; i < currentTag.length; i++) {
				for (int j = 0; j < obtionIndex.size(); j++) {
					if (i == obtionIndex.get(j)) {
						isEqual = true;
						break;
					} else {
						isEqual = false;
					}
				}
				if (!isEqual) { // 如果不属于默认选项；
					if (TextUtils.isEmpty(builder.toString())) {
						builder.append(currentTag[i]);
					} else {
						builder.append(";" + currentTag[i]);
					}

					tagList.add(currentTag[i]);
					checkMap.put(tagList.size() - 1, true);
				}
			}

			String builderStr = builder.toString();
			if (!TextUtils.isEmpty(builderStr) && !builderStr.equals(addTag)) {
				addTag = builderStr.toString();
			}
		}

		addArray.append(addTag);

		// The "+" entry is always last and has no checkMap entry, so getSelectedItems never counts
		// it. tagClickListener opens the add-tag dialog when it is clicked.
		tagList.add("+");
		grouptagLabel.initLabelArray(tagList, checkMap);
 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	}

	/**
	 * Builds the add-tag dialog at full width and half the screen height. The attributes are set
	 * after show(). Its OK button goes to onClick through the saveButton id, which reads
	 * newtagEdit and dialog.
	 */
	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_addtag_layout,
				null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHight = dm.heightPixels;

		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = screenHight / 2;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);

		newtagEdit = (EditText) view.findViewById(R.id.newtag);
		newtagEdit.setHint("圈子亮点（最多输入5个字");
		Button mOkButton = (Button) view.findViewById(R.id.saveButton);
		Button mCancelBtn = (Button) view.findViewById(R.id.buttonCancel);
		mOkButton.setOnClickListener(this);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Exact, case-sensitive match against every displayed entry, so "+" itself is refused as a tag
	 * name.
	 */
	public boolean isExistTag(String newtag) {
		boolean z = false;
		for (int i = 0; i < tagList.size(); i++) {
			if (tagList.get(i).equals(newtag)) {
				z = true;
			}
		}

		return z;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveBtn:
			// Saving needs a logged-in user. Without a userid only the login dialog appears.
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				return;
			} else {
				submitCircleInfo();
			}
			break;
 
		case R.id.addVideoBtn:
			MemorySpaceCheck.getAvailableSize(this.getExternalCacheDir()
					.getAbsolutePath());
			// 可用空间不超过100MB时不允许录制
			if (MemorySpaceCheck.getAvailableSize(this.getExternalCacheDir()
					.getAbsolutePath()) <= 1024 * 1024 * 100) {
				T.showShort("存储空间不足,建议先清理下手机存储空间!");
				break;
			}
			AppGlobalSetting sp = new AppGlobalSetting(getApplicationContext());
			// The guide flag defaults to true and is stored as false once the record page has
			// opened. Request code 10001 must match the case in onActivityResult.
			Boolean isGuideShow = sp
					.getBooleanGlobalItem(
							"Qupai_has_video_exist_in_user_list_pref",
							true);
			QupaiService qupaiService = AlibabaSDK
					.getService(QupaiService.class);
			if (qupaiService == null) {
				Toast.makeText(this, "视频插件没有初始化!", Toast.LENGTH_LONG).show();
				return;
			}
			// 调用SDK的录制
			qupaiService.showRecordPage(this, 10001, isGuideShow);
			sp.saveGlobalConfigItem(
					"Qupai_has_video_exist_in_user_list_pref",
					false);

			break;
		case R.id.gVideoLayout: // 做播放
			// Only a local recording can be played. Tapping the preview of a remote-only video in
			// edit mode does nothing.
			if (!TextUtils.isEmpty(videoPath)) {
				intent = new Intent(this, VideoActivity.class);
				intent.putExtra("videoPath", videoPath);
				startActivity(intent);
			}
			break;
		case R.id.provinceTxt:
			// Type 0 makes the wheel a province picker and type 1 a city picker, as
			// SelectCityWindow handles them.
			SelectCityWindow(provinceTxt, provinceArray, 0);
			break;
		case R.id.cityTxt:
			SelectCityWindow(cityTxt, cityStrs, 1);
			break;

		case R.id.saveButton:
			// Empty or duplicate names are refused. Otherwise the new tag goes in unselected just
			// before "+". For example, [A,B,C,+] becomes [A,B,C,New,+] with checkMap 3 set to
			// false.
			String newtag = newtagEdit.getText().toString();
			if (TextUtils.isEmpty(newtag)) {
				T.showShort(this, "标签不能为空！");
			} else if (isExistTag(newtag)) {
				T.showShort(this, "对不起，该标签已存在！");
			} else {
				hideKeyBoard(newtagEdit);
				dialog.dismiss();

				tagList.remove(tagList.size() - 1);
				tagList.add(newtag);
				checkMap.put(tagList.size() - 1, false);
				tagList.add("+");
				if (TextUtils.isEmpty(addArray)) {
					addArray.append(addTag);
				}else {
					addArray.append(";"+newtag);
				}
				// The widget is given the whole list again so the new label appears.
				grouptagLabel.initLabelArray(tagList, checkMap);
			}
			break;
			
		case R.id.deleteLayout: // 删除视频;
			 
			final QuitDialog dialogs = new QuitDialog();
			dialogs.show(CreateGroupActivity.this, "视频删除后无法恢复，确认是否删除？",
					new QuitDialog.ResultLIstener() {
						@Override
						public void OK() {
							dialogs.dismiss();

							// The id is captured before vid is cleared so that deletepv still gets
							// it. A new local recording is deleted only locally; otherwise edit
							// mode deletes the saved video on the server.
							String deletedVid = vid;
							vid = "";
							videoUrl = "";
							videoimgurl ="";
							
							// A local recording takes priority and only its files are removed. The
							// server delete runs only in edit mode when no local file is set. Its
							// result arrives as DeletepvResponse.
							if (!TextUtils.isEmpty(videoPath)) {
								CommonUtil.deletefile(videoPath);
								CommonUtil.deletefile(thumbImg);
								videoPath = "";
							} else if (isEdit) {
								HttpImpl.getInstance(getApplicationContext())
										.deletepv(userid, deletedVid, true);
							}

							videoLayout.setVisibility(View.GONE);
							addVideoBtn.setVisibility(View.VISIBLE);

						}

						@Override
						public void Cancel() {
							dialogs.dismiss();
						}
					});

			break;
		}
	}

	/**
	 * Posts through mHandler so the work runs on the main thread. arg1 carries a value such as the
	 * percent for UPLOAD_PREOGRESS.
	 */
	protected void sendMessage(int what, int arg1) {
		Message msg = mHandler.obtainMessage(what);
		msg.arg1 = arg1;
		mHandler.sendMessage(msg);
	}

	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and can touch
	 * views.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CREATE_GROUP_SUCCESS:
				// new File("") does not exist, so with no recording the circle is created
				// directly. With a local file, the upload goes first and its HttpUploadEvent later
				// sends the create.
				File file = new File(videoPath);
				if(file.exists()){
					List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();
 
					list.add(info);
					mAppService.httpUploadVideoImage(list, 2);
				}else{
					createDialog();
					HttpImpl.getInstance(getApplicationContext())
					.createCircle(
							getHashMap(),
							true);
				}
				
				break;
			case CREATE_GROUP_FAILED:
				T.showShort("创建圈主失败！");
				break;

			case UPLOAD_VIDEO_SUCCESS:
				T.showShort("视频上传成功！");
				// isEdit chooses update or create. The map is built after the upload, so it holds
				// the current video fields.
				createDialog();
				map = getHashMap();
				if (isEdit) {

					HttpImpl.getInstance(getApplicationContext())
							.updateCircle(
									map,
									true);

				} else {
					HttpImpl.getInstance(getApplicationContext())
							.createCircle(
									map,
									true);
				}

				break;

			case UPLOAD_VIDEO_FAILED:
				T.showShort("视频上传失败,请重新上传！");
				break;

			case UPLOAD_PREOGRESS:
				int percent = msg.arg1;
				progressLayout.setVisibility(View.VISIBLE);
				mProgressbar.setTextProgress(percent);
				mPercentTxt.setText(percent + "%");
				break;

			}
		}

	};
   /**
    * Created in onActivityResult and dismissed and cleared by mEndHandler once WorkerThread
    * reports.
    */
   private ProgressDialog  progressDialog = null;
   
   /**
    * Gets WorkerThread's result: what 0 means a move failed, what 1 carries the map of paths and
    * the guid.
    */
   private Handler mEndHandler = new Handler()
   {
       public void handleMessage(Message msg)
       {
           super.handleMessage(msg);
           progressDialog.dismiss();
           progressDialog = null;
           switch (msg.what)
           {
               case 0:
                   Toast.makeText(CreateGroupActivity.this, "拷贝失败", Toast.LENGTH_LONG).show();
                   break;
               case 1:
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				Intent data = (Intent) map.get("data");
				String videopath = (String) map.get("videopath");
				String thumbPath = (String) map.get("thumbPath");
				String guid = (String) map.get("guid");

				// The size stays 0 if the moved file is missing.
				long videoSize = 0;
				File file = new File(videopath);
				if (file.exists()) {
					videoSize = file.length();
				}

				// Record for the upload, with the guid as its id. vid is set to the same guid
				// below, so later HttpUploadEvent and UploadProgressEvent for this file match it.
				UploadShowInfo info = new UploadShowInfo();
				info.setType(2);
				info.setMid(userid);
				info.setId(guid);
				info.setFiletype(1); // 视频
				info.setFilepath(videopath);
				info.setFilesize(videoSize);
				info.setThumbpath(thumbPath);
				info.setCompletesize(0L);
				info.setState(0);
				CreateGroupActivity.this.info = info;

				addVideoBtn.setVisibility(View.GONE);
				videoLayout.setVisibility(View.VISIBLE);
				playImg.setVisibility(View.VISIBLE);
				deleteLayout.setVisibility(View.VISIBLE);
				// Switches the screen to the new local video, which replaces any remote one on the
				// next save.
				videoPath = info.getFilepath();
				thumbImg = thumbPath;
				vid = info.getId();

				videoImg.setImageBitmap(ImageUtil
						.getImageFromLocal(thumbPath));
                   break;
           }
       }
   };
    
	// 将录制好的视频和缩略图移动到应用目录
	private class WorkerThread extends Thread implements Runnable {
		/**
		 * Values from onActivityResult: the SDK result intent, the target paths and the guid.
		 */
		private Intent data;
		private String videopath;
		private String thumbPath;
		private String guid;

		public WorkerThread(Intent data, String videopath, String thumbPath,String guid) {
			this.data = data;
			this.videopath = videopath;
			this.thumbPath = thumbPath;
			this.guid = guid;
		}

		@Override
		public void run() {
			
			// Reads where the SDK left the recording. Only the first thumbnail is used.
			RecordResult result = new RecordResult(data);
			String videoPath = result.getPath();
			String[] thum = result.getThumbnail();
			
			try {
				// Guava's Files.move renames the file, or copies and then deletes it. If the
				// thumbnail move throws after the video has moved, the failure message is still
				// sent. The SDK draft is deleted only when both moves succeed.
				Files.move(new File(videoPath), new File(videopath));
				Files.move(new File(thum[0]), new File(thumbPath));
				
				
				QupaiService qupaiService = AlibabaSDK
						.getService(QupaiService.class);
				qupaiService.deleteDraft(getApplicationContext(), data);
				
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("data", data);
				map.put("videopath", videopath);
				map.put("thumbPath", thumbPath);
				map.put("guid", guid);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = map;
				mEndHandler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				
				Message msg = new Message();
				msg.what = 0;
				mEndHandler.sendMessage(msg);
			}

		}
	}

	/**
	 * Runs off the main thread. On success groupid holds the new chat group id, and getHashMap
	 * later sends it as "id" before CREATE_GROUP_SUCCESS continues the save.
	 */
	private void createPublicGroup(final String groupname) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					groupid = GroupManager.createPublicGroup(groupname);
					mHandler.sendEmptyMessage(CREATE_GROUP_SUCCESS);
				} catch (EaseMobException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(CREATE_GROUP_FAILED);
				}
			}
		}).start();
	}
	
	/**
	 * Used when the server refuses a new circle, to remove the chat group that createPublicGroup
	 * made. Errors are only printed.
	 */
	private void deleteGroup() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GroupManager.exitAndDeleteGroup(groupid); // 解散群
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Name, city and description are required, but tags are not. A new group starts with the chat
	 * group step. An edit either uploads the local video along with the form map, or sends the
	 * update directly.
	 */
	private void submitCircleInfo() {
		name = nameEdit.getText().toString();
		content = descripEdit.getText().toString();
		tagLable = getStringLable();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(city)
				|| TextUtils.isEmpty(content)) {
			T.showShort("圈子名称、城市、简介请填写完整！");
		} else {
			if (!isEdit) {
				createPublicGroup(name);
			} else {
				File file = new File(videoPath);
				if(file.exists()){
					List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();

					list.add(info);
					mAppService.httpUploadVideoImage(list, getHashMap());
				}else{
					createDialog();
					map = getHashMap();
					
					HttpImpl.getInstance(CreateGroupActivity.this)
					.updateCircle(
							map,
							true);
				}
 
			}
		}
	}
 
	/**
	 * Takes a copy of the current fields when called, so it must be built after videoUrl and
	 * videoimgurl are filled in from an upload. Unset fields such as a null groupid go in as null.
	 */
	private HashMap<String, Object> getHashMap() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("title", name);
		map.put("cotent", content);
		map.put("tag", tagLable);
		map.put("city", city);
		map.put("vid", vid);
		map.put("videourl", videoUrl);
		map.put("videoimg", videoimgurl);
		map.put("id", groupid);
		return map;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (data == null)
				return;
			
			switch (requestCode) {
			case 10001:
				{
					if (data != null) {
						String guid = UUIDGenerator.getUUID();
						String mVecordFilePath = XtApplication.getInstance().getVideoDir(this.userid) + File.separator  + guid + "_a.mp4";
				        String mThumbPath = XtApplication.getInstance().getVideoImageDir() + File.separator  + guid + "_a.jpg";
				        progressDialog = new ProgressDialog(this);
				        progressDialog.setCancelable(false);
				        progressDialog.show();
				        progressDialog.setContentView(R.layout.handvideo_progress);
				        new WorkerThread(data, mVecordFilePath, mThumbPath,guid).start();
				       
					}
				}
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Two passes over keys 0 to size-1, first to count and then to fill. For checkMap
	 * {0:false,1:true,2:false,3:true} it returns [1,3]. Keys are contiguous because every position
	 * except the trailing "+" gets an entry.
	 */
	public int[] getSelectedItems() {
		int[] result;

		if (checkMap == null || checkMap.size() == 0) {
			result = new int[0];
			return result;
		}

		int size = checkMap.size();
		int counter = 0;

		for (int i = 0; i < size; i++) {
			if (checkMap.get(i) == true) {
				counter++;
			}
		}

		result = new int[counter];

		for (int i = 0, index = 0; i < size; i++) {
			if (checkMap.get(i) == true) {
				result[index++] = i;
			}
		}

		return result;
	}

	/**
	 * Joins the selected tag texts in list order with ";", for example "B;X". It returns an empty
	 * string when nothing is selected.
	 */
	private String getStringLable() {
		int[] index = getSelectedItems();
		StringBuilder builder = new StringBuilder();
		if (index.length == 1) {
			builder.append(tagList.get(index[0]));
		} else if (index.length > 1) {
			builder.append(tagList.get(index[0]));
			for (int i = 1; i < index.length; i++) {
				builder.append(";" + tagList.get(index[i]));
			}
		}

		return builder.toString();
	}

	/**
	 * Deselecting always works. Selecting is refused once five tags are already selected.
	 */
	private void checkTag(int position, TextView text) {
		int padding = getResources().getDimensionPixelSize(
				R.dimen.widget_size_5);
		if (checkMap.get(position)) {
			checkMap.put(position, false);
			text.setBackgroundResource(R.drawable.corner_lable_normal);
			text.setTextColor(getResources().getColor(R.color.text_lable));
			text.setPadding(padding, padding / 3, padding, padding / 3);
		} else {
			int[] index = getSelectedItems();
			if (index.length >= 5) {
				T.showShort(this, "对不起，您最多可选五个标签！");
				return;
			} else {
				checkMap.put(position, true);
				text.setBackgroundResource(R.drawable.corner_lable_press);
				text.setTextColor(getResources().getColor(R.color.white));
				text.setPadding(padding, padding / 3, padding, padding / 3);
			}
		}

		// setBackgroundResource can replace padding with the drawable's own, so padding is set
		// again after every style change.
		text.setPadding(padding, padding / 3, padding, padding / 3);

	}

	/**
	 * Takes the first city of the province as the current city. With no cities, only names
	 * containing Taiwan, Hong Kong or Macau hide the city field and use the province name as the
	 * city. Any other empty result leaves city unchanged.
	 */
	private void setCityText(String provinceStr) {
		List<String> list = cityUtil.getCityFromProvice(provinceStr);
		if (list != null && list.size() > 0) {
			cityTxt.setVisibility(View.VISIBLE);
			cityStrs = list.toArray(new String[list.size()]);
			cityTxt.setText(cityStrs[0]);
			province = provinceStr;
			city = cityStrs[0];
		} else {
			if (provinceStr.contains("台湾") || provinceStr.contains("香港")
					|| provinceStr.contains("澳门")) {
				cityTxt.setVisibility(View.GONE);
				city = provinceStr;
			}
		}
	}

	/**
	 * The wheel opens on the text's current value. For the province wheel, names ending in 省 or 区
	 * load their cities, while names ending in 市 hide the city field and become the city. For
	 * example, 北京市 sets city to 北京市. Other endings only change the text.
	 */
	private void SelectCityWindow(final TextView textView, final String[] strs,
			final int type) {
		new OnesPopWindow(this).builder(strs)
				.setCancelable(true).setCanceledOnTouchOutside(true)
				.setCurrentStr(textView.getText().toString())
				.addOnWheelChangedListener(textView, new OnWheelChangedListener() {

					@Override
					public void onChanged(WheelView wheel, int oldValue,
							int newValue) {
						String str = strs[wheel.getCurrentItem()];
						if (type == 0) {
							if (str.endsWith("省") || str.endsWith("区")) {
								setCityText(str);
							} else if (str.endsWith("市")) {
								cityTxt.setVisibility(View.GONE);
								city = str;
							}
							textView.setText(str);
						} else if (type == 1) {
							textView.setText(str);
							city = str;
						}
					}
				}).show();

	}

	/**
	 * Required by WAutoLabel.OnTagClickListener. Nothing is done with typed label text.
	 */
	@Override
	public void getTextListener(String strLabel) {
	}

	@Override
	public void tagClickListener(int id) {
		if (tagList.get(id).equals("+")) {
			showDialog();
		} else {
			checkTag(id, grouptagLabel.getTextView(id));
		}
	}

	/**
	 * groupid is the id returned by the create response.
	 */
	private void toDetailsActivity() {
		intent = new Intent(this, GroupDetailActivity.class);
		intent.putExtra("id", groupid);
		intent.putExtra("userid", userid);
		startActivity(intent);
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Every event hides the progress dialog before it is handled.
		hideProgressDialog();

		if (event instanceof HttpUploadEvent) {
			HttpUploadEvent response = (HttpUploadEvent) event;
			// Only events for the current vid count, so uploads of other files are ignored.
			if (response.getId().equals(vid)) {
				if (response.getCode() == 0) {
					T.showShort("视频上传成功！");
					createDialog();
					videoUrl = response.getVideourl();
					videoimgurl = response.getImgurl();
					map = getHashMap();
					if (isEdit) {
						
						HttpImpl.getInstance(getApplicationContext())
								.updateCircle(
										map, true);
				
					} else {
						HttpImpl.getInstance(getApplicationContext())
								.createCircle(
										map, true);
				
					}

				} else {
					T.showShort("视频上传失败，请重新上传！");
				}

			}
		}

		if (event instanceof UploadProgressEvent) {
			UploadProgressEvent response = (UploadProgressEvent) event;
			if (response.getVid().equals(vid)) {
				int percent = response.getPercent();
				progressLayout.setVisibility(View.VISIBLE);
				mProgressbar.setTextProgress(percent);
				mPercentTxt.setText(percent + "%");
			}
		}

		if (event instanceof CreatecircleResponse) {
			CreatecircleResponse response = (CreatecircleResponse) event;
			switch (response.getCode()) {
			// When the server refuses a new circle, the chat group made earlier is removed as
			// well.
			case -1: // 创建圈子失败
				T.showShort("创建圈子失败！");
				deleteGroup();
				break;
			case -2: // 圈子名称重复
				T.showShort("圈子名称重复，创建失败！");
				deleteGroup();
				break;
			case 0:

				groupid = response.getId();
				T.showShort("创建圈子成功！");
				// On success the new circle's detail screen opens. This activity does not finish
				// here, unlike the update case.
				toDetailsActivity();

				break;

			}
		}

		if (event instanceof UpdateCircleResponse) {
			UpdateCircleResponse response = (UpdateCircleResponse) event;
			switch (response.getCode()) {
			case -1: // 修改信息失败
				T.showShort("修改信息失败！");
				break;
			case -2: // 圈子名称重复
				T.showShort("圈子名称重复，修改信息失败！");
				break;
			case 0:
				T.showShort("修改信息成功！");
				Intent intent = new Intent();
				// Returns RESULT_OK to the caller and closes the screen once an edit is saved.
				setResult(RESULT_OK, intent);
				finish();
				break;

			}
		}

		if (event instanceof DeletepvResponse) {
			DeletepvResponse response = (DeletepvResponse) event;
			if (response.getCode() == 0) {
				T.showShort("删除视频成功！");
			} else {
				T.showShort("删除视频失败！");
			}
		}

		if (event instanceof FailedEvent) {
			FailedEvent failedEvent = (FailedEvent) event;
			int msgType = failedEvent.getType();
			// Only the upload failure is filtered by vid. The other failure types show their
			// message whatever request they came from.
			switch (msgType) {
			case 105: // 上传视频
				if (failedEvent.getObject().equals(vid)) {
					T.showShort("上传视频异常！");
				}
				break;

			case 94:
				T.showShort("创建圈子异常！");
				break;

			case 95:
				T.showShort("修改圈子信息异常！");
				break;
			case 54:
				T.showShort("删除视频异常！");
				break;
			}
		}
	}
}
