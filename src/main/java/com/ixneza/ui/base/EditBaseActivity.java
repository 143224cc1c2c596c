/*
 * Shared base for editing screens, giving subclasses helpers for input fields, for date,
 * year-month, region and single-choice pickers, and for photo and video capture. Camera and video
 * helpers check runtime permissions with EasyPermissions first; when granted they prepare an
 * output Uri or recorder intent, and onActivityResult sends the captured image onward to
 * ClipImageActivity under request code 104 while isClip is set. Region data is loaded once from
 * AreaParseHelper into three nested lists that share the same province, city and district indexes.
 * Both date-picker helpers share pvCustomTime, so neither builds a new picker while one is
 * showing.
 */
package com.ixneza.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.protocol.request.SystemImage;
import com.ixneza.ui.media.ClipImageActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.bean.AreaParseHelper;
import com.ixneza.widget.bean.CityBean;
import com.ixneza.widget.bean.DistrictBean;
import com.ixneza.widget.bean.ProvinceBean;
import com.ixneza.widget.dialog.DialogUtil;
import com.ixneza.widget.selftimeview.CityPopWindow;
import com.ixneza.widget.selftimeview.OnesPopWindow;
import com.ixneza.widget.timepicker.MutilOptionsUtil;
import com.ixneza.widget.timepicker.PickerViewUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.wysaid.RecorderActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report request outcomes here; both
 * callbacks below only log, so after a grant the caller has to start the camera or recorder flow
 * again.
 */
public class EditBaseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "EditBaseActivity";

    /**
     * Set by openCameraDialog before the photo dialog opens and read back in onActivityResult for
     * a camera result, so it must survive between those two calls.
     */
    public Uri imageUri;
    /**
     * Serves both as the permission request code in showPhotoDialog and as the result code that
     * onActivityResult treats as a finished camera capture.
     */
    public static final int CAMERA_REQUESTCODE = 101;
    public static final int RECORD_VIDEO_CODE = 102;

    /**
     * Defaults to true and keeps the last value passed to the two-argument showPhotoDialog;
     * onActivityResult reads it for camera and video results alike.
     */
    private boolean isClip = true;
    /**
     * The recorder opens only when all three of these are held.
     */
    private static final String[] videoPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 添中键盘监听，并显示数量
     *
     * @param editText
     * @param textView
     */
    public void setEditMaxLengthListener(final EditText editText, final TextView textView, final int maxLength) {
        // LengthFilter cuts input to maxLength characters, so the counter check below normally
        // passes; the counter is only written on a change, so its initial text is whatever the
        // TextView already showed.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With maxLength 200 and 15 characters typed, the counter shows "15/200".
                if (s.length() <= maxLength) {
                    textView.setText(s.length() + "/" + maxLength);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Compares imgName with the part of each cached URL after its last slash, so ".../a/b.png"
     * matches "b.png"; a URL with no slash is compared whole, since lastIndexOf gives -1 and the
     * substring starts at 0. Returns the first match, or an empty string when the cache is null,
     * empty or has no match. imgName must not be null.
     */
    public static String getSystemImgUrl(String imgName) {
        ArrayList<SystemImage> pathList = DataCacheHelper.getSystemPhotoList();
        if (pathList != null && pathList.size() > 0) {
            for (SystemImage image : pathList) {
                String fileName = image.getImgurl().substring(image.getImgurl().lastIndexOf("/") + 1);
                if (imgName.equals(fileName)) {
                    return image.getImgurl();
                }
            }
        }
        return "";
    }

    /**
     * 获取地区
     *
     * @param areaId
     * @return
     */
    public String getAreaName(String areaId) {
        // Returns the part after '#' only when the id splits into exactly two pieces, e.g.
        // "12#Name" gives "Name"; "a#b#c", null, empty and "12#" are returned unchanged, the last
        // because split drops the trailing empty piece.
        String area = areaId;
        if (!TextUtils.isEmpty(areaId) && areaId.contains("#")) {
            String[] areaStr = areaId.split("#");
            if (areaStr != null && areaStr.length == 2) {
                area = areaStr[1];
            }
        }
        return area;
    }

    //时间选择器
    private TimePickerView pvCustomTime;

    /**
     * The range runs from now to the first of December of the current year (Calendar month 11),
     * keeping the current time of day; the display format is applied only when a date is
     * confirmed.
     */
    public void setTimePicker(final TextView textView, TimePickerView.Type type, final SimpleDateFormat format) {
        Calendar startDate = Calendar.getInstance();
        int year = startDate.get(Calendar.YEAR);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year, 11, 1);
        if (endDate.before(startDate)) endDate.add(Calendar.YEAR, 1); // in December the range runs into next year
        // While a picker is showing, a second call does nothing, so the first TextView and format
        // stay bound.
        if (pvCustomTime == null || !pvCustomTime.isShowing()) {
            //时间选择器 ，自定义布局
            pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    textView.setText(format.format(date));
                }
            })
                    .setType(type)
                    .setDate(startDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            // The custom layout's finish button calls returnData, which fires
                            // onTimeSelect and writes the text; cancel only dismisses, leaving the
                            // TextView unchanged.
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvCustomTime.returnData(tvSubmit);
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    pvCustomTime.dismiss();
                                }
                            });
                        }
                    })
                    .build();
            pvCustomTime.show();
        }
    }

    /**
     * 显示相册
     */
    public void showPhotoDialog(boolean canCamera, boolean isClip) {
        // The flag is stored before the permission check and stays in effect for later results,
        // even when a permission request interrupts this call.
        this.isClip = isClip;
        showPhotoDialog(canCamera);
    }

    public void showPhotoDialog(boolean canCamera) {
        // Needs both CAMERA and WRITE_EXTERNAL_STORAGE; otherwise it only asks for them under
        // CAMERA_REQUESTCODE with an empty rationale, and the dialog does not open in this call.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openCameraDialog(canCamera);
        } else {
            EasyPermissions.requestPermissions(this, "",
                    CAMERA_REQUESTCODE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Creating the temporary file acts as a storage check; if creation throws or yields no
     * existing file, only a toast is shown and imageUri keeps its previous value. On Android 7.0
     * and later the Uri comes from a new MediaStore row, below that from a file path under the
     * user image directory.
     */
    private void openCameraDialog(boolean canCamera) {
        int currentSdk = Build.VERSION.SDK_INT;
        L.i(TAG, "currentSdk = " + currentSdk);
        File mTmpFile = null;
        try {
            mTmpFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            if (currentSdk >= Build.VERSION_CODES.N) {//android7.0以上
                ContentValues contentValues = new ContentValues(1);
                if (currentSdk < Build.VERSION_CODES.Q) // Android 10+ refuses a file path (_data) here
                contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                // The file name is the current time in milliseconds plus ".jpg", so each capture
                // gets a fresh name.
                String imagePath = "file:///" + XtManager.getInstance().getUserImageDir() + File.separator + new Date().getTime() + ".jpg";
                imageUri = Uri.parse(imagePath);
            }
            L.i(TAG, "imageUri = " + imageUri);
            DialogUtil.showPhotoDialog(this, imageUri, canCamera);
        } else {
            T.showShort("没有存储权限，无法保存图片");
        }
    }

    /**
     * The duration goes into the "type" extra. The intent uses the given activity as context but
     * is started from this activity, so its result arrives in this onActivityResult under
     * requestCode. Without the permissions it asks under RECORD_VIDEO_CODE instead, and the
     * recorder does not open in this call.
     */
    public void startRecordVideo(Activity activity, int duration, int requestCode) {
        if (EasyPermissions.hasPermissions(this, videoPermissions)) {
            Intent intent = new Intent(activity, RecorderActivity.class);
            intent.putExtra("type", duration);
            startActivityForResult(intent, requestCode);
        } else {
            EasyPermissions.requestPermissions(this, "开启录制视频权限", RECORD_VIDEO_CODE, videoPermissions);
        }
    }

    /**
     * Only logs the request code and the number of permissions; no flow resumes after a denial.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs; the camera or recorder must be started again by the caller.
        L.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so results meant for the base class are still delivered.
        super.onActivityResult(requestCode, resultCode, data);
        L.i(TAG, "resultCode = " + resultCode + " data = " + data + " isClip = " + isClip);
        // Cancelled results are ignored. The clip result under 104 has no case here, so subclasses
        // that override this method receive it after calling super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUESTCODE:
                    // With isClip false nothing happens here, and the subclass has to read
                    // imageUri itself.
                    if (isClip) {
                        //截取图片
                        if (CommonUtil.hasSdcard()) {
                            L.i(TAG, "PHOTO_REQUEST_CAMERA = " + requestCode);
                            Intent intent = new Intent(this, ClipImageActivity.class);
                            intent.setData(imageUri);
                            // 104 is the request code for the clipped image result.
                            startActivityForResult(intent, 104);
                        } else {
                            T.showShort(this, "未找到存储卡，无法存储照片！");
                        }
                    }
                    break;
                case RECORD_VIDEO_CODE:
                    // Unlike the camera case, which reads the preset imageUri, this case takes the
                    // Uri from the returned intent and skips the result when data is null.
                    if (data != null) {
                        if (isClip) {
                            Uri uri = data.getData();
                            Intent intent = new Intent(this, ClipImageActivity.class);
                            intent.setData(uri);
                            startActivityForResult(intent, 104);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * True shows a confirm dialog, where OK dismisses and then finishes and Cancel only dismisses;
     * false finishes at once.
     */
    public void showQuit(boolean isShow) {
        if (isShow) {
            final QuitDialog dlg = new QuitDialog();
            dlg.show(this, "内容尚未保存，确定放弃？", "", "放弃", new QuitDialog.ResultLIstener() {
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
        } else {
            finish();
        }
    }

    /**
     * Set to true only after a non-empty load. The three lists share indexes: options2Items.get(p)
     * holds the cities of province p, and options3Items.get(p).get(c) holds the districts of city
     * c.
     */
    protected boolean isLoadAreaSuc = false;
    protected ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    protected ArrayList<ArrayList<CityBean>> options2Items;
    protected ArrayList<ArrayList<ArrayList<DistrictBean>>> options3Items;

    /**
     * When the helper has no provinces, nothing is assigned and the flag stays false, so the next
     * picker call tries again; options2Items and options3Items stay null until then.
     */
    public void getCityList() {
        AreaParseHelper areaHelper = AreaParseHelper.getInstance();
        if (!areaHelper.getProvinceBeanArrayList().isEmpty()) {
            isLoadAreaSuc = true;
            options1Items = areaHelper.getProvinceBeanArrayList();
            options2Items = areaHelper.getCityBeanArrayList();
            options3Items = areaHelper.getDistrictBeanArrayList();
        }
    }

    OptionsPickerView pickerView;

    /**
     * The helper splits the current text into province, city and district names at positions 0, 1
     * and 2, which are turned into preselected indexes; empty text starts at 0, 0, 0. If no
     * provinces are loaded, no picker appears.
     */
    public void showCityPickerView(OptionsPickerView.OnOptionsSelectListener mOptionsListener, String content) {
        if (!isLoadAreaSuc)
            getCityList();
        if (!options1Items.isEmpty()) {
            int option1 = 0;
            int option2 = 0;
            int option3 = 0;
            if (!TextUtils.isEmpty(content)) {
                AreaParseHelper areaHelper = AreaParseHelper.getInstance();
                String provinceName = areaHelper.getAreaName(content, 0);
                String cityName = areaHelper.getAreaName(content, 1);
                String dirstName = areaHelper.getAreaName(content, 2);
                option1 = areaHelper.getProvinceIndex(provinceName);
                option2 = areaHelper.getCityIndex(option1, cityName);
                option3 = areaHelper.getDistrictIndex(option1, option2, dirstName);
            }
            // Same guard as the date pickers: a call while the picker is showing does nothing.
            if (pickerView == null || !pickerView.isShowing()) {
                pickerView = MutilOptionsUtil.getInstance().createBuilder(this, mOptionsListener).build();
                pickerView.setPicker(options1Items, options2Items, options3Items);
                pickerView.setSelectOptions(option1, option2, option3);
                pickerView.show();
            }
        }
    }

    /**
     * Builds "Province-City-District" from the deepest valid level and takes that level's id. For
     * example (2, 5, -1) gives "P-C" with the city's id, and an out-of-range options1 gives id "0"
     * with empty content. Requires getCityList to have loaded data whenever options1 is in range,
     * because the nested lists start null.
     */
    protected HashMap<String, String> getSelectItemInfo(int options1, int options2, int options3) {
        HashMap<String, String> hashMap = new HashMap<>();
        int id = 0;
        StringBuffer userInfo = new StringBuffer();
        if (options1 >= 0 && options1 < options1Items.size()) {
            String province = options1Items.get(options1).getName();
            id = options1Items.get(options1).getId();
            userInfo.append(province);
            if (options2 >= 0 && options1 < options2Items.size()
                    && options2 < options2Items.get(options1).size()) {
                String city = options2Items.get(options1).get(options2).getName();
                id = options2Items.get(options1).get(options2).getId();
                userInfo.append("-" + city);
                if (options3 >= 0 && options1 < options3Items.size()
                        && options2 < options3Items.get(options1).size()
                        && options3 < options3Items.get(options1).get(options2).size()) {
                    String district = options3Items.get(options1).get(options2).get(options3).getName();
                    id = options3Items.get(options1).get(options2).get(options3).getId();
                    userInfo.append("-" + district);
                }
            }
        }
        hashMap.put("id", String.valueOf(id));
        hashMap.put("content", userInfo.toString());
        return hashMap;
    }


    /**
     * Both lists are replaced from MutilOptionsUtil on every showTimePickerView call, and the
     * selection listener reads them when an option is picked.
     */
    List<String> optionYearList = new ArrayList<>();//年份
    List<List<String>> optionMonthList = new ArrayList<>();//月份

    /**
     * Preselects from the TextView text. The SOFAR and ENDYEAR markers map straight to their
     * entries, and other text is parsed as "yyyy.MM". A year at or below MIN_DATE_YEAR maps to the
     * ENDYEAR entry, and unparsable text leaves both indexes at 0.
     */
    public void showTimePickerView(Activity context, final TextView textView, boolean isHaveSoFar) {
        int option1 = 0;
        int option2 = 0;
        String dataTime = textView.getText().toString().trim();

        MutilOptionsUtil mutilOptionsUtil = MutilOptionsUtil.getInstance();
        // Must run before the lists are read, since whether a "so far" entry exists depends on
        // isHaveSoFar.
        mutilOptionsUtil.initDataList(isHaveSoFar);
        optionYearList = mutilOptionsUtil.getOptionYearList();
        optionMonthList = mutilOptionsUtil.getOptionMonthList();


        if (TextUtils.equals(MutilOptionsUtil.SOFAR_TIME, dataTime)) {//至今
            option1 = mutilOptionsUtil.getOptionIndex1(dataTime);
            option2 = mutilOptionsUtil.getOptionIndex2(option1, dataTime);
        } else if (TextUtils.equals(MutilOptionsUtil.ENDYEAR_TIME, dataTime)) {
            option1 = mutilOptionsUtil.getOptionIndex1(dataTime);
            option2 = mutilOptionsUtil.getOptionIndex2(option1, dataTime);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
            try {
                Date date = sdf.parse(dataTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so one is added to get 1–12 for the month-index
                // lookup.
                int month = calendar.get(Calendar.MONTH) + 1;
                if (year <= MutilOptionsUtil.MIN_DATE_YEAR) {
                    option1 = mutilOptionsUtil.getOptionIndex1(MutilOptionsUtil.ENDYEAR_TIME);
                    option2 = mutilOptionsUtil.getOptionIndex2(option1, MutilOptionsUtil.ENDYEAR_TIME);
                } else {
                    option1 = mutilOptionsUtil.getOptionIndex1(String.valueOf(year));
                    option2 = mutilOptionsUtil.getOptionIndex2(option1, String.valueOf(month));
                }
            } catch (ParseException e) {
                e.getStackTrace();
            }
        }

        // The indexes are handed over before the picker is shown so it opens on them.
        mutilOptionsUtil.setOptionIndex(option1, option2);
        mutilOptionsUtil.showTimePickerView(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String year = optionYearList.get(options1);
                String month = optionMonthList.get(options1).get(options2);

                if (year.equals(MutilOptionsUtil.SOFAR_TIME)) {
                    textView.setText(year);
                } else if (year.equals(MutilOptionsUtil.ENDYEAR_TIME)) {
                    textView.setText(year);
                } else {
                    String reTime;
                    // Regular year entries are expected to carry numeric month strings; the marker
                    // entries are written back as they are.
                    int monthInt = Integer.valueOf(month);
                    // Pads single-digit months, so month "3" yields year + ".03" and month "11"
                    // yields year + ".11", matching the "yyyy.MM" format parsed above.
                    if (monthInt < 10) {
                        reTime = year + ".0" + month;
                    } else {
                        reTime = year + "." + month;
                    }
                    textView.setText(reTime);
                }
            }
        });
    }

    /**
     * 根据类型，显示出对应的选择框
     *
     * @param type
     */
    public void showSelectPickerView(PickerViewUtil.PickerType type, TextView textView) {
        // A new PickerViewUtil is created on every call, and nothing guards against a second
        // picker.
        PickerViewUtil pickerViewUtil = new PickerViewUtil(this);
        pickerViewUtil.show(type, textView);
    }

    public String getImageFromAssetsFile(String fileName) {
        return FileUtils.getImageFromAssetsFile(this, fileName);
    }

    /**
     * The hint is captured once here and cleared while focused, then restored on blur, so a hint
     * set later is replaced by this saved one when focus leaves.
     */
    public void setHideHintFocusChangeListener(final EditText editText) {
        final CharSequence hint = editText.getHint();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editText.setHint(hasFocus ? "" : hint);
            }
        });
    }

    public void setTextChangeByTableListener(AutoCompleteTextView textView, List<String> list, int layoutId) {
        // Suggestions come from list, each drawn with layoutId as its item layout.
        textView.setAdapter(new ArrayAdapter<String>(this, layoutId, list));
    }

    public void showOnesPopwindow(final TextView textView, String[] items) {
        // The current TextView text is preselected and the chosen value is written back; the
        // cancel button is shown and touching outside does not close the window.
        new OnesPopWindow(this).builder(items)
                .setCancelable(true)
                .setCancelVisible()
                .setCanceledOnTouchOutside(false)
                .setCurrentStr(textView.getText().toString())
                .addOnWheelChangedListener(textView, new OnesPopWindow.OneWheelClickListener() {
                    @Override
                    public void oneWheelClick(String value) {
                        textView.setText(value);
                    }
                }).show();
    }

    public void showCitySelect(final TextView textView) {
        // Unlike the single-option window, touching outside closes it; the keyboard is hidden
        // after the window is shown.
        new CityPopWindow(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setCurrentCity(textView.getText().toString())
                .addOnWheelChangedListener(textView, new CityPopWindow.CityWheelChangeListener() {
                    @Override
                    public void onChange(String city) {
                        textView.setText(city);
                    }
                }).show();
        hideKeyBoard(textView);
    }

    public void showTimeDialog(String date, TextView textView) {
        // yearsAhead 0 ends the range in the current year.
        showTimeDialog(date, textView, 0);
    }

    /**
     * Year-month picker ("yyyy.MM") from 50 years back to yearsAhead years after the current one,
     * starting at date when it parses.
     */
    public void showTimeDialog(String date, TextView textView, int yearsAhead) {
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        Date current = new Date();
        try {
            // Empty or unparsable text keeps the current date as the starting selection.
            if (!TextUtils.isEmpty(date)) current = new SimpleDateFormat("yyyy.MM").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For current year N and yearsAhead 2, the range runs from January of N-50 to December of
        // N+2.
        showTimePicker(textView, current, nowYear - 50, nowYear + yearsAhead);
    }

    /**
     * The range starts on January 1 of startyear and ends on December 1 of endyear, since Calendar
     * months run from 0 to 11. Because pvCustomTime is shared with setTimePicker, nothing is built
     * while either picker is showing.
     */
    public void showTimePicker(final TextView textView, Date currentTime, int startyear, int endyear) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(currentTime);
        Calendar startDate = Calendar.getInstance();
        startDate.set(startyear, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endyear, 11, 1);
        if (pvCustomTime == null || !pvCustomTime.isShowing()) {
            pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Output is always "yyyy.MM", the same format showTimeDialog parses, so a
                    // confirmed value reopens on that month.
                    textView.setText(new SimpleDateFormat("yyyy.MM").format(date));
                }
            })
                    .setType(TimePickerView.Type.YEAR_MONTH)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            v.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel dismisses without calling returnData, so the TextView
                                    // keeps its previous text.
                                    pvCustomTime.dismiss();
                                }
                            });
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvCustomTime.returnData(tvSubmit);
                                }
                            });
                        }
                    }).build();
            pvCustomTime.show();
        }
    }
}
