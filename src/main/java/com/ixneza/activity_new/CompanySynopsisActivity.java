/*
 * Lets the user fill in a company profile, pick and upload a logo image, and submit it to the
 * server. Pickers and the camera or gallery write their results into the form's views and into
 * fields. Pressing "完成" first uploads the logo on a background task if a new image was chosen, and
 * only after the upload succeeds calls saveCompanyInfo. saveCompanyInfo sends the request through
 * HttpImpl, and onEventMainThread handles the reply. Since saveCompanyInfo requires companylogo,
 * which only a successful upload sets, the logo step has to come before the save.
 */
package com.ixneza.activity_new;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.LocationActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.ProgressListener;
import com.ixneza.net.util.CustomHttpURLConnection;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.CompanyInfoResponse;
import com.ixneza.protocol.response.EditEnterprisepageResponse;
import com.ixneza.sql.utils.CityCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.dialog.ActionSheetDialog;
import com.ixneza.widget.selftimeview.AddressData;
import com.ixneza.widget.selftimeview.OnWheelChangedListener;
import com.ixneza.widget.selftimeview.OnesPopWindow;
import com.ixneza.widget.selftimeview.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业简介页面
 */
public class CompanySynopsisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the camera and gallery results; the location screen uses the literal
     * request code 9, which onActivityResult checks separately.
     */
    private static final int PHOTO_REQUEST_CAMERA = 100;// 不带裁剪相机
    private static final int PHOTO_REQUEST_GALLERY = 200;// 从相册中选择
    private ImageView LogoImg;
    private LinearLayout logoLayout;
    private String userid = "";
    private String companyNameStr = "";
    private String cityStr = "";
    private String companyIndustryStr = "";
    private String companyAddressStr = "";
    private String companyScaleStr = "";
    private CompanyInfoResponse mResponse = null;
    private int isRz = 0;
    private String startCompanyName = "";
    private int industry = 0;
    /**
     * Set true once a camera or gallery image has been saved locally; it makes the finish button
     * upload before saving, and it is never reset, so each later press uploads again.
     */
    private boolean isUplogoChange = false;
    int _index = 0;
    /**
     * Starts as AddressData.CITIES[0] and is replaced by the province's city list when a province
     * with cities is picked, so the city wheel offers that list.
     */
    String[] cityStrs = AddressData.CITIES[_index];
    /**
     * Path of the compressed local logo copy that gets uploaded; onDestroy deletes this file.
     */
    private String logoPath = "";
    /**
     * Path the camera writes its raw photo to; it is deleted after the compressed copy is saved.
     */
    private String filePath = "";
    /**
     * Set each time the image source sheet opens and reused to name both the raw photo and the
     * logo file.
     */
    private String timeStamp = "";
    private String url = "";
    private String response = "";
    private String logoName = "";// 文件名
    /**
     * Server address of the uploaded logo, filled only from a successful upload reply;
     * saveCompanyInfo refuses to submit while it is empty.
     */
    private String companylogo = "";// 返回的文件地址
    /**
     * A fresh UUID per upload, sent both as the upload's X-Progress-ID and later as companylogoid.
     */
    private String logoId = "";// 图片ID
    private EditText companyName;// 公司名称编辑框
    private EditText companyAddress;// 公司地址编辑框
    private TextView companyScale;// 公司规模
    private Dialog dialog;
    private EditText companyWebsite;// 公司网址
    private TextView companyIndustryTxt;
    private TextView province;// 省
    private TextView city;
    private EditText companyPhone;// 联系电话
    /**
     * Filled only from the location screen's result; if that never returns they stay null and are
     * put into the request map as null.
     */
    private String latitude;
    private String longitude;
    private String companyWeb;// 网址
    private String companyTel;// 电话
    private EditText shortNameEdit;// 公司简称
    private EditText newtagEdit;// 公司新标签
    private String shortname;// 公司简称
    private String companyaddress;// 公司地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before listeners are attached to them, and the intent extra is
        // read last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_synopsis);
        initView();
        initListener();
        initData();
    }

    void initView() {
        LogoImg = (ImageView) findViewById(R.id.LogoImg);
        logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
        companyIndustryTxt = (TextView) findViewById(R.id.companyIndustryTxt);
        companyName = (EditText) findViewById(R.id.companyName);
        companyAddress = (EditText) findViewById(R.id.companyAddress);
        companyScale = (TextView) findViewById(R.id.companyScale);
        province = (TextView) findViewById(R.id.province);
        city = (TextView) findViewById(R.id.city);
        companyWebsite = (EditText) findViewById(R.id.companyWebsite);
        companyPhone = (EditText) findViewById(R.id.companyPhone);
        shortNameEdit = (EditText) findViewById(R.id.shortName);

    }

    private void initData() {
        // Taken from the launching intent and sent unchanged as the request's userid.
        userid = getIntent().getStringExtra("userid");

        companyName.setEnabled(true);

    }

    void initListener() {
        logoLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ShowMyDialog();
            }
        });

        // The location entry is hidden, but its handler still opens LocationActivity with type 9
        // and request code 9.
        findViewById(R.id.poi).setVisibility(View.GONE);
        findViewById(R.id.poi).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(CompanySynopsisActivity.this, LocationActivity.class);
                intent.putExtra("type", 9);
                startActivityForResult(intent, 9);
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The back button asks for confirmation; only OK closes the screen, discarding
                // unsaved input.
                final QuitDialog dlg = new QuitDialog();
                dlg.show(CompanySynopsisActivity.this, "确认不保存信息么？", new QuitDialog.ResultLIstener() {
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
        ((TextView) findViewById(R.id.title)).setText("公司信息");
        // The title bar's right button is made visible as "完成" and routed to this activity's
        // onClick.
        Button finishBtn = (Button) findViewById(R.id.rightBtn);
        finishBtn.setVisibility(View.VISIBLE);
        finishBtn.setText("完成");
        finishBtn.setOnClickListener(this);

        companyIndustryTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hideKeyBoard(arg0);
                // The wheel shows the industry array in order, so saveCompanyInfo can map the
                // chosen text back to its index.
                String[] IndustryStr = getResources().getStringArray(R.array.industry_arrays);
                showOnesPopwindow(companyIndustryTxt, IndustryStr);
            }
        });
        companyScale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyBoard(v);
                String[] companyScaleStr = getResources().getStringArray(R.array.companyscale_array);
                showOnesPopwindow(companyScale, companyScaleStr);
            }
        });
        province.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> list = CityCacheUtil.getInstance(CompanySynopsisActivity.this).getAllProvince();
                // Converts the cached province list to an array and opens the picker in province
                // mode (type 0).
                String[] str = (String[]) list.toArray(new String[list.size()]);
                SelectCityWindow(province, str, 0);
            }
        });
        city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyBoard(v);
                // A city can only be picked once the province no longer shows the "请选择"
                // placeholder.
                if (province.getText().toString().equals("请选择")) {
                    T.showShort("请先选择省份或直辖市！");
                } else {
                    SelectCityWindow(city, cityStrs, 1);
                }

            }
        });

    }

    /**
     * Opens a single wheel preselected on the view's current text; every wheel change is written
     * straight into the view, so there is no separate confirm step.
     */
    private void showOnesPopwindow(final TextView textView, final String[] str) {
        OnesPopWindow set_dlg = new OnesPopWindow(this).builder(str).setCancelable(true)
                .setCanceledOnTouchOutside(false).setCurrentStr(textView.getText().toString())
                .addOnWheelChangedListener(textView, new OnWheelChangedListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        textView.setText(str[wheel.getCurrentItem()]);
                    }
                });
        set_dlg.show();
    }

    private void SelectCityWindow(final TextView textView, final String[] strs, final int type) {
        // Wheel picker for region; type 0 handles provinces and also refreshes the city view, type
        // 1 just sets the chosen city.
        OnesPopWindow set_dlg = new OnesPopWindow(this).builder(strs).setCancelable(true)
                .setCanceledOnTouchOutside(false).setCurrentStr(textView.getText().toString())
                .addOnWheelChangedListener(textView, new OnWheelChangedListener() {

                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        String str = strs[wheel.getCurrentItem()];
                        if (type == 0) {
                            // Names ending in 省 or 区 have sub-cities: the province is shown, its
                            // cities are looked up, and the first city is selected by default.
                            if (str.endsWith("省") || str.endsWith("区")) {
                                textView.setText(str);
                                List<String> list = CityCacheUtil.getInstance(CompanySynopsisActivity.this)
                                        .getCityFromProvice(str);
                                // A null lookup result leaves the city view and cityStrs
                                // unchanged; an empty list hides the city view and resets it to
                                // the placeholder.
                                if (list != null) {
                                    if (list.size() > 0) {

                                        city.setVisibility(View.VISIBLE);
                                        cityStrs = (String[]) list.toArray(new String[list.size()]);
                                        city.setText(cityStrs[0]);
                                    } else {
                                        city.setText("请选择");
                                        city.setVisibility(View.INVISIBLE);
                                    }

                                }
                            } else if (str.endsWith("市")) {
                                city.setVisibility(View.INVISIBLE);
                                city.setText("请选择");
                                textView.setText(str);
                            } else {
                                textView.setText(str);
                            }
                        } else if (type == 1) {
                            textView.setText(str);
                        }
                    }
                });

        set_dlg.show();
        // Closes the soft keyboard after the picker opens so it doesn't cover the wheel.
        hideKeyBoard(textView);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();

        if (event instanceof EditEnterprisepageResponse) {
            EditEnterprisepageResponse mResponse = (EditEnterprisepageResponse) event;
            // Code 0 means saved and moves to LoginActivity; code -1 shows a failure toast, and
            // any other code shows nothing.
            if (mResponse.getCode() == 0) {
                T.showShort(this, "公司信息保存成功！");
                PreferenceUtils.setPrefBoolean(CompanySynopsisActivity.this, "poor", false);
                Intent intent = new Intent(CompanySynopsisActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            } else if (mResponse.getCode() == -1) {
                T.showShort(this, "公司信息保存失败！");
            }
        }

        if (event instanceof FailedEvent) {
            int type = ((FailedEvent) event).getType();
            switch (type) {
                // Only a failure event of type 117 shows a message; other failure types are
                // ignored here.
                case 117:
                    T.showShort(this, "公司信息编辑失败！");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Treats an empty string or the literal text "null" as no value and shows the "请选择"
     * placeholder instead.
     */
    public void setViewText(TextView view, String content) {
        view.setText(!TextUtils.isEmpty(content) && !content.equals("null") ? content : "请选择");
    }

    /**
     * Same empty and "null" check for edit boxes, but it clears the box rather than showing a
     * placeholder.
     */
    public void setViewText(EditText view, String content) {
        view.setText(!TextUtils.isEmpty(content) && !content.equals("null") ? content : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightBtn:
                // A new logo is uploaded first and saveCompanyInfo runs from the upload's
                // onPostExecute; otherwise the form is saved directly.
                if (isUplogoChange) {
                    UpCompanyLogo();
                } else {
                    saveCompanyInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads every form field, maps the scale and industry texts to array indexes, picks the region
     * text, and submits only if all required fields are filled.
     */
    public void saveCompanyInfo() {
        companyIndustryStr = companyIndustryTxt.getText().toString();
        companyNameStr = companyName.getText().toString();
        companyAddressStr = companyAddress.getText().toString();
        companyScaleStr = companyScale.getText().toString();
        companyWeb = companyWebsite.getText().toString();
        companyTel = companyPhone.getText().toString();
        shortname = shortNameEdit.getText().toString();
        // The scale index is its position in companyscale_array; for example the third entry gives
        // 2, and the placeholder or a text not in the array gives 0.
        int scale = 0;
        if (companyScaleStr.equals("请选择")) {
            scale = 0;
        } else {
            String[] scaleArr = getResources().getStringArray(R.array.companyscale_array);
            for (int i = 0; i < scaleArr.length; i++) {
                if (companyScaleStr.equals(scaleArr[i])) {
                    scale = i;
                }
            }
        }
        String[] industryArr = getResources().getStringArray(R.array.industry_arrays);
        // The industry keeps its previous value (0 at first) when the text matches no entry, such
        // as the "请选择" placeholder.
        for (int i = 0; i < industryArr.length; i++) {
            if (industryArr[i].equals(companyIndustryStr)) {
                industry = i;
            }

        }
        // The city text wins over the province; if both show the placeholder, cityStr keeps its
        // previous value, which starts empty and blocks the save.
        if (!city.getText().toString().equals("请选择")) {
            cityStr = city.getText().toString();
        } else if (!province.getText().toString().equals("请选择")) {
            cityStr = province.getText().toString();
        }

        // Name, address, short name, region, scale, uploaded logo address, website and phone are
        // all required; a missing one only shows a toast.
        if (!TextUtils.isEmpty(companyNameStr) && !TextUtils.isEmpty(companyAddressStr) && !TextUtils.isEmpty(shortname)
                && !TextUtils.isEmpty(cityStr) && !companyScaleStr.equals("请选择") && !TextUtils.isEmpty(companylogo)
                && !TextUtils.isEmpty(companyWeb) && !TextUtils.isEmpty(companyTel)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("userid", userid);
            // Company id, profile text and highlights are sent as empty strings; this form does
            // not edit them.
            map.put("companyid", "");
            map.put("companyname", companyNameStr);
            map.put("shortname", shortname);
            map.put("companyscale", scale);
            map.put("city", cityStr);// 地区
            map.put("companyaddr", companyAddressStr);// 公司地址
            map.put("companyinfo", "");// 公司简介
            map.put("companybright", "");// 公司亮点
            map.put("latitude", latitude);// 纬度
            map.put("longitude", longitude);// 经度
            map.put("companyweb", companyWeb);// 网址
            map.put("companytel", companyTel);// 电话
            map.put("companylogo", companylogo);// 图片地址
            map.put("companylogoid", logoId);// 图片ID
            map.put("industry", industry);// 所属行业
            // The progress dialog opened here is closed by onEventMainThread when the reply or
            // failure event arrives.
            createDialog();
            HttpImpl.getInstance(this).editEnterprisePage(map, true);

        } else {
            T.showShort("必填项不可为空！");
        }

    }

    public void ShowMyDialog() {
        // The timestamp uses the pattern yyyyMMdd_HHmmss, so names stay unique down to the second.
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        ActionSheetDialog dialog = new ActionSheetDialog(CompanySynopsisActivity.this).builder()
                .setTitle("请上传附件").setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                String dir = XtApplication.getInstance().getCompanyDir();
                                // The camera writes the full image to this path inside the company
                                // directory through EXTRA_OUTPUT, and onActivityResult reads it
                                // back from there.
                                filePath = dir + File.separator + timeStamp + ".jpg";
                                if (CommonUtil.hasSdcard()) {
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent
                                            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
                                    // Extra "orientation" set to 0 is passed to the camera app
                                    // alongside the output path.
                                    cameraIntent.putExtra("orientation", 0);
                                    startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA);
                                } else {
                                    T.showShort(CompanySynopsisActivity.this, "未找到SD卡，无法进行存储！");
                                }
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

                            }
                        });
        dialog.show();
    }

    // 提交上传公司LOGO
    void UpCompanyLogo() {
        // A new id is generated before building the address, so the progress id and the
        // companylogoid sent later match.
        logoId = UUIDGenerator.getUUID();
        String ftp = XtApplication.getInstance().getFtpip();
        // The upload address is built from the application's getFtpip host on port 8080, with the
        // logo file name and the progress id as query parameters.
        url = "http://" + ftp + ":8080/upImage?filename=" + logoName + "&X-Progress-ID=" + logoId;
        putAsyncTask(new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                createDialog();
            }

            @Override
            protected Boolean doInBackground(Void... arg0) {
                // Posts the local logo file from the background thread; the progress callback is
                // empty, so no upload progress is shown.
                response = CustomHttpURLConnection.uploadVideoByPost(url, logoPath, new ProgressListener() {

                    @Override
                    public void transferred(long num) {
                    }

                });
                L.i("request url", url);
                L.i("request logoPath", logoPath);
                // Success requires a JSON reply whose code is 0; its url becomes companylogo,
                // while a null reply, another code or unparsable JSON returns false.
                if (response != null) {
                    try {
                        JSONObject resultJson = new JSONObject(response);
                        if (resultJson.getInt("code") == 0) {
                            companylogo = resultJson.getString("url");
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

    protected String getAbsoluteImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};

        // Queries the picked image's media data column and returns the file path from the first
        // row.
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @SuppressWarnings("static-access")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the location screen: a null intent is ignored, otherwise the address fills
        // the edit box and latitude and longitude default to empty strings.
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

        // 相机回调
        if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == -1) {
            File f = new File(filePath);
            if (f.exists()) {
                // The captured file is decoded through ImageUtil and re-saved under a "_logo.jpg"
                // name, and that copy is what gets uploaded.
                Bitmap bm = BitmapFactory.decodeByteArray(ImageUtil.decodeBitmap(filePath), 0, ImageUtil
                        .decodeBitmap(filePath).length);
                logoName = timeStamp + "_logo.jpg";
                logoPath = FileUtils.saveBitmap(bm, XtApplication.getInstance().getCompanyDir(), logoName);
                // Only the raw capture is deleted; the saved copy is kept until onDestroy.
                CommonUtil.deletefile(filePath);
                ImageLoader.getInstance().displayImage("file://" + logoPath, LogoImg);
                isUplogoChange = true;
            } else {
                T.showShort("文件不存在！");
            }
        } else if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        // The gallery image is resolved to a file path, decoded the same way as a
                        // camera photo, and re-saved into the company directory, leaving the
                        // original file in place.
                        Bitmap bm = BitmapFactory.decodeByteArray(
                                ImageUtil.decodeBitmap(getAbsoluteImagePath(uri)),
                                0,
                                ImageUtil.decodeBitmap(getAbsoluteImagePath(uri)).length);
                        logoName = timeStamp + "_logo.jpg";
                        logoPath = FileUtils.saveBitmap(bm, XtApplication.getInstance().getCompanyDir(), logoName);
                        ImageLoader.getInstance().displayImage("file://" + logoPath, LogoImg);
                        isUplogoChange = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the local logo copy when the screen is destroyed, whether or not it was
        // uploaded.
        if (!TextUtils.isEmpty(logoPath)) {
            File f = new File(logoPath);
            if (f.exists()) {
                CommonUtil.deletefile(logoPath);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinish = false;
        // The hardware back key shows the same confirmation as the back button; returning true
        // consumes the key, so the screen stays open unless OK is chosen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final QuitDialog dlg = new QuitDialog();
            dlg.show(this, "确认不保存信息么？", new QuitDialog.ResultLIstener() {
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
            isFinish = true;
        } else {
            isFinish = super.onKeyDown(keyCode, event);
        }
        return isFinish;
    }

}
