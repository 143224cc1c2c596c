/*
 * Runs a three-page wizard that collects a user's profile after sign-up. Pages are shown in a
 * pager that can't be swiped, and the header button drives it. On pages 0 and 1 the button checks
 * that page's input and moves forward. On page 2 it submits. Submitting uploads a local avatar
 * photo if there is one, then sends the base info, then the resume info, chained through events in
 * onEventMainThread. The shared map, the fields and currentIndex carry data between steps. The
 * back key or back button steps back a page, or leaves the screen from page 0.
 */
package com.ixneza.ui.register;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.BasicInfoResponse;
import com.ixneza.network.protocol.response.EditResumeResponse;
import com.ixneza.network.protocol.response.GetsysparamResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.L;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;
import com.ixneza.widget.EditView.EdtCheckEntity;
import com.ixneza.widget.MyViewPager;
import com.ixneza.widget.ResizeLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 注册完善个人信息
 *
 */
public class RegisterInfoActivity extends BaseActivity implements FragmentCallBack,View.OnClickListener {

    private static final String TAG = RegisterInfoActivity.class.getSimpleName();
    /**
     * Read from DataCacheHelper in onCreate, handed to every fragment through the shared argument
     * bundle, and sent in both submit requests.
     */
    private String userid ="";
    private BaseinfoFragment baseinfoFragment;
    private StatusFragment statusFragment;
    private WorkFragment workFragment;
    private LinearLayout dotLayout;
    /**
     * Page now shown, from 0 to 2. Only setCurDot changes it. It picks which page checkInformation
     * checks, which dot is disabled and the button label.
     */
    private int currentIndex;//当前的位置

    private Button editBtn; //右上角按钮
    private OssUploadUtil ossUploadUtil;

    private MyViewPager mPager;
    private ImageView[] dots;

    private String roundImageUrl = "";
    private String imgid = "";
    /**
     * Request body for setbaseinfo, filled in setBaseinfo. It is a field so the mHandler and
     * GetsysparamResponse paths can resend the same values later, after changing only imgurl.
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();
    private String telephone,email,education,jobcontent,purposeCity,name,birthdate;
    private String age;
    private String currentCity;
    /**
     * One flag per page, set by callbackFun1/2/3 from the fragments. It is read only when moving
     * forward, to color the button for the page being entered.
     */
    private boolean[] isComplete = new boolean[3];
    /**
     * workage uses -1 for "not chosen", the default read in checkInformation. sex is 1 when the
     * gender string is "男" and 0 otherwise.
     */
    private int workage,sex;
    private String workyear;
    private String salary;
    /**
     * Local photo path from page 0. When it is non-empty, updateAvar uploads it before the base
     * info is sent.
     */
    private String picPath;
    /**
     * Taken from the launch Intent and passed to the fragments. It decides whether leaving from
     * page 0 opens NewMainActivity or just closes.
     */
    private boolean isRegister = false;
    /**
     * Set on the first submit attempt. It lets a GetsysparamResponse resume a submit only when one
     * was started here.
     */
    private boolean isSetBaseInfo = false;
    /**
     * Index that ArrayUtils.getCompanySalaryIndex gives for the chosen salary text. It is sent as
     * "salary" in setResumeInfo.
     */
    private int salaryInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_baseinfo);
        userid = DataCacheHelper.getUserid();
        // isRegister must be read before initView, because initView copies it into the fragment
        // arguments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isRegister = bundle.getBoolean("isRegister", false);
        }
        initView();
        EdtCheckEntity.setCheckNum(0);
    }


    /**
     * Builds the header button, the three fragments, the pager, the page dots and the keyboard
     * listener. Later code depends on every field set here being non-null.
     */
    private void initView() {
        ossUploadUtil = new OssUploadUtil(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              hideKeyBoard(v);
                backFragment();
            }
        });
        // The button's color only signals whether the current page looks complete. The button is
        // never disabled here, and checkInformation or setBaseinfo makes the real decision.
        editBtn = (Button) findViewById(R.id.rightBtn);
        //设置编辑按钮可见
        editBtn.setTextColor(getResources().getColor(R.color.grey));
        editBtn.setVisibility(View.VISIBLE);
        editBtn.setText("下一步");
        editBtn.setOnClickListener(this);

        mPager = (MyViewPager) findViewById(R.id.mViewpager);
        fragmentList = new ArrayList<>();

        //创建三个界面实例。
        baseinfoFragment = new BaseinfoFragment();
        statusFragment = new StatusFragment();
        workFragment = new WorkFragment();

        //将父界面的userid传递给fragment
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        bundle.putBoolean("isRegister", isRegister);
        baseinfoFragment.setArguments(bundle);
        statusFragment.setArguments(bundle);
        workFragment.setArguments(bundle);
        fragmentList.add(baseinfoFragment);
        fragmentList.add(statusFragment);
        fragmentList.add(workFragment);
        // Swiping is off, so pages change only through setCurView. This keeps currentIndex and the
        // dots in step with the visible page.
        mPager.setScrollble(false);

        //设置viewpager适配器
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every fragment alive. getParams on earlier pages
        // then still works at submit time, and input survives going back.
        mPager.setOffscreenPageLimit(3);
        //初始化标记坐标点
        initDots();


        ResizeLayout resizeLayout = (ResizeLayout) findViewById(R.id.myResizelayout);
        resizeLayout.setOnKeyboardStateChangedListener(new ResizeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // Only states -3 and -2 are handled. Any other state leaves the dot row as it is.
                switch (state) {
                    case -3:
                        dotLayout.setVisibility(View.GONE);
                        break;
                    case -2:
                        dotLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    /**
     * 初始化标记点的位置和状态
     */
    private void initDots(){
        // dotLayout must have at least three ImageView children. The disabled dot marks the
        // current page, and each tag holds that dot's index.
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        dots = new ImageView[3];
        for (int i = 0;i<3;i++){
            dots[i] = (ImageView)dotLayout.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setTag(i);
        }

        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK and extras is handled. The job text, "" when
        // missing, is passed to workFragment.
        if(resultCode ==RESULT_OK && data!=null){
            Bundle bundle = data.getExtras();
            if(bundle!=null){
                switch(requestCode){
                    case 10 :
                        String jobcontent = bundle.getString("jobcontent", "");
                        L.i(TAG, "jobcontent = "+jobcontent);
                        if(workFragment!=null){
                            workFragment.updataJob(jobcontent);
                        }
                        break;
                }
            }
        }
    }



    /**
     * 设置当前页面
     * @param position
     */
    private void setCurView(int position) {
        // Positions outside 0..2 are ignored. Valid ones scroll with animation.
        if (position <0 || position > 2) {
            return;
        }
        mPager.setCurrentItem(position,true);
    }

    /**
     * 设置点的显示和隐藏状态
     * @param positon
     */
    private void setCurDot(int positon) {
        if (positon < 0 || positon > 2) {
            return;
        }
        // The old dot is re-enabled before the new one is disabled. For example, moving from 1 to
        // 2 enables dots[1], disables dots[2], sets currentIndex to 2 and shows "完成".
        dots[currentIndex].setEnabled(true);
        dots[positon].setEnabled(false);
        currentIndex = positon;
        if(currentIndex==2){
            editBtn.setText("完成");
        }else{
            editBtn.setText("下一步");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never closes the activity directly.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            backFragment();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 根据当前fragment的位置加载上一个fragment
     */
    private void backFragment() {
        // From page 2 this goes to page 1 and paints the button as active, whatever isComplete[1]
        // holds. From page 0, a registration flow opens the main screen and any other flow just
        // closes.
        if (mPager != null && currentIndex>0) {
            int i = currentIndex - 1;
            setCurView(i);
            setCurDot(i);
            editBtn.setEnabled(true);
            editBtn.setTextColor(getResources().getColor(R.color.login_click));
        } else {
            if (isRegister) {
                finished();
            } else {
                finish();
            }
        }
    }

    private void finished() {
        // Opens NewMainActivity without extras, unlike the success dialog, which adds type 88.
        Intent intents = new Intent(this, NewMainActivity.class);
        startActivity(intents);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upload helper and clears the cached nick name and icon each time this
        // screen is destroyed.
        ossUploadUtil.destory();
        DataCacheHelper.deleteNickAndIcon();
    }

    @Override
    public void callbackFun1(Bundle params) {
        boolean enable = params.getBoolean("enable", false);
        // Records whether page 0 is complete and recolors the button at once, even if another page
        // is showing.
        isComplete[0] = enable;
        setEditBtn(enable);
    }

    @Override
    public void callbackFun2(Bundle params) {
        boolean enable = params.getBoolean("enable", false);
        isComplete[1] = enable;
        setEditBtn(enable);
    }

    @Override
    public void callbackFun3(Bundle params) {
        boolean enable = params.getBoolean("enable", false);
        isComplete[2] = enable;
        setEditBtn(enable);
    }

    private void setEditBtn(boolean isEnable){
        // Changes only the text color. The button stays enabled in both cases.
        if(isEnable){
            editBtn.setTextColor(getResources().getColor(R.color.login_click));
        }else{
            editBtn.setTextColor(getResources().getColor(R.color.sidebar_divider));
        }
    }

    /**
     * 校验用户输入信息
     */
    private void checkInformation() {
        // Checks the current page in a fixed order. The first failing check shows a toast and
        // returns without moving. If all pass, the wizard advances one page and stores the values
        // in fields for setBaseinfo.
        if (currentIndex == 0) {
            if(baseinfoFragment==null){
                return;
            }
            Bundle bundle0 = baseinfoFragment.getParams();
            // getParams can return null, for example if the fragment isn't ready yet. Then nothing
            // moves and the user is asked to wait.
            if(bundle0==null){
                T.showShort("未获取到数据，请稍后...");
                return;
            }
            name = bundle0.getString("name","");
            String gender = bundle0.getString("sex","");
            sex = gender.equals("男")?1:0;
            telephone = bundle0.getString("phone","");
            email = bundle0.getString("email","");
            roundImageUrl = bundle0.getString("imgurl","");
            picPath = bundle0.getString("photopath","");

            // An avatar is needed, either an existing URL or a local photo path.
            if(TextUtils.isEmpty(roundImageUrl)  && TextUtils.isEmpty(picPath)){
                T.showShort("请选择您的头像");
                return;
            }else if(TextUtils.isEmpty(name.trim())){
                T.showShort("请输入姓名");
                return;
            }else if(!RegularExpressionUtils.letterChinese(name)){
                T.showShort("姓名只能包含汉字、字母");
                return;
            }else if(TextUtils.isEmpty(gender)){
                T.showShort("请选择性别");
                return;
            }else if(TextUtils.isEmpty(telephone)){
                T.showShort("请输入手机号");
                return;
            }else if(!(telephone.startsWith("1")&&telephone.length()<=11)){
                T.showShort("请输入正确的手机号");
                return;
            }else if(TextUtils.isEmpty(email)){
                T.showShort("请输入邮箱");
                return;
            }else if(!RegularExpressionUtils.isEmail(email)){
                T.showShort("请输入正确的邮箱");
                return;
            }
            L.e(TAG,"name = "+name
                    +",sex = "+sex +" telephone:"+telephone +
                    " email:"+email +",picPath:"+picPath);
        } else if(currentIndex == 1){
            Bundle bundle1 = statusFragment.getParams();
            education = bundle1.getString("education","");
            age = bundle1.getString("age","");
            birthdate = bundle1.getString("birthdate","");
            // A missing workage reads as -1 and a missing workyear as null. Both count as "not
            // chosen" below.
            workage = bundle1.getInt("workage",-1);
            workyear = bundle1.getString("workyear");
            currentCity = bundle1.getString("city","");
            if(TextUtils.isEmpty(education)){
                T.showShort("请选择学历");
                return;
            }else if(TextUtils.isEmpty(birthdate)){
                T.showShort("请选择出生年月");
                return;
            }else if(workage == -1){
                T.showShort("请选择工作年限");
                return;
            }else if(TextUtils.isEmpty(workyear)){
                T.showShort("请选择工作年限");
                return;
            }else if(TextUtils.isEmpty(currentCity)){
                T.showShort("请选择城市");
                return;
            }
            L.e(TAG,"education: "+education
                    +",age = "+age +" workage:"+workage
                    +" currentCity:"+currentCity);
        }
        // Colors the button for the page being entered. currentIndex+1 is at most 2, because this
        // runs only while currentIndex < 2. If that page is not complete, the check count in
        // EdtCheckEntity goes back to 0.
        if(!isComplete[currentIndex+1]){
            EdtCheckEntity.setCheckNum(0);
            editBtn.setTextColor(getResources().getColor(R.color.grey));
        }else{
            editBtn.setTextColor(getResources().getColor(R.color.login_click));
        }
        int i = currentIndex + 1;
        setCurView(i);
        setCurDot(i);


    }

    @Override
    public void onClick(View v) {
        // On pages 0 and 1 the button checks input and moves forward. On page 2 it submits, but
        // only with a network connection.
        switch(v.getId()){
            case R.id.rightBtn :
                hideKeyBoard(v);
                if (currentIndex < 2) {
                    checkInformation();
                } else {
                    if (!isHaveInternet()) {
                        T.showShort(this, R.string.netwrok_error);
                        return;
                    }
                    setBaseinfo();
                }
                break;
        }
    }

    /**
     * 创建个人信息，提交到服务器
     */
    private void setBaseinfo() {
        // The flag is set before page 2 is checked, so it stays true even when a check below
        // returns early.
        isSetBaseInfo = true;
        if(workFragment!=null){
            Bundle workBundle = workFragment.getParams();
            jobcontent = workBundle.getString("jobcontent","");
            purposeCity = workBundle.getString("chosecity","");
            salary = workBundle.getString("salary","");
            if(TextUtils.isEmpty(jobcontent)){
                T.showShort("请选择期望职位");
                return;
            }else if(TextUtils.isEmpty(salary)){
                T.showShort("请选择期望薪资");
                return;
            }else if(TextUtils.isEmpty(purposeCity)){
                T.showShort("请选择期望城市");
                return;
            }
            salaryInt = ArrayUtils.getCompanySalaryIndex(salary);
        }


        // Values from pages 0 and 1 are those captured the last time "next" passed on those pages.
        // imgurl starts as the existing avatar URL and is replaced in mHandler after an upload.
        map.put("userid", userid);
        map.put("name", name);
        map.put("sex", sex);
        map.put("age", age);
        map.put("position", "");
        map.put("telephone", telephone);
        map.put("city", currentCity);
        map.put("email", email);
        map.put("school", "");
        map.put("profession", "");
        map.put("context", "");

        map.put("imgurl", roundImageUrl);
        map.put("imgid", imgid);
        map.put("workyear", workyear);
        map.put("birthdate", birthdate);
        map.put("expectcity", purposeCity);
        map.put("expectposition", jobcontent);

        // The progress dialog opened here is hidden on a failed BasicInfoResponse, on
        // EditResumeResponse, on handler message 102 and on FailedEvent.
        createDialog();
        updateAvar();
    }

    /**
     * 调取上传模块uploadImageData 方法，获取imgurl
     */
    private void updateAvar() {
        // With no local photo, the base info is sent at once. Otherwise the photo is uploaded
        // first, and the request is sent from mHandler on success.
        if(TextUtils.isEmpty(picPath)){
            //如果用户没有上传头像，直接设置个人信息
            HttpImpl.getInstance(this).setbaseinfo(map, true);
        }else{
            ossUploadUtil.uploadImageData(picPath,  new OSSUploadLinstener() {
                @Override
                public void onProgress(int progress) {
                }
                @Override
                public void onSuccess (String ossPath,String ossThumbPath){
                    // The uploaded path goes through mHandler, which was built on the main thread,
                    // so the map update and request run there.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 101;
                    msg.obj = ossPath;
                    mHandler.sendMessage(msg);
                }

                // Only one image is uploaded, so the list callback is not used.
                @Override
                public void onSuccess (ArrayList < String > ossPathList){

                }

                @Override
                public void onFailure (String errorMsg){
                    // For this one failure message, system parameters are fetched again. The
                    // GetsysparamResponse branch then retries the upload, or sends the base info
                    // without it.
                    if(getResources().getString(R.string.oss_upload_failure3).equals(errorMsg)){
                        HttpImpl.getInstance(RegisterInfoActivity.this).getsysparam(true);
                    }else{
                        Message msg = mHandler.obtainMessage();
                        msg.what = 102;
                        msg.obj = errorMsg;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * 创建求职意向信息，提交到服务器
     */
    private void setResumeInfo() {
        // Uses its own local map, separate from the base-info field. It runs only after a
        // BasicInfoResponse with code 0. education and workage come from page 1, and jobcontent,
        // purposeCity and salaryInt from page 2.
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("userid",userid);
        map.put("isqiuzhi",1);
        map.put("jobcontent",jobcontent);
        map.put("jobname","");
        map.put("salary",salaryInt);
        map.put("jobtype",0);
        map.put("education",education);
        map.put("city",purposeCity);
        map.put("peoplebright","");
        map.put("rtype",-1);
        map.put("keyword", "");
        map.put("workage", workage);
        map.put("school", "");
        map.put("profession", "");
        map.put("sid", "");
        map.put("onboardtime", 0);
        map.put("mydescription", "");
        map.put("isworkexperience", 0);

        HttpImpl.getInstance(this).EditResume(map, null, null, null, null,true);
    }

    /**
     * 完善个人信息后，显示对话框
     */
    private void showFinishDialog() {
        // Touching outside can't close the dialog. Its layout is set on the window after show().
        // Confirming opens NewMainActivity with type 88 and closes this screen.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window window =  alertDialog.getWindow();
        window.setContentView(R.layout.dialog_register_succ);
        window.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(RegisterInfoActivity.this,NewMainActivity.class);
                intent.putExtra("type", 88);
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // A successful base-info response goes on to the resume request and keeps the progress
        // dialog open. Only a failure ends the chain here.
        if(event instanceof BasicInfoResponse){
            BasicInfoResponse entity = (BasicInfoResponse)event;
            if(entity.getCode()==0){
                setResumeInfo();
            }else{
                hideProgressDialog();
                T.showShort(RegisterInfoActivity.this, "个人信息提交失败！");
            }
        }
       if(event instanceof EditResumeResponse){
            hideProgressDialog();
            EditResumeResponse response = (EditResumeResponse)event;
            if(response.getCode()==0){
                showFinishDialog();
            }else{
                T.showShort(RegisterInfoActivity.this, "个人求职信息提交失败！");
            }
        }
        if(event instanceof GetsysparamResponse){
            GetsysparamResponse entity = (GetsysparamResponse)event;
            if(entity.getCode()==0){
                // Both branches act only when a submit was started here. Success retries the
                // avatar upload, and failure sends the base info with the existing imgurl.
                if(isSetBaseInfo){
                    updateAvar();
                }
            }else{
                L.i("上传模块配置失败");
                if(isSetBaseInfo){
                    HttpImpl.getInstance(this).setbaseinfo(map, true);
                }
            }
        }

        if(event instanceof FailedEvent){
            // The progress dialog is hidden for every FailedEvent. A toast is shown only for types
            // 36 and 78.
            hideProgressDialog();
            FailedEvent response = (FailedEvent)event;
            int type = response.getType();
            switch(type){
                case 36:
                    T.showShort(RegisterInfoActivity.this, "信息提交异常，请检查网络！");
                    break;
                case 78:
                    T.showShort(RegisterInfoActivity.this, "信息提交异常，请检查网络！");
                    break;
            }
        }
    }

    /**
     * Handles upload results on the main thread. Message 101 puts the uploaded path into imgurl
     * and sends the base info. Message 102 hides the progress dialog and shows the error text, or
     * a fixed fallback when it is empty.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    String imageUrl = (String) msg.obj;
                    // Replaces the roundImageUrl value that setBaseinfo put in the map, so the
                    // uploaded photo takes its place.
                    map.put("imgurl", imageUrl);
                    HttpImpl.getInstance(getApplicationContext()).setbaseinfo(map, true);
                    break;
                case 102:
                    hideProgressDialog();
                    String errorMsg = (String) msg.obj;
                    if(!TextUtils.isEmpty(errorMsg)){
                        T.showShort(errorMsg);
                    } else {
                        T.showShort( "上传失败，请稍后再试");
                    }
                    break;
            }
        }
    };
}
