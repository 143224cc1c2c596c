/*
 * Shows a web page in a WebView with a share button; the page URL and the share texts come from
 * intent extras selected by the "type" extra. onCreate runs initData first, which picks title,
 * content, URL and image for the type, appends the logged-in userid for most types, and hands
 * everything to ShareManager. initView then configures the WebView and loads shareWeb. Pages can
 * call the JavaScript object "xtxk" to open a video or switch to landscape. Back walks web history
 * before closing, and onDestroy tears down the WebView and the share manager.
 */
package com.ixneza.ui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.ixneza.app.R;
import com.ixneza.application.ShareManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.MessageItem;
import com.ixneza.classes.RoadShowItem;
import com.ixneza.classes.WClassItem;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {
    WebView webView;
    TextView Txttitle;
    /**
     * 跳转分享
     */
    Button shareBtn;

    /**
     * These default to empty, so an unmatched type leaves shareWeb empty and initView shows a
     * toast instead of loading a page.
     */
    String shareTitle = "";
    String shareContent = "";
    String shareWeb = "";
    String userid = "";
    /**
     * Set only for adlist and secretary; for other types it stays null when passed to initUMWeb.
     */
    String imageUrl;

    /**
     * 分享Item
     **/
    MessageItem.AdlistItem item;
    WClassItem bean;
    RoadShowItem info;

    FrameLayout rootParent;
    private ShareManager shareManager;

    /**
     * Holds "" when the key is missing and null when there are no extras at all; initView guards
     * both cases with isEmpty.
     */
    String type;
    private ProgressBar load_pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webs);
        initData();
        initView();
    }

    public void initData() {
        userid = XtManager.getInstance().getUserid();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type", "");
            Bundle bd = getIntent().getExtras();
            // For road_show and course, userid is appended with "&" whether or not it is empty.
            // For example, "page?id=3" with userid 42 becomes "page?id=3&userid=42", and
            // "page?id=3&" becomes the same URL.
            if (type.equals("road_show")) {
                info = (RoadShowItem) bd.getSerializable("road_show");
                shareTitle = info.getTitle();
                shareContent = info.getInfo();
                shareWeb = info.getUrl();
                if (shareWeb.endsWith("&")) {
                    shareWeb = shareWeb + "userid=" + userid;
                } else {
                    shareWeb = shareWeb + "&userid=" + userid;
                }

            } else if (type.equals("course")) {
                bean = (WClassItem) bd.getSerializable("course");
                shareTitle = bean.getTitle();
                shareContent = bean.getInfo();
                shareWeb = bean.getUrl();
                if (shareWeb.endsWith("&")) {
                    shareWeb = shareWeb + "userid=" + userid;
                } else {
                    shareWeb = shareWeb + "&userid=" + userid;
                }
            } else if (type.equals("adlist")) {
                item = (MessageItem.AdlistItem) bd.getSerializable("item");
                if (item != null) {
                    shareTitle = item.getTitle();
                    shareContent = item.getInfo();
                    shareWeb = item.getUrl();
                    imageUrl = bd.getString("image");
                    if (!TextUtils.isEmpty(userid)) {
                        if (shareWeb.endsWith("?"))
                            shareWeb = shareWeb + "userid=" + userid;
                        else
                            shareWeb = shareWeb + "?userid=" + userid;
                    }
                }
            } else if (type.equals("secretary")) {
                shareTitle = bd.getString("title");
                shareContent = bd.getString("content");
                shareWeb = bd.getString("url");
                imageUrl = bd.getString("image");
            } else if (type.equals("LINK") || type.equals("SECRETARY")) {
                shareTitle = bd.getString("title", "");
                shareWeb = bd.getString("url");
                if (!TextUtils.isEmpty(userid)) {
                    if (shareWeb.endsWith("?"))
                        shareWeb = shareWeb + "userid=" + userid;
                    else
                        shareWeb = shareWeb + "?userid=" + userid;
                }
            }

            L.i(WebActivity.class, "weburl:" + shareWeb);
            // ShareManager is created only when extras exist; onDestroy checks it for null.
            shareManager = new ShareManager(this);
            shareManager.initUMWeb(shareTitle, shareWeb, imageUrl, shareContent);
        }
    }

    private void initView() {
        rootParent = (FrameLayout) findViewById(R.id.rootParent);
        shareBtn = (Button) findViewById(R.id.rightBtn);
        shareBtn.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(type)) {
            // INVISIBLE hides the share button for these types but keeps its space in the layout.
            if (type.equals("LINK") || type.equals("SECRETARY")) {
                shareBtn.setVisibility(View.INVISIBLE);
            }
        }
        shareBtn.setBackgroundResource(R.drawable.icon_share_black);
        shareBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareManager.show();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        load_pro = (ProgressBar) findViewById(R.id.load_pro);
        // JavaScript is needed by the pages and the xtxk bridge. Wide viewport together with
        // overview mode fits the page to the screen width.
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setSupportZoom(true);

        // Pages call this as window.xtxk; only methods marked @JavascriptInterface are reachable.
        webView.addJavascriptInterface(new XtxkJavascriptInterface(), "xtxk");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears for any lower value, so each new navigation
                // shows it again.
                if (newProgress == 100) {

                    load_pro.setVisibility(View.GONE);

                } else {
                    if (load_pro.getVisibility() == View.GONE) {
                        load_pro.setVisibility(View.VISIBLE);
                    }
                    load_pro.setProgress(newProgress);
                }

            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.i("WebActivity", url);
                return false;
            }
        });

        if (TextUtils.isEmpty(shareWeb)) {
            T.showShort(getApplicationContext(), "url 不能为空");
        } else {
            webView.loadUrl(shareWeb);
        }

        L.i("WebActivity_url", shareWeb);

        // This id is taken from the R class of com.gugalor.citylist, not from the app's R.
        Txttitle = (TextView) findViewById(com.gugalor.citylist.R.id.title);
        Txttitle.setText(shareTitle);

        findViewById(R.id.backbtn).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops the WebView's history; only when no page is left does it fall through
        // and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {// 还有堆栈时
                webView.goBack();// 返回上一个页面
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so that share flows started through ShareManager
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Methods called from JavaScript run on the WebView's background thread, not the main thread.
     */
    final class XtxkJavascriptInterface {
        @JavascriptInterface
        public void setVideoUrl(String json) {
            L.i("WebActivity", json);
            Intent intent = new Intent().setClass(getApplicationContext(), VideoActivity.class);
            // The string from the page is passed on unchanged as the "url" extra.
            intent.putExtra("url", json);
            startActivity(intent);
        }

        @JavascriptInterface
        public void clickOnAndroid() {
            // Posts to hd because the orientation change must happen on the main thread. It only
            // switches from portrait to landscape, never back.
            hd.post(new Runnable() {
                @Override
                public void run() {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            });
        }
    }

    /**
     * Created as the activity is constructed on the main thread, so it posts to the main looper.
     */
    private Handler hd = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from rootParent and its children are removed before destroy();
        // after destroy() it must not be used.
        rootParent.removeView(webView);
        webView.removeAllViews();
        webView.destroy();

        if (shareManager != null) {
            shareManager.onDestroy();
        }
    }
}
