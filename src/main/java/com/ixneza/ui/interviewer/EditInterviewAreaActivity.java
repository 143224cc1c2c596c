/*
 * Lets an interviewer edit three lists of interview intentions: positions, industries and
 * locations. Each list shows one primary ExtendInfoRow and optional secondary rows inside its own
 * LinearLayout. showInfo rebuilds the rows from the cached intention list. Each row then reports
 * picks, edits and deletions through extendInfoListener, which keeps the primary fields, minorList
 * and areaCodeMap in step with the screen. Positions are chosen in StationActivity and locations
 * in a three-level picker, and targetRow remembers which row is waiting for the result. submitData
 * turns that state into IntentionItem records and saves them, and onEventMainThread reacts to the
 * save or reload response.
 */
package com.ixneza.ui.interviewer;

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
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.response.GetInterviewerIntentionResponse;
import com.ixneza.network.protocol.response.SaveInterviewerIntentionResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.common.ExtendInfoRow;
import com.ixneza.ui.enterprise.StationActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.timepicker.PickerViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Class Note:
 *  面试领域编辑
 */
public class EditInterviewAreaActivity extends EditBaseActivity implements View.OnClickListener {
    static String TAG = "EditInterviewAreaActivity";

    private LinearLayout expectedIndustryContentView;
    private LinearLayout expectedPositionContentView;
    private LinearLayout expectedLocationContentView;

    private ImageView addJobImg;
    private ImageView addIndustryImg;
    private ImageView addLocationImg;

    private String interviewerId;
    private String[] industryArray;

    /**
     * Values of the primary rows, filled by showInfo and by saveContent. submitData refuses to
     * send until all three are non-empty, but for locations it sends primaryAreaId rather than
     * this text.
     */
    private String industryPrimary;
    private String locationPrimary;
    private String positionPrimary;

    /**
     * Row kinds; showInfo and submitData use the same numbers as IntentionItem types, 1 industry,
     * 2 position, 3 location.
     */
    static final int EXTEND_TYPE_INDUSTRY = 1;
    static final int EXTEND_TYPE_POSITION = 2;
    static final int EXTEND_TYPE_LOCATION = 3;
    /**
     * Tag of the single primary row of each kind; secondary rows get "view" plus minorIndex
     * instead.
     */
    static final String TAG_IS_PRIMARY = "isPrimary_tag";

    /**
     * Caps on rows per kind, primary row included; appendExtendView hides the add icon once a
     * counter passes its cap.
     */
    static final int MAX_POSITION_NUMBER = 5;
    static final int MAX_INDUSTRY_NUMBER = 3;
    static final int MAX_LOCATION_NUMBER = 3;

    /**
     * Suffix for secondary row tags. It only grows, and emptyAllContentView does not reset it, so
     * tags stay distinct across reloads.
     */
    private int minorIndex = 1;
    /**
     * One entry per secondary row on screen, in the order added; submitData walks it to build the
     * secondary items.
     */
    private List<ExtendRowMinorItem> minorList = new ArrayList<>();
    /**
     * Area ids of secondary location rows, keyed by row tag, since a row shows only the city name
     * and that name is not what gets submitted.
     */
    private HashMap<String, String> areaCodeMap = new HashMap<>();
    /**
     * Job id of the primary position row, sent along with it on submit.
     */
    private String primaryJobId = "";

    /**
     * Per kind, the counter value at the moment a row was added; onDelete lowers it by one.
     */
    private SparseIntArray countMap = new SparseIntArray();
    /**
     * Counters start at 1 and rise by one per row of that kind, so each equals the rows shown plus
     * one.
     */
    private int jobsCount = 1;
    private int industryCount = 1;
    private int locationCount = 1;

    /**
     * Row that opened StationActivity or the city picker; the result handlers write into it and
     * then set it back to null.
     */
    private ExtendInfoRow targetRow = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_interview_area);
        // initView must run first, because initData builds rows into the layouts and touches the
        // add icons it looks up.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("面试意向");
        findViewById(R.id.btn_right_submit).setOnClickListener(this);

        expectedPositionContentView = (LinearLayout) findViewById(R.id.layout_expected_position_content);
        findViewById(R.id.layout_expected_position_append).setOnClickListener(this);

        expectedIndustryContentView = (LinearLayout) findViewById(R.id.layout_expected_industry_content);
        findViewById(R.id.layout_expected_industry_append).setOnClickListener(this);

        expectedLocationContentView = (LinearLayout) findViewById(R.id.layout_expected_location_content);
        findViewById(R.id.layout_expected_location_append).setOnClickListener(this);

        addJobImg = (ImageView) findViewById(R.id.addJobImage);
        addIndustryImg = (ImageView) findViewById(R.id.addIndustryImage);
        addLocationImg = (ImageView) findViewById(R.id.addLocationImage);
    }

    private void initData() {
        // Without cached interviewer info no rows are built and interviewerId stays null.
        InterviewData interviewerInfo = DataCacheHelper.getInterviewerInfo();
        if (interviewerInfo == null){
            T.showShort("面试官信息有误");
        } else {
            interviewerId = interviewerInfo.getId();
            // Options for the industry picker, handed to each industry row in onDropDown.
            industryArray = ArrayUtils.getCompanyIndustryArray(this);
            List<IntentionItem> list = DataCacheHelper.getInterviewerInterntionList();
            showInfo(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right_submit:
                submitData();
                break;
            //扩展添加
            case R.id.layout_expected_position_append:
                appendExtendView(EXTEND_TYPE_POSITION);
                break;
            case R.id.layout_expected_industry_append:
                appendExtendView(EXTEND_TYPE_INDUSTRY);
                break;
            case R.id.layout_expected_location_append:
                appendExtendView(EXTEND_TYPE_LOCATION);
                break;
        }
    }

    private void appendExtendView(int extendType) {
        appendExtendView(extendType,"","",false);
    }

    private void appendExtendView(int extendType, boolean isPrimary) {
        appendExtendView(extendType,"","",isPrimary);
    }

    //从页面中获取首选地点id
    String primaryAreaId = "";
    /**
     * Builds one row for a kind and adds it to that kind's layout; an unknown kind returns without
     * doing anything. A primary row gets the fixed primary tag and a hidden delete button. A
     * secondary row gets the next "view" tag and a matching ExtendRowMinorItem, which holds
     * content as passed, before any location split. Example for positions: jobsCount is 1, the
     * primary makes it 2, and four secondary rows make it 6, which passes 5 and hides the add icon
     * with five rows showing.
     */
    private void appendExtendView(int extendType, String content, String jobcontentid, boolean isPrimary) {
        ViewGroup parentView = getParentViewByType(extendType);
        if (parentView != null){
            ExtendInfoRow newRow = new ExtendInfoRow(this);
            if (extendType == EXTEND_TYPE_POSITION) {
                newRow.setDropdownImage(R.drawable.icon_extend_right);
            }
            String tag = "";
            String hintText = "";
            String hintPrifix = "";
            if (isPrimary) {
                tag = TAG_IS_PRIMARY;
                newRow.setDeleteVisible(false);
                hintPrifix = "首选";
            }else {
                tag = "view" + minorIndex;
                newRow.setDeleteVisible(true);
                hintPrifix = "次选";
                ExtendRowMinorItem item = new ExtendRowMinorItem(tag, extendType,content,jobcontentid);
                minorList.add(item);
                minorIndex ++;
            }

            switch (extendType) {
                case EXTEND_TYPE_INDUSTRY:
                    hintText = hintPrifix + "行业";
                    // countMap stores the counter before the increment, so the first industry row
                    // records 1.
                    countMap.put(extendType, industryCount++);
                    industryList.add(content);
                    break;
                case EXTEND_TYPE_POSITION:
                    hintText = hintPrifix + "职位";
                    countMap.put(extendType, jobsCount++);
                    jobnameList.add(content);
                    break;
                case EXTEND_TYPE_LOCATION:
                    hintText = hintPrifix + "地点";
                    countMap.put(extendType,locationCount++);
                    // 内容格式为 "地区id#城市名"
                    if (!TextUtils.isEmpty(content) && content.contains("#")) {
                        String[] areaList = content.split("#");
                        if (areaList != null && areaList.length > 1) {
                            String areaId = areaList[0];
                            String areaCityName = areaList[1];
                            L.i(TAG,"areaId = " +areaId +" cityName = "+areaCityName);
                            if (isPrimary) {
                                primaryAreaId = areaId;
                            } else {
                                areaCodeMap.put(tag, areaId);
                            }
                            content = areaCityName;
                        }
                    }
                    // locationList receives the displayed city text, not the raw id#city string.
                    locationList.add(content);
                    break;
            }

            newRow.init(extendType,tag);
            newRow.setContent(content);
            newRow.setJobcontentid(jobcontentid);
            newRow.setTextHint(hintText);
            newRow.setExtendInfoListener(extendInfoListener);

            parentView.addView(newRow);

            // Checked after the increment, so the icon hides as soon as the row that reaches the
            // cap is added.
            if (jobsCount > MAX_POSITION_NUMBER) {
                addJobImg.setVisibility(View.GONE);
            }

            if (industryCount > MAX_INDUSTRY_NUMBER){
                addIndustryImg.setVisibility(View.GONE);
            }

            if (locationCount > MAX_LOCATION_NUMBER) {
                addLocationImg.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Refuses to submit until the three primary values are set, checking position, industry and
     * location in that order and toasting the first one missing. Primary items go first with tag
     * 1; the primary location is sent as its area id.
     */
    private void submitData() {
      if (TextUtils.isEmpty(positionPrimary)) {
          T.showShort("请选择首选期望职位");
      } else  if (TextUtils.isEmpty(industryPrimary)) {
            T.showShort("请选择首选期望行业");
        } else  if (TextUtils.isEmpty(locationPrimary)){
            T.showShort("请选择首选期望地点");
        } else {
            List<IntentionItem> dataList = new ArrayList<>();
            //添加首选
            dataList.add(new IntentionItem(positionPrimary,2,1,primaryJobId));
            dataList.add(new IntentionItem(industryPrimary,1,1,""));
            dataList.add(new IntentionItem(primaryAreaId,3,1,""));

            //添加次选
            Map<Integer,Integer> minorCountMap = new HashMap<>();
            minorCountMap.put(1,2);
            minorCountMap.put(3,2);
            minorCountMap.put(2,2);
            for (int index=0;index < minorList.size();index++) {
                IntentionItem intentionItem;
                ExtendRowMinorItem rowItem = minorList.get(index);
                if (!TextUtils.isEmpty(rowItem.getContent())) {
                    // minorList only holds kinds 1 to 3, since appendExtendView builds nothing for
                    // other kinds, so this lookup always finds a rank to unbox.
                    int tag = minorCountMap.get(rowItem.getExtendType());
                    // Locations send the stored area id, or an empty id if the row never got one;
                    // the row text only decides whether the row is sent at all.
                    if (rowItem.getExtendType() == EXTEND_TYPE_LOCATION) {
                        String areaId = "";
                        if (areaCodeMap.containsKey(rowItem.getViewTag())){
                            areaId = areaCodeMap.get(rowItem.getViewTag());
                            L.i(TAG,"index = " +rowItem.getViewTag() + " areaCode = "+areaId);
                        }
                        intentionItem = new IntentionItem(areaId,rowItem.getExtendType(),tag,rowItem.getJobcontentid());
                    } else {
                        intentionItem = new IntentionItem(rowItem.getContent(), rowItem.getExtendType(), tag,rowItem.getJobcontentid());
                    }
                    minorCountMap.put(rowItem.getExtendType(),++tag);
                    dataList.add(intentionItem);
                }
            }

            // Each response and failure event handled in onEventMainThread calls
            // hideProgressDialog afterwards.
            createDialog();
            HttpImpl.getInstance(this).saveInterviewerIntention(interviewerId, dataList, true);
        }
    }

    /**
     * Receives callbacks from every row, identified by kind and tag; the tag is matched against
     * the rows in that kind's layout and against minorList entries.
     */
    ExtendInfoRow.ExtendInfoListener extendInfoListener = new ExtendInfoRow.ExtendInfoListener() {
        @Override
        public void onDropDown(int type, Object viewTag) {
            ViewGroup parentView = getParentViewByType(type);
            if (parentView != null){
                View childView = null;
                childView = getChildViewByTag(parentView,viewTag);
                if (childView != null && childView instanceof ExtendInfoRow) {
                    final ExtendInfoRow extendRow = (ExtendInfoRow) childView;
                    switch (type) {
                        case EXTEND_TYPE_POSITION:
                            // Remembered so onActivityResult, which matches request code 39, can
                            // fill this row; the row's current name and id are passed along.
                            targetRow = extendRow;
                            Intent intent = new Intent(getApplicationContext(),StationActivity.class);
                            intent.putExtra("type", 39);
                            intent.putExtra("jobcontent",extendRow.getContent());
                            intent.putExtra("jobcontentid",extendRow.getJobcontentid());
                            startActivityForResult(intent, 39);
                            break;
                        case EXTEND_TYPE_INDUSTRY:
                            // Industries are picked inside the row itself, so targetRow is left
                            // alone.
                            extendRow.showSelectPickerView(PickerViewUtil.PickerType.INDUSTRY,industryArray);
                            break;
                        case EXTEND_TYPE_LOCATION:
                            targetRow = extendRow;
                            // mOptionsListener writes the chosen city into targetRow.
                            showCityPickerView(mOptionsListener,extendRow.getContent());
                            break;
                    }
                } else {
                    T.showShort("操作失败");
                }
            }
        }

        @Override
        public void onDelete(int type,Object viewTag) {
            ViewGroup parentView = getParentViewByType(type);

            View deleteView = getChildViewByTag(parentView,viewTag);
            if (deleteView != null) {
                parentView.removeView(deleteView);
                // The entry is removed inside this for-each, which only works because the match
                // ends the loop with break straight away; going on after remove would throw
                // ConcurrentModificationException.
                for (ExtendRowMinorItem item : minorList) {
                    //存在删除次选项
                    if (viewTag.equals(item.getViewTag())){
                        //从集合中移除次选条目
                        minorList.remove(item);
                        //条目总数减1
                        int count = countMap.get(item.getExtendType());
                        countMap.put(item.getExtendType(),count - 1);

                        if (item.getExtendType() == EXTEND_TYPE_LOCATION && areaCodeMap.containsKey(item.getViewTag())) {
                            areaCodeMap.remove(item.getViewTag());
                        }

                        switch (item.getExtendType()) {
                            case EXTEND_TYPE_POSITION:
                                jobsCount--;
                                break;
                            case EXTEND_TYPE_INDUSTRY:
                                industryCount--;
                                break;
                            case EXTEND_TYPE_LOCATION:
                                locationCount--;
                                break;
                        }


                        // Every icon is rechecked, not just the deleted kind's; a counter at or
                        // below its cap means another row fits.
                        if (jobsCount <= MAX_POSITION_NUMBER){
                            addJobImg.setVisibility(View.VISIBLE);
                        }

                        if (industryCount <= MAX_INDUSTRY_NUMBER) {
                            addIndustryImg.setVisibility(View.VISIBLE);
                        }

                        if (locationCount <= MAX_LOCATION_NUMBER) {
                            addLocationImg.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }

            } else {
                T.showShort("删除失败");
            }
        }

        // Called by a row when its value changes. The primary tag writes the matching primary
        // field, and for positions the job id too. Any other tag updates the secondary entry with
        // that tag, and a tag with no entry is ignored.
        @Override
        public void saveContent(int type, Object viewTag ,String content, String jobcontentid) {
            //首选
            if (viewTag.equals(TAG_IS_PRIMARY)) {
                switch (type){
                    case EXTEND_TYPE_POSITION:
                        positionPrimary = content;
                        primaryJobId = jobcontentid;
                        break;
                    case EXTEND_TYPE_INDUSTRY:
                        industryPrimary = content;
                        break;
                    case EXTEND_TYPE_LOCATION:
                        locationPrimary = content;
                        break;
                }
            } else { //次选
                for (ExtendRowMinorItem item : minorList) {
                    //找到对应次选项
                    if (viewTag.equals(item.getViewTag())){
                        //更新次选条目内容
                        item.setContent(content);
                        item.setJobcontentid(jobcontentid);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Tags are compared with ==, so a row is found only when viewTag is the very object the row
     * holds, not just an equal string. Returns null when nothing matches or the layout is empty.
     */
    private View getChildViewByTag(ViewGroup parentView, Object viewTag) {
        if (parentView.getChildCount() != 0) {
            for (int i=0;i < parentView.getChildCount();i++) {
                View childView = parentView.getChildAt(i);
                if (childView.getTag() == viewTag) {
                    return childView;
                }
            }
        }
        return null;
    }

    /**
     * Maps a kind to its layout; any other value gives null, which appendExtendView and onDropDown
     * treat as nothing to do.
     */
    private ViewGroup getParentViewByType(int type) {
        ViewGroup parentView = null;
        switch (type) {
            case EXTEND_TYPE_INDUSTRY:
                parentView = expectedIndustryContentView;
                break;
            case EXTEND_TYPE_POSITION:
                parentView = expectedPositionContentView;
                break;
            case EXTEND_TYPE_LOCATION:
                parentView = expectedLocationContentView;
                break;
            default:
                break;
        }
        return parentView;
    }

    /**
     * Clears rows and row bookkeeping before a rebuild; the counters return to 1, matching an
     * empty screen.
     */
    private void emptyAllContentView() {
        expectedIndustryContentView.removeAllViews();
        expectedPositionContentView.removeAllViews();
        expectedLocationContentView.removeAllViews();
        primaryJobId = "";
        areaCodeMap.clear();
        minorList.clear();
        countMap.clear();
        jobsCount = 1;
        industryCount = 1;
        locationCount = 1;
    }

    /**
     * Rebuilds every row from a list of intentions. A null or empty list gets one blank primary
     * row per kind. With fewer than three items, a blank primary is added first for each kind that
     * has no primary item; with three or more none is added, even if a kind lacks one. Items are
     * then appended in list order, with tag 1 marking a primary.
     */
    private void showInfo(List<IntentionItem> dataList) {
        emptyAllContentView();
        if (dataList == null || dataList.size() == 0) {
            appendExtendView(EXTEND_TYPE_POSITION, true);
            appendExtendView(EXTEND_TYPE_INDUSTRY, true);
            appendExtendView(EXTEND_TYPE_LOCATION, true);
        } else {
            if (dataList.size() < 3) {
                boolean isExist = isPrimaryExist(dataList,EXTEND_TYPE_POSITION);
                if (!isExist) {
                    appendExtendView(EXTEND_TYPE_POSITION, true);
                }

                isExist = isPrimaryExist(dataList,EXTEND_TYPE_INDUSTRY);
                if (!isExist) {
                    appendExtendView(EXTEND_TYPE_INDUSTRY, true);
                }

                isExist = isPrimaryExist(dataList,EXTEND_TYPE_LOCATION);
                if (!isExist) {
                    appendExtendView(EXTEND_TYPE_LOCATION, true);
                }

            }

            for (IntentionItem item : dataList) {
                boolean isPrimary = item.getTag() == 1;
                // An item type other than 1, 2 or 3 keeps this default and shows as an industry
                // row without setting industryPrimary.
                int type = EXTEND_TYPE_INDUSTRY;
                switch (item.getType()) {
                    case 1:
                        type = EXTEND_TYPE_INDUSTRY;
                        if (isPrimary) {
                            industryPrimary = item.getContent();
                        }
                        break;
                    case 2:
                        type = EXTEND_TYPE_POSITION;
                        if (isPrimary) {
                            positionPrimary = item.getContent();
                            primaryJobId = item.getJobcontentid();
                        }
                        break;
                    case 3:
                        type = EXTEND_TYPE_LOCATION;
                        if (isPrimary) {
                            // This keeps the full content string, which appendExtendView then
                            // splits to get the id for primaryAreaId.
                            locationPrimary = item.getContent();
                        }
                        break;
                }
                appendExtendView(type,item.getContent(),item.getJobcontentid(),isPrimary);
            }
        }
    }

    /**
     * Returns true when some item is a primary of the given kind. For lists of three or more it
     * returns false without looking, a case showInfo never asks about.
     */
    private boolean isPrimaryExist(List<IntentionItem> dataList, int type) {
        boolean isExist = false;
        if (dataList.size() < 3) {
            for (IntentionItem item : dataList) {
                boolean isPrimary = item.getTag() == 1;
                if (isPrimary && item.getType() == type) {
                    isExist = true;
                }

            }
        }
        return isExist;
    }

    //三级联动效果
    private OptionsPickerView.OnOptionsSelectListener mOptionsListener = new OptionsPickerView.OnOptionsSelectListener() {

        // Called with the three picker indexes, which getSelectItemInfo turns into an "id" and
        // "content" pair. The city goes into the row, and the id goes into primaryAreaId or into
        // areaCodeMap under the row's tag. targetRow is then cleared so a later callback changes
        // nothing.
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            L.i(TAG,"options1 = " +options1 +" options2 = " +options2 +" options3="+options3);
            HashMap<String,String> infoMap = getSelectItemInfo(options1,options2,options3);
            String areaCode = infoMap.get("id");
            String city = infoMap.get("content");
            L.i(TAG,"areaCode = "+areaCode+",city ="+city);
            if (targetRow != null) {
                targetRow.setContent(city);
                if (targetRow.getTag().equals(TAG_IS_PRIMARY)){
                    primaryAreaId = areaCode;
                } else {
                    areaCodeMap.put((String)targetRow.getTag(),areaCode);
                }
                targetRow = null;
            }
        }
    };

    /**
     * Filled as rows are appended. The duplicate position check in onActivityResult reads the
     * position rows currently shown.
     */
    private List<String> jobnameList = new ArrayList<>();
    private List<String> industryList = new ArrayList<>();
    private List<String> locationList = new ArrayList<>();

    //职位选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with data is handled; request code 39 is the one onDropDown uses
        // for positions.
        if (resultCode == RESULT_OK && data != null){
            switch ( requestCode){
                case 39:
                    Bundle bundle = data.getExtras();
                    if (bundle!=null) {
                        String content = bundle.getString("jobcontent","");
                        String jobcontentid = bundle.getString("jobcontentid","");
                        if (targetRow != null) {
                            // Compared against the non-empty position name of every other row
                            // currently shown. On a match the row is emptied instead of filled.
                            boolean isExist = false;
                            for (int i = 0; i < expectedPositionContentView.getChildCount(); i++) {
                                View child = expectedPositionContentView.getChildAt(i);
                                if (child == targetRow || !(child instanceof ExtendInfoRow)) {
                                    continue;
                                }
                                String item = ((ExtendInfoRow) child).getContent();
                                if (!TextUtils.isEmpty(item)) {
                                    if (content.equals(item)) {
                                        isExist = true;
                                    }
                                }
                            }
                            if (isExist) {
                                targetRow.setContent("");
                                targetRow.setJobcontentid("");
                                T.showShort("不能添加重复的职位名称！");
                            } else {
                                targetRow.setJobcontentid(jobcontentid);
                                targetRow.setContent(content);
                            }
                            // Cleared so a later result cannot land in this row.
                            targetRow = null;
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Bookkeeping for one secondary row, linked to it by viewTag. content starts as given to
     * appendExtendView, so a loaded location entry holds the "id#city" string until saveContent
     * replaces it; submitData only checks that content for emptiness.
     */
    public class ExtendRowMinorItem {
        private String viewTag;
        private int extendType;
        private String content;
        private String jobcontentid;

        public ExtendRowMinorItem(String viewTag, int extendType, String content, String jobcontentid) {
            this.viewTag = viewTag;
            this.extendType = extendType;
            this.content = content;
            this.jobcontentid = jobcontentid;
        }

        public void setJobcontentid(String jobcontentid) {
            this.jobcontentid = jobcontentid;
        }

        public String getJobcontentid() {
            return jobcontentid;
        }

        public String getViewTag() {
            return viewTag;
        }

        public void setViewTag(String viewTag) {
            this.viewTag = viewTag;
        }

        public int getExtendType() { return extendType; }

        public void setExtendType(int extendType) { this.extendType = extendType; }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * A successful save refreshes the cached intentions and jobs, opens InterviewAreaActivity and
     * closes this screen. A successful fetch rebuilds all rows through showInfo, discarding
     * unsaved edits. Failure type 208 shows the save-failure toast, 209 the fetch-failure toast,
     * and other types only hide the dialog.
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof SaveInterviewerIntentionResponse) {
            hideProgressDialog();
            SaveInterviewerIntentionResponse response = (SaveInterviewerIntentionResponse) event;
            if (response.getCode() == 0) {
                //刷新缓存
            HttpImpl.getInstance(this).getInterviewerIntention(interviewerId, true);
            HttpImpl.getInstance(this).getInterviewerJobs(XtManager.getInstance().getUserid(),true);
                //finish之前刷新界面
                doStartActivity(this, InterviewAreaActivity.class);
                finish();
            } else {
                T.showShort("提交面试领域失败");
            }
        }

        if (event instanceof GetInterviewerIntentionResponse) {
            hideProgressDialog();
            GetInterviewerIntentionResponse response = (GetInterviewerIntentionResponse) event;
            if (response.getCode() == 0) {
                List<IntentionItem> dataList = response.getData();
                showInfo(dataList);
            } else {
                T.showShort("获取面试领域失败");
            }

        }

        if (event instanceof FailedEvent) {
            hideProgressDialog();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 208:
                    T.showShort("提交面试领域失败");
                    break;
                case 209:
                    T.showShort("获取面试领域失败");
                    break;
            }
        }
    }
}
