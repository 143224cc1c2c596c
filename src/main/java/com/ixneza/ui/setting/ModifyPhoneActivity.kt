/*
 * Lets a logged-in user move their login to a new phone number, which requires an SMS code for the
 * new number and the account password. The get-code click requests a token. onEventMainThread
 * turns a successful token into an SMS code request and starts a countdown on the get-code label.
 * The submit click sends user id, password, new number and code through editmobile. On success,
 * the new number replaces the stored "account" preference and the activity returns RESULT_OK. The
 * inputPhone field is shared by both click paths and the event handler.
 */
package com.ixneza.ui.setting

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.XtManager
import com.ixneza.listener.PwdChangeListener
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.EditMobileResponse
import com.ixneza.network.protocol.response.GetMsgCodeResponse
import com.ixneza.network.protocol.response.GetTokenResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.CountTimer
import com.ixneza.util.PreferenceUtils
import com.ixneza.util.T
import com.ixneza.widget.EditView.LineEditText

class ModifyPhoneActivity : BaseActivity(), View.OnClickListener {
    private val TAG = ModifyPhoneActivity::class.java.simpleName
    /**
     * userid and oldPhone are loaded once in initView. The input fields are overwritten on every
     * click.
     */
    private var userid = ""
    private var oldPhone = ""
    /**
     * Read again inside onEventMainThread, both for the SMS request and for the preference write
     * on success. Those use whatever value the most recent click stored.
     */
    private var inputPhone = ""
    private var inputPwd = ""
    private var inputCode = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_newphone)
        initView()
    }

    private fun initView() {

        userid = XtManager.getInstance().getUserid()
        oldPhone = PreferenceUtils.getPrefString(this, "account", "")
        findViewById<TextView>(R.id.tv_current_phone).text = oldPhone
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_getCode).setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
        // One watcher instance is shared by all three fields. An edit in any of them re-checks all
        // three together.
        val textChange = TextChange()
        findViewById<EditText>(R.id.edit_new_phone).addTextChangedListener(textChange)
        findViewById<LineEditText>(R.id.edit_code).addTextChangedListener(textChange)
        findViewById<EditText>(R.id.edit_password).addTextChangedListener(textChange)
        findViewById<CheckBox>(R.id.displayPwdBox).setOnCheckedChangeListener(PwdChangeListener(findViewById(R.id.edit_password)))
    }

    private inner class TextChange : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            setLoginEnabled()
        }
    }

    /**
     * The submit button is enabled only while phone, code and password are all non-empty. Content
     * is validated later in onClick.
     */
    private fun setLoginEnabled() {
        val isPhone = findViewById<EditText>(R.id.edit_new_phone).text.toString().length > 0
        val isCode = findViewById<LineEditText>(R.id.edit_code).text.toString().length > 0
        val isPwd = findViewById<EditText>(R.id.edit_password).text.toString().length > 0
        if (isPhone && isCode && isPwd) {
            findViewById<Button>(R.id.btn_submit).alpha = 1f
            findViewById<Button>(R.id.btn_submit).isEnabled = true
        } else {
            findViewById<Button>(R.id.btn_submit).alpha = 0.4f
            findViewById<Button>(R.id.btn_submit).isEnabled = false
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_back -> finish()
            R.id.btn_submit -> {
                // Characters at or below a space are stripped from both ends, so "  abc " becomes
                // "abc". A password of only spaces leaves the button enabled but fails the empty
                // check below.
                inputPwd = findViewById<EditText>(R.id.edit_password).text.toString().trim { it <= ' ' }
                // Unlike the get-code path, the number is not trimmed here. An 11-digit number
                // with a trailing space is 12 chars and fails the length check.
                inputPhone = findViewById<EditText>(R.id.edit_new_phone).text.toString()
                inputCode = findViewById<LineEditText>(R.id.edit_code).text.toString()
                if (TextUtils.isEmpty(inputPwd)) {
                    T.showShort("请输入账号密码")
                    return
                }
                if (TextUtils.isEmpty(inputPhone)) {
                    T.showShort("请输入新手机号")
                    return
                }
                // Requires exactly 11 chars starting with 1. A 12-char number that the
                // registration screen would accept is rejected here.
                if (inputPhone.length != 11 || !inputPhone.startsWith("1")) {
                    T.showLong(this@ModifyPhoneActivity, "请输入正确的手机号码")
                    return
                }
                if (TextUtils.isEmpty(inputCode)) {
                    T.showLong(this@ModifyPhoneActivity, "请输入验证码")
                    return
                }
                if (!isHaveInternet()) {
                    T.showShort(this@ModifyPhoneActivity, R.string.netwrok_error)
                    return
                }
                // The dialog stays up until an EditMobileResponse or a FailedEvent closes it.
                createDialog("正在校验...")
                HttpImpl.getInstance(this@ModifyPhoneActivity).editmobile(userid, inputPwd, inputPhone, inputCode, true)
            }

            R.id.tv_getCode -> {

                inputPhone = findViewById<EditText>(R.id.edit_new_phone).text.toString().trim()

                if (TextUtils.isEmpty(inputPhone)) {
                    T.showShort("请输入手机号")
                    return
                }
                if (inputPhone.length != 11 || !inputPhone.startsWith("1")) {
                    T.showLong(this@ModifyPhoneActivity, "请输入正确的手机号码")
                    return
                }
                // Disabled to block repeat requests. Every path that ends this request re-enables
                // it: token failure, any SMS code response, or a FailedEvent.
                findViewById<TextView>(R.id.tv_getCode).isEnabled = false
                HttpImpl.getInstance(this).getToken(inputPhone, 0, true)
            }
            else -> {
            }
        }
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        if (event is GetTokenResponse) {
            if (event.code == 0) {
                // The literal 3 is passed through unchanged; the token must come from this
                // response before the SMS request can be made.
                HttpImpl.getInstance(this).getMsgCode(inputPhone, 3, event.tokenstr, true)
            } else {
                T.showShort("获取验证码token失败")
                findViewById<TextView>(R.id.tv_getCode).isEnabled = true
            }
        }
        if (event is GetMsgCodeResponse) {
            // Re-enabled before the result is checked. On code 0, CountTimer then takes over the
            // label with a countdown.
            findViewById<TextView>(R.id.tv_getCode).isEnabled = true
            when (event.code) {
                0 -> {
                    T.showShort("获取验证码成功")
                    CountTimer.startTimer(findViewById<TextView>(R.id.tv_getCode), "重新获取")// 设置倒计时
                }
                -1 -> T.showShort("获取验证码失败！")
                -2 -> T.showShort("账号已注册，请更换新手机号码")
                -3 -> T.showShort("账号未注册")
                -4 -> T.showShort("新手机号码为空")
                -5 -> T.showShort("账号已注册，请更换新手机号码")
                -6 -> T.showShort("时效字符串无效")
                else -> T.showShort("验证码获取失败！")
            }
        } else if (event is EditMobileResponse) {
            hideProgressDialog()
            when (event.code) {
                0 -> {
                    T.showShort("修改登录手机成功")
                    // Saved under the same "account" key that initView reads, so the next visit
                    // shows this number as current. RESULT_OK tells the caller the change
                    // succeeded.
                    PreferenceUtils.setPrefString(this, "account", inputPhone)
                    setResult(Activity.RESULT_OK)
                    finish()

                }
                -1 -> T.showShort("修改登录手机失败")
                -2 -> T.showShort("验证码错误")
                -3 -> T.showShort("您输入的密码有误")
                -4 -> T.showShort("新手机号码已存在")
                else -> T.showShort("修改登录手机失败")

            }
        } else if (event is FailedEvent) {
            // Every failure type closes the dialog and re-enables the get-code label. Only types
            // 5, 162 and 155 also show a message.
            hideProgressDialog()
            findViewById<TextView>(R.id.tv_getCode).isEnabled = true
            when (event.type) {
                5 -> T.showShort(this@ModifyPhoneActivity, "获取验证码失败")
                162 -> T.showShort("获取验证码token失败")
                155 -> T.showShort("修改登录手机失败，请检查网络！")
                else -> {
                }
            }
        }
    }
}
