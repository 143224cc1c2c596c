/*
 * Lets the user set a password for the account number saved under the "account" preference. The
 * submit button is enabled only while the password field has text. Submitting trims the input,
 * shows a progress dialog and sends the request through HttpImpl. The result comes back as an
 * event in onEventMainThread, which hides the dialog and turns the response code into a toast.
 * Only success marks the password as set, returns RESULT_OK to the caller and closes the screen.
 */
package com.ixneza.ui.setting

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout

import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.listener.PwdChangeListener
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.SetPasswordResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.PreferenceUtils
import com.ixneza.util.T

/**
 * 设置密码
 */
class SettingPasswordActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read once from preferences when the screen is built and sent unchanged as the account in
     * every setPassword request; stays empty if no "account" value is stored.
     */
    private var phoneNum: String = ""
    /**
     * Holds the trimmed input of the last submit attempt.
     */
    private var passWord: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_password)

        initLisenter()
    }

    private fun initLisenter() {
        val prefString = PreferenceUtils.getPrefString(this, "account", "")
        phoneNum = prefString
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this);
        findViewById<Button>(R.id.submitButton).setOnClickListener(this);

        // Passes the password field to PwdChangeListener so the checkbox acts on that same field.
        findViewById<CheckBox>(R.id.hintPwdBox).setOnCheckedChangeListener(PwdChangeListener(findViewById<EditText>(R.id.passwordEdit)))
        findViewById<EditText>(R.id.passwordEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                val pwdStr = findViewById<EditText>(R.id.passwordEdit).text.toString()
                // Checks the raw text, so input of only spaces still enables the button; the trim
                // in onClick then rejects it with the empty-password toast.
                if (pwdStr.length > 0) {
                    findViewById<Button>(R.id.submitButton).alpha = 1.0f
                    findViewById<Button>(R.id.submitButton).isEnabled = true
                } else {
                    findViewById<Button>(R.id.submitButton).alpha = 0.4f
                    findViewById<Button>(R.id.submitButton).isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        // Runs for every event received here, including unrelated ones, so the dialog opened in
        // onClick is closed whatever the outcome.
        hideProgressDialog()
        if (event is SetPasswordResponse) {
            val response: SetPasswordResponse = event
            when (response.code) {
                //-3.当前用户不存在  -2.已设置密码   -1.设置密码失败  0.成功
                -3 -> {
                    T.showShort("当前用户不存在")
                }
                -2 -> {
                    T.showShort("已设置密码")
                }
                -1 -> {
                    T.showShort("设置密码失败")
                }
                // Only this branch closes the screen; on the three failure codes the activity
                // stays open so the user can retry.
                0 -> {
                    T.showShort("密码设置成功")
                    DataCacheHelper.setIsPasswordEmpty(1)
                    // Lets a caller that started this screen for a result tell success apart from
                    // a plain back press, which finishes without setting a result.
                    setResult(Activity.RESULT_OK)
                    finish()

                }
            }
        }
        if (event is FailedEvent) {
            // 失败
            val response: FailedEvent = event
            // Failed events of any other type get no toast; the dialog has already been hidden
            // above.
            if (response.type == 15) {
                // 设置密码异常
                T.showShort("设置密码异常")
                return
            }

        }
    }

    override fun onClick(view: View) {
        // Runs before the branch, so the keyboard is hidden for both back and submit.
        hideKeyBoard(view)
        when (view.id) {
            R.id.title_back -> {
                finish()
            }
        //提交
            R.id.submitButton -> {
                val passwordEdit: EditText = findViewById<EditText>(R.id.passwordEdit)
                passWord = passwordEdit.text.toString().trim();
                if ((passWord.length) === 0) {
                    T.showShort("密码不能为空");
                    return;
                } else {
                    // 设置密码
                    createDialog();
                    HttpImpl.getInstance(this).setPassword(phoneNum, passWord, true);
                    return;
                }
            }
        }
    }
}
