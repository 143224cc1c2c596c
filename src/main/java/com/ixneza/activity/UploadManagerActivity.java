/*
 * Shows and retries the pending uploads cached for one item, chosen by the id and type intent
 * extras. The cached entries for that pair fill the list, and a runnable on mHandler re-reads the
 * cache every second until it comes back empty. Confirming a retry hands the entries to the bound
 * AppService together with mHandler, whose messages then report the results. On success the cached
 * show is deleted and its text, plus the uploaded file references, is submitted through HttpImpl.
 * Event-bus callbacks complete the video resume step and stop polling on failure.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixneza.adpter.UploadManagerAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.listener.ServiceListener;
import com.ixneza.network.util.HeartManager;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.network.protocol.response.AddvideoresumeResponse;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.VideoList;
import com.ixneza.service.AppService;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.T;
import com.ixneza.widget.MyListView;
import com.ixneza.widget.QuitDialog;

import java.util.ArrayList;
import java.util.List;

public class UploadManagerActivity extends BaseActivity{

    private MyListView mListView;
    private UploadManagerAdapter mUploadAdapter;
    private UploadCacheUtil mUploadUtil;
    /**
     * Starts empty so the adapter and the size checks work when the intent carries no extras; each
     * cache reload replaces the list rather than changing it in place.
     */
    private List<UploadShowInfo> mShowList = new ArrayList<UploadShowInfo>();
    /**
     * Key taken from the "id" extra, defaulting to an empty string; it is used both for the cache
     * query and for the HeartManager lookup.
     */
    private String mid;
    /**
     * Category taken from the "type" extra, defaulting to 0; it selects the title and filters the
     * cache query together with mid.
     */
    private int type;
    /**
     * Stays null until the listener registered in initData delivers the bound service; while it is
     * null, a confirmed retry does nothing.
     */
    private AppService mAppService = null;
    /**
     * Set only when a retry is confirmed; the success branches of mHandler read its id, type and
     * text, so upload results are expected to follow a retry started from this screen.
     */
    private GetShowListItem uploadShowItem;
    private VideoList videoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Service binding, layout and data load run on every creation, including when the
        // activity is recreated from saved state.
        bindService();
        setContentView(R.layout.activity_upload_manager);
        // initData must run before initView, because initView reads type for the title and
        // mShowList for the adapter.
        initData();
        initView();
    }
    @SuppressLint("NewApi")
	private void initData() {
        setServiceListener(new ServiceListener() {

            @Override
            public void getService(AppService mService) {
                mAppService = mService;
            }
        });
        mUploadUtil = UploadCacheUtil.getInstance(this);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            mid = bundle.getString("id","");
            type = bundle.getInt("type",0);
            videoItem = (VideoList) bundle.getSerializable("videolist");
            mShowList = mUploadUtil.getShowlist(mid, type);
        }
    }

    private void initView(){
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
        TextView title = (TextView)findViewById(R.id.title);
		// Any type other than 0, 1, 3 or 10 leaves the title text as the layout defines it.
		switch (type) {
		case 0:
			title.setText("个人秀上传管理");
			break;
		case 1:
			title.setText("公司秀上传管理");
			break;
		case 3:
			title.setText("资讯上传管理");
			break;
		case 10:
			title.setText("视频简历上传管理");
			break;

		default:
			break;
		}
        mListView = (MyListView)findViewById(R.id.uploadListView);
        mUploadAdapter = new UploadManagerAdapter(this,mShowList);
        mListView.setAdapter(mUploadAdapter);
        mUploadAdapter.setOnUplaodClickListener(new UploadManagerAdapter.onUploadClickListener() {
            @Override
            public void uploadItemClick(int operateType, int position) {
                // Only operate type 0 opens the retry dialog; the adapter's other operate types
                // are ignored here.
                if(operateType == 0) {
                    repetUplaodDlg(position);
                }
            }
        });
        // Polling starts only when something is pending; the zero delay runs the first refresh on
        // the next pass of the message loop.
        if(mShowList.size() > 0)
            mHandler.postDelayed(updateUI,0);
    }

	/**
	 * Asks for confirmation, then marks the cached entries with state 2 and resubmits their files
	 * through the service, passing mHandler so the service can post results back here. Every entry
	 * in mShowList is resent, whatever row was tapped.
	 */
	private void repetUplaodDlg(int position){
		final QuitDialog dlg = new QuitDialog();
        dlg.show(this, "确定重新上传该文件？", new QuitDialog.ResultLIstener() {
            @Override
            public void OK() {
                uploadShowItem = HeartManager.getInstance().getShowListItem(mid);
                if(uploadShowItem != null) {
                    if(mAppService != null) {
                        // A single entry goes through the one-item call without a file id. Two or
                        // more build a list that carries file ids; for example, three entries
                        // become three OSSUploadInfo objects in one batch call.
                        if(mShowList.size() == 1) {
                            UploadShowInfo info = mShowList.get(0);
                            if(info != null) {
                                info.setState(2);
                                OSSUploadInfo uploadInfo = new OSSUploadInfo();
                                // Filetype 0 maps to an image upload and any other value to a
                                // video upload.
                                uploadInfo.setFiletype((info.getFiletype() == 0) ? OSSManager.OSSUploadType.imageUpload : OSSManager.OSSUploadType.videoUpload);
                                uploadInfo.setFilepath(info.getFilepath());
                                uploadInfo.setMid(info.getMid());
                                mAppService.ossUploadData(uploadInfo, mHandler);
                            }
                            else{
                                T.showShort("未能找到上传数据");
                            }
                        }
                        else {
                            ArrayList<OSSUploadInfo> mOSSUploadInfoList = new ArrayList<>();
                            for(UploadShowInfo info : mShowList)
                            {
                                info.setState(2);
                                OSSUploadInfo uploadInfo = new OSSUploadInfo();
                                uploadInfo.setFilepath(info.getFilepath());
                                uploadInfo.setFiletype((info.getFiletype() == 0) ? OSSManager.OSSUploadType.imageUpload : OSSManager.OSSUploadType.videoUpload);
                                uploadInfo.setMid(info.getMid());
                                uploadInfo.setFileId(info.getId());
                                mOSSUploadInfoList.add(uploadInfo);
                            }
                            mAppService.ossUploadData(mOSSUploadInfoList, mHandler);
                        }
                    }
                }
                else{
                    T.showShort("未能找到上传数据");
                }
            }

            @Override
            public void Cancel() {
                dlg.dismiss();
            }
        });
	}

    /**
     * Re-reads the cache every 1000 ms and refreshes the adapter. It stops rescheduling once the
     * cache returns no entries, so the list empties when all uploads are gone from the cache.
     */
    private Runnable updateUI = new Runnable() {

        @Override
        public void run() {
            mShowList = mUploadUtil.getShowlist(mid, type);
            mUploadAdapter.update(mShowList);
            mUploadAdapter.notifyDataSetChanged();
            if(mShowList.isEmpty())
            {
                mHandler.removeCallbacks(updateUI);
                return;
            }
            mHandler.postDelayed(updateUI, 1000);
        }
    };

    /**
     * Created with the no-argument constructor in a field initializer, so it binds to the looper
     * of the thread that builds the activity; the polling runnable and the service's messages are
     * therefore handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String userid = XtManager.getInstance().getUserid();
            switch(msg.what)
            {
                // What 101 carries a list of finished uploads and 102 a single one. Both turn each
                // result into a ShowItem: mtype 0 with an image URL, or mtype 1 with the video URL
                // and its thumbnail as the image URL.
                case 101:   //上传成功
                    ArrayList<OSSUploadSucceedInfo> succeedInfoList = (ArrayList<OSSUploadSucceedInfo>) msg.obj;
                    ArrayList<ShowItem> showList = new ArrayList<>();
                    for(OSSUploadSucceedInfo succeedInfo : succeedInfoList) {
                        ShowItem mShowItem = new ShowItem();
                        mShowItem.setFid(succeedInfo.getObjectId());
                        if(succeedInfo.getFiletype() == OSSManager.OSSUploadType.imageUpload) {
                            mShowItem.setMtype(0);
                            mShowItem.setImgurl(succeedInfo.getUploadPath());
                        }
                        else{
                            mShowItem.setMtype(1);
                            mShowItem.setVideourl(succeedInfo.getUploadPath());
                            mShowItem.setImgurl(succeedInfo.getUploadVideoThumb());
                        }
                        showList.add(mShowItem);
                    }
                    // The cached show is removed before anything is sent to the server. Only types
                    // 3 and 0 are then submitted; any other type is just dropped from the cache.
                    mUploadUtil.deleteShow(uploadShowItem.getId());
                    if(uploadShowItem.getType() == 3) {
                        HttpImpl.getInstance(getApplicationContext()).uploadShowInfo(userid, uploadShowItem.getId(), uploadShowItem.getContent(),
                                uploadShowItem.getIsopen(), uploadShowItem.getTime(), uploadShowItem.getCity(), 3, uploadShowItem.getJobfarid(),showList,true);
                    }else if (uploadShowItem.getType() == 0) {
                        HttpImpl.getInstance(getApplicationContext()).uploadShowInfo(userid, uploadShowItem.getId(), uploadShowItem.getContent(),
                                uploadShowItem.getIsopen(), uploadShowItem.getTime(), uploadShowItem.getCity(), 0, uploadShowItem.getJobfarid(),showList,true);
                    }
                    break;
                case 102:
                    OSSUploadSucceedInfo succeedInfo = (OSSUploadSucceedInfo) msg.obj;
                    ArrayList<ShowItem> showList2 = new ArrayList<>();
                    ShowItem mShowItem = new ShowItem();
                    mShowItem.setFid(succeedInfo.getObjectId());
                    if(succeedInfo.getFiletype() == OSSManager.OSSUploadType.imageUpload) {
                        mShowItem.setMtype(0);
                        mShowItem.setImgurl(succeedInfo.getUploadPath());
                    }
                    else{
                        mShowItem.setMtype(1);
                        mShowItem.setVideourl(succeedInfo.getUploadPath());
                        mShowItem.setImgurl(succeedInfo.getUploadVideoThumb());
                    }
                    showList2.add(mShowItem);
                    mUploadUtil.deleteShow(uploadShowItem.getId());
                    if(uploadShowItem.getType() == 3) {
                        HttpImpl.getInstance(getApplicationContext()).uploadShowInfo(userid, uploadShowItem.getId(), uploadShowItem.getContent(),
                                uploadShowItem.getIsopen(), uploadShowItem.getTime(), uploadShowItem.getCity(), 3, uploadShowItem.getJobfarid(),showList2,true);
                    }else if (uploadShowItem.getType() == 0) {
                        HttpImpl.getInstance(getApplicationContext()).uploadShowInfo(userid, uploadShowItem.getId(), uploadShowItem.getContent(),
                                uploadShowItem.getIsopen(), uploadShowItem.getTime(), uploadShowItem.getCity(), 0, uploadShowItem.getJobfarid(),showList2,true);
                    }
                    break;
                // 103 and 104 both show the error text from the service, falling back to a generic
                // failure message when that text is empty.
                case 103:
                    OSSUploadErrorInfo errorInfo1 = (OSSUploadErrorInfo) msg.obj;
                    if(!TextUtils.isEmpty(errorInfo1.getErrorMsg()))
                        T.showShort(errorInfo1.getErrorMsg());
                    else
                        T.showShort("上传失败！");
                    break;
                case 104:   //上传失败
                    OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo) msg.obj;
                    if(!TextUtils.isEmpty(errorInfo.getErrorMsg()))
                        T.showShort(errorInfo.getErrorMsg());
                    else
                        T.showShort("上传失败！");
                    break;
                // 105 reloads the list at once and restarts the 1000 ms polling. Removing
                // callbacks first keeps a single refresh pending instead of stacking copies.
                case 105:
                    mShowList = mUploadUtil.getShowlist(mid, type);
                    mUploadAdapter.update(mShowList);
                    mUploadAdapter.notifyDataSetChanged();
                    if(mShowList.isEmpty())
                    {
                        mHandler.removeCallbacks(updateUI);
                    }
                    else
                    {
                        mHandler.removeCallbacks(updateUI);
                        mHandler.postDelayed(updateUI, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the back button: it finishes with RESULT_OK and an empty
        // intent, and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                return true;
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // A successful add response (code 0) is followed by a setvideoresume call with the
        // returned vid.
        if(event instanceof AddvideoresumeResponse)
        {
            AddvideoresumeResponse response = (AddvideoresumeResponse)event;
            if(response.getCode() == 0){
                String userid = XtManager.getInstance().getUserid();
                HttpImpl.getInstance(this).setvideoresume(userid, response.getVid(), true);
            }
        }
        // Failure type 105 also stops the polling runnable, while 103 only shows a message; other
        // types are ignored.
        if(event instanceof FailedEvent)
        {
            FailedEvent response = (FailedEvent)event;
            switch(response.getType())
            {
                case 103:
                    T.showShort("添加视频简历异常！");
                    break;
                case 105:
                    mHandler.removeCallbacks(updateUI);
                    T.showShort("上传失败！");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
        // Removing the runnable keeps the 1000 ms refresh from touching the adapter after the
        // activity is destroyed.
        mHandler.removeCallbacks(updateUI);
    }
}
