/*
 * Shows the saved account phone and the cached WeChat binding, and binds or unbinds through one
 * bindOtherAccount call. refreshBindView reads the cached nickname and unionid. It sets optype to
 * 0 when no nickname is cached and to 1 otherwise, and oprateBind sends that optype. Binding goes
 * through a Umeng authorization whose result fills nickName and uid. Unbinding goes through a
 * confirmation dialog. After a successful reply, the cache is updated or cleared and the view is
 * refreshed.
 */
package com.ixneza.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.application.ShareManager
import com.ixneza.application.XtManager
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.BindAccountResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.L
import com.ixneza.util.PreferenceUtils
import com.ixneza.util.T
import com.ixneza.widget.QuitDialog

class BindWechatActivity : BaseActivity(), View.OnClickListener {

    private var TAG = "BindWechatActivity"

    private var uid = ""
    private var current_phone = ""
    private var nickName = ""
    /**
     * Only refreshBindView sets this, so the mode sent by oprateBind follows the cached nickname.
     */
    private var optype: Int = 0

    private var dialog: QuitDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_wechat)

        initListener()
    }

    fun initListener() {
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                // Both the title button and the back key return RESULT_OK, whether or not anything
                // changed.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        })

        findViewById<TextView>(R.id.tv_bindWechat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_unbindWechat).setOnClickListener(this)

        current_phone = PreferenceUtils.getPrefString(this, "account", "")
        findViewById<TextView>(R.id.tv_current_telephone).text = current_phone

        refreshBindView()
    }

    fun refreshBindView() {
        //refresh to get latest data
        nickName = DataCacheHelper.getWechat_nickname()
        uid = DataCacheHelper.getWechat_unionid()

        // An empty nickname counts as unbound even if a unionid is still cached.
        if (nickName.isEmpty()) {
            optype = 0
            findViewById<TextView>(R.id.tv_wechatName).text = ""
            findViewById<RelativeLayout>(R.id.bindLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.unbindLayout).visibility = View.VISIBLE
        } else {
            optype = 1
            findViewById<TextView>(R.id.tv_wechatName).text = nickName
            findViewById<RelativeLayout>(R.id.bindLayout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.unbindLayout).visibility = View.GONE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)

        // Runs for every event, before the type checks.
        hideProgressDialog()
        if (event is BindAccountResponse) {
            when (event.code) {
                -3 -> T.showShort("微信已经被绑定")
                -2 -> T.showShort("账号已经被绑定")
                -1 -> T.showShort("操作失败")
                0   -> {
                    // optype decides what is saved. Binding stores the nickName and uid from
                    // authorization. Unbinding logs out of Umeng and stores empty strings.
                    if (optype == 0) {
                        T.showShort("绑定成功")

                        //维护数据到本地持久化
                        DataCacheHelper.setWechat_nickname(nickName)
                        DataCacheHelper.setWechat_unionid(uid)
                    } else {
                        T.showShort("解绑成功")

                        //退出友盟授权
                        ShareManager.umengLogout(this)

                        //清除本地持久化数据
                        DataCacheHelper.setWechat_nickname("")
                        DataCacheHelper.setWechat_unionid("")
                    }
                    // The refresh re-reads the cache, so a successful bind flips optype to 1 and a
                    // successful unbind flips it to 0.
                    refreshBindView()
                }
            }
        }
        if (event is FailedEvent ) {
            // Only failure type 35 shows a message, and its text depends on optype.
            if (event.type == 35) {
                if (optype == 0) {
                    T.showShort("绑定异常")
                } else {
                    T.showShort("解绑异常")
                }
            }
        }

    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_bindWechat -> {
                //注册微信登录授权
                ShareManager.UmengLogin(this, umAuthListener)
            }
            R.id.tv_unbindWechat -> showDialog()
        }
    }

    /**
     * UmengAuth
     */
    private val umAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {}
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            // A missing key makes toString give the text "null". That value is non-empty, so after
            // a bind it would count as a bound nickname.
            nickName = data["name"].toString()
            uid = data["uid"].toString()
            L.i(TAG, "name = ${nickName}uid:${uid}")
            // The request is sent with whatever optype the last refresh set.
            oprateBind()
        }
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            L.i(TAG, "error i =$action message = ${t.message}")
            T.showShort("授权失败 ${t.message}")
        }
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            T.showShort("关闭授权")
        }
    }

    /**
     * 执行绑定解绑
     */
    private fun oprateBind() {
        createDialog()

        // userid comes from XtManager, id carries uid, and othertype is always 0.
        val map = hashMapOf<String, Any>()
        map.put("userid", XtManager.getInstance().userid)
        map.put("id", uid)
        map.put("nickname", nickName)
        map.put("optype", optype)
        map.put("othertype", 0)

        HttpImpl.getInstance(this).bindOtherAccount(map, true)
    }

    /**
     * 显示解除绑定确认Dialog
     */
    private fun showDialog() {
        // The listener uses dialog!!, so it relies on show having returned and set this field
        // before either button is pressed.
        dialog = QuitDialog().show(this
                ,"解除微信绑定后，将无法使用"
                ,"微信快捷登陆，确定要解除？"
                ,"解除绑定"
                ,"取消"
                ,false,
                object : QuitDialog.ResultLIstener {
                    override fun OK() {
                        // Unbinding sends the uid and nickName that refreshBindView last loaded
                        // from the cache.
                        oprateBind()
                        dialog!!.dismiss()
                    }
                    override fun Cancel() {
                        dialog!!.dismiss()
                    }
                })
    }
}
