/*
 * Starts AppService, applies the saved server address, shows a splash image for the current
 * weekday and asks the server for system parameters and the splash image list, whose replies
 * arrive in onEventMainThread. A background thread waits about one second and then posts a message
 * to mHandler, which routes to the guide, login or main screen. mTimerId is a generation token
 * shared by onResume, onPause, the timer thread and the handler, so that only the most recent
 * timer can navigate. When the server list differs from the local files, urlList is set and handed
 * to the service for download as the splash screen closes.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.application.XtManager;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.ui.common.GuideActivity;
import com.ixneza.new_activity.NewLoginActivity;
import com.ixneza.new_activity.NewMainActivity;
import com.ixneza.network.protocol.response.GetSplashImgResponse;
import com.ixneza.protocol.response.GetsysparamResponse;
import com.ixneza.service.AppService;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.webutil.WebServiceUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Milliseconds the timer thread waits before posting the routing message.
     */
    private static final int ELAPSE = 1000; // 显示时间
    /**
     * Name passed to the service together with the URL list when the splash download is started.
     */
    public static final String SplashImg = "splashImg";
    private ImageView splashImgview;
    /**
     * Generation counter for the splash timer: toNextActivity increments it and tags its message
     * with the new value, and onPause increments it again. Example: resume gives id 1, pause makes
     * it 2, so the message carrying arg1 = 1 is dropped; the next resume posts with id 3.
     */
    private int mTimerId;

    /**
     * Created as a field initializer during activity construction on the main thread, so routing
     * and startActivity run on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Stale message from a timer started before the last pause or resume; ignore
                    // it.
                    if(msg.arg1 != mTimerId){
                        break;
                    }
                    // urlList holds whatever the response handler last stored, or null if no
                    // differing list has arrived yet; with no service reference the download is
                    // skipped.
                    if(null != mService){
                        mService.onDownLoadSplashImg(urlList, SplashImg);
                    }

                    // A missing flag counts as a first install, so the guide screen is shown.
                    boolean firstinstall = PreferenceUtils.getPrefBoolean(SplashActivity.this,
                            "first_install", false);
                    if(!firstinstall){//第一次安装显示引导页
                        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Intent intent = new Intent();
                        // The autologin flag chooses between the login screen and the main screen,
                        // which also receives an autologin extra.
                        boolean autologin = PreferenceUtils.getPrefBoolean(SplashActivity.this,
                                "autologin", false);
                        if(!autologin){
                            intent.setClass(SplashActivity.this, NewLoginActivity.class);
                        }else{
                            intent.putExtra("autologin",true);
                            intent.setClass(SplashActivity.this, NewMainActivity.class);
                        }
                        // Records the running version name each time the user leaves the splash
                        // screen for login or main.
                        PreferenceUtils.setPrefString(SplashActivity.this,"version_name",
                                XtApplication.getInstance().getVersionName());
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };

    private String[] urlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started here so the service keeps running independently of the bind and unbind done in
        // onResume and onDestroy.
        Intent intent = new Intent(this,AppService.class);
        startService(intent);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // A saved IP and port override the defaults and are applied before onResume issues any
        // HTTP request.
        String ip = PreferenceUtils.getPrefString(this,"device_IP",WebServiceUrl.BaseUrl);
        String port = PreferenceUtils.getPrefString(this,"device_port",WebServiceUrl.PORT);
        WebServiceUrl.setBaseUrl(ip, port);


        splashImgview = (ImageView) findViewById(R.id.splashImg);
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();

        showSplashImg();

        // Both requests answer asynchronously through onEventMainThread, either as a response
        // object or as a FailedEvent.
        HttpImpl.getInstance(this).getsysparam(true);
        HttpImpl.getInstance(this).getSplashImg(0, false);
        bindService();

        // Every resume starts a new timer; messages from earlier timers are ignored.
        toNextActivity();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        // Invalidates any pending timer, so a message posted while paused cannot navigate away.
        mTimerId++;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
    }

    private void toNextActivity(){
        // Pre-increment so this timer's id is newer than every earlier one, including the value
        // onPause left.
        final int id = ++mTimerId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // wait needs the monitor of the object it is called on, here the Runnable; if
                    // interrupted, the message is still posted.
                    synchronized (this) {
                        wait(ELAPSE);// 显示的时间
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                // what = 0 selects the routing case and arg1 carries the timer id checked by the
                // handler.
                mHandler.obtainMessage(0, id, 0).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        if(event instanceof GetsysparamResponse){
            GetsysparamResponse msg = (GetsysparamResponse)event;

            // Code 0 means success; the OSS settings are then stored on the shared manager for
            // later use.
            if(msg.getCode() == 0)
            {
                XtManager.getInstance().setOssParamsInfo(msg.getOssinfo());
            }else{
                L.i( "oss 参数配置失败");
                T.showShort( "oss 参数配置失败");
            }

        }

        if(event instanceof GetSplashImgResponse){
            GetSplashImgResponse mGetSplashImgResponse = (GetSplashImgResponse)event;
            if(mGetSplashImgResponse.getCode() == 0){
                String imglist = mGetSplashImgResponse.getImgurllst();

                // urlList is set only when the server list differs from the local files; otherwise
                // it keeps its previous value.
                if(isNeedUpdateSplash(imglist)){
                    urlList = imglist.split(",");
                    L.i(TAG,"isNeedUpdateSplash ： true");
                }else{
                    L.i(TAG,"isNeedUpdateSplash ： false");
                }
            }
        }

        // Type values identify which request failed, as the case comments note.
        if( event instanceof FailedEvent ){
            FailedEvent msg = (FailedEvent)event;
            int type = msg.getType();
            switch( type ){
                case 130: // 获取欢迎图片
                    L.i(TAG,"获取欢迎图片失败");
                    break;
                case 143: // 获取系统参数
                    L.i( "oss 参数配置失败");
                    T.showShort( "oss 参数配置失败");
                    break;
            }

        }
    }

    private void showSplashImg(){
        //显示今天的欢迎页
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives indices 0
        // to 6 in the same Sunday-first order used by getLocalSplashImg.
        int weekDay = c.get(Calendar.DAY_OF_WEEK);

        String serverImgPath = getTodaySplashImg(weekDay - 1);
        // No matching local file falls back to the bundled default image; otherwise Glide loads
        // the local file path.
        if(TextUtils.isEmpty(serverImgPath)){
            splashImgview.setImageResource(R.drawable.splash_default_img);
        }else{
            GlideUtils.setGlideImage(SplashActivity.this, serverImgPath,
                    R.drawable.pic2, splashImgview);
        }
    }

    /**
     * Returns the full path of the first file in the splashImg folder whose name contains the
     * weekday prefix, or "" when the folder is missing or empty, the prefix is empty or nothing
     * matches.
     */
    private String getTodaySplashImg(int day){
        File fileDir = new File(XtManager.getInstance().getRootDir() + File.separator + "splashImg");
        if(!fileDir.exists()){
            return "";
        }

        File[] fileList = fileDir.listFiles();
        if(fileList.length == 0){
            return "";
        }

        String todayPre   = TimeUtil.getWeekdayPre(day);
        if(TextUtils.isEmpty(todayPre)){
            return "";
        }

        for(File f : fileList){
            // listFiles gives no guaranteed order, so if several files match the day, which one is
            // returned is not fixed.
            if(f.getName().contains(todayPre)){
                return XtManager.getInstance().getRootDir() + File.separator + "splashImg" + File.separator
                        + f.getName();
            }
        }

        return "";
    }

    /**
     * Decides whether the server's comma-separated list differs from the files already stored,
     * comparing file names position by position. Example: server entry ".../a/x.jpg" becomes
     * "x.jpg", and local file "Sun_x.jpg" becomes "x.jpg", so slot 0 matches.
     */
    private boolean isNeedUpdateSplash(String imgurllst){

        if(TextUtils.isEmpty(imgurllst)){

            return false;
        }

        String[] webUrlListTemp = imgurllst.split(",");
        // Fewer than seven entries, one per weekday, is treated as an incomplete list and never
        // triggers an update.
        if(webUrlListTemp == null || webUrlListTemp.length < 7){
            //服务器返回的列表不完整
            return false;
        }


        List<String> webSplashList =  new ArrayList<String>();

        for(String i : webUrlListTemp){
            // Only the text after the last slash is kept; entries without a slash are dropped,
            // which shortens the list and makes the size check below report a difference.
            if(i.contains("/")){
                webSplashList.add(i.substring(i.lastIndexOf("/") + 1,i.length()));
            }
        }


        List<String> localSplashList = getLocalSplashImg();
        // No local files at all means everything must be downloaded.
        if(localSplashList == null || localSplashList.size() == 0){
            //本地没有图片
            return true;
        }

        if(localSplashList == webSplashList){
            return false;
        }else{
            int size = localSplashList.size();
            // Example: eight usable server names against the seven local slots means an update.
            if(webSplashList.size() != size){
                return true;
            }

            // An empty local slot for a missing weekday never equals a server name, so it forces
            // an update.
            for(int i = 0; i < size;i++){
                if(!localSplashList.get(i).equals(webSplashList.get(i))){
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Builds a seven-slot list indexed Sunday to Saturday holding the text after the last
     * underscore of each matching file name, or null when the folder is missing or empty.
     */
    private List<String> getLocalSplashImg(){
        File fileDir = new File(XtManager.getInstance().getRootDir() + File.separator + "splashImg");
        if(!fileDir.exists()){
            return null;
        }

        File[] fileList = fileDir.listFiles();
        if(fileList.length == 0){
            return null;
        }

        List<String> localSplashList =  new ArrayList<String>();
        // Pre-filled with seven empty strings because ArrayList.set needs an existing index.
        for(int j = 0; j< 7;j++){
            localSplashList.add("");
        }

        // Each file fills at most one slot, chosen by the first prefix it contains; a later file
        // for the same day overwrites an earlier one.
        for(File f : fileList){
            if(f.getName().contains("Sun_")){
                localSplashList.set(0, f.getName().substring(f.getName().lastIndexOf("_") + 1,
                        f.getName().length()));
            }else if(f.getName().contains("Mon_")){
                localSplashList.set(1, f.getName().substring(f.getName().lastIndexOf("_") + 1,
                        f.getName().length()));
            }else if(f.getName().contains("Tue_")){
                localSplashList.set(2, f.getName().substring(f.getName().lastIndexOf("_") + 1,
                        f.getName().length()));
            }else if(f.getName().contains("Wed_")){
                localSplashList.set(3, f.getName().substring(f.getName().lastIndexOf("_") + 1,
                        f.getName().length()));
            }else if(f.getName().contains("Thu_")){
                localSplashList.set(4, f.getName().substring(f.getName().lastIndexOf("_") + 1,
                        f.getName().length()));
            }else if(f.getName().contains("Fri_")){
                localSplashList.set(5, f.getName().substring(f.getName().lastIndexOf("_") + 1,
                        f.getName().length()));
            }else if(f.getName().contains("Sat_")){
                localSplashList.set(6, f.getName().substring(f.getName().lastIndexOf("_") + 1,
                        f.getName().length()));
            }
        }

        return localSplashList;
    }
}
