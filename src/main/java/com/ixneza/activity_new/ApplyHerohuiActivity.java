/*
 * Collects a required text description and an optional recorded video for a sign-up, uploading the
 * video and its thumbnail through the bound AppService. Tapping the image opens the recorder,
 * whose result sets videoInfo and the preview; tapping apply caches and queues the video and
 * thumbnail in videoList, then starts the upload with type 2. Progress and outcome arrive as
 * events in onEventMainThread, which updates the progress views and clears isUploading. The back
 * key checks isUploading, and mAppService stays null until the service listener delivers it, so
 * upload taps before then do nothing.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.activity.RecordVideoBeginActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.listener.ServiceListener;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.BaseResponse;
import com.ixneza.protocol.response.FtpUploadEvent;
import com.ixneza.protocol.response.UploadShowEvent;
import com.ixneza.service.AppService;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.widget.MyTextView;
import com.ixneza.widget.QuitDialog;

import java.util.ArrayList;

/**
 * 报名英雄会
 */
public class ApplyHerohuiActivity extends BaseActivity implements View.OnClickListener
{
    private final String TAG = "FindHeroApply";
    
    private TextView title;
    private Button applyBtn;
    
    private EditText contentEdt;
    
    private TextView mStateTxt ;
    private TextView mPercentTxt ;
    private MyTextView mProgressbar;

    private ImageView videoImage;
    private ImageView playBtn;
    private ImageView uploadErrImage;
    /**
     * Request code passed to startActivityForResult in onClick and matched in onActivityResult to
     * read the recorded video.
     */
    private static final int REQUEST_VIDEO = 1;
    /**
     * Upper bound on description characters, enforced both by the LengthFilter and by the trim in
     * afterTextChanged.
     */
    private static final int MAX_LENGTH = 500;
    
    private String content ;
    /**
     * Read once in initData and stamped as mid on thumbnail entries built by getVideoThumbInfo.
     */
    private String userid = ""; 
    private String id = "";
    private String videoid = "";
    /**
     * Set from the recorder's result and cleared by long-press deletion; null means no video is
     * chosen.
     */
    private UploadShowInfo videoInfo = null;
    /**
     * Entries handed to UploadMyShow: the video, then its thumbnail entry; the error icon resends
     * this list unchanged.
     */
    private ArrayList<UploadShowInfo> videoList = new ArrayList<UploadShowInfo>();
    private View mVideoUploadView ;
    
    private UploadCacheUtil mUploadUtil = null;
    private AppService mAppService = null;
    
    /**
     * Thumbnail path of the current video, kept so long-press deletion can remove the thumbnail
     * file too.
     */
    private String videoThumpath = "";
    /**
     * True from submit until a completion or failure event arrives; while true, the back key shows
     * a wait message instead of the quit dialog.
     */
    private boolean isUploading = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_hero_apply);

        // Binding comes before initData sets the service listener; until the listener fires,
        // mAppService is null.
        bindService();
        initView();
        initData();
    }
    
    void initData() {
        mUploadUtil = UploadCacheUtil.getInstance(this) ;
        setServiceListener(new ServiceListener() {

            @Override
            public void getService(AppService mService) {
                mAppService = mService ;
                
            }
        });
        
          
        userid = XtApplication.getInstance().getUserid();
        
        // The extras bundle may be absent, in which case id keeps its empty default.
        if (null != getIntent().getExtras()) {
            id = getIntent().getExtras().getString("id");
        }
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                quitTip() ;
                
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("报名");
        applyBtn = (Button) findViewById(R.id.applyBtn);
        applyBtn.setOnClickListener(this);
        
        contentEdt = (EditText) findViewById(R.id.content);
        videoImage = (ImageView)findViewById(R.id.img);
        videoImage.setOnClickListener(this);
        
        playBtn = (ImageView)findViewById(R.id.play_btn);
        mVideoUploadView = findViewById(R.id.uploadLayout);
        mProgressbar = (MyTextView)findViewById(R.id.progressbarMyText);
        mStateTxt = (TextView)findViewById(R.id.uploadstateText);
        mPercentTxt = (TextView)findViewById(R.id.uppercentText);
        uploadErrImage = (ImageView)findViewById(R.id.erruploadImg);
        uploadErrImage.setOnClickListener(this);
        
        // The filter stops typed input past 500 characters; afterTextChanged below trims anything
        // longer that still gets in.
        contentEdt.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(MAX_LENGTH)});
        contentEdt.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                String str = s.toString();
                int len = str.length();
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString() ;
                // Example: a 520-character text has characters 500 to 519 deleted, leaving exactly
                // 500.
                if(!temp.isEmpty() && temp.length() > MAX_LENGTH){
                    s.delete(MAX_LENGTH, temp.length()) ;
                }
            }
            
        });
        
        // Long press asks for confirmation, then deletes the video and thumbnail files and forgets
        // the selection; the preview and play icon are reset even when no video was chosen.
        videoImage.setOnLongClickListener(new View.OnLongClickListener() {
            
            @Override
            public boolean onLongClick(View v) {
                final QuitDialog dlg = new QuitDialog() ;
                dlg.show(ApplyHerohuiActivity.this, "确定要删除该视频源吗？", new QuitDialog.ResultLIstener() {
                    
                    @Override
                    public void OK() {
                        if(videoInfo != null){
                            CommonUtil.deletefile(videoInfo.getFilepath()) ;
                            
                            CommonUtil.deletefile(videoThumpath) ;
                            videoInfo = null ;
                            videoList.clear() ;
                        }
                        videoImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.showimage0));
                        playBtn.setVisibility(View.GONE);
                    }
                    
                    @Override
                    public void Cancel() {
                        dlg.dismiss() ;
                    }
                }) ;
                return true;
            }
        });

    }
    
    private void updateHeroinfo() {
        // The video and thumbnail are cached and queued only when the cache does not already hold
        // the item, so a repeat tap reuses the list as it stands.
        if(videoInfo != null && !mUploadUtil.isShowItemExist(videoInfo)){
            videoid = videoInfo.getId() ;
            
            // getVideoThumbInfo yields null unless the filetype is 1; the result is saved and
            // queued as is.
            UploadShowInfo mInfo = getVideoThumbInfo(videoInfo) ;
            
            mUploadUtil.saveUploadInfo(videoInfo) ;
            mUploadUtil.saveUploadInfo(mInfo) ;
            
            videoList.add(videoInfo) ;
            videoList.add(mInfo) ;
        }
        
        content = contentEdt.getText().toString() ;
        
        // An empty description stops here with a toast, before any dialog or upload; entries
        // queued above stay in videoList.
        if(TextUtils.isEmpty(content)){
            T.showShort(getApplicationContext(), "项目简介不能为空!") ;
        }else{
            createDialog() ;
            mProgressDialog.show() ;
            // With nothing queued, no upload starts; a missing user id additionally opens the
            // login screen.
            if(videoList.isEmpty()){
                isUploading = true ;
                
                if(TextUtils.isEmpty(XtApplication.getInstance().getUserid())){
                    startActivity(new Intent(this,LoginActivity.class)) ;
                }
                
            }else if(mAppService != null){
                isUploading = true ;
                mVideoUploadView.setVisibility(View.VISIBLE) ;
                
                // Type 2 matches the filter onEventMainThread applies to UploadShowEvent, which is
                // what ends this upload state.
                mAppService.UploadMyShow(2, videoList) ;
            }
        }
        
    }
    
    // Builds the upload entry for the thumbnail of a video file
    private UploadShowInfo getVideoThumbInfo(UploadShowInfo info){
        UploadShowInfo show = null ;
        // Only filetype 1 entries get a thumbnail entry; any other filetype returns null.
        if(info.getFiletype() == 1){
            show = new UploadShowInfo() ;
            
            // The thumbnail shares the video's id and type and starts with state 0 and no
            // completed bytes, so it uploads from the beginning.
            show.setFiletype(2) ;
            show.setType(info.getType()) ;
            show.setMid(userid) ;
            
            String path = CommonUtil.getThumbPath(this, info.getFilepath()) ;
            show.setFilepath(path) ;
            show.setFilesize(CommonUtil.getFilesize(path));
            show.setId(info.getId()) ;
            show.setState(0) ;
            show.setCompletesize(0L) ;
        }
        return show ;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data) ;

        // Cancelled recordings leave the current selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_VIDEO:
                videoInfo = (UploadShowInfo)data.getExtras().getSerializable("videoshow") ;
                if(videoInfo!=null){
                    // A new recording replaces the one queued by an earlier apply tap.
                    videoList.clear() ;
                    // The thumbnail path is derived from the video path; if no bitmap can be read,
                    // a default background is shown instead.
                    videoThumpath =  CommonUtil.getThumbPath(this, videoInfo.getFilepath()) ;
                    Bitmap bitmp = ImageUtil.getImageFromLocal(videoThumpath) ;
                    playBtn.setVisibility(View.VISIBLE);
                    if (bitmp != null) {
                        videoImage.setImageBitmap(bitmp) ;
                    } else {
                        videoImage.setBackgroundResource(R.drawable.find_default) ;
                    }
                }
                break;
            }
        }
    }
    
   @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
       // When not uploading, back opens the quit confirmation and is consumed; during an upload a
       // toast is shown and the key passes on to the superclass.
       if (keyCode == KeyEvent.KEYCODE_BACK) {
           
           if(!isUploading){
               quitTip() ;
               return true;
           }else{
               T.showShort("您正在提交信息，请稍后退出！") ;
           }
       }
       return super.onKeyDown(keyCode, event);
    }
   
   private void quitTip(){
       final QuitDialog dlg = new QuitDialog() ;
       dlg.show(this, "您正在编辑信息,确定返回吗？", new QuitDialog.ResultLIstener() {

           @Override
           public void OK() {
               finish() ;
           }

           @Override
           public void Cancel() {
               dlg.dismiss() ;
           }
       }) ;
   }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        unbindService() ;
    }
    
    @Override
    public void onEventMainThread(Object event)
    {
        super.onEventMainThread(event) ;
        
        // Any BaseResponse ends the upload state; code 0 returns RESULT_OK to the caller and
        // closes the screen, any other code keeps the screen open with a failure toast.
        if (event instanceof BaseResponse) {
            isUploading = false ;
            
            hideProgressDialog() ;
            BaseResponse mResponse = (BaseResponse) event;
            if (mResponse.getCode() == 0) {
                T.showShort(getApplicationContext(), "报名英雄汇成功！");
                setResult(RESULT_OK) ;
                finish() ;
            } else {
                T.showShort(getApplicationContext(), "报名英雄汇失败！");
            }
        }
        
        if(event instanceof FailedEvent){
            int type = ((FailedEvent)event).getType() ;
            switch(type){
            // Only failure type 48 is handled; other failure types leave isUploading and the
            // progress dialog as they are.
            case 48:
                isUploading = false ;
                
                hideProgressDialog() ;
                T.showShort(getApplicationContext(), "报名英雄汇失败！") ;
                break ;
            }
        }
        
        if(event instanceof UploadShowEvent){
            UploadShowEvent response = (UploadShowEvent)event ;
            // Only type 2 upload events end the upload state; what -1 adds a failure toast.
            if(response.type == 2){
                isUploading = false ;
                
                hideProgressDialog() ;
                switch(response.what){
                    case 0:
                        TextUtils.isEmpty(userid) ;
                        break ;
                    case -1:
                        T.showShort(getApplicationContext(), "报名英雄汇失败！") ;
                        break ;
                }
            }
        }
        if (event instanceof FtpUploadEvent) {
            FtpUploadEvent rep = (FtpUploadEvent) event ;
            UploadShowInfo info = rep.info ;
            if(info.getType() == 2){
                // Percentage of bytes done, truncated to an int: 512 of 2048 gives 25.0, shown as
                // 25%. With filesize 0 the float division gives NaN for 0 completed bytes, cast to
                // 0, or infinity otherwise, cast to Integer.MAX_VALUE.
                float percent = (float)info.getCompletesize() / (float)info.getFilesize() * 100;                        
                mProgressbar.setTextProgress((int) percent);
                mPercentTxt.setText(((int)percent) + "%") ;
                // State codes 4, 1 and 3 set the uploading, uploaded and failed texts; failure
                // also shows the error icon that retries on tap. Other codes change only the
                // percentage.
                switch(rep.what){
                case 4:
                    mStateTxt.setText("正在上传...") ;
                    break ;
                case 1:
                    mStateTxt.setText("已上传") ;
                    break ;
                case 3:
                    mStateTxt.setText("上传失败") ;
                    uploadErrImage.setVisibility(View.VISIBLE) ;
                    break ;
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent ;
         
        switch (v.getId()) {
        // Retry resends the same videoList and hides the error icon; it does nothing while the
        // service is still unbound.
        case R.id.erruploadImg:
            if (mAppService != null) {
                isUploading = true ;
                
                uploadErrImage.setVisibility(View.GONE) ;
                mVideoUploadView.setVisibility(View.VISIBLE) ;
                mAppService.UploadMyShow(2,
                        videoList);
            }
            break ;
        case R.id.applyBtn:
            updateHeroinfo();
            break;
        // The recorder is opened with type 2, and its result comes back through REQUEST_VIDEO.
        case R.id.img: {
            intent = new Intent(this, RecordVideoBeginActivity.class) ;
            intent.putExtra("type",2) ;
            startActivityForResult(intent, REQUEST_VIDEO) ;
        }
            break ;      
        }
        
    }
}
