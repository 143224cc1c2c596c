/*
 * Confirms the SMS verification code for the phone number passed in the launching intent, as one
 * step of registration. On start it shows the number, disables the resend view and starts a
 * CountTimer on it. Completing input in VerifyCodeView enables the next button, and a click sends
 * a check request through HttpImpl. Replies arrive later in onEventMainThread. A CheckcodeResponse
 * with code 0 forwards the phone and code to RegisterPwdActivity. Any other code, and a
 * FailedEvent of type 53, only show a toast.
 */
package com.ixneza.ui.register

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.ixneza.app.R
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.CheckcodeResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.CountTimer
import com.ixneza.util.T
import com.ixneza.widget.EditView.VerifyCodeView

import kotlinx.android.synthetic.main.activity_register_code.*

class RegisterCodeActivity : BaseActivity() {

    // Read from the "phone" extra; stays empty when the intent has no extras, and both the resend
    // and check requests are then sent with an empty number.
    private var phone: String = ""
    // Written only when VerifyCodeView reports complete input; invalidContent leaves the old value
    // but disables the button, so a stale code cannot be submitted.
    private var code: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_code)
        this.initView()
        this.intent.extras?.let {
            phone = it.getString("phone", "")
            // Runs only when extras exist, so without them the resend view stays clickable and no
            // countdown starts.
            tv_getCode.isEnabled = false
            tv_telephone.text = phone
            CountTimer.startTimer(tv_getCode)
        }
        this.initListener()
    }

    private fun initView() {
        verify_code_view.setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            // 输完
            override fun inputComplete() {
                code = verify_code_view.editContent
                btn_next.alpha = 1.0f
                btn_next.isEnabled = true
            }

            override fun invalidContent() {
                btn_next.alpha = 0.4f
                btn_next.isEnabled = false
            }
        })

        tv_getCode.setOnClickListener {
            HttpImpl.getInstance(this).getToken(phone, 0,true)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private fun initListener() {
        title_back.setOnClickListener { finish() }
        btn_next.setOnClickListener {
            // The button is enabled only after complete input, so this branch is a fallback for an
            // empty code.
            if (TextUtils.isEmpty(code)) {
                T.showShort("请输入验证码")
            } else {
                createDialog()
                HttpImpl.getInstance(this).checkcode(phone, code,true)
            }
        }
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        // The dialog is hidden for every event delivered here, not only for replies to this
        // screen's requests.
        hideProgressDialog()
        if (event is CheckcodeResponse) {
            when (event.code) {
                // Code 0 opens the password step while this activity stays open, so pressing back
                // returns to code entry.
                0 ->{
                    //进入注册页
                    val intent = Intent(this, RegisterPwdActivity::class.java)
                    intent.putExtra("phone",phone)
                    intent.putExtra("code", code)
                    startActivity(intent)
                }
                -2 ->T.showShort(this, "验证码错误！")
                -3 ->
                    T.showShort("该账号已经注册过")

                -1 ->T.showShort("接口异常！")

                -4 ->T.showShort("手机号码为空")

                else -> T.showShort("验证失败")
            }
        }
        if (event is FailedEvent){
            hideProgressDialog()
            when (event.type) {
                53 -> T.showShort("校验异常，请检查网络！")
            }
        }
    }
}
