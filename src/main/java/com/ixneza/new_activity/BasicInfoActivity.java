/*
 * Loads, edits and saves the signed-in user's basic profile in one of two layouts, picked by the
 * stored "poor" flag: job seeker (gender, expected city, expected position) or recruiter (position
 * title, email). On start it asks the server for user info and fills the form at once from the
 * copy cached in XtManager, then refills it when a GetUserInfoResponse event arrives. Saving
 * validates the form and fills submitMap. If a new avatar file was picked, it uploads that file
 * through the bound service first, and mHandler sends setbaseinfo once the upload succeeds.
 * Leaving the screen compares the form with userInfo to decide how showQuit prompts.
 */
package com.ixneza.new_activity;

import com.ixneza.ui.base.EditBaseActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.activity.StationActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.protocol.response.BasicInfoResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.util.HashMap;

/**
 * 个人信息
 */
public class BasicInfoActivity extends EditBaseActivity implements View.OnClickListener {
    private String TAG = BasicInfoActivity.class.getSimpleName();
    // 基本信息相关
    private ImageView basicAvatorImage;
    private EditText basicNameEdit, basicRecommendEdit, basicEmailEdit, basicPositionEdit;
    private TextView basicExpectCityTxt, basicExpectPositionTxt, basicRecommendNumTxt, basicSexTxt;
    private View basicApplicantInfo, basicEnterpriseInfo;
    /**
     * These hold the values last loaded by setUserInfo or read back from the form, and sumbitData
     * sends all of them whichever layout is showing; imgurl holds the stored avatar URL or the
     * path returned by the last upload.
     */
    private String imgurl = "", name = "", email = "", expCity = "", expositon = "", position = "", userid;
    /**
     * 0 means female and any other value means male, both when displaying and when reading the
     * gender text back.
     */
    private int sexInt = 1;
    /**
     * Read in initView from preferences, defaulting to true, so the job-seeker layout shows when
     * the preference was never written.
     */
    private boolean poor;// true 求职，false 招聘

    private GetUserInfoResponse userInfo = null;
    /**
     * Local image picked but not yet uploaded; a non-empty value counts as a changed avatar. It is
     * cleared after a successful upload and its file is deleted in onDestroy.
     */
    private String filepath;

    /**
     * Popup choices for gender; only the exact text "女" is later mapped to sexInt 0.
     */
    private String[] genderArr = {"男", "女"};

    /**
     * Reused across save attempts, with each key overwritten on every save; mHandler adds the
     * uploaded imgurl before sending it.
     */
    private HashMap<String, Object> submitMap = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info);
        initView();
        initData();
    }

    private void initView() {
        poor = PreferenceUtils.getPrefBoolean(this, "poor", true);

        // top title
        findViewById(R.id.backButton).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("个人信息");
        Button save = (Button) findViewById(R.id.rightBtn);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");
        save.setOnClickListener(this);

        // 个人信息相关
        findViewById(R.id.basicAvatorLayout).setOnClickListener(this);
        basicAvatorImage = (ImageView) findViewById(R.id.basicAvatorImage);// 头像
        basicApplicantInfo = findViewById(R.id.basicApplicantInfo);
        basicEnterpriseInfo = findViewById(R.id.basicEnterpriseInfo);
        basicEmailEdit = (EditText) findViewById(R.id.basicEmailEdit);// 邮箱输入
        setHideHintFocusChangeListener(basicEmailEdit);
        basicSexTxt = (TextView) findViewById(R.id.basicSexTxt);// 性别点击
        basicSexTxt.setOnClickListener(this);
        basicExpectCityTxt = (TextView) findViewById(R.id.basicExpectCityTxt);// 期望城市点击
        basicExpectCityTxt.setOnClickListener(this);
        basicExpectPositionTxt = (TextView) findViewById(R.id.basicExpectPositionTxt);// 期望职位点击
        basicExpectPositionTxt.setOnClickListener(this);
        basicRecommendNumTxt = (TextView) findViewById(R.id.basicRecommendNumTxt);// 推荐数字
        basicRecommendEdit = (EditText) findViewById(R.id.basicRecommendEdit);// 推荐信息输入
        basicNameEdit = (EditText) findViewById(R.id.basicNameEdit);// 姓名
        setHideHintFocusChangeListener(basicNameEdit);
        basicPositionEdit = (EditText) findViewById(R.id.basicPositionEdit);// 职位名称
        setHideHintFocusChangeListener(basicPositionEdit);
        // The counter updates only while the text is at most 30 characters, so typing a 31st
        // character leaves it at "30/30".
        basicRecommendEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 30)
                    basicRecommendNumTxt.setText(s.length() + "/30");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (poor) {

            basicApplicantInfo.setVisibility(View.VISIBLE);
            basicEnterpriseInfo.setVisibility(View.GONE);
        } else {
            basicApplicantInfo.setVisibility(View.GONE);
            basicEnterpriseInfo.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // The service must be bound here because sumbitData uses mService for the avatar upload;
        // it is unbound in onDestroy.
        bindService();
        userid = XtManager.getInstance().getUserid();
        // 获取个人的基本信息
        HttpImpl.getInstance(this).getUserInfo(userid, true);
        userInfo = XtManager.getInstance().getUserInfo();
        if (userInfo == null) {
            // With no cached info, a progress dialog stays up until the GetUserInfoResponse or
            // FailedEvent handler hides it.
            createDialog();
        } else {
            setUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
        CommonUtil.deleteFile(filepath);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backButton:
            hideKeyBoard(v);
            // showQuit receives whether the form differs from the loaded profile.
            showQuit(checkIsChangeInfo());
            break;
        case R.id.rightBtn:
            sumbitData();
            break;

        case R.id.basicAvatorLayout:// 头像
            showPhotoDialog(true);
            break;

        case R.id.basicSexTxt:// 性别
            showOnesPopwindow(basicSexTxt, genderArr);
            break;
        case R.id.basicExpectCityTxt:// 期望城市点击
            showCitySelect(basicExpectCityTxt);
            break;

        case R.id.basicExpectPositionTxt:// 期望职位点击
            Intent mIntent = new Intent(this, StationActivity.class);
            // Request code 12 is what onActivityResult matches to fill the expected position from
            // the "jobcontent" extra.
            mIntent.putExtra("type", 12);
            startActivityForResult(mIntent, 12);
            break;
        default:
            break;
        }
    }

    /**
     * 设置用户的基本信息
     */
    private void setUserInfo() {
        if (userInfo != null) {
            name = userInfo.getName();// 名称
            imgurl = userInfo.getImgurl();// 头像
            expCity = userInfo.getExpectcity();// 期望城市
            expositon = userInfo.getExpectposition();// 期望职位
            email = userInfo.getEmail();// 邮箱
            position = userInfo.getPosition();// 职位名称
            sexInt = userInfo.getSex();// 性别
            // An empty URL leaves whatever image the layout already shows.
            if (!TextUtils.isEmpty(imgurl)) {
                GlideUtils.setGlideRoundImage(this, imgurl, R.drawable.ic_header, basicAvatorImage);
            }
            setViewText(basicNameEdit, name);
            if (poor) {// 显示性别、期望岗位及期望城市
                String s = "";
                // Example: sex 0 shows "女", while 1 or any other value shows "男".
                if (sexInt == 0) {
                    s = "女";
                } else {
                    s = "男";
                }
                basicSexTxt.setText(s);
                setViewText(basicExpectCityTxt, expCity);
                setViewText(basicExpectPositionTxt, expositon);
            } else {// 显示职位名称和邮箱
                setViewText(basicPositionEdit, position);
                setViewText(basicEmailEdit, email);
            }
        } else {
            T.showShort("基本信息不存在");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the result is OK and an Intent came back, including the
        // camera case, which reads imageUri rather than the Intent.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Bundle mBundle = data.getExtras();
                switch (requestCode) {
                case 12:// 期望职位名称
                    if (mBundle != null) {
                        String jobcontent = mBundle.getString("jobcontent", "");
                        L.i(TAG, "jobcontent = " + jobcontent);
                        basicExpectPositionTxt.setText(jobcontent);
                    }
                    break;
                case 103:// 从相机获取
                    if (imageUri != null) {
                        GlideUtils.setGlideRoundImage(this, imageUri, R.drawable.ic_n_camera, basicAvatorImage);
                        // This path is what sumbitData later uploads; the preview is loaded
                        // straight from the same Uri.
                        filepath = imageUri.getPath();
                    } else
                        L.e(TAG, "CROP_SMALL_PICTURE: data = " + data);
                    break;
                case 104:// 从相册获取
                    if (mBundle != null) {
                        String path = mBundle.getString("path", "");
                        // The converted path becomes the upload source, and the preview comes from
                        // a separate "bitmap" extra that may be absent.
                        filepath = getImageFromAssetsFile(path);
                        Bitmap bitmap = data.getParcelableExtra("bitmap");
                        if (bitmap != null) {
                            basicAvatorImage.setImageBitmap(bitmap);
                        }
                    }

                    break;
                }
            }

        }
    }

    /**
     * 提交个人基本信息
     */
    private void sumbitData() {
        // Checks run in order: avatar, name, name characters, then the role-specific fields. The
        // first failure shows a toast and returns before anything is sent.
        name = basicNameEdit.getText().toString().trim();
        // An avatar counts as present if the profile already has a URL or a new file was picked.
        if (TextUtils.isEmpty(imgurl) && TextUtils.isEmpty(filepath)) {
            T.showShort("请选择头像");
            return;
        }
        if (TextUtils.isEmpty(name.trim())) {
            T.showShort("请输入姓名");
            return;
        }
        if (!RegularExpressionUtils.letterChineseFigure(name.trim())) {
            T.showShort("姓名只能包含汉字、字母、数字");
            return;
        }
        if (poor) {// 姓名、性别、期望职位、期望城市
            String basicSexStr = basicSexTxt.getText().toString().trim();
            // sexInt is set before the placeholder check below, so "请选择" maps to 1, but the method
            // returns anyway.
            sexInt = basicSexStr.equals("女") ? 0 : 1;
            expCity = basicExpectCityTxt.getText().toString().trim();
            expositon = basicExpectPositionTxt.getText().toString().trim();

            if (TextUtils.isEmpty(basicSexStr) || basicSexStr.equals("请选择")) {
                T.showShort("请选择性别");
                return;
            }

            if (TextUtils.isEmpty(expCity) || expCity.equals("请选择")) {
                T.showShort("请选择期望城市");
                return;
            }

            if (TextUtils.isEmpty(expositon) || expositon.equals("请选择")) {
                T.showShort("请选择期望职位");
                return;
            }
        } else {// 招聘：职位名称、邮箱

            // Unlike the job-seeker fields, these are not trimmed, so surrounding spaces are sent
            // and checked by isEmail.
            position = basicPositionEdit.getText().toString();
            email = basicEmailEdit.getText().toString();
            if (TextUtils.isEmpty(position)) {
                T.showShort("请输入职位名称");
                return;
            }

            if (TextUtils.isEmpty(email)) {
                T.showShort("请输入邮箱");
                return;
            }

            if (!CommonUtil.isEmail(email)) {
                T.showShort("请输入正确格式的邮箱");
                return;
            }
        }
        submitMap.put("userid", XtManager.getInstance().getUserid());
        submitMap.put("name", name.trim());
        submitMap.put("sex", sexInt);
        submitMap.put("expectcity", expCity);
        submitMap.put("expectposition", expositon);
        submitMap.put("email", email);
        submitMap.put("position", position);
        submitMap.put("imgurl", imgurl);

        // 保留已有的其他信息
        if (userInfo != null) {
            submitMap.put("age", userInfo.getAge() + "");
            submitMap.put("telephone", userInfo.getTelephone());
            submitMap.put("school", userInfo.getSchool());
            submitMap.put("profession", userInfo.getProfession());
            // Puts imgurl again, which holds the stored avatar or the last uploaded one.
            submitMap.put("imgurl", imgurl);
            submitMap.put("city", userInfo.getCity());
            submitMap.put("birthdate", userInfo.getBirthdate());
            submitMap.put("workyear", userInfo.getWorkyear());
        }

        // The dialog is hidden by the BasicInfoResponse or FailedEvent handlers or by an upload
        // failure. On upload success it stays up through the follow-up setbaseinfo request.
        createDialog();
        // With a new file, the upload goes first and setbaseinfo is sent from mHandler case 102;
        // otherwise the map is sent directly with the existing imgurl.
        if (!TextUtils.isEmpty(filepath)) {
            OSSUploadInfo ossInfo = new OSSUploadInfo();
            ossInfo.setFiletype(OSSManager.OSSUploadType.imageUpload);
            ossInfo.setFilepath(filepath);
            mService.ossUploadData(ossInfo, mHandler);
        } else
            HttpImpl.getInstance(this).setbaseinfo(submitMap, true);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetUserInfoResponse) {
            hideProgressDialog();
            GetUserInfoResponse response = (GetUserInfoResponse) event;
            // Code 0 replaces userInfo and calls setUserInfo, which rewrites the form views, so a
            // reply that arrives late overwrites anything already typed.
            if (response.getCode() == 0) {
                userInfo = response;
                setUserInfo();
            } else {
                T.showShort("获取个人基本信息失败");
            }
        }

        if (event instanceof BasicInfoResponse) {
            hideProgressDialog();
            BasicInfoResponse response = (BasicInfoResponse) event;
            if (response.getCode() == 0) {
                T.showShort(this, "个人信息提交成功");
                // After a successful save, both user info and resume info are requested again
                // before the screen closes.
                HttpImpl.getInstance(this).getUserInfo(userid, true);
                HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
                finish();
            } else {
                T.showShort(this, "个人信息提交失败！");
            }
        }

        if (event instanceof FailedEvent) {
            hideProgressDialog();
            // Types 27 and 78 get their own messages; any other type only hides the dialog.
            int type = ((FailedEvent) event).getType();
            switch (type) {
            case 27:// 获取个人信息
                T.showShort("获取个人基本信息失败");
                break;

            case 78:// 提交个人信息
                T.showShort(this, "个人信息提交失败！");
                break;
            }
        }
    }

    /**
     * Receives results posted by the upload service started in sumbitData: 102 for success and 104
     * for failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 102: // 上传成功
                OSSUploadSucceedInfo succeedInfo = (OSSUploadSucceedInfo) msg.obj;
                submitMap.put("imgurl", succeedInfo.getUploadPath());
                // Both submitMap and imgurl take the uploaded path, and filepath is cleared, so a
                // later save after a failed setbaseinfo sends that path without uploading again.
                imgurl = succeedInfo.getUploadPath();
                CommonUtil.deleteFile(filepath);
                filepath = null;
                HttpImpl.getInstance(BasicInfoActivity.this).setbaseinfo(submitMap, true);
                break;
            case 104: // 上传失败
                // filepath is left as is, so the next save tries the upload again.
                hideProgressDialog();
                OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo) msg.obj;
                if (!TextUtils.isEmpty(errorInfo.getErrorMsg())) {
                    T.showShort(errorInfo.getErrorMsg());
                } else {
                    T.showShort("上传头像失败");
                }
                break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The hardware back key takes the same path as the title-bar back button and returns true
        // so the default finish does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuit(checkIsChangeInfo());
            result = true;
        } else
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Returns false whenever userInfo is null. It also overwrites name, sexInt, expCity,
     * expositon, position and email with the current form values. Name is compared only when the
     * server name is non-null. Example: server sex 1 with "男" on screen gives 1 == 1, so gender
     * counts as unchanged. A newly picked file always counts as a change.
     */
    private boolean checkIsChangeInfo() {
        boolean isChange = false;
        name = basicNameEdit.getText().toString().trim();
        if (userInfo != null) {
            if (poor) {
                sexInt = basicSexTxt.getText().toString().trim().equals("女") ? 0 : 1;
                expCity = basicExpectCityTxt.getText().toString().trim();
                expositon = basicExpectPositionTxt.getText().toString().trim();
                if (userInfo.getName() != null && !name.equals(userInfo.getName().trim()))
                    isChange = true;
                else if (sexInt != userInfo.getSex())
                    isChange = true;
                else if (!expCity.equals(userInfo.getExpectcity()))
                    isChange = true;
                else if (!expositon.equals(userInfo.getExpectposition()))
                    isChange = true;
                else if (!TextUtils.isEmpty(filepath))
                    isChange = true;
            } else {
                position = basicPositionEdit.getText().toString();
                email = basicEmailEdit.getText().toString();
                if (userInfo != null) {
                    if (userInfo.getName() != null && !name.equals(userInfo.getName().trim()))
                        isChange = true;
                    else if (!position.equals(userInfo.getPosition()))
                        isChange = true;
                    else if (!email.equals(userInfo.getEmail()))
                        isChange = true;
                    else if (!TextUtils.isEmpty(filepath))
                        isChange = true;
                }

            }
        }
        return isChange;
    }
}
