/*
 * Resets a forgotten password for a phone number the user types, using the same token, SMS code
 * and reset requests as the change-password page, with replies handled in onEventMainThread. One
 * TextWatcher enables the confirm button only while the phone, password and code fields all hold
 * text. The get-code click stores the number in phone and disables the button, and a zero token
 * reply requests the SMS code for that stored number. A zero reset reply opens
 * RetrievePwdFinishedActivity with request code 1, and when that returns RESULT_OK, this page
 * passes RESULT_OK back and closes.
 */
package com.ixneza.ui.setting

import android.app.Activity
import android.content.Intent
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
import com.ixneza.listener.PwdChangeListener
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetMsgCodeResponse
import com.ixneza.network.protocol.response.GetTokenResponse
import com.ixneza.network.protocol.response.ResetPasswordResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.CountTimer
import com.ixneza.util.T
import com.ixneza.widget.EditView.LineEditText

/**
 * 页面:找回密码页面
 */
class RetrievePwdActivity : BaseActivity() {

    /**
     * Shared between clicks and replies: the token callback sends the SMS request to whatever
     * value the last get-code click or resetPassword stored, not to the field's current text.
     */
    private var phone: String = ""
    private var firstPwd: String = ""

    private var proCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_password)

        initView()
    }

    private fun initView() {
        /*
            "显示"密码控件的操作事件
         */
        findViewById<CheckBox>(R.id.box_seek).setOnCheckedChangeListener(
                PwdChangeListener(findViewById<EditText>(R.id.edit_pwd)))

        /*
            输入框内容变化时，更新确定按钮的状态
         */
        val textChange = TextChange()
        // A single watcher instance serves all three fields, because afterTextChanged rereads
        // every field instead of using the edited text.
        findViewById<EditText>(R.id.edit_phone).addTextChangedListener(textChange)
        findViewById<EditText>(R.id.edit_pwd).addTextChangedListener(textChange)
        findViewById<LineEditText>(R.id.edit_code).addTextChangedListener(textChange)

        /*
            获取验证码及TOKEN
         */
        findViewById<TextView>(R.id.tv_getCode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                phone = findViewById<EditText>(R.id.edit_phone).text.toString()

                if (TextUtils.isEmpty(phone)) {
                    T.showShort("请输入手机号码")
                }
                else if(phone.startsWith("1") && phone.length==11){
                    val view = findViewById<TextView>(R.id.tv_getCode)
                    view.setEnabled(false)
                    // 先获取token
                    HttpImpl.getInstance(this@RetrievePwdActivity).getToken(phone, 0, true)
                }
                // 提示手机号码格式不正确
                else{
                    T.showShort("手机号码错误")
                }
            }
        })

        /*
            点击确定后进入重置密码方法
         */
        findViewById<Button>(R.id.btn_yes).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                resetPassword()
            }
        })
        findViewById<RelativeLayout>(R.id.ly_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                hideKeyBoard(v)
                finish()
            }
        })
    }

    /*
        重置密码方法
     */
    private fun resetPassword(){
        // All three fields are read untrimmed, so a password of six spaces passes the length
        // check.
        phone = findViewById<EditText>(R.id.edit_phone).text.toString()
        firstPwd = findViewById<EditText>(R.id.edit_pwd).text.toString()
        proCode = findViewById<LineEditText>(R.id.edit_code).text.toString()

        // Stops at the first failed rule in the order empty phone, phone format, empty password,
        // fewer than 6 characters, empty code; only a minimum length is enforced, and the dialog
        // and request start only when every rule passes.
        if (TextUtils.isEmpty(phone)) {
            T.showShort("请输入手机号码")
        }

        else if (!(phone.startsWith("1") && phone.length == 11)){
            T.showShort("手机号码错误")
        }

        else if (TextUtils.isEmpty(firstPwd)) {
            T.showLong(this, "密码不能为空")
        } else if (firstPwd.length < 6) {
            T.showShort("密码长度不得小于6位")
        } else if (proCode.isEmpty()) {
            T.showLong(this, "请输入验证码")
        } else {
            createDialog()
            HttpImpl.getInstance(this).resetPassword(phone, firstPwd, proCode, true)
        }
    }

    override fun onEventMainThread(event: Any) {

        /*
            主要访问结果回调
         */
        if (event is GetTokenResponse) {
            val response = event as GetTokenResponse
            // A zero code chains straight into the SMS request with the returned token; any other
            // code re-enables the button so the user can ask again.
            if (response.getCode() == 0) {
                // 获取验证码
                HttpImpl.getInstance(this@RetrievePwdActivity).getMsgCode(phone, 2, response.getTokenstr(), true)
            } else {
                T.showShort("获取验证码Token失败！")
                val view = findViewById<TextView>(R.id.tv_getCode)
                view.setEnabled(true)
            }
        }

        if (event is GetMsgCodeResponse) {
            val response = event as GetMsgCodeResponse
            val view = findViewById<TextView>(R.id.tv_getCode)
            // Re-enabled for every reply, including success, just before code 0 hands the button
            // to CountTimer with the retry label.
            view.setEnabled(true)
            when (response.getCode()) {
                -6 -> T.showShort("时效字符串无效")
                -4 -> T.showShort("手机号码为空")
                -3-> T.showShort("账号未注册")
                -2-> T.showShort("账号已注册")
                -1-> T.showShort("获取验证码失败！")
                0-> {
                    T.showShort("已发送验证码")
                    CountTimer.startTimer(findViewById<TextView>(R.id.tv_getCode), "重新获取")
                }

                else -> T.showShort("获取验证码失败！")
            }
        }

        if (event is ResetPasswordResponse) {
            hideProgressDialog()
            val response = event as ResetPasswordResponse
            // Codes outside -3 to 0 show no message; the dialog is already hidden either way.
            when (response.getCode()) {
                -3-> T.showShort(this, "账号不存在！")
                -2-> T.showShort(this, "验证码失效")
                -1-> T.showShort(this, "密码重置失败")
                0-> {
                    T.showShort(this, "密码重置成功")
                    // 跳转重置密码完成页
                    val retrieveFinishIntent = Intent(this, RetrievePwdFinishedActivity::class.java)
                    // Request code 1 is matched in onActivityResult, and this page stays open
                    // underneath until that result arrives.
                    startActivityForResult(retrieveFinishIntent, 1)
                }

            }
        }


        if (event is FailedEvent) {
            // Every failure type hides the dialog and re-enables the code button; types other than
            // 162, 5 and 4 show no message.
            hideProgressDialog()
            val view = findViewById<TextView>(R.id.tv_getCode)
            view.setEnabled(true)
            when (event.getType()) {
                162-> T.showShort("获取验证码token失败")
                5-> T.showShort("获取验证码失败！")
                4-> T.showShort(this, "重置密码失败")
            }
        }
    }

    /**
     * If the page closes before a reply arrives, the dialog opened by resetPassword is hidden here
     * so it does not outlive the page.
     */
    override fun onDestroy() {
        super.onDestroy()
        /*
            销毁方法中隐藏dialog
         */
        hideProgressDialog()
    }


    /**
     * Only RESULT_OK together with request code 1 closes this page; any other result leaves it
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        /*
            返回之后要结束当前页面
         */
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            this.setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 控制确定按钮的TextWatcher类
     */
    private inner class TextChange : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        /**
         * Each edit rereads all three fields and counts any character, spaces included, as
         * content; if all three have text the button gets full opacity and is enabled, otherwise
         * it gets 0.4 opacity and is disabled.
         */
        override fun afterTextChanged(s: Editable) {
            val sign1 = findViewById<EditText>(R.id.edit_phone).text.toString().length > 0
            val sign2 = findViewById<EditText>(R.id.edit_pwd).text.toString().length > 0
            val sing3 = findViewById<LineEditText>(R.id.edit_code).text.toString().length > 0

            if (sign1 && sign2 && sing3) {
                findViewById<Button>(R.id.btn_yes).setAlpha(1f)
                findViewById<Button>(R.id.btn_yes).setEnabled(true)

            } else {
                findViewById<Button>(R.id.btn_yes).setAlpha(0.4f)
                findViewById<Button>(R.id.btn_yes).setEnabled(false)
            }
        }
    }
}
