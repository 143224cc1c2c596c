/*
 * Registration screen that collects a person's name, position and email plus a company name,
 * company phone and logo image, then submits them in two chained requests. Tapping the done button
 * validates the inputs; setHrInfo fills the shared field map and either uploads the logo through
 * the bound AppService first or posts the basic info at once. A successful BasicInfoResponse
 * starts the company request, and a successful EditEnterprisepageResponse opens the finish dialog.
 * Each NewWather updates the static EdtCheckEntity counter so the done button changes colour once
 * all five fields hold text.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.EditBaseActivity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.listener.ServiceListener;
import com.ixneza.protocol.response.BasicInfoResponse;
import com.ixneza.protocol.response.EditEnterprisepageResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.EditView.EdtCheckEntity;
import com.ixneza.widget.EditView.MyTextWatcher;

import java.util.HashMap;

public class RegisterEnterpriseActivity extends EditBaseActivity implements
		View.OnClickListener {

	/** 相机 */
	private static final int PHOTO_REQUEST_CAMERA = 101;
	/** 相册选择 */
	private static final int PHOTO_REQUEST_GALLERY = 102;
	/** 裁剪头像 */
	public static final int PHOTO_REQUEST_CUT = 103;
	/** 系统默认 */
	public static final int PHOTO_SYSTEM_DEFAULT = 104;
	/**
	 * logoPath is the image to upload; the done button refuses to submit while it is empty.
	 */
	private String logoPath = "", filePath = "";
	private TextView logotipTxt;
	private ImageView logoImg;
	private EditText nameEdit, positonEdit, companynameEdit, companytelEdit,
			companyemailEdit;
	private Button rightBtn;
	private AppService mAppService;
	/**
	 * Filled from the edit fields on each done tap, so the requests send the values as they were
	 * at that tap.
	 */
	private String timeStamp = "", userid, name, position, companyname,
			companytel, email;
	private static final String TAG = "RegisterEnterpriseActivity";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.n_register_enterprise);
		// 重置已填写输入框的计数
		EdtCheckEntity.setCheckNum(0);
		initData();
		initView();
	}

	private void initData() {
		userid = getIntent().getStringExtra("userid");
		// Binding is asynchronous: mAppService stays null until getService fires, and setHrInfo
		// then skips the logo upload.
		bindService();
		setServiceListener(new ServiceListener() {

			@Override
			public void getService(AppService mService) {
				mAppService = mService;
			}
		});
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hideKeyBoard(v);
						finish();
					}
				});
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("完成");
		rightBtn.setOnClickListener(this);
		rightBtn.setTextColor(getResources().getColor(R.color.grey));
		logotipTxt = (TextView) findViewById(R.id.logotipTxt);
		logoImg = (ImageView) findViewById(R.id.companyLogoImg);
		logoImg.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.hrNameEdit);
		positonEdit = (EditText) findViewById(R.id.hrPositionEdit);
		companynameEdit = (EditText) findViewById(R.id.companynameEdit);
		companytelEdit = (EditText) findViewById(R.id.companytelEdit);
		companyemailEdit = (EditText) findViewById(R.id.companyEmailEdit);

		// Each field gets its own watcher so each one keeps its own empty or non-empty flags while
		// all of them update the one shared counter.
		nameEdit.addTextChangedListener(new NewWather());
		positonEdit.addTextChangedListener(new NewWather());
		companynameEdit.addTextChangedListener(new NewWather());
		companytelEdit.addTextChangedListener(new NewWather());
		companyemailEdit.addTextChangedListener(new NewWather());

	}

	/**
	 * check marks that the field now has text; check_ ensures the counter rises only once per
	 * change from empty to non-empty.
	 */
	public class NewWather extends MyTextWatcher {
		private boolean check = false;
		private boolean check_ = true;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Example: typing "a" into an empty field sets check and, with check_ still true,
			// raises the count and clears check_. Typing "b" next changes nothing. Deleting back
			// to empty resets check_ and takes the other branch, which lowers the count.
			if (s.length() > 0) {
				check = true;
			} else if (s.length() == 0) {
				check_ = true;
				check = false;
			}

			if (check) {
				if (check_) {
					EdtCheckEntity.checkNum++;
					L.i(TAG, "onTextChanged checkNum:" + EdtCheckEntity.checkNum);
					check_ = false;
					// When exactly five fields hold text the button turns to the active colour.
					// Any lowering below five turns it grey again.
					if (EdtCheckEntity.checkNum == 5) {
						rightBtn.setTextColor(getResources().getColor(
								R.color.login_click));
					}
				}
			} else {
				EdtCheckEntity.checkNum--;
				if (EdtCheckEntity.checkNum < 5) {
					rightBtn.setTextColor(getResources().getColor(R.color.grey));
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with bindService in initData so the service connection does not outlive the
		// activity.
		unbindService();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_REQUEST_CUT:
				// 裁剪图片返回的数据
				if (imageUri != null) {
					logotipTxt.setText("修改头像");
					GlideUtils.setGlideRoundImage(this, imageUri,
							R.drawable.ic_n_camera, logoImg);
					logoPath = imageUri.getPath();
				} else {
					L.e(TAG, "CROP_SMALL_PICTURE: data = " + data);
				}
				break;
			case PHOTO_SYSTEM_DEFAULT:// 系统默认
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						String path = bundle.getString("path", "");
						// The chosen default image is resolved through getImageFromAssetsFile into
						// a file path for upload. The returned bitmap is only a preview.
						logoPath = getImageFromAssetsFile(path);
						Bitmap bitmap = (Bitmap) data.getParcelableExtra("bitmap");
						if (bitmap != null) {
							logoImg.setImageBitmap(bitmap);
						}
					}
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Shared between setHrInfo and mHandler: the upload callback adds imgurl and imgid to this map
	 * and then sends it.
	 */
	HashMap<String, Object> map = new HashMap<String, Object>();

	private void setCompanyInfo() {
		// A fresh local map, so the company request carries only these keys and none of the person
		// fields in the field map.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("companyid", "");
		map.put("companyname", companyname);
		map.put("companytel", companytel);
		map.put("companylogo", "");
		map.put("companylogoid", "");
		map.put("shortname", "");
		map.put("companyscale", -1);// 公司规模
		map.put("city", "");
		map.put("companyaddr", "");
		map.put("companyinfo", "");
		map.put("companybright", "");// 公司亮点
		map.put("latitude", "");
		map.put("longitude", "");
		map.put("companyweb", "");
		map.put("industry", -1);// 所属行业
		map.put("videourl", "");
		map.put("videoimg", "");
		createDialog();
		HttpImpl.getInstance(this).editEnterprisePage(map, true);
	}

	private void setHrInfo() {
		map.put("userid", userid);
		map.put("name", name);
		map.put("sex", 1);
		map.put("age", "");
		map.put("position", position);
		map.put("email", email);
		map.put("telephone", "");
		map.put("city", "");
		map.put("school", "");
		map.put("profession", "");
		map.put("context", "");
		map.put("imgurl", "");
		map.put("imgid", "");
		// The upload path needs both an existing file and a bound service. If either is missing,
		// the basic info goes out with empty image fields.
		if (CommonUtil.existFile(logoPath) && mAppService != null) {
			OSSUploadInfo info = new OSSUploadInfo();
			info.setFilepath(logoPath);
			info.setFiletype(OSSManager.OSSUploadType.imageUpload);
			mAppService.ossUploadData(info, mHandler);
		} else {
			HttpImpl.getInstance(this).setbaseinfo(map, true);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof BasicInfoResponse) {
			BasicInfoResponse response = (BasicInfoResponse) event;
			// A code of 0 counts as success. Only then is the company request sent, so the company
			// step always follows a saved person step.
			if (response.getCode() == 0) {
				setCompanyInfo();
			} else {
				T.showShort(this, "个人信息提交失败！");
			}
		}

		if (event instanceof EditEnterprisepageResponse) {
			hideProgressDialog();
			EditEnterprisepageResponse response = (EditEnterprisepageResponse) event;
			// A code of 0 leads to the finish dialog. Any other code only shows a toast and leaves
			// the screen open for another try.
			if (response.getCode() == 0) {
				PreferenceUtils.getPrefBoolean(this, "poor", false);
				showFinishDialog();
			} else {
				T.showShort(this, "公司信息提交失败！");
			}
		}

		if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			// Only types 78 and 117 get a network message. Other failure types just close the
			// progress dialog.
			switch (type) {
			case 78:
				T.showShort(this, "信息提交异常，请检查网络！");
				break;
			case 117:
				T.showShort(this, "信息提交异常，请检查网络！");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 这个是公司电话
	 * */
	private boolean isCheckPhone() {
		boolean check = false;
		// Lengths 7, 8 and 11 pass as they are. A 12-character value must split on "-" into 4+7 or
		// 3+8 digits; for example "0755-1234567" splits into 4 and 7 and passes.
		if (companytel.length() == 7) {
			check = true;
		} else if (companytel.length() == 8) {
			check = true;
		} else if (companytel.length() == 11) {
			check = true;
		} else if (companytel.length() == 12) {
			String[] s = companytel.split("-");
			if (s != null) {
				if (s[0].length() == 4 && s[1].length() == 7) {
					check = true;
				} else if (s[0].length() == 3 && s[1].length() == 8) {
					check = true;
				}
			}
		}
		return check;
	}

	Dialog dialog;

	private void showFinishDialog() {
		View view = getLayoutInflater().inflate(
				R.layout.dialog_enterprise_finish, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Touching outside does not close the dialog, so the user must pick one of its two exits.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These attributes are applied after show(), so the window spans the full width and its
		// height follows its content.
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);
		view.findViewById(R.id.completeEnterpriseInfoBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Both buttons dismiss the dialog before moving on, then finish this
						// activity so Back does not return to the completed form.
						dialog.dismiss();
						// 完善公司信息
						Intent intent = new Intent(
								RegisterEnterpriseActivity.this,
								CompanyInfoNewActivity.class);
						// The "type" extra tells the next screen how it was opened. This exit goes
						// on to fill in the rest of the company details.
						intent.putExtra("type", 11);
						startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						finish();
					}
				});

		view.findViewById(R.id.nextTv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						Intent intents = new Intent(
								RegisterEnterpriseActivity.this,
								NewMainActivity.class);
						intents.putExtra("type", 88);
						startActivity(intents);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						finish();

					}
				});
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 上传图片成功
			case 102:
				OSSUploadSucceedInfo succeedInfo = (OSSUploadSucceedInfo) msg.obj;
				if (succeedInfo.getFiletype() == OSSManager.OSSUploadType.imageUpload) {
					String imgurl = succeedInfo.getUploadPath();
					L.i(TAG, "头像logo上传成功，" + "url = " + imgurl);
					String imgid = UUIDGenerator.getUUID();
					map.put("imgurl", imgurl);
					map.put("imgid", imgid);
					HttpImpl.getInstance(getApplicationContext()).setbaseinfo(
							map, true);
				}
				break;
			// 上传图片失败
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:// 完成
			name = nameEdit.getText().toString();
			position = positonEdit.getText().toString();
			email = companyemailEdit.getText().toString();
			companyname = companynameEdit.getText().toString();
			companytel = companytelEdit.getText().toString();
			// The checks run in a fixed order and stop at the first failure with its own message.
			// setHrInfo runs only when all of them pass, starting with a chosen logo.
			if (TextUtils.isEmpty(logoPath)) {
				T.showShort("请选择您的头像");
			} else if (TextUtils.isEmpty(name)) {
				T.showShort("请输入姓名");
			} else if (TextUtils.isEmpty(position)) {
				T.showShort("请输入职位");
			} else if (TextUtils.isEmpty(companyname)) {
				T.showShort("请输入公司名称");
			} else if (TextUtils.isEmpty(companytel)) {
				T.showShort("请输入公司电话");
			} else if (!CommonUtil.isPhones(companytel)) {
				T.showShort("请输入7-12位的座机号码");
			} else if (TextUtils.isEmpty(email)) {
				T.showShort("请输入邮箱");
			} else if (!CommonUtil.isEmail(email)) {
				T.showShort("请输入正确的邮箱");
			} else {
				setHrInfo();
			}

			break;
		case R.id.companyLogoImg:
			// Opens the photo chooser. Its result comes back through onActivityResult, which sets
			// logoPath.
			showPhotoDialog(true);
			break;
		default:
			break;
		}
	}

}
