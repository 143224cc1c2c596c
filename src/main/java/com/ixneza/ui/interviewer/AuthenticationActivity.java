/*
 * Collects photos of both sides of an ID card before the user moves on to entering identity
 * details. The image paths live in the XtManager singleton. The scan screen writes them, and this
 * activity reads them back at start and after each result to set isFrontReady/isBackReady and to
 * load previews through GlideUtils. The next button opens IdCardIdentityActivity only once both
 * flags are true; otherwise a toast names the missing side. Leaving through the back button or
 * back key deletes both image files, blanks the stored paths and returns to NewMainActivity.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.QuitDialog;

import java.io.File;

import org.wysaid.myUtils.FileUtil;

/**
 * 身份信息验证主页
 */
public class AuthenticationActivity extends EditBaseActivity implements OnClickListener {
	/**
	 * Title-bar right button used as the next step; its colour signals readiness, but every click
	 * is re-checked in onClick.
	 */
	private Button nextBtn;
	/**
	 * Read from the launching intent with false as the default, and passed on unchanged to
	 * IdCardIdentityActivity.
	 */
	private boolean isRegister;
    /**
     * Gate the next step; set from XtManager at start and updated by the result handlers for each
     * side.
     */
    private boolean isFrontReady, isBackReady;
	private ImageView iv_idcard_front,  iv_idcard_back;

    private static final String TAG = "AuthenticationActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("身份信息验证");
		
		nextBtn = (Button) findViewById(R.id.rightBtn);
		nextBtn.setText("下一步");
		nextBtn.setOnClickListener(this);
		
		iv_idcard_front = (ImageView) findViewById(R.id.iv_idcard_front);
		iv_idcard_back = (ImageView) findViewById(R.id.iv_idcard_back);
		findViewById(R.id.frontIdcardImage).setOnClickListener(this);
		findViewById(R.id.backIdcardImage).setOnClickListener(this);
	}

	private void initData() {
		isRegister = getIntent().getBooleanExtra("isRegister", false);
        // At start a non-empty stored path counts as ready even if the file is gone; file
        // existence is only checked later in onActivityResult.
        isFrontReady = !TextUtils.isEmpty(XtManager.getInstance().getIdCardFrontPath());
        isBackReady = !TextUtils.isEmpty(XtManager.getInstance().getIdCardBackPath());
        if (isFrontReady && isBackReady) {
            setNextEnabled(true);
        }else {
            setNextEnabled(false);
        }
    }

    /**
     * Only the text colour changes (orange when ready, grey otherwise); the button stays
     * clickable, which is why onClick checks readiness itself.
     */
    private void setNextEnabled(boolean isEnable) {
        if (isEnable) {
            nextBtn.setTextColor(getResources().getColor(R.color.color_ff7300));
        }else {
            nextBtn.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Back and skip share the cleanup path that discards any captured images.
			case R.id.backButton:
			case R.id.skipTextView:
                finished();
                break;
			case R.id.rightBtn:
                // The front side is checked first, so with neither photo ready the toast asks for
                // the portrait side.
                if (!isFrontReady) {
                    T.showShort("请拍摄身份证人像面图片");
                }else if (!isBackReady) {
                    T.showShort("请拍摄身份证国徽面图片");
                }else {
                    Intent intent = new Intent(this, IdCardIdentityActivity.class);
                    intent.putExtra("isRegister", isRegister);
                    // The result returns under GET_IDCARD_INFOMATION, where both previews and both
                    // flags are refreshed from XtManager.
                    startActivityForResult(intent, GET_IDCARD_INFOMATION);
                }
				break;
			case R.id.frontIdcardImage:
                // If the camera is unusable, a dialog points the user to the app settings instead
                // of opening the scanner.
                if (!CommonUtil.isCameraUseable()) {
                    showCameraDialog();
                } else {
                    Intent mIntent = new Intent(this, IdentityAuthScanActivity.class);
                    mIntent.putExtra("isFront", true);
                    // Request code 1001 marks the front scan, so onActivityResult knows to reload
                    // the front path from XtManager.
                    startActivityForResult(mIntent, 1001);
                }
				break;
			case R.id.backIdcardImage:
                if (!CommonUtil.isCameraUseable()) {
                    showCameraDialog();
                } else {
                    Intent mIntent = new Intent(this, IdentityAuthScanActivity.class);
                    mIntent.putExtra("isFront", false);
                    // 1002 is the back-side counterpart of 1001.
                    startActivityForResult(mIntent, 1002);
                }
				break;
			default:
				break;
		}
	}

    /**
     * The files are deleted before the paths are cleared, because the paths are needed to find
     * them; blanking the paths stops the next visit from counting old photos as ready.
     */
    private void finished() {
        FileUtil.deleteFile(XtManager.getInstance().getIdCardFrontPath());
        FileUtil.deleteFile(XtManager.getInstance().getIdCardBackPath());
        XtManager.getInstance().setIdCardFrontPath("");
        XtManager.getInstance().setIdCardBackPath("");
        Intent intents = new Intent(AuthenticationActivity.this,
                NewMainActivity.class);
        startActivity(intents);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        AuthenticationActivity.this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret;
        // The back key is consumed here, so the default back handling never runs and the cleanup
        // in finished() always does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finished();
            ret = true;
        }else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 处理相机返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 1001 and 1002 branches ignore resultCode and use whatever path the scanner left in
        // XtManager.
        switch (requestCode) {
            // 120 is handled as a return from the camera permission flow; the camera is checked
            // again, and the settings dialog reappears if it is still unusable.
            case 120: // 相机权限申请
                if (!CommonUtil.isCameraUseable()) {
                    showCameraDialog();
                }else {
                    L.i(TAG, "相机权限申请成功！");
                }
                break;
            case GET_IDCARD_INFOMATION://读取身份证信息
                // Only a successful identity step refreshes both sides, and unlike the scan
                // branches it can also turn a flag off when a file no longer exists.
                if (resultCode == RESULT_OK) {
                    setIdFrontImage();
                    setIdBackImage();
                    if (isFrontReady && isBackReady) {
                        setNextEnabled(true);
                    }else {
                        setNextEnabled(false);
                    }
                }
                break;
            case 1001: {
                String fileName = XtManager.getInstance().getIdCardFrontPath();
                if (!TextUtils.isEmpty(fileName)) {
                    File idCardFronFile = new File(fileName);
                    // A missing file leaves the flag as it was, so an earlier true value survives.
                    if (idCardFronFile.exists()) {
                        GlideUtils.setGlideImage(AuthenticationActivity.this, idCardFronFile,
                                R.drawable.bg_idcard_front, iv_idcard_front);
                        isFrontReady = true;
                    }
                }
            }
                break;
            case 1002: {
                String fileName = XtManager.getInstance().getIdCardBackPath();
                if (!TextUtils.isEmpty(fileName)) {
                    File idCardBackFile = new File(fileName);
                    if (idCardBackFile.exists()) {
                        GlideUtils.setGlideImage(AuthenticationActivity.this, idCardBackFile,
                                R.drawable.bg_idcard_back, iv_idcard_back);
                        isBackReady = true;
                    }
                }
            }
                break;
        }
        // This check only ever enables; the grey state is set at start and in the
        // GET_IDCARD_INFOMATION branch.
        if (isFrontReady && isBackReady) {
            setNextEnabled(true);
        }
    }
	/**
	 * Request code for IdCardIdentityActivity, distinct from the scan codes 1001/1002 and the
	 * permission code 120.
	 */
	public static final int GET_IDCARD_INFOMATION = 1000;


    /**
     * Hands the file to GlideUtils with the default front drawable even when the file is missing,
     * then ties the flag to whether it exists; an empty path yields a File that does not exist.
     */
    private void setIdFrontImage() {
        String fileName = XtManager.getInstance().getIdCardFrontPath();
        File idCardFronFile = new File(fileName);
        GlideUtils.setGlideImage(AuthenticationActivity.this, idCardFronFile,
                R.drawable.bg_idcard_front, iv_idcard_front);
        if (idCardFronFile.exists()) { //设置身份证正面背景图片
            isFrontReady = true;
        } else {
            isFrontReady = false;
        }
    }

    /**
     * Mirror of setIdFrontImage for the back side, using the default back drawable.
     */
    private void setIdBackImage() {
        String fileName = XtManager.getInstance().getIdCardBackPath();
        File idCardFronFile = new File(fileName);
        GlideUtils.setGlideImage(AuthenticationActivity.this, idCardFronFile,
                R.drawable.bg_idcard_back, iv_idcard_back);
        if (idCardFronFile.exists()) { //设置身份证反面背景图片
            isBackReady = true;
        } else {
            isBackReady = false;
        }
    }

    /**
     * OK opens this app's system details page in Settings so the camera permission can be granted;
     * Cancel does nothing.
     */
    private void showCameraDialog() {
        new QuitDialog().show(this, "相机不可用，请在设置中允许使用相机", false, new QuitDialog.ResultLIstener() {
            @Override
            public void OK() {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            }

            @Override
            public void Cancel() {
            }
        });
    }
}
