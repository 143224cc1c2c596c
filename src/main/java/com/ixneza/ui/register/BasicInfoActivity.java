/*
 * Edits the logged-in user's basic profile. On create it requests the user info, and the reply
 * arriving in onEventMainThread fills the form. The login identity (0 or 1) decides which block of
 * fields is visible, and validation and change detection branch on the same value. Saving
 * validates the form, fills submitMap, and either posts it at once or first uploads a locally
 * chosen avatar; the upload listener hands the result to mHandler, which puts the uploaded path
 * into submitMap and then posts. The back button and back key compare the form with the loaded
 * profile and pass the result to showQuit.
 */
package com.ixneza.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.BasicInfoResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.timepicker.PickerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BasicInfoActivity extends EditBaseActivity implements View.OnClickListener {
    private String TAG = BasicInfoActivity.class.getSimpleName();

    private View basicApplicantInfo;//求职者专属
    private LinearLayout positionLayout;//职位专属
    private EditText telephoneEdit, basicEmailEdit, basicNameEdit, basicPositionEdit;
    private ImageView basicAvatorImage;
    private TextView basicSexTxt, birthDateTxt, emailText, degreeTxt, liveCityTxt, workYearTxt;

    private OssUploadUtil ossUploadUtil;//上传 OSS
    /**
     * imgurl holds a remote avatar URL and filepath a local image still to be uploaded; saving
     * needs at least one of them. A non-empty filepath always causes an upload before posting, and
     * the file is deleted once the upload succeeds or the activity is destroyed.
     */
    private String imgurl = "", filepath, name = "", email = "", position = "", userid, birthDate = "", workyear = "", liveCity = "";
    private String telephone, education;
    /**
     * sexInt is 0 when the sex text is "女" and 1 for anything else. identityInt is read once in
     * initView, and only 0 and 1 get their own layout, validation and change checks; any other
     * value leaves the layout's default visibility and skips those checks.
     */
    private int sexInt = 1, identityInt;
    /**
     * Stays null until a GetUserInfoResponse with code 0 arrives. While it is null,
     * checkIsChangeInfo returns false and sumbitData leaves out the age, school, profession and
     * expectation keys.
     */
    private GetUserInfoResponse userInfo = null;
    /**
     * A field, so keys from an earlier save attempt remain and are overwritten by the next one;
     * the upload path replaces "imgurl" just before posting.
     */
    private HashMap<String, Object> submitMap = new HashMap<String, Object>();

    /**
     * Upload results are forwarded to mHandler instead of touching views or submitMap here.
     * mHandler was built with the no-argument Handler constructor while the activity was being
     * constructed, so its messages are handled on the main thread.
     */
    private OSSUploadLinstener mOssUploadListener = new OSSUploadLinstener() {

        @Override
        public void onProgress(int percent) {
        }

        @Override
        public void onSuccess(ArrayList<String> originalImages) {
        }

        @Override
        public void onSuccess(String original, String small) {
            // Only the original image URL is passed on; the small version is not used.
            Message msg = mHandler.obtainMessage();
            msg.what = 101;
            msg.obj = original;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFailure(String originalFiles) {
            // The failure text may be empty, and the handler then falls back to a resource string.
            Message msg = mHandler.obtainMessage();
            msg.what = 102;
            msg.obj = originalFiles;
            mHandler.sendMessage(msg);
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    String ossPath = (String) msg.obj;

                    // Replaces the imgurl that sumbitData put into the map, so the post carries
                    // the uploaded path and not the empty or stale one.
                    submitMap.put("imgurl", ossPath);
                    imgurl = ossPath;
                    // Clearing filepath means a later checkIsChangeInfo or save no longer sees a
                    // pending upload.
                    CommonUtil.deleteFile(filepath);
                    filepath = null;
                    // The progress dialog opened in sumbitData stays visible until the
                    // BasicInfoResponse or a FailedEvent arrives.
                    HttpImpl.getInstance(BasicInfoActivity.this).setbaseinfo(submitMap, true);
                    break;
                case 102:
                    String errorMsg = (String) msg.obj;
                    // After an upload failure nothing is posted, so the dialog has to be closed
                    // here.
                    hideProgressDialog();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg);
                    } else {
                        T.showShort(getResources().getString(R.string.oss_upload_failure2));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_personal_layout);
        initView();
        initData();
    }

    private void initView() {
        // Set before the views are configured because the branch at the end of initView and every
        // later identity check read it.
        identityInt = XtManager.getInstance().getLoginIdentity(this);
        findViewById(R.id.backImageBtn).setOnClickListener(this);

        // The title id is taken from a library's R class rather than the app's own.
        TextView title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("我的信息");
        Button save = (Button) findViewById(R.id.rightBtn);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");
        save.setOnClickListener(this);

        positionLayout = findViewById(R.id.positionLayout);

        basicAvatorImage = findViewById(R.id.basicAvatorImage);
        basicAvatorImage.setOnClickListener(this);

        basicApplicantInfo = findViewById(R.id.basicApplicantInfo);

        basicEmailEdit = findViewById(R.id.basicEmailEdit);
        basicSexTxt = findViewById(R.id.basicSexTxt);
        basicSexTxt.setOnClickListener(this);

        basicNameEdit = findViewById(R.id.basicNameEdit);
        basicPositionEdit = (EditText) findViewById(R.id.basicPositionEdit);

        birthDateTxt = findViewById(R.id.birthDateTxt);
        degreeTxt = findViewById(R.id.degreeText);
        liveCityTxt = findViewById(R.id.liveCityText);
        telephoneEdit = (EditText) findViewById(R.id.telephoneEdit);
        emailText = (TextView) findViewById(R.id.emailText);

        birthDateTxt.setOnClickListener(this);
        degreeTxt.setOnClickListener(this);
        liveCityTxt.setOnClickListener(this);
        workYearTxt = (TextView) findViewById(R.id.workYearText);
        workYearTxt.setOnClickListener(this);

        // Identity 0 shows the applicant block and hides the position row; identity 1 does the
        // opposite and relabels the email field.
        if (identityInt == 0) {//求职者
            basicApplicantInfo.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.GONE);
            emailText.setText("邮箱");
        } else if (identityInt == 1) { //招聘者
            basicApplicantInfo.setVisibility(View.GONE);
            positionLayout.setVisibility(View.VISIBLE);
            emailText.setText("简历接收邮箱");

        }
    }

    private void initData() {
        // Created before any save can run and released in onDestroy.
        ossUploadUtil = new OssUploadUtil(this);

        userid = DataCacheHelper.getUserid();
        // The dialog is closed when a GetUserInfoResponse or FailedEvent reaches
        // onEventMainThread. userid is kept so the same id can be used to fetch again after a
        // successful save.
        createDialog();
        HttpImpl.getInstance(this).getUserInfo(userid, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ossUploadUtil.destory();
        // Removes a local image that was chosen but never uploaded.
        CommonUtil.deleteFile(filepath);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageBtn:
                hideKeyBoard(view);
                // Computed after the keyboard is hidden, so the text fields hold their final
                // input.
                showQuit(checkIsChangeInfo());
                break;
            case R.id.rightBtn:
                // Until the profile has loaded this is always false, so Save only closes the
                // screen; an unchanged form also closes without validation or a request.
                boolean isChange = checkIsChangeInfo();
                if (isChange == true) {
                    sumbitData();
                } else {
                    finish();
                }
                break;
            case R.id.basicSexTxt:
                // The text of each picker's TextView is what sumbitData and checkIsChangeInfo
                // later read back.
                showSelectPickerView(PickerViewUtil.PickerType.SEX, basicSexTxt);
                break;
            case R.id.birthDateTxt:
                showSelectPickerView(PickerViewUtil.PickerType.BIRTH_DATE, birthDateTxt);
                break;
            case R.id.basicAvatorImage:
                showPhotoDialog(true);
                break;
            case R.id.workYearText:
                showSelectPickerView(PickerViewUtil.PickerType.WORK_YEAR, workYearTxt);
                break;
            case R.id.degreeText:
                showSelectPickerView(PickerViewUtil.PickerType.EDUCATION, degreeTxt);
                break;
            case R.id.liveCityText:
                showSelectPickerView(PickerViewUtil.PickerType.CITY, liveCityTxt);
                break;
            default:
                break;
        }
    }

    private void setUserInfo() {
        // Copies the response into the working fields first and then into the views, so the fields
        // match what the user sees before any edit.
        if (userInfo != null) {
            name = userInfo.getName();
            imgurl = userInfo.getImgurl();
            email = userInfo.getEmail();
            position = userInfo.getPosition();
            sexInt = userInfo.getSex();
            telephone = userInfo.getTelephone();
            workyear = userInfo.getWorkyear();
            liveCity = userInfo.getCity();
            education = userInfo.getEducation();
            String birth = userInfo.getBirthdate();
            // Every "-" is turned into "." for display; checkIsChangeInfo applies the same
            // conversion to the stored date so an untouched date compares equal. A date without
            // "-" leaves birthDate at its previous value.
            if (!TextUtils.isEmpty(birth) && birth.contains("-")) {
                birthDate = birth.replace("-", ".");
            }

            //显示用户图像
            if (!TextUtils.isEmpty(imgurl)) {
                GlideUtils.setGlideRoundImage(this, imgurl, R.drawable.ic_header, basicAvatorImage);
            }

            setViewText(basicNameEdit, name);
            setViewText(basicEmailEdit, email);

            String sex = "男";
            // Only 0 shows "女"; any other stored value shows "男", which sumbitData and
            // checkIsChangeInfo read back as 1.
            if (sexInt == 0) {
                sex = "女";
            }
            basicSexTxt.setText(sex);
            // Applicant-only fields are filled for identity 0 and the position only for identity
            // 1; the other identity's values stay in the fields and are still sent on save.
            if (identityInt == 0) {
                setViewText(birthDateTxt, birthDate);
                setViewText(telephoneEdit, telephone);
                setViewText(workYearTxt, workyear);
                setViewText(degreeTxt, education);
                setViewText(liveCityTxt, liveCity);
            } else if (identityInt == 1) {
                setViewText(basicPositionEdit, position);
            }
        } else {
            T.showShort("基本信息不存在");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle mBundle = data.getExtras();
                switch (requestCode) {
                    case 103:
                        if (mBundle != null) {
                            String path = mBundle.getString("path", "");
                            // If the path resolves to a remote URL, that URL becomes the avatar
                            // and filepath is set to "" so no upload happens. Otherwise imgurl
                            // becomes empty, filepath comes from FileUtils.getImageFromAssetsFile,
                            // and the preview uses the optional "bitmap" extra.
                            imgurl = getSystemImgUrl(path);
                            if (TextUtils.isEmpty(imgurl)) {
                                filepath = FileUtils.getImageFromAssetsFile(this, path);
                                Bitmap bitmap = data.getParcelableExtra("bitmap");
                                if (bitmap != null) {
                                    GlideUtils.setGlideRoundImage(this, bitmap, basicAvatorImage);
                                }
                            } else {
                                filepath = "";
                                GlideUtils.setGlideRoundImage(this, imgurl, R.drawable.ic_header, basicAvatorImage);
                            }
                        }
                        break;
                    case 104:
                        if (mBundle != null) {
                            String path = mBundle.getString("path");
                            // An empty path leaves the current avatar as it is; a non-empty one
                            // becomes filepath, so the next save uploads it while imgurl keeps its
                            // old value.
                            if (!TextUtils.isEmpty(path)) {
                                GlideUtils.setGlideRoundImage(this, path, R.drawable.ic_n_camera, basicAvatorImage);
                                filepath = path;
                            }
                        }
                        break;
                    case 12:
                        if (mBundle != null) {
                            // This result is only logged; nothing on the form changes.
                            String jobcontent = mBundle.getString("jobcontent", "");
                            L.i(TAG, "jobcontent = " + jobcontent);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void sumbitData() {
        // Checks run in order and the first failure shows its message and returns without sending
        // anything. Example: a name with digits and an empty email stops at the name check.
        name = basicNameEdit.getText().toString().trim();
        email = basicEmailEdit.getText().toString().trim();
        // An avatar is present if either a remote URL or a pending local file exists.
        if (TextUtils.isEmpty(imgurl) && TextUtils.isEmpty(filepath)) {
            T.showShort("请选择头像");
            return;
        } else if (TextUtils.isEmpty(name)) {
            T.showShort("请输入姓名");
            return;
        } else if (!RegularExpressionUtils.letterChinese(name)) {
            T.showShort("姓名只能包含汉字、字母");
            return;
        } else if (TextUtils.isEmpty(email)) {
            T.showShort("请输入邮箱");
            return;
        } else if (!RegularExpressionUtils.isEmail(email)) {
            T.showShort("请输入正确格式的邮箱");
            return;
        } else {
            if (identityInt == 0) {
                // All applicant fields are read into the working fields before they are checked,
                // so they hold the form values even when validation stops early. The work-year
                // value is read but not required.
                String basicSexStr = basicSexTxt.getText().toString().trim();
                sexInt = basicSexStr.equals("女") ? 0 : 1;
                birthDate = birthDateTxt.getText().toString().trim();//出生日期
                telephone = telephoneEdit.getText().toString();//联系电话
                liveCity = liveCityTxt.getText().toString();//目前居住地
                education = degreeTxt.getText().toString();//最高学历
                workyear = workYearTxt.getText().toString().trim();//工作年限

                if (TextUtils.isEmpty(basicSexStr)) {
                    T.showShort("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(birthDate)) {
                    T.showShort("请选择出生日期");
                    return;
                }
                if (TextUtils.isEmpty(education)) {
                    T.showShort("请选择学历");
                    return;
                }
                if (TextUtils.isEmpty(liveCity)) {
                    T.showShort("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(telephone)) {
                    T.showShort("请填写联系电话");
                    return;
                }
            } else if (identityInt == 1) {
                // For identity 1 only the position is required beyond the common checks.
                position = basicPositionEdit.getText().toString();
                if (TextUtils.isEmpty(position)) {
                    T.showShort("请输入职位名称");
                    return;
                }
            }

            // The user id comes from XtManager here, while the fetch in initData uses
            // DataCacheHelper.
            submitMap.put("userid", XtManager.getInstance().getUserid());
            submitMap.put("name", name.trim());
            submitMap.put("sex", sexInt);
            submitMap.put("email", email);
            // Every key is sent whatever the identity; fields the current identity does not edit
            // carry the values loaded by setUserInfo or their defaults.
            submitMap.put("position", position);
            submitMap.put("imgurl", imgurl);
            submitMap.put("birthdate", birthDate);
            submitMap.put("workyear", workyear);
            submitMap.put("telephone", telephone);
            submitMap.put("city", liveCity);
            submitMap.put("education", education);
            // These values are copied unchanged from the loaded profile so the post sends them
            // back as they were; they are absent when no profile was loaded.
            if (userInfo != null) {
                submitMap.put("age", "" + userInfo.getAge());
                submitMap.put("school", userInfo.getSchool());
                submitMap.put("profession", userInfo.getProfession());
                submitMap.put("expectcity", userInfo.getExpectcity());
                submitMap.put("expectposition", userInfo.getExpectposition());
            }

            // Closed by the save response, a FailedEvent, or the upload-failure branch of
            // mHandler.
            createDialog();
            // With a local file, posting waits for the upload, and mHandler sends the request on
            // success.
            if (!TextUtils.isEmpty(filepath)) {
                ossUploadUtil.uploadImageData(filepath, mOssUploadListener);
            } else {
                HttpImpl.getInstance(this).setbaseinfo(submitMap, true);
            }
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetUserInfoResponse) {
            hideProgressDialog();
            GetUserInfoResponse response = (GetUserInfoResponse) event;
            // Only code 0 replaces userInfo; on other codes the previous profile, if any, stays in
            // use for change detection.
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
                // Both requests are issued before the activity finishes, and RESULT_OK tells the
                // caller that the profile was saved.
                HttpImpl.getInstance(this).getUserInfo(userid, true);
                HttpImpl.getInstance(this).getresumeintegrity(userid, true);
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else {
                T.showShort(this, "个人信息提交失败！");
            }

        }
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            // Type 27 shows the fetch-failure message and 78 the submit-failure message; other
            // types only close the dialog.
            switch (type) {
                case 27:
                    T.showShort("获取个人基本信息失败");
                    break;
                case 78:
                    T.showShort(this, "个人信息提交失败！");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, and showQuit gets whether the form differs from the
        // loaded profile; other keys keep their default handling.
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                boolean isChange = checkIsChangeInfo();
                showQuit(isChange);
                b = true;
                break;

            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }

    /**
     * 判断用户是否更改过 基本信息
     *
     * @return true 表示更改过，反之亦然
     */
    private boolean checkIsChangeInfo() {
        // Besides comparing, this overwrites the name, email and identity-specific fields with the
        // current view text. Without a loaded profile the result is always false. An exception
        // during comparison is caught and the result stays false.
        boolean isChanged = false;
        try {
            name = basicNameEdit.getText().toString().trim();
            email = basicEmailEdit.getText().toString();
            if (userInfo != null) {
                if (identityInt == 0) {
                    sexInt = basicSexTxt.getText().toString().trim().equals("女") ? 0 : 1;
                    birthDate = birthDateTxt.getText().toString().trim();
                    workyear = workYearTxt.getText().toString().trim();
                    education = degreeTxt.getText().toString();
                    liveCity = liveCityTxt.getText().toString();
                    telephone = telephoneEdit.getText().toString().trim();

                    // The stored date gets the same "-" to "." conversion as setUserInfo so it
                    // matches the displayed text.
                    String birthDay = userInfo.getBirthdate();
                    if (!TextUtils.isEmpty(birthDay) && birthDay.contains("-")) {
                        birthDay = birthDay.replace("-", ".");
                    }

                    // A pending local file counts as a change even if it shows the same image.
                    // imgurl is compared null-safely and the name against the trimmed stored name,
                    // with null treated as "". Example: stored sex 1 and text "男" give sexInt 1,
                    // so that field is unchanged.
                    if (!TextUtils.isEmpty(filepath)
                            || !TextUtils.equals(imgurl, userInfo.getImgurl())
                            || !name.equals(userInfo.getName() == null ? "" : userInfo.getName().trim())
                            || sexInt != userInfo.getSex()
                            || !birthDate.equals(birthDay)
                            || !workyear.equals(userInfo.getWorkyear())
                            || !education.equals(userInfo.getEducation())
                            || !liveCity.equals(userInfo.getCity())
                            || !email.equals(userInfo.getEmail())
                            || !telephone.equals(userInfo.getTelephone())) {
                        isChanged = true;
                    }
                } else if (identityInt == 1) {
                    position = basicPositionEdit.getText().toString();
                    email = basicEmailEdit.getText().toString();
                    // Identity 1 compares only the avatar, name, position and email; the name is
                    // skipped when the stored name is null.
                    if (userInfo != null && (!TextUtils.isEmpty(filepath)
                            || !TextUtils.equals(imgurl, userInfo.getImgurl())
                            || (userInfo.getName() != null && !name.equals(userInfo.getName().trim()))
                            || !position.equals(userInfo.getPosition())
                            || !email.equals(userInfo.getEmail()))) {
                        isChanged = true;
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return isChanged;
    }
}
