/*
 * Shows an about screen with the installed version, links to the agreement, disclaimer and contact
 * screens, and a manual update check. A version found by an earlier check is stored in preferences
 * and shown as a hint the next time the screen opens. The check opens a progress dialog and calls
 * HttpImpl. onEventMainThread then handles the reply: it records any newer version and its
 * download address, then shows a VersionDialog. Confirming the dialog opens the download address
 * in another app. The shared WebServiceUrl.DOWNLOADAPK_URL field links the reply handler to the
 * dialog's confirm action.
 */
package com.ixneza.ui.setting.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.XtApplication
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.VersionInfoGetResponse
import com.ixneza.webutil.WebServiceUrl
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.CommonUtil
import com.ixneza.util.Constant
import com.ixneza.util.PreferenceUtils
import com.ixneza.util.T
import com.ixneza.widget.dialog.VersionDialog

class AboutActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Paired with unbindService in onDestroy, so the binding lasts as long as this activity.
        bindService()
        setListener()
    }

    private fun setListener() {
        findViewById<RelativeLayout>(R.id.titlebar).findViewById<TextView>(R.id.title).setText("关于")
        findViewById<TextView>(R.id.versionName).setText("V" + XtApplication.getInstance().versionName)

        val currentVersion = XtApplication.getInstance().versionName
        val webversion: String = PreferenceUtils.getPrefString(this, "new_version", "")
        // Plain string comparison: with "1.2" installed and "1.3" stored the result is negative
        // and the hint shows; when nothing is stored the default is empty, any non-empty current
        // version compares greater, and no hint appears.
        if (currentVersion.compareTo(webversion) < 0) {//有可用的新版本
            findViewById<TextView>(R.id.tv_update).setText(" (发现新版本" + webversion + ")")
        }

        findViewById<RelativeLayout>(R.id.backButton).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_protocol).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_declaration).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_check_version).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_contact).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.backButton -> finish()
        //协议
            R.id.layout_protocol -> {
                val intent = Intent(this, DisclaimerActivity::class.java)
                // The agreement and disclaimer entries open the same DisclaimerActivity and differ
                // only in this "type" extra.
                intent.putExtra("type", Constant.TYPE_AGREEMENT)
                startActivity(intent)
            }
        //免责声明
            R.id.layout_declaration -> {
                val intent = Intent(this, DisclaimerActivity::class.java)
                intent.putExtra("type", Constant.TYPE_DESCLAIMER)
                startActivity(intent)
            }
        //联系我们
            R.id.layout_contact -> {
                doStartActivity(ContactUsActivity::class.java)
            }
        //检测最新版本
            R.id.layout_check_version -> {
                createDialog("正在检测版本，请稍候...")
                HttpImpl.getInstance(this).VersionInfoGet(true)
            }
        }
    }

    fun doStartActivity(cls: Class<*>) {
        val intent = Intent(this, cls)
        startActivity(intent)
    }

    override fun onEventMainThread(event: Any?) {
        super.onEventMainThread(event)
        // Called for every event, so the dialog from the version check is closed even when the
        // event is unrelated.
        hideProgressDialog()
        if (event is VersionInfoGetResponse) {
            hideProgressDialog()
            if (event.code == 0) {
                val newVersion = event.versionno
                // Only versions accepted by CommonUtil.checkVersion lead to the dialog; every
                // other version gets the up-to-date toast.
                if (CommonUtil.checkVersion(newVersion)) {
                    // 有新版本
                    val downloadUrl = event.modulepath

                    // Storing the version here feeds the hint that setListener shows the next time
                    // this screen is created.
                    PreferenceUtils.setPrefString(this, "new_version", newVersion);
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        // An empty address leaves the earlier value in place, and the dialog's OK
                        // action then uses that earlier value.
                        WebServiceUrl.DOWNLOADAPK_URL = downloadUrl
                    }
                    showVersionDialog(event)
                } else {
                    T.showShort(this, "当前版本为最新版本！")
                }
            } else {
                T.showShort(this, "获取版本信息失败！")
            }
        }
        if (event is FailedEvent) {
            hideProgressDialog()
            val failedEvent = event as FailedEvent
            // Only failures of type 6 get a toast; for other types the dialog is just hidden.
            if (failedEvent.type == 6) {
                T.showShort(this, "获取版本信息失败！")
            }
        }
    }

    private fun showVersionDialog(response: VersionInfoGetResponse) {
        val dialog = VersionDialog()
        dialog.show(this, response, object : VersionDialog.ResultListener {
            override fun OK() {
                // Reads the shared address set just before the dialog was shown; a blank or
                // path-less address stops here with a toast and the screen stays open.
                val uri = Uri.parse(WebServiceUrl.DOWNLOADAPK_URL.trim())
                if (TextUtils.isEmpty(uri.path)) {
                    T.showShort("抱歉，下载地址不正确，暂时无法更新！")
                    return;
                }

                val intent = Intent(Intent.ACTION_VIEW, uri)
                // When no installed app can handle the address, nothing happens and this screen
                // stays open; it closes only after the viewer is launched.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                    finish()
                }
            }

            override fun Cancel() {

            }
        })
    }

}
