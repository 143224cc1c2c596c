/*
 * Lets a signed-in user change the password for the phone number saved under the "account"
 * preference, using two request chains whose replies arrive as events in onEventMainThread.
 * Tapping the code button disables it and asks for a token. A zero token reply triggers the SMS
 * code request, and that reply re-enables the button and, on code 0, hands it to CountTimer.
 * Tapping the modify button validates the inputs, shows a dialog and sends the reset, and code 0
 * on the reset closes the page with RESULT_OK.
 */
package com.ixneza.ui.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.listener.PwdChangeListener
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetMsgCodeResponse
import com.ixneza.network.protocol.response.GetTokenResponse
import com.ixneza.network.protocol.response.ResetPasswordResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.CountTimer
import com.ixneza.util.PreferenceUtils
import com.ixneza.util.T

/**
 * 页面：修改密码页面
 */
class ModifyPwdActivity : BaseActivity(), View.OnClickListener{
    /**
     * Assigned only in initData and reused by both the token and the SMS code requests, so it
     * stays empty for the page's lifetime if no account was saved.
     */
    private var currentPhone: String = ""
    private var inputPwd: String = ""
    private var inputCode: String = ""

    companion object {
        private val DELAYED = 60
    }

    /**
     * 页面生命周期模块
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pwd)
        initView()
        initData()
    }

    /**
     * 初始化组件
     */
    private fun initView() {
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_getCode).setOnClickListener(this)
        findViewById<Button>(R.id.btn_modify_pwd).setOnClickListener(this)

        // 密码可见显示按钮
        findViewById<CheckBox>(R.id.box_seek).setOnCheckedChangeListener(
                PwdChangeListener(findViewById<EditText>(R.id.edit_pwd)))
    }

    /**
     * 初始化方法
     */
    private fun initData() {
        // 设置用户手机号
        currentPhone = PreferenceUtils.getPrefString(this, "account", "")
        // An empty number only shows a warning here; the page still opens, and the check in the
        // code-button branch blocks requests later.
        if (TextUtils.isEmpty(currentPhone)) {
            T.showShort("当前手机号码不可用，请重新登录后再试！")
        }
        val view = findViewById<TextView>(R.id.tv_phone)
        view.text = currentPhone
    }

    /**
     * 点击事件回调方法，根据id设置对应的点击事件
     * @param   view   被点击控件本身
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_back -> {
                finish()
            }

            R.id.tv_getCode -> {
                if (TextUtils.isEmpty(currentPhone)) {
                    // 手机号不可用的情况下，需要提示用户
                    T.showShort("当前手机号码不可用，请重新登录后再试！")
                    return
                }
                // 点击获取验证码后先将按钮置为不可用状态
                findViewById<TextView>(R.id.tv_getCode).setEnabled(false)

                // 重置密码前，先获取验证码的Token
                HttpImpl.getInstance(this).getToken(currentPhone, 0, true)
            }

            R.id.btn_modify_pwd -> {
                // The trim predicate drops every character up to and including the space from both
                // ends, so "  abc123 " becomes "abc123", six characters, which passes the length
                // rule.
                inputPwd = findViewById<EditText>(R.id.edit_pwd).text.toString().trim { it <= ' ' }
                inputCode = findViewById<EditText>(R.id.edit_pin).text.toString().trim { it <= ' ' }

                // Checks stop at the first failure, in the order empty password, empty code, then
                // length 6 to 16, so "12345" with a code entered shows the length message.
                if (TextUtils.isEmpty(inputPwd)) {
                    T.showShort("请输入密码！")
                    return
                } else if (TextUtils.isEmpty(inputCode)) {
                    T.showShort("请输入验证码！")
                    return
                } else if (inputPwd.length < 6 || inputPwd.length > 16) {
                    T.showShort("请输入6-16位密码！")
                    return
                }
                // Only a reset reply or a FailedEvent of type 4 hides this dialog.
                createDialog()
                // 这里调用后端数据接口，去修改当前用户的密码
                HttpImpl.getInstance(this).resetPassword(currentPhone, inputPwd, inputCode, true)
            }
        }
    }

    /**
     * 网络数据请求结果按照类型回调方法
     * 当前页面主要是重置密码需要的数据，比如获取验证码，获取Token等
     */
    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)

        // Each event type is tested with its own if rather than else-if, and a zero code passes
        // the returned token straight into the SMS code request for the same number.
        if (event is GetTokenResponse) {   // 获取验证码Token，异步执行后的响应
            val response = event as GetTokenResponse
            if (response.getCode() == 0) {
                HttpImpl.getInstance(this).getMsgCode(currentPhone, 2, response.getTokenstr(), true)
            } else {
                val view = findViewById<TextView>(R.id.tv_getCode)
                view.setEnabled(true)
                T.showShort("获取验证码Token失败")
            }
        }

        if (event is GetMsgCodeResponse) {   // 获取验证码，异步执行后的响应
            val response = event as GetMsgCodeResponse
            // Re-enabled for every reply, including success, just before code 0 hands the button
            // to CountTimer with the regain string.
            val view = findViewById<TextView>(R.id.tv_getCode)
            view.setEnabled(true)
            when (response.getCode()) {
                -6 -> T.showShort("时效字符串无效")
                -4 -> T.showShort("手机号码为空")
                -3-> T.showShort("账号未注册")
                -2-> T.showShort("账号已注册")
                -1-> T.showShort("验证码获取失败！")
                0-> CountTimer.startTimer(findViewById<TextView>(R.id.tv_getCode),
                        getResources().getString(R.string.regainobtainCode))
                else -> T.showShort("验证码获取失败！")
            }
        }

        if (event is ResetPasswordResponse) {  // 重置密码，异步执行后的响应
            hideProgressDialog()
            val response = event as ResetPasswordResponse
            when (response.getCode()) {
                -3-> T.showShort(this, "账号不存在！")
                -2-> T.showShort(this, "验证码失效")
                -1-> T.showShort(this, "密码重置失败")
                // Success reports RESULT_OK to the caller before closing; every other code leaves
                // the page open.
                0-> {
                    T.showShort(this, "密码重置成功")
                    this.setResult(RESULT_OK)
                    finish()
                }

                else -> T.showShort(this, "密码重置失败")
            }
        }


        /** --------------------------- 数据请求失败回调 -------------------------------------- */

        if (event is FailedEvent) {   // 数据请求失败，根据请求失败的请求类型，不同的提示文案和显示UI
            val response = event as FailedEvent
            val view = findViewById<TextView>(R.id.tv_getCode)
            view.setEnabled(true)
            // Every failure re-enables the code button, but only type 4 hides the dialog, and
            // types other than 162, 5 and 4 show no message.
            when (response.getType()) {
                162-> T.showShort("获取验证码Token失败")
                5-> T.showShort("获取验证码失败")
                4-> {
                    hideProgressDialog()
                    T.showShort("密码重置失败")
                }
            }
        }
    }
}
