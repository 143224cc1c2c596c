/*
 * Binds a phone number to the account named by the "openid" and "name" extras of the launching
 * intent, using an SMS verification code. Getting a code takes two requests. The get-code click
 * checks the number, disables the get-code text and asks for a token. The token response then asks
 * for the code, and the code response re-enables the text. Replies from the HttpImpl calls are
 * handled in onEventMainThread. A successful register response returns RESULT_OK and closes the
 * screen.
 */
package com.ixneza.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetMsgCodeResponse
import com.ixneza.network.protocol.response.GetTokenResponse
import com.ixneza.network.protocol.response.ORegisterResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.ui.setting.about.DisclaimerActivity
import com.ixneza.util.Constant
import com.ixneza.util.CountTimer
import com.ixneza.util.T
import com.ixneza.widget.EditView.LineEditText

/**
 * 账号绑定
 */
class BindPhoneActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onClick and read again when the token response arrives, so the code request goes to
     * the number taken at click time, not to whatever the field holds then.
     */
    private var phoneNum = ""
    private var pinCode = ""

    private var openid = ""
    private var nickName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)

        initView()
    }

    fun initView() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            // Missing keys leave empty strings, and oregister sends them unchanged.
            openid = bundle.getString("openid", "")
            nickName = bundle.getString("name", "")
        }

        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)

        findViewById<Button>(R.id.btn_bindPhone).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_bind_getCode).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_protocol).setOnClickListener(this)

        // One watcher serves both fields, so an edit in either one re-checks the bind button.
        val textChange = TextChange()
        findViewById<LineEditText>(R.id.edit_bind_account).addTextChangedListener(textChange)
        findViewById<EditText>(R.id.edit_bind_Code).addTextChangedListener(textChange)
    }

    /**
     * Enables binding only when both fields hold text. For example, "138" with an empty code field
     * gives false and alpha 0.4. Format checks happen only on click.
     */
    private fun setLoginEnabled() {
        val phone = findViewById(R.id.edit_bind_account) as LineEditText
        val phoneEditText = phone.text.toString()
        val b1 = phoneEditText.isNotEmpty()
        val code = findViewById(R.id.edit_bind_Code) as EditText
        val passEditText = code.text.toString()
        val b2 = passEditText.isNotEmpty()

        setLoginEnable(b1 && b2)
    }

    private fun setLoginEnable(enable: Boolean) {
        if (enable) {
            findViewById<Button>(R.id.btn_bindPhone).alpha = 1.0f
            findViewById<Button>(R.id.btn_bindPhone).isEnabled = true
        } else {
            findViewById<Button>(R.id.btn_bindPhone).alpha = 0.4f
            findViewById<Button>(R.id.btn_bindPhone).isEnabled = false

        }
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)

        if (event is GetTokenResponse) {
            // Code 0 goes on to the SMS request with the returned token string. Any other code
            // only re-enables the get-code text so the user can retry.
            if (event.code == 0) {
                //获取验证码
                HttpImpl.getInstance(this).getMsgCode(phoneNum, 0, event.tokenstr, true)
            } else {
                findViewById<TextView>(R.id.tv_bind_getCode).isEnabled = true
            }
        }
        if (event is GetMsgCodeResponse) {
            // Re-enabled for every code response, whatever the result.
            findViewById<TextView>(R.id.tv_bind_getCode).isEnabled = true

            when (event.code) {
                -6 -> T.showShort("时效字符串无效")
                -4 -> T.showShort("手机号码为空")
                -3 -> T.showShort("账号未注册")
                -2 -> T.showShort("账号已注册")
                -1 -> T.showShort("获取验证码失败！")
                0 -> {
                    CountTimer.startTimer(findViewById<TextView>(R.id.tv_bind_getCode), "重新获取")
                    T.showShort(this, "验证码获取成功！")
                }
                else -> T.showShort("获取验证码失败！")
            }
        }
        if (event is ORegisterResponse) {
            // Codes other than -2, -1 and 0 show no message and leave the screen open.
            when (event.code) {
                -2 -> T.showShort("手机号已经被绑定")
                -1 -> T.showShort("手机号绑定失败")
                0 -> {
                    T.showShort("手机号绑定成功")
                    // RESULT_OK lets the caller know the binding succeeded.
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
            }
        }
        if (event is FailedEvent) {
            // Every failure type hides the dialog and re-enables the get-code text. Only types
            // 162, 5 and 75 show a message.
            hideProgressDialog()
            findViewById<TextView>(R.id.tv_bind_getCode).isEnabled = true

            when (event.type) {
                162 -> T.showShort("获取验证码token失败")
                5 -> T.showShort("获取验证码失败！")
                75 -> T.showShort("手机号绑定异常！")
            }
        }

    }

    private inner class TextChange : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            setLoginEnabled()
        }

    }

    override fun onClick(p0: View?) {
        //手机号码获取
        val phone: EditText
        when (p0?.id) {
            R.id.title_back -> finish()
            R.id.tv_bind_getCode -> {
                phone = findViewById(R.id.edit_bind_account) as LineEditText
                phoneNum = phone.text.toString()

                // The number must be non-empty, start with "1" and be exactly 11 characters long.
                // For example, "13800138000" passes, while "23800138000" or "1380013800" fail.
                // Digits are not checked.
                if (TextUtils.isEmpty(phoneNum))
                    T.showShort("请输入手机号码")
                else if (!phoneNum.startsWith("1") || phoneNum.length != 11)
                    T.showShort("手机号码错误")
                else {
                    // Disabled so repeated taps can't start more requests. It is re-enabled by a
                    // failed token response, any code response or a FailedEvent.
                    findViewById<TextView>(R.id.tv_bind_getCode).isEnabled = false
                    HttpImpl.getInstance(this).getToken(phoneNum, 0, true)
                }
            }
            R.id.btn_bindPhone -> {
                phone = findViewById(R.id.edit_bind_account) as LineEditText
                // Re-read here, so the number bound is the one in the field now. It may differ
                // from the number the code was sent to.
                phoneNum = phone.text.toString()

                if (TextUtils.isEmpty(phoneNum))
                    T.showShort("请输入手机号码")
                else if (!phoneNum.startsWith("1") || phoneNum.length != 11)
                    T.showShort("手机号码错误")
                else {
                    //提交信息
                    pinCode = (findViewById(R.id.edit_bind_Code) as EditText).text.toString()

                    if (pinCode.isEmpty()) {
                        T.showShort("请输入验证码")
                    } else {
                        // The reply comes back as ORegisterResponse, or as FailedEvent type 75.
                        HttpImpl.getInstance(this).oregister(nickName, openid, phoneNum, pinCode, true)
                    }
                }
            }
            R.id.tv_protocol -> {
                val intent = Intent(this, DisclaimerActivity::class.java)
                intent.putExtra("type", Constant.TYPE_AGREEMENT)
                startActivity(intent)
            }
        }
    }
}
