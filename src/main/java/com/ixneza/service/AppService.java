/*
 * Runs the app's background work in a bound service: the chat session and its incoming messages,
 * file uploads to OSS or to the upload host, image compression, the applicant heartbeat poll,
 * saving splash images and logging out. Clients bind and reach the instance through LocalBinder,
 * then call its public methods directly. Most results go back to screens as EventBus events
 * through postEvent. OSS uploads instead report to the caller's Handler. mHandler is built in
 * onCreate with handleMessage as its callback and carries the logout dialog request, the heartbeat
 * replies and the heartbeat loop, so onCreate must have run before any of those are used.
 */
package com.ixneza.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.QueueManager;
import com.ixneza.application.XtApplication;
import com.ixneza.application.XtManager;
import com.ixneza.broadcastReceiver.CallReceiver;
import com.ixneza.classes.EducationList;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadPathInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.OssParamsInfo;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.classes.WorkList;
import com.ixneza.event.CloseLiveEvent;
import com.ixneza.event.EMConnectionEvent;
import com.ixneza.event.LoadImageEvent;
import com.ixneza.event.RefreshEvent;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.listener.ProgressListener;
import com.ixneza.net.util.CustomHttpURLConnection;
import com.ixneza.network.protocol.request.ResumeImageUploadItem;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.network.protocol.response.UpImageResponse;
import com.ixneza.network.util.HeartManager;
import com.ixneza.network.util.ImageUtil;
import com.ixneza.protocol.response.FtpUploadEvent;
import com.ixneza.protocol.response.GetHeartBeatResponse;
import com.ixneza.protocol.response.HttpUploadEvent;
import com.ixneza.protocol.response.UpVideoResponse;
import com.ixneza.protocol.response.UploadProgressEvent;
import com.ixneza.protocol.response.UploadShowEvent;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.sql.DBManager;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.PhotoUtils;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.DownLoadImageService;
import com.ixneza.widget.VibratePlayThread;
import com.ixneza.widget.VoicePlayThread;
import com.ixneza.widget.timepicker.MutilOptionsUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppService extends BaseService implements Handler.Callback, EMMessageListener {

    private static String TAG = "AppService";
    /**
     * The single binder handed to every client in onBind, so all bound clients share this one
     * service instance.
     */
    LocalBinder mBinder = new LocalBinder();

    private Handler mHandler;

    /**
     * Gives bound clients the running service itself, so they call its methods in-process instead
     * of going through intents.
     */
    public class LocalBinder extends Binder {

        public AppService getService() {
            return AppService.this;
        }
    }

    private NotificationManager mNotificationManager;


    private SDKReceiver mReceiver;
    private CallReceiver callReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());
        // The handler is built here with this service as its callback, so every message it
        // receives goes to handleMessage on the thread running onCreate, the main thread for a
        // service.
        mHandler = new Handler(AppService.this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        IntentFilter iFilter = new IntentFilter();
        // The filter matches these two plain action strings, which SDKReceiver compares against
        // again.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);

        // Listens on the incoming-call action reported by the chat SDK's call manager, so
        // CallReceiver hears calls while the service is alive.
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }
        //注册通话广播接收者
        registerReceiver(callReceiver, callFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        // Both receivers registered in onCreate are unregistered here, so onCreate and onDestroy
        // must stay paired.
        super.onDestroy();
        XtManager.getInstance().destroy();
        unregisterReceiver(mReceiver);
        unregisterReceiver(callReceiver);
        android.os.Process.myPid();
    }

    /**
     * Clears the saved login (auto-login off, password, user id and token emptied, SMS login on),
     * empties the caches and closes the database only if its file exists. It then logs out of
     * chat, resets the three ad slots 0, 1 and 2 and flags the ads to be fetched again on the next
     * login. isLogout is passed on to loginoff but does not change what runs there.
     */
    public void ologout(boolean isLogout) {
        joinRoomTime = 0;
        PreferenceUtils.setPrefBoolean(this, "autologin", false);
        PreferenceUtils.setPrefString(this, "password", "");
        PreferenceUtils.setPrefString(this, "user_ID", "");
        PreferenceUtils.setPrefBoolean(this, "sms_login", true);
        PreferenceUtils.setPrefString(this, "getLogin_access_token", "");

        DataCacheHelper.clearAll();
        XtManager.getInstance().cleanAll();
        XtManager.getInstance().destroy();
        String dbFile = XtManager.getInstance().getDBName();
        if (ClearUtil.isFileExist(dbFile)) {
            DBManager.getInstance(this).close();
        }
        loginoff(isLogout);
        XtManager.getInstance().setPopLogin(false);
        AdManager.getInstance(this).clearAdData(0);
        AdManager.getInstance(this).clearAdData(1);
        AdManager.getInstance(this).clearAdData(2);
        AdManager.getInstance(this).setNeedGetAd(true);
        MutilOptionsUtil.getInstance().clear();
    }

    /**
     * Reset to 0 on logout and only written to the log when a chat room command arrives.
     */
    public long joinRoomTime = 0;

    /**
     * Marks the next start as a first start and ends the chat session.
     */
    private void loginoff(boolean isLogout) {
        XtApplication.isFirst_D = true;
        Xmpplogout();
    }


    /**
     * Turns chat connection changes into one shared EMConnectionEvent. Each callback checks the
     * isLoginEMChat flag first, so only a real change posts, and repeated connects or disconnects
     * in a row post once. The one event object is reused, so a later post changes the same
     * instance a subscriber already got.
     */
    EMConnectionListener mConnectionListener = new EMConnectionListener() {
         EMConnectionEvent event;
        {
            event=new EMConnectionEvent();
        }

        @Override
        public void onConnected() {
            L.i(TAG, "EMConnection : onConnected");
            if(!XtManager.getInstance().isLoginEMChat()){
                XtManager.getInstance().setIsLoginEMChat(true);
                event.setConnectionSucceed(true);
                postEvent(event);

            }
        }

        @Override
        public void onDisconnected(int error) {
            L.e(TAG, "EMConnection : onDisconnected error =" + error);
            if(XtManager.getInstance().isLoginEMChat()){
                XtManager.getInstance().setIsLoginEMChat(false);
                event.setConnectionSucceed(false);
                event.setError(error);
                postEvent(event);
            }


        }
    };

    /**
     * Every result in this service leaves through here, on whatever thread calls it, so
     * subscribers must choose their own thread mode.
     */
    private void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 向handler发送msg
     *
     * @param msg
     */
    public void sendHandlerMsg(int msg) {
        mHandler.sendEmptyMessage(msg);
    }

    /**
     * 向handler发送msg
     *
     * @param arg
     * @param msg
     */
    public void sendHandlerMsg(int arg, int msg) {
        Message m = mHandler.obtainMessage(msg);
        m.arg1 = arg;
        mHandler.sendMessage(m);
    }

    /**
     * 向handler发送msg
     *
     * @param arg
     * @param obj
     * @param msg
     */
    public void sendHandlerMsg(int arg, Object obj, int msg) {
        Message m = mHandler.obtainMessage(msg);
        m.arg1 = arg;
        m.obj = obj;
        mHandler.sendMessage(m);
    }

    /**
     * Only the permission check error action is logged; the network error action is accepted and
     * ignored.
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {

                Log.d("TEST", "key 验证出错: ");
            } else if (s.equals("network error")) {

            }
        }
    }

    /**
     * Walks every network interface and its addresses in the order the system lists them, and
     * returns the first IPv4 address that is not loopback. It returns an empty string when there
     * is none or when listing the interfaces fails.
     */
    public String getLocalIpAddress() {
        String ipaddress = "";
        try {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        ipaddress = inetAddress.getHostAddress().toString();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException e) {
            L.e("WifiPreference IpAddress", e.toString());
        }
        return ipaddress;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1007:
                // shows the re-login dialog over other apps and logs out
                JPushInterface.setAlias(getApplicationContext(), "", null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final AlertDialog ad = builder.create();
                // The dialog is shown from a service with no activity window, so it needs an
                // overlay window type: TYPE_APPLICATION_OVERLAY from API 26 and TYPE_SYSTEM_ALERT
                // below it.
                if (Build.VERSION.SDK_INT >= 26) {
                    ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    ad.getWindow().setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
                }
                ad.setCanceledOnTouchOutside(false);
                ad.setCancelable(false);
                // show comes before setContentView because the dialog window must exist before its
                // content can be replaced with the custom layout.
                ad.show();
                View view =  LayoutInflater.from(this).inflate(R.layout.loginouttipdialog,null, false);
                ad.getWindow().setContentView(view);
                //得到dialog中的控件
                Button ok = (Button)view.findViewById(R.id.ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            Intent intent = new Intent(getApplicationContext(), NewMainActivity.class);
                            // NEW_TASK is required because the activity is started from the
                            // application context rather than from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("type", 80);
                            getApplication().startActivity(intent);
                            ad.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Logout and the CloseLiveEvent run at once while the dialog is still up; the OK
                // button only reopens the main screen with type 80.
                ologout(true);
                CloseLiveEvent event = new CloseLiveEvent();
                postEvent(event);

                break;
            case 43:
                // Heartbeat replies go to the open interview screen, or into HeartManager while it is hidden.
                GetHeartBeatResponse heart = (GetHeartBeatResponse) msg.obj;
                if (heart != null && heart.getCode() == 0) {
                    // The marktime from each reply is saved so the next heartbeat request carries
                    // it.
                    heartMarktime = heart.getMarktime();
                    if (isSkip) {
                        postEvent(heart);
                    } else if (heart.getList() != null) {
                        HeartManager.getInstance().addList(heart.getList());
                    }
                }
                break;
        }
        return false;
    }

    private void logoutDialog(){
    }

    /**
     * Compresses on a new thread and posts the event-package LoadImageEvent with what 0 and the
     * saved path, which is empty when compressing failed.
     */
    public void compressImage(final Uri sourceImage){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filepath = compressImg(sourceImage);
                LoadImageEvent event = new LoadImageEvent();
                event.what = 0;
                event.imagepath = filepath;
                postEvent(event);
            }
        }).start();
    }

    /**
     * Compresses each picture on a background thread and posts one old-screen LoadImageEvent
     * (what 0, srcpath, imagepath) per picture.
     */
    public void compressPicture(final ArrayList<String> pathList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : pathList) {
                    com.ixneza.protocol.response.LoadImageEvent event = new com.ixneza.protocol.response.LoadImageEvent();
                    event.srcpath = path;
                    event.imagepath = compressImg(Uri.fromFile(new File(path)));
                    postEvent(event);
                }
            }
        }).start();
    }

    /** Uploads one file to OSS: the handler gets 102 (OSSUploadSucceedInfo), 104 (OSSUploadErrorInfo) or 105 (percent). */
    public void ossUploadData(OSSUploadInfo info, Handler handler) {
        ArrayList<OSSUploadInfo> list = new ArrayList<OSSUploadInfo>();
        list.add(info);
        ossUpload(list, handler, false);
    }

    /**
     * Uploads the files not yet uploaded: the handler gets 101 with every file's OSSUploadSucceedInfo
     * in list order, 103 (OSSUploadErrorInfo) on a failure, 105 with the percent.
     */
    public void ossUploadData(ArrayList<OSSUploadInfo> infoList, Handler handler) {
        ossUpload(infoList, handler, true);
    }

    /**
     * done has one slot per input file in input order. Files already uploaded fill their slot at
     * once, and the rest are queued for OSS. When nothing needs uploading, the result is sent
     * before this method returns, on the caller's thread. The upload type given to OSSManager
     * comes from the first pending file only.
     */
    private void ossUpload(final List<OSSUploadInfo> infoList, final Handler handler, final boolean multiple) {
        final OSSUploadSucceedInfo[] done = new OSSUploadSucceedInfo[infoList.size()];
        ArrayList<OSSUploadPathInfo> pathList = new ArrayList<OSSUploadPathInfo>();
        for (int i = 0; i < done.length; i++) {
            OSSUploadInfo info = infoList.get(i);
            if (info.isupload()) {
                done[i] = new OSSUploadSucceedInfo(info.getFiletype(), info.getFilepath(), info.getFileId());
            } else {
                pathList.add(new OSSUploadPathInfo(info.getFilepath(), info.getFiletype(), info.getFileId()));
            }
        }
        if (pathList.isEmpty()) {
            sendOssResult(handler, multiple, done);
            return;
        }
        OSSManager.getInstance(this).uploadFile(pathList, pathList.get(0).getFiletype(), new OSSManager.OSSManagerProgressCallback() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize, String fileid) {
                // Percent is integer division, for example 300 of 1200 bytes gives 25; the value
                // travels in obj, not arg1.
                handler.obtainMessage(OSSManager.OSS_UPLOAD_PROGRESS_HANDLER, (int) (100 * currentSize / totalSize)).sendToTarget();
            }
        }, new OSSManager.OSSManagerCompletedCallback() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The lock keeps success callbacks from filling slots and checking for
                // completeness at the same moment, so the full result is sent at most once.
                synchronized (done) {
                    for (int i = 0; i < done.length; i++) {
                        // A reply is matched to the first empty slot whose path equals its upload
                        // path, so two entries with the same path fill in list order. For example,
                        // with the paths a, b, a and the first a already uploaded, the first reply
                        // for a fills the third slot.
                        if (done[i] == null && request.getUploadFilePath().equals(infoList.get(i).getFilepath())) {
                            done[i] = ossSucceedInfo(infoList.get(i), request.getObjectKey());
                            break;
                        }
                    }
                    // The result goes out only when no slot is null, after the last pending file
                    // succeeds; a failure leaves its slot empty, so no success message follows it.
                    if (!Arrays.asList(done).contains(null)) {
                        sendOssResult(handler, multiple, done);
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException, String fileid) {
                // SDK exceptions are reduced to an empty message plus the file id.
                onFailure("", fileid);
            }

            @Override
            public void onFailure(String message, String fileid) {
                handler.obtainMessage(multiple ? OSSManager.OSS_UPLOAD_MULTIPLE_FAILURE_HANDLER : OSSManager.OSS_UPLOAD_SINGLE_FAILURE_HANDLER,
                        new OSSUploadErrorInfo(message, fileid)).sendToTarget();
            }
        });
    }

    /** The public address of an uploaded object, with the thumbnail OSS makes for an .mp4. */
    private OSSUploadSucceedInfo ossSucceedInfo(OSSUploadInfo info, String key) {
        OssParamsInfo params = XtManager.getInstance().getOssParamsInfo();
        // Images and videos are served from different base URLs held in the OSS parameters, and
        // the object key is appended to the base URL.
        boolean image = info.getFiletype() == OSSManager.OSSUploadType.imageUpload;
        OSSUploadSucceedInfo done = new OSSUploadSucceedInfo(info.getFiletype(),
                (image ? params.getOssimgurl() : params.getOssvideourl()) + key, info.getFileId());
        if (!image && key.endsWith(".mp4")) {
            // The thumbnail swaps the extension for .jpg under the image base URL, for example the
            // key v/abc.mp4 gives the image base URL followed by v/abc.jpg.
            done.setUploadVideoThumb(params.getOssimgurl() + key.substring(0, key.lastIndexOf(".")) + ".jpg");
        }
        return done;
    }

    private void sendOssResult(Handler handler, boolean multiple, OSSUploadSucceedInfo[] done) {
        // The multiple result is a new ArrayList that keeps input order; the single result is the
        // only slot.
        Object result = multiple ? new ArrayList<OSSUploadSucceedInfo>(Arrays.asList(done)) : done[0];
        handler.obtainMessage(multiple ? OSSManager.OSS_UPLOAD_MULTIPLE_SUCCESS_HANDLER : OSSManager.OSS_UPLOAD_SINGLE_SUCCESS_HANDLER,
                result).sendToTarget();
    }

    /** Uploads the files to the upload host: a company show (type 1) is then published, other files each report an HttpUploadEvent. */
    public void httpUploadVideoImage(final List<UploadShowInfo> list, final int type) {
        // All files are uploaded one after another on one background thread. For type 1, nothing
        // is posted per file. Instead, one HttpUploadEvent with the first file's mid is posted at
        // the end, with code 0 only when every file uploaded. The show is published only in that
        // case. For example, with three files and one failure, a code -1 event goes out and
        // nothing is published. With type 1 the list must not be empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ShowItem> showList = new ArrayList<ShowItem>();
                for (UploadShowInfo info : list) {
                    HttpUploadEvent event = httpUploadEvent(info.getId(), httpUploadOne(info, false));
                    if (type != 1) {
                        postEvent(event);
                    } else if (event.getCode() == 0) {
                        ShowItem item = new ShowItem();
                        item.setFid(info.getId());
                        item.setMtype(info.getFiletype());
                        item.setImgurl(event.getImgurl());
                        item.setVideourl(event.getVideourl());
                        showList.add(item);
                    }
                }
                if (type == 1) {
                    String mid = list.get(0).getMid();
                    // An empty JSONObject is passed only to get code 0; its image and video URLs
                    // come out empty.
                    postEvent(httpUploadEvent(mid, showList.size() == list.size() ? new JSONObject() : null));
                    if (showList.size() == list.size()) {
                        HttpImpl.getInstance(AppService.this).puteshow(mid, showList, true);
                    }
                }
            }
        }).start();
    }

    /**
     * Uploads the files not yet uploaded, then sends what they belong to: the avatar with the base
     * info (type 11), the images with the resume (type 12); other files each report an HttpUploadEvent.
     */
    public void httpUploadVideoImage(final List<UploadShowInfo> list, final HashMap<String, Object> map) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The type of the first file decides how the whole list is handled, and the list
                // must not be empty.
                int type = list.get(0).getType();
                ArrayList<ResumeImageUploadItem> images = new ArrayList<ResumeImageUploadItem>();
                for (UploadShowInfo info : list) {
                    // A file already uploaded keeps its stored path as its URL and is not sent
                    // again.
                    String url = info.getFilepath();
                    if (!info.isupload()) {
                        HttpUploadEvent event = httpUploadEvent(info.getId(), httpUploadOne(info, false));
                        if (type != 11 && type != 12) {
                            postEvent(event);
                            continue;
                        } else if (event.getCode() != 0) {
                            // For the avatar (11) or the resume images (12), the first failed
                            // upload posts a FailedEvent (78 or 36) and ends the run, so nothing
                            // is saved.
                            postEvent(new FailedEvent(type == 11 ? 78 : 36));
                            return;
                        }
                        url = event.getImgurl();
                    }
                    images.add(new ResumeImageUploadItem(info.getId(), url));
                }
                if (type == 11) {
                    // Only the first image's URL becomes the avatar.
                    map.put("imgurl", images.get(0).getImgurl());
                    HttpImpl.getInstance(AppService.this).setbaseinfo(map, true);
                } else if (type == 12) {
                    // The map must hold the resume fields under map, workList and educationList,
                    // with these types, or the casts fail.
                    HttpImpl.getInstance(AppService.this).EditResume((HashMap<String, Object>) map.get("map"),
                            (List<WorkList>) map.get("workList"), (List<EducationList>) map.get("educationList"), images, true);
                }
            }
        }).start();
    }

    /** Uploads the company film, then saves the company page with its address. */
    public void httpUploadFile(final UploadShowInfo info, final HashMap<String, Object> map) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The upload result is posted whether or not it worked; the page is saved only
                // when it worked.
                HttpUploadEvent event = httpUploadEvent(info.getId(), httpUploadOne(info, false));
                postEvent(event);
                if (event.getCode() == 0) {
                    map.put("videourl", event.getVideourl());
                    // videoimg gets the reply's imgurl, or its url when there is no imgurl.
                    map.put("videoimg", event.getImgurl());
                    HttpImpl.getInstance(AppService.this).editEnterprisePage(map, true);
                }
            }
        }).start();
    }

    /**
     * Uploads the files and records each on the server (upImgae / upVideo): an FtpUploadEvent per
     * file (what 4 progress, 1 done, 3 failed), then an UploadShowEvent (what 0, or -1 after a failure).
     */
    public void UploadMyShow(final int type, final List<UploadShowInfo> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpImpl http = HttpImpl.getInstance(AppService.this);
                UploadShowEvent done = new UploadShowEvent();
                done.type = type;
                for (UploadShowInfo info : list) {
                    // Each file is handled in order: first it is uploaded, then it is recorded on
                    // the server. A file counts as done only when both steps return code 0. One
                    // failure sets the final event's what to -1 without stopping the remaining
                    // files.
                    JSONObject reply = httpUploadOne(info, true);
                    boolean ok = false;
                    // Filetype 0 is an image recorded with the reply's url; any other filetype is
                    // a video recorded with videourl and its video track.
                    if (reply != null && info.getFiletype() == 0) {
                        UpImageResponse r = http.upImage(type, info.getMid(), reply.optString("url"), info.getId(), false);
                        ok = r != null && r.getCode() == 0;
                    } else if (reply != null) {
                        UpVideoResponse r = http.upVideo(type, info.getMid(), reply.optString("videourl"), info.getId(), info.getVideotrack(), false);
                        ok = r != null && r.getCode() == 0;
                    }
                    postFtpEvent(info, ok ? 1 : 3);
                    if (!ok) {
                        done.what = -1;
                    }
                }
                postEvent(done);
            }
        }).start();
    }

    /**
     * Posts one file to the upload host (uploadip:8080/upImage or /upVideo), reporting progress as
     * FtpUploadEvent (ftp) or UploadProgressEvent; returns the reply (url, or imgurl and videourl)
     * or null. A sent file leaves the upload cache, a failed one is marked -1 there.
     */
    private JSONObject httpUploadOne(final UploadShowInfo info, final boolean ftp) {
        String path = info.getFilepath();
        // The upload host comes from getFtpip, on port 8080, and the path is upImage for filetype
        // 0 or upVideo otherwise. The file name and the upload id go in as query parameters.
        String url = "http://" + XtManager.getInstance().getFtpip() + ":8080/" + (info.getFiletype() == 0 ? "upImage" : "upVideo")
                + "?filename=" + new File(path).getName() + "&X-Progress-ID=" + info.getId();
        // File.length gives 0 for an empty or missing file, and the floor of 1 keeps the percent
        // division below from dividing by zero.
        final long size = Math.max(1, new File(path).length());
        // A one-element array so the anonymous listener can update the last percent sent.
        final int[] last = {-1};
        String response = CustomHttpURLConnection.uploadVideoByPost(url, path, new ProgressListener() {
            @Override
            public void transferred(long num) {
                // Progress is posted only when the whole percent changes. For example, a
                // 2,048,000-byte file at 512,000 bytes sent gives 25, and later callbacks below
                // 532,480 bytes still give 25 and post nothing.
                int percent = (int) (num * 100 / size);
                if (percent != last[0]) {
                    last[0] = percent;
                    // The info object itself is updated, so the FtpUploadEvent that carries it
                    // shows the new completed size.
                    info.setCompletesize(num);
                    if (ftp) {
                        postFtpEvent(info, 4);
                    } else {
                        postEvent(new UploadProgressEvent(info.getId(), percent));
                    }
                }
            }
        });
        try {
            // Any reply that cannot be parsed, has no code, or has a code other than 0 counts as a
            // failure through the catch or the fall-through.
            JSONObject reply = new JSONObject(response);
            if (reply.getInt("code") == 0) {
                // A successful file is removed from the upload cache by its id and type.
                UploadCacheUtil.getInstance(this).deleteShowInfo(info.getId(), info.getType());
                return reply;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed file stays cached under its id and filetype, with state -1.
        UploadCacheUtil.getInstance(this).updateUploadState(info.getId(), info.getFiletype(), -1);
        return null;
    }

    private HttpUploadEvent httpUploadEvent(String id, JSONObject reply) {
        HttpUploadEvent event = new HttpUploadEvent();
        event.setId(id);
        // Code 0 means only that the upload reply was received; a null reply becomes -1 with no
        // URLs set.
        event.setCode(reply == null ? -1 : 0);
        if (reply != null) {
            // Image uploads answer with url and video uploads with imgurl, so imgurl falls back to
            // url. optString gives an empty string for a missing key.
            event.setImgurl(reply.optString("imgurl", reply.optString("url")));
            event.setVideourl(reply.optString("videourl"));
        }
        return event;
    }

    private void postFtpEvent(UploadShowInfo info, int what) {
        FtpUploadEvent event = new FtpUploadEvent();
        // The event type is the upload's type, not its filetype.
        event.type = info.getType();
        event.info = info;
        event.what = what;
        postEvent(event);
    }

    private static final int HEART_INTERVAL = 5000;
    private String heartUserid;
    private String heartMarktime;
    private boolean isSkip;
    /**
     * Runs on mHandler, asks for the heartbeat with the current user id and marktime, then
     * schedules itself again 5000 ms later. The reply arrives in handleMessage as code 43, and
     * that handling updates the marktime used next time.
     */
    private final Runnable heartTask = new Runnable() {
        @Override
        public void run() {
            HttpImpl.getInstance(AppService.this).getHeartBeat(heartUserid, heartMarktime, mHandler, false);
            mHandler.postDelayed(this, HEART_INTERVAL);
        }
    };

    /** Asks for the applicants' heartbeat of euserid now and every five seconds until stopHeart. */
    public void startHeart(String euserid, String marktime) {
        heartUserid = euserid;
        heartMarktime = marktime;
        // Removing any pending run first means that calling startHeart again restarts the one loop
        // instead of starting a second loop alongside it.
        mHandler.removeCallbacks(heartTask);
        mHandler.post(heartTask);
    }

    public void stopHeart() {
        mHandler.removeCallbacks(heartTask);
    }

    /** Whether the interview screen is shown, so heartbeat replies go to it. */
    public void IsSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    /**
     * Returns the path of a new JPEG in the user image folder, named with the time to the
     * millisecond. It returns an empty string when no bitmap could be read or any step throws.
     */
    private String compressImg(Uri sourceImage){
        String realPath = FileUtils.getRealPathFromURI(this, sourceImage);
        int degree = FileUtils.readPictureDegree(realPath);
        L.i(TAG, "realPath = " + realPath + " ,degree = " + degree);
        String dir = XtManager.getInstance().getUserImageDir();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String timeStamp = timeStampFormat.format(new Date());
        String filePath = "";
        try{
            try {
                Bitmap image = FileUtils.getBitmapFromUri(this, sourceImage);
                if (image != null) {
                    // The photo is turned by the degree stored in its file, so the saved JPEG
                    // stands upright.
                    if (degree > 0) {
                        image = PhotoUtils.rotateBitmap(image, degree);
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int options = 100;
                    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // The first pass uses quality 100. While the output is over 1000 KB, each
                    // further pass encodes at options and then lowers it by 10, so the sequence is
                    // 100, 100 again, 90, 80 and so on. For example, 2500 KB at the first pass
                    // leads to a second pass at quality 100 before 90 is tried.
                    while (baos.toByteArray().length / 1024 > 1000) {
                        baos.reset();
                        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                        options -= 10;
                    }
                    filePath = dir + File.separator + timeStamp + ".jpg";
                    ImageUtil.saveImage(filePath, baos.toByteArray());
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }finally {
            return filePath;
        }
    }

    @SuppressLint("NewApi")
    private void showNotification(int typeid, String title, String message) {
        startMessageAlert();
        Intent intent = new Intent(AppService.this, NewMainActivity.class);
        intent.putExtra("notification", typeid);
        intent.putExtra("message", title);

        // typeid is used both as the request code and as the notification id, so each type keeps
        // one notification that a newer one replaces. FLAG_UPDATE_CURRENT puts the newest title
        // into the existing pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, typeid,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(this).setContentTitle(title).setContentText(message).
                setContentIntent(contentIntent).setSmallIcon(R.drawable.logo).setAutoCancel(true).
                setTicker("您有一条新的消息！").setWhen(System.currentTimeMillis());
        Notification n = builder.build();
        n.number++;

        mNotificationManager.notify(typeid, n);
    }

    /**
     * 担任提示音和震动提示
     */
    private void startMessageAlert() {
        // The sound is on unless turned off, while vibration is off unless turned on.
        boolean vioceAlertStatus = PreferenceUtils.getPrefBoolean(this, "voice_status", true);
        if (vioceAlertStatus) {
            new VoicePlayThread(this).start();
        }
        boolean vibrateAlertStatus = PreferenceUtils.getPrefBoolean(this, "vibrate_status", false);
        if (vibrateAlertStatus) {
            new VibratePlayThread(this).start();

        }
    }

    /**
     * 登录聊天服务器
     */
    public void XmppLogin(String userName, String password) {
        L.d(TAG, "XmppLogin : userName = " + userName);

        try {
            // Any earlier chat session is ended first, so the login below starts fresh.
            if (EMClient.getInstance().isLoggedInBefore()) {
                EMClient.getInstance().logout(false);
            }
            EMClient.getInstance().login(userName, password, new EMCallBack() {
                @Override
                public void onSuccess() {

                    // Conversations are loaded before listeners are added and the refresh is
                    // posted, so screens that refresh already see the stored chats.
                    EMClient.getInstance().chatManager().loadAllConversations();

                    mHandler.sendEmptyMessage(1003);
                    L.d(TAG, "登录聊天服务器成功");
                    registerAllListener();
                    RefreshEvent mRefreshEvent = new RefreshEvent();
                    postEvent(mRefreshEvent);
                    // The flag is set before the connection listener is added, so the listener's
                    // first onConnected posts nothing.
                    XtManager.getInstance().setIsLoginEMChat(true);
                    EMClient.getInstance().addConnectionListener(mConnectionListener);
                }

                @Override
                public void onProgress(int i, String s) {
                }

                @Override
                public void onError(int i, String s) {
                    L.e(TAG, "code =" + i + ",登录聊天服务器失败！");
                    AppService.this.mHandler.sendEmptyMessage(1004);

                    XtManager.getInstance().setIsLoginEMChat(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppService.this.mHandler.sendEmptyMessage(1004);
            XtManager.getInstance().setIsLoginEMChat(false);
        }

    }

    /**
     * 注销聊天服务器
     */
    public void Xmpplogout() {

        L.d(TAG, "注销聊天服务器成功");
        // The listener is removed before logout, so the connection change from logging out posts
        // no EMConnectionEvent.
        EMClient.getInstance().removeConnectionListener(mConnectionListener);
        EMClient.getInstance().logout(false);
        XtManager.getInstance().setIsLoginEMChat(false);
    }

    public void showDialog() {
        // Goes through the handler so the dialog is built on the handler's thread whatever thread
        // calls this.
        mHandler.sendEmptyMessage(1007);
    }

    private void registerAllListener() {
        registerMessageEvent();
    }

    private void registerMessageEvent() {
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            String groupname = "";
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                // For a group message the recipient is the group id, and its name becomes the
                // notification title.
                groupname = EMClient.getInstance().groupManager().getGroup(message.getTo()).getGroupName();
            }
            String frominfo = message.getStringAttribute("frominfo","");
            L.i(TAG, "message frominfo = " + frominfo + ", time = " + message.getMsgTime());
            String name="";
            String content="";
            // The sender's display name is read from the frominfo JSON attribute. It falls back to
            // the sender id when that attribute is absent, empty or has no name.
            if(!TextUtils.isEmpty(frominfo)) {
                try {
                    JSONObject fromjson = new JSONObject(frominfo);
                    name = fromjson.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(TextUtils.isEmpty(name)){
                name = message.getFrom();
            }

            if (message.getType() == EMMessage.Type.VOICE) {
                content="[语音消息]";
            } else if (message.getType() == EMMessage.Type.TXT) {
                content = ((EMTextMessageBody) message.getBody()).getMessage();

                // Any two or three characters in square brackets count as an emoticon, for example
                // "hi [ab]" becomes "hi [表情]", while "[abcd]" stays as it is.
                content = content.replaceAll("\\[.{2,3}\\]", "[表情]");
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                content="[图片]";
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                content="[视频]";
            } else if (message.getType() == EMMessage.Type.LOCATION) {
                content="[位置]";
            }
            RefreshEvent mRefreshEvent = new RefreshEvent();
            // Chat room messages raise no notification and go out attached to the refresh event.
            // Group and single chats notify with id 2, so they share one notification and each new
            // message replaces it.
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                showNotification(2, groupname, name + ":" + content);
            } else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
                mRefreshEvent.message = message;
            } else {
                showNotification(2, name, content);
            }
            postEvent(mRefreshEvent);
        }

    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        for (EMMessage message : list) {
            Log.i(TAG, "message " +  message);
            // Only chat room commands are handled. eventType 0 goes to the message queue and 2 to
            // the command queue; other values are only passed on. If reading an attribute fails,
            // the event still goes out with the message but without eventType.
            if(message.getChatType() == EMMessage.ChatType.ChatRoom){
                RefreshEvent mRefreshEvent = new RefreshEvent();
                try {
                    String type = message.getStringAttribute("eventType");
                    L.i(TAG, "type = " + type);
                    String extras = message.getStringAttribute("extras");
                    Log.i(TAG, "extras " + extras );
                    long time=message.getMsgTime();
                    L.i(TAG, "time = " + time + "joinRoomTime = " + joinRoomTime);
                    if(type.equals("0")){
                        QueueManager.getInstance().pushMsgMessage(message);
                    }else if(type.equals("2")){
                        QueueManager.getInstance().pushCmdMessage(message);
                    }

                    mRefreshEvent.eventType = type;
                }catch (Exception e){
                    e.printStackTrace();
                }
                mRefreshEvent.message = message;
                postEvent(mRefreshEvent);
            }
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
        RefreshEvent mRefreshEvent = new RefreshEvent();
        postEvent(mRefreshEvent);
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object change) {
    }

    /**
     * Downloads on a new thread. Only the callback that delivers the whole map saves anything;
     * single results and failures are ignored.
     */
    public void onDownLoadSplashImg(String[] urlList, String dir){
        L.i(TAG, "onDownLoadSplashImg");
        if(urlList == null || urlList.length == 0){
            return;
        }
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(), urlList, new DownLoadImageService.ImageDownLoadCallBack() {

            @Override
            public void onDownLoadSuccess(File file) {}

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {}

            @Override
            public void onDownLoadSuccess(Map<Integer, Bitmap> bitmapList) {
               saveSplashImage(bitmapList, urlList, dir);
            }

            @Override
            public void onDownLoadFailed() {}
        });
        new Thread(service).start();
    }

    public void saveSplashImage(Map<Integer, Bitmap> bitmapList, String[] urlList , String dir){
        L.i(TAG, "saveSplashImage");
        // The target is a folder under the root dir that is emptied before saving, so only the
        // latest set of images stays there. mkdir creates only the last folder level.
        String fileDir = XtManager.getInstance().getRootDir() + File.separator + dir;
        File appDir = new File(fileDir);
        if (!appDir.exists()) {
            appDir.mkdir();
        } else {
            FileUtils.deleteAllFiles(appDir);
        }

        if (!bitmapList.isEmpty() ) {
            for (int key : bitmapList.keySet()) {
                // Map keys are indexes into urlList. Each file is named with getWeekdayPre of its
                // key followed by the last segment of its URL, for example key 2 with a URL ending
                // in /b.jpg gives getWeekdayPre(2) followed by b.jpg.
                String imgName = urlList[key].substring(urlList[key].lastIndexOf("/")+1,urlList[key].length());
                String fileName = TimeUtil.getWeekdayPre(key) + imgName;
                File currentFile = new File(appDir, fileName);
                try {
                    currentFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                saveBitmap(bitmapList.get(key), currentFile);
            }
        }
    }

   /**
    * Always writes JPEG at quality 100, whatever the file name says, and closes the stream in
    * finally even when writing fails.
    */
   private void saveBitmap(Bitmap bitmap, File saveFile)  {
       FileOutputStream fos = null;
       try {
           fos = new FileOutputStream(saveFile);
           bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
           fos.flush();
       } catch (FileNotFoundException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       }finally {
           if (fos != null) {
               try {
                   fos.close();
               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
       }
    }
}
