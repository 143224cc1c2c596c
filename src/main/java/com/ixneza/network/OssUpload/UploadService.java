/*
 * Runs uploads inside a bound service and turns their results into the URLs a listener receives.
 * Both uploadData variants first check connectivity and input, then hand paths to the OSSManager
 * singleton with a progress callback and a completion callback. The single-path variant reports
 * one URL plus an optional thumbnail URL. The list variant keeps a result list aligned with the
 * input and reports it once every slot holds a value. MyBinder exposes the service instance itself
 * to in-process clients such as OssUploadUtil.
 */
package com.ixneza.network.OssUpload;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.classes.OssParamsInfo;
import com.ixneza.network.OssUpload.OssUploadUtil.OSSUploadType;
import com.ixneza.service.BaseService;
import com.ixneza.util.L;
import com.ixneza.util.NetUtil;
import com.ixneza.util.T;

import java.util.ArrayList;
import java.util.List;

public class UploadService extends BaseService {
    private String TAG = UploadService.class.getSimpleName();

    private MyBinder myBinder = new MyBinder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Returns the same binder for every bind, so clients reach this instance through MyBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return myBinder;
    }


    public void uploadData(String uploadPath, final OSSUploadType uploadType, final OSSUploadLinstener uploadLinsener) {
        // If the network check or the empty-path check fails, the code only calls L.e and
        // T.showShort, and the listener receives no call.
        if(!NetUtil.isNetworkAvailable(this)){
            L.e(TAG, "网络不可用");
            T.showShort("请检查网络是否连接！");
        }else if(TextUtils.isEmpty(uploadPath)){
            L.e(TAG, "上传路径不正确, uploadPath = " + uploadPath);
            T.showShort("上传路径错误");
        }else{
            OSSManager.getInstance(getApplicationContext()).uploadFile(uploadPath, uploadType, new OSSManager.OssProgressCallback() {
                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                    // The code multiplies before dividing, in long arithmetic, so small fractions
                    // are not lost; for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                    int percent = (int) (currentSize * 100 / totalSize);
                    uploadLinsener.onProgress(percent);
                }
            }, new OSSManager.OssCompletedCallback() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    String ossThumbPath = "";
                    String ossPath;
                    // Base URLs are read at completion time from the cached OSS parameters.
                    OssParamsInfo mOssParamsInfo = DataCacheHelper.getOssParamsInfo();
                    if(uploadType == OSSUploadType.imageUpload || uploadType == OSSUploadType.fileUpload){
                        ossPath = mOssParamsInfo.getOssimgurl() + request.getObjectKey();
                    }else{
                        ossPath = mOssParamsInfo.getOssvideourl() + request.getObjectKey();
                        // Only .mp4 keys get a thumbnail: the text after the last dot is replaced
                        // with jpg on the image base, so key clips/a.mp4 yields clips/a.jpg; other
                        // keys leave ossThumbPath empty.
                        if(request.getObjectKey().endsWith(".mp4")){
                            String videoThumb = request.getObjectKey().substring(0,request.getObjectKey().lastIndexOf(".")) +".jpg";
                            ossThumbPath = mOssParamsInfo.getOssimgurl() + videoThumb;
                        }
                    }

                    L.i(TAG, "ossPath = " + ossPath + ", ossThumbPath = " + ossThumbPath);
                    uploadLinsener.onSuccess(ossPath, ossThumbPath);
                }

                // The single upload uses only the two-argument success callback, so this one does
                // nothing.
                @Override
                public void onSuccess(PutObjectRequest request, String ossPath, PutObjectResult result) {
                }

                @Override
                public void onFailure(String errorMsg) {
                    L.e(TAG, "errorMsg = " + errorMsg);
                    uploadLinsener.onFailure(errorMsg);
                }
            });
        }
    }

    public void uploadData(final List<OssUploadInfo> uploadInfoList, final OSSUploadType uploadType, final OSSUploadLinstener uploadLinsener) {
        // Unlike the single-path variant, a missing network is reported to the listener as a
        // failure, while an empty or null list only calls T.showShort.
        if(!NetUtil.isNetworkAvailable(this)){
            L.e(TAG, "网络不可用");
            uploadLinsener.onFailure("请检查网络");
        }else if(uploadInfoList==null || uploadInfoList.size() == 0){
            T.showShort("未能找到可上传的文件");
        }else{
                // completeList has one slot per input entry, in the same order. Entries already
                // uploaded keep their file path, pending ones get an empty placeholder, and only
                // pending paths go to the uploader. For [A done, B, C] the list starts as [A,
                // empty, empty].
                final ArrayList<String> completeList = new ArrayList<String>();
                final List<String> uploadPathList = new ArrayList<>();
                for(OssUploadInfo uploadInfo :uploadInfoList){
                    if(uploadInfo.isupload()){
                        completeList.add(uploadInfo.getFilepath());
                    }else{
                        uploadPathList.add(uploadInfo.getFilepath());
                        completeList.add("");
                    }
                }
                // With nothing pending, the already complete list is reported right away.
                if(uploadPathList.size() == 0){
                    uploadLinsener.onSuccess(completeList);
                }
                // Fetched once before the upload starts and shared by every completion callback.
                final OssParamsInfo mOssParamsInfo = DataCacheHelper.getOssParamsInfo();
                OSSManager.getInstance(getApplicationContext()).uploadFile(uploadPathList, uploadType, new OSSManager.OssProgressCallback() {
                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                        int percent = (int) (currentSize * 100 / totalSize);
                        uploadLinsener.onProgress(percent);
                    }
                }, new OSSManager.OssCompletedCallback() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, String ossPath, PutObjectResult result) {
                        L.i(TAG, "ossPath = " + mOssParamsInfo.getOssimgurl() + request.getObjectKey());

                        // Each finished file is matched by comparing the callback's ossPath with
                        // each entry's getFilepath(). The first match gets the image base plus the
                        // object key, and the break stops at that slot.
                        for(int i=0; i<uploadInfoList.size(); i++){
                            if(ossPath.equals(uploadInfoList.get(i).getFilepath())){
                                completeList.set(i, (mOssParamsInfo.getOssimgurl() + request.getObjectKey()));
                                break;
                            }
                        }
                        // Success fires only when no slot is still empty, so with [A done, B, C]
                        // it waits until both B and C have reported.
                        if(isAllDownload(completeList)){
                            uploadLinsener.onSuccess(completeList);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        L.e(TAG, "errorMsg = " + errorMsg);
                        uploadLinsener.onFailure(errorMsg);
                    }
                });
        }
    }

    /**
     * Returns true for an empty list, and false at the first null or empty string, since
     * TextUtils.isEmpty treats both as empty.
     */
    private boolean isAllDownload(List<String> completeList) {
        boolean isAllDownload = true;
        for(String info :completeList){
            if(TextUtils.isEmpty(info)){
                isAllDownload = false;
                break;
            }
        }
        return isAllDownload;
    }


    /**
     * Hands back the enclosing service, so in-process clients can call uploadData on it directly.
     */
    public class MyBinder extends Binder {

        public UploadService getService() {
            return UploadService.this;
        }
    }
}
