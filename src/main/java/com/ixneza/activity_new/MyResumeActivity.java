/*
 * Lets the signed-in user edit their resume: job-intention fields, work and education entries, up
 * to five selected tags and up to six attached images, which they can then preview or save. The
 * resume comes either as a ShowResumeResponse in the launching intent or from a showResumeInfo
 * request whose reply arrives in onEventMainThread. setData copies it into the views and into the
 * shared lists and tag state (tagList, checkMap, workList, educationList, imgList). Pickers, child
 * activities, onNewIntent and onActivityResult then change those views and lists in place.
 * saveResume and getResumeData read the views back and turn display labels into numeric codes;
 * after a successful save the resume is fetched once more and the activity finishes when that
 * reply arrives.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.ImageDetailActivity;
import com.ixneza.activity.StationActivity;
import com.ixneza.adpter.MyGridAdapter;
import com.ixneza.adpter_new.EducationExperienceAdapter;
import com.ixneza.adpter_new.WorkExperienceAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.Bimp;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.protocol.response.EditResumeResponse;
import com.ixneza.classes.EducationList;
import com.ixneza.classes.ImgList;
import com.ixneza.protocol.response.LoadImageEvent;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.classes.WorkList;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.QuitDialog.ResultLIstener;
import com.ixneza.widget.WAutoLabel;
import com.ixneza.widget.WAutoLabel.OnTagClickListener;
import com.ixneza.widget.selftimeview.CityPopWindow;
import com.ixneza.widget.selftimeview.CityPopWindow.CityWheelChangeListener;
import com.ixneza.widget.selftimeview.OnesPopWindow;
import com.ixneza.widget.selftimeview.OnesPopWindow.OneWheelClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for editing a resume; it also handles tag clicks from the WAutoLabel and clicks on the
 * save button and the tag dialog's OK button.
 */
public class MyResumeActivity extends BaseActivity implements OnTagClickListener, OnClickListener{
	
	private CheckBox isOpen;
	private MyListView workListView , educationListView;
	private MyGridView mGridView;
	private MyGridAdapter mGridAdapter;
	private Button insertWork, insertEducation , download_manage , save;
	private TextView salary,jobType,jobProperties,educationHighest, city , workYears;
	private EditText jobcontentEdit , newtagEdit;
	private Dialog dialog;
	private WorkExperienceAdapter workAdapter;
	private EducationExperienceAdapter educationAdapter;
	private WAutoLabel tagLabel;
	/**
	 * tagArray holds the preset tags from personal_bright_array. currentTag holds the tags parsed
	 * from the loaded resume and stays null until setData assigns it.
	 */
	private String[] tagArray, currentTag;
	/**
	 * isopen follows the isOpen checkbox as 1 or 0 and is sent as "isqiuzhi" on save.
	 */
	private int isopen=0 , age;
	private Intent intent=null;
	private String salaryStr = "" ,jobcontent="",workYearsStr="",educationHighestStr="",jobname="",jobPropertiesStr="" ,provinceStr="", cityStr="" ,time;
	private LoadingView mLoadingView;
	private List<String> tagList = new ArrayList<String>();
	/**
	 * Positions inside currentTag whose tag matched a preset; any currentTag position not listed
	 * here is treated as a custom tag.
	 */
	private List<Integer> obtionIndex = new ArrayList<>();
	/**
	 * Keyed by tagList index, true when that tag is selected. Every real tag has an entry but the
	 * trailing "+" does not, so keys run 0..size-1, which getSelectedItems depends on.
	 */
	private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private StringBuilder addArray = new StringBuilder();
	/**
	 * addTag holds the resume's custom (non-preset) tags joined with ';'; tagLabelStr holds the
	 * selected tags built at save or preview time.
	 */
	private String addTag = "" , tagLabelStr= "";
	private String userid = "";
	private List<WorkList> workList = new ArrayList<WorkList>();
	private List<EducationList> educationList = new ArrayList<EducationList>();
	/**
	 * Request codes for startActivityForResult; 74 (photo picking) and 35 (job type) are used as
	 * literals further down.
	 */
	private static final int REQUEST_SHOW = 0x002;
	private static final int REQUEST_WORK = 0x005;
	private static final int REQUEST_EDUCATION = 0x006;
	/**
	 * Work and education results are accepted only when the child returns this code (1), not
	 * RESULT_OK.
	 */
	private int RESULT_CODE= 0x001;
	private UploadCacheUtil mUploadUtil = null;
	private String sid="" ,videourl = "", videothumb="";
	private ShowResumeResponse mResponse = null;
	private String name = "";
	/**
	 * Attached images shown in mGridView. The add paths keep it at most 6 entries, and the photo
	 * picker is told how many slots remain.
	 */
	private ArrayList<ImgList> imgList = new ArrayList<ImgList>();
	private ImgList imgItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData may call setData, which writes into
		// the views and adapters that initView creates. initListener then attaches handlers to
		// those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myresume);
		bindService();
		initView();
		initData();
		initListener();
	}

	/**
	 * Loads the user id, name and age from the application, then fills the form. A resume passed
	 * as "details" is shown at once; otherwise a fetch starts and its reply goes to
	 * onEventMainThread. With no extras at all, nothing is loaded and the loading view stays up.
	 */
	@SuppressLint("NewApi")
	private void initData() {
		mUploadUtil = UploadCacheUtil.getInstance(this);
		
		userid = XtApplication.getInstance().getUserid();
		
		name = XtApplication.getInstance().getUserInfo().getName();
		
		age = XtApplication.getInstance().getUserInfo().getAge();
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			ShowResumeResponse resumeResponse = (ShowResumeResponse) bundle.getSerializable("details");
			if (resumeResponse == null) {
				createDialog();
				HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
			}else{
				mResponse = resumeResponse;
				setData(resumeResponse);
			}
		}
	}
	
	void initView() {
		mLoadingView = (LoadingView)findViewById(R.id.loadingView);
		// Stays visible until setData hides it, or until a failed fetch switches to the loading
		// view's content state.
		mLoadingView.setVisibility(View.VISIBLE);
		download_manage = (Button)findViewById(R.id.rightBtn);
		download_manage.setText("预览");
		download_manage.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.title)).setText("编辑简历");
		
		save = (Button)findViewById(R.id.save);
		save.setOnClickListener(this);
		
		isOpen = (CheckBox)findViewById(R.id.isOpen);
		workListView = (MyListView)findViewById(R.id.workListView);
		workAdapter = new WorkExperienceAdapter(workList, this);
		workListView.setAdapter(workAdapter);
		educationListView = (MyListView)findViewById(R.id.educationListView);
		educationAdapter = new EducationExperienceAdapter(educationList,this);
		educationListView.setAdapter(educationAdapter);
		insertWork = (Button)findViewById(R.id.insertWork);
		insertEducation = (Button)findViewById(R.id.insertEducation);
		salary = (TextView)findViewById(R.id.salary);
		jobType = (TextView)findViewById(R.id.jobType);
		jobProperties = (TextView)findViewById(R.id.jobProperties);
		educationHighest = (TextView)findViewById(R.id.educationHighest);
		jobcontentEdit = (EditText)findViewById(R.id.intentionJob);
		workYears = (TextView)findViewById(R.id.workYears);
		city = (TextView)findViewById(R.id.city);
		tagLabel = (WAutoLabel)findViewById(R.id.auto_label);
		tagLabel.setOnTagClickListener(this);
		
		// Each preset tag starts unselected at the index it has in tagArray, so preset positions
		// in tagList match their checkMap keys.
		tagArray = getResources().getStringArray(R.array.personal_bright_array);
		tagLabel.setLabelArray(tagArray);
		for (int i = 0; i < tagArray.length; i++) {
			checkMap.put(i, false);
		}
		
		// Called from onCreate, currentTag is still null here, so this pass only copies the
		// presets. setData rebuilds the tag state the same way once tags are loaded.
		for (int i = 0; i < tagArray.length; i++) {
			tagList.add(tagArray[i]);
			if (currentTag!=null&&currentTag.length>1) {
				for (int j = 0; j < currentTag.length; j++) {
					if (tagList.get(i).equals(currentTag[j])) {
						checkMap.put(i, true);
						obtionIndex.add(j);
					}
				}
			}
		}
		
		// Tags in currentTag that matched no preset are added after the presets as selected custom
		// tags and collected in addTag.
		if (currentTag != null && currentTag.length>0) {
			StringBuilder builder = new StringBuilder();
			boolean isEqual = false;
			for (int i = 0; i < currentTag.length; i++) {
				for (int j = 0; j < obtionIndex.size(); j++) {
					if (i == obtionIndex.get(j)) {
						isEqual = true;
						break;
					}else {
						isEqual = false;
					}
				}
				if (!isEqual) {
					if (TextUtils.isEmpty(builder.toString())) {
						builder.append(currentTag[i]);
					}else{
						builder.append(";"+currentTag[i]);
					}
					
					tagList.add(currentTag[i]);
					checkMap.put(tagList.size()-1, true);
				}
			}
			String builderStr = builder.toString();
			if (!TextUtils.isEmpty(builderStr)) {
				if (!builderStr.equals(addTag)) {
					addTag = builderStr.toString();
				}
			}
		}
		
		addArray.append(addTag);
		// The "+" entry always sits last in tagList. Clicking it opens the new-tag dialog, and it
		// has no checkMap entry.
		tagList.add("+");
		tagLabel.initLabelArray(tagList, checkMap);
		
		mGridView = (MyGridView) findViewById(R.id.adjunctGridView);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridAdapter = new MyGridAdapter(this, imgList, 1);
		mGridAdapter.setShowDelete(true);
		mGridView.setAdapter(mGridAdapter);
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// A position equal to the list size is one past the last image and opens the photo
				// picker; any other position opens the image viewer at that index.
				if (position == imgList.size()) {
					intent.setClass(MyResumeActivity.this, SelectPhotoActivity.class);
					intent.putExtra("type", 74);
					// Remaining slots, e.g. 4 images give size 2. The paths picked come back in
					// onActivityResult under request 74.
					intent.putExtra("size",6-imgList.size());
					startActivityForResult(intent, 74);
				} else {
					intent.setClass(MyResumeActivity.this, ImageDetailActivity.class);
					Bundle bd = new Bundle();
					bd.putSerializable("imgList", imgList);
					intent.putExtra("position", position);
					intent.putExtras(bd);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Pairs with the bindService call in onCreate.
	 */
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
	};
	
	void initListener() {
		// Preview builds a ShowResumeResponse from the current, unsaved form through getResumeData
		// and opens the applicant detail screen in mode 47.
		download_manage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intentjob =new Intent(MyResumeActivity.this,ApplicantDetailsActivity.class);
				Bundle bundle=new Bundle();	
				bundle.putString("aname", name);
				bundle.putString("aid", userid);
				bundle.putInt("mode", 47);
				bundle.putSerializable("showResumeResponse", getResumeData());
				intentjob.putExtras(bundle);
				startActivity(intentjob);
			}
		});
		
		isOpen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (isOpen.isChecked()) {
					isopen = 1;
				}else{
					isopen = 0;
				}
			}
		});
		
		// Tapping an entry opens the editor with action 2 (edit) and the entry's index;
		// onActivityResult uses that index to update or remove it.
		workListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				intent =new Intent().setClass(MyResumeActivity.this, WorkExperienceActivity.class);
				Bundle bd=new Bundle();
				bd.putSerializable("workList", workList.get(index));
				bd.putInt("index", index);
				bd.putInt("action", 2);
				intent.putExtras(bd);
				startActivityForResult(intent, REQUEST_WORK);
			}
		});
		educationListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				intent =new Intent().setClass(MyResumeActivity.this,EducationExperienceActivity.class);
				Bundle  bd = new Bundle();
				bd.putSerializable("educationList", educationList.get(index));
				bd.putInt("index", index);
				bd.putInt("action", 2);
				intent.putExtras(bd);
				startActivityForResult(intent, REQUEST_EDUCATION);
			}
		});
		
		// Leaving without saving needs confirmation, the same as the hardware back key in
		// onKeyDown.
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final QuitDialog dlg = new QuitDialog();
				dlg.show(MyResumeActivity.this, "确认不保存信息就退出么？",
						new ResultLIstener() {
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
		
		// Action 0 opens an empty editor; the new entry is inserted when the result comes back.
		insertWork.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				intent = new Intent().setClass(MyResumeActivity.this,WorkExperienceActivity.class);
				Bundle bd = new Bundle();
				bd.putInt("action", 0);
				intent.putExtras(bd);
				startActivityForResult(intent, REQUEST_WORK);
			}
		});
		
		insertEducation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				intent = new Intent().setClass(MyResumeActivity.this,EducationExperienceActivity.class);
				Bundle bd = new Bundle();
				bd.putInt("action", 0);
				intent.putExtras(bd);
				startActivityForResult(intent, REQUEST_EDUCATION);
			}
		});
		
		workYears.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The label chosen here is parsed back into a number of years by saveResume and
				// getResumeData.
				showOnesPopwindow(workYears,getResources().getStringArray(R.array.workages_array));
			}
		});
		
		salary.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showOnesPopwindow(salary,getResources().getStringArray(R.array.salary_array));
			}
		});
		
		// Job type is picked in StationActivity with the current job name passed along;
		// onNewIntent handles a bundle with mode 35 that carries the chosen name.
		jobType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent mIntent = new Intent(getApplicationContext(),
						StationActivity.class);
				mIntent.putExtra("type", 35);
				mIntent.putExtra("jobcontent", jobname);
				startActivityForResult(mIntent, 35);;
			}
		});
		
		jobProperties.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showOnesPopwindow(jobProperties,getResources().getStringArray(R.array.jobtype_array));
			}
		});
		
		educationHighest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showOnesPopwindow(educationHighest,getResources().getStringArray(R.array.education_array));
			}
		});
		
		city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showCitySelect(city);
			}
		});
	}
	
	/**
	 * Shows a single-wheel picker that starts at the TextView's current text and writes the chosen
	 * entry back into that TextView.
	 */
	private void showOnesPopwindow(final TextView textView , final String[] strs){
		new OnesPopWindow(this).builder(strs).setCancelable(true).setCancelVisible().setCanceledOnTouchOutside(true).setCurrentStr(textView.getText().toString()).addOnWheelChangedListener(textView, new OneWheelClickListener() {
			@Override
			public void oneWheelClick(String str) {
				// An empty pick falls back to the first entry of the array.
				String s = TextUtils.isEmpty(str)?strs[0]:str;
				textView.setText(s);
			}
		}).show();
	}
	
	/**
	 * City picker that writes the chosen city into the TextView and hides the soft keyboard.
	 */
	public void showCitySelect(final TextView textView) {
		new CityPopWindow(this).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.setCurrentCity(textView.getText().toString()).addOnWheelChangedListener(textView,new CityWheelChangeListener() {
					@Override
					public void onChange(String string) {
						textView.setText(string);
					}
				}).show();
		hideKeyBoard(textView);
	}
	
	/**
	 * Handles bus events: resume load replies, save replies, processed images and request
	 * failures. Each is checked with instanceof, so one event object could take more than one
	 * branch.
	 */
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof ShowResumeResponse) {
			hideProgressDialog();
			final ShowResumeResponse mResponse = (ShowResumeResponse) event;
			// Set to 1 only after a successful save, so the re-fetch that follows a save closes
			// the screen instead of refilling it.
			if (finishOnResult == 1) {
				finish();
				return;
			}
			if (mResponse.getCode() == 0) {
				setData(mResponse);
			}else if (mResponse.getCode() == -1) {
				T.showShort(this, "简历信息获取失败！");
				findViewById(R.id.contentView).setVisibility(View.GONE);
				mLoadingView.setConentVisible(true);
			}
		}
		
		if (event instanceof EditResumeResponse) {
			hideProgressDialog();
			final EditResumeResponse mResponse = (EditResumeResponse) event;
			if (mResponse.getCode() == 0) {
				T.showShort(this, "简历编辑成功！");
                XtApplication.getInstance().setIsqiuzhi(isopen);
                XtApplication.getInstance().setCompleteResume(true);
				PreferenceUtils.setPrefBoolean(this, "IsUpdata", true);
				// Order matters: the flag must be set before the re-fetch, whose reply is then
				// handled by the finishOnResult check above.
				finishOnResult = 1;
				HttpImpl.getInstance(this).showResumeInfo(userid, userid, true);
				
			}else {
				T.showShort(this, "简历编辑失败！");
			}
		}
		
		if (event instanceof LoadImageEvent) {
			LoadImageEvent response = (LoadImageEvent) event;
			// Only what == 0 adds an image, and only while fewer than 6 are attached.
			if (response.what == 0) {
				if (imgList.size() < 6) {
					ImgList item = new ImgList();
					item.setMode(1);
					item.setType(0);
					item.setUrl(response.srcpath);
					item.setLocalpath(response.imagepath);
					// An image with a URL but no local path is shown in mode 0; one with a local
					// path stays in mode 1.
					if (TextUtils.isEmpty(item.getLocalpath()) && !TextUtils.isEmpty(item.getUrl())) {
						item.setMode(0);
					}
					imgList.add(item);
				}
				// The adapter is rebuilt and set again so the grid reflects the changed list.
				mGridAdapter = new MyGridAdapter(this, imgList, 1);
				mGridView.setAdapter(mGridAdapter);
			}
		}

		if (event instanceof FailedEvent) {
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			// Type 9 is reported as a resume load failure and type 36 as a save failure; other
			// types show nothing.
			switch (type) {
			case 9:
				T.showShort(this, "简历信息获取失败！");
				break;

			case 36:
				T.showShort(this, "简历编辑失败！");
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Empty text or the literal "null" shows the "请选择" placeholder. saveResume and getResumeData
	 * compare against that placeholder to detect an unset field.
	 */
	public void setViewText(TextView view , String content){
		String str = (TextUtils.isEmpty(content)||content.equals("null"))?"请选择":content;
		view.setText(str);
	}
	
	/**
	 * Chosen over the TextView overload when the argument's static type is EditText, so a
	 * free-text field gets empty text instead of the placeholder.
	 */
	public void setViewText(EditText view ,String  content){
		String str = (TextUtils.isEmpty(content)||content.equals("null"))?"":content;
		view.setText(str);
	}

	@Override
	public void onClick(View v) {
		// okButton clicks come from the new-tag dialog built in showDialog, which registers this
		// activity as its listener.
		switch (v.getId()) {
		case R.id.save:
			saveResume();
			break;
		case R.id.okButton:
			String newtag = newtagEdit.getText().toString();
			if(TextUtils.isEmpty(newtag)){
				T.showShort(this, "标签不能为空！");
			}else if(isExistTag(newtag)){
				T.showShort(this, "对不起，该标签已存在！");
			}else{
				dialog.dismiss();
				
				// The "+" is removed, the new tag appended unselected, and "+" put back, so "+"
				// stays last and the new tag's checkMap key equals its tagList index.
				tagList.remove(tagList.size()-1);
				tagList.add(newtag);
				checkMap.put(tagList.size()-1, false);
				tagList.add("+");
				
				// When addArray is empty it takes addTag; otherwise the new tag is joined with
				// ';'.
				if(TextUtils.isEmpty(addArray)){
					addArray.append(addTag);
				} else{
					addArray.append(";"+newtag);
				}
				tagLabel.initLabelArray(tagList, checkMap);
			}
			break;
		}
	}
	
	/**
	 * Joins the selected tags in index order with ';'. For example, selected indices [1, 3] over
	 * tagList [A, B, C, X, +] give "B;X", and no selection gives "".
	 */
	private String getStringLable(){
		int[] index = getSelectedItems();
		StringBuilder builder = new StringBuilder();
		if (index.length == 1) {
			builder.append(tagList.get(index[0]));
		}else if (index.length > 1) {
			builder.append(tagList.get(index[0]));
			for (int i = 1; i < index.length; i++) {
				builder.append(";" +tagList.get(index[i]));
			}
		}
		return builder.toString();
	}

	/**
	 * Compares against every tagList entry, including the trailing "+", so typing "+" is also
	 * refused as an existing tag.
	 */
	public boolean isExistTag(String newtag){
		boolean result = false;
		for (int i = 0; i < tagList.size(); i++) {
			if(tagList.get(i).equals(newtag)){
				result = true;
				return result;
			}
		}
		return result;
	}
	
	
	@Override
	public void getTextListener(String text){
		
	}

	@Override
	public void tagClickListener(int id) {
		// Clicking the "+" entry opens the add dialog; any other index toggles that tag's
		// selection.
		if (tagList.get(id).equals("+")) {
			showDialog();
		}else {
			checkTag(id, tagLabel.getTextView(id));
		}
	}
	
	/**
	 * Toggles one tag and restyles its view. Selecting is refused when five are already selected,
	 * so at most five can be chosen; deselecting is always allowed.
	 */
	private void checkTag(int position, TextView text){
		int padding = getResources().getDimensionPixelSize(R.dimen.widget_size_5);
		if (checkMap.get(position)) {
			checkMap.put(position, false);
			text.setBackgroundResource(R.drawable.tag_normal);
			text.setTextColor(getResources().getColor(R.color.sidebar_divider));
			text.setPadding(padding, padding/3, padding, padding/3);
		}else {
			int[] index = getSelectedItems();
			// The count is taken before adding, so a sixth selection is rejected at 5.
			if (index.length >= 5) {
				T.showShort(this, "对不起，您最多可选五个标签！");
				return;
			}
			checkMap.put(position, true);
			text.setBackgroundResource(R.drawable.tag_checked);
			text.setTextColor(getResources().getColor(R.color.white));
			text.setPadding(padding, padding/3, padding, padding/3);
		}
		// setBackgroundResource can replace the view's padding with the drawable's own, so the
		// padding is applied again after the restyle.
		text.setPadding(padding, padding/3, padding, padding/3);
	}
	
	/**
	 * Two passes over keys 0..size-1: the first counts the true entries, the second fills an array
	 * of that length. For example, {0:false, 1:true, 2:false, 3:true} gives [1, 3].
	 */
	public int[] getSelectedItems() {
		int[] selectedIndexes;
		if (checkMap == null || checkMap.size() == 0) {
			selectedIndexes = new int[0];
		} else {
			int size = checkMap.size();
			int counter = 0;
			for (int i = 0; i < size; i++) {
				if (checkMap.get(i)) {
					counter++;
				}
			}
			selectedIndexes = new int[counter];
			for (int i = 0, j = 0; i < size; i++) {
				if (checkMap.get(i)) {
					selectedIndexes[j++] = i;
				}
			}
		}
		return selectedIndexes;
	}
	
	/**
	 * Builds the new-tag dialog at full width and half the screen height; OK is handled in
	 * onClick(R.id.okButton), and Cancel only closes the dialog.
	 */
	private void showDialog(){
		View view = getLayoutInflater().inflate(R.layout.dialog_edit_layout, null);
		dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		dialog.setContentView(view,
				new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		LayoutParams wl = window.getAttributes();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHight = dm.heightPixels;
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = screenHight/2;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);
		newtagEdit = (EditText) view.findViewById(R.id.editText);
		newtagEdit.setHint("能力标签(最多输入5个字)");
		// Caps a new tag at 5 characters.
		newtagEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
		Button mOkButton = (Button) view.findViewById(R.id.okButton);
		Button mCancelBtn= (Button) view.findViewById(R.id.cancleButton);
		mOkButton.setOnClickListener(this);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Reads the form, turns labels into the numeric codes the request uses, checks the required
	 * fields, then either sends the images through the bound service together with the form or
	 * calls EditResume directly.
	 */
	void saveResume(){
		jobname = jobType.getText().toString();
		jobcontent = jobcontentEdit.getText().toString();
		workYearsStr = workYears.getText().toString();
		salaryStr = salary.getText().toString();
		jobPropertiesStr = jobProperties.getText().toString();
		
    	int jobtype = 0 , workage = 0 ,salary_num = 0;
    	
    	// The years label becomes a number. "应届生" gives 0 and "27年以上" gives 27. A 2-character
    	// label uses its first character as the number, and a 3-character label uses its first
    	// two, so "12年" gives 12. Any other label leaves 0.
    	if (workYearsStr.equals("应届生")) {
    		workage = 0;
		}else if (workYearsStr.equals("27年以上")) {
			workage = 27;
		}else if(workYearsStr.length() == 2){
			workage = Integer.parseInt(workYearsStr.substring(0, 1));
		}else if(workYearsStr.length() == 3){
			workage = Integer.parseInt(workYearsStr.substring(0, 2));
		}
    	// salary_num is the matching index minus one, so the first entry maps to -1 (which setData
    	// shows as "面议") and index 3 maps to 2. No match leaves 0.
    	String[] salaryArray = getResources().getStringArray(R.array.s_salary_array);
    	for (int i = 0; i < salaryArray.length; i++) {
    		if (salaryStr.equals(salaryArray[i])) {
    			salary_num = i-1;
			}
		}
    	// jobtype is 0 unless the label is "兼职" (1) or "实习" (2).
    	if(jobPropertiesStr.equals("全职")){
    		jobtype = 0;
    	}else if(jobPropertiesStr.equals("兼职")){
    		jobtype = 1;
    	}
    	if(jobPropertiesStr.equals("实习")){
    		jobtype = 2;
    	}
    	// A placeholder city leaves cityStr at its previous value, which is whatever setData
    	// loaded or "" if nothing was loaded.
    	if (!city.getText().toString().equals("请选择")) {
    		cityStr = city.getText().toString();
    		// A city ending in ".." is cut to its first 8 characters, which assumes such text is
    		// at least 8 characters long.
    		if (cityStr.endsWith("..")) {
    			cityStr = cityStr.substring(0,8);
			}
		}
    	
		tagLabelStr = getStringLable();
		educationHighestStr = educationHighest.getText().toString();
		
		HashMap<String, Object> uploadMap = new HashMap<String, Object>();
		
		uploadMap.put("userid",userid);
		uploadMap.put("isqiuzhi",isopen);
		uploadMap.put("jobcontent",jobcontent);
		uploadMap.put("jobname",jobname);
		uploadMap.put("salary",salary_num);
		uploadMap.put("jobtype",jobtype);
		uploadMap.put("education",educationHighestStr);
		uploadMap.put("city",cityStr);
		uploadMap.put("peoplebright",tagLabelStr);
		uploadMap.put("rtype",0);
		uploadMap.put("keyword","");
		uploadMap.put("workage",workage);
		uploadMap.put("school","");
		uploadMap.put("profession","");
		uploadMap.put("sid",sid);
		
		// Job content, a job name that is not the placeholder, a city and at least one education
		// entry are required; the map built above is discarded if any is missing.
		if (TextUtils.isEmpty(jobcontent) || TextUtils.isEmpty(jobname) || jobname.equals("请选择") || TextUtils.isEmpty(cityStr) || educationList.size() <= 0) {
			T.showShort("必填项不可为空！");
			return;
		}
		
		createDialog();
		// Cached upload records of type 12 for this user are cleared before the current images are
		// re-registered.
		UploadCacheUtil.getInstance(this).deleteShowInfo(userid, 12);
		if (imgList != null && imgList.size() > 0) {
			ArrayList<UploadShowInfo> UploadInfoList = new ArrayList<UploadShowInfo>();
			for (ImgList info : imgList) {
				UploadShowInfo imageInfo = new UploadShowInfo();
				imageInfo.setMid(userid);
				imageInfo.setType(12);
				imageInfo.setFiletype(0);
				String uuid  = UUIDGenerator.getUUID();
				imageInfo.setId(uuid);
				// Images already on the server keep their URL. Local ones are saved to the upload
				// cache under a fresh UUID with their local path.
				if (info.isupload()) {
					imageInfo.setIsupload(true);
					imageInfo.setFilepath(info.getUrl());
				} else {
					imageInfo.setIsupload(false);
					imageInfo.setFilepath(info.getLocalpath());
					UploadCacheUtil.getInstance(this).saveUploadInfo(imageInfo);
				}
				imageInfo.setFilesize(CommonUtil.getFilesize(info.getUrl()));
				UploadInfoList.add(imageInfo);
			}
			
			mProgressDialog.setLoadingText("正在上传附件...");
			mProgressDialog.show();
			// With a bound service, the form fields and both lists travel with the images so they
			// can be sent together. If mService is null, nothing is sent here.
			if (mService != null) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("map",uploadMap);
				map.put("workList",workList);
				map.put("educationList",educationList);
				mService.httpUploadVideoImage(UploadInfoList, map);
			}
		} else {
			// Without images, the resume is saved directly with an empty image list; the reply
			// arrives as EditResumeResponse or FailedEvent.
			List<ResumeImageUploadItem> rlist = new ArrayList<ResumeImageUploadItem>();
			HttpImpl.getInstance(this).EditResume(uploadMap,workList,educationList,rlist,true);
		}
	}
	
	/**
	 * Handles extras delivered to the running activity: an image path to attach, a job-type pick
	 * (mode 35) and a preview flag with a list of paths to compress.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			int mode = bundle.getInt("mode", -1);
			String imagePath = bundle.getString("imagepath");
			// The image is decoded and saved to the temp image folder; only when that works is it
			// added, so an IOException leaves the list unchanged.
			if (imgList.size() < 6 && !TextUtils.isEmpty(imagePath)) {
				ImgList item = new ImgList();
				item.setMode(1);
				item.setType(0);
				item.setUrl(imagePath);
				Bitmap bitmap;
				try {
					bitmap = Bimp.getBitmapByBytes(imagePath);
					String filepath = FileUtils.saveBitmap(bitmap, XtApplication.getInstance().getTmpImagepath());
					item.setLocalpath(filepath);
					imgList.add(item);
					bitmap.recycle();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The grid adapter is rebuilt on every bundle, even when no image was added.
			mGridAdapter = new MyGridAdapter(this, imgList, 1);
			mGridView.setAdapter(mGridAdapter);
			
			if (mode == 35) {
				String jobname = bundle.getString("jobcontent","");
				if (TextUtils.isEmpty(jobname)) {
					jobname = "";
					jobType.setText(jobname);
				} else {
					jobType.setText(jobname);
				}
				// Job content is pre-filled with the job name only when the user has not typed
				// any.
				if (TextUtils.isEmpty(jobcontentEdit.getText().toString())) {
					jobcontentEdit.setText(jobname);
				}
			}
			
			boolean isPreview = bundle.getBoolean("priview",false);
			if( isPreview ){
				ArrayList<String> pathList = bundle.getStringArrayList("drrlist");
				if (pathList != null && pathList.size() > 0) {
					if (mService != null) {
						mService.compressPicture(pathList);
					}
				}
			}
		}
	}
	
	/**
	 * Applies the results of the work editor, the education editor and the photo picker. Action 0
	 * inserts, action 1 removes at "index" and action 2 edits at "index", and each case refreshes
	 * its adapter with the whole list.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (intent != null) {
			intent.getExtras();
			switch (requestCode) {
			// 获得工作经验返回结果
			case REQUEST_WORK:
				if (resultCode == RESULT_CODE) {
					// 添加
					if (intent.getExtras().getInt("action") == 0) {
						String jobcontent = intent.getExtras().getString("jobcontent");
						String companyname = intent.getExtras().getString("companyname");
						String worktime = intent.getExtras().getString("worktime") ;
						int type = intent.getExtras().getInt("type");
						String workinfo = intent.getExtras().getString("workinfo");
						WorkList work = new WorkList(jobcontent, companyname, worktime, workinfo,type);
						// New entries go to the front, so index 0 is the most recent addition.
						workList.add(0, work);
						workAdapter.updata(workList);
						// 删除
					} else if (intent.getExtras().getInt("action") == 1) {
						workList.remove(intent.getExtras().getInt("index"));
						workAdapter.updata(workList);
						// 修改
					} else if (intent.getExtras().getInt("action") == 2) {
						String jobcontent = intent.getExtras().getString("jobcontent");
						String companyname = intent.getExtras().getString("companyname");
						String worktime = intent.getExtras().getString("worktime") ;
						int type = intent.getExtras().getInt("type");
						String workinfo = intent.getExtras().getString("workinfo");
						WorkList work = workList.get(intent.getExtras().getInt("index"));
						work.setCompanyname(companyname);
						work.setJobcontent(jobcontent);
						work.setType(type);
						work.setWorktime(worktime);
						work.setWorkinfo(workinfo);
						workAdapter.updata(workList);
					}
				}
				break;
				
			// 获得教育经验的结果	
			case REQUEST_EDUCATION:
				if (resultCode == RESULT_CODE) {
					// 添加
					if (intent.getExtras().getInt("action") == 0) {
						String school = intent.getExtras().getString("school");
						String profession = intent.getExtras().getString("profession");
						String educationtime = intent.getExtras().getString("educationtime") ;
						String educationtype = intent.getExtras().getString("educationtype");
						EducationList education = new EducationList(school, profession, educationtime, educationtype);
						// Same insert-at-front rule as work entries. saveResume needs at least one
						// education entry to succeed.
						educationList.add(0, education);
						educationAdapter.updata(educationList);
					// 删除
					}else if (intent.getExtras().getInt("action") == 1) {
						educationList.remove(intent.getExtras().getInt("index"));
						educationAdapter.updata(educationList);
					// 修改
					}else if (intent.getExtras().getInt("action") == 2) {
						String school = intent.getExtras().getString("school");
						String profession = intent.getExtras().getString("profession");
						String educationtime = intent.getExtras().getString("educationtime") ;
						String educationtype = intent.getExtras().getString("educationtype");
						EducationList education = educationList.get(intent.getExtras().getInt("index"));
						education.setSchool(school);
						education.setProfession(profession);
						education.setEducationtype(educationtype);
						education.setEducationtime(educationtime);
						educationAdapter.updata(educationList);
					}
				}
				break;
			case 74:
				// The picked paths go to mService.compressPicture; only what == 0 LoadImageEvents
				// add images to imgList.
				ArrayList<String> pathList = intent.getStringArrayListExtra("drrlist");
				if (pathList != null && pathList.size() > 0) {
					if (mService != null) {
						mService.compressPicture(pathList);
					}
				}
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Fills every view from a loaded resume and rebuilds the tag, work, education and image state,
	 * replacing what initView set up.
	 */
	private void setData(ShowResumeResponse mResponse) {
		mLoadingView.setVisibility(View.GONE);
		findViewById(R.id.contentView).setVisibility(View.VISIBLE);
		sid = mResponse.getSid();
		videourl = mResponse.getUrl();
		videothumb = mResponse.getVideothumb();
		time = mResponse.getTime();
		
		
		// isopen takes the server value as is, but the checkbox only changes for 0 or 1.
		isopen = mResponse.getIsqiuzhi();
		if(mResponse.getIsqiuzhi() == 1){
			isOpen.setChecked(true);
		}else if(mResponse.getIsqiuzhi() == 0){
			isOpen.setChecked(false);
		}
		
		jobname = mResponse.getJobname();
		jobcontent = mResponse.getJobcontent();
		
		setViewText(jobType, jobname);
		setViewText(jobcontentEdit, jobcontent);
		// Read back so that a "null" job content becomes "" in the field as well.
		jobcontent = jobcontentEdit.getText().toString();
		jobProperties.setText(CommonUtil.getJobtype(this, mResponse.getJobtype()));
		cityStr = mResponse.getCity();
		setViewText(city, mResponse.getCity());
		
		String[] salaryArray = getResources().getStringArray(R.array.salary_array);
		// -1 shows "面议", indexes inside salary_array show that entry, and any other value leaves
		// the salary text unchanged.
		if (mResponse.getSalary() == -1) {
			setViewText(salary, "面议");
		}else if(mResponse.getSalary() >= 0 && mResponse.getSalary() < salaryArray.length){
			setViewText(salary, salaryArray[mResponse.getSalary()]);
		}
		setViewText(educationHighest, mResponse.getEducation());
		
		String[] workageArray = getResources().getStringArray(R.array.workages_array);
		// workage is used as an index into workages_array; values outside it leave the field
		// unchanged.
		if(mResponse.getWorkage() >= 0 && mResponse.getWorkage() < workageArray.length){
			setViewText(workYears, workageArray[mResponse.getWorkage()]);
		}
		currentTag = CommonUtil.getArray(mResponse.getPeoplebright());
		// Fresh collections, so calling setData again does not pile up tags from a previous load.
		tagList = new ArrayList<String>();
		obtionIndex = new ArrayList<>();
		checkMap = new HashMap<Integer, Boolean>();
		addArray = new StringBuilder();
		addTag = "";
		
		for (int i = 0; i < tagArray.length; i++) {
			checkMap.put(i, false);
		}

		for (int i = 0; i < tagArray.length; i++) {
			tagList.add(tagArray[i]);
			if (currentTag!=null&&currentTag.length>0) {
				for (int j = 0; j < currentTag.length; j++) {
					if (tagList.get(i).equals(currentTag[j])) {
						checkMap.put(i, true);
						obtionIndex.add(j);
					}
				}
			}
		}
		
		// Example: presets [A, B, C] and currentTag [B, X]. B marks index 1 and records position
		// 0. X is not listed, so it is appended at index 3 as selected and addTag becomes "X",
		// then "+" lands at index 4.
		if (currentTag != null && currentTag.length>0) {
			StringBuilder builder = new StringBuilder();
			boolean isEqual = false;
			for (int i = 0; i < currentTag.length; i++) {
				for (int j = 0; j < obtionIndex.size(); j++) {
					if (i == obtionIndex.get(j)) {
						isEqual = true;
						break;
					}else {
						isEqual = false;
					}
				}
				if (!isEqual) {
					if (TextUtils.isEmpty(builder.toString())) {
						builder.append(currentTag[i]);
					}else{
						builder.append(";"+currentTag[i]);
					}
					
					tagList.add(currentTag[i]);
					checkMap.put(tagList.size()-1, true);
				}
			}
			String builderStr = builder.toString();
			if (!TextUtils.isEmpty(builderStr)) {
				if (!builderStr.equals(addTag)) {
					addTag = builderStr.toString();
				}
			}
		}
		
		addArray.append(addTag);
		tagList.add("+");
		tagLabel.initLabelArray(tagList, checkMap);
		
		// The lists are replaced only when the response has entries; an empty response keeps the
		// current lists.
		if (mResponse.getWorklist() != null && mResponse.getWorklist().size()>0) {
			workList = mResponse.getWorklist();
			workAdapter.updata(mResponse.getWorklist());
		}
		if (mResponse.getEducationlist() != null &&mResponse.getEducationlist().size()>0) {
			educationList = mResponse.getEducationlist();
			educationAdapter.updata(mResponse.getEducationlist());
		}
		// Server images replace the grid only when present. They are marked uploaded with mode 0,
		// so saveResume sends their URLs instead of re-uploading them.
		ArrayList<ResumeImageUploadItem> mList = mResponse.getRlist();
		if (mList != null && mList.size() > 0) {
			imgList.clear();
			for (ResumeImageUploadItem item : mList) {
				ImgList info = new ImgList();
				info.setMode(0);
				info.setType(0);
				info.setUrl(item.getImgurl());
				info.setId(item.getId());
				info.setIsupload(true);
				imgList.add(info);
			}
			mGridAdapter = new MyGridAdapter(this, imgList, 1);
			mGridView.setAdapter(mGridAdapter);
		}
	}

	/**
	 * 0 normally; set to 1 by a successful save so the next ShowResumeResponse closes the screen.
	 */
	int finishOnResult=0;
	
	/**
	 * 捕获返回事件按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is consumed and asks for confirmation before finishing; other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final QuitDialog dlg = new QuitDialog();
			dlg.show(this, "确认不保存信息就退出么？", new ResultLIstener() {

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
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * Builds a ShowResumeResponse from the unsaved form for the preview screen. It uses the same
	 * label-to-code rules as saveResume, skips the city truncation and the required-field check,
	 * and adds the user's avatar URL and sex.
	 */
	ShowResumeResponse getResumeData() {
		jobname = jobType.getText().toString();
		jobcontent = jobcontentEdit.getText().toString();
		workYearsStr = workYears.getText().toString();
		salaryStr = salary.getText().toString();
		jobPropertiesStr = jobProperties.getText().toString();
		
    	int jobtype = 0 , workage = 0 ,salary_num = 0;
    	
    	if (workYearsStr.equals("应届生")) {
    		workage = 0;
		}else if (workYearsStr.equals("27年以上")) {
			workage = 27;
		}else if(workYearsStr.length() == 2){
			workage = Integer.parseInt(workYearsStr.substring(0, 1));
		}else if(workYearsStr.length() == 3){
			workage = Integer.parseInt(workYearsStr.substring(0, 2));
		}
    	String[] salaryArr = getResources().getStringArray(R.array.s_salary_array);
    	for (int i = 0; i < salaryArr.length; i++) {
    		if (salaryStr.equals(salaryArr[i])) {
    			salary_num = i-1;
			}
		}
    	if(jobPropertiesStr.equals("全职")){
    		jobtype = 0;
    	}else if(jobPropertiesStr.equals("兼职")){
    		jobtype = 1;
    	}
    	if(jobPropertiesStr.equals("实习")){
    		jobtype = 2;
    	}
    	// A placeholder city leaves cityStr at its last value, as in saveResume.
    	if (!city.getText().toString().equals("请选择")) {
    		cityStr = city.getText().toString();
		}
    	
		tagLabelStr = getStringLable();
		educationHighestStr = educationHighest.getText().toString();
		
		String imgurl = XtApplication.getInstance().getUserInfo().getImgurl();
    	int sex = XtApplication.getInstance().getUserInfo().getSex();
    	
    	ArrayList<ResumeImageUploadItem> rlist = new ArrayList<ResumeImageUploadItem>();
		// The current imgList is passed along with an empty server image list.
		ShowResumeResponse mResponse = new ShowResumeResponse(name, sex, imgurl, jobname,jobcontent, cityStr, jobtype, workage, salary_num, educationHighestStr, workList, educationList, tagLabelStr, videourl, videothumb ,imgList, rlist,age, time);

		return mResponse;
	}
}
