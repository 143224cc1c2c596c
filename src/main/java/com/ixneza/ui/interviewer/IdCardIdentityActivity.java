/*
 * Shows the two captured ID card photos, gets their fields recognised by a remote service, and
 * submits the confirmed identity with both images uploaded. initData reads the image paths held by
 * XtManager, Base64-encodes each file, sends one JUHE_request_idCard per side ("front" and "back")
 * and also writes the encodings to disk. Replies arrive through onEventMainThread, which fills the
 * shared field set by side and refreshes the views. The next button needs both sides recognised
 * before uploadIdCardImage runs. Its upload callbacks go through mHandler (101 success, 102
 * failure); success sends IdentityAuth, whose response opens the status screen.
 */
package com.ixneza.ui.interviewer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadInfo;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.IdentityAuthResponse;
import com.ixneza.network.protocol.response.JUHERequestIdCardResponse;
import com.ixneza.network.protocol.response.JUHERequestIdCardResult;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.myUtils.FileUtil;

/**
 * 身份信息确认页
 *
 */

public class IdCardIdentityActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = IdCardIdentityActivity.class.getSimpleName();

    private ImageView iv_idcard_fornt,iv_idcard_back;
    private Button btn_error_again,btn_right_next;
    private TextView tv_realname,tv_idcard,tv_sex,tv_nation,tv_born,tv_address,tv_indate;

    /**
     * The front reply fills realname through idcard, and the back reply fills department, begin,
     * end and indate. Each field stays null until its side's reply has arrived.
     */
    private String realname,sex,nation,born,address,idcard,department,begin,end,indate;

    private OssUploadUtil ossUploadUtil;
    /**
     * Chooses the show_type passed to IdCardAuthStatusActivity: 2 when true, 1 otherwise.
     */
    private boolean isRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_identity);

        // False when the extra is absent.
        isRegister = getIntent().getBooleanExtra("isRegister",false);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("身份信息确认");

        iv_idcard_fornt = (ImageView) findViewById(R.id.iv_idcard_fornt);
        iv_idcard_back  = (ImageView) findViewById(R.id.iv_idcard_back);

        btn_error_again = (Button) findViewById(R.id.btn_error_again);
        btn_error_again.setOnClickListener(this);
        btn_right_next  = (Button) findViewById(R.id.btn_right_next);
        btn_right_next.setOnClickListener(this);

        tv_realname = (TextView) findViewById(R.id.tv_realname);
        tv_idcard   = (TextView) findViewById(R.id.tv_idcard);
        tv_sex      = (TextView) findViewById(R.id.tv_sex);
        tv_nation   = (TextView) findViewById(R.id.tv_nation);
        tv_born     = (TextView) findViewById(R.id.tv_born);
        tv_address  = (TextView) findViewById(R.id.tv_address);
        tv_indate   = (TextView) findViewById(R.id.tv_indate);
    }

    private void initData() {

        ossUploadUtil = new OssUploadUtil(this);

        File idCardFrontFile = new File(XtManager.getInstance().getIdCardFrontPath());
        File idCardBackFile  = new File(XtManager.getInstance().getIdCardBackPath());
        // Each preview is loaded on its own, with a placeholder drawable, so one missing file does
        // not stop the other from showing.
        if (idCardFrontFile.exists()) {
            GlideUtils.setGlideImage(this, idCardFrontFile, R.drawable.bg_idcard_front,iv_idcard_fornt);
        }
        if (idCardBackFile.exists()) {
            GlideUtils.setGlideImage(this, idCardBackFile, R.drawable.bg_idcard_back,iv_idcard_back);
        }
        // Recognition runs only when both files exist; with one missing, the fields stay empty and
        // the next button refuses to proceed.
        if (idCardFrontFile.exists() && idCardBackFile.exists()) {
            try {
                String frontBase64Str = encodeBase64File(XtManager.getInstance().getIdCardFrontPath());
                String backBase64Str  = encodeBase64File(XtManager.getInstance().getIdCardBackPath());

                //向聚合数据后台发送请求
                createDialog();
                // Two separate requests; their replies come back as separate events and are told
                // apart by the result's side, not by arrival order.
                HttpImpl.getInstance(this).JUHE_request_idCard(WebServiceUrl.JUHE_REQUEST_IDCARD_KEY, frontBase64Str, "front", true);
                HttpImpl.getInstance(this).JUHE_request_idCard(WebServiceUrl.JUHE_REQUEST_IDCARD_KEY, backBase64Str, "back", true);

                //本地保存图片
                saveFile(true,frontBase64Str);
                saveFile(false,backBase64Str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the Base64 text to front.txt or back.txt in the user image directory, creating parent
     * directories when needed. It replaces any earlier content, and exceptions are only printed.
     */
    public static void saveFile(boolean isFront, String content) {
        String filePath = null;
        if (isFront) {
            filePath = XtManager.getInstance().getUserImageDir() + File.separator + "front.txt";
        } else {
            filePath = XtManager.getInstance().getUserImageDir() + File.separator + "back.txt";
        }

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }

            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(content.getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对图片文件进行base64编码
     *
     * @param filePath
     * @return
     * @throws Exception
     */
    private String encodeBase64File(String filePath) throws Exception {

        File file = new File(filePath);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from file.length() cast to int and filled by a single read call.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();

        // Base64.DEFAULT wraps the output with line breaks, so the text sent and saved contains
        // newlines.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setResult, so the caller gets the default RESULT_CANCELED, unlike
        // the retake button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            // Retake deletes both photos and clears both stored paths to empty strings. RESULT_OK
            // tells the caller to start capture again, which separates this from a plain back.
            case R.id.btn_error_again:
                //删除指定图片
                FileUtil.deleteFile(XtManager.getInstance().getIdCardFrontPath());
                FileUtil.deleteFile(XtManager.getInstance().getIdCardBackPath());
                XtManager.getInstance().setIdCardFrontPath("");
                XtManager.getInstance().setIdCardBackPath("");
                setResult(RESULT_OK); //重新识别
                finish();
                break;
            case R.id.btn_right_next:
                //进行下一步资料核实
                if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(begin)) {
                    T.showShort("信息读取失败，请重新拍照");
                } else
                    uploadIdCardImage();
                break;
        }
    }

    /**
     * eventBus 相应接口返回
     * @param event
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        // Every recognition reply hides the dialog. Any side other than "front" is treated as the
        // back.
        if (event instanceof JUHERequestIdCardResponse) {

            hideProgressDialog();

            JUHERequestIdCardResponse response = (JUHERequestIdCardResponse) event;
            // Success is judged only by the reason text matching exactly; any other text counts as
            // a failure.
            if (response.getReason().equals("成功")) {
                JUHERequestIdCardResult result = response.getResult();
                if (result.getSide().equals("front")) {
                    realname = result.getRealname();
                    sex      = result.getSex();
                    nation   = result.getNation();
                    born     = handleBorn(result.getBorn());
                    address  = result.getAddress();
                    idcard   = result.getIdcard();
                }else{
                    department = result.getDepartment();
                    begin = result.getBegin();
                    end = result.getEnd();
                    // indate is built after begin and end are assigned, so it reflects this
                    // reply's values.
                    indate = handleIndate(begin,end);
                }
                // updateUI runs after each side, so the form fills in two steps.
                updateUI();
            } else {
                T.showShort("识别失败");
            }
        }

        // On code 0, deleting the photos is logged with its boolean result, two refresh requests
        // are sent, and the status screen opens with ia_status 1. This activity is not finished
        // here.
        if (event instanceof IdentityAuthResponse) {
            hideProgressDialog();

            IdentityAuthResponse response = (IdentityAuthResponse) event;
            if (response.getCode() == 0) {
                //删除身份证图片
                L.i(TAG, "删除身份证正面 " + FileUtil.deleteFile(XtManager.getInstance().getIdCardFrontPath()));
                L.i(TAG, "删除身份证反面 " + FileUtil.deleteFile(XtManager.getInstance().getIdCardBackPath()));
                //刷新 interviewerInfo/get
                HttpImpl.getInstance(this).getInterviewer(XtManager.getInstance().getUserid(),true);
                //刷新 Identity/get
                HttpImpl.getInstance(this).Identity(XtManager.getInstance().getUserid(),true);
                //跳转到 IdCardAuthStatusActivity
                int showType = isRegister ? 2 : 1;
                Intent intent = new Intent(this,IdCardAuthStatusActivity.class);
                intent.putExtra("ia_status", 1);
                intent.putExtra("show_type", showType);
                startActivity(intent);

            } else T.showShort("入库失败");
        }

        // Type 190 is a recognition failure and 191 a submission failure. Other types are ignored
        // and leave any dialog showing.
        if (event instanceof FailedEvent) {
            FailedEvent failedEvent = (FailedEvent) event;
            int type = failedEvent.getType();
            switch (type) {
                case 190: //识别失败
                    T.showShort("识别失败！");
                    hideProgressDialog();
                    break;
                case 191: //入库失败
                    T.showShort("入库失败");
                    hideProgressDialog();
                    break;
            }
        }
    }

    /**
     * Only non-empty values overwrite views, so the second side's update keeps what the first side
     * set.
     */
    private void updateUI() {
        if (!TextUtils.isEmpty(realname)) {
            tv_realname.setText(realname);
        }
        if (!TextUtils.isEmpty(sex)) {
            tv_sex.setText(sex);
        }
        if (!TextUtils.isEmpty(nation)) {
            tv_nation.setText(nation);
        }
        if (!TextUtils.isEmpty(born)) {
            tv_born.setText(born);
        }
        if (!TextUtils.isEmpty(address)) {
            tv_address.setText(address);
        }
        if (!TextUtils.isEmpty(idcard)) {
            tv_idcard.setText(idcard);
        }
        // The validity line is shown only when both dates are present.
        if ((!TextUtils.isEmpty(begin)) && (!TextUtils.isEmpty(end))) {
            tv_indate.setText(indate);
        }
    }

    /**
     * An 8-character value is split 4/2/2 into year, month and day, so "19900101" becomes
     * "1990年01月01日". Other lengths are returned unchanged, and null or empty becomes "".
     */
    private String handleBorn(String born) {
        if (TextUtils.isEmpty(born)) {
            born = "";
        } else {
            StringBuilder sb = new StringBuilder();
            if (born.length() == 8) {
                sb.append(born.substring(0, 4));
                sb.append("年");
                sb.append(born.substring(4, 6));
                sb.append("月");
                sb.append(born.substring(6, 8));
                sb.append("日");
                born = sb.toString();
            }
        }
        return born;
    }

    /**
     * Each 8-character date becomes yyyy.MM.dd and other values are kept verbatim, joined by "-".
     * For example, "20150101" and "20350101" give "2015.01.01-2035.01.01". An empty end gives
     * "2015.01.01-", and only both empty gives "".
     */
    private String handleIndate(String beginIndate, String endIndate) {
        String result;
        if (TextUtils.isEmpty(beginIndate) && TextUtils.isEmpty(endIndate)) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(beginIndate)) {
                if (beginIndate.length() == 8) {
                    sb.append(beginIndate.substring(0, 4));
                    sb.append(".");
                    sb.append(beginIndate.substring(4, 6));
                    sb.append(".");
                    sb.append(beginIndate.substring(6, 8));
                } else {
                    sb.append(beginIndate);
                }
            }
            sb.append("-");
            if (!TextUtils.isEmpty(endIndate)) {
                if (endIndate.length() == 8) {
                    sb.append(endIndate.substring(0, 4));
                    sb.append(".");
                    sb.append(endIndate.substring(4, 6));
                    sb.append(".");
                    sb.append(endIndate.substring(6, 8));
                } else {
                    sb.append(endIndate);
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * 上传身份证正反面图片
     */
    private void uploadIdCardImage() {
        // Paths are read at click time from XtManager, not from what initData loaded.
        String frontPath = XtManager.getInstance().getIdCardFrontPath();
        String backPath  = XtManager.getInstance().getIdCardBackPath();
        // Front is added first and back second. The 101 case reads index 0 as the front URL and
        // index 1 as the back URL.
        List<OssUploadInfo> uploadList = new ArrayList<>();
        OssUploadInfo uploadInfo = new OssUploadInfo();
        uploadInfo.setFilepath(frontPath);
        uploadInfo.setFiletype(OssUploadUtil.OSSUploadType.imageUpload);
        uploadList.add(uploadInfo);
        OssUploadInfo uploadInfo1 = new OssUploadInfo();
        uploadInfo1.setFilepath(backPath);
        uploadInfo1.setFiletype(OssUploadUtil.OSSUploadType.imageUpload);
        uploadList.add(uploadInfo1);

        createDialog();
        // Callbacks never touch views; they post messages to mHandler instead. The single-path
        // onSuccess and onProgress are left empty.
        ossUploadUtil.uploadImageData(uploadList, new OSSUploadLinstener() {
            @Override
            public void onSuccess(String ossPath, String ossThumbPath) {

            }

            @Override
            public void onSuccess(ArrayList<String> ossPathList) {
                Message msg = mHandler.obtainMessage();
                msg.what = 101;
                msg.obj = ossPathList;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFailure(String errorMsg) {
                Message msg = mHandler.obtainMessage();
                msg.what = 102;
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Built with the no-arg constructor during field initialisation, so it handles messages on the
     * thread that creates the activity.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101: //图片上传成功
                    ArrayList<String> ossPathList =(ArrayList<String>) msg.obj;
                    // Submission happens only with exactly two URLs. The dialog is not hidden
                    // here; the later IdentityAuthResponse or FailedEvent hides it.
                    if (null != ossPathList && 2 == ossPathList.size()) {
                        String f_url = ossPathList.get(0);
                        String b_url = ossPathList.get(1);
                        L.i(TAG, "f_rul = " + f_url + ", b_url = " + b_url);
                        // Sends the recognised fields as they currently stand, with born and
                        // indate already reformatted, plus both uploaded URLs.
                        HttpImpl.getInstance(IdCardIdentityActivity.this).
                                IdentityAuth(XtManager.getInstance().getUserid(),
                                idcard, realname, sex, nation, born, indate, address
                                        , department, f_url, b_url, true);
                    }
                    break;
                case 102: //图片上传失败
                    String errorMsg = (String) msg.obj;
                    hideProgressDialog();
                    // An empty upload error falls back to the oss_upload_failure2 string resource.
                    if (!TextUtils.isEmpty(errorMsg))
                        T.showShort(errorMsg);
                    else {
                        T.showShort(getResources().getString(R.string.oss_upload_failure2));
                    }
                    break;
            }
        }
    };
}
