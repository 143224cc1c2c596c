/*
 * Collects a user's basic profile (name, age, sex, phone, email, current status, school, major and
 * an optional avatar) and submits it to the server. onCreate binds the app service, then initData
 * reads the launch extras to decide between prefilling the form (type 12) and showing a Next
 * button, and initListener checks school and major against local caches as the user types. Save or
 * Next validates the form, then either queues an avatar upload through the bound service or posts
 * the data directly. onEventMainThread handles the replies: it reloads user info, then returns a
 * result or opens the identity entry screen.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ServiceListener;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.BasicInfoResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.GetUserSimpleInfoResponse;
import com.ixneza.service.AppService;
import com.ixneza.sql.utils.ProfessionCacheUtil;
import com.ixneza.sql.utils.SchoolCacheUtil;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.RoundImageView;
import com.ixneza.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件名：BasicDataActivity
 * 功    能：基本信息界面
 */
public class BasicDataActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Null until the listener set in initService receives the bound service; onClick checks it
     * before handing over an avatar upload.
     */
    private AppService appService;
    private TextView title, current_card_hint;

    private EditText nameTxt, ageTxt, emailTxt, phoneTxt, jobTxt;
    AutoCompleteTextView universityTxt, professionTxt;

    private Button nextBtn, saveBtn;

    /*
     * 头像变更相关信息
     */
    private UploadShowInfo imageInfo;
    /**
     * Shared by the camera intent, the crop output and the delete in onClick; set once in initData
     * from the user image directory.
     */
    private String headImagPath = "";
    /**
     * Set in initData from the "userid" extra, or from the application's stored id when that extra
     * is empty.
     */
    private String userid = "";

    ProfessionCacheUtil mProfessionCacheUtil;
    SchoolCacheUtil mSchoolCacheUtil;
    /**
     * Loaded once in initData and used only for exact-match checks, so a school is accepted only
     * when its full name appears here.
     */
    private List<String> schoolList;
    private List<String> professionList;

    private RoundImageView userimage;
    private RadioGroup radioGroup;
    private RadioButton current_job, current_school;
    private RadioButton radiomale, radiofemale;
    /**
     * Stays empty until a crop result is saved to disk; a non-empty value makes onClick upload the
     * avatar before the profile.
     */
    String filepath = "";

    /**
     * Filled from the form fields only when save or Next is pressed, except name, which the
     * prefill paths also set.
     */
    private String name, roundImageUrl = "", age, email, phone, job, school = "";
    /**
     * sex is 1 for the male button and 0 for the female one; type comes from the "type" extra and
     * selects the prefill and finish behaviour.
     */
    private int ageInt = 0, sex = 1, type = 0, RESULT_CODE = 2;//type为12,更改基本信息流程,其他为填写基本信息流程
    /**
     * Set only from a result for request code 10; back() reports RESULT_OK when it is true.
     */
    private boolean isChange = false;
    private RadioGroup radioGroupJob;
    /**
     * Recomputed on every text change and during prefill; onClick refuses to submit while either
     * flag is false.
     */
    private boolean isSchoolInDB = false;
    private boolean isProfessionInDB = false;
    /**
     * Shared by both text watchers, so it always holds whichever field changed last.
     */
    private CharSequence temp;
    private int editStart, editEnd;
    private String profession;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup, including binding the service and reading the extras, runs on every
        // creation, whether fresh or restored from saved state.
        setContentView(R.layout.activity_basic_data);
        bindService();
        initService();
        initView();
        initData();
        initListener();
    }

    /**
     * Only stores the callback; bindService in onCreate starts the binding, and the service
     * arrives asynchronously.
     */
    private void initService() {
        setServiceListener(new ServiceListener() {
            @Override
            public void getService(AppService mService) {
                appService = mService;
            }
        });
    }

    private void initView() {
        // The title bar back button and the hardware back key in onKeyDown show the same
        // confirmation; only OK leaves through back().
        findViewById(R.id.backButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyBoard(v);
                        final QuitDialog dlg = new QuitDialog();
                        dlg.show(BasicDataActivity.this, "确认不保存信息么？", new QuitDialog.ResultLIstener() {
                            @Override
                            public void OK() {
                                dlg.dismiss();
                                back();
                            }

                            @Override
                            public void Cancel() {
                                dlg.dismiss();
                            }
                        });
                    }
                }
        );
        title = (TextView) findViewById(R.id.title);
        title.setText("基本信息");
        nextBtn = (Button) findViewById(R.id.rightBtn);
        nextBtn.setOnClickListener(this);

        nameTxt = (EditText) findViewById(R.id.nameTxt);
        ageTxt = (EditText) findViewById(R.id.ageTxt);
        phoneTxt = (EditText) findViewById(R.id.phoneTxt);
        emailTxt = (EditText) findViewById(R.id.emailTxt);
        jobTxt = (EditText) findViewById(R.id.jobTxt);
        universityTxt = (AutoCompleteTextView) findViewById(R.id.universityTxt);
        professionTxt = (AutoCompleteTextView) findViewById(R.id.professionTxt);

        saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
        userimage = (RoundImageView) findViewById(R.id.userimage);
        userimage.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radiomale = (RadioButton) findViewById(R.id.radiomale);
        radiofemale = (RadioButton) findViewById(R.id.radiofemale);
        // Male is selected and highlighted by default to match the field default sex = 1.
        radioGroup.check(R.id.radiomale);
        radiomale.setTextColor(getResources().getColor(R.color.yellow_radio));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                // Any checked id other than the male button counts as female and sets sex to 0.
                if (checkId == R.id.radiomale) {
                    sex = 1;
                    radiomale.setTextColor(getResources().getColor(R.color.yellow_radio));
                    radiofemale.setTextColor(getResources().getColor(R.color.text_gray));
                } else {
                    radiomale.setTextColor(getResources().getColor(R.color.text_gray));
                    radiofemale.setTextColor(getResources().getColor(R.color.yellow_radio));
                    sex = 0;

                }
            }
        });

        // 当前工作
        current_card_hint = (TextView) findViewById(R.id.current_card_hint);
        radioGroupJob = (RadioGroup) findViewById(R.id.radioGroupJob);
        current_job = (RadioButton) findViewById(R.id.current_job);
        current_school = (RadioButton) findViewById(R.id.current_school);

        // Job starts as the selected status; choosing school hides the job field and its hint.
        // onClick reads the checked button again, so the job value set here is only interim.
        radioGroupJob.check(R.id.current_job);
        current_job.setTextColor(getResources().getColor(R.color.yellow_radio));
        radioGroupJob.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                if (checkId == R.id.current_job) {
                    jobTxt.setVisibility(View.VISIBLE);
                    current_card_hint.setVisibility(View.VISIBLE);
                    current_job.setTextColor(getResources().getColor(R.color.yellow_radio));
                    current_school.setTextColor(getResources().getColor(R.color.text_gray));
                    job = jobTxt.getText().toString();
                } else {
                    current_job.setTextColor(getResources().getColor(R.color.text_gray));
                    current_school.setTextColor(getResources().getColor(R.color.yellow_radio));
                    jobTxt.setVisibility(View.GONE);
                    current_card_hint.setVisibility(View.GONE);
                    job = "在校学生";
                }
            }
        });

    }


    @SuppressLint("NewApi")
    void initData() {
        mSchoolCacheUtil = new SchoolCacheUtil(this);
        mProfessionCacheUtil = new ProfessionCacheUtil(this);
        schoolList = mSchoolCacheUtil.getAllSchoolList();
        professionList = mProfessionCacheUtil.getAllProfessionList();

        // Computed before the extras are read and not recomputed afterwards.
        String dir = XtApplication.getInstance().getUserImageDir();
        headImagPath = dir + File.separator + userid + ".jpg";
        Bundle bundle = this.getIntent().getExtras();
        // With no extras nothing below runs, so type stays 0 and the layout's default button
        // visibility applies.
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            userid = bundle.getString("userid", "");
            // A missing or empty "userid" extra falls back to the id stored on the application
            // object.
            userid = TextUtils.isEmpty(userid) ? XtApplication.getInstance().getUserid() : userid;

            if (type == 12) {
                sex = bundle.getInt("sex", 1);
                name = bundle.getString("name", "");
                ageInt = bundle.getInt("age", 0);
                roundImageUrl = bundle.getString("roundImageUrl", "");
                job = bundle.getString("job", "");

                nameTxt.setText(name);
                // An age of 0 is shown as an empty field, so the user must type an age before
                // saving.
                if (ageInt == 0) {
                    ageTxt.setText("");
                } else
                    ageTxt.setText(ageInt + "");
                ImageUtil.setThumbnailView(roundImageUrl, userimage, this, ImageUtil.callback2, false, R.drawable.ic_header);
                phoneTxt.setText(bundle.getString("phone", ""));
                emailTxt.setText(bundle.getString("email", ""));
                String schoolStr = bundle.getString("school", "");
                universityTxt.setText(schoolStr);
                // The text watchers are attached later in initListener, so this setText does not
                // run them; the match is checked here by hand instead.
                if (schoolList.contains(schoolStr)) {
                    universityTxt.setTextColor(getResources().getColor(R.color.text_gray));
                    isSchoolInDB = true;
                } else {
                    universityTxt.setTextColor(getResources().getColor(R.color.red));
                    isSchoolInDB = false;
                }
                String professionStr = bundle.getString("profession", "");
                professionTxt.setText(professionStr);
                // Same exact-match check as for the school: an unknown profession is shown in red
                // and blocks saving until it is edited.
                if (professionList.contains(professionStr)) {
                    professionTxt.setTextColor(getResources().getColor(R.color.text_gray));
                    isProfessionInDB = true;
                } else {
                    professionTxt.setTextColor(getResources().getColor(R.color.red));
                    isProfessionInDB = false;
                }
                // check() fires the listener from initView only when the selection changes, so
                // selecting school repeats these updates; the job branch needs the explicit
                // setText.
                if (job != null && job.equals("在校学生")) {
                    radioGroupJob.check(R.id.current_school);
                    current_job.setTextColor(getResources().getColor(R.color.text_gray));
                    current_school.setTextColor(getResources().getColor(R.color.yellow_radio));
                    jobTxt.setVisibility(View.GONE);
                    current_card_hint.setVisibility(View.GONE);
                } else {
                    radioGroupJob.check(R.id.current_job);
                    current_school.setTextColor(getResources().getColor(R.color.text_gray));
                    current_job.setTextColor(getResources().getColor(R.color.yellow_radio));
                    jobTxt.setVisibility(View.VISIBLE);
                    current_card_hint.setVisibility(View.VISIBLE);
                    jobTxt.setText(job);
                }

                // Sex values other than 0 or 1 leave the default male selection on screen while
                // the field keeps the value from the extras.
                if (sex == 0) {
                    radioGroup.check(R.id.radiofemale);
                    radiomale.setTextColor(getResources().getColor(R.color.text_gray));
                    radiofemale.setTextColor(getResources().getColor(R.color.yellow_radio));
                } else if (sex == 1) {
                    radioGroup.check(R.id.radiomale);
                    radiomale.setTextColor(getResources().getColor(R.color.yellow_radio));
                    radiofemale.setTextColor(getResources().getColor(R.color.text_gray));
                }

            } else if (type == 2) {
                // Type 2 prefills only the name; all other fields start empty.
                name = bundle.getString("name", "");
                nameTxt.setText(name);
            } else {
                // Any other type, including the default 0, shows Next and hides Save; both buttons
                // reach the same submit code in onClick.
                nextBtn.setVisibility(View.VISIBLE);
                nextBtn.setText("下一步");
                saveBtn.setVisibility(View.GONE);
            }
        }

    }

    public void initListener() {
        // Each watcher refreshes the suggestion list and the exact-match flag for its own field on
        // every keystroke.
        universityTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                // Suggestions are queried only once two characters are typed; for example, after
                // one character the previous adapter stays in place.
                if (temp.length() >= 2) {
                    List<String> list = mSchoolCacheUtil.getSchoolList(universityTxt.getText().toString());
                    String[] str = (String[]) list.toArray(new String[list.size()]);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(BasicDataActivity.this, R.layout.a_autocomplete_text, str);// 创建一个ArrayAdapter适配器
                    universityTxt.setAdapter(adapter);
                }
                // A null or empty cache marks every entry invalid, so submission stays blocked
                // until the cache holds the exact school name.
                if (schoolList != null && schoolList.size() > 0) {
                    if (schoolList.contains(temp.toString())) {
                        universityTxt.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.text_gray));
                        isSchoolInDB = true;
                    } else {
                        universityTxt.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.red));
                        isSchoolInDB = false;
                    }
                } else {
                    universityTxt.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.red));
                    isSchoolInDB = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records the cursor selection after each change; both watchers write the same two
                // fields.
                editStart = universityTxt.getSelectionStart();
                editEnd = universityTxt.getSelectionEnd();
            }
        });

        professionTxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                if (temp.length() >= 2) {
                    // Same two-character threshold as the school field, queried against the
                    // profession cache.
                    List<String> list = mProfessionCacheUtil.getProfessionList(professionTxt.getText().toString());
                    String[] str = (String[]) list.toArray(new String[list.size()]);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(BasicDataActivity.this, R.layout.a_autocomplete_text, str);// 创建一个ArrayAdapter适配器
                    professionTxt.setAdapter(adapter);
                }
                // A prefix such as the first half of a valid major stays red; only a full exact
                // match sets the flag.
                if (professionList != null && professionList.size() > 0) {
                    if (professionList.contains(temp.toString())) {
                        professionTxt.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.text_gray));
                        isProfessionInDB = true;
                    } else {
                        professionTxt.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.red));
                        isProfessionInDB = false;
                    }
                } else {
                    professionTxt.setTextColor(BasicDataActivity.this.getResources().getColor(R.color.red));
                    isProfessionInDB = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = professionTxt.getSelectionStart();
                editEnd = professionTxt.getSelectionEnd();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // rightBtn has no break, so Next falls through to the save branch and both buttons run the
        // same validation and submit.
        switch (v.getId()) {
            case R.id.rightBtn:

            case R.id.saveBtn:
                name = nameTxt.getText().toString();
                age = ageTxt.getText().toString();
                // Job is taken from the checked status button here rather than from the listener's
                // interim value; school status always sends the fixed student label.
                if (radioGroupJob.getCheckedRadioButtonId() == R.id.current_job) {
                    job = jobTxt.getText().toString();
                } else {
                    job = "在校学生";
                }

                phone = phoneTxt.getText().toString();
                email = emailTxt.getText().toString();
                school = universityTxt.getText().toString();
                profession = professionTxt.getText().toString();
                // Checks run in order, and the first failure shows a toast and breaks, so nothing
                // is sent. For example, an empty phone is reported even when the name is also
                // empty.
                if (TextUtils.isEmpty(phone)) {
                    T.showShort("联系电话不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(name)) {
                    T.showShort("姓名不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(age)) {
                    T.showShort("年龄不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(email)) {
                    T.showShort("邮箱不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(job)) {
                    T.showShort("当前身份不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(school)) {
                    T.showShort("毕业院校不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(profession)) {
                    T.showShort("专业不能为空！");
                    break;
                }
                // The exact-match flags are checked only after all empty-field checks pass.
                if (!isSchoolInDB) {
                    T.showShort("毕业院校不正确");
                    break;
                }
                if (!isProfessionInDB) {
                    T.showShort("专业不正确");
                    break;
                }
                // A new id is made on each submit and used both as "imgid" in the request and as
                // the upload record's id, linking the two.
                String imgid = UUIDGenerator.getUUID();
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("userid", userid);
                map.put("name", name);
                map.put("sex", sex);
                map.put("age", age);
                map.put("position", job);
                map.put("telephone", phone);
                // City and context are always sent empty.
                map.put("city", "");
                map.put("email", email);
                map.put("school", school);
                map.put("profession", profession);
                map.put("context", "");
                // Holds the URL from the extras, or an empty string when none was passed.
                map.put("imgurl", roundImageUrl);
                map.put("imgid", imgid);

                // The progress dialog is created before either branch and hidden in
                // onEventMainThread when a response or failure event arrives.
                createDialog();
                if (!filepath.equals("")) {
                    // Removes the file at headImagPath; the cropped image to upload was saved
                    // separately to filepath.
                    CommonUtil.deletefile(headImagPath);
                    imageInfo = new UploadShowInfo();
                    imageInfo.setMid(userid);
                    imageInfo.setType(11);
                    imageInfo.setFiletype(0);
                    imageInfo.setId(imgid);
                    imageInfo.setFilepath(filepath);
                    imageInfo.setFilesize(CommonUtil.getFilesize(filepath));
                    // The upload record is stored in the upload cache before it is shown or handed
                    // to the service.
                    UploadCacheUtil.getInstance(this).saveUploadInfo(imageInfo);
                    mProgressDialog.setLoadingText("正在上传头像...");
                    mProgressDialog.show();
                    if (appService != null) {
                        List<UploadShowInfo> list = new ArrayList<UploadShowInfo>();
                        list.add(imageInfo);
                        // The profile map is passed along with the image list to the service.
                        appService.httpUploadVideoImage(list, map);
                    }
                } else
                    HttpImpl.getInstance(BasicDataActivity.this).setbaseinfo(map, true);
                break;


            case R.id.userimage:
                ShowMyDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Request codes that route results in onActivityResult; PHOTO_REQUEST_GALLERY is 2, the same
     * value as the field RESULT_CODE.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 裁剪

    /**
     * Starts the crop activity for the given image. The output file is headImagPath, and
     * return-data also asks for the bitmap in the result extras, which onActivityResult reads. For
     * example, aspect 1:1 with output 200×200 asks for a 200-pixel square.
     */
    void crop(Uri uri, int aspX, int aspY, int optX, int optY) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", Uri.fromFile(new File(headImagPath)));// 发送图片的路径之同时，也为了得到一个出口
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspX);
        intent.putExtra("aspectY", aspY);
        intent.putExtra("outputX", optX);
        intent.putExtra("outputY", optY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * The result is set to RESULT_OK (-1) only when isChange is true; otherwise no result is set
     * before finishing.
     */
    public void back() {
        if (isChange)
            this.setResult(-1);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final QuitDialog dlg = new QuitDialog();
            dlg.show(BasicDataActivity.this, "确认不保存信息么？", new QuitDialog.ResultLIstener() {
                @Override
                public void OK() {
                    dlg.dismiss();
                    back();
                }

                @Override
                public void Cancel() {
                    dlg.dismiss();
                }
            });
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof BasicInfoResponse) {
            hideProgressDialog();
            BasicInfoResponse response = (BasicInfoResponse) event;
            // Code 0 means the profile was saved; a full user-info fetch follows, and its
            // GetUserInfoResponse drives the finish below.
            if (response.getCode() == 0) {
                HttpImpl.getInstance(BasicDataActivity.this).getUserInfo(userid, true);
            } else {
                T.showShort(BasicDataActivity.this, "个人信息提交失败！");
            }
        }
        if (event instanceof GetUserInfoResponse) {
            hideProgressDialog();
            // The edit flow (type 12) confirms and returns RESULT_OK; any other type marks the
            // user complete and forwards the original extras plus the user id to
            // IdentityEntranceActivity.
            if (type == 12) {
                T.showShort(BasicDataActivity.this, "个人信息提交成功！");
                this.setResult(-1);
                back();
            } else {
                XtApplication.getInstance().setCompleteUser(true);
                Intent intent = new Intent(this, IdentityEntranceActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("userid", userid);
                startActivity(intent);
                this.finish();
            }

        }

        // This response follows the refetch in onActivityResult; on success only the avatar
        // thumbnail is updated.
        if (event instanceof GetUserSimpleInfoResponse) {
            hideProgressDialog();
            GetUserSimpleInfoResponse response = (GetUserSimpleInfoResponse) event;
            if (response.getCode() == 0) {
                ImageUtil.setThumbnailView(response.getImgurl(), userimage,
                        this, ImageUtil.callback2, false,
                        R.drawable.ic_header_banner);
            }

        }
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            // This local type shadows the field type; failure types other than the two listed are
            // silently ignored.
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 78:
                    T.showShort(BasicDataActivity.this, "个人信息提交失败！");
                    break;
                case 84:
                    T.showShort(BasicDataActivity.this, "个性签名修改失败！");
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is accepted only with RESULT_OK, while the gallery and crop branches
        // rely on data being non-null.
        if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == -1) {
            if (CommonUtil.hasSdcard()) {
                // The camera wrote its photo to headImagPath, so cropping reads that file and
                // writes the 200×200 result back to the same path.
                crop(Uri.fromFile(new File(headImagPath)), 1, 1, 200, 200);
            } else {
                T.showShort(BasicDataActivity.this, "未找到存储卡，无法存储照片！");
            }
        } else if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();
                crop(uri, 1, 1, 200, 200);
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // The "data" extra holds the bitmap requested by return-data; it is shown at
                    // once and saved, and the saved path in filepath marks the avatar for upload.
                    Bitmap bitmap = extras.getParcelable("data");
                    userimage.setImageBitmap(bitmap);
                    filepath = FileUtils.saveRealBitmap(bitmap, XtApplication.getInstance().getUserImageDir());
                }
            }

        } else if (requestCode == 10) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    isChange = bundle.getBoolean("isChange", false);
                    if (isChange) {
                        HttpImpl.getInstance(BasicDataActivity.this).getUserSimpleInfo(userid, true);
                    }
                }
            }
        }
    }

    /**
     * Both sheet items lead to crop through onActivityResult: the camera via PHOTO_REQUEST_CAMERA,
     * the gallery via PHOTO_REQUEST_GALLERY.
     */
    public void ShowMyDialog() {
        new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (CommonUtil.hasSdcard()) {
                                    // Deletes any earlier file at headImagPath before the camera
                                    // is asked to write a new photo there.
                                    File f = new File(headImagPath);
                                    if (f.exists()) {
                                        f.delete();
                                    }
                                    Intent cameraIntent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent
                                            .putExtra(
                                                    MediaStore.EXTRA_OUTPUT,
                                                    Uri.fromFile(new File(
                                                            headImagPath)));
                                    // The camera writes full-size output to headImagPath instead
                                    // of returning only a thumbnail.
                                    cameraIntent.putExtra("orientation", 0);
                                    startActivityForResult(cameraIntent,
                                            PHOTO_REQUEST_CAMERA);
                                } else {
                                    T.showShort(BasicDataActivity.this, "未找到SD卡，无法进行存储！");
                                }
                            }
                        }).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Intent intent;
                        // The gallery pick returns a content URI in data, which the
                        // PHOTO_REQUEST_GALLERY branch passes straight to crop.
                        intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent,
                                PHOTO_REQUEST_GALLERY);
                    }
                }).show();

    }
}
