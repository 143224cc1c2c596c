/*
 * Finishes registration by collecting a password for the phone and code received from
 * RegisterCodeActivity. onCreate binds AppService, keeps it through a ServiceListener and requests
 * system parameters. A click on the start button checks the password length and sends a register
 * request. A RegisterResponse with code 0 then starts a login with the same phone and password. A
 * LoginResponse with code 0 saves the user id and credentials in preferences, sets the alias, logs
 * in through the bound service and replaces this screen with IdentityEntryActivity. Each result
 * arrives as a separate event, so the steps always run in that order.
 */
package com.ixneza.ui.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.application.XtManager
import com.ixneza.listener.PwdChangeListener
import com.ixneza.listener.ServiceListener
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetsysparamResponse
import com.ixneza.network.protocol.response.LoginResponse
import com.ixneza.network.protocol.response.RegisterResponse
import com.ixneza.service.AppService
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.L
import com.ixneza.util.PreferenceUtils
import com.ixneza.util.T

import kotlinx.android.synthetic.main.activity_register_password.*

// 输入密码
class RegisterPwdActivity : BaseActivity(){
    // Filled asynchronously once the bound service connects, and dereferenced in the login success
    // branch.
    private var mAppService: AppService? = null
    private var phone: String = ""
    private var code: String = ""
    // Captured on each click of the start button; later reused for the login request and stored in
    // preferences after a successful login.
    private var passWord: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_password)
        // Paired with unbindService in onDestroy.
        this.bindService()
        this.setServiceListener(object : ServiceListener {
            override fun getService(mService: AppService) {
                mAppService = mService
            }
        })
        initView()
        initData()
    }

    private fun initData(){
        this.intent.extras?.let {
            phone = it.getString("phone", "")
            code = it.getString("code", "")
        }
        // The reply is handled as GetsysparamResponse; with code 0 its oss info is cached in
        // DataCacheHelper, otherwise only a log line is written.
        HttpImpl.getInstance(this).getsysparam(true)
    }

    private fun initView(){
        title_back.setOnClickListener { finish() }

        edit_password.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Any non-empty text enables the button; the length rule is checked only on click.
                if (edit_password.text.toString().isNotEmpty()){
                    btn_start.alpha = 1.0f
                    btn_start.isEnabled = true
                }else{
                    btn_start.alpha = 0.4f
                    btn_start.isEnabled = false
                }
            }
        })

        seepwdBox.setOnCheckedChangeListener(
                PwdChangeListener(edit_password) )
        btn_start.setOnClickListener {
            passWord = edit_password.text.toString()
            if (TextUtils.isEmpty(passWord)) {
                T.showShort("请输入密码！")
            } else if (passWord.length < 6 || passWord.length > 16) {
                T.showShort("请输入6-16位密码！")
            } else {
                createDialog()
                HttpImpl.getInstance(this).register(phone,passWord,code,true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.unbindService()
    }



    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        // Runs for every event, including the system parameter reply at startup and the register
        // reply before the chained login.
        hideProgressDialog()
        if (event is LoginResponse){
            if (event.code == 0) {
                val mUserId = event.userid
                val xtManager = XtManager.getInstance()
                xtManager.setUserid(mUserId)
                // The stored account, password and autologin flag come from this screen's fields,
                // while the user id comes from the response.
                PreferenceUtils.setPrefString(this, "user_ID", mUserId)
                PreferenceUtils.setPrefString(this, "account", phone)
                PreferenceUtils.setPrefString(this, "password", passWord)
                PreferenceUtils.setPrefBoolean(this, "autologin", true)
                this.setAlias(mUserId)
                mAppService!!.XmppLogin(mUserId, "123456")
                val intent = Intent(this, IdentityEntryActivity::class.java)
                intent.putExtra("isRegister", true)
                intent.putExtra("type", 0)
                intent.putExtra("userid", event.userid)
                // The result is set before finish so the activity that started this one receives
                // RESULT_OK.
                setResult(Activity.RESULT_OK)
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            }else if (event.code == -1){//密码错误
                T.showShort(this, "账号或密码错误")
            }else if (event.code == -2){//账号不存在
                T.showShort(this, "账号不存在")
            }
        }
        if (event is RegisterResponse){
            if (event.code == 0){
                // Registration success is chained into login, so the LoginResponse branch above
                // decides the final outcome. The progress dialog hidden at the start of this call
                // is not shown again for the login request.
                HttpImpl.getInstance(this).login(phone,passWord,true)
            }else if (event.getCode() == -1){
                T.showShort(this, "该账号已注册！")
            }else if (event.getCode() == -2){
                T.showShort(this, "注册失败！")
            }else if (event.getCode() == -3){
                T.showShort(this, "团队不存在！")
            }else if (event.getCode() == -4){
                T.showShort(this, "注册失败！")
            }else {
                T.showShort(this, "验证码错误！")
            }
        }

        if (event is GetsysparamResponse){
            if (event.code == 0){
                DataCacheHelper.setOssParamsInfo(event.ossinfo)
            }else {
                L.i("oss 参数配置失败")
            }
        }
        if (event is FailedEvent){
            hideProgressDialog()
            // Only these failure types produce a toast; any other type is silently ignored.
            when (event.type){
                5 -> T.showShort(this, "验证码获取失败！")
                2 -> T.showShort( "登录失败！")
                1001 -> T.show(this, "注册失败！", 3)
            }
        }
    }
}
