/*
 * Shows an applicant's resume certification screen: the online resume's completeness, whether an
 * attachment resume is uploaded, and the current certification status, and lets the user pick one
 * resume to certify. onCreate fires three independent requests, and their responses arrive in
 * onEventMainThread, which fills the shared fields isObtinUpload, online_sta, obtin_sta and
 * onlineComplessInt. The selection dialog reads those fields to choose and enable options.
 * Certification is a two-step chain: an identity request is sent first, and only its successful
 * response triggers the resume certification request with the chosen type. That request's success
 * opens AuditResultActivity and closes this screen.
 */
package com.ixneza.ui.interviewer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.XtManager
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetResumeIdentityResponse
import com.ixneza.network.protocol.response.GetResumeIntegrityResponse
import com.ixneza.network.protocol.response.InterviewerIdentityResponse
import com.ixneza.network.protocol.response.ResumeIdentityResponse
import com.ixneza.ui.applicant.EditResumeActivity
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.L
import com.ixneza.util.T
import com.ixneza.widget.CustomTitleBar
import com.ixneza.widget.QuitDialog

class InterviewerResumeFolderActivity : BaseActivity(), View.OnClickListener {

    /**
     * Attachment upload flag copied from the fujian field of GetResumeIdentityResponse; it decides
     * which option the selection dialog may offer.
     */
    private var isObtinUpload = 0// 附件简历  0未上传 1 已上传
    /**
     * Certification status codes as listed in updateView: 0 not certified, 1 under review, 2
     * passed, 3 rejected; online_sta below uses the same codes.
     */
    private var obtin_sta = 0 // 附件简历认证状态
    private var online_sta = 0 // 在线简历
    /**
     * Set by showDialog and by the radio clicks, then sent with resumeIdentity and passed to
     * AuditResultActivity as auth_type.
     */
    private var type = 0/////认证类型 1在线简历 2 附件简历

    /**
     * Read once from XtManager; it only decides whether the title bar's right-hand close button is
     * shown.
     */
    private var isSkip = false
    /**
     * Becomes true only after a successful ResumeIdentityResponse; once true, back and close leave
     * without the confirmation dialog.
     */
    private var isIdentity = false
    /**
     * Only changes the dialog button label to the retry wording when neither resume has passed.
     */
    private var repeatRz = false

    /**
     * name and idcard come from the launching Intent and are forwarded unchanged to the identity
     * request and to AuditResultActivity.
     */
    private var name = ""
    private var idcard = ""

    private var dialog: Dialog? = null
    private var finishDialog: Dialog? = null
    private var userid = ""
    /**
     * Online resume completeness as a whole percent; 60 is the threshold at which the online
     * resume counts as usable for certification.
     */
    private var onlineComplessInt = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_activity_resume_folder)
        userid = XtManager.getInstance().userid
        isSkip = XtManager.getInstance().isSkip

        val bundle = intent.extras
        if (bundle != null) {
            repeatRz = bundle.getBoolean("repeatRz", false)
            name = bundle.getString("name", "")
            idcard = bundle.getString("idcard", "")
        }

        // createDialog is called before the requests, and each response handled in
        // onEventMainThread calls hideProgressDialog.
        createDialog()
        // The three requests are not chained, so their responses may arrive in any order; each
        // response type updates only its own fields.
        HttpImpl.getInstance(this).getResumeIdentity(userid, true)
        HttpImpl.getInstance(this).getObtinResume(userid, true)// 获取附件简历是否上传
        HttpImpl.getInstance(this).getresumeintegrity(userid, true) // 获取在线简历完整度
        initView()
    }

    /**
     * 初始化view
     */
    private fun initView() {
        findViewById<CustomTitleBar>(R.id.mTitleBar).setTitle("简历认证")
        findViewById<CustomTitleBar>(R.id.mTitleBar).setRightTextColor(resources.getColor(R.color.black))
        findViewById<CustomTitleBar>(R.id.mTitleBar).setRightText("关闭")

        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener { checkDialog() }
        findViewById<CustomTitleBar>(R.id.mTitleBar).setRightClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_online_resume).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_accessory_resume).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_resume_identity).setOnClickListener(this)
        //视频简历先去掉UI
        findViewById<RelativeLayout>(R.id.layout_video_resume).visibility = View.GONE
        //默认简历UI 隐藏
        findViewById<RelativeLayout>(R.id.layout_default_resume).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.layout_resume_identity).visibility = View.VISIBLE

        // The close action exists only when XtManager's isSkip flag is set; otherwise the user
        // leaves through back, which goes through checkDialog.
        if (isSkip) {
            findViewById<CustomTitleBar>(R.id.mTitleBar).setRightVisible(true)
        } else {
            findViewById<CustomTitleBar>(R.id.mTitleBar).setRightVisible(false)
        }
    }


    /**
     * 显示选择认证简历弹框
     */
    private fun showDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_identity_chose, null)
        dialog = Dialog(this, R.style.transparentFrameWindowStyle)
        dialog!!.setContentView(view, ViewGroup.LayoutParams(-1, -2))
        val window = dialog!!.window
        val wl = window!!.attributes
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
        val dm = DisplayMetrics()
        val activity = this
        activity.windowManager.defaultDisplay.getMetrics(dm)
        wl.width = -1
        wl.height = -2
        window.setGravity(Gravity.CENTER)
        window.attributes = wl

        val onlineRadio = view.findViewById<RadioButton>(R.id.onlineResumeRadio)
        val obtinRadio = view.findViewById<RadioButton>(R.id.obtinResumeRadio)
        val onlineResumeTxt = view.findViewById<TextView>(R.id.onlineResumeTxt)
        val obtinResumeTxt = view.findViewById<TextView>(R.id.obtinResumeTxt)
        val identityBtn = view.findViewById<Button>(R.id.startIdentityBtn)

        // If either resume has already passed (status 2), that resume is preselected, with online
        // preferred when both passed.
        if (online_sta == 2 || obtin_sta == 2) { // 重新认证   其中一个为认证通过   手动选择认证的简历
            if (online_sta == 2) {
                type = 1
            } else if (obtin_sta == 2) {
                type = 2
            }
            identityBtn.setText("重新认证")
        } else {

            // With no passed resume, attachment is preferred whenever completeness is below 60 or
            // an attachment exists. Online is chosen only when completeness is at least 60 and
            // nothing is uploaded. For example, completeness 80 with isObtinUpload 0 gives type 1.
            if (onlineComplessInt >= 60 && isObtinUpload == 1) {
                type = 2
            } else if (onlineComplessInt < 60) {
                type = 2
            } else if (isObtinUpload == 0) {
                type = 1
            }

            if (repeatRz) {
                identityBtn.setText("重新认证")
            } else {
                identityBtn.setText("开始认证")
            }
        }

        // The preselected option is checked. The other stays selectable only if that resume is
        // usable: uploaded for the attachment, or at least 60 percent complete for the online
        // resume. Otherwise it is greyed out.
        if (type == 1) {
            setRadioButtonEnabled(true, true, onlineRadio, onlineResumeTxt)
            setRadioButtonEnabled(false, isObtinUpload == 1, obtinRadio, obtinResumeTxt)
        } else {
            setRadioButtonEnabled(true, true, obtinRadio, obtinResumeTxt)
            setRadioButtonEnabled(false, onlineComplessInt >= 60, onlineRadio, onlineResumeTxt)
        }

        // The two radios are not in a shared group here, so each click unchecks the other manually
        // and records the matching type.
        onlineRadio.setOnClickListener {
            obtinRadio.isChecked = false
            type = 1
        }
        obtinRadio.setOnClickListener {
            onlineRadio.isChecked = false
            type = 2
        }

        // The dialog is dismissed before submitting; the chosen type is read later, when the
        // identity response arrives.
        view.findViewById<Button>(R.id.startIdentityBtn).setOnClickListener {
            dialog!!.dismiss()
            idCardAuth()
        }
    }

    /**
     * 身份认证
     */
    private fun idCardAuth() {
        // Identity type 1 is sent with empty card image URLs. onEventMainThread continues to
        // resumeIdentity only when the response's type is 1.
        val interviewerId = XtManager.getInstance().interviewId
        var map = HashMap<String, Any>()
        map.put("iv_id", interviewerId)
        map.put("type", 1)
        map.put("name", name)
        map.put("no", idcard)
        map.put("wkcard_url", "")
        map.put("bscard_url", "")
        createDialog()
        HttpImpl.getInstance(this).interviewerIdentity(map, true)
    }

    /**
     * The text colour is reset to the normal colour first, so an option greyed out earlier is
     * restored when it becomes clickable. An unchecked option is enabled only when isClickable is
     * true.
     */
    private fun setRadioButtonEnabled(checked: Boolean, isClickable: Boolean, radioButton: RadioButton, textView: TextView) {
        textView.setTextColor(resources.getColor(R.color.color_1a1a1a))
        if (checked) {
            radioButton.isEnabled = true
            radioButton.isChecked = true
        } else {
            radioButton.isChecked = false
            if (isClickable) {
                radioButton.isEnabled = true
            } else {
                textView.setTextColor(resources.getColor(R.color.color_999999))
                radioButton.isEnabled = false
            }
        }
    }

    /**
     * Back is consumed (returns true) and routed through checkDialog, so leaving before
     * certification asks for confirmation; other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var flag: Boolean
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                checkDialog()
                flag = true
            }

            else -> flag = super.onKeyDown(keyCode, event)
        }
        return flag
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Results other than RESULT_OK are ignored. Returning from the upload screen re-queries
     * identity info, which carries the upload flag. Returning from the online editor re-queries
     * completeness.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UPLOAD_RESUME) {
                HttpImpl.getInstance(this).getResumeIdentity(userid, true)
            } else if (requestCode == ONLINE_RESUME) {
                HttpImpl.getInstance(this).getresumeintegrity(userid, true)
            }
        }
    }

    /**
     * The integer is taken from the part before the percent sign, so "75%" splits to ["75"] and
     * gives 75. A string without "%" is still displayed, but the previous number is kept. An empty
     * string or the "not yet" resource resets the number to 0.
     */
    private fun setResumeCompleteness(resumeIntegrtyStr: String) {
        if (!TextUtils.isEmpty(resumeIntegrtyStr) && resources.getString(R.string.resume_integrity_not_yet) != resumeIntegrtyStr) {
            if (resumeIntegrtyStr.contains("%")) {
                val split = resumeIntegrtyStr.split("%".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                onlineComplessInt = Integer.parseInt(split[0])
                L.i(TAG, "onlineComplessInt = $onlineComplessInt")
            }
            findViewById<TextView>(R.id.tv_resume_completeness).setText("完整度：" + resumeIntegrtyStr)
        } else {
            onlineComplessInt = 0
            findViewById<TextView>(R.id.tv_resume_completeness).setText("未完善")
        }
    }

    /**
     * The status line shows the attachment's status only when online is 0 and the attachment is
     * above 0. In every other case the online status is shown, so online 1 with attachment 2
     * displays the online resume as under review.
     */
    fun updateView(response: GetResumeIdentityResponse) {
        // url  是否上传  0 未上传 1已上传
        isObtinUpload = response.fujian
        // 查看简历认证状态
        online_sta = response.online_sta
        obtin_sta = response.fujian_sta
        // 0 未上传  1 上传
        if (isObtinUpload == 0) {
            findViewById<TextView>(R.id.isResumeUploadTxt).text = "未上传"
        } else {
            findViewById<TextView>(R.id.isResumeUploadTxt).text = "已上传"
        }
        // 0 未认证  1 审核中  2 通过  3拒绝
        if (online_sta == 0 && obtin_sta == 0) {
            findViewById<TextView>(R.id.resumeStatusTxt).text = "未认证"
        } else if (online_sta == 0 && obtin_sta > 0) {
            setResumeStatus(obtin_sta, "附件简历-")
        } else {
            setResumeStatus(online_sta, "在线简历-")
        }
    }

    /**
     * 显示简历认证状态，appendStr 为简历类型前缀
     */
    private fun setResumeStatus(sta: Int, appendStr: String) {
        // Codes outside 0 to 3 leave the text unchanged. Every listed code keeps the certification
        // row clickable, so a retry stays possible.
        when (sta) {
            0 -> {
                findViewById<TextView>(R.id.resumeStatusTxt).text = appendStr + "未认证"
                findViewById<RelativeLayout>(R.id.layout_resume_identity).isClickable = true
            }
            1 -> {
                findViewById<TextView>(R.id.resumeStatusTxt).text = appendStr + "审核中"
                findViewById<RelativeLayout>(R.id.layout_resume_identity).isClickable = true
            }
            2 -> {
                findViewById<TextView>(R.id.resumeStatusTxt).text = appendStr + "已认证"
                findViewById<RelativeLayout>(R.id.layout_resume_identity).isClickable = true
            }
            3 -> {
                findViewById<TextView>(R.id.resumeStatusTxt).text = appendStr + "未通过"
                findViewById<RelativeLayout>(R.id.layout_resume_identity).isClickable = true
            }
        }
    }

    /**
     * 显示认证完成弹框
     */
    private fun showFinishDialog() {
        // Pressing OK returns RESULT_OK with an empty Intent to the caller and closes this screen.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_resume_finish, null)
        finishDialog = Dialog(this, R.style.transparentFrameWindowStyle)
        finishDialog!!.setContentView(view, ViewGroup.LayoutParams(-1, -2))
        val window = finishDialog!!.window
        val wl = window!!.attributes
        finishDialog!!.setCanceledOnTouchOutside(true)
        finishDialog!!.show()
        val dm = DisplayMetrics()
        val activity = this
        activity.windowManager.defaultDisplay.getMetrics(dm)
        wl.width = -1
        wl.height = -2
        window.setGravity(Gravity.CENTER)
        window.attributes = wl

        view.findViewById<Button>(R.id.okButton).setOnClickListener {
            finishDialog!!.dismiss()
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Same confirmation flow as the close button, but it ends with finish instead of
     * closeActivity.
     */
    fun checkDialog() {
        if (isIdentity) {
            finish()
        } else {
            val dlg = QuitDialog()
            dlg.show(this, "您还未进行认证，是否确认退出？", object : QuitDialog.ResultLIstener {
                override fun OK() {
                    finish()
                }

                override fun Cancel() {
                    dlg.dismiss()
                }
            })
        }
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        // Every event hides the progress dialog, including events this screen does not handle.
        hideProgressDialog()

        //身份认证
        if (event is InterviewerIdentityResponse) {
            if (event.code == 0) {
                // Second step of the chain: resume certification is requested with whichever type
                // was selected in the dialog.
                if (event.type == 1) {
                    HttpImpl.getInstance(applicationContext).resumeIdentity(userid, type, true)
                }
            }
        }
        //获取在线简历完整度
        if (event is GetResumeIntegrityResponse) {
            if (event.code == 0) {
                var resumeIntegrtyStr = event.integrity
                setResumeCompleteness(resumeIntegrtyStr)
            }
        }

        //  提交简历认证
        if (event is ResumeIdentityResponse) {
            if (event.code == 0) {
                // On success, identity and interviewer data are re-requested, and
                // AuditResultActivity receives both statuses as 1 plus the selected type and
                // personal data. This screen then finishes.
                isIdentity = true
                HttpImpl.getInstance(this).getResumeIdentity(userid, true)
                HttpImpl.getInstance(this).getInterviewer(userid, true)
                var intent = Intent(this, AuditResultActivity::class.java)
                intent.putExtra("id_status", 1)
                intent.putExtra("qua_status", 1)
                intent.putExtra("auth_type", type)
                intent.putExtra("name", name)
                intent.putExtra("idcard", idcard)
                intent.putExtra("url", "")
                startActivity(intent)
                finish()
            }
        }
        //简历认证信息返回
        if (event is GetResumeIdentityResponse) {
            if (event.code == 0) {
                // Each successful identity info response also refreshes the interviewer profile
                // before updating the status views.
                HttpImpl.getInstance(this).getInterviewer(userid, true)
                updateView(event)
            }
        }

        // Only failure types 197 and 198 produce a message; any other failure is ignored here.
        if (event is FailedEvent) {
            when (event.type) {
                197 -> T.showShort("提交认证异常！")
                198 -> T.showShort("获取简历认证信息异常！")
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Skip and close both go through closeActivity, but close asks for confirmation while
            // isIdentity is still false.
            R.id.skipTextView ->  // 跳过
                closeActivity()
            R.id.ly_right -> // 关闭
                if (isIdentity) {
                    closeActivity()
                } else {
                    var dlg = QuitDialog()
                    dlg.show(this, "您还未进行认证，是否确认退出？", object : QuitDialog.ResultLIstener {
                        override fun OK() {
                            closeActivity()
                        }

                        override fun Cancel() {
                            dlg.dismiss()
                        }
                    })
                }
            R.id.layout_online_resume -> {
                var intent = Intent(this, EditResumeActivity::class.java)
                startActivityForResult(intent, ONLINE_RESUME)
            }
            R.id.layout_accessory_resume -> {
                var intent = Intent(this, UploadResumeActivity::class.java)
                startActivityForResult(intent, UPLOAD_RESUME)
            }
            R.id.layout_resume_identity -> {     //弹出简历选择
                // The dialog opens only if at least one resume is usable. For example,
                // completeness 40 with no attachment shows the hint instead.
                if (onlineComplessInt < 60 && isObtinUpload == 0) {  // 附件和在线都未完成
                    T.showShort("请先完善至少一种简历！")
                } else {
                    showDialog()
                }
            }
        }
    }

    /**
     * Shown with the cancel button hidden, and both callbacks only dismiss the dialog.
     */
    fun showQuit() {
        var dlg = QuitDialog()
        dlg.setHideCancelBtn(true)
        dlg.show(this, "您目前没有可用于认证的简历，请", "完善简历后再进行认证", "现在去完善", "", true,
                object : QuitDialog.ResultLIstener {
                    override fun OK() {
                        dlg.dismiss()
                    }

                    override fun Cancel() {
                        dlg.dismiss()
                    }
                })
    }

    /**
     * The request codes 100 and 101 let onActivityResult tell the upload screen's result from the
     * online editor's result.
     */
    companion object {

        private var TAG = "InterviewerResumeFolderActivity"

        private// 上传附件简历
        var UPLOAD_RESUME = 100
        private// 填写在线简历
        var ONLINE_RESUME = 101
    }

}
