/*
 * Edits and saves an interviewer's invite code. onCreate takes the interviewer id from XtManager
 * and any prefilled code from the launching intent, then initView wires the title-bar buttons.
 * Tapping the right button checks the text and starts a save through HttpImpl. The result arrives
 * later in onEventMainThread, which shows a toast and, on success, updates the cached interviewer
 * info and hands the code back to the caller. The inviteCode field is shared by the tap handler
 * and the event handler, so the code reported on success is the one last submitted.
 */
package com.ixneza.ui.interviewer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.application.XtManager
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.SaveInvitecodeResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.T

class InterviewerInviteCodeActivity : BaseActivity() {
    /**
     * Holds the prefilled code until the save tap overwrites it with the entered text.
     */
    private var inviteCode: String = ""
    private var interviewerId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_save_invitecode)
        val aApp = XtManager.getInstance()
        interviewerId = aApp.interviewId
        val intent = getIntent()
        val bundle = intent.extras
        if (bundle != null) {
            // The default "" leaves inviteCode empty when the extra is missing, so nothing is
            // prefilled.
            val acode = bundle.getString("invitecode", "")
            inviteCode = acode
        }
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_bar_right).text = "保存"
        findViewById<TextView>(R.id.title_bar_right).setTextColor(resources.getColor(R.color.black))
        var inviteCodeEdt = findViewById<EditText>(R.id.inviteCodeEdit)
        if (inviteCode != null && inviteCode!!.isNotEmpty()) {
            inviteCodeEdt.setText(inviteCode)
            // Places the cursor after the prefilled text.
            inviteCodeEdt.setSelection(inviteCode!!.length)
        }
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.title_bar_right).setOnClickListener {
            var inviteCodeEdt = findViewById<EditText>(R.id.inviteCodeEdit)
            inviteCode = inviteCodeEdt.getText().toString()
            if (TextUtils.isEmpty(inviteCode)) {
                T.showShort("请输入邀请码")
            } else if (inviteCode.length > 4) {
                T.showShort("邀请码不能超过四位数")
            } else {
                createDialog()
                val httpHelper = HttpImpl.getInstance(this)
                httpHelper.saveInviteCode(interviewerId, inviteCode, true)
            }
        }
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        // hideProgressDialog is called for every event, not only for save responses.
        hideProgressDialog()
        if (event is SaveInvitecodeResponse) {
            // Codes -3, -2 and -1 each show a failure toast and keep the screen open; any other
            // code except 0 does nothing.
            when (event.code) {
                -3 -> {
                    T.showShort("邀请码已绑定")
                }
                -2 -> {
                    T.showShort("没有该面试官")
                }
                -1 -> {
                    T.showShort("保存失败")
                }
                0 -> {
                    T.showShort("保存成功")
                    // Patches the cached record in place, or asks again for the interviewer by
                    // userid when no cache exists; the screen closes without waiting for that
                    // reply.
                    val cache = DataCacheHelper.getInterviewerInfo()
                    if (cache != null) {
                        cache.invitecode = inviteCode
                    } else {
                        val httpHelper = HttpImpl.getInstance(this)
                        val aApp = XtManager.getInstance()
                        httpHelper.getInterviewer(aApp.userid, true)
                    }
                    val intent = Intent()
                    // The caller reads the result under "inviteCode", a different key from the
                    // "invitecode" extra read in onCreate.
                    intent.putExtra("inviteCode", inviteCode)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                else -> {

                }
            }
        }
        if (event is FailedEvent) {
            val failedEvent = event as FailedEvent
            val type = failedEvent.type
            // 223 is the request type of the save-invite-code call
            if (type == 223) {
                T.showShort("保存邀请码异常！")
            }
        }
    }

}
