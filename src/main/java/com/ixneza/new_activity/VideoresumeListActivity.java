/*
 * Shows the user's video resumes in one swipe list that merges server entries (mode 0) with local
 * recordings held in an upload cache (mode 1), and lets the user record, edit, delete and pick a
 * default. Server replies arrive as events in onEventMainThread, which rebuilds the list through
 * setVideoResumeData and then updateVideoState, appending cached local items after the server
 * ones. Picking a local recording as default uploads it through the bound service, whose Handler
 * reply calls addvideoresume, and the add reply then sets the returned vid as default. The fields
 * isUploading, mode, uploadVideo and uploadVideoPath carry one upload across these callbacks, so
 * the steps must run in that order.
 */
package com.ixneza.new_activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.newadapter.ResumevideoAdapter;
import com.ixneza.network.protocol.response.AddvideoresumeResponse;
import com.ixneza.protocol.response.DeletepvResponse;
import com.ixneza.protocol.response.DeletepvlistResponse;
import com.ixneza.network.protocol.response.GetvideoresumeResponse;
import com.ixneza.protocol.response.SetvideoresumeResponse;
import com.ixneza.classes.VideoList;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.RecorderActivity;

public class VideoresumeListActivity extends BaseActivity implements View.OnClickListener,ResumevideoAdapter.EditCommentListener{
    /**
     * defaultVid is the cid of the last rebuilt response and is passed to the adapter with every
     * refresh; vid is the id of the row last tapped in editItemClick and is used to flag a failed
     * upload.
     */
    private String defaultVid,vid;
    private VideoList currentVideo;
    private EditText editTxt;
    private PullToRefreshSwipListView mPullListView;
    private SwipeMenuListView mListView;
    private ResumevideoAdapter mAdapter;
    private LoadingView loadingView;
    /**
     * Backing list for the adapter; positions from the swipe menu and adapter callbacks index
     * straight into it, so each change to it is followed by mAdapter.updataList.
     */
    private List<VideoList> list = new ArrayList<VideoList>();
    private String userid;
    private Dialog dialog;
    private VideoList uploadVideo;
    private String uploadVideoPath;
    /**
     * Copy of the chosen item's mode, set in the default confirmation before any request, and read
     * later by the AddvideoresumeResponse branch.
     */
    private int mode = 0;
    /**
     * True from the start of an upload until an add reply, a FailedEvent or an upload error
     * message; while set, leaving asks for confirmation and a new default cannot be chosen.
     */
    private boolean isUploading = false;
    private UploadCacheUtil mUploadUtil;
    private int videoSize = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_work_history_list);
        // The cache helper is set before initView and getData because the first rebuild in
        // updateVideoState queries it.
        mUploadUtil = UploadCacheUtil.getInstance(this);
        userid = XtManager.getInstance().getUserid();
        initView();
        getData();
    }
    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText("视频简历");

        loadingView = (LoadingView)findViewById(R.id.loadingView);
        ((TextView)findViewById(R.id.tiptext)).setText("左滑可删除视频简历");
        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mJoblistview);
        mListView = mPullListView.getRefreshableView();
        // Paging and pull refresh are all disabled; the whole list is replaced on each fetch.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        View footerview = LayoutInflater.from(this).inflate(R.layout.n_addwork_layout, null);
        Button addmoreBtn = (Button) footerview.findViewById(R.id.addmoreBtn);
        addmoreBtn.setText("添加视频简历");
        // The footer holds the add button and is passed as not selectable, so tapping the row
        // itself does nothing.
        mListView.addFooterView(footerview, null, false);

        mAdapter = new ResumevideoAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setEditClickListener(this);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete action; any other view type gets an
                // empty swipe menu.
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                        deleteItem.setBackground(R.color.main_background_gray);
                        deleteItem.setIcon(getResources()
                                .getDrawable(R.drawable.ic_swipe_delete));
                        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        menu.addMenuItem(deleteItem);
                        break;
                    default:
                        break;
                }

            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, final int index) {
                final VideoList item = (VideoList) list.get(position);

                showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Server entries are deleted remotely and the list is rebuilt when
                        // DeletepvResponse arrives; local recordings are dropped at once from the
                        // list, from the cache under type 10, and from disk as thumbnail and video
                        // file.
                        int mode = list.get(position).getMode();
                        if(mode == 0){
                            createDialog();
                            userid = XtManager.getInstance().getUserid();
                            HttpImpl.getInstance(getApplicationContext()).deletepv(userid, item.getId(),true);
                        } else {
                            list.remove(item);
                            mAdapter.updataList(list,defaultVid);
                            mUploadUtil.deleteShowInfo(item.getId(),10);
                            CommonUtil.deletefile(item.getVideoimg());
                            CommonUtil.deletefile(item.getVideourl());
                        }

                    }
                });

            }
        });
        addmoreBtn.setOnClickListener(this);
    }
    private void getData() {
        // The service is bound here so mService is ready for a later upload; a response already
        // held by XtManager is drawn at once, and no fetch is started here.
        bindService();
        GetvideoresumeResponse response =XtManager.getInstance().getVideoResume();
        if(response != null){
            setVideoResumeData(response);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 捕捉返回事件按钮
        // Back is routed through backtoActivity so a running upload asks before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backtoActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.backButton:
                hideKeyBoard(view);
                backtoActivity();
                break;
            case R.id.addmoreBtn:
                Intent mIntent = new Intent(getApplicationContext(),RecorderActivity.class);
                mIntent.putExtra("type",0);
                // Request code 5 is the one onActivityResult handles to add the new recording.
                startActivityForResult(mIntent, 5);
                break;
        }
    }
    private void backtoActivity(){
        if(isUploading){
            // Confirming here finishes without setResult, so the caller gets no RESULT_OK while an
            // upload is running.
            final QuitDialog dig = new QuitDialog();
            dig.show(this, "有信息正在保存，是否退出?",new QuitDialog.ResultLIstener() {

                @Override
                public void OK() {
                    finish();
                }

                @Override
                public void Cancel() {
                    dig.dismiss();
                }
            });
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Each event type is tested with its own if, so one object is checked against every
        // branch.
        if(event instanceof GetvideoresumeResponse){
            hideProgressDialog();
            GetvideoresumeResponse response = (GetvideoresumeResponse) event;
            if(response.getCode() == 0){
                setVideoResumeData(response);
            }
        }
        if(event instanceof DeletepvResponse) {
            final DeletepvResponse response = (DeletepvResponse) event;
            if (response.getCode() == 0) {
                T.showShort("删除视频成功！");
                // The list is emptied and two fetches are sent; the visible rows are rebuilt only
                // when the GetvideoresumeResponse arrives.
                list.clear();
                HttpImpl.getInstance(this).getvideoresume(userid, true);
                HttpImpl.getInstance(this).showResumeInfo(userid, userid,true);

            } else {
                hideProgressDialog();
                T.showShort("删除视频失败！");
            }
        }
        if(event instanceof AddvideoresumeResponse){
            hideProgressDialog();
            // The flag is read before it is cleared because the branch below needs to know whether
            // this add followed an upload.
            boolean fromUpload = isUploading;
            isUploading = false;
            AddvideoresumeResponse response = (AddvideoresumeResponse)event;
            if(response.getCode() == 0){
                // The mode field holds the mode of the entry last confirmed as default. When that
                // entry was a local recording and an upload was running, this add came from its
                // finished upload, so the returned vid is now made the default. Otherwise the add
                // was a content edit and the list is simply fetched again.
                if(mode == 0 || !fromUpload){
                    createDialog();
                    HttpImpl.getInstance(this).getvideoresume(userid, true);
                    if(mode == 0 && !TextUtils.isEmpty(uploadVideoPath)){
                        CommonUtil.deleteFile(uploadVideoPath);
                    }
                } else{
                    mUploadUtil.deleteShowInfo(uploadVideo.getId(),10);
                    // The default is set with the vid the server returned in the add reply, not
                    // the local guid the item was created with.
                    HttpImpl.getInstance(getApplicationContext()).setvideoresume(userid, response.getVid(),true);
                }
            } else{
                T.showShort("添加视频简历失败！");
            }

        }
        if(event instanceof SetvideoresumeResponse){
            hideProgressDialog();
            SetvideoresumeResponse response = (SetvideoresumeResponse)event;
            if(response.getCode() == 0){
                T.showShort("设置视频简历成功！");
                createDialog();
                HttpImpl.getInstance(this).getvideoresume(userid, true);
                // After a new default, both the video list and the resume info are fetched again,
                // and the progress dialog stays up until the list reply hides it.
                HttpImpl.getInstance(this).showResumeInfo(userid, userid,true);
            } else{
                T.showShort("设置视频简历失败！");
            }

        }
        if(event instanceof DeletepvlistResponse){
            hideProgressDialog();
            DeletepvlistResponse response = (DeletepvlistResponse)event;
            if(response.getCode() == 0){
                T.showShort("删除视频简历成功！");
                HttpImpl.getInstance(this).getvideoresume(userid,true);
                HttpImpl.getInstance(this).showResumeInfo(userid, userid,true);

            } else{
                T.showShort("删除视频简历失败！");
            }
        }
        if(event instanceof FailedEvent){
            hideProgressDialog();
            isUploading = false;
            // The type code names the failed request, and any failure clears isUploading whatever
            // its type.
            int type = ((FailedEvent)event).getType();
            switch(type){
                case 54:
                    T.showShort("删除视频异常！");
                    break;
                case 102:
                    T.showShort("获取视频简历异常！");
                    break;
                case 103:
                    T.showShort("添加视频简历异常！");
                    break;
                case 104:
                    T.showShort("设置视频简历异常！");
                    break;
                case 105:
                    // A failed upload request appends the cached local items to the list again and
                    // refreshes the adapter before the toast.
                    updateVideoState();
                    T.showShort("上传视频简历异常！");
                    break;
                case 106:
                    T.showShort("删除视频异常！");
                    break;
            }
        }

    }
    private void showEditDialog(final VideoList item){
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_layout,null);

        // The dialog fills the width and, as set below, takes half the screen height, centred.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHight = dm.heightPixels;
        wl.width = WindowManager.LayoutParams.FILL_PARENT;
        // For example a 1920 pixel tall display gives a 960 pixel dialog.
        wl.height = screenHight/2;
        window.setGravity(Gravity.CENTER);
        // The size and gravity are applied after show, when the window exists on screen.
        window.setAttributes(wl);
        editTxt = (EditText)view.findViewById(R.id.editText);
        // The input is capped at 20 characters, matching the hint text.
        InputFilter[] filters = { new InputFilter.LengthFilter(20) };
        editTxt.setFilters(filters);
        editTxt.setHint("请输入视频简介，不超过20字");
        if(!TextUtils.isEmpty(item.getContent())){
            editTxt.setText(item.getContent());
            editTxt.setSelection(item.getContent().length());
        }
        Button mOkButton = (Button) view.findViewById(R.id.okButton);
        Button mCancelBtn = (Button) view.findViewById(R.id.cancleButton);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                final String newContent = editTxt.getText().toString();
                // Nothing is sent when the text is unchanged; a local item is updated in the cache
                // and redrawn at once, while a server item is re-added with its id, image and url
                // so the reply leads to a fresh fetch.
                if(!item.getContent().equals(newContent)){
                    if(item.getMode() == 1){
                        mUploadUtil.updateContent(item.getId(), 1, newContent);
                        item.setContent(newContent);
                        mAdapter.updataList(list, defaultVid);
                    } else{
                        createDialog();
                        HttpImpl.getInstance(getApplicationContext()).addvideoresume(userid,item.getId(), newContent,item.getVideoimg(),item.getVideourl(),true);
                    }
                }

            }
        });


        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }
    private void uploadVideoResume(VideoList item){
        uploadVideo = item;
        uploadVideoPath = item.getVideourl();
        // Nothing happens when the file is missing; then isUploading stays false and no dialog is
        // shown.
        if(CommonUtil.existFile(uploadVideoPath)){
            isUploading = true;
            createDialog();

            OSSUploadInfo uploadInfo = new OSSUploadInfo();
            uploadInfo.setFiletype(OSSManager.OSSUploadType.videoUpload);
            uploadInfo.setFilepath(uploadVideoPath);
            uploadInfo.setFileId(item.getId());
            // The service posts its result to mHandler; the progress dialog opened above stays
            // until that reply or a later event hides it.
            mService.ossUploadData(uploadInfo,mHandler);

        }
    }

    // 102: OSS upload succeeded, 104: OSS upload failed
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The upload finished. The cache row is dropped once the server adds the remote
                // copy, so the next rebuild shows the entry only as a server item. isUploading
                // stays true until AddvideoresumeResponse or FailedEvent clears it.
                case 102:
                    OSSUploadSucceedInfo succeedInfo = (OSSUploadSucceedInfo)msg.obj;
                    // The add uses the uploaded thumbnail and remote path from the success info
                    // together with the id and text of the item being uploaded.
                    HttpImpl.getInstance(getApplicationContext()).addvideoresume(userid, uploadVideo.getId(), uploadVideo.getContent(),
                            succeedInfo.getUploadVideoThumb(), succeedInfo.getUploadPath(), true);
                    break;
                case 104:
                    hideProgressDialog();
                    isUploading = false;
                    OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo)msg.obj;
                    if(!TextUtils.isEmpty(errorInfo.getErrorMsg())){
                        T.showShort(errorInfo.getErrorMsg());
                    } else
                        T.showShort("上传视频失败");
                    // Every row whose id equals vid gets state -1, which the adapter draws after
                    // the refresh below.
                    for(int i = 0;i < list.size();i++){
                        if(list.get(i).getId().equals(vid))
                            list.get(i).setState(-1);
                    }

                    mAdapter.updataList(list, defaultVid);
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
    }

    @Override
    public void editItemClick(int operation, final int position) {
        final VideoList item = list.get(position);
        vid = item.getId();
        switch(operation){
            case 0:
                showEditDialog(item);
                break;
            case 1:
                if(isUploading){
                    T.showShort("有视频正在上传，请稍等片刻");
                    break;
                }
                if(!item.getId().equals(defaultVid)){
                    final QuitDialog dialog = new QuitDialog();
                    dialog.show(this, "确认设置为默认视频吗？",new QuitDialog.ResultLIstener() {
                        @Override
                        public void OK() {
                            // The mode is stored before branching so the add reply can tell
                            // whether it finished a local upload.
                            mode = item.getMode();
                            if(item.getMode() == 1){
                                currentVideo = item;
                                // A local recording must be uploaded first; a server entry is set
                                // as default straight away.
                                uploadVideoResume(item);
                            } else
                                HttpImpl.getInstance(getApplicationContext()).setvideoresume(userid,vid,true);
                        }
                        @Override
                        public void Cancel() {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Writes one cache row of type 10 for a local recording, with file size from the video file or
     * 0 when it is missing, state 0 and no bytes done.
     */
    private void saveVideoInfo(VideoList item){
        long videoSize = 0;
        File file = new File(item.getVideourl());
        if(file.exists()){
            videoSize = file.length();
        }
        UploadShowInfo info = new UploadShowInfo();
        info.setType(10);
        info.setMid(userid);
        info.setId(item.getId());
        info.setFiletype(1);
        info.setFilepath(item.getVideourl());
        info.setFilesize(videoSize);
        info.setThumbpath(item.getVideoimg());
        info.setContent(item.getContent());
        info.setCompletesize(0);
        info.setState(0);
        // The row is saved only when the cache does not already hold it, so repeated calls keep a
        // single entry.
        if(!mUploadUtil.isShowItemExist(info))
            mUploadUtil.saveUploadInfo(info);
    }

    /**
     * Rebuild order is clear, server items, then cached local items, so local rows always follow
     * the server ones.
     */
    void setVideoResumeData(GetvideoresumeResponse response){
        list.clear();
        defaultVid = response.getCid();
        if(response.getList() != null){
            List<VideoList> mList = response.getList();
            for(VideoList item : mList){
                list.add(item);
            }
        }
        updateVideoState();


    }
    private void updateVideoState(){
        // Cached local recordings of type 10 for this user are turned into mode 1 rows that are
        // never the default.
        List<UploadShowInfo> localList = mUploadUtil.getShowlist(userid, 10);
        L.i("Videoresume", " localList size = "+localList.size());
        mUploadUtil.getFailList(10, -1);
        if(localList.size() > 0){
            for(UploadShowInfo item : localList){
                VideoList video = new VideoList();
                video.setMode(1);
                video.setContent(item.getContent());
                video.setIsdefault(0);
                video.setVideoimg(item.getThumbpath());
                video.setState(item.getState());
                video.setId(item.getId());
                video.setVideourl(item.getFilepath());

                list.add(video);
            }
        }
        // The count covers server and local rows together after the merge.
        videoSize = list.size();
        mAdapter.updataList(list, defaultVid);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with data is used; the recorded path defaults to an empty
        // string when absent.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case 5:
                    if(bundle != null){
                        final String mVideopath = bundle.getString("path","");
                        // A new recording is kept only if its file exists, getting a fresh guid,
                        // empty text and the edit flag.
                        if(CommonUtil.existFile(mVideopath)){
                            String guid = UUIDGenerator.getUUID();
                            String thumbPath = CommonUtil.getThumbPath(this,mVideopath);
                            L.i("Videoresume"," mVideopath = "+mVideopath+", thumbPath = "+thumbPath);
                            VideoList item = new VideoList();
                            item.setMode(1);
                            item.setId(guid);
                            item.setIsedit(true);
                            item.setContent("");
                            item.setVideourl(mVideopath);
                            item.setVideoimg(thumbPath);
                            list.add(item);
                            // The item is shown and cached at once but not uploaded; upload
                            // happens only when it is picked as default.
                            saveVideoInfo(item);
                            mAdapter.updataList(list, defaultVid);
                        }

                    }
                    break;

            }
        }
    }
}
