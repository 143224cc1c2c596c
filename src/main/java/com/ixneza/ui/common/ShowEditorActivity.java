/*
 * Lets the user write a post of text plus local pictures or a single recorded video, then passes
 * the finished item on in an intent. Grid taps and an action sheet start the camera, a photo
 * picker or video recording. onActivityResult merges each result into mDataList and rebuilds the
 * grid adapter. On send, when the first item is a picture, its paths go to a compression service,
 * and that service's broadcast, caught by CompressingReciver, swaps in the compressed paths before
 * handler() builds the intent. Otherwise handler() runs at once. initData registers the receiver
 * and binds the service; onDestroy releases both.
 */
package com.ixneza.ui.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.ImgList;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.ImgCompressor.CompressServiceParam;
import com.ixneza.util.ImgCompressor.LGImgCompressor;
import com.ixneza.util.ImgCompressor.LGImgCompressorService;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShowEditorActivity extends EditBaseActivity  implements View.OnClickListener, MyGridAdapter.GridDeleteListener
{
    /**
     * Receives the compression start and finish broadcasts; kept in a field so onDestroy can
     * unregister the same instance.
     */
    private CompressingReciver reciver;
    /**
     * Set when the start broadcast arrives and subtracted on the finish broadcast to log the total
     * compression time.
     */
    private long serviceStartTime;
    private MyGridView mGridView;
    private EditText contentEdit;
    private TextView title;
    private RelativeLayout backButton;
    /**
     * Created lazily on the first camera use and kept, because onActivityResult later reads the
     * photo path it prepared for that capture.
     */
    private ImageCaptureManager captureManager;
    private static final int PHOTO_REQUEST_CAMERA = 1;
    /**
     * Request code for the gallery picker opened from the action sheet; that result carries the
     * whole selection under "select_result".
     */
    private final static int REQUEST_CAMERA_CODE = 11;
    private final static int REQUEST_PREVIEW_CODE = 22;
    private final static int REQUEST_VIDEO_CODE = 33;

    private MyGridAdapter mGridAdapter;
    /**
     * Read from the launch extras; only the value 3 makes handler() target NewMainActivity.
     */
    private int code;
    private String userid,jobfairid;
    private String mid;//动态ID
    private String guid;//文件ID

    /**
     * The most recent video upload record built in onActivityResult; the same object is also
     * appended to videoList.
     */
    UploadShowInfo info;

    private String time;//动态更新时间
    /**
     * Derived from pubtype in initView: 7 gives 0 and 8 gives 3. Any other pubtype leaves it at 0.
     * It is copied into the published item and into each video record.
     */
    public int showType;
    private String TAG = ShowEditorActivity.class.getSimpleName();

    private ArrayList<UploadShowInfo> videoList = new ArrayList<UploadShowInfo>();
    /**
     * The ordered media items behind the grid. Mode 1 marks a local file and mode 0 a remote one;
     * type 0 is a picture and type 1 a video.
     */
    private ArrayList<ImgList> mDataList = new ArrayList<>();
    private String showContent = "";
    /**
     * Never changed here, so it stays 0. handler() copies it into the item and maps 0 to "add"
     * true and 1 to "add" false.
     */
    private int isopen = 0;

    /**
     * Taken from the "type" extra; selects the title text and showType in initView.
     */
    public int pubtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The toggle is reset only on a fresh start; layout, data and the receiver are set up on
        // every creation, also when the activity is rebuilt from saved state.
        if (savedInstanceState == null)
        {
            PreferenceUtils.setPrefBoolean(this, "open_status", true);
        }
        setContentView(R.layout.activity_show_editor);
        // Must run before initView, because initView's switch reads the pubtype that initData
        // loads from the extras.
        initData();
        initView();
    }


    private void initData()
    {
        // Paired with unbindService in onDestroy.
        bindService();

        Bundle bundle = getIntent().getExtras();
        // Without extras, code and pubtype stay 0 and jobfairid stays null, so the item later
        // carries a null job fair id.
        if (bundle != null)
        {
            code = bundle.getInt("code", 0);
            pubtype = bundle.getInt("type",0);
            jobfairid = bundle.getString("jobfairid","");
        }
        // Read again at send time, so a later change to the current user is still picked up.
        userid = XtManager.getInstance().getUserid();

        reciver=new CompressingReciver();
        // The action string must match what the compression service broadcasts; onReceive reads
        // its flag and result extras under the same prefix.
        IntentFilter intentFilter = new IntentFilter("gui.com.lgimagecompressor.message.broadcast");
        // From TIRAMISU on, the receiver is registered as not exported, so it only takes
        // broadcasts from this app; older versions use the call without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(reciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(reciver, intentFilter);
        }
    }

    private void initView()
    {
        contentEdit = (EditText) findViewById(R.id.showContent);
        contentEdit.setGravity(Gravity.LEFT | Gravity.TOP);
        title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        findViewById(R.id.send).setOnClickListener(this);

        // The switch has no default branch: any pubtype other than 7 or 8 leaves the title as the
        // layout set it and showType at 0.
        switch (pubtype){
            case 7:
                showType = 0;
                title.setText("企业动态");
                break;
            case 8:
                showType = 3;
                title.setText("发布资讯");
                break;
        }

        mGridView = (MyGridView) findViewById(R.id.noScrollgridview);
        // A transparent selector removes the default highlight drawn over tapped grid cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridAdapter = new MyGridAdapter(this, MyGridAdapter.ShowModeType.EDIT_MODE);
        mGridAdapter.setDeleteLinstener(this);
        mGridView.setAdapter(mGridAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A tap at position mDataList.size(), one past the last item, opens the action
                // sheet for adding media. Lower positions address a real item.
                if (position == mDataList.size())
                {
                    showPhotoDialog();
                }
                else
                {
                    ImgList imageItem = mDataList.get(position);
                    // Only local items react to a tap; a tap on a remote item (mode 0) does
                    // nothing.
                    if (imageItem.getMode() == 1)//本地资源
                    {
                        Intent intent = new Intent();
                        if (imageItem.getType() == 0)
                        {
                            // Previews start at the tapped position over the list from
                            // getShowImagePath. For a list of local items only, that list keeps
                            // the same order, so the index matches.
                            PhotoPreviewIntent i = new PhotoPreviewIntent(ShowEditorActivity.this);
                            i.setCurrentItem(position);
                            i.setPhotoPaths(getShowImagePath(mDataList));
                            i.setIsShowDelete(false);
                            startActivityForResult(i, 99);
                        }
                        else
                        {
                            intent.setClass(ShowEditorActivity.this, VideoActivity.class);
                            intent.putExtra("url", imageItem.getLocalpath());
                            intent.putExtra("videotrack", imageItem.getVideotrack());
                            startActivity(intent);
                        }

                    }
                }
            }
        });


    }


    /**
     * Builds the preview path list in mDataList order. A remote item adds its url only if it is a
     * picture; a local item adds its localpath whatever its type. Example: [remote picture "A",
     * remote video, local picture "/p"] gives ["A", "/p"].
     */
    private ArrayList<String> getShowImagePath(ArrayList<ImgList> imgLists)
    {
        ArrayList<String> pathLists = new ArrayList<>(imgLists.size());

        for (ImgList img : imgLists)
        {
            if (img.getMode() == 0)
            {
                if (img.getType() == 0)
                {
                    pathLists.add(img.getUrl());
                }
            }
            else if (img.getMode() == 1)
            {
                pathLists.add(img.getLocalpath());
            }
        }

        return pathLists;
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public void showPhotoDialog()
    {

        // The camera and gallery entries are always offered; the video entry is appended below
        // only while nothing is attached.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            @Override
                            public void onClick(int which)
                            {
                                try
                                {
                                    if (captureManager == null)
                                    {
                                        captureManager = new ImageCaptureManager(ShowEditorActivity.this);
                                    }
                                    // Preparing the capture can throw IOException; that case shows
                                    // the no-camera toast instead of launching.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                                }
                                catch (IOException e)
                                {
                                    Toast.makeText(ShowEditorActivity.this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
                        {
                            @Override
                            public void onClick(int which)
                            {


                                // The current local paths are passed as the preselection, so the
                                // picker shows them checked. It returns the full new selection,
                                // which loadAdpater treats as the replacement list. It allows at
                                // most 6.
                                ArrayList<String> imagePaths = new ArrayList<>();
                                for (ImgList item : mDataList)
                                {
                                    imagePaths.add(item.getLocalpath());
                                }
                                PhotoPickerIntent intent = new PhotoPickerIntent(ShowEditorActivity.this);
                                intent.setSelectModel(SelectModel.MULTI);
                                intent.setShowCarema(false); // 是否显示拍照， 默认false
                                intent.setMaxTotal(6); // 最多选择照片数量，默认为6
                                intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                                startActivityForResult(intent, REQUEST_CAMERA_CODE);
                            }
                        });

        // The video option appears only for an empty list, so a video is never added to pictures
        // picked through this dialog.
        if (mDataList.size() == 0)
        {
            dialog.addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener()
            {
                @Override
                public void onClick(int which)
                {
                    // Recording goes through the base class helper; its result returns under
                    // REQUEST_VIDEO_CODE and is handled in onActivityResult.
                    startRecordVideo(ShowEditorActivity.this, 0, REQUEST_VIDEO_CODE);
                }
            });
        }
        dialog.show();

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.backButton://返回键
                // The keyboard is hidden first so it does not stay over the confirmation dialog.
                hideKeyBoard(v);
                warningDialog();
                break;
            case R.id.send://发布
                userid = XtManager.getInstance().getUserid();
                // Publishing continues only when checkEnterpriseInfo returns true; otherwise the
                // tap does nothing here.
                if (checkEnterpriseInfo()){
                    publishMyShow();
                }
                break;


        }
    }

    /**
     * The back button and the hardware back key both use this. Trimmed empty text with no media
     * closes at once; anything else asks before discarding.
     */
    private void warningDialog()
    {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content) && mDataList.size() <= 0)
        {
            finish();
        }
        else
        {
            final QuitDialog quitDialog = new QuitDialog();
            quitDialog.setHideCancelBtn(false);
            quitDialog.show(this, "确定不保存信息就退出么？", new QuitDialog.ResultLIstener()
            {
                @Override
                public void OK()
                {
                    quitDialog.dismiss();
                    finish();
                }

                @Override
                public void Cancel()
                {
                    quitDialog.dismiss();
                }
            });
        }
    }



    private void publishMyShow()
    {
        showContent = contentEdit.getText().toString().trim();
        // Text alone or media alone is enough to publish; only both empty is rejected.
        if (TextUtils.isEmpty(showContent) && mDataList.isEmpty())
        {
            T.showShort(this, "发表内容不能为空！");
        }
        else
        {
            // time and mid are set before compression starts, because handler() may run later from
            // the broadcast and still needs them.
            time = CommonUtil.getCurrentDateTime();
            mid = UUIDGenerator.getUUID();

            //第一项是图片时先压缩，压缩完成后再调handler
            if (mDataList.size()>0 && mDataList.get(0).getType()==0){
                compressImgList();
            }else{
                handler();
            }
        }

    }

    /**
     * Builds the post from the fields, adds the cached user's picture, name and position, and
     * starts the next screen. If no cached user info exists, it only shows a toast and the editor
     * stays open.
     */
    private void handler(){
        GetShowListItem item = new GetShowListItem();
        item.setContent(showContent);
        item.setIsopen(isopen);
        item.setTime(time);

        item.setId(mid);
        item.setImglist(mDataList);
        item.setType(showType);
        item.setJobfarid(jobfairid);
        if (mDataList.size() > 0)
        {
            // Upload state 2 is set only when media is attached; text-only posts keep the item's
            // default.
            item.setUploadState(2);
        }
        item.setUserid(userid);
        GetUserInfoResponse userinfo = DataCacheHelper.getUserInfo();
        if (userinfo == null)
        {
            T.showShort("个人信息加载失败,请检查网络，并重新登录");
        }
        else
        {
            item.setImgurl(userinfo.getImgurl());
            item.setName(userinfo.getName());
            item.setPosition(userinfo.getPosition());
            Intent intent = new Intent();
            // Only code 3 names a target class, NewMainActivity, and adds type 3.
            if (code == 3)
            {
                intent.putExtra("type", 3);
                intent.setClass(this, NewMainActivity.class);
            }
            // CLEAR_TOP removes activities above an existing instance of the target in the task,
            // so it comes to the front instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle bundle = new Bundle();
            // If isopen were neither 0 nor 1, no "add" key would be written.
            if (isopen == 0)
            {
                bundle.putBoolean("add", true);
            }
            else if (isopen == 1)
            {
                bundle.putBoolean("add", false);
            }
            // The item goes in as a Serializable, so its image list travels inside the extras as
            // well.
            bundle.putSerializable("showitem", item);
            bundle.putInt("showtype",showType);
            bundle.putString("jobfairid",jobfairid);
            intent.putExtras(bundle);
            startActivity(intent);
            hideProgressDialog();
            finish();
        }
    }

    @Override
    public void onEventMainThread(Object event)
    {
        super.onEventMainThread(event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();


        // Undoes bindService from initData; the receiver is non-null once initData ran, and
        // unregistering it here matches the registration there.
        unbindService();

        if (reciver != null)
        {
            unregisterReceiver(reciver);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        super.onActivityResult(requestCode, responseCode, intent);
        // Any result other than RESULT_OK, including a cancelled pick or capture, is ignored.
        if (responseCode == Activity.RESULT_OK)
        {
            ArrayList<String> pathList;
            switch (requestCode)
            {
                case PHOTO_REQUEST_CAMERA://相机
                    // The path was prepared by dispatchTakePictureIntent before the camera
                    // launched. galleryAddPic then makes the new photo visible in the media
                    // gallery.
                    if (captureManager.getCurrentPhotoPath() != null)
                    {
                        captureManager.galleryAddPic();
                        ImgList item = new ImgList();
                        item.setMode(1);
                        item.setType(0);
                        item.setLocalpath(captureManager.getCurrentPhotoPath());
                        mDataList.add(item);
                        // A fresh adapter is built rather than the old one notified, so the delete
                        // listener must be set again before updateList hands it the current list.
                        // The same pattern repeats after every change.
                        mGridAdapter = null;
                        mGridAdapter = new MyGridAdapter(this, MyGridAdapter.ShowModeType.EDIT_MODE);
                        mGridAdapter.setDeleteLinstener(this);
                        mGridView.setAdapter(mGridAdapter);
                        mGridAdapter.updateList(mDataList);
                    }
                    break;
                case 83:
                    // Results under request code 83 carry their paths in "drrlist"; like the
                    // picker, the list replaces the current items through loadAdpater.
                    pathList = intent.getStringArrayListExtra("drrlist");
                    loadAdpater(pathList);
                    break;
                case REQUEST_CAMERA_CODE://相册选择
                    pathList = intent.getStringArrayListExtra("select_result");
                    loadAdpater(pathList);
                    break;
                case REQUEST_PREVIEW_CODE://图片预览结果页
                    pathList = intent.getStringArrayListExtra("select_result");
                    loadAdpater(pathList);
                    break;
                case REQUEST_VIDEO_CODE:
                    // A video is added only if a "path" extra names an existing file and fewer
                    // than 6 items are attached; otherwise the result is dropped silently.
                    if (intent != null)
                    {
                        Bundle bundle = intent.getExtras();
                        if (bundle != null)
                        {
                            String mVideopath = bundle.getString("path", "");

                            if (CommonUtil.existFile(mVideopath))
                            {
                                // One new id per video is shared by the upload record and its grid
                                // item, which links the two.
                                guid = UUIDGenerator.getUUID();
                                String thumbPath = CommonUtil.getThumbPath(this, mVideopath);
                                L.i(TAG, " mVideopath = " + mVideopath + ", thumbPath = " + thumbPath);
                                if (mDataList.size() < 6)
                                {
                                    // The size stays 0 if the file disappears between the
                                    // existence check and this read.
                                    long videoSize = 0;
                                    File file = new File(mVideopath);
                                    if (file.exists())
                                    {
                                        videoSize = file.length();
                                    }
                                    info = new UploadShowInfo();
                                    info.setType(showType);
                                    info.setMid(userid);
                                    info.setId(guid);
                                    info.setFiletype(1);
                                    info.setFilepath(mVideopath);
                                    info.setFilesize(videoSize);
                                    info.setThumbpath(thumbPath);
                                    // A new record starts with 0 bytes sent and state 0.
                                    info.setCompletesize(0);
                                    info.setState(0);
                                    videoList.add(info);
                                    ImgList image = new ImgList();
                                    image.setMode(1);
                                    image.setType(1);
                                    image.setId(info.getId());
                                    image.setVideothumb(thumbPath);
                                    image.setLocalpath(mVideopath);
                                    mDataList.add(image);
                                    mGridAdapter = null;
                                    mGridAdapter = new MyGridAdapter(this, MyGridAdapter.ShowModeType.EDIT_MODE);
                                    mGridAdapter.setDeleteLinstener(this);
                                    mGridView.setAdapter(mGridAdapter);
                                    mGridAdapter.updateList(mDataList);
                                }

                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilds mDataList in pathList order. A path equal to an old item's url or localpath keeps
     * that item with its mode, type and ids; a new path becomes a local picture; old items missing
     * from pathList are dropped. Example: [X "/a", Y "/b"] with ["/b", "/c"] becomes [Y, new
     * "/c"].
     */
    private void loadAdpater(ArrayList<String> pathList)
    {

        // A copy is needed because mDataList is cleared before the paths are matched against the
        // old items.
        ArrayList<ImgList> tempList = new ArrayList<>();
        for (ImgList item : mDataList)
        {
            tempList.add(item);
        }
        mDataList.clear();
        for (String path : pathList)
        {
            boolean isContinue = false;
            for (ImgList item : tempList)
            {
                // A path that appears twice matches the same old item both times, so that item is
                // added twice.
                if (path.equals(item.getUrl()) || path.equals(item.getLocalpath())){
                    mDataList.add(item);
                    isContinue = true;
                    break;
                }
            }
            if (isContinue)
            {
                continue;
            }

            ImgList item = new ImgList();
            item.setMode(1);
            item.setType(0);
            item.setLocalpath(path);
            mDataList.add(item);

        }

        mGridAdapter = null;
        mGridAdapter = new MyGridAdapter(this, MyGridAdapter.ShowModeType.EDIT_MODE);
        mGridAdapter.setDeleteLinstener(this);
        mGridView.setAdapter(mGridAdapter);
        mGridAdapter.updateList(mDataList);
    }

    @Override
    protected void onStop()
    {
        super.onStop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed here, so leaving always goes through warningDialog's empty
        // check or confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            warningDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void GridDeleteItem(int position)
    {
        // Ignores taps for positions outside the list or on null entries, which could come from a
        // stale grid.
        if (position < 0 || mDataList == null || mDataList.size() <= position || mDataList.get(position) == null) return;
        final ImgList imageItem = mDataList.get(position);
        String s = imageItem.getType() == 0 ? "确认删除该图片？" : "确认删除该视频？";
        final QuitDialog dialog = new QuitDialog();
        dialog.show(this, s, new QuitDialog.ResultLIstener()
        {
            @Override
            public void OK()
            {
                dialog.dismiss();
                // For a local video only its thumbnail is deleted, not the video file itself. A
                // picture is the user's own photo, so it and remote items are just dropped from
                // the list.
                if (imageItem.getMode() == 1)
                {
                    if (imageItem.getType() == 1)
                    {
                        ClearUtil.delFile(imageItem.getVideothumb());
                    }

                }
                // The item is removed by object, not by index, so the right entry is removed even
                // if the list changed while the dialog was open.
                mDataList.remove(imageItem);
                mGridAdapter = null;
                mGridAdapter = new MyGridAdapter(ShowEditorActivity.this, MyGridAdapter.ShowModeType.EDIT_MODE);
                mGridAdapter.setDeleteLinstener(ShowEditorActivity.this);
                mGridView.setAdapter(mGridAdapter);
                mGridAdapter.updateList(mDataList);
            }

            @Override
            public void Cancel()
            {
                dialog.dismiss();
            }
        });
    }



    /**
     * Queues one task for each item with a non-empty local path, picture or video alike, with
     * output bounds 600 by 800 and a maximum size of 800 as the library defines it. Remote items
     * without a local path are skipped.
     */
    private void compressImgList(){

        ArrayList<CompressServiceParam> tasks=new ArrayList<CompressServiceParam>();
        for (ImgList item: mDataList){
            if (!TextUtils.isEmpty(item.getLocalpath())){
                CompressServiceParam param=new CompressServiceParam();
                param.setOutHeight(800);
                param.setOutWidth(600);
                param.setMaxFileSize(800);
                param.setSrcImagePath(item.getLocalpath());
                tasks.add(param);
            }
        }
        Log.d(TAG,tasks.size()+"compresse begain");
        // Logs the size of each source file before compression for comparison with the results.
        for(CompressServiceParam result:tasks){
            File file1=new File(result.getSrcImagePath());
            Log.d(TAG,"size1 = "+file1.length());
        }
        // The service takes the task list as a parcelable extra; it reports progress only through
        // broadcasts to CompressingReciver, not by returning.
        Intent intent =new Intent(this, LGImgCompressorService.class);
        intent.putParcelableArrayListExtra("gui.com.lgimagecompressor.extra.PARAM",tasks);
        startService(intent);

    }



    /**
     * Flag 0 marks the start: it records the time and shows a progress dialog. Flag 1 marks the
     * end: it applies the results and publishes. A missing flag reads as -1 and does nothing.
     */
    private class CompressingReciver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.d(TAG,"onReceive:"+ Thread.currentThread().getId());
            int flag=intent.getIntExtra("gui.com.lgimagecompressor.message.flag",-1);
            Log.d(TAG," flag:"+flag);

            if (flag==0)
            {
                L.d(TAG, "onCompressServiceStart");
                serviceStartTime=System.currentTimeMillis();
                showDialog("正在压缩图片");
            }
            else if (flag==1)
            {
                // The result extra is cast to the library's result list without a check; its size
                // is logged with the elapsed time.
                ArrayList<LGImgCompressor.CompressResult> compressResults = (ArrayList<LGImgCompressor.CompressResult>) intent.getSerializableExtra("gui.com.lgimagecompressor.message.result");

                Log.d(TAG,compressResults.size()+"compressed done");
                long time=System.currentTimeMillis()-serviceStartTime;
                Log.d(TAG,"compress "+compressResults.size()+" files used total time:"+time);

                hideDialog();
                // Each result is matched to items by the original local path. For example, source
                // "/a.jpg" with output "/c/a.jpg" changes that item's path to "/c/a.jpg", while an
                // empty output keeps "/a.jpg".
                for (LGImgCompressor.CompressResult result:compressResults)
                {
                    L.i(TAG,"originalFile:"+result.getSrcPath()+", outFile:"+result.getOutPath());
                    for (ImgList item: mDataList){
                        if(result.getSrcPath().equals(item.getLocalpath())){
                            if (!TextUtils.isEmpty(result.getOutPath())){
                                item.setLocalpath(result.getOutPath());
                            }else item.setLocalpath(result.getSrcPath());
                        }
                    }
                }
                // Publishing happens once per finish broadcast, after every matched path has been
                // replaced.
                handler();
            }
        }
    }

}
