/*
 * Edits a company's list of up to six display pictures and saves it to the server. Pictures come
 * from the launching "imgList" extra, from the photo picker through onActivityResult or
 * onNewIntent, and from compressed images reported as LoadImageEvent; each addition rebuilds the
 * grid adapter. Saving first sends any not-yet-uploaded files through mService's OSS upload, whose
 * outcome reaches mHandler, and then calls editcompanypiclist. The server reply arrives in
 * onEventMainThread, which rebuilds imgList from submitData and returns it with RESULT_OK. The
 * service is bound in initData and unbound in onDestroy.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.activity.ImageDetailActivity;
import com.ixneza.activity_new.SelectPhotoActivity;
import com.ixneza.adpter.MyGridAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.Bimp;
import com.ixneza.classes.CompanyAdvertiseItem;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.protocol.response.EditCompanyPicListResponse;
import com.ixneza.classes.ImgList;
import com.ixneza.protocol.response.LoadImageEvent;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.T;
import com.ixneza.widget.MyGridView;

import java.io.IOException;
import java.util.ArrayList;

public class CompanyEditAdvertiseActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private MyGridView mGridView;
    private MyGridAdapter mGridAdapter;
    private Button saveBtn;
    private String userid;
    /**
     * Replaced by the list from the intent in initData, which runs before initView so the adapter
     * is built on that list.
     */
    private ArrayList<ImgList> imgList = new ArrayList<>();
    /**
     * True when the screen opened with pictures; it lets an emptied list still be saved, which
     * sends an empty list and so removes every picture.
     */
    private boolean isAddPic = false;
    /**
     * Holds the URLs sent by the last editcompanypiclist call, so the response handler can rebuild
     * imgList from them.
     */
    private ArrayList<CompanyAdvertiseItem> submitData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_edit_advertise);
        mContext = this;
        initData();
        initView();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("公司图片");
        saveBtn = (Button) findViewById(R.id.rightBtn);
        saveBtn.setText("保存");
        saveBtn.setOnClickListener(this);
        mGridView = (MyGridView) findViewById(R.id.editAdvertiseGrid);
        mGridView.setSelector(new ColorDrawable(0));
        mGridAdapter = new MyGridAdapter(this, imgList, 1);
        mGridAdapter.setShowDelete(true);
        mGridView.setAdapter(mGridAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // A position equal to the list size is the cell after the last picture, which
                // opens the picker for the remaining slots, e.g. 4 pictures allow 2 more.
                if (position == imgList.size()) {
                    intent.setClass(mContext, SelectPhotoActivity.class);
                    intent.putExtra("type", 83);
                    intent.putExtra("size", 6 - imgList.size());
                    // Request code 83 is the one handled in onActivityResult.
                    startActivityForResult(intent, 83);
                } else {
                    // Any other cell opens the viewer with the whole list and the tapped index.
                    intent.setClass(mContext, ImageDetailActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("imgList", imgList);
                    intent.putExtra("position", position);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData(){
        bindService();
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            imgList = (ArrayList<ImgList>) bundle.getSerializable("imgList");
        }
        isAddPic = (imgList != null && imgList.size() > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.rightBtn://保存修改
                uploadImageData();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Mode 1 adds a single image: it is decoded, saved again under the temporary image
            // path and kept as a local, not-yet-uploaded item; if saving throws, nothing is added.
            int mode = bundle.getInt("mode", -1);
            if (mode == 1) {
                String imagePath = bundle.getString("imagepath");
                if (imgList.size() < 6 && !TextUtils.isEmpty(imagePath)) {
                    ImgList item = new ImgList();
                    item.setMode(1);
                    item.setType(0);
                    item.setUrl(imagePath);
                    item.setIsupload(false);
                    try {
                        Bitmap bitmap = Bimp.getBitmapByBytes(imagePath);
                        String filepath = FileUtils.saveBitmap(bitmap, XtManager.getInstance().getTmpImagepath());
                        item.setLocalpath(filepath);
                        imgList.add(item);
                        // The bitmap is recycled once its copy is on disk, since only the file
                        // path is kept.
                        bitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The adapter is rebuilt even when no item was added, for example when six
                // pictures are already present.
                mGridAdapter = new MyGridAdapter(this, imgList, 1);
                mGridAdapter.setShowDelete(true);
                mGridView.setAdapter(mGridAdapter);
            }
            // Preview results hand their paths to compression; the compressed images come back as
            // LoadImageEvent.
            boolean isPreview = bundle.getBoolean("priview", false);
            if (isPreview) {
                ArrayList<String> pathList = bundle.getStringArrayList("drrlist");
                if (pathList != null && pathList.size() > 0) {
                    if (mService != null) {
                        mService.compressPicture(pathList);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
        // Deletes the file at each item's url when the screen closes.
        for (ImgList item :imgList) {
            CommonUtil.deletefile(item.getUrl());
        }
    }

    private void uploadImageData() {
        // An empty list is refused only when the screen also opened without pictures; see
        // isAddPic.
        if (imgList == null || (!isAddPic && imgList.size() == 0)) {
            T.showShort("请添加图片");
            return;
        }
        if (TextUtils.isEmpty(XtManager.getInstance().getCompanyid())) {
            T.showShort("公司id不存在");
            return;
        }
        ArrayList<OSSUploadInfo> ossUploadInfoList = new ArrayList<>();
        boolean isOSSUpload = false;
        // Every picture is passed on with its url and upload flag, and isOSSUpload records whether
        // at least one still needs uploading.
        for (ImgList item : imgList) {
            OSSUploadInfo uploadInfo = new OSSUploadInfo();
            uploadInfo.setFiletype(OSSManager.OSSUploadType.imageUpload);
            if (!item.isupload()) {
                isOSSUpload = true;
                uploadInfo.setFilepath(item.getUrl());
            } else {
                uploadInfo.setFilepath(item.getUrl());
            }
            uploadInfo.setIsupload(item.isupload());
            ossUploadInfoList.add(uploadInfo);
        }
        if (isOSSUpload && ossUploadInfoList.size() > 0) {
            // Stays disabled until the next event reaches onEventMainThread or the upload fails.
            saveBtn.setEnabled(false);
            createDialog("正在上传企业展示图片");
            // The upload result returns through mHandler as message 101 or 103.
            mService.ossUploadData(ossUploadInfoList, mHandler);
        } else {
            // With nothing left to upload, the current URLs are submitted as they are.
            submitData = new ArrayList<>();
            for (ImgList item : imgList) {
                CompanyAdvertiseItem info = new CompanyAdvertiseItem();
                info.setPicurl(item.getUrl());
                submitData.add(info);
            }
            createDialog("正在保存企业展示图片");
            // The reply arrives in onEventMainThread as EditCompanyPicListResponse or FailedEvent.
            HttpImpl.getInstance(getApplicationContext()).editcompanypiclist(userid, XtManager.getInstance().getCompanyid(), submitData, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a picker closed without choosing, is ignored whatever the
        // result code.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 83:
                    // The chosen paths are compressed first, and each finished image arrives as a
                    // LoadImageEvent.
                    ArrayList<String> pathList = data.getStringArrayListExtra("drrlist");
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

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On success the uploaded paths, in the order the upload list returns them, become
                // submitData; the progress dialog stays open until the server reply.
                case 101:
                    //图片上传成功
                    ArrayList<OSSUploadSucceedInfo> succeedInfoList = (ArrayList<OSSUploadSucceedInfo>) msg.obj;
                    submitData = new ArrayList<>();
                    for (OSSUploadSucceedInfo succeedInfo : succeedInfoList) {
                        CompanyAdvertiseItem info = new CompanyAdvertiseItem();
                        info.setPicurl(succeedInfo.getUploadPath());
                        submitData.add(info);
                    }
                    HttpImpl.getInstance(getApplicationContext()).editcompanypiclist(userid, XtManager.getInstance().getCompanyid(), submitData, true);

                    break;

                // On failure the dialog closes and save is enabled again, so the user can retry.
                case 103:
                    //图片上传失败
                    hideProgressDialog();
                    saveBtn.setEnabled(true);
                    T.showShort("上传失败，请稍后再试");
                    break;
            }
        }
    };

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Save is enabled again on any event, including image-load events.
        saveBtn.setEnabled(true);
        if (event instanceof EditCompanyPicListResponse) {
            hideProgressDialog();
            EditCompanyPicListResponse response = (EditCompanyPicListResponse) event;
            if (response.getCode() == 0) {
                // On code 0, imgList is rebuilt from the submitted URLs, each marked uploaded;
                // three submitted URLs give three items, and that list is returned to the caller.
                imgList.clear();
                if (submitData.size() == 0) {
                    T.showShort("已删除所有企业展示图片");
                } else {
                    T.showShort("企业展示图片上传成功！");
                    for (CompanyAdvertiseItem advertiseitem : submitData) {
                        ImgList img = new ImgList();
                        img.setUrl(advertiseitem.getPicurl());
                        img.setIsupload(true);
                        imgList.add(img);
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgList", imgList);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else if (response.getCode() == -2) {
                T.showShort("您没有编辑权限！");
            } else {
                T.showShort("上传企业展示图片失败！");
            }
        }

        /**
         * 图片加载结果
         */
        if (event instanceof LoadImageEvent) {
            LoadImageEvent response = (LoadImageEvent) event;
            // A result with what 0 adds the compressed image as a local, not-yet-uploaded item,
            // but only while fewer than six are present.
            if (response.what == 0) {
                if (imgList.size() < 6) {
                    ImgList item = new ImgList();
                    item.setMode(1);
                    item.setType(0);
                    item.setUrl(response.srcpath);
                    item.setLocalpath(response.imagepath);
                    item.setIsupload(false);
                    //file不存在，判断为服务器路径
                    if (TextUtils.isEmpty(item.getLocalpath()) && !TextUtils.isEmpty(item.getUrl())) {
                        item.setMode(0);
                    }
                    imgList.add(item);
                }
                mGridAdapter = new MyGridAdapter(this, imgList, 1);
                mGridAdapter.setShowDelete(true);
                mGridView.setAdapter(mGridAdapter);
            }
        }

        if (event instanceof FailedEvent) {
            hideProgressDialog();
            FailedEvent response = (FailedEvent)event;
            // Only failure type 153 shows a message; other failed events just close the dialog.
            if(response.getType() == 153){
                T.showShort("上传企业展示图片失败！");
            }
        }
    }
}
