/*
 * Lets the user pick a new cover image for one live item, upload it, and then record it on the
 * server. The item arrives in the "liveinfo" extra. Tapping the cover offers camera or album.
 * onActivityResult turns the chosen image into a local file path in filepaths and previews it. The
 * setting button passes that path to the bound AppService upload, which reports back through
 * mHandler. On upload success, updateLivecover is sent with the uploaded path, and its response
 * arrives in onEventMainThread. That handler returns the new URL to the caller and closes the
 * screen.
 */
package com.ixneza.live.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.listener.ServiceListener;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.protocol.response.UpdateLivecoverResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateCoverActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = UpdateCoverActivity.class.getSimpleName();
    private String userid;
    private TextView titleTxt,timeTxt;
    private ImageView coverImage;
    private Button settingBtn;
    private LiveInfoList liveItem;
    /**
     * Request codes that onActivityResult switches on to tell an album pick from a camera capture.
     */
    private final int REQUEST_CODE_PICK_IMAGE = 100;
    private final int PHOTO_REQUEST_CAMERA = 200;
    /**
     * Empty means no image has been chosen, and the setting button then does nothing. The camera
     * and album results set it when they return.
     */
    private String filepaths = "";
    /**
     * Set just before the camera is launched so onActivityResult can find the file the camera
     * writes; stays empty until a capture is started.
     */
    private String cameraPath = "";
    /**
     * Filled in asynchronously by the service listener registered in onCreate, and used only when
     * the setting button starts an upload.
     */
    private AppService mAppService;
    /**
     * Holds the uploaded path from handler case 102 so the later success event can hand it back to
     * the calling screen.
     */
    private String newImageUrl;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_update_cover);
        bindService();
        // The listener only stores the service once it is delivered, so mAppService is not
        // available immediately after bindService returns.
        setServiceListener(new ServiceListener() {
            @Override
            public void getService(AppService mService) {
                mAppService = mService;
            }
        });
        // Read once here and sent with the updateLivecover request.
        userid = XtManager.getInstance().getUserid();
        initView();
        initData();
    }

    /**
     * If the intent has no extras, liveItem stays null and the title, time and cover keep their
     * layout defaults.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            liveItem = (LiveInfoList) bundle.getSerializable("liveinfo");
            titleTxt.setText(liveItem.getTitle());
            timeTxt.setText(liveItem.getTime());
            GlideUtils.setGlideImage(this,liveItem.getVideoimg(),R.drawable.pic2,coverImage);
        }
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.title)).setText("设置封面");
        titleTxt = (TextView)findViewById(R.id.livetitle);
        timeTxt = (TextView)findViewById(R.id.livetime);
        coverImage = (ImageView)findViewById(R.id.coverImage);
        settingBtn = (Button)findViewById(R.id.settingbtn);
        coverImage.setOnClickListener(this);
        settingBtn.setOnClickListener(this);
    }

    /**
     * 弹出上传方式选择提示框
     */
    public void ShowMyDialog() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("打开照相机", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getImageFromCameraDetail();
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getImageFromAlbum();
                            }
                        }).show();
    }

    /**
     * 弹出拍照界面
     */
    void getImageFromCameraDetail() {
        String dir = XtManager.getInstance().getUserImageDir();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = dateFormat.format(new Date());
        // The name follows the "yyyyMMdd_HHmmss" pattern, so each capture in a new second gets a
        // new file, while two captures in the same second share one name.
        cameraPath = dir + File.separator + timeStamp + ".jpg";
        // Without an SD card only a toast is shown, but cameraPath has already been set.
        if (CommonUtil.hasSdcard()) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full image to cameraPath, which is why
            // the camera branch of onActivityResult reads the file from there and ignores the
            // returned intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(cameraPath)));
            cameraIntent.putExtra("orientation", 0);
            startActivityForResult(cameraIntent,
                    PHOTO_REQUEST_CAMERA);
        } else {
            T.showShort("未找到SD卡，无法进行存储！");
        }
    }

    protected void getImageFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.coverImage:
                ShowMyDialog();
                break;
            case R.id.settingbtn:
                // The upload runs only after an image was chosen. The progress dialog from
                // createDialog is closed either by the failure case in mHandler or by
                // onEventMainThread once the server replies.
                if(!TextUtils.isEmpty(filepaths)){
                    OSSUploadInfo uploadInfo = new OSSUploadInfo();
                    uploadInfo.setFiletype(OSSManager.OSSUploadType.imageUpload);
                    uploadInfo.setFilepath(filepaths);
                    createDialog();
                    mAppService.ossUploadData(uploadInfo, mHandler);
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent data) {
        super.onActivityResult(paramInt1, paramInt2, data);
        if (paramInt2 == RESULT_OK) {
            switch (paramInt1) {
                case REQUEST_CODE_PICK_IMAGE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            try {
                                L.i(TAG,"onActivityResult: uri = " + uri);
                                // A URI that begins with "file" is converted straight to a path
                                // without copying. Any other URI is resolved through the media
                                // store, decoded, and saved again into the company directory.
                                if (uri.toString().indexOf("file") == 0) {
                                    File file = new File(new URI(uri.toString()));
                                    filepaths = file.getPath();
                                }else{
                                    Bitmap bm = BitmapFactory.decodeByteArray(ImageUtil.decodeBitmap(getAbsoluteImagePath(uri)), 0, ImageUtil.decodeBitmap(getAbsoluteImagePath(uri)).length);
                                    filepaths = FileUtils.saveBitmap(bm, XtManager.getInstance().getCompanyDir());
                                }
                                L.i(TAG,"filepaths = " + filepaths);
                                GlideUtils.setGlideImage(this, filepaths, R.drawable.pic2, coverImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            L.i("UpdateCoverActivity","uri is null");
                        }
                    } else {
                        L.i("UpdateCoverActivity","data is null");
                    }
                    break;
                case PHOTO_REQUEST_CAMERA:
                    // The captured photo is decoded and saved again into the company directory,
                    // just like an album pick. If the camera wrote no file, a toast is shown and
                    // filepaths is left as it was.
                    File f = new File(cameraPath);
                    if (f.exists()) {
                        Bitmap bm = BitmapFactory.decodeByteArray(ImageUtil.decodeBitmap(cameraPath), 0, ImageUtil.decodeBitmap(cameraPath).length);
                        filepaths = FileUtils.saveBitmap(bm, XtManager.getInstance().getCompanyDir());
                        GlideUtils.setGlideImage(this, filepaths, R.drawable.pic2, coverImage);
                    } else {
                        T.showShort("文件不存在！");
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Queries the media store DATA column for the URI, moves to the first row and returns that
     * column's string, which is a file path the bitmap decoder can open.
     */
    protected String getAbsoluteImagePath(Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Receives the upload outcome from the service. Case 102 leaves the progress dialog open
     * because the server update is still pending, while case 104 ends the flow here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:// 上传成功
                    OSSUploadSucceedInfo resInfo = (OSSUploadSucceedInfo) msg.obj;
                    newImageUrl = resInfo.getUploadPath();
                    // liveItem must have been set by initData, since its id identifies which live
                    // record gets the new cover.
                    HttpImpl.getInstance(getApplicationContext()).updateLivecover(userid,liveItem.getId(),newImageUrl,true);
                    break;
                case 104:// 上传失败
                    hideProgressDialog();
                    OSSUploadErrorInfo eInfo = (OSSUploadErrorInfo) msg.obj;
                    if (!TextUtils.isEmpty(eInfo.getErrorMsg())) {
                        T.showShort(eInfo.getErrorMsg());
                    } else {
                        T.showShort("上传图片失败");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        hideProgressDialog();
        if (event instanceof UpdateLivecoverResponse) {
            UpdateLivecoverResponse resInfo = (UpdateLivecoverResponse) event;
            switch (resInfo.getCode()) {
                case 0:// 成功
                    T.showShort("修改封面成功！");
                    Intent intent = new Intent();
                    // The caller gets the item id under "mid" and the new URL under "imgurl", so
                    // it can update its own copy without reloading.
                    intent.putExtra("mid",liveItem.getId());
                    intent.putExtra("imgurl",newImageUrl);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case -1:// 数据库出错
                    T.showShort("数据库出错！");
                    break;
                case -2:// 非自己创建的直播
                    T.showShort("非自己创建的直播！");
                    break;
                case -3:// 直播记录不存在
                    T.showShort("直播记录不存在！");
                    break;
                default:
                    break;
            }
        }
        if (event instanceof FailedEvent) {
            // Only failure type 145 shows a message; any other failure type just closes the
            // dialog.
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 145:
                    T.showShort("编辑封面异常！");
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the bindService call in onCreate.
        unbindService();
    }
}
