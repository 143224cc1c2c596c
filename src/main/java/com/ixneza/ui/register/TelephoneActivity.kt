/*
 * Lets the user enter a phone number to register and request an SMS code for it, then opens
 * RegisterCodeActivity with that number. A tap on the next button validates the number in getCode
 * and requests a token. onEventMainThread takes the token response and requests the message code
 * with it. A successful code response then navigates on. The phone field is the only state shared
 * between the click path and the event path, so it must be set before the responses arrive.
 */
package com.ixneza.ui.register

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetMsgCodeResponse
import com.ixneza.network.protocol.response.GetTokenResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.ui.login.LoginActivity
import com.ixneza.ui.setting.about.DisclaimerActivity
import com.ixneza.util.Constant
import com.ixneza.util.T
import com.ixneza.widget.EditView.LineEditText

class TelephoneActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read once from the launching intent, defaulting to false. It decides whether the title bar's
     * right button opens LoginActivity or just closes this screen.
     */
    private var isFlag: Boolean = false
    /**
     * Set by getCode and read again when the responses arrive. The number sent to getMsgCode and
     * passed to RegisterCodeActivity is the one captured at the last tap.
     */
    private var phone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_telephone)
        val extras = this.intent.extras
        if (extras != null) {
            isFlag = extras.getBoolean("isFlag", false)
        }
        initView()
    }

    private fun initView() {


        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_bar_right).text = "登录"
        findViewById<TextView>(R.id.title_bar_right).setOnClickListener(this)

        findViewById<Button>(R.id.btn_next).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_protocol).setOnClickListener(this)
        findViewById<TextView>(R.id.cursorText).setOnClickListener(this)

        findViewById<LineEditText>(R.id.edit_telephone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // The next button only tracks whether the field is empty: any character enables it at
            // full opacity, and clearing the field greys it to 0.4 and disables it. Format checks
            // are left to getCode.
            override fun afterTextChanged(editable: Editable) {
                val phoneStr = findViewById<LineEditText>(R.id.edit_telephone).text.toString()
                if (phoneStr.isNotEmpty()) {
                    findViewById<Button>(R.id.btn_next).alpha = 1f
                    findViewById<Button>(R.id.btn_next).isEnabled = true
                } else {
                    findViewById<Button>(R.id.btn_next).alpha = 0.4f
                    findViewById<Button>(R.id.btn_next).isEnabled = false
                }

            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_next -> getCode()
            R.id.cursorText -> {
                // Tapping the cursorText view makes the phone field focusable and moves focus into
                // it.
                findViewById<LineEditText>(R.id.edit_telephone).isFocusable = true
                findViewById<LineEditText>(R.id.edit_telephone).isFocusableInTouchMode = true
                findViewById<LineEditText>(R.id.edit_telephone).requestFocus()
                findViewById<LineEditText>(R.id.edit_telephone).findFocus()

            }
            R.id.title_back -> finish()
            R.id.tv_protocol -> {
                val intent = Intent(this@TelephoneActivity, DisclaimerActivity::class.java)
                intent.putExtra("type", Constant.TYPE_AGREEMENT) //设置跳转显示类型
                startActivity(intent)
            }
            // When true, the button opens LoginActivity with isBack set; otherwise it just
            // finishes back to whatever screen opened this one.
            R.id.title_bar_right -> if (isFlag) {
                val intent = Intent(this@TelephoneActivity, LoginActivity::class.java)
                intent.putExtra("isBack", true)
                startActivity(intent)
            } else {
                finish()
            }
            else -> {
            }
        }
    }

    private fun getCode() {
        phone = findViewById<LineEditText>(R.id.edit_telephone).text.toString()
        if (TextUtils.isEmpty(phone)) {
            T.showShort("请输入手机号")
            return
        }
        // Only a leading 1 and a minimum length are checked. A 1 followed by ten digits (11 chars)
        // passes, a 12-char number starting with 1 also passes, and an 11-digit number starting
        // with 2 is rejected.
        if (phone.startsWith("1") && phone.length >= 11) {
            if (!isHaveInternet()) {
                T.showShort(this@TelephoneActivity, R.string.netwrok_error)
                return
            }
            createDialog()
            HttpImpl.getInstance(this@TelephoneActivity).getToken(phone, 0, true)

        } else {
            T.showShort("请输入正确的手机号码")
        }
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        // Runs for every event, including a successful token response. The dialog therefore closes
        // before the message code request has answered.
        hideProgressDialog()
        if (event is GetTokenResponse) {
            if (event.code == 0) {
                // A zero code chains straight into the SMS request, using the returned tokenstr;
                // the literal 1 is passed through unchanged.
                HttpImpl.getInstance(this@TelephoneActivity).getMsgCode(phone, 1, event.tokenstr, true)
            } else {
                T.showShort("获取验证码token失败")
            }
        }
        if (event is GetMsgCodeResponse) {
            // Only code 0 moves on to RegisterCodeActivity. Every other code shows a toast and
            // leaves the user on this screen.
            when (event.code) {
                0 -> {
                    T.showShort("已发送验证码")
                    val intent = Intent(this@TelephoneActivity, RegisterCodeActivity::class.java)
                    intent.putExtra("phone", phone)
                    startActivity(intent)
                }
                -1 -> T.showShort("验证码获取失败！")
                -2 -> T.showShort("账号已注册")
                -3 -> T.showShort("账号未注册")
                -4 -> T.showShort("手机号码为空")
                -6 -> T.showShort("时效字符串无效")
                else -> T.showShort("验证码获取失败！")
            }
        }

        if (event is FailedEvent) {
            hideProgressDialog()
            // Only these three failure types show a message; any other FailedEvent is ignored
            // apart from closing the dialog.
            when (event.type) {
                162 -> T.showShort("获取验证码token失败")
                53 -> T.showShort("校验异常，请检查网络！")
                5 -> T.showShort(this@TelephoneActivity, "发送验证码异常，请检查网络！")
                else -> {
                }
            }
        }

    }
}
