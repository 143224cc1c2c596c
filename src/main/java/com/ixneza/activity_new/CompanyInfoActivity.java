/*
 * Edits a company profile: the form is filled from a GetEnterprisePageResponse passed in the
 * launching intent or, failing that, fetched through HttpImpl and delivered to onEventMainThread,
 * after which setData fills the fields, the tag labels, the logo and the promo video. A new logo
 * goes camera or gallery → crop → onActivityResult, which saves the bitmap and sets
 * isUplogoChange, so saving first runs UpCompanyLogo and only then saveCompanyInfo. A recorded
 * video comes back with request code 5, is moved by WorkerThread, and mEndHandler builds videoinfo
 * from it. saveCompanyInfo then sends the form either through the bound AppService with that
 * video, or straight through HttpImpl. Tag state is shared by tagList and checkMap, which use the
 * same indices, and the "+" entry is kept at the end of tagList.
 */
package com.ixneza.activity_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.google.common.io.Files;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ProgressListener;
import com.ixneza.listener.ServiceListener;
import com.ixneza.net.util.CustomHttpURLConnection;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.EditEnterprisepageResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.protocol.response.HttpUploadEvent;
import com.ixneza.qupai.AppGlobalSetting;
import com.ixneza.qupai.RecordResult;
import com.ixneza.service.AppService;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.WAutoLabel;
import com.ixneza.widget.dialog.ActionSheetDialog;
import com.ixneza.widget.selftimeview.CityPopWindow;
import com.ixneza.widget.selftimeview.OnesPopWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import player.VideoPlayerActivity;

public class CompanyInfoActivity extends BaseActivity implements WAutoLabel.OnTagClickListener, View.OnClickListener {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; that method also
	 * handles the bare codes 9 (address picker) and 5 (video recording).
	 */
	private static final int PHOTO_REQUEST_CAMERA = 100;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 200;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 300;// 结果
	private static final int GOTO_EDIT_COMPANYINTRO = 1;

	private LoadingView mLoadingView;
	private TextView companyIndustryTxt;// 公司行业
	private EditText companyName;// 公司名称
	private EditText shortname;// 公司简称
	private TextView companyScale;// 公司规模
	private EditText companyAddress;// 公司地址
	private TextView city;// 所在城市
	private EditText companyWeb;// 公司网址
	private EditText companyPhone;// 公司电话
	private TextView companyinfoTxt;
	private ImageView LogoImg;
	private LinearLayout logoLayout;
	private ImageView deleteImage;
	private ImageView playImage;
	private ImageView videobgImage;

	private WAutoLabel tagLabel;
	private String[] tagArray;
	private String[] scaleArray;
	private String[] industryArray;
	/**
	 * Label texts in display order: preset tags first, then custom tags, then "+"; index i here is
	 * key i in checkMap.
	 */
	private List<String> tagList = new ArrayList<String>();
	/**
	 * Positions in currentTag that matched a preset tag, so the second pass can tell which saved
	 * tags are custom.
	 */
	private List<Integer> obtionIndex = new ArrayList<Integer>();
	private StringBuilder addArray = new StringBuilder();

	private EditText newtagEdit;
	/**
	 * Checked state per tagList index; the "+" entry has no key, so checkMap.size() equals
	 * tagList.size() - 1 after each rebuild.
	 */
	private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private Dialog dialog;
	/**
	 * Tags parsed from the server's companybright string; set only in setData, so it is still null
	 * when initView first builds the labels.
	 */
	private String[] currentTag;
	private String addTag = "";
	private String userid = "";

	private String companyNameStr = "";
	private String shortnameStr = "";
	private String cityStr = "";
	private String companyIndustryStr = "";
	private String companyAddressStr = "";// 公司地址
	private String companyScaleStr = "";// 公司规模
	private String tagLabelStr = "";// 公司标签
	private String companyWebStr = "";// 公司网址
	private String companyPhoneStr = "";// 公司电话
	private String companyaddress;
	private String latitude;
	private String longitude;
	HashMap<String, Object> map;

	/**
	 * Last loaded response; saveCompanyInfo also replaces it with one built from the form before
	 * validating.
	 */
	private GetEnterprisePageResponse mResponse = null;
	/**
	 * 1 locks the company name field in initData; any other value leaves it editable.
	 */
	private int isRz = 0;
	private String startCompanyName = "";
	private String cutFilePath = "";
	/**
	 * Set once a cropped logo is saved locally; it makes the save button upload the logo before
	 * saving the form.
	 */
	private boolean isUplogoChange = false;
	/**
	 * Must be true for saveCompanyInfo to submit; set by the intro editor's result or when the
	 * loaded response has a non-empty list.
	 */
	private boolean isCompanyIntro = false;
	private String videoid;// 视频id
	private String videoimg = "";// 视频捕捉图片
	private String videourl = "";// 视频路径
	private String videopath = "";
	private AppService mAppservie = null;
	private String thumbPath;// 缩略图

	@Override
	protected void onCreate(Bundle arg0) {
		// Binding comes first; mAppservie stays null until the listener receives the service, and
		// saveCompanyInfo uses it for video uploads.
		super.onCreate(arg0);
		setContentView(R.layout.activity_company_info);
		bindService();
		setServiceListener(new ServiceListener() {
			@Override
			public void getService(AppService mService) {
				mAppservie = mService;
			}
		});
		// initView must run before initData, because setData writes into these views and relies on
		// tagArray already being loaded.
		initView();
		initListener();
		initData();
	}

	/**
	 * Looks up the views and builds the first tag set; since currentTag is null here, the result
	 * is every preset tag unchecked plus a trailing "+".
	 */
	void initView() {
		((TextView) findViewById(R.id.title)).setText("公司信息");
		companyIndustryTxt = (TextView) findViewById(R.id.companyIndustryTxt);
		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		companyinfoTxt = (TextView) findViewById(R.id.companyinfoTxt);
		companyinfoTxt.setOnClickListener(this);
		LogoImg = (ImageView) findViewById(R.id.LogoImg);
		logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
		companyName = (EditText) findViewById(R.id.companyName);
		shortname = (EditText) findViewById(R.id.shortname);
		companyAddress = (EditText) findViewById(R.id.companyAddress);
		companyScale = (TextView) findViewById(R.id.companyScale);
		city = (TextView) findViewById(R.id.city);
		companyWeb = (EditText) findViewById(R.id.companyWeb);
		companyPhone = (EditText) findViewById(R.id.companyPhone);
		findViewById(R.id.videoLy).setOnClickListener(this);
		videobgImage = (ImageView) findViewById(R.id.img);
		deleteImage = (ImageView) findViewById(R.id.deleteImage);
		playImage = (ImageView) findViewById(R.id.play_btn);
		playImage.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		tagLabel = (WAutoLabel) findViewById(R.id.auto_label);
		tagLabel.setOnTagClickListener(this);

		// Preset tags; their indices 0..length-1 are also the first keys in checkMap.
		tagArray = getResources().getStringArray(R.array.company_bright_array);

		tagLabel.setLabelArray(tagArray);
		for (int i = 0; i < tagArray.length; i++) {
			checkMap.put(i, false);
		}
		for (int i = 0; i < tagArray.length; i++) {
			tagList.add(tagArray[i]);
			if (null != currentTag && currentTag.length > 1) {
				for (int j = 0; j < currentTag.length; j++) {
					if (tagList.get(i).equals(currentTag[j])) {
						checkMap.put(i, true);
						obtionIndex.add(j);
					}
				}
			}
		}

		// Saved tags not found among the presets are appended after them and marked checked, and
		// addTag collects them joined by ';'.
		if (null != currentTag && currentTag.length > 0) {
			StringBuilder builder = new StringBuilder();
			boolean isEqual = false;
			for (int i = 0; i < currentTag.length; i++) {
				for (int j = 0; j < obtionIndex.size(); j++) {
					if (i == obtionIndex.get(j)) {
						isEqual = true;
						break;
					} else {
						isEqual = false;
					}
				}
				if (!isEqual) {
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
		tagList.add("+");
		// The label widget is rebuilt from the list and the map together, so both must be changed
		// before each call.
		tagLabel.initLabelArray(tagList, checkMap);
	}

	/**
	 * Prepares the crop output path and the picker arrays, then loads data; when the intent has no
	 * extras, nothing is loaded or requested.
	 */
	private void initData() {

		String dir = XtApplication.getInstance().getCompanyDir();
		// The crop output file name comes from the time of opening, e.g. "20240101_120000.jpg" in
		// the company directory.
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		cutFilePath = dir + File.separator + timeStamp + ".jpg";

		scaleArray = getResources().getStringArray(R.array.companyscale_array);
		industryArray = getResources().getStringArray(R.array.industry_arrays);
		userid = XtApplication.getInstance().getUserid();
		if (getIntent().getExtras() != null) {
			isRz = getIntent().getExtras().getInt("isRz");
			if (isRz == 1) {
				companyName.setEnabled(false);
			} else {
				companyName.setEnabled(true);
			}
			// When a response was passed in, no request is made; otherwise the result arrives
			// later in onEventMainThread as a GetEnterprisePageResponse or as a FailedEvent of
			// type 34.
			mResponse = (GetEnterprisePageResponse) getIntent().getExtras().getSerializable("GetEnterprisePageResponse");
			if (mResponse != null) {
				setData(mResponse);
			} else {
				createDialog();
				HttpImpl.getInstance(this).getenterprisepage(userid, userid, "", true);
			}
		}
	}

	/**
	 * The back button asks for confirmation before finishing, the same as the hardware back key in
	 * onKeyDown.
	 */
	private void initListener() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final QuitDialog dlg = new QuitDialog();
				dlg.show(CompanyInfoActivity.this, "确认不保存信息就退出么？", new QuitDialog.ResultLIstener() {
					@Override
					public void OK() {
						dlg.dismiss();
						finish();
					}

					@Override
					public void Cancel() {
						dlg.dismiss();
					}
				});
			}
		});
		findViewById(R.id.save).setOnClickListener(this);
		logoLayout.setOnClickListener(this);
		companyIndustryTxt.setOnClickListener(this);
		companyScale.setOnClickListener(this);
		city.setOnClickListener(this);
	}

	/**
	 * Opens a wheel picker preset to the view's current text and writes the chosen string back
	 * into it; saveCompanyInfo later turns that text into an array index by exact string match.
	 */
	private void showOnesPopwindow(final TextView textView, String[] str) {
		new OnesPopWindow(this).builder(str).setCancelable(true).setCancelVisible().setCanceledOnTouchOutside(false).setCurrentStr(textView.getText().toString())
				.addOnWheelChangedListener(textView, new OnesPopWindow.OneWheelClickListener() {
					@Override
					public void oneWheelClick(String str) {
						textView.setText(str);
					}
				}).show();
	}

	/**
	 * Same pattern as the single-wheel picker, for city; the chosen text is written back into the
	 * view.
	 */
	public void showCitySelect(final TextView textView) {
		new CityPopWindow(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).setCurrentCity(textView.getText().toString())
				.addOnWheelChangedListener(textView, new CityPopWindow.CityWheelChangeListener() {
					@Override
					public void onChange(String str) {
						textView.setText(str);
					}
				}).show();
		hideKeyBoard(textView);
	}

	/**
	 * Reads the intro editor's success flag from the new intent; the label is set to the completed
	 * text whenever a non-null intent arrives.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		L.i("CompanyInfo", "onNewIntent");
		if (intent != null) {
			isCompanyIntro = intent.getBooleanExtra("isSuccess", false);
			companyinfoTxt.setText("已完善");
			L.i("CompanyInfo", "isCompanyIntro = " + isCompanyIntro);
		}

	}

	/**
	 * Hides the progress dialog for every event, then handles each event type on its own.
	 */
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof HttpUploadEvent) {
			HttpUploadEvent response = (HttpUploadEvent) event;
			// An upload result is accepted only when its id equals the guid given to videoinfo in
			// mEndHandler.
			if (response.getCode() == 0 && response.getId().equals(videoinfo.getId())) {
				T.showShort("宣传片上传成功！");
			}
		}
		if (event instanceof GetEnterprisePageResponse) {
			mResponse = (GetEnterprisePageResponse) event;
			// Code 0 fills the form; any other code hides the content and shows the loading view's
			// retry content.
			if (mResponse.getCode() == 0) {
				setData(mResponse);
				findViewById(R.id.contentView).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.contentView).setVisibility(View.GONE);
				mLoadingView.setConentVisible(true);
				T.showShort("获取公司信息失败");
			}
		}

		if (event instanceof EditEnterprisepageResponse) {
			EditEnterprisepageResponse response = (EditEnterprisepageResponse) event;
			// On success, a fresh page is requested and the app is marked as having a complete
			// company before the screen finishes; code -2 gets its own message.
			if (response.getCode() == 0) {
				T.showShort("公司信息编辑成功");
				HttpImpl.getInstance(this).getenterprisepage(userid, userid, "", true);
				XtApplication.getInstance().setCompleteCompany(true);
				finish();
			} else if (response.getCode() == -2) {
				T.showShort(this, "您不是管理员，无法修改信息！");
			} else {
				T.showShort(this, "公司编辑失败！");
			}
		}
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			// Per the inline notes, type 34 is the fetch request and type 35 is the edit request;
			// other types are ignored.
			switch (type) {
			case 34:// 获取公司信息
				T.showShort(this, "公司信息获取失败！");
				findViewById(R.id.contentView).setVisibility(View.GONE);
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
				break;
			case 35:// 编辑公司信息
				T.showShort(this, "公司信息编辑失败！");
				break;
			}
		}
	}

	/**
	 * Empty or literal "null" values show the placeholder "请选择"; saveCompanyInfo compares the city
	 * text with that same placeholder to tell an unset city.
	 */
	public void setViewText(TextView view, String content) {
		view.setText((TextUtils.isEmpty(content) || content.equals("null")) ? "请选择" : content);
	}

	/**
	 * For text inputs, empty or "null" becomes an empty field rather than the placeholder.
	 */
	public void setViewText(EditText view, String content) {
		view.setText((TextUtils.isEmpty(content) || content.equals("null")) ? "" : content);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any click is handled, so pickers and dialogs open with it
		// closed.
		hideKeyBoard(v);
		switch (v.getId()) {
		case R.id.logoLayout:
			ShowMyDialog();
			break;
		case R.id.companyScale:
			showOnesPopwindow(companyScale, scaleArray);
			break;
		case R.id.companyIndustryTxt:
			showOnesPopwindow(companyIndustryTxt, industryArray);
			break;
		case R.id.city:
			showCitySelect(city);
			break;
		case R.id.companyinfoTxt:
			// The intro editor gets the application's cached company info, not this screen's copy;
			// its result returns under GOTO_EDIT_COMPANYINTRO.
			mResponse = XtApplication.getInstance().getCompanyInfo();
			Intent intent = new Intent(this, CompanyIntroEditActivity.class);
			Bundle bundle = new Bundle();
			if (null != mResponse) {
				bundle.putSerializable("GetEnterprisePageResponse", mResponse);
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, GOTO_EDIT_COMPANYINTRO);
			break;
		case R.id.videoLy:
			AppGlobalSetting sp = new AppGlobalSetting(getApplicationContext());
			// The guide flag defaults to true and is set to false only after the recording page is
			// shown; the recording result comes back with request code 5.
			Boolean isGuideShow = sp.getBooleanGlobalItem("Qupai_has_video_exist_in_user_list_pref", true);
			QupaiManager.initQupaiService(1, 600);
			QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);
			if (null != qupaiService) {
				qupaiService.showRecordPage(CompanyInfoActivity.this, 5, isGuideShow);
				sp.saveGlobalConfigItem("Qupai_has_video_exist_in_user_list_pref", false);
			} else {
				T.showShort("视频插件没有初始化!");
			}
			break;
		case R.id.save:
			// With a new logo, UpCompanyLogo runs first and calls saveCompanyInfo only if the
			// upload succeeds.
			if (isUplogoChange) {
				UpCompanyLogo();
			} else {
				saveCompanyInfo();
			}
			break;
		// Handles the OK button of the dialog built in showDialog; empty or duplicate text keeps
		// the dialog open.
		case R.id.okButton:// 增加标签
			String newtag = newtagEdit.getText().toString();
			if (TextUtils.isEmpty(newtag)) {
				T.showShort(this, "标签不能为空！");
				return;
			}
			boolean isExisted = isExistTag(newtag);
			if (isExisted) {
				T.showShort(this, "对不起，该标签已存在！");
				return;
			}
			dialog.dismiss();
			// "+" is removed, the new tag appended unchecked, and "+" put back, so the indices
			// stay aligned: ["A","B","+"] plus "C" becomes ["A","B","C","+"] with checkMap gaining
			// 2 → false.
			tagList.remove(tagList.size() - 1);
			tagList.add(newtag);
			checkMap.put(tagList.size() - 1, false);
			tagList.add("+");
			if (TextUtils.isEmpty(addArray)) {
				addArray.append(addTag);
			} else {
				addArray.append(";" + newtag);
			}
			tagLabel.initLabelArray(tagList, checkMap);
			break;
		// A remote video URL is played first; a local file is played only when there is no URL and
		// the file exists.
		case R.id.play_btn:
			// 打开视频播放界面
			Intent mIntent = new Intent(this, VideoPlayerActivity.class);
			mIntent.putExtra("mode", 0);
			if (!TextUtils.isEmpty(videourl)) {
				mIntent.putExtra("videoPath", videourl);
				startActivity(mIntent);
			} else if (CommonUtil.existFile(videopath)) {
				mIntent.putExtra("videoPath", videopath);
				startActivity(mIntent);
			}
			break;
		// Removes the local file and clears all three video fields, so a later save sends empty
		// video values.
		case R.id.deleteImage:
			if (TextUtils.isEmpty(videourl) && TextUtils.isEmpty(videopath))
				return;
			CommonUtil.deletefile(videopath);
			Bitmap bitmp = BitmapFactory.decodeResource(getResources(), R.drawable.showimage0);
			videobgImage.setImageBitmap(bitmp);
			playImage.setVisibility(View.GONE);
			deleteImage.setVisibility(View.GONE);
			videoimg = "";
			videourl = "";
			videopath = "";
			break;
		}
	}

	/**
	 * Joins the checked tag texts with ';' in index order; e.g. checked indices [1,2] in
	 * ["A","B","X","+"] give "B;X", and none gives "".
	 */
	private String getStringLableI() {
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
	 * Exact, case-sensitive match against every entry, including "+", so "+" itself cannot be
	 * added as a tag.
	 */
	public boolean isExistTag(String newtag) {
		for (int i = 0; i < tagList.size(); i++) {
			if (tagList.get(i).equals(newtag)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void tagClickListener(int id) {
		if (tagList.get(id).equals("+")) {
			showDialog();
		} else {
			TextView textView = tagLabel.getTextView(id);
			checkTag(id, textView);
		}

	}

	/**
	 * Toggles one tag; the five-tag limit is checked only when selecting, so unchecking is always
	 * allowed.
	 */
	private void checkTag(int position, TextView text) {
		int padding = getResources().getDimensionPixelSize(R.dimen.widget_size_5);
		if (checkMap.get(position)) {
			checkMap.put(position, false);
			text.setBackgroundResource(R.drawable.tag_normal);
			text.setTextColor(getResources().getColor(R.color.sidebar_divider));
			text.setPadding(padding, padding / 3, padding, padding / 3);
		} else {
			int[] index = getSelectedItems();
			// getSelectedItems counts the tags checked before this one, so five already checked
			// blocks a sixth.
			if (index.length >= 5) {
				T.showShort(this, "对不起，您最多可选五个标签！");
				return;
			}
			checkMap.put(position, true);
			text.setBackgroundResource(R.drawable.tag_checked);
			text.setTextColor(getResources().getColor(R.color.white));
			text.setPadding(padding, padding / 3, padding, padding / 3);
		}
		text.setPadding(padding, padding / 3, padding, padding / 3);
	}

	/**
	 * Counts checked keys first to size the array, then fills it in a second pass; it reads every
	 * key from 0 to size-1, which the tag-building code keeps contiguous.
	 */
	public int[] getSelectedItems() {
		if (null == checkMap || checkMap.size() == 0) {
			return new int[0];
		}
		int size = checkMap.size();
		int counter = 0;
		for (int i = 0; i < size; i++) {
			if (checkMap.get(i)) {
				counter++;
			}
		}
		int[] selectedIndexs = new int[counter];
		for (int i = 0, index = 0; i < size; i++) {

			if (checkMap.get(i)) {
				selectedIndexs[index++] = i;
			}
		}
		return selectedIndexs;
	}

	/**
	 * Builds the add-tag dialog; its OK button goes to this activity's onClick under
	 * R.id.okButton.
	 */
	private void showDialog() {

		View view = getLayoutInflater().inflate(R.layout.dialog_edit_layout, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置触摸对话框意外的地方取消对话框

		dialog.setCanceledOnTouchOutside(true);
		// The window size is applied after show: full width and half the screen height, e.g. 960
		// px tall on a 1920 px screen.
		dialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHight = dm.heightPixels;
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = screenHight / 2;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);

		newtagEdit = (EditText) view.findViewById(R.id.editText);
		newtagEdit.setHint("公司亮点(最多输入5个字)");
		// Input is capped at five characters, matching the hint.
		newtagEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		Button mOkButton = (Button) view.findViewById(R.id.okButton);
		Button mCancelBtn = (Button) view.findViewById(R.id.cancleButton);
		mOkButton.setOnClickListener(this);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Reads the form, converts the picker texts back to indices, validates, then submits through
	 * the service or HttpImpl.
	 */
	public void saveCompanyInfo() {
		companyIndustryStr = companyIndustryTxt.getText().toString();
		companyNameStr = companyName.getText().toString();
		shortnameStr = shortname.getText().toString();
		companyAddressStr = companyAddress.getText().toString();
		companyScaleStr = companyScale.getText().toString();

		tagLabelStr = getStringLableI();
		companyWebStr = companyWeb.getText().toString();
		companyPhoneStr = companyPhone.getText().toString();

		// -1 remains when the text matches no entry, for example the "请选择" placeholder, and this
		// fails validation below.
		int scale = -1;
		for (int i = 0; i < scaleArray.length; i++) {
			if (scaleArray[i].equals(companyScaleStr)) {
				scale = i;
				break;
			}
		}
		int industry = -1;
		for (int i = 0; i < industryArray.length; i++) {
			if (industryArray[i].equals(companyIndustryStr)) {
				industry = i;
				break;
			}
		}

		// Text ending in ".." is cut to its first eight characters, e.g. "ABCDEFGH.." →
		// "ABCDEFGH".
		if (!city.getText().toString().equals("请选择")) {
			cityStr = city.getText().toString();
			if (cityStr.endsWith("..")) {
				cityStr = cityStr.substring(0, 8);
			}
		}

		// Request fields; latitude and longitude are set only by a request code 9 result, and
		// companylogo and logoId come from setData or UpCompanyLogo.
		map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("companyname", companyNameStr);
		map.put("shortname", shortnameStr);
		map.put("city", cityStr);
		map.put("companyaddr", companyAddressStr);
		map.put("companyscale", scale);
		map.put("companybright", tagLabelStr);
		map.put("latitude", latitude);
		map.put("longitude", longitude);
		map.put("companyweb", companyWebStr);
		map.put("companytel", companyPhoneStr);
		map.put("companylogo", companylogo);
		map.put("companylogoid", logoId);
		map.put("industry", industry);
		map.put("videourl", videourl);
		map.put("videoimg", videoimg);

		mResponse = new GetEnterprisePageResponse(companyNameStr, shortnameStr, scale, companyWebStr, tagLabelStr, companyAddressStr, latitude, longitude, companyPhoneStr, cityStr, companylogo, logoId, industry);
		// Every check must pass, including a logo URL and a completed intro; otherwise one generic
		// message is shown and nothing is sent.
		if (TextUtils.isEmpty(companyNameStr) || TextUtils.isEmpty(shortnameStr) || industry == -1 || TextUtils.isEmpty(companyAddressStr) || TextUtils.isEmpty(cityStr) || scale == -1 || TextUtils.isEmpty(companylogo) || TextUtils.isEmpty(companyPhoneStr) || !isCompanyIntro) {
			T.showShort("必填项不可为空！");
			return;
		}
		// With a recorded local file, the map goes with videoinfo through the bound service;
		// otherwise a progress dialog is shown and the edit is posted directly.
		if (CommonUtil.existFile(videopath)) {
			mAppservie.httpUploadFile(videoinfo, map);
		} else {
			createDialog();
			HttpImpl.getInstance(this).editEnterprisePage(map, true);
		}

	}

	/**
	 * Shows the content, fills every field from the response, and rebuilds all tag state from
	 * scratch so earlier tags do not remain.
	 */
	private void setData(GetEnterprisePageResponse response) {
		findViewById(R.id.contentView).setVisibility(View.VISIBLE);
		mLoadingView.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(response.getVideourl())) {
			videoimg = response.getVideoimg();
			videourl = response.getVideourl();
			ImageUtil.setThumbnailView(CommonUtil.HanderUrladdr(videoimg, "_t"), videobgImage, this, ImageUtil.callback2, false, R.drawable.showimage0);
			playImage.setVisibility(View.VISIBLE);
			deleteImage.setVisibility(View.VISIBLE);
		}
		// Industry and scale are stored as indices; values outside the arrays show the
		// placeholder.
		if (0 <= response.getIndustry() && response.getIndustry() < industryArray.length) {
			setViewText(companyIndustryTxt, industryArray[response.getIndustry()]);
		} else {
			setViewText(companyIndustryTxt, "请选择");
		}
		startCompanyName = response.getCompanyname();
		setViewText(companyName, response.getCompanyname());
		setViewText(shortname, response.getShortname());
		setViewText(city, response.getCity());
		cityStr = response.getCity();
		setViewText(companyAddress, response.getCompanyaddr());
		setViewText(companyWeb, response.getCompanyweb());
		setViewText(companyPhone, response.getCompanytel());

		if (0 <= response.getCompanyscale() && response.getCompanyscale() < scaleArray.length) {
			setViewText(companyScale, scaleArray[response.getCompanyscale()]);
		} else {
			setViewText(companyScale, "请选择");
		}
		// logoId is kept so an unchanged logo is resubmitted with its id; companylogo changes only
		// when the response has a URL.
		logoId = response.getCompanylogoid();
		if (!TextUtils.isEmpty(response.getCompanylogo())) {
			ImageUtil.setThumbnailView(response.getCompanylogo(), LogoImg, this, ImageUtil.callback2, false, R.drawable.ic_company_logo);
			companylogo = response.getCompanylogo();
		}
		currentTag = CommonUtil.getArray(response.getCompanybright());

		// Fresh collections keep indices consistent; e.g. presets ["A","B"] with saved "B;X" give
		// tagList ["A","B","X","+"], checkMap {0:false,1:true,2:true}, obtionIndex [1].
		tagList = new ArrayList<String>();
		obtionIndex = new ArrayList<Integer>();
		checkMap = new HashMap<Integer, Boolean>();
		addArray = new StringBuilder();
		addTag = "";
		for (int i = 0; i < tagArray.length; i++) {
			checkMap.put(i, false);
		}
		for (int i = 0; i < tagArray.length; i++) {
			tagList.add(tagArray[i]);
			if (null != currentTag && currentTag.length > 0) {
				for (int j = 0; j < currentTag.length; j++) {
					if (tagList.get(i).equals(currentTag[j])) {
						checkMap.put(i, true);
						obtionIndex.add(j);
					}
				}
			}
		}

		if (null != currentTag && currentTag.length > 0) {
			StringBuilder builder = new StringBuilder();
			boolean isEqual = false;
			for (int i = 0; i < currentTag.length; i++) {
				for (int j = 0; j < obtionIndex.size(); j++) {
					if (i == obtionIndex.get(j)) {
						isEqual = true;
						break;
					} else {
						isEqual = false;
					}
				}
				if (!isEqual) {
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
		tagList.add("+");
		tagLabel.initLabelArray(tagList, checkMap);

		// Reads mResponse, which both callers set to the same response before calling.
		if (null != mResponse.getList() && mResponse.getList().size() > 0) {// 公司简介
			isCompanyIntro = true;
			companyinfoTxt.setText("已完善");
		} else {
			companyinfoTxt.setText("请填写");
		}
	}

	/**
	 * A new timestamp per opening names both the camera file and, later, the saved logo file.
	 */
	public void ShowMyDialog() {
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

		new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				String dir = XtApplication.getInstance().getCompanyDir();
				filePath = dir + File.separator + timeStamp + ".jpg";
				if (CommonUtil.hasSdcard()) {
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the photo to filePath, and onActivityResult crops it only
					// if that file exists.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
					cameraIntent.putExtra("orientation", 0);
					startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA);
				} else {
					T.showShort(CompanyInfoActivity.this, "未找到SD卡，无法进行存储！");
				}
			}
		}).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
		}).show();
	}

	/**
	 * Each upload gets a new logoId used as the progress id; the server's "url" on code 0 becomes
	 * companylogo, and then the form is saved.
	 */
	void UpCompanyLogo() {
		logoId = UUIDGenerator.getUUID();
		final String ftp = XtApplication.getInstance().getFtpip();
		url = "http://" + ftp + ":8080/upImage?filename=" + logoName + "&X-Progress-ID=" + logoId;
		putAsyncTask(new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				createDialog();
			}

			@Override
			protected Boolean doInBackground(Void... arg0) {
				// Runs off the UI thread and writes the response and companylogo fields;
				// onPostExecute reads the result back on the UI thread.
				response = CustomHttpURLConnection.uploadVideoByPost(url, logoPath, new ProgressListener() {

					@Override
					public void transferred(long transferedBytes) {
					}
				});
				L.i("request url", url);
				L.i("request logoPath", logoPath);
				if (null != response) {
					JSONObject p;
					try {
						p = new JSONObject(response);
						if (p.getInt("code") == 0) {
							companylogo = p.getString("url");
							L.i("UpCompanyLogoDao response", companylogo);
							return true;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				hideProgressDialog();
				if (result) {
					saveCompanyInfo();
				} else {
					T.showShort("企业Logo上传失败，请重试！");
				}
			}
		});
	}

	/**
	 * Starts the system crop intent with output to cutFilePath and return-data set; the result
	 * handler uses the returned bitmap, not the file.
	 */
	void crop(Uri uri, int aspX, int aspY, int optX, int optY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", Uri.fromFile(new File(cutFilePath)));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspX);
		intent.putExtra("aspectY", aspY);
		intent.putExtra("outputX", optX);
		intent.putExtra("outputY", optY);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Returns the MediaStore file path from the first row of the query for the given URI.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * logoName and logoPath are set after a crop; companylogo holds the server URL, and logoId the
	 * id sent with it.
	 */
	private String logoName = "";
	private String companylogo = "";
	private String logoId = "";
	private String logoPath = "";
	private String filePath = "";
	private String timeStamp = "";
	private String url = "";
	private String response = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 9 returns an address and coordinates; missing coordinates default to empty strings.
		if (requestCode == 9) {
			if (data == null) {
				return;
			}
			if (data.getExtras() != null) {
				companyaddress = data.getExtras().getString("companyaddress");
				latitude = data.getExtras().getString("latitude", "");
				longitude = data.getExtras().getString("longitude", "");
				setViewText(companyAddress, companyaddress);
			}
		}
		if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
			File f = new File(filePath);
			if (f.exists()) {
				crop(Uri.fromFile(new File(filePath)), 1, 1, 200, 200);
			} else {
				T.showShort("文件不存在！");
			}
		} else if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				Uri uri = data.getData();
				crop(uri, 1, 1, 200, 200);
			}
		} else if (requestCode == PHOTO_REQUEST_CUT && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = extras.getParcelable("data");
					LogoImg.setImageBitmap(bitmap);
					// The cropped bitmap is saved under the shared timestamp, the temporary crop
					// file is removed, and the logo is flagged for upload on save.
					logoName = timeStamp + "_logo.jpg";
					logoPath = FileUtils.saveBitmap(bitmap, XtApplication.getInstance().getCompanyDir(), logoName);
					File f = new File(cutFilePath);
					if (f.exists()) {
						CommonUtil.deletefile(cutFilePath);
					}
					isUplogoChange = true;
				}
			}
		} else if (requestCode == GOTO_EDIT_COMPANYINTRO && resultCode == RESULT_OK) {
			if (data != null) {
				isCompanyIntro = data.getBooleanExtra("isSuccess", false);
				companyinfoTxt.setText("已完善");
			}
		} else if (requestCode == 5) {// 视频录制返回
			if (data == null) {
				return;
			}
			String guid = UUIDGenerator.getUUID();
			String mVecordFilePath = XtApplication.getInstance().getVideoDir(userid) + File.separator + guid + "_a.mp4";
			String mThumbPath = XtApplication.getInstance().getVideoImageDir() + File.separator + guid + "_a.jpg";
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.show();
			progressDialog.setContentView(R.layout.handvideo_progress);
			new WorkerThread(data, mVecordFilePath, mThumbPath, guid)
					.start();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Moves the recorded video and its first thumbnail to the app directories off the UI thread,
	 * deletes the recorder draft, and reports to mEndHandler with what=1 and the paths, or what=0
	 * on IOException.
	 */
	private class WorkerThread extends Thread implements Runnable {
		private Intent data;
		/**
		 * These fields shadow the activity's videopath and thumbPath; the activity's copies are
		 * set only in mEndHandler.
		 */
		private String videopath;
		private String thumbPath;
		private String guid;

		public WorkerThread(Intent data, String videopath, String thumbPath, String guid) {
			this.data = data;
			this.videopath = videopath;
			this.thumbPath = thumbPath;
			this.guid = guid;
		}

		@Override
		public void run() {
			RecordResult result = new RecordResult(data);
			String videoPath = result.getPath();
			String[] thum = result.getThumbnail();
			try {
				Files.move(new File(videoPath), new File(videopath));
				Files.move(new File(thum[0]), new File(thumbPath));
				QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);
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

	private UploadShowInfo videoinfo;
	ProgressDialog progressDialog;
	/**
	 * Created on the UI thread, so it runs there; it dismisses the progress dialog, and on success
	 * it records the paths and builds videoinfo, whose guid is matched later in onEventMainThread.
	 */
	private Handler mEndHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();
			progressDialog = null;
			switch (msg.what) {
			case 0:// 拷贝失败
				T.showShort("拷贝失败");
				break;
			case 1:// 拷贝完成
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				Intent intent = (Intent) map.get("data");
				videopath = (String) map.get("videopath");
				thumbPath = (String) map.get("thumbPath");
				String guid = (String) map.get("guid");
				videoinfo = new UploadShowInfo();
				videoinfo.setThumbpath(thumbPath);
				videoinfo.setId(guid);
				videoinfo.setMid(userid);
				videoinfo.setFilepath(videopath);
				videoinfo.setFiletype(1);
				videoinfo.setType(1);
				// The preview and its play and delete buttons appear only if the thumbnail
				// decodes.
				Bitmap bitmap = ImageUtil.getImageFromLocal(thumbPath);
				if (null != bitmap) {
					videobgImage.setImageBitmap(bitmap);
					playImage.setVisibility(View.VISIBLE);
					deleteImage.setVisibility(View.VISIBLE);
				}
				break;

			}
		};
	};

	/**
	 * Back shows a confirm dialog and returns true so the key is consumed; other keys go to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final QuitDialog dlg = new QuitDialog();
			dlg.show(this, "确认不保存信息就退出么？", new QuitDialog.ResultLIstener() {
				@Override
				public void OK() {
					dlg.dismiss();
					finish();
				}

				@Override
				public void Cancel() {
					dlg.dismiss();
				}
			});
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * After unbinding, the local video, thumbnail and saved logo copy are deleted.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
		CommonUtil.deletefile(videopath);
		CommonUtil.deletefile(thumbPath);
		if (!TextUtils.isEmpty(logoPath)) {
			File f = new File(logoPath);
			if (f.exists()) {
				CommonUtil.deletefile(logoPath);
			}
		}
	}

	/**
	 * Required override with an empty body; it does nothing here.
	 */
	@Override
	public void getTextListener(String string) {
	}
}
