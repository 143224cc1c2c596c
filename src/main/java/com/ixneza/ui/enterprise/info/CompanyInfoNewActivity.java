/*
 * Lets the signed-in user view and edit their company profile and submit it to the server.
 * initData shows the cached company info and also requests fresh info and main products; the
 * replies arrive in onEventMainThread, which fills the views and then asks for the picture list.
 * Address, intro, highlights, pictures and products are edited in child screens, and their results
 * come back through onActivityResult into the matching fields. Saving runs
 * checkCompanyInfoComplete to build submitMap first, then saveCompanyLogo, which uploads a changed
 * logo through mHandler before submitting the edit. On back, checkIsChangeInfo decides whether
 * showQuit asks before leaving.
 */
package com.ixneza.ui.enterprise.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.EditEnterprisepageResponse;
import com.ixneza.network.protocol.response.GetCompanyPicListResponse;
import com.ixneza.network.protocol.response.GetEnterprisePageResponse;
import com.ixneza.network.protocol.response.GetMainProductResponse;
import com.ixneza.classes.MainProductItem;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.selftimeview.OnesPopWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：公司基本信息编辑
 */
public class CompanyInfoNewActivity extends EditBaseActivity implements View.OnClickListener {

    private final String TAG = CompanyInfoNewActivity.class.getSimpleName();
    /**
     * Request codes for the child edit screens, matched in onActivityResult. EDIT_INTRO_INFO is
     * also compared with the "type" intent extra to choose where the screen goes on exit.
     */
    private static final int EDIT_ADDRESS_INFO = 10;
    private static final int EDIT_INTRO_INFO = 11;
    private static final int EDIT_BRIGHT_INFO = 12;
    private static final int EDIT_ADVERTISE_INFO = 13;
    private static final int EDIT_PRODUCT_INFO = 14;

    private ImageView iv_company_logo;
    private EditText et_company_name;
    private EditText et_company_shortname;
    private TextView tv_company_category;
    private TextView tv_company_scale;
    private EditText et_company_phone;
    private TextView tv_company_address;
    private TextView tv_company_intro;
    private EditText et_company_website;
    private TextView tv_company_website;
    private TextView tv_company_highlights;
    private TextView tv_company_photograph;
    private TextView tv_company_mainproduct;

    private String[] industryArray;
    private String[] scaleArray;

    /**
     * Read from XtManager in initData and sent with every request this screen makes.
     */
    private String userid;
    //公司是否已经认证
    private boolean iscertification;
    //公司基本信息
    private GetEnterprisePageResponse companyInfo;
    /**
     * Null until checkCompanyInfoComplete first passes. saveCompanyLogo and mHandler read it, so
     * validation must run before any save.
     */
    private HashMap<String,Object> submitMap;
    private String companyCity;
    private String companyAddress;
    private String companyIntro;
    /**
     * Taken from the "type" extra, 0 when absent. When it equals EDIT_INTRO_INFO, leaving or
     * saving opens NewMainActivity with type 88 instead of just finishing.
     */
    private int type;

    private OssUploadUtil ossUploadUtil;

    /**
     * 公司优势
     */
    private String companyBright = "";
    /**
     * 企业展示图片列表
     */
    private ArrayList<CompanyAdvertiseItem> advertiseImageList = new ArrayList<>();
    /**
     * Server path of the current logo. It stays empty until setCompanyInfo finds one or an upload
     * succeeds, and an empty value here with no uploadLogoPath fails validation.
     */
    private String companylogo = "";
    /**
     * 未改变前的公司全称
     */
    private String companyNameOriginal = "";
    /**
     * 是否修改了logo
     */
    private boolean isUplogoChange = false;
    /**
     * Local image path from the logo picker result (request code 105). Any non-empty value counts
     * as a change in checkIsChangeInfo.
     */
    private String uploadLogoPath;

    /**
     * Filled from GetMainProductResponse or replaced by the product screen's result. After a
     * successful edit it is sent in a batch update.
     */
    private ArrayList<MainProductItem> mainProductList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData may call setCompanyInfo, which
        // writes into the views found here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info_new);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("公司信息");

        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(this);

        iv_company_logo = (ImageView) findViewById(R.id.iv_company_logo);
        findViewById(R.id.iv_company_logo).setOnClickListener(this);

        et_company_name = (EditText) findViewById(R.id.et_company_name);
        et_company_shortname = (EditText) findViewById(R.id.et_company_shortname);

        tv_company_category = (TextView) findViewById(R.id.tv_company_category);
        tv_company_category.setOnClickListener(this);

        tv_company_scale = (TextView) findViewById(R.id.tv_company_scale);
        tv_company_scale.setOnClickListener(this);

        et_company_phone = (EditText) findViewById(R.id.et_company_phone);

        tv_company_address = (TextView) findViewById(R.id.tv_company_address);
        tv_company_address.setOnClickListener(this);

        tv_company_intro = (TextView) findViewById(R.id.tv_company_intro);
        tv_company_intro.setOnClickListener(this);

        et_company_website = (EditText) findViewById(R.id.et_company_website);
        // Swaps between the editable website field and the shortened read-only label as focus
        // enters and leaves.
        et_company_website.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyBoard(v);
                    showCompanyUrlEdit(true);
                } else {
                    showCompanyUrlEdit(false);
                }
            }
        });
        tv_company_website = (TextView) findViewById(R.id.tv_company_website);
        tv_company_website.setOnClickListener(this);

        tv_company_highlights = (TextView) findViewById(R.id.tv_company_highlights);
        tv_company_highlights.setOnClickListener(this);

        tv_company_photograph = (TextView) findViewById(R.id.tv_company_photograph);
        tv_company_photograph.setOnClickListener(this);

        tv_company_mainproduct = (TextView) findViewById(R.id.tv_company_mainproduct);
        tv_company_mainproduct.setOnClickListener(this);
    }

    private void initData() {
        // Created before any save can start; onDestroy calls destory on it.
        ossUploadUtil = new OssUploadUtil(this);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            type = b.getInt("type", 0);
        }
        scaleArray = ArrayUtils.getCompanyScaleArray(this);
        industryArray = ArrayUtils.getCompanyIndustryArray(this);
        userid = XtManager.getInstance().getUserid();
        // Without a user id the screen shows a login prompt and closes.
        if (TextUtils.isEmpty(userid)) {
            T.showShort(this.getApplicationContext(), "请先登录");
            finish();
        }
        // Its GetEnterprisePageResponse later replaces the cached info shown below and triggers
        // the picture list request.
        HttpImpl.getInstance(this).getenterprisepage(userid, userid, "", true);
        if (!TextUtils.isEmpty(XtManager.getInstance().getCompanyid())) {
            HttpImpl.getInstance(this).getmainproducts(XtManager.getInstance().getCompanyid(), userid, true);
        }
        // Cached info is shown at once. If there is none, a dialog is created and later hidden by
        // the GetEnterprisePageResponse or FailedEvent handling.
        companyInfo = XtManager.getInstance().getCompanyInfo();
        if(companyInfo==null) {
            createDialog();
        }else {
            setCompanyInfo();
        }
    }

    @Override
    public void showQuit(boolean bool){
        // bool is true when checkIsChangeInfo found unsaved edits. The dialog's OK runs the same
        // exit as the no-change branch, and Cancel keeps the screen open.
        if (bool) {
            final QuitDialog dlg = new QuitDialog();
            dlg.show(this, "内容尚未保存，确定放弃？", "", "放弃", new QuitDialog.ResultLIstener() {

                @Override
                public void OK() {
                    dlg.dismiss();
                // Screens opened with the intro type go back to NewMainActivity (type 88) rather
                // than just closing.
                if (type == EDIT_INTRO_INFO) {
                    Intent intent2 = new Intent(CompanyInfoNewActivity.this,
                            NewMainActivity.class);
                    intent2.putExtra("type", 88);
                    startActivity(intent2);
                    finish();
                } else {
                    finish();
                }
                }

                @Override
                public void Cancel() {
                    dlg.dismiss();

                }
            });
        } else {
            if (type == EDIT_INTRO_INFO) {
                Intent intent2 = new Intent(CompanyInfoNewActivity.this,
                        NewMainActivity.class);
                intent2.putExtra("type", 88);
                startActivity(intent2);
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upload helper made in initData.
        ossUploadUtil.destory();
    }

    /**
     * 设置公司信息
     */
    private void setCompanyInfo() {
        // The logo is loaded only when the server has one, so companylogo stays "" otherwise and
        // validation then requires picking a new image.
        if (!TextUtils.isEmpty(companyInfo.getCompanylogo())) {
            GlideUtils.setGlideRoundImage(this, companyInfo.getCompanylogo(), R.drawable.ic_company_logo, iv_company_logo);
            companylogo = companyInfo.getCompanylogo();
        }

        // Kept so onClick can tell whether a certified company's full name was changed.
        companyNameOriginal = companyInfo.getCompanyname();
        setViewText(et_company_name, companyNameOriginal);

        iscertification = (companyInfo.getIscertification() == 1) ? true : false;

        setViewText(et_company_shortname, companyInfo.getShortname());

        // Industry -1 means none is set and is shown as blank. Other values are turned into a
        // label by ArrayUtils.
        if (companyInfo.getIndustry() == -1) {
            setViewText(tv_company_category, "");
        } else {
            setViewText(tv_company_category, ArrayUtils.getCompanyIndustry(companyInfo.getIndustry()));
        }

        // The scale is an index into scaleArray and is bounds-checked; for example, index 2 with
        // six entries shows scaleArray[2]. An out-of-range value leaves the field as it was.
        if (companyInfo.getCompanyscale() >= 0 && companyInfo.getCompanyscale() < scaleArray.length) {
            setViewText(tv_company_scale, scaleArray[companyInfo.getCompanyscale()]);
        }

        setViewText(et_company_phone, companyInfo.getCompanytel());

        companyCity = companyInfo.getCity();
        companyAddress = companyInfo.getCompanyaddr();
        // Shows the filled marker only when both city and address are non-blank. The trim calls
        // need both values to be non-null.
        if (!TextUtils.isEmpty(companyCity.trim()) && !TextUtils.isEmpty(companyAddress.trim())) {
            tv_company_address.setText("已填写");
        }

        companyIntro = companyInfo.getCompanyinfo();
        if (!TextUtils.isEmpty(companyIntro.trim())) {
            tv_company_intro.setText("已填写");
        }

        // An empty website leaves the editable field open; otherwise the shortened label is shown.
        setViewText(et_company_website, companyInfo.getCompanyweb());
        if (TextUtils.isEmpty(companyInfo.getCompanyweb())) {
            showCompanyUrlEdit(true);
        } else {
            showCompanyUrlEdit(false);
        }
        companyBright = companyInfo.getCompanybright();
        // Highlights are stored as one string; CommonUtil.getArray splits it, and at least one
        // element marks the row as filled.
        if (CommonUtil.getArray(companyBright).length > 0) {
            tv_company_highlights.setText("已填写");
        }
    }

    private final int CompanyUrlMaxLength = 25;

    /**
     * true shows the EditText. false hides it and copies its text to the label, cut when longer
     * than CompanyUrlMaxLength: a 30-character URL shows its first 24 characters plus "...", and a
     * 25-character one is shown whole.
     */
    private void showCompanyUrlEdit(boolean bool) {
        if (bool) {
            et_company_website.setVisibility(View.VISIBLE);
            tv_company_website.setVisibility(View.GONE);
        } else {
            et_company_website.setVisibility(View.GONE);
            String companyUrlStr = et_company_website.getText().toString();
            if (companyUrlStr.length() > CompanyUrlMaxLength) {
                tv_company_website.setText(companyUrlStr.substring(0, CompanyUrlMaxLength - 1) + "...");
            } else {
                tv_company_website.setText(companyUrlStr);
            }
            tv_company_website.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled child screens and results without data change
        // nothing.
        if (resultCode == -1 && data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                // City and address are stored even when empty, but the marker is only set when
                // both are non-empty; it is never cleared here.
                case EDIT_ADDRESS_INFO:
                    if(bundle!=null) {
                        companyCity = bundle.getString("city");
                        companyAddress = bundle.getString("address");
                        if (!TextUtils.isEmpty(companyCity) && !TextUtils.isEmpty(companyAddress)) {
                            tv_company_address.setText("已填写");
                        }
                    }
                    break;
                case EDIT_INTRO_INFO:
                    if(bundle!=null) {
                        companyIntro = bundle.getString("intro");
                        if (!TextUtils.isEmpty(companyIntro)) {
                            tv_company_intro.setText("已填写");
                        } else {
                            tv_company_intro.setText("");
                        }
                    }
                    break;
                case EDIT_BRIGHT_INFO:
                    if(bundle!=null) {
                        companyBright = bundle.getString("bright");
                        if (!TextUtils.isEmpty(companyBright)) {
                            tv_company_highlights.setText("已填写");
                        } else {
                            tv_company_highlights.setText("");
                        }
                    }
                    break;
                case EDIT_ADVERTISE_INFO:
                    if(bundle!=null) {
                        // Replaces the picture list with the returned "imgList", and the label
                        // shows its count followed by 张.
                        advertiseImageList = (ArrayList<CompanyAdvertiseItem>) bundle.getSerializable("imgList");
                        tv_company_photograph.setText(advertiseImageList.size() > 0 ?
                                advertiseImageList.size() + "张" : "");
                    }
                    break;
                case EDIT_PRODUCT_INFO:
                    if(bundle!=null) {
                        // A null list leaves the current products alone. Otherwise the items are
                        // copied into the existing list object, which keeps the same list instance
                        // that onClick passes to the product screen.
                        ArrayList<MainProductItem> list = (ArrayList<MainProductItem>) bundle.getSerializable("productlist");
                        if(list!=null) {
                            mainProductList.clear();
                            mainProductList.addAll(list);
                            if(mainProductList.size()>0) {
                                setViewText(tv_company_mainproduct, mainProductList.size() + "个");
                            }else {
                                setViewText(tv_company_mainproduct, "");
                            }
                        }
                    }
                    break;
                // Result code 105 carries the chosen logo image path. A non-empty path is
                // previewed and sets isUplogoChange, so saveCompanyLogo uploads it before
                // submitting.
                case 105:
                    if(bundle!=null) {
                        uploadLogoPath = bundle.getString("path");
                        if (!TextUtils.isEmpty(uploadLogoPath)) {
                            GlideUtils.setGlideRoundImage(this, uploadLogoPath, R.drawable.ic_n_camera, iv_company_logo);
                            isUplogoChange = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click first collapses the website field to its label, so the label always shows
        // the latest typed text.
        showCompanyUrlEdit(false);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.backButton:
                hideKeyBoard(view);
                // Same as the hardware back key in onKeyDown: it asks first only if something
                // changed.
                showQuit(checkIsChangeInfo());
                break;
            case R.id.rightBtn:
                hideKeyBoard(view);
                if (checkCompanyInfoComplete()) {
                    // Renaming a certified company needs confirmation, because the message warns
                    // that the certification will lapse. Cancel stops the save, and submitMap has
                    // already been built.
                    if (!et_company_name.getText().toString().equals(companyNameOriginal) && iscertification) {
                        final QuitDialog dlg = new QuitDialog();
                        dlg.show(this, "更改名称将导致认证失效，是否确定更改？", new QuitDialog.ResultLIstener() {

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
            case R.id.iv_company_logo:
                showPhotoDialog(false);
                break;
            case R.id.tv_company_category:
                showOnesPopwindow(tv_company_category, industryArray);
                break;
            case R.id.tv_company_scale:
                // The scale picker starts at the default scale when the field is still empty.
                showOnesPopwindow(tv_company_scale, scaleArray, ArrayUtils.getEditDefaultCompanyScale(this));
                break;
            case R.id.tv_company_address:
                intent.setClass(this, CompanyEditAddressActivity.class);
                bundle.putString("city", companyCity);
                bundle.putString("address", companyAddress);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_ADDRESS_INFO);
                break;
            case R.id.tv_company_intro:
                intent.setClass(this, CompanyEditIntroActivity.class);
                bundle.putString("intro", companyIntro);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_INTRO_INFO);
                break;
            // Switches to the editable field and requests focus, which fires the focus listener
            // that shows the keyboard.
            case R.id.tv_company_website:
                tv_company_website.setVisibility(View.GONE);
                et_company_website.setVisibility(View.VISIBLE);
                et_company_website.setFocusable(true);
                et_company_website.setFocusableInTouchMode(true);
                et_company_website.requestFocus();
                break;
            case R.id.tv_company_highlights:
                intent.setClass(this, CompanyEditBrightActivity.class);
                bundle.putString("bright", companyBright);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_BRIGHT_INFO);
                break;
            case R.id.tv_company_photograph:
                intent.setClass(this, CompanyEditAdvertiseActivity.class);
                // The picture screen gets the list under "img" and returns it under "imgList".
                bundle.putSerializable("img", advertiseImageList);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_ADVERTISE_INFO);
                break;
            case R.id.tv_company_mainproduct:
                intent.setClass(this, CompanyProductListActivity.class);
                bundle.putSerializable("productlist", mainProductList);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_PRODUCT_INFO);
                break;
            default:
                break;
        }
    }

    /**
     * 检查公司信息是否完整，以及是否符合规范
     */
    private boolean checkCompanyInfoComplete() {
        String companyNameStr = et_company_name.getText().toString();
        String companyShoteNameStr = et_company_shortname.getText().toString();
        String companyCategoryStr = tv_company_category.getText().toString();
        String companyScaleStr = tv_company_scale.getText().toString();
        String companyPhoneStr = et_company_phone.getText().toString();
        String companyURLStr = et_company_website.getText().toString();
        String companyBrightStr = tv_company_highlights.getText().toString();
        String companyAdvertiseImageStr = tv_company_photograph.getText().toString();
        String companyMainProductStr = tv_company_mainproduct.getText().toString();

        // Checks run in a fixed order. The first failure shows its toast and returns false before
        // submitMap is rebuilt. The logo passes with either an existing server path or a new local
        // image.
        if (TextUtils.isEmpty(companylogo) && TextUtils.isEmpty(uploadLogoPath)) {
            T.showShort("请选择企业logo");
            return false;
        } else if (TextUtils.isEmpty(companyNameStr.trim())) {
            T.showShort("请填写公司全称");
            return false;
        }else if (RegularExpressionUtils.containsEmoji(companyNameStr)) {
            T.showShort("公司全称" + getResources().getString(R.string.emoji_error_info));
            return false;
        } else if (TextUtils.isEmpty(companyShoteNameStr.trim())) {
            T.showShort("请填写公司简称");
            return false;
        } else if (RegularExpressionUtils.containsEmoji(companyShoteNameStr)) {
            T.showShort("公司简称" + getResources().getString(R.string.emoji_error_info));
            return false;
        } else if (TextUtils.isEmpty(companyCategoryStr.trim())
                || "请选择".equals(companyCategoryStr.trim()) || "不限".equals(companyCategoryStr.trim())) {
            T.showShort("请选择公司类别");
            return false;
        }
        else if (TextUtils.isEmpty(companyScaleStr.trim()) || "请选择".equals(companyScaleStr.trim())) {
            T.showShort("请选择公司规模");
            return false;
        }
        else if (TextUtils.isEmpty(companyPhoneStr.trim())) {
            T.showShort("请填写公司电话");
            return false;
        }
        else if(!RegularExpressionUtils.isTelPhone(companyPhoneStr)) {
            T.showShort("公司电话必须是7-12位数字与‘-’的组合");
            return false;
        }else if (TextUtils.isEmpty(companyAddress.trim()) || "未填写".equals(companyAddress.trim())) {
            T.showShort("请填写公司地址");
            return false;
        }else if (RegularExpressionUtils.containsEmoji(companyAddress)) {
            T.showShort("公司地址" + getResources().getString(R.string.emoji_error_info));
            return false;
        }
        else if (TextUtils.isEmpty(companyIntro.trim())|| "未填写".equals(companyIntro.trim())) {
            T.showShort("请选择公司简介");
            return false;
        }else if (RegularExpressionUtils.containsEmoji(companyIntro)) {
            T.showShort("公司简介" + getResources().getString(R.string.emoji_error_info));
            return false;
        }else if (!TextUtils.isEmpty(companyURLStr) &&
                (!(RegularExpressionUtils.isNotContainChinese(companyURLStr) && !RegularExpressionUtils.containsEmoji(companyIntro)))) {
            T.showShort("公司网址格式不对");
            return false;
        }

        // Turns the scale label back into its index with a linear search. For example, a label
        // equal to scaleArray[3] gives 3, and an unmatched label leaves -1.
        int scale = -1;
        for (int i = 0; i < scaleArray.length; i++) {
            if (scaleArray[i].equals(companyScaleStr)) {
                scale = i;
                break;
            }
        }
        // Industry goes the same way, from label to index, through ArrayUtils.
        int industry = ArrayUtils.getCompanyIndustryIndex(companyCategoryStr);
        submitMap = new HashMap<>();
        submitMap.put("userid", userid);
        submitMap.put("companyname", companyNameStr);
        submitMap.put("shortname", companyShoteNameStr);
        submitMap.put("companyscale", scale);
        submitMap.put("companyinfo", companyIntro);
        // The website and highlights are only sent when non-blank, so blank values are left out of
        // the request.
        if(!TextUtils.isEmpty(companyURLStr.trim())) {
            submitMap.put("companyweb", companyURLStr);
        }
        if (!TextUtils.isEmpty(companyBright.trim()))
            submitMap.put("companybright", companyBright);
        submitMap.put("companyaddr", companyAddress);
        submitMap.put("companytel", companyPhoneStr);
        submitMap.put("industry", industry);
        submitMap.put("city", companyCity);
        // For now this holds the existing server logo. mHandler replaces it with the uploaded path
        // when a new logo is sent.
        submitMap.put("companylogo", companylogo);
        // The video fields are copied from the loaded info so the edit request sends them back as
        // they were.
        if (companyInfo != null) {
            submitMap.put("videoimg", companyInfo.getVideoimg());
            submitMap.put("videourl", companyInfo.getVideourl());
        }
        return true;
    }
    /**
     * Brings upload callbacks onto the main thread. Case 101 stores the uploaded path as the logo
     * and submits submitMap. Case 102 hides the dialog and stops the save, showing the returned
     * message or a default upload failure text.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101://上传成功
                    companylogo = (String)msg.obj;
                    submitMap.put("companylogo", companylogo);
                    HttpImpl.getInstance(CompanyInfoNewActivity.this).editEnterprisePage(submitMap, true);
                    break;
                case 102://上传失败就不保存其他信息
                    hideProgressDialog();
                    String returnMsg =(String)msg.obj;
                    if(!TextUtils.isEmpty(returnMsg)) {
                        T.showShort(returnMsg);
                    }else {
                        T.showShort(getResources().getString(R.string.oss_upload_failure2));
                    }
                    break;
            }
        }
    };

    /**
     * 保存公司头像
     */
    private void saveCompanyLogo() {
        // Creates the dialog, which is hidden again when EditEnterprisepageResponse or FailedEvent
        // arrives. A new logo is uploaded first, and the edit request is sent from mHandler after
        // the upload succeeds; otherwise it is sent at once.
        createDialog();
        if (isUplogoChange) {
            ossUploadUtil.uploadImageData(uploadLogoPath, new OSSUploadLinstener() {
                @Override
                public void onSuccess(String filePath, String fileThumbPath) {
                    // The uploaded file path is forwarded as msg.obj so the handler can put it
                    // into submitMap.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 101;
                    msg.obj = filePath;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(ArrayList<String> filePathList) {

                }

                @Override
                public void onProgress(int progressValue) {

                }

                @Override
                public void onFailure(String errorMessage) {
                    // The error text goes to the handler, which falls back to a default message
                    // when it is empty.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 102;
                    msg.obj = errorMessage;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            HttpImpl.getInstance(this).editEnterprisePage(submitMap, true);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        // Event-bus replies are matched by type with separate checks, each handling its own
        // response.
        super.onEventMainThread(event);
        if (event instanceof GetEnterprisePageResponse) {
            hideProgressDialog();
            GetEnterprisePageResponse response = (GetEnterprisePageResponse)event;
            // Code 0 means success. The response replaces companyInfo, refreshes the views, and
            // starts the picture list request when a company id is present.
            if(response.getCode()==0) {
                companyInfo = (GetEnterprisePageResponse) event;
                setCompanyInfo();
                if (!TextUtils.isEmpty(companyInfo.getCompanyid()))
                    HttpImpl.getInstance(this).getcompanypiclist(companyInfo.getCompanyid(), true);
            }else {
                T.showShort("公司信息获取失败");
            }
        }
        if (event instanceof EditEnterprisepageResponse) {
            hideProgressDialog();
            EditEnterprisepageResponse response = (EditEnterprisepageResponse)event;
            // On success the info is requested again and the screen closes. finish() does not end
            // this method, so the product batch update below is still sent.
            if (response.getCode() == 0) {
                T.showShort("公司信息编辑成功");
                HttpImpl.getInstance(this).getenterprisepage(userid, userid, "", true);
                if (type == EDIT_INTRO_INFO) {
                    Intent intent2 = new Intent(CompanyInfoNewActivity.this, NewMainActivity.class);
                    intent2.putExtra("type", 88);
                    startActivity(intent2);
                    finish();
                }else {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                if(mainProductList!=null){
                        HttpImpl.getInstance(this).batchupdatemainproducts(userid,XtManager.getInstance().getCompanyid(),mainProductList,true);
                }
            } else if (response.getCode() == -2) {
                T.showShort(this, "您不是管理员，无法修改信息！");
            } else {
                T.showShort(this, "公司编辑失败！");
            }
        }
        if (event instanceof GetCompanyPicListResponse) {
            GetCompanyPicListResponse response = (GetCompanyPicListResponse) event;
            if(response.getCode() == 0) {
                // A null or empty list keeps the current pictures. The hint 选填 marks the row as
                // optional.
                if (response.getList()!=null && response.getList().size()>0) {
                    advertiseImageList = response.getList();
                }
                tv_company_photograph.setHint("选填");
                tv_company_photograph.setText(advertiseImageList.size() > 0 ? advertiseImageList.size() + "张"
                        : "");
            }else {
                T.showShort("获取企业展示图片列表失败");
            }
        }
        if (event instanceof GetMainProductResponse) {
            GetMainProductResponse response = (GetMainProductResponse)event;
            if(response.getCode()==0) {
                if (response.getList() != null) {
                    // Products are appended to the current list, not replaced.
                    mainProductList.addAll(response.getList());
                    if(mainProductList.size()>0) {
                        setViewText(tv_company_mainproduct, mainProductList.size() + "个");
                    }else {
                        setViewText(tv_company_mainproduct, "");
                    }
                }
            }else {
                T.showShort("获取公司主力产品失败，请检查网络");
            }
        }
        // Failure types 111, 117 and 154 map to the info fetch, the edit and the picture list,
        // going by their messages. Any other type only hides the dialog.
        if (event instanceof FailedEvent){
            hideProgressDialog();
            // This local type hides the activity's type field inside this block.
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
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. Leaving goes through showQuit, which asks first when edits
        // are unsaved.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showQuit(checkIsChangeInfo());
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * 检查信息是否改变
     */
    public boolean checkIsChangeInfo(){
        // With no loaded info there is nothing to compare, so it returns false. Otherwise it
        // returns true on the first difference between the loaded info and the current views or
        // fields. A new logo path counts as a change, and pictures and products are not compared.
        try{
            if (companyInfo == null ){
                return false;
            }
            // The scale is compared by label at the stored index. When that index is out of range,
            // any non-empty label counts as a change. An exception, such as equals on a null
            // getter result, is caught below and reported as no change.
            if (!TextUtils.isEmpty(uploadLogoPath)
                    || !companyInfo.getCompanyname().equals(et_company_name.getText().toString())
                    || !companyInfo.getShortname().equals(et_company_shortname.getText().toString())
                    || companyInfo.getIndustry() != ArrayUtils.getCompanyIndustryIndex(tv_company_category.getText().toString())
                    || ((companyInfo.getCompanyscale() >= 0 && companyInfo.getCompanyscale() < scaleArray.length)?
                    !scaleArray[companyInfo.getCompanyscale()].equals(tv_company_scale.getText().toString()) :
                    !TextUtils.isEmpty(tv_company_scale.getText().toString()))
                    || !companyInfo.getCompanytel().equals(et_company_phone.getText().toString())
                    || !companyInfo.getCity().equals(companyCity)
                    || !companyInfo.getCompanyaddr().equals(companyAddress)
                    || !companyInfo.getCompanyinfo().equals(companyIntro)
                    || !companyInfo.getCompanyweb().equals(et_company_website.getText().toString())
                    || !companyInfo.getCompanybright().equals(companyBright)){
                return true;
            }else{
                return false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens a one-column wheel picker over items, starting at the field's current text or at
     * defaultStr when the field is empty. The chosen value is written straight into textView.
     */
    private void showOnesPopwindow(final TextView textView, String[] items, String defaultStr) {
        String current = textView.getText().toString();
        new OnesPopWindow(this).builder(items).setCancelable(true).setCancelVisible()
                .setCurrentStr(TextUtils.isEmpty(current) ? defaultStr : current)
                .addOnWheelChangedListener(textView, new OnesPopWindow.OneWheelClickListener() {
                    @Override
                    public void oneWheelClick(String value) {
                        textView.setText(value);
                    }
                }).show();
    }
}
