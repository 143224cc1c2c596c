/*
 * Uploads local image and video files to an Alibaba Cloud OSS bucket, with each PUT request signed
 * by a remote helper service instead of by keys held on the device. The constructor reads the
 * endpoint, bucket and callback URL from the app's OSS parameters, copies user and device details
 * into static fields, and builds the OSS client with a custom signer. getInstance rebuilds that
 * singleton whenever any of those values is empty. The uploadFile overloads start a background
 * thread that calls uploadData, which names the object, sets metadata and an optional server
 * callback, then hands the put to the asynchronous client. During signing, the client calls
 * signContent, which posts the string to sign through getSignature and httpPost and uses the
 * signature that comes back.
 */
package com.ixneza.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.ixneza.application.XtApplication;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadPathInfo;
import com.ixneza.classes.OssParamsInfo;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.UUIDGenerator;
import com.ixneza.webutil.WebServiceUrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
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

/**
 * AK校验上传
 */

public class OSSManager {

    private static String TAG = OSSManager.class.getSimpleName();
    /**
     * Single shared instance handed out by getInstance and cleared by destroy.
     */
    private static OSSManager mOSSManager;
    /**
     * The static fields from here down are overwritten by each constructor run that finds OSS
     * parameters. They are read by the static signing helpers and by checkOSSManagerUseful.
     */
    private static String endpoint;
    private static String bucket;
    private static String userid;
    private static String phoneNum;
    /**
     * Key of the most recent upload started by uploadData. getObjectKeyFromContent falls back to
     * it when the signed resource does not name the bucket. With several uploads in flight it
     * holds only the latest one.
     */
    private static String objectKey;
    private static String phoneModel;
    private static String phoneSystemModel;

    /**
     * Server callback URL. It is kept per instance but also checked by getInstance, so an instance
     * built without OSS parameters is never reused.
     */
    private String osscallbackurl;

    private Context mContext;

    public static final String IMAGE_PREFIX = "mobile/files/";
    public static final String VIDEO_PREFIX = "mobile/videos/";

    public static final int OSS_UPLOAD_MULTIPLE_SUCCESS_HANDLER = 101;
    public static final int OSS_UPLOAD_SINGLE_SUCCESS_HANDLER = 102;
    public static final int OSS_UPLOAD_MULTIPLE_FAILURE_HANDLER = 103;
    public static final int OSS_UPLOAD_SINGLE_FAILURE_HANDLER = 104;
    public static final int OSS_UPLOAD_PROGRESS_HANDLER = 105;
    /**
     * Passed as the file id for failures that happen before any particular file is uploaded.
     */
    private static final String FILEID_EMPTY = "";

    private OssParamsInfo mOssParamsInfo;
    private OSS oss;


    /**
     * Timeouts in seconds for the signature request in httpPost.
     */
    public static final int WRITE_TIMEOUT = 60;
    public static final int CONNECT_TIMEOUT = 60;
    public static final int READ_TIMEOUT = 100;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    /**
     * Last whole percentage reported to the progress callback. Each uploadFile call resets it, and
     * every upload started by this instance shares it, including each file of a batch.
     */
    int lastProgress = 0;


    /**
     * Returns the cached instance unless it is missing or any required value is empty. In that
     * case a new one is built from the current OSS parameters, which also overwrites the static
     * fields.
     */
    public static synchronized OSSManager getInstance(Context context) {
        if (mOSSManager == null || !checkOSSManagerUseful(mOSSManager)) {
            mOSSManager = new OSSManager(context);
        }
        return mOSSManager;
    }

    public OSSManager(Context context) {
        this.mContext = context;
        // When no parameters are available, oss stays null, so every later uploadFile call reports
        // failure through the completed callback.
        mOssParamsInfo = XtManager.getInstance().getOssParamsInfo();
        if (mOssParamsInfo != null) {
            endpoint = mOssParamsInfo.getOssendpoint();
            bucket = mOssParamsInfo.getOssbucket();
            osscallbackurl = mOssParamsInfo.getOsscallbackurl();
            userid = XtManager.getInstance().getUserid();
            phoneNum = PreferenceUtils.getPrefString(context, "account", "");
            phoneModel = android.os.Build.MODEL;
            phoneSystemModel = android.os.Build.DISPLAY;

            // The client passes this signer the canonical string to sign for each request.
            OSSCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
                @Override
                public String signContent(String content) {
                    L.i(TAG, "content = " + content);
                    // Only PUT requests go to the helper service; anything else, such as HEAD, is
                    // returned unchanged.
                    if (content.startsWith("PUT")) {
                        L.i(TAG, "PUI");
                        String signature = getSignature(content);
                        // If the service returns nothing, the original content is returned as it
                        // was.
                        if (!TextUtils.isEmpty(signature)) {
                            content = signature;
                        }
                    } else {
                        L.i(TAG, "HEAD");
                    }
                    return content;
                }
            };

            // The client uses the app-wide OSS configuration held by XtApplication.
            oss = new OSSClient(context, endpoint, credentialProvider, XtApplication.getInstance().getOssConfig());

        } else {
            T.showShort("参数不正确， 请重新登录再试");
        }
    }


    public enum OSSUploadType {
        imageUpload, videoUpload, textUpload
    }

    public interface OSSManagerCompletedCallback {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException, String fileid);

        void onFailure(String message, String fileid);
    }

    public interface OSSManagerProgressCallback {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize, String fileid);
    }

    /**
     * Fails at once through completedCallback when there is no client. A null or empty list only
     * shows a toast and calls neither callback. Otherwise the uploads run on one new thread and
     * the method returns immediately.
     */
    public void uploadFile(final ArrayList<OSSUploadPathInfo> uploadPathInfo, final OSSUploadType ossUploadType,
                           final OSSManagerProgressCallback progressCallback, final OSSManagerCompletedCallback completedCallback) {
        L.i(TAG, "OSS uploadData");
        lastProgress = 0;
        if (oss == null) {
            L.e(TAG, "上传模块已失效，请重新登录");
            L.e(TAG, "oss == null");
            completedCallback.onFailure("上传模块已失效，请重新登录", FILEID_EMPTY);

        } else if (uploadPathInfo == null || uploadPathInfo.size() == 0) {
            T.showShort("未找到上传数据");

        } else {

            // A single entry is uploaded with the ossUploadType argument, while a batch uses each
            // entry's own file type and ignores the argument. Batch files are started one after
            // another on the same thread, but each put is asynchronous, so their results can
            // arrive in any order.
            if (uploadPathInfo.size() == 1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadData(uploadPathInfo.get(0).getFilePath(), ossUploadType, uploadPathInfo.get(0).getFileId(),
                                progressCallback, completedCallback);
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (OSSUploadPathInfo pathInfo : uploadPathInfo) {
                            uploadData(pathInfo.getFilePath(), pathInfo.getFiletype(), pathInfo.getFileId(),
                                    progressCallback, completedCallback);
                        }
                    }
                }).start();
            }

        }
    }


    /**
     * Same flow for one path. A missing client fails synchronously on the caller's thread with the
     * empty file id; otherwise the upload starts on a new thread.
     */
    public void uploadFile(final String uploadFile, final OSSUploadType ossUploadType, final String fileId,
                           final OSSManagerProgressCallback progressCallback, final OSSManagerCompletedCallback completedCallback) {

        L.i(TAG, "OSS uploadData: uploadFile = " + uploadFile);
        lastProgress = 0;
        if (oss == null) {
            L.e(TAG, "上传模块已失效，请重新登录");
            L.e(TAG, "oss == null");
            completedCallback.onFailure("上传模块已失效，请重新登录", FILEID_EMPTY);

        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadData(uploadFile, ossUploadType, fileId,
                            progressCallback, completedCallback);
                }
            }).start();

        }
    }

    /**
     * Uploads a file synchronously in 128 KiB parts. It opens a multipart upload, sends each part
     * with an increasing part number, collects the returned ETags, then completes the upload with
     * that list.
     */
    private void uploadp(String filepath, String bucketName, String objectKey) {
        try {
            // 创建InitiateMultipartUploadRequest对象。
            InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(bucketName, objectKey);

            // 访问OSS。
            InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);

            // 获取uploadId。
            String uploadId = initResult.getUploadId();
            // partETags是PartETag的集合。PartETag由分片的ETag和分片号组成。
            List<PartETag> partETags = new ArrayList<PartETag>();

            // 每个分片的大小，用于计算文件有多少个分片。单位为字节。
            final long partSize = 128 * 1024L; //   128K

            // 根据filepath构造输入流。filepath为文件的完整路径。
            File file = new File(filepath);
            InputStream instream = new FileInputStream(file);
            // 记录文件上传进度。
            long uploadedLength = 0;
            long fileLength = file.length();
            // Part numbers start at 1. For example, a 300 KiB file is sent as parts 1, 2 and 3, of
            // 128, 128 and 44 KiB.
            int partNumber = 1;
            // 逐个上传分片。
            while (uploadedLength < fileLength) {
                // 计算本次上传的片大小。
                long usePartSize = Math.min(partSize, (fileLength - uploadedLength));
                // The cast to int stays in range because usePartSize never exceeds partSize.
                byte[] buffer = IOUtils.readStreamAsBytesArray(instream, (int) usePartSize);
                UploadPartRequest uploadPart = new UploadPartRequest(bucketName, objectKey, uploadId, partNumber);
                uploadPart.setPartContent(buffer);
                UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);
                // 生成partETag并将该partETag保存到partETags中。
                PartETag partETag = new PartETag(partNumber, uploadPartResult.getETag());
                // Completion needs every part's number and ETag, in upload order.
                partETags.add(partETag);

                // 下一个分片号。
                partNumber++;
                uploadedLength += usePartSize;
            }

            // 生成CompleteMultipartUploadRequest对象。
            CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(bucketName, objectKey, uploadId, partETags);

            // 完成分片上传。
            CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);
            Log.d("multipartUpload", "multipart upload success! Location: " + completeResult.getLocation());
        } catch (FileNotFoundException e) {
        } catch (IOException | ClientException | ServiceException e) {
        }
    }

    /**
     * Builds a put for one file and sends it asynchronously. Results reach completedCallback
     * tagged with fileId.
     */
    private void uploadData(String uploadFilePath, OSSUploadType ossUploadType, final String fileId,
                            final OSSManagerProgressCallback progressCallback, final OSSManagerCompletedCallback completedCallback) {
        // 带进度条的上传。
        objectKey = getObjectKey(uploadFilePath, ossUploadType);
        // The generated key is also stored in the static objectKey, so the signer can fall back to
        // it.
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);

        ObjectMetadata metadata = new ObjectMetadata();
        // Only imageUpload gets image/jpeg; videoUpload and textUpload are both sent as video/mp4.
        if (ossUploadType == OSSUploadType.imageUpload) {
            metadata.setContentType("image/jpeg");
        } else {
            metadata.setContentType("video/mp4");
        }
        try {
            // The Base64 MD5 of the file lets the service check the body. If reading the file
            // fails, the request goes out without it.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(uploadFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        put.setMetadata(metadata);



        /*上传存储回调服务器*/

        L.i(TAG , "WebServiceUrl.BaseUrl = " + WebServiceUrl.BaseUrl);
        // No server callback is attached when the stored device address contains one particular
        // host; the base URL is used when no address is stored. Otherwise OSS is asked to post the
        // object details to osscallbackurl after storing the object.
        if (PreferenceUtils.getPrefString(mContext, "device_IP", WebServiceUrl.BaseUrl).contains("172.16.21.229")) {
            L.i(TAG, "添加回调 ：false");
        } else {
            L.i(TAG, "添加回调 ：true");
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", osscallbackurl);
                    put("callbackBodyType", "application/json");
                    // OSS fills in the ${...} placeholders. ${x:type} comes from the custom
                    // variables set below.
                    put("callbackBody", "{\"objectid\":${object},\"bucket\":${bucket},\"etag\":${etag},\"size\":${size},\"type\":${x:type}}");

                    L.i(TAG, "callbackUrl : " + osscallbackurl + ", callbackBody = {\"objectid\":${object},\"bucket\":${bucket},\"etag\":${etag},\"size\":${size},\"type\":${x:type}}");
                }
            });
            //自定义回调参数
            put.setCallbackVars(new HashMap<String, String>() {
                {
                    // Custom callback variables must start with x:. The type is always sent as 0
                    // here, whatever the upload type.
                    put("x:type", "0");
                    put("x:phone", phoneModel);
                    put("x:system", phoneSystemModel);
                }
            });

        }

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The percentage is computed in long arithmetic before the cast, so 512 of 2048
                // bytes gives 25.
                int progress = (int) (100 * currentSize / totalSize);

                // 进度的回调
                if (progress - lastProgress >= 1) {
                    lastProgress = progress;
                    progressCallback.onProgress(request, currentSize, totalSize, fileId);
                    L.i(TAG, " progress:" + progress);
                }
                // The final size is always reported. When the last step also raised the
                // percentage, both checks pass and the final size is reported twice.
                if (currentSize == totalSize) {
                    progressCallback.onProgress(request, currentSize, totalSize, fileId);
                    L.i(TAG, "ObjectKey : " + request.getObjectKey() + " progress:" + progress);
                }
            }
        });

        // 异步上传时可以设置回调。
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                L.i(TAG, "ObjectKey : " + request.getObjectKey());
                L.d(TAG, "PutObject : UploadSuccess");
                L.d(TAG, "ETag : " + result.getETag());
                L.d(TAG, "RequestId : " + result.getRequestId());

                // 成功的回调
                completedCallback.onSuccess(request, result);

            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                // 请求异常。
                L.i(TAG, "UploadFailure");
                L.i(TAG, "ObjectKey : " + request.getObjectKey());

                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    L.e(TAG, "ErrorCode : " + serviceException.getErrorCode());
                    L.e(TAG, "RequestId : " + serviceException.getRequestId());
                    L.e(TAG, "HostId : " + serviceException.getHostId());
                    L.e(TAG, "RawMessage : " + serviceException.getRawMessage());
                }
                // Either exception may be null; both are passed on with the caller's file id.
                completedCallback.onFailure(request, clientExcepion, serviceException, fileId);

            }
        });
    }

    /**
     * Builds a fresh key from a prefix, a new UUID and the suffix FileUtils takes from the path.
     * Images get the image prefix and every other type gets the video prefix. Because the UUID is
     * new each time, repeated uploads of one file get distinct keys.
     */
    private String getObjectKey(String fileName, OSSUploadType ossUploadType) {
        String filePrefix;
        if (ossUploadType == OSSUploadType.imageUpload) {
            filePrefix = IMAGE_PREFIX;
        } else {
            filePrefix = VIDEO_PREFIX;
        }
        String uuid = UUIDGenerator.getUUID();

        return filePrefix + uuid + FileUtils.getFileSuffix(fileName);
    }

    /**
     * Asks the helper service to sign the given string, sending the user, device, bucket, endpoint
     * and object key with it. It returns the result field of the JSON reply. It returns an empty
     * string when the reply is empty, missing or not valid JSON, which makes the signer keep the
     * unsigned content.
     */
    private static String getSignature(String sign) {

        String url = WebServiceUrl.helperURL + WebServiceUrl.OSS_GET_SIGNATURE;
        String content = "";

        try {
            JSONObject json = new JSONObject();
            json.put("userid", userid);
            json.put("mobilenum", phoneNum);
            // The key is read from the resource line of the content being signed. The static
            // objectKey field is used only when that line does not name this bucket.
            json.put("objectid", getObjectKeyFromContent(sign));
            json.put("bucket", bucket);
            json.put("phone", phoneModel);
            json.put("system", phoneSystemModel);
            json.put("sign", sign);
            json.put("endpoint", endpoint);
            String request = json.toString();
            L.i(TAG, "url : " + url + ", request：" + request);

            // The signer calls this while the upload request is being prepared, so that request
            // waits for this reply, bounded by the httpPost timeouts.
            String response = httpPost(url, request);
            L.i(TAG, "response：" + response);

            if (!TextUtils.isEmpty(response)) {
                JSONObject resultJSON = new JSONObject(response);
                // getString throws when result is absent, and the catch below then leaves content
                // empty.
                content = resultJSON.getString("result");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return content;
    }

    /**
     * The last line of the string to sign is the canonical resource, such as /bucket/key?query.
     * The query is cut off and the bucket prefix removed: for bucket b and a final line
     * /b/mobile/files/x.jpg?uploads, the result is mobile/files/x.jpg. With no newline, the whole
     * content is treated as the resource.
     */
    private static String getObjectKeyFromContent(String content) {
        String resource = content.substring(content.lastIndexOf('\n') + 1);
        int query = resource.indexOf('?');
        if (query >= 0) {
            resource = resource.substring(0, query);
        }
        String prefix = "/" + bucket + "/";
        return resource.startsWith(prefix) ? resource.substring(prefix.length()) : objectKey;
    }

    /**
     * Usable only when every static value and this instance's callback URL are non-empty. Any
     * empty one makes getInstance build a new instance.
     */
    private static boolean checkOSSManagerUseful(OSSManager ossManager) {
        return !(TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(bucket) || TextUtils.isEmpty(userid) || TextUtils.isEmpty(phoneNum)
                || TextUtils.isEmpty(ossManager.osscallbackurl) || TextUtils.isEmpty(phoneModel) || TextUtils.isEmpty(phoneSystemModel));
    }

    /**
     * Posts the JSON with a client built for this call and waits for the reply. Returns the body
     * text, or null when the status is not successful or the request fails.
     */
    private static String httpPost(String url, String json) {
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        try {
            Response response = client.newCall(request).execute();

            if (!response.isSuccessful()) {
                // Throwing here sends non-2xx replies to the same catch as network errors.
                throw new IOException("Unexpected code " + response);
            }
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Drops the cached instance so the next getInstance builds a new one. The static fields keep
     * their values until then.
     */
    public static void destroy() {
        mOSSManager = null;
    }


}
