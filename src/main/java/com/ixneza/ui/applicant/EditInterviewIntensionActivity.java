/*
 * Lets an applicant edit job-search intentions (expected positions, industries, locations and
 * salary) plus a video resume, then submits them all as one list. showInfo turns intention items
 * into ExtendInfoRow rows, each placed in the layout chosen by its type. Primary rows write
 * straight into the four primary fields, while secondary rows are mirrored in minorList under
 * unique "view"+n tags. Pickers, the position screen and the video screen return values through
 * the listener callbacks and onActivityResult, with targetRow remembering which row started the
 * pick. submitData checks the primaries, builds IntentionItem entries and sends them, and the save
 * and fetch replies arrive in onEventMainThread.
 */
package com.ixneza.ui.applicant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.IntentionItem;
import com.ixneza.network.protocol.response.GetUserIntentionResponse;
import com.ixneza.network.protocol.response.SaveUserIntentionResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.common.ExtendInfoRow;
import com.ixneza.ui.enterprise.StationActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.timepicker.PickerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改面试意向（职位需求）页面
 */

public class EditInterviewIntensionActivity extends EditBaseActivity implements View.OnClickListener {
    private static final String TAG = "EditInterviewIntensionActivity";
    /**
     * Maps a secondary location row's tag to the area id split off its content or chosen in the
     * city picker; submitData sends this id in place of the visible city name.
     */
    private HashMap<String, String> areaCodeMap = new HashMap<>();
    /**
     * Area id of the primary location row; it is submitted instead of locationPrimary, which holds
     * only the display text.
     */
    private String primaryAreaId = "";
    /**
     * Keyed by extend type; appendExtendView stores each counter's value from before its
     * increment, and onDelete decrements the stored value.
     */
    private SparseIntArray countMap = new SparseIntArray();

    private String userid;

    private LinearLayout expectedPositionContentView;//期望职位的内容布局
    private LinearLayout expectedIndustryContentView;//期望行业的内容布局
    private LinearLayout expectedLocationContentView;//期望地点的内容布局
    private LinearLayout expectedSalaryContentView;//期望薪资的内容布局

    private String positionPrimary;//首选期望职位
    private String industryPrimary;//首选期望行业
    private String locationPrimary;//首选期望地点
    private String salaryPrimary;//首选期望薪资

    private String[] industryArray;
    private String[] salaryArray;

    /**
     * Next suffix for secondary row tags ("view1", "view2", ...); it is never reset, so tags stay
     * distinct even after emptyAllContentView rebuilds the rows.
     */
    private int minorIndex = 1;
    /**
     * Holds one entry per secondary row on screen, matched to its row by tag; the entry's content
     * is what submitData sends for that row.
     */
    private List<ExtendRowMinorItem> minorList = new ArrayList<>();

    /**
     * Starts at 1 and rises once per row added, primary included, so it is always one more than
     * the row count; the add icon hides once it exceeds the maximum.
     */
    private int jobsCount = 1;//期望职位条数
    private int industryCount = 1;//期望行业条数
    private int locationCount = 1;//期望地点条数

    /**
     * Maximums count the primary row too, so position allows four secondary rows and industry and
     * location two each.
     */
    static final int MAX_POSITION_NUMBER = 5;//最大期望职位条数
    static final int MAX_INDUSTRY_NUMBER = 3;//最大期望行业条数
    static final int MAX_LOCATION_NUMBER = 3;//最大期望地点条数

    private ImageView addJobImage;
    private ImageView addIndustryImage;
    private ImageView addLocationImage;

    /**
     * Set when a position or location row opens the position screen or the city picker, and
     * cleared once the result is written back, so a result that arrives later lands on the row
     * that asked for it.
     */
    private ExtendInfoRow targetRow = null;//记录当前操作的选项行

    //视频简历的控件变量
    private View showVideoView;
    private View addVideoView;
    private View editVideoView;
    private ImageView videoImage;
    private String videoId;
    private String videoImg;
    private String videoUrl;
    private String primaryJobId;

    /**
     * Request code for VideoResumeActivity; the position screen uses the literal 39 instead.
     */
    static final int VIDEO_REQUEST_CODE = 100;
    static final int EXTEND_TYPE_INDUSTRY = 1;//行业
    static final int EXTEND_TYPE_POSTION = 2;//职位
    static final int EXTEND_TYPE_LOCATION = 3;//地点
    static final int EXTEND_TYPE_SALARY = 4;//月薪
    /**
     * Tag of every primary row and of every salary row; saveContent and the city listener compare
     * against it to send values to the primary fields.
     */
    static final String TAG_IS_PRIMARY = "isPrimary_tag";//用于区分首选和其它条数据

    /**
     * initView must run before initData, because showInfo adds rows into the content layouts that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_intension);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        TextView titleTv = ((TextView) findViewById(R.id.title));
        titleTv.setText("职位需求");
        findViewById(R.id.tvTextBtn).setOnClickListener(this);
        expectedPositionContentView = (LinearLayout) findViewById(R.id.layout_expected_position_content);
        findViewById(R.id.layout_expected_position_append).setOnClickListener(this);
        expectedIndustryContentView = (LinearLayout) findViewById(R.id.layout_expected_industry_content);
        findViewById(R.id.layout_expected_industry_append).setOnClickListener(this);
        expectedLocationContentView = (LinearLayout) findViewById(R.id.layout_expected_location_content);
        findViewById(R.id.layout_expected_location_append).setOnClickListener(this);
        expectedSalaryContentView = (LinearLayout) findViewById(R.id.layout_expected_salary_content);
        findViewById(R.id.layout_expected_salary_append).setOnClickListener(this);

        //视频简历
        showVideoView = findViewById(R.id.layout_video_show);
        editVideoView = findViewById(R.id.layout_video_edit);
        showVideoView.setOnClickListener(this);
        addVideoView = findViewById(R.id.layout_add_video);
        addVideoView.setOnClickListener(this);
        videoImage = (ImageView) findViewById(R.id.iv_video);

        addJobImage = (ImageView) findViewById(R.id.addJobImage);
        addIndustryImage = (ImageView) findViewById(R.id.addIndustryImage);
        addLocationImage = (ImageView) findViewById(R.id.addLocationImage);
    }

    private void initData() {
        userid = XtManager.getInstance().getUserid();
        industryArray = ArrayUtils.getCompanyIndustryArray(this);
        salaryArray = ArrayUtils.getCompanySalaryArray(this);
        // Builds rows from the list held by DataCacheHelper; a null or empty list gives one blank
        // primary row per type.
        showInfo(DataCacheHelper.getUserIntentionList());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.layout_expected_position_append:
                //期望职位
                appendExtendView(EXTEND_TYPE_POSTION);
                break;
            case R.id.layout_expected_industry_append:
                //期望行业
                appendExtendView(EXTEND_TYPE_INDUSTRY);
                break;
            case R.id.layout_expected_location_append:
                appendExtendView(EXTEND_TYPE_LOCATION);
                break;
            case R.id.tvTextBtn:
                submitData();
                break;

            // This case has no break, so tapping the shown video falls through and opens the same
            // screen as adding one, passing the current video id.
            case R.id.layout_video_show:
                /**
                 * 跳转到视频简历页面
                 */
            case R.id.layout_add_video:
                //进入添加视频简历页面
                Intent intent = new Intent(this, VideoResumeActivity.class);
                intent.putExtra("videoid", videoId);
                startActivityForResult(intent, VIDEO_REQUEST_CODE);
                break;
        }
    }

    //首选/次选的扩展选项view
    private void appendExtendView(int extendType) {
        // Appends an empty secondary row; the add buttons in onClick use this.
        appendExtendView(extendType, "", "", false);
    }

    private void appendExtendView(int extendType, boolean isPrimary) {
        appendExtendView(extendType, "", "", isPrimary);
    }

    //首选/次选的扩展选项view
    private void appendExtendView(int extendType, String content, String jobcontentid, boolean isPrimary) {
        // showInfo passes type 0 for item types it does not recognise, so those items get no row.
        if (extendType == 0) {
            return;
        }
        ViewGroup parentView = getParentViewByType(extendType);
        if (parentView == null) {
            return;
        }
        ExtendInfoRow row = new ExtendInfoRow(this);
        if (extendType == EXTEND_TYPE_POSTION){
            //职位需要用到外部跳转
            row.setDropdownImage(R.drawable.icon_extend_right);
        }
        String hintText = "";
        String tag = "";
        // Salary rows always count as primary, so salary never gets a delete button or a minorList
        // entry.
        if (isPrimary || extendType == EXTEND_TYPE_SALARY) {
            tag = TAG_IS_PRIMARY;
            row.setDeleteVisible(false);
            hintText = "首选";
        } else {
            // Secondary rows are registered in minorList before joining the layout, so saveContent
            // and submitData can later find them by this tag.
            tag = "view" + minorIndex;
            row.setDeleteVisible(true);
            hintText = "次选";
            ExtendRowMinorItem rowMinorItem = new ExtendRowMinorItem(tag, extendType, content, jobcontentid);
            minorList.add(rowMinorItem);
            minorIndex++;
        }
        switch (extendType) {
            case EXTEND_TYPE_POSTION:
                hintText = hintText + "职位";
                // The post-increment stores the value from before this row: the first position row
                // stores 1 and leaves jobsCount at 2.
                countMap.put(extendType, jobsCount++);
                break;
            case EXTEND_TYPE_INDUSTRY:
                hintText = hintText + "行业";
                countMap.put(extendType, industryCount++);
                break;
            case EXTEND_TYPE_LOCATION:
                hintText = hintText + "地点";
                countMap.put(extendType, locationCount++);

                // Location content arrives as "areaId#cityName". For example, "12#Name" records
                // "12" as the row's area id (primaryAreaId, or areaCodeMap under the tag) and
                // shows only "Name". Content without "#", or with nothing after it, is shown
                // unchanged and no id is recorded.
                if (!TextUtils.isEmpty(content) && content.contains("#")) {
                    String[] areaList = content.split("#");
                    if (areaList != null && areaList.length > 1) {
                        String areaId = areaList[0];
                        String areaCityName = areaList[1];
                        L.i("EditInterviewIntensionActivity", "areaId = " + areaId + " cityName = " + areaCityName);
                        if (isPrimary) {
                            primaryAreaId = areaId;
                        } else {
                            areaCodeMap.put(tag, areaId);
                        }
                        content = areaCityName;
                    }
                }
                break;
            case EXTEND_TYPE_SALARY:
                hintText = hintText + "薪资";
                break;
        }
        row.init(extendType, tag);
        row.setContent(content);
        row.setJobcontentid(jobcontentid);
        row.setTextHint(hintText);
        row.setExtendInfoListener(extendInfoListener);
        parentView.addView(row);
        // With five position rows jobsCount reaches 6, which exceeds 5 and hides the add icon;
        // industry and location hide theirs once three rows exist.
        if (jobsCount > MAX_POSITION_NUMBER) {
            addJobImage.setVisibility(View.GONE);
        }
        if (industryCount > MAX_INDUSTRY_NUMBER) {
            addIndustryImage.setVisibility(View.GONE);
        }
        if (locationCount > MAX_LOCATION_NUMBER) {
            addLocationImage.setVisibility(View.GONE);
        }
    }

    //提交所有数据
    private void submitData() {
        // Checks run in a fixed order and stop at the first missing value, so the user sees one
        // toast at a time.
        if (TextUtils.isEmpty(positionPrimary)) {
            T.showShort("请选择首选期望职位");
            return;
        }
        if (TextUtils.isEmpty(industryPrimary)) {
            T.showShort("请选择首选期望行业");
            return;
        }
        if (TextUtils.isEmpty(locationPrimary)) {
            T.showShort("请选择首选期望地点");
            return;
        }
        if (TextUtils.isEmpty(salaryPrimary)) {
            T.showShort("请选择首选期望薪资");
            return;
        }
        // This check needs only the id and url, but unParseJson also needs the image; without an
        // image the video item is left out of the list.
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoUrl)) {
            T.showShort("请选择视频简历");
            return;
        }
        List<IntentionItem> dataList = new ArrayList<>();
        // Every primary item carries order 1, and the primary location sends primaryAreaId rather
        // than the displayed text in locationPrimary.
        dataList.add(new IntentionItem(positionPrimary, EXTEND_TYPE_POSTION, 1, primaryJobId));
        dataList.add(new IntentionItem(industryPrimary, EXTEND_TYPE_INDUSTRY, 1, ""));
        dataList.add(new IntentionItem(primaryAreaId, EXTEND_TYPE_LOCATION, 1, ""));
        dataList.add(new IntentionItem(salaryPrimary, EXTEND_TYPE_SALARY, 1, ""));

        // Secondary items are numbered per type from 2, after the primary's 1. Salary needs no
        // entry because salary rows are never secondary, so the unboxing lookup below always finds
        // a key.
        Map<Integer, Integer> minorCountMap = new HashMap<>();
        minorCountMap.put(EXTEND_TYPE_INDUSTRY, 2);
        minorCountMap.put(EXTEND_TYPE_POSTION, 2);
        minorCountMap.put(EXTEND_TYPE_LOCATION, 2);

        // Rows with empty content are skipped and use no number, so numbering stays contiguous:
        // two filled secondary industries around a blank one get 2 and 3.
        for (ExtendRowMinorItem minorItem : minorList) {
            if (!TextUtils.isEmpty(minorItem.getContent())) {
                int count = minorCountMap.get(minorItem.getExtendType());
                IntentionItem intentionItem = null;
                // Locations send the area code, or an empty string when the row's city never got
                // an id.
                if (minorItem.getExtendType() == EXTEND_TYPE_LOCATION) {
                    String areaCode = "";
                    if (areaCodeMap.containsKey(minorItem.getViewTag())) {
                        areaCode = areaCodeMap.get(minorItem.getViewTag());
                        L.i("EditInterviewIntensionActivity", "index = " + minorItem.getViewTag() + " areaCode = " + areaCode);
                    }
                    intentionItem = new IntentionItem(areaCode, minorItem.getExtendType(), count, minorItem.getJobcontentid());
                } else {
                    intentionItem = new IntentionItem(minorItem.getContent(), minorItem.getExtendType(), count, minorItem.getJobcontentid());
                }
                minorCountMap.put(minorItem.getExtendType(), ++count);
                dataList.add(intentionItem);
            }
        }
        String videoJson = unParseJson();
        if (!TextUtils.isEmpty(videoJson)) {
            // Type 5 carries the video resume JSON, the same type that showInfo reads back through
            // parseJson.
            dataList.add(new IntentionItem(videoJson, 5, 1, ""));
        }
        // The dialog is hidden in onEventMainThread when the save reply or a FailedEvent arrives.
        createDialog();
        HttpImpl.getInstance(this).saveUserIntention(userid, dataList, true);
    }

    ExtendInfoRow.ExtendInfoListener extendInfoListener = new ExtendInfoRow.ExtendInfoListener() {
        @Override
        public void onDropDown(int extendType, Object viewTag) {
            ViewGroup parentView = getParentViewByType(extendType);
            if (parentView != null) {
                View rowView = getChildViewByTag(parentView, viewTag);
                if (rowView != null && rowView instanceof ExtendInfoRow) {
                    final ExtendInfoRow extendRow = (ExtendInfoRow) rowView;
                    switch (extendType) {
                        case EXTEND_TYPE_INDUSTRY:
                            extendRow.showSelectPickerView(PickerViewUtil.PickerType.INDUSTRY, industryArray);
                            break;
                        case EXTEND_TYPE_POSTION:
                            targetRow = extendRow;
                            Intent mIntent = new Intent(getApplicationContext(),
                                    StationActivity.class);
                            // 39 serves as both the "type" extra and the request code that
                            // onActivityResult matches.
                            mIntent.putExtra("type", 39);
                            mIntent.putExtra("jobcontent", extendRow.getContent());
                            mIntent.putExtra("jobcontentid", extendRow.getJobcontentid());
                            startActivityForResult(mIntent, 39);
                            break;
                        case EXTEND_TYPE_LOCATION:
                            targetRow = extendRow;
                            showCityPickerView(mOptionsListener,extendRow.getContent());
                            break;
                        case EXTEND_TYPE_SALARY:
                            extendRow.showSelectPickerView(PickerViewUtil.PickerType.SALARY, salaryArray);
                            break;
                    }
                } else {
                    T.showShort("操作失败");
                }
            }
        }

        @Override
        public void onDelete(int extendType, Object viewTag) {
            ViewGroup parentView = getParentViewByType(extendType);
            View rowView = getChildViewByTag(parentView, viewTag);
            if (rowView != null) {
                parentView.removeView(rowView);
                for (ExtendRowMinorItem rowMinorItem : minorList) {
                    // The break at the end stops the for-each loop right after the first matching
                    // entry is removed from minorList.
                    if (viewTag.equals(rowMinorItem.getViewTag())) {
                        minorList.remove(rowMinorItem);
                        //改变记录条数
                        Integer count = countMap.get(rowMinorItem.getExtendType());
                        countMap.put(rowMinorItem.getExtendType(), --count);
                        //删除指定的areaCode
                        if (rowMinorItem.getExtendType() == EXTEND_TYPE_LOCATION) {
                            if (areaCodeMap.containsKey(rowMinorItem.getViewTag())) {
                                areaCodeMap.remove(rowMinorItem.getViewTag());
                            }
                        }
                        //改变条数
                        switch (rowMinorItem.getExtendType()) {
                            case EXTEND_TYPE_POSTION:
                                jobsCount--;
                                break;
                            case EXTEND_TYPE_INDUSTRY:
                                industryCount--;
                                break;
                            case EXTEND_TYPE_LOCATION:
                                locationCount--;
                                break;
                        }
                        //重新显示添加按钮
                        if (jobsCount <= MAX_POSITION_NUMBER) {
                            addJobImage.setVisibility(View.VISIBLE);
                        }
                        if (industryCount <= MAX_INDUSTRY_NUMBER) {
                            addIndustryImage.setVisibility(View.VISIBLE);
                        }
                        if (locationCount <= MAX_LOCATION_NUMBER) {
                            addLocationImage.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            } else {
                T.showShort("删除失败");
            }

        }

        @Override
        public void saveContent(int extendType, Object viewTag, String content,String jobcontentid) {
            if (viewTag.equals(TAG_IS_PRIMARY)) {
                //首选
                switch (extendType) {
                    case EXTEND_TYPE_POSTION:
                        positionPrimary = content;
                        primaryJobId=jobcontentid;
                        break;
                    case EXTEND_TYPE_INDUSTRY:
                        industryPrimary = content;
                        break;
                    case EXTEND_TYPE_LOCATION:
                        // Only the display text is stored here; the primary area id is set
                        // separately, by the city picker or by the "#" split.
                        locationPrimary = content;
                        break;
                    case EXTEND_TYPE_SALARY:
                        salaryPrimary = content;
                        break;
                }
            } else {
                for (ExtendRowMinorItem rowMinorItem : minorList) {
                    if (viewTag.equals(rowMinorItem.getViewTag())) {
                        rowMinorItem.setContent(content);
                        rowMinorItem.setJobcontentid(jobcontentid);
                        break;
                    }
                }
            }
        }
    };

    //城市选择结果回调
    private OptionsPickerView.OnOptionsSelectListener mOptionsListener = new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // getSelectItemInfo turns the three picker indexes into a map with "id" (the area
            // code) and "content" (the display text).
            L.i("EditInterviewIntensionActivity", "options1 = " + options1 + " options2 = " + options2 + " options3=" + options3);
            HashMap<String, String> map = getSelectItemInfo(options1, options2, options3);
            String areaCode = map.get("id");
            String content = map.get("content");
            L.i("EditInterviewIntensionActivity", "areaCode = " + areaCode + ",content =" + content);
            // If no location row opened the picker, targetRow is null and the selection is
            // ignored.
            if (targetRow != null) {
                targetRow.setContent(content);
                if (targetRow.getTag().equals(TAG_IS_PRIMARY)) {
                    primaryAreaId = areaCode;
                } else {
                    // The tag is cast to String; secondary tags are the "view"+n strings made in
                    // appendExtendView.
                    areaCodeMap.put((String) targetRow.getTag(), areaCode);
                }
                targetRow = null;
            }
        }
    };

    //通过标签寻找父布局中的指定子view
    private View getChildViewByTag(ViewGroup parentView, Object tag) {
        // Tags are compared with ==, meaning reference identity, so the tag object passed in must
        // be the very instance set on the row, not merely an equal string.
        if (parentView.getChildCount() == 0) {
            return null;
        }
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childAt = parentView.getChildAt(i);
            if (childAt.getTag() == tag) {
                return childAt;
            }
        }
        return null;
    }

    //通过扩展类型获取到对应的父布局
    private ViewGroup getParentViewByType(int extendType) {
        // Returns null for any type other than the four handled here.
        LinearLayout parentView = null;
        switch (extendType) {
            case EXTEND_TYPE_POSTION:
                parentView = expectedPositionContentView;
                break;
            case EXTEND_TYPE_INDUSTRY:
                parentView = expectedIndustryContentView;
                break;
            case EXTEND_TYPE_LOCATION:
                parentView = expectedLocationContentView;
                break;
            case EXTEND_TYPE_SALARY:
                parentView = expectedSalaryContentView;
                break;
        }
        return parentView;
    }

    //次选行的数据
    public class ExtendRowMinorItem {
        private String viewTag;
        private int extendType;
        private String content;
        private String jobcontentid;

        public ExtendRowMinorItem(String viewTag, int extendType, String content,String jobcontentid) {
            this.viewTag = viewTag;
            this.extendType = extendType;
            this.content = content;
            this.jobcontentid=jobcontentid;
        }

        public String getViewTag() {
            return viewTag;
        }

        public void setViewTag(String viewTag) {
            this.viewTag = viewTag;
        }

        public int getExtendType() {
            return extendType;
        }

        public void setExtendType(int extendType) {
            this.extendType = extendType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getJobcontentid() {
            return jobcontentid;
        }

        public void setJobcontentid(String jobcontentid) {
            this.jobcontentid = jobcontentid;
        }
    }

    //清空所有的content内容
    private void emptyAllContentView() {
        // Clears the row layouts, maps and counters before a rebuild; the primary fields,
        // minorIndex and the video fields keep their values.
        expectedIndustryContentView.removeAllViews();//期望行业
        expectedPositionContentView.removeAllViews();//期望职位
        expectedLocationContentView.removeAllViews();//期望地点
        expectedSalaryContentView.removeAllViews();//期望薪资
        countMap.clear();
        areaCodeMap.clear();
        minorList.clear();
        jobsCount = 1;
        industryCount = 1;
        locationCount = 1;
    }

    private void showInfo(List<IntentionItem> list) {
        emptyAllContentView();
        if (list == null || list.size() == 0) {
            //没有任何数据时，每项显示一条空的首选
            appendExtendView(EXTEND_TYPE_POSTION, true);
            appendExtendView(EXTEND_TYPE_INDUSTRY, true);
            appendExtendView(EXTEND_TYPE_LOCATION, true);
            appendExtendView(EXTEND_TYPE_SALARY, true);
            return;
        }
        for (IntentionItem intentionItem : list) {
            // Tag 1 marks a primary item; any other value gives a secondary row.
            boolean isPrimary = intentionItem.getTag() == 1 ? true : false;
            int extendType = 0;
            switch (intentionItem.getType()) {
                case EXTEND_TYPE_POSTION:
                    if (isPrimary) {
                        positionPrimary = intentionItem.getContent();
                        primaryJobId=intentionItem.getJobcontentid();
                    }
                    extendType = EXTEND_TYPE_POSTION;
                    break;
                case EXTEND_TYPE_INDUSTRY:
                    if (isPrimary) {
                        industryPrimary = intentionItem.getContent();
                    }
                    extendType = EXTEND_TYPE_INDUSTRY;
                    break;
                case EXTEND_TYPE_LOCATION:
                    if (isPrimary) {
                        locationPrimary = intentionItem.getContent();
                    }
                    extendType = EXTEND_TYPE_LOCATION;
                    break;
                case EXTEND_TYPE_SALARY:
                    // Salary counts as primary whatever its tag, matching appendExtendView, which
                    // treats every salary row as primary.
                    salaryPrimary = intentionItem.getContent();
                    extendType = EXTEND_TYPE_SALARY;
                    break;
                case 5:
                    //获取视频简历Json并保存，需要再次组装后提交
                    parseJson(intentionItem.getContent());
                    showVideoLayout();
                    continue;
            }
            // Location items keep their "areaId#cityName" content here, and appendExtendView
            // splits it.
            appendExtendView(extendType, intentionItem.getContent(),intentionItem.getJobcontentid(), isPrimary);
        }
    }

    /**
     * 将视频简历信息组装成JSON
     */
    private String unParseJson() {
        // Returns an empty string unless the id, image and url are all set; a JSONException is
        // printed and also yields an empty string.
        String videoJson = "";
        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(videoImg) && !TextUtils.isEmpty(videoUrl)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("videoid", videoId);
                jsonObject.put("videoimg", videoImg);
                jsonObject.put("videourl", videoUrl);
                videoJson = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videoJson;
    }
    /**
     * 解析视频简历JSON
     */
    private void parseJson(String jsonStr) {
        // getString throws when a key is missing, so partial JSON keeps the values read before the
        // missing key and leaves the later fields unchanged.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                videoId = jsonObject.getString("videoid");
                videoImg = jsonObject.getString("videoimg");
                videoUrl = jsonObject.getString("videourl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and null data are ignored, and targetRow stays as it was.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle;
            switch (requestCode) {
                case 39:
                    bundle = data.getExtras();
                    if (bundle != null) {
                        // Missing extras fall back to empty strings, and the row then shows those.
                        String jobname = bundle.getString("jobcontent", "");
                        String jobcontentid = bundle.getString("jobcontentid", "");
                        if (targetRow != null) {
                            targetRow.setJobcontentid(jobcontentid);
                            targetRow.setContent(jobname);
                            targetRow = null;
                        }
                    }
                    break;

                case VIDEO_REQUEST_CODE:
                    //视频简历直接保存在Activity中，待提交时再组织一起
                    videoId = data.getStringExtra("checkid");
                    String img = data.getStringExtra("videoimg");
                    String url = data.getStringExtra("videourl");
                    if (!TextUtils.isEmpty(img)) {
                        videoImg = img;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        videoUrl = url;
                    }
                    //修改显示界面
                    showVideoLayout();
                    break;
            }
        }
    }

    /**
     * 根据视频简历的状态显示对应的布局
     */
    private void showVideoLayout() {
        // The image alone picks the layout: a video that has an id but no image still shows the
        // add layout.
        if (!TextUtils.isEmpty(videoImg)) {
            showVideoView.setVisibility(View.VISIBLE);
            addVideoView.setVisibility(View.GONE);
            GlideUtils.setGlideImage(this, videoImg, R.drawable.default_video_resume, videoImage);
        } else {
            showVideoView.setVisibility(View.GONE);
            addVideoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 接收数据
     */
    @Override
    public void onEventMainThread(Object object) {
        super.onEventMainThread(object);
        // After a successful save the user's intention list is requested again, and the activity
        // then finishes with RESULT_OK.
        if (object instanceof SaveUserIntentionResponse) {
            hideProgressDialog();
            SaveUserIntentionResponse response = (SaveUserIntentionResponse) object;
            if (response.getCode() == 0) {
                //刷新职位需求数据
                HttpImpl.getInstance(this).getUserIntention(userid, true);
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                T.showShort("提交工作需求失败");
            }
        }

        // A successful fetch rebuilds every row from the returned data through showInfo.
        if (object instanceof GetUserIntentionResponse) {
            hideProgressDialog();
            GetUserIntentionResponse response = (GetUserIntentionResponse) object;
            if (response.getCode() == 0) {
                showInfo(response.getData());
            } else {
                T.showShort("获取工作需求失败");
            }
        }

        if (object instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent event = (FailedEvent) object;
            // 206 shows the submit-failure toast and 207 the fetch-failure toast; any other
            // failure type only hides the dialog.
            switch (event.getType()) {
                case 206:
                    T.showShort("提交工作需求失败");
                    break;
                case 207:
                    T.showShort("获取工作需求失败");
                    break;
            }
        }

    }
}
