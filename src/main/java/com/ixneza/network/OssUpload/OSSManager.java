package com.ixneza.network.OssUpload;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtApplication;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OssParamsInfo;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OSSManager {

    private static String TAG = OSSManager.class.getSimpleName();
    public final static int OSS_UPLOAD_MULTIPLE_SUCCESS_HANDLER = 101;//上传多文件成功结束
    public final static int OSS_UPLOAD_SINGLE_SUCCESS_HANDLER = 102;//上传单文件成功结束
    public final static int OSS_UPLOAD_MULTIPLE_FAILURE_HANDLER = 103;//上传多文件失败结束
    public final static int OSS_UPLOAD_SINGLE_FAILURE_HANDLER = 104;//上传单文件失败个结束
    public final static int OSS_UPLOAD_PROGRESS_HANDLER = 105;//上传进度
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OSS oss;

    private Context mContext;
    private static final String VIDEO_PREFIX = "mobile/videos/";
    private static final String IMAGE_PREFIX = "mobile/files/";
    private static final String FILE_PREFIX = "web/files/";
    private static final String FILEID_EMPTY = "";

    public static final int WRITE_TIMEOUT = 60;
    public static final int READ_TIMEOUT = 100;
    public static final int CONNECT_TIMEOUT = 60;

    private static String phoneNum;
    private static String phoneModel;
    private static String phoneSystemModel;
    private static String bucket;
    private static String objectKey;
    private static String endpoint;
    private static String userid;
    private String osscallbackurl;

    private static OSSManager mOSSManager;


    private OssParamsInfo mOssParamsInfo;

    /**
     * 初始化
     */
    public OSSManager(Context context) {
        mContext = context;
        mOssParamsInfo = DataCacheHelper.getOssParamsInfo();
        if (mOssParamsInfo != null) {
            endpoint = mOssParamsInfo.getOssendpoint();
            bucket = mOssParamsInfo.getOssbucket();
            osscallbackurl = mOssParamsInfo.getOsscallbackurl();
            userid = XtManager.getInstance().getUserid();
            phoneNum = PreferenceUtils.getPrefString(context,"account","");
            phoneModel = android.os.Build.MODEL;
            phoneSystemModel = android.os.Build.DISPLAY;

            // PUT 请求的签名由服务端生成
            OSSCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {

                @Override
                public String signContent(String content) {
                    L.i(TAG, "content = " + content);
                    if (content.startsWith("PUT")) {
                        L.i(TAG, "PUI");
                        String signature = getSignature(content);
                        if (!TextUtils.isEmpty(signature))
                            content = signature;
                    } else {
                        L.i(TAG, "HEAD");
                    }
                    return content;
                }
            };
            oss = new OSSClient(context, endpoint, credentialProvider,
                    XtApplication.getInstance().getOssConfig());
            L.i(TAG, "oss = " + oss);
        } else {
            T.showShort("参数不正确， 请重新登录再试");
        }
    }

    public static synchronized OSSManager getInstance(Context context) {
        if (mOSSManager == null || !checkOSSManagerUseful(mOSSManager)) {
            mOSSManager = new OSSManager(context.getApplicationContext());
        }
        return mOSSManager;
    }

    private String getObjectKey(String uploadFile, OssUploadUtil.OSSUploadType ossUploadType) {
        String prefix = FILE_PREFIX;
        if (ossUploadType == OssUploadUtil.OSSUploadType.imageUpload) {
            prefix = IMAGE_PREFIX;
        } else if (ossUploadType == OssUploadUtil.OSSUploadType.videoUpload) {
            prefix = VIDEO_PREFIX;
        }
        String fileid = UUIDGenerator.getUUID();
        return prefix + fileid + FileUtils.getFileSuffix(uploadFile);
    }


    private static String getSignature(String sign) {
        String url = WebServiceUrl.helperURL + WebServiceUrl.OSS_GET_SIGNATURE;
        String signature = "";
        try {
            JSONObject json = new JSONObject();
            json.put("userid", userid);
            json.put("mobilenum", phoneNum);
            json.put("objectid", getObjectKeyFromSign(sign));//objectKey
            json.put("bucket", bucket);
            json.put("phone", phoneModel);//设备信息
            json.put("system", phoneSystemModel);
            json.put("sign", sign);
            json.put("endpoint", endpoint);
            String requestText = json.toString();
            L.i(TAG, "url : " + url + ", request：" + requestText);
            String responseText = httpPost(url, requestText);
            L.i(TAG, "response：" + responseText);
            if (!TextUtils.isEmpty(responseText)) {
                JSONObject jsonObject = new JSONObject(responseText);
                signature = jsonObject.getString("result");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return signature;
    }


    private static String getObjectKeyFromSign(String sign) {
        String resource = sign.substring(sign.lastIndexOf('\n') + 1);
        int query = resource.indexOf('?');
        if (query >= 0) resource = resource.substring(0, query);
        String prefix = "/" + bucket + "/";
        return resource.startsWith(prefix) ? resource.substring(prefix.length()) : objectKey;
    }

    private static boolean checkOSSManagerUseful(OSSManager ossManager) {
        return !TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(userid)
                && !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(ossManager.osscallbackurl)
                && !TextUtils.isEmpty(phoneModel) && !TextUtils.isEmpty(phoneSystemModel);
    }

    /**
     * OK3http发送POSt请求
     */
    private static String httpPost(String url, String json) {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).build();

        String response = null;

        try {
            Response execute = mOkHttpClient.newCall(request).execute();
            if (!execute.isSuccessful()) throw new IOException("Unexpected code " + execute);

            response = execute.body().string();
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        return response;
    }

    public static void destroy() {
        mOSSManager = null;
    }

    /**
     * 上传数据到oss
     */
    public void uploadFile(final String uploadFile, final OssUploadUtil.OSSUploadType ossUploadType, final OssProgressCallback progressCallback, final OssCompletedCallback completedCallback) {
        L.i(TAG, "OSS uploadData: uploadFile = " + uploadFile);

        tempProssgres = 0;
        if (oss == null) {
            L.e(TAG, mContext.getResources().getString(R.string.oss_upload_failure3) + ", oss == null");
            completedCallback.onFailure(mContext.getResources().getString(R.string.oss_upload_failure3));
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                _uploadFile(uploadFile, ossUploadType, progressCallback, completedCallback);
            }
        }).start();
    }

    /**
     * 上传多文件
     */
    public void uploadFile(final List<String> uploadFileList, final OssUploadUtil.OSSUploadType ossUploadType, final OssProgressCallback progressCallback, final OssCompletedCallback completedCallback) {
        L.i(TAG, "OSS uploadData");

        tempProssgres = 0;
        if (oss == null) {
            L.e(TAG, mContext.getResources().getString(R.string.oss_upload_failure3));
            L.e(TAG, "oss == null");
            completedCallback.onFailure(mContext.getResources().getString(R.string.oss_upload_failure3));
            return;
        }
        if (uploadFileList == null || uploadFileList.size() == 0) {
            T.showShort("未找到上传数据");
            return;
        }

        if (uploadFileList.size() == 1) {
            new Thread(new Runnable() {
                public void run() {
                    _uploadFile(uploadFileList.get(0), ossUploadType, progressCallback, completedCallback);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    for (String pathInfo : uploadFileList) {
                        if (!TextUtils.isEmpty(pathInfo)) {
                            _uploadFile(pathInfo, ossUploadType, progressCallback, completedCallback);
                        }
                    }
                }
            }).start();
        }
    }


    public static String getContentType(String FilenameExtension) {
        if (FilenameExtension.equals("BMP") || FilenameExtension.equals("bmp")) {
            return "image/bmp";
        }
        if (FilenameExtension.equals("GIF") || FilenameExtension.equals("gif")) {
            return "image/gif";
        }
        if (FilenameExtension.equals("JPEG") ||
                FilenameExtension.equals("jpeg") ||
                FilenameExtension.equals("JPG") ||
                FilenameExtension.equals("jpg") ||
                FilenameExtension.equals("PNG") ||
                FilenameExtension.equals("png")) {
            return "image/jpeg";
        }
        if (FilenameExtension.equals("HTML") || FilenameExtension.equals("html")) {
            return "text/html";
        }
        if (FilenameExtension.equals("TXT") || FilenameExtension.equals("txt")) {
            return "text/plain";
        }
        if (FilenameExtension.equals("VSD") || FilenameExtension.equals("vsd")) {
            return "application/vnd.visio";
        }
        if (FilenameExtension.equals("PPTX") || FilenameExtension.equals("pptx") || FilenameExtension.equals("PPT") || FilenameExtension.equals("ppt")) {
            return "application/vnd.ms-powerpoint";
        }
        if (FilenameExtension.equals("DOCX") || FilenameExtension.equals("docx") || FilenameExtension.equals("DOC") || FilenameExtension.equals("doc")) {
            return "application/msword";
        }
        if (FilenameExtension.equals("XML") || FilenameExtension.equals("xml")) {
            return "text/xml";
        } else {
            if (FilenameExtension.equals("PDF") || FilenameExtension.equals("pdf")) {
                return "application/pdf";
            }
            return "text/html";
        }
    }


    int tempProssgres = 0;

    /**
     * 上传数据到oss
     */
    private void _uploadFile(final String uploadFilePath, final OssUploadUtil.OSSUploadType ossUploadType, final OssProgressCallback progressCallback, final OssCompletedCallback completedCallback) {
        objectKey = getObjectKey(uploadFilePath, ossUploadType);
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey,
                uploadFilePath);
        ObjectMetadata metadata = new ObjectMetadata();
        if (ossUploadType == OssUploadUtil.OSSUploadType.imageUpload) {
            metadata.setContentType("image/jpeg");
        } else if (ossUploadType == OssUploadUtil.OSSUploadType.videoUpload) {
            metadata.setContentType("video/mp4");
        } else {
            metadata.setContentType("application/octet-stream");
        }
        try {
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(uploadFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        put.setMetadata(metadata);

        L.i(TAG, "WebServiceUrl.BaseUrl = " + WebServiceUrl.BaseUrl);
        PreferenceUtils.getPrefString(mContext, "device_IP", WebServiceUrl.BaseUrl);

        final boolean isUseCallback = true;
        L.i(TAG, "添加回调 ：" + isUseCallback);
        if (isUseCallback)
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", osscallbackurl);
                    put("callbackBodyType", "application/json");
                    put("callbackBody", "{\"objectid\":${object},\"bucket\":${bucket},\"etag\":${etag},\"size\":${size},\"type\":${x:type}}");
                    L.i(TAG, "callbackUrl : " + osscallbackurl + ", callbackBody = " + "{\"objectid\":${object},\"bucket\":${bucket},\"etag\":${etag},\"size\":${size},\"type\":${x:type}}");
                }
            });

        if (isUseCallback)
            put.setCallbackVars(new HashMap<String, String>() {
                {
                    put("x:type", "0");
                    put("x:phone", phoneModel);//设备信息
                    put("x:system", phoneSystemModel);
                }
            });

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                int progress = (int) (100 * currentSize / totalSize);
                if (progress - tempProssgres >= 1) {
                    tempProssgres = progress;
                    progressCallback.onProgress(request, currentSize, totalSize);
                    L.i(TAG, " progress:" + progress);
                }
                if (currentSize == totalSize) {
                    progressCallback.onProgress(request, currentSize, totalSize);
                    L.i(TAG, "ObjectKey : " + request.getObjectKey() + " progress:" + progress);
                }
            }
        });
        oss.asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                        L.i(TAG, "ObjectKey : " + request.getObjectKey());
                        L.d(TAG, "PutObject : UploadSuccess");
                        L.d(TAG, "ETag : " + result.getETag());
                        L.d(TAG, "RequestId : " + result.getRequestId());

                        completedCallback.onSuccess(request, result);
                        completedCallback.onSuccess(request, uploadFilePath, result);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                                          ClientException clientExcepion, ServiceException serviceException) {
                        L.i(TAG, "UploadFailure");
                        L.i(TAG, "ObjectKey : " + request.getObjectKey());

                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            completedCallback.onFailure("网络异常");
                        }
                        if (serviceException != null) {
                            // 服务异常
                            L.e(TAG, "ErrorCode : " + serviceException.getErrorCode());
                            L.e(TAG, "RequestId : " + serviceException.getRequestId());
                            L.e(TAG, "HostId : " + serviceException.getHostId());
                            L.e(TAG, "RawMessage : " + serviceException.getRawMessage());

                            completedCallback.onFailure("服务器错误");
                        }
                    }
                });
    }


    public interface OssCompletedCallback {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onSuccess(PutObjectRequest request, String uploadFile, PutObjectResult result);

        void onFailure(String error);
    }


    public interface OssProgressCallback {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);
    }


}
