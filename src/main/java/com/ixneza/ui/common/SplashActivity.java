/*
 * Splash screen that restores the saved server address, shows a cached image chosen by weekday and
 * routes onward after a two-second timer. Each resume requests the system parameters and the
 * splash image list, then starts a timer whose message is acted on only if its id still equals
 * mTimerId; onPause increments that id so a timer from an earlier resume is ignored. When the
 * timer fires, the bound service is asked to download urlList into the splashImg folder, and the
 * user is sent to the guide, login or main screen depending on stored preferences. Showing an
 * image and deciding whether to download both read the file names in that folder: a weekday prefix
 * selects today's image, and the part after the last underscore is compared, slot by slot, with
 * the file names in the seven server URLs.
 */
package com.ixneza.ui.common;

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
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetSplashImgResponse;
import com.ixneza.network.protocol.response.GetsysparamResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private static final int ELAPSE = 2000;
    private static final String TAG = SplashActivity.class.getSimpleName();
    private ImageView splashImgview;
    /**
     * Stays null until a splash response passes isNeedUpdateSplash, and is handed to the service
     * as it is.
     */
    private String[] urlList;
    /**
     * Name of the folder under the root directory, used both for reading cached images and as the
     * download target.
     */
    public final String SPLASH_IMG = "splashImg";
    /**
     * Generation counter for timers; only a message carrying the current value navigates.
     */
    private int mTimerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The stored address and port fall back to the WebServiceUrl defaults, and are applied
        // before onResume sends any request.
        String ip = PreferenceUtils.getPrefString(this, "device_IP", WebServiceUrl.BaseUrl);
        String port = PreferenceUtils.getPrefString(this, "device_port", WebServiceUrl.PORT);
        WebServiceUrl.setBaseUrl(ip, port);
        splashImgview = (ImageView) findViewById(R.id.splashImg);
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
        showSplashImg();
        //配置oss参数
        HttpImpl.getInstance(this).getsysparam(true);
        //获取欢迎图片
        HttpImpl.getInstance(this).getSplashImg(0,false);
        bindService();
        // The next screen opens ELAPSE after every resume; messages from earlier timers are
        // ignored. Responses that have not arrived by then leave urlList unchanged.
        toNextActivity();
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        // Invalidates any timer still waiting so it cannot navigate after the screen has left the
        // foreground.
        mTimerId++;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService();
    }

    private void toNextActivity() {
        // Each timer captures its own id; a later resume or pause changes mTimerId and makes this
        // one stale.
        final int id = ++mTimerId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // wait requires holding the Runnable's own monitor; nothing notifies it, so it
                    // waits the full ELAPSE unless interrupted, and an interruption still sends
                    // the message.
                    synchronized (this) {
                        wait(ELAPSE);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                // The id travels in arg1; the Handler was created with the activity, so the
                // message is handled on the main thread.
                mHandler.obtainMessage(0, id, 0).sendToTarget();
            }
        }).start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Drops messages from timers started before the latest resume or cancelled by
                    // a pause.
                    if (msg.arg1 != mTimerId) {
                        break;
                    }
                    //下载欢迎图片
                    if (mService != null) {
                        mService.onDownLoadSplashImg(urlList, SPLASH_IMG);
                    }
                    //是否第一次安装该app
                    boolean firstinstall = PreferenceUtils.getPrefBoolean(getApplicationContext(), "first_install", false);
                    // A missing first_install flag counts as a fresh install and opens the guide
                    // screen.
                    if (!firstinstall) {
                        //第一次安装进入引导界面
                        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        //是否自动登录
                        boolean autologin = PreferenceUtils.getPrefBoolean(getApplicationContext(), "autologin", false);
                        if (!autologin) {
                            //暂不是自动登录，进入到登录界面
                            intent.setClass(SplashActivity.this, LoginActivity.class);
                        } else {
                            //自动登录，进入到新主界面
                            intent.putExtra("autologin", true);
                            intent.setClass(SplashActivity.this, NewMainActivity.class);
                        }
                        // The current version name is stored only on the login and main-screen
                        // path, not after the guide.
                        PreferenceUtils.setPrefString(getApplicationContext(), "version_name", XtApplication.getInstance().getVersionName());
                        startActivity(intent);
                        finish();
                    }

                    break;
            }

        }
    };

    /**
     * 事件接收
     *
     * @param event
     */
    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetsysparamResponse) {
            GetsysparamResponse rep = (GetsysparamResponse) event;
            // Any non-zero code only logs and shows a toast; startup continues.
            if (rep.getCode() != 0) {
                L.i("上传模块配置失败");
                T.showShort("上传模块配置失败");
            }
        }

        if(event instanceof GetSplashImgResponse){
            GetSplashImgResponse rep = (GetSplashImgResponse) event;
            if (rep.getCode() == 0) {
                String imgurllst = rep.getImgurllst();
                // urlList changes only when the server list differs from the cached files, so an
                // unchanged list keeps the earlier value.
                if(isNeedUpdateSplash(imgurllst)){
                    urlList = imgurllst.split(",");
                    L.i(TAG, "isNeedUpdateSplash ： true");
                }else {
                    L.i(TAG, "isNeedUpdateSplash ： false");
                }
            }
        }

        if (event instanceof FailedEvent) {
            FailedEvent rep = (FailedEvent) event;
            int type = rep.getType();
            switch (type) {
                // Failure types 143 and 130 are only reported; every other type is ignored here.
                case 143:
                    L.i("oss 参数配置失败");
                    T.showShort("oss 参数配置失败");
                    break;
                case 130:
                    L.i(TAG, "获取欢迎图片失败");
                    break;

            }
        }

    }

    private void showSplashImg() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the 0 to
        // 6 index used by getLocalSplashImg; Wednesday, 4, becomes 3.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        String splashImg = getTodaySplashImg(dayOfWeek-1);
        // With no cached file for today, the bundled default image is shown.
        if(TextUtils.isEmpty(splashImg)){
            splashImgview.setImageResource(R.drawable.splash_default_img);
        }else {
            GlideUtils.setGlideImage(this,splashImg,R.drawable.pic2,splashImgview);
        }

    }

    /**
     * Returns the full path of the first file, in listing order, whose name contains the weekday
     * prefix from TimeUtil; a missing or empty folder, an empty prefix or no match gives "".
     */
    private String getTodaySplashImg(int weekday) {

        File fileDir = new File(XtManager.getInstance().getRootDir()
                + File.separator + SPLASH_IMG);
        if(!fileDir.exists()){
            return "";
        }else {
            File[] fileList = fileDir.listFiles();
            if(fileList == null || fileList.length == 0){
                return "";
            }else {
                String imgPre = TimeUtil.getWeekdayPre(weekday);
                if(TextUtils.isEmpty(imgPre)){
                    return "";
                }else {
                    for (File file : fileList) {
                        if(file.getName().contains(imgPre)){
                            return XtManager.getInstance().getRootDir()
                                    + File.separator + SPLASH_IMG + File.separator + file.getName();
                        }
                    }
                    return "";
                }
            }
        }
    }

    /**
     * Needs at least seven comma-separated URLs. Each URL is reduced to the text after its last
     * slash, so "a/b/c.png" becomes "c.png", and the list is compared with the local seven-slot
     * list.
     */
    private boolean isNeedUpdateSplash(String imgurllst) {

        if(TextUtils.isEmpty(imgurllst)){
            return false;
        }else {
            String[] webUrlListTemp = imgurllst.split(",");

            if(webUrlListTemp == null || webUrlListTemp.length < 7){
                return false;
            }else {
                List<String> webSplashList = new ArrayList<>();
                for (String str : webUrlListTemp) {
                    // Entries without a slash are dropped, which can leave the server list shorter
                    // than seven and force an update through the size check.
                    if(str.contains("/")){
                        webSplashList.add(str.substring(str.lastIndexOf("/")+1,str.length()));
                    }
                }

                List<String> localSplashList = getLocalSplashImg();
                // No cached folder or no files means everything has to be downloaded.
                if(localSplashList == null || localSplashList.size() == 0){
                    return true;
                }else {
                    if(localSplashList == webSplashList){
                        return false;
                    }else {
                        int size = localSplashList.size();
                        if(webSplashList.size() != size){
                            return true;
                        }else {
                            // Compares slot by slot in order, Sunday first; the first difference
                            // triggers an update.
                            for(int i = 0;i<size;i++){
                                if(!localSplashList.get(i).equals(webSplashList.get(i))){
                                    return true;
                                }
                            }

                            return false;
                        }


                    }
                }
            }
        }
    }

    /**
     * Builds seven slots, Sunday to Saturday, each holding the part of a cached file name after
     * its last underscore, so "Tue_pic.jpg" puts "pic.jpg" in slot 2. It returns null when the
     * folder is missing; days without a file keep "", and a later file with the same prefix
     * overwrites the earlier one.
     */
    private List<String> getLocalSplashImg() {

        List<String> localSplashList = null;

        File fileDir = new File(XtManager.getInstance().getRootDir()
                + File.separator + SPLASH_IMG);
        if(!fileDir.exists()) {
            return null;
        }else {
            File []fileList = fileDir.listFiles();
            if(fileList.length != 0){
                localSplashList = new ArrayList<>();
                //索引：0 周日 1 周一 2 周二 3 周三 4 周四 5 周五 6 周六
                for(int i=0;i<7;i++){
                    localSplashList.add("");
                }
                for(File f:fileList){
                    // The else-if chain puts a name containing several prefixes into the slot of
                    // the first one checked.
                    if(f.getName().contains("Sun_")){
                        localSplashList.set(0,f.getName().substring(f.getName().lastIndexOf("_")+1,f.getName().length()));
                    }else if(f.getName().contains("Mon_")){
                        localSplashList.set(1,f.getName().substring(f.getName().lastIndexOf("_")+1,f.getName().length()));
                    }else if(f.getName().contains("Tue_")){
                        localSplashList.set(2,f.getName().substring(f.getName().lastIndexOf("_")+1,f.getName().length()));
                    }else if(f.getName().contains("Wed_")){
                        localSplashList.set(3,f.getName().substring(f.getName().lastIndexOf("_")+1,f.getName().length()));
                    }else if(f.getName().contains("Thu_")){
                        localSplashList.set(4,f.getName().substring(f.getName().lastIndexOf("_")+1,f.getName().length()));
                    }else if(f.getName().contains("Fri_")){
                        localSplashList.set(5,f.getName().substring(f.getName().lastIndexOf("_")+1,f.getName().length()));
                    }else if(f.getName().contains("Sat_")){
                        localSplashList.set(6,f.getName().substring(f.getName().lastIndexOf("_")+1,f.getName().length()));
                    }
                }

            }

        }
        return localSplashList;
    }

}
