/*
 * Wraps a bound connection to UploadService so callers can start image, video and file uploads.
 * The constructor binds at once, but the service reference only arrives later in
 * onServiceConnected, so an upload call made before that calls T.showShort and rebinds instead of
 * uploading. Each upload method forwards its path or list and a fixed OSSUploadType to the
 * service's uploadData. destory unbinds and drops the context, which ends the helper's use.
 */
package com.ixneza.network.OssUpload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ixneza.util.L;
import com.ixneza.util.T;

import java.util.List;


public class OssUploadUtil {
    private String TAG = OssUploadUtil.class.getSimpleName();
    private Context mContext;
    private ServiceConnection conn;
    private UploadService uploadService;

    public OssUploadUtil(Context context){
        mContext = context;
        bindService();
    }

    public void uploadImageData(String uploadPath, OSSUploadLinstener linstener){
        // All four upload methods share this guard: with no service yet, the request is dropped
        // rather than queued, and the listener gets no callback.
        if(uploadService == null){
            bindService();
            T.showShort("上传失败，请重试");
        }else{
            uploadService.uploadData(uploadPath, OSSUploadType.imageUpload, linstener);
        }
    }

    public void uploadImageData(List<OssUploadInfo> uploadPathList, OSSUploadLinstener linstener){
        if(uploadService == null){
            bindService();
            T.showShort("上传失败，请重试");
        }else{
            uploadService.uploadData(uploadPathList, OSSUploadType.imageUpload, linstener);
        }
    }

    public void uploadVideoData(String uploadVideoPath, OSSUploadLinstener linstener){
        if(uploadService == null){
            bindService();
            T.showShort("上传失败，请重试");
        }else{
            uploadService.uploadData(uploadVideoPath,  OSSUploadType.videoUpload, linstener);
        }
    }

    public void UploadResumeFileData(String uploadVideoPath, OSSUploadLinstener linstener){
        if(uploadService == null){
            bindService();
            T.showShort("上传失败，请重试");
        }else{
            uploadService.uploadData(uploadVideoPath,  OSSUploadType.fileUpload, linstener);
        }
    }

    private void bindService() {
        L.i(TAG,"bindService()");
        // The connection object is created once and reused, so repeated calls bind the same
        // connection again rather than creating new ones.
        if (conn == null) {
            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    L.i(TAG, "onServiceConnected()");
                    // The cast holds because UploadService.onBind returns its MyBinder instance.
                    UploadService.MyBinder binder = (UploadService.MyBinder) service;
                    uploadService = binder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    L.i(TAG,"onServiceDisconnected()");
                    // Cleared on disconnect so the next upload call goes through the rebind
                    // branch.
                    uploadService = null;
                }
            };
        }
        Intent intent = new Intent(mContext, UploadService.class);
        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private void unBindService(){
        L.i(TAG,"unBindService() start....");
        if(conn != null){
            mContext.unbindService(conn);
        }
    }


    public void destory(){
        unBindService();
        mContext = null;
    }



    public static final int OSS_UPLOAD_SUCCESS = 101;
    public static final int OSS_UPLOAD_FAILURE = 102;
    public static final int OSS_UPLOAD_ONPROGRESS = 103;
    public static final int OSS_VIDEO_UPLOAD_SUCCESS = 104;

    /**
     * In UploadService, imageUpload and fileUpload resolve against the image base URL; any other
     * value takes the video branch.
     */
    public enum OSSUploadType{
        imageUpload, videoUpload,textUpload,fileUpload
    }
}
