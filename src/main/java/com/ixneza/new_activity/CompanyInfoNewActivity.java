/*
 * Edits the signed-in user's company profile. The form is filled from a cached record while a
 * fresh copy is requested, and server replies arrive in onEventMainThread, which refills the form
 * and loads the showcase pictures. Fields are edited inline, through pop-up lists, or in
 * sub-screens whose results come back through onActivityResult into the held companyCity,
 * companyAddress, companyIntro, companyBright and advertiseImageList. Saving must run
 * checkCompanyInfoComplete first, because it builds submitMap. saveCompanyLogo then either submits
 * that map directly or uploads a new logo and lets mHandler submit. Leaving the screen compares
 * the form against companyInfo to decide whether to ask before discarding.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.EditBaseActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.CompanyAdvertiseItem;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.UploadCompanyIntroItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.protocol.response.EditEnterprisepageResponse;
import com.ixneza.protocol.response.GetCompanyPicListResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.classes.ImgList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.QuitDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公司信息页面
 */
public class CompanyInfoNewActivity extends EditBaseActivity implements
		View.OnClickListener {

	private final String TAG = CompanyInfoNewActivity.class.getSimpleName();

	private ImageView infoLogoImage;
	private EditText infoCompanyNameEdit;
	private EditText infoCompanyShortNameEdit;
	private TextView infoCompanyCategoryTxt;
	private TextView infoCompanyScaleTxt;
	private EditText infoCompanyPhoneEdit;
	private TextView infoCompanyAddressTxt;
	private TextView infoCompanyIntroTxt;
	private EditText infoCompanyURLEdit;
	private TextView infoCompanyBrightTxt;
	private TextView infoCompanyProductTxt;
	private TextView infoCompanyAdvertiseTxt;

	/**
	 * Baseline record for change detection; starts as the cached copy from XtManager and is
	 * replaced by each successful GetEnterprisePageResponse.
	 */
	private GetEnterprisePageResponse companyInfo;
	/**
	 * The server stores scale and industry as indices into these resource arrays; the views show
	 * the matching labels, and checkCompanyInfoComplete maps labels back to indices.
	 */
	private String[] scaleArray;
	private String[] industryArray;

	/**
	 * True when the record's certification flag equals 1; when set, a changed company name needs
	 * confirmation before saving.
	 */
	private boolean iscertification;

	private String userid;

	/**
	 * Local path of the cropped logo; a non-empty value counts both as a logo being present and as
	 * an unsaved change.
	 */
	private String uploadLogoPath;

	/**
	 * Address, intro and highlights are edited in sub-screens, so their values are held here while
	 * their TextViews only show "已填写".
	 */
	private String companyCity;
	private String companyAddress;
	private String companyIntro;
	private String companyBright = ""; // 公司亮点

	/**
	 * Read from the launch extras, defaulting to 0; when it is 11, every exit path opens
	 * NewMainActivity with extra type 88 instead of just finishing.
	 */
	private int type;

	/**
	 * Request codes that route sub-screen results in onActivityResult; the crop result uses 103
	 * separately.
	 */
	private static final int EDIT_ADDRESS_INFO = 10;
	private static final int EDIT_INTRO_INFO = 11;
	private static final int EDIT_BRIGHT_INFO = 12;
	private static final int EDIT_ADVERTISE_INFO = 13;

	/**
	 * Filled from the server picture list and from the showcase editor's result; onDestroy deletes
	 * the local file of any item not marked as uploaded.
	 */
	private ArrayList<UploadCompanyIntroItem> advertiseImageList = new ArrayList<UploadCompanyIntroItem>(); // 企业展示图片集合
	private int companyAdvertseNum = 0; // 展示图片数量

	/**
	 * Remote logo path sent as "companylogo"; replaced by the upload path when a new logo finishes
	 * uploading.
	 */
	private String companylogo = ""; // 公司logo
	/**
	 * Name as loaded; on save, a different name combined with certification triggers the warning
	 * dialog.
	 */
	private String companyNameOriginal = ""; // 公司原名称
	/**
	 * Chooses, in saveCompanyLogo, between uploading the logo before submitting and submitting
	 * straight away.
	 */
	private boolean isUplogoChange = false; // logo是否更换

	/**
	 * Built only by checkCompanyInfoComplete when validation passes; saveCompanyLogo and mHandler
	 * read it, so it is null until the first successful validation.
	 */
	private HashMap<String, Object> submitMap; // 上传信息的map

	/**
	 * initView must run before initData, because initData may call setCompanyInfo, which writes
	 * into the views found here.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_company_info_new);
		initView();
		initData();
	}

	/**
	 * Wires click handling for the pop-up fields and sub-screen fields; free-text fields get the
	 * inherited hint-on-focus listener instead.
	 */
	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.color_000000));
		title.setText("公司信息");

		findViewById(R.id.infoLogoLayout).setOnClickListener(this);

		infoLogoImage = (ImageView) findViewById(R.id.infoLogoImage);
		infoCompanyNameEdit = (EditText) findViewById(R.id.infoCompanyNameEdit);
		setHideHintFocusChangeListener(infoCompanyNameEdit);

		infoCompanyShortNameEdit = (EditText) findViewById(R.id.infoCompanyShortNameEdit);
		setHideHintFocusChangeListener(infoCompanyShortNameEdit);

		infoCompanyCategoryTxt = (TextView) findViewById(R.id.infoCompanyCategoryTxt);
		infoCompanyCategoryTxt.setOnClickListener(this);

		infoCompanyScaleTxt = (TextView) findViewById(R.id.infoCompanyScaleTxt);
		infoCompanyScaleTxt.setOnClickListener(this);

		infoCompanyPhoneEdit = (EditText) findViewById(R.id.infoCompanyPhoneEdit);
		setHideHintFocusChangeListener(infoCompanyPhoneEdit);

		infoCompanyAddressTxt = (TextView) findViewById(R.id.infoCompanyAddressTxt);
		infoCompanyAddressTxt.setOnClickListener(this);

		infoCompanyIntroTxt = (TextView) findViewById(R.id.infoCompanyIntroTxt);
		infoCompanyIntroTxt.setOnClickListener(this);

		infoCompanyURLEdit = (EditText) findViewById(R.id.infoCompanyURLEdit);
		setHideHintFocusChangeListener(infoCompanyURLEdit);

		infoCompanyBrightTxt = (TextView) findViewById(R.id.infoCompanyBrightTxt);
		infoCompanyBrightTxt.setOnClickListener(this);

		infoCompanyAdvertiseTxt = (TextView) findViewById(R.id.infoCompanyAdvertiseTxt);
		infoCompanyAdvertiseTxt.setOnClickListener(this);

		infoCompanyProductTxt = (TextView) findViewById(R.id.infoCompanyProductTxt);
		infoCompanyProductTxt.setOnClickListener(this);

		findViewById(R.id.positionAddBtn).setOnClickListener(this);

	}

	/**
	 * Reads the launch type, loads the label arrays and user id, then requests the page from the
	 * server while showing any cached copy at once.
	 */
	private void initData() {
		// Paired with unbindService in onDestroy; saveCompanyLogo uploads through mService.
		bindService();
		Bundle bundle = getIntent().getExtras();

		if (null != bundle) {
			type = bundle.getInt("type", 0);
		}

		scaleArray = getResources().getStringArray(R.array.companyscale_array);
		industryArray = getResources().getStringArray(R.array.industry_arrays);
		userid = XtManager.getInstance().getUserid();

		if (TextUtils.isEmpty(userid)) {
			T.showShort(getApplicationContext(), "请先登录");
			finish();
		}

		// The reply arrives in onEventMainThread as a GetEnterprisePageResponse, or as a
		// FailedEvent.
		HttpImpl.getInstance(this).getenterprisepage(userid, userid, "", true);

		companyInfo = XtManager.getInstance().getCompanyInfo();

		// Without a cached record, createDialog stays up until a reply branch calls
		// hideProgressDialog; otherwise the form is filled from the cache right away.
		if (companyInfo == null) {
			createDialog();
		} else {
			setCompanyInfo();
		}
	}

	/**
	 * bool is the result of checkIsChangeInfo; true asks before discarding, false leaves at once,
	 * and both paths use the same type-11 exit rule.
	 */
	@Override
	public void showQuit(boolean bool) {
		if (bool) {
			final QuitDialog dlg = new QuitDialog();
			QuitDialog.ResultLIstener resultLIstener = new QuitDialog.ResultLIstener() {

				@Override
				public void OK() {
					dlg.dismiss();
					if (type == 11) {
						Intent intent = new Intent(CompanyInfoNewActivity.this,
								NewMainActivity.class);

						intent.putExtra("type", 88);

						startActivity(intent);

						finish();
					} else {
						finish();
					}
				}

				@Override
				public void Cancel() {
					dlg.dismiss();
				}

			};
			dlg.show(CompanyInfoNewActivity.this, "内容尚未保存，确定放弃？", "", "放弃",
					resultLIstener);
		} else {
			if (type == 11) {
				Intent intent = new Intent(CompanyInfoNewActivity.this,
						NewMainActivity.class);
				intent.putExtra("type", 88);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		}
	}

	/**
	 * Removes local files only for showcase items whose isUploadSuccess is false.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
		if (advertiseImageList != null && advertiseImageList.size() > 0) {
			for (UploadCompanyIntroItem item : advertiseImageList) {
				if (!item.isUploadSuccess()) {
					CommonUtil.deletefile(item.getContent());
				}
			}
		}
	}

	/**
	 * Copies companyInfo into the views and into the held fields that checkIsChangeInfo later
	 * compares.
	 */
	private void setCompanyInfo() {
		if (!TextUtils.isEmpty(companyInfo.getCompanylogo())) {
			GlideUtils.setGlideRoundImage(this, companyInfo.getCompanylogo(),
					R.drawable.ic_company_logo, infoLogoImage);
			companylogo = companyInfo.getCompanylogo();
		}

		companyNameOriginal = companyInfo.getCompanyname();
		setViewText(infoCompanyNameEdit, companyNameOriginal);

		iscertification = companyInfo.getIscertification() == 1 ? true : false;

		setViewText(infoCompanyShortNameEdit, companyInfo.getShortname());

		// Bounds check keeps a bad index from throwing; for example, industry 3 with a 10-entry
		// array shows industryArray[3], while -1 or 10 leaves the view unchanged.
		if (companyInfo.getIndustry() >= 0
				&& companyInfo.getIndustry() < industryArray.length)
			setViewText(infoCompanyCategoryTxt, industryArray[companyInfo
					.getIndustry()]);

		if (companyInfo.getCompanyscale() >= 0
				&& companyInfo.getCompanyscale() < scaleArray.length)
			setViewText(infoCompanyScaleTxt, scaleArray[companyInfo
					.getCompanyscale()]);

		setViewText(infoCompanyPhoneEdit, companyInfo.getCompanytel());
		companyCity = companyInfo.getCity();
		companyAddress = companyInfo.getCompanyaddr();

		// The address counts as filled only when both city and street are non-blank.
		if (!TextUtils.isEmpty(companyCity.trim())
				&& !TextUtils.isEmpty(companyAddress.trim())) {
			infoCompanyAddressTxt.setText("已填写");
		}
		companyIntro = companyInfo.getCompanyinfo();
		if (!TextUtils.isEmpty(companyIntro.trim())) {

			infoCompanyIntroTxt.setText("已填写");
		}
		setViewText(infoCompanyURLEdit, companyInfo.getCompanyweb());
		companyBright = companyInfo.getCompanybright();
		// Highlights count as filled when CommonUtil.getArray(companyBright) yields at least one
		// element.
		if (CommonUtil.getArray(companyBright).length > 0) {
			infoCompanyBrightTxt.setText("已填写");
		}
	}

	/**
	 * Only RESULT_OK results are handled, so a cancelled sub-screen leaves the held values and
	 * labels unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			// 103: 图片裁剪返回
			if (requestCode == 103) {
				// imageUri comes from the base class's photo flow; taking its path here marks the
				// logo as changed, so saving uploads it first.
				if (imageUri != null) {
					GlideUtils.setGlideRoundImage(this, imageUri,
							R.drawable.ic_n_camera, infoLogoImage);
					uploadLogoPath = imageUri.getPath();
					isUplogoChange = true;
				} else {
					L.e(TAG, "CROP_SMALL_PICTURE: data = " + data);
				}
			} else if (requestCode == EDIT_ADDRESS_INFO) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// The returned values are stored even when empty, so checkIsChangeInfo
						// still sees a cleared address; only the label waits for both parts to be
						// present.
						companyCity = bundle.getString("city");
						companyAddress = bundle.getString("address");

						if (!TextUtils.isEmpty(companyCity)
								&& !TextUtils.isEmpty(companyAddress)) {
							infoCompanyAddressTxt.setText("已填写");
						}
					}
				}

			} else if (requestCode == EDIT_INTRO_INFO) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						companyIntro = bundle.getString("intro");
						if (!TextUtils.isEmpty(companyIntro)) {
							infoCompanyIntroTxt.setText("已填写");
						}
					}
				}
			} else if (requestCode == EDIT_BRIGHT_INFO) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						companyBright = bundle.getString("bright");
						if (!TextUtils.isEmpty(companyBright)) {
							infoCompanyBrightTxt.setText("已填写");
						}
					}
				}
			} else if (requestCode == EDIT_ADVERTISE_INFO) {
				if (data != null) {

					Bundle bundle = data.getExtras();
					if (bundle != null) {

						// The editor's returned list fully replaces the current one, and every
						// entry is marked as uploaded with its URL as content.
						if (advertiseImageList != null) {
							advertiseImageList.clear();
						} else {
							advertiseImageList = new ArrayList<UploadCompanyIntroItem>();
						}

						ArrayList<ImgList> imgList = (ArrayList<ImgList>) bundle
								.getSerializable("imgList");

						if (imgList != null && imgList.size() > 0) {
							UploadCompanyIntroItem item;
							for (ImgList img : imgList) {

								item = new UploadCompanyIntroItem();
								item.setType(1);
								item.setContent(img.getUrl());
								item.setIsUploadSuccess(true);
								advertiseImageList.add(item);
							}
						}

						// Label shows the count, for example 3 images give "3张"; zero clears the
						// text so the "选填" hint shows.
						companyAdvertseNum = imgList != null ? imgList.size() : 0;

						infoCompanyAdvertiseTxt.setHint("选填");
						infoCompanyAdvertiseTxt.setText(companyAdvertseNum > 0 ? companyAdvertseNum
								+ "张" : "");
					}

				}
			}
		}
	}

	/**
	 * A new Intent and Bundle are made on each click, but only the sub-screen cases use them.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.backButton:
			hideKeyBoard(view);
			showQuit(checkIsChangeInfo());
			break;
		case R.id.positionAddBtn:
			hideKeyBoard(view);
			// Validation also builds submitMap, so saving only starts after it returns true.
			if (checkCompanyInfoComplete()) {
				// Changing a certified company's name needs confirmation; Cancel sends nothing.
				if (!infoCompanyNameEdit.getText().toString()
						.equals(companyNameOriginal) && iscertification) {
					final QuitDialog dlg = new QuitDialog();
					dlg.show(CompanyInfoNewActivity.this, "更改名称将导致认证失效，是否确定更改？",
							new QuitDialog.ResultLIstener() {

								@Override
								public void OK() {
									dlg.dismiss();
									saveCompanyLogo();
								}

								@Override
								public void Cancel() {
									dlg.dismiss();
								}
							});
				} else {
					saveCompanyLogo();
				}
			}
			break;

		case R.id.infoLogoLayout:
			showPhotoDialog(false);
			break;
		case R.id.infoCompanyCategoryTxt:
			// checkCompanyInfoComplete later reads this view's text and maps it back to an index
			// by exact label match.
			showOnesPopwindow(infoCompanyCategoryTxt, industryArray);
			break;

		case R.id.infoCompanyScaleTxt:
			showOnesPopwindow(infoCompanyScaleTxt, scaleArray);
			break;

		case R.id.infoCompanyAddressTxt:
			intent.setClass(this, CompanyEditAddressActivity.class);
			bundle.putString("city", companyCity);
			bundle.putString("address", companyAddress);
			intent.putExtras(bundle);
			startActivityForResult(intent, EDIT_ADDRESS_INFO);
			break;

		case R.id.infoCompanyIntroTxt:
			intent.setClass(this, CompanyEditIntroActivity.class);
			bundle.putString("intro", companyIntro);
			intent.putExtras(bundle);
			startActivityForResult(intent, EDIT_INTRO_INFO);
			break;

		case R.id.infoCompanyBrightTxt:
			intent.setClass(this, CompanyEditBrightActivity.class);
			bundle.putString("bright", companyBright);
			intent.putExtras(bundle);
			startActivityForResult(intent, EDIT_BRIGHT_INFO);
			break;

		// Current items are converted to ImgList entries with type 0 and isupload true; the
		// editor's result comes back under "imgList".
		case R.id.infoCompanyAdvertiseTxt:
			intent.setClass(this, CompanyEditAdvertiseActivity.class);
			ImgList img = null;
			ArrayList<ImgList> imgList = new ArrayList<ImgList>();

			if (advertiseImageList != null && advertiseImageList.size() > 0) {
				for (UploadCompanyIntroItem temp : advertiseImageList) {
					img = new ImgList();
					img.setType(0);
					img.setUrl(temp.getContent());
					img.setIsupload(true);
					imgList.add(img);
				}
			}

			bundle.putSerializable("imgList", imgList);
			intent.putExtras(bundle);
			startActivityForResult(intent, EDIT_ADVERTISE_INFO);

			break;

		default:
			break;
		}
	}

	/**
	 * Checks fields in a fixed order and shows only the first failure; "请选择" and "未填写" count as
	 * unset. On success it returns true and rebuilds submitMap.
	 */
	private boolean checkCompanyInfoComplete() {
		boolean result = false;
		String companyNameStr = infoCompanyNameEdit.getText().toString();
		String companyShoteNameStr = infoCompanyShortNameEdit.getText()
				.toString();
		String companyCategoryStr = infoCompanyCategoryTxt.getText()
				.toString();
		String companyScaleStr = infoCompanyScaleTxt.getText().toString();
		String companyPhoneStr = infoCompanyPhoneEdit.getText().toString();
		String companyAddressStr = infoCompanyAddressTxt.getText().toString();
		String companyIntroStr = infoCompanyIntroTxt.getText().toString();
		String companyURLStr = infoCompanyURLEdit.getText().toString();
		infoCompanyBrightTxt.getText().toString(); // 暂时不传
		String companyAdveriseStr = infoCompanyAdvertiseTxt.getText()
				.toString(); // 暂时不传
		String companyProductStr = infoCompanyProductTxt.getText().toString(); // 暂时不传

		// Either an existing remote logo or a pending cropped image satisfies the logo
		// requirement.
		if (TextUtils.isEmpty(companylogo) && TextUtils.isEmpty(uploadLogoPath)) {
			T.showShort("请选择企业logo");
		} else if (TextUtils.isEmpty(companyNameStr.trim())) {
			T.showShort("请填写公司全称");
		} else if (TextUtils.isEmpty(companyShoteNameStr.trim())) {
			T.showShort("请填写公司简称");
		} else if (TextUtils.isEmpty(companyCategoryStr.trim())
				|| "请选择".equals(companyCategoryStr.trim())) {
			T.showShort("请选择公司类别");
		} else if (TextUtils.isEmpty(companyScaleStr.trim())
				|| "请选择".equals(companyScaleStr.trim())) {
			T.showShort("请选择公司规模");
		} else if (TextUtils.isEmpty(companyPhoneStr.trim())) {
			T.showShort("请填写公司电话");
		} else if (TextUtils.isEmpty(companyAddressStr.trim())
				|| "未填写".equals(companyAddressStr.trim())) {
			T.showShort("请填写公司地址");
		} else if (TextUtils.isEmpty(companyIntroStr.trim())
				|| "未填写".equals(companyIntroStr.trim())) {
			T.showShort("请选择公司简介");
		} else {
			result = true;
			// 转化类型
			int scale = -1;

			for (int i = 0; i < scaleArray.length; i++) {
				if (scaleArray[i].equals(companyScaleStr)) {
					scale = i;
					break;
				}
			}

			int industry = -1;
			for (int i = 0; i < industryArray.length; i++) {
				if (industryArray[i].equals(companyCategoryStr)) {
					industry = i;
					break;
				}
			}

			submitMap = new HashMap<String, Object>();
			submitMap.put("userid", userid);
			submitMap.put("companyname", companyNameStr);
			submitMap.put("shortname", companyShoteNameStr);
			submitMap.put("industry", industry);
			submitMap.put("companyscale", scale);
			submitMap.put("companytel", companyPhoneStr);
			submitMap.put("city", companyCity);
			submitMap.put("companyaddr", companyAddress);
			submitMap.put("companyinfo", companyIntro);
			// May still be the old or empty remote path here; when a new logo is pending, mHandler
			// overwrites this entry after the upload.
			submitMap.put("companylogo", companylogo);

			// Website and highlights are added only when non-blank, so blank values are omitted
			// rather than sent empty.
			if (!TextUtils.isEmpty(companyURLStr.trim())) {
				submitMap.put("companyweb", companyURLStr);
			}

			if (!TextUtils.isEmpty(companyBright.trim())) {
				submitMap.put("companybright", companyBright);
			}

			if (!TextUtils.isEmpty(companyAdveriseStr.trim())) {

			}

			if (!TextUtils.isEmpty(companyProductStr.trim())) {

			}
		}

		return result;
	}

	/**
	 * Must follow a successful checkCompanyInfoComplete, since both branches use submitMap. The
	 * progress dialog opened here is closed by the upload-failure branch or by the submit reply.
	 */
	private void saveCompanyLogo() {
		createDialog();
		if (isUplogoChange) {
			OSSUploadInfo info = new OSSUploadInfo();
			info.setFilepath(uploadLogoPath);
			info.setFiletype(OSSManager.OSSUploadType.imageUpload);
			// Submission continues asynchronously in mHandler once the upload reports back.
			mService.ossUploadData(info, mHandler);
		} else {

			HttpImpl.getInstance(this).editEnterprisePage(submitMap, true);
		}
	}

	/**
	 * oss 上传回调：102 上传成功，104 上传失败
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 102:
				OSSUploadSucceedInfo succeedInfo = (OSSUploadSucceedInfo) msg.obj;
				companylogo = succeedInfo.getUploadPath();
				L.i("UpCompanyLogoDao response", companylogo);
				submitMap.put("companylogo", companylogo);
				HttpImpl.getInstance(CompanyInfoNewActivity.this)
						.editEnterprisePage(submitMap, true);
				break;
			case 104:
				hideProgressDialog();
				OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo) msg.obj;
				if (!TextUtils.isEmpty(errorInfo.getErrorMsg())) {
					T.showShort(errorInfo.getErrorMsg());
				} else {
					T.showShort("上传失败，请稍后再试");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each response type is checked with its own independent if, so one event reaches only the
	 * branch matching its class.
	 */
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);

		if (event instanceof GetEnterprisePageResponse) {
			hideProgressDialog();

			GetEnterprisePageResponse response = (GetEnterprisePageResponse) event;
			if (response.getCode() == 0) {
				// A successful reply becomes the new change-detection baseline, and the form is
				// refilled from it.
				companyInfo = response;
				setCompanyInfo();

				// Showcase pictures are fetched only when the record has a company id; their reply
				// is handled by the GetCompanyPicListResponse branch below.
				if (!TextUtils.isEmpty(companyInfo.getCompanyid())) {
					HttpImpl.getInstance(this).getcompanypiclist(
							companyInfo.getCompanyid(), true);
				}

			} else {
				T.showShort("公司信息获取失败");
			}
		}

		if (event instanceof EditEnterprisepageResponse) {
			hideProgressDialog();
			EditEnterprisepageResponse response = (EditEnterprisepageResponse) event;
			if (response.getCode() == 0) {
				T.showShort("公司信息编辑成功");

				// After a successful edit, the page is requested again before the screen closes; a
				// non-11 launch reports RESULT_OK to the caller.
				HttpImpl.getInstance(this).getenterprisepage(userid, userid, "",
						true);

				if (type == 11) {
					Intent intent = new Intent(CompanyInfoNewActivity.this,
							NewMainActivity.class);
					intent.putExtra("type", 88);
					startActivity(intent);
					finish();
				} else {
					setResult(Activity.RESULT_OK, new Intent());
					finish();
				}

			} else if (response.getCode() == -2) {
				T.showShort(this, "您不是管理员，无法修改信息！");
			} else {
				T.showShort(this, "公司编辑失败！");
			}
		}

		if (event instanceof GetCompanyPicListResponse) {
			GetCompanyPicListResponse response = (GetCompanyPicListResponse) event;
			if (response.getCode() == 0) {
				// The shown count comes from response.getNum(), not from the list size, and the
				// returned pictures are appended to advertiseImageList.
				companyAdvertseNum = response.getNum();

				if (response.getList() != null && response.getList().size() > 0) {

					UploadCompanyIntroItem item = null;
					for (CompanyAdvertiseItem advertiseItem : response.getList()) {
						item = new UploadCompanyIntroItem();

						item.setContent(advertiseItem.getPicurl());
						item.setIsUploadSuccess(true);

						advertiseImageList.add(item);
					}

				}

				infoCompanyAdvertiseTxt.setHint("选填");
				infoCompanyAdvertiseTxt.setText(companyAdvertseNum > 0 ? companyAdvertseNum
						+ "张" : "");
			} else {
				T.showShort("获取企业展示图片列表失败");
			}
		}

		// Any failure closes the progress dialog; known failure types also get a message naming
		// the request. This local type shadows the field only inside this branch.
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 111:
				T.showShort(this, "公司信息获取失败！");
				break;
			case 117:
				T.showShort(this, "公司信息编辑失败！");
				break;
			case 154:
				T.showShort("获取企业展示图片列表失败");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The back key is consumed and sent through the same unsaved-change check as the back button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showQuit(checkIsChangeInfo());
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Returns false when there is no baseline record. Otherwise it returns true if any field
	 * differs, comparing address, intro and highlights with the held values rather than the views.
	 */
	public boolean checkIsChangeInfo() {
		boolean result = false;
		if (companyInfo == null) {

		} else {
			if (!TextUtils.isEmpty(uploadLogoPath)
					|| !companyInfo.getCompanyname().equals(
							infoCompanyNameEdit.getText().toString())
					|| !companyInfo.getShortname().equals(
							infoCompanyShortNameEdit.getText().toString())
					|| (companyInfo.getIndustry() >= 0
							&& companyInfo.getIndustry() < industryArray.length ? !industryArray[companyInfo
							.getIndustry()].equals(infoCompanyCategoryTxt
							.getText().toString()) : !TextUtils
							.isEmpty(infoCompanyCategoryTxt.getText()
									.toString()))
					|| (companyInfo.getCompanyscale() >= 0
							&& companyInfo.getCompanyscale() < scaleArray.length ? !scaleArray[companyInfo
							.getCompanyscale()].equals(infoCompanyScaleTxt
							.getText().toString()) : !TextUtils
							.isEmpty(infoCompanyScaleTxt.getText().toString()))
					|| !companyInfo.getCompanytel().equals(
							infoCompanyPhoneEdit.getText().toString())
					|| !companyInfo.getCity().equals(companyCity)
					|| !companyInfo.getCompanyaddr().equals(companyAddress)
					|| !companyInfo.getCompanyinfo().equals(companyIntro)
					|| !companyInfo.getCompanyweb().equals(
							infoCompanyURLEdit.getText().toString())
					|| !companyInfo.getCompanybright().equals(companyBright)) {
				result = true;
			}
		}

		return result;
	}
}
