/*
 * Collects an interviewer's profile (head image, name, sex, position, work years, industry, area
 * and an optional invite code) and submits it to the server, either when first registering or when
 * editing. `saveInfo` validates the fields and fills `submitMap`. If a local image is pending,
 * `OssUploadUtil` uploads it first and `mHandler` then sends the update with the uploaded path.
 * Otherwise the update goes out at once. `onEventMainThread` receives the update result,
 * optionally saves the invite code, and then opens `NewMainActivity`. `checkNum` is shared by
 * `setData`, `setButtonEnable` and every `NewWather`, and it recolours the 完成 button when it
 * equals 7.
 */
package com.ixneza.ui.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.pickerview.OptionsPickerView
import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.event.NetConnectionEvent
import com.ixneza.network.OssUpload.OSSUploadLinstener
import com.ixneza.network.OssUpload.OssUploadUtil
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetUserInfoResponse
import com.ixneza.network.protocol.response.SaveInvitecodeResponse
import com.ixneza.network.protocol.response.UpdateInterviewerResponse
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.ui.common.NewMainActivity
import com.ixneza.ui.enterprise.StationActivity
import com.ixneza.util.ArrayUtils
import com.ixneza.util.CommonUtil
import com.ixneza.util.FileUtils
import com.ixneza.util.L
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.util.glide.GlideUtils
import com.ixneza.widget.EditView.EdtCheckEntity
import com.ixneza.widget.EditView.MyTextWatcher
import com.ixneza.widget.timepicker.PickerViewUtil

/**
 * 面试官注册
 */
class InterviewRegisterActivity : EditBaseActivity(), View.OnClickListener {
    companion object {
        private var TAG = "InterviewRegisterActivity"
    }

    /**
     * Set in `saveInfo` from the sex text: "女" gives 0 and any other text gives 1.
     */
    private var sexInt = 0
    private var workYearInt = 0
    private var industryInt = 0
    /**
     * Running count of filled fields. The title button turns to the `login_click` colour only when
     * the count is exactly 7.
     */
    private var checkNum = 0
    private var userid = ""
    private var iName = ""
    /**
     * Local path of an image that still has to be uploaded. Empty means no pending upload. The
     * file is deleted in `onDestroy`.
     */
    private var filepath = ""
    /**
     * Image URL sent as `imgurl` when there is no pending upload. It comes from the cached icon,
     * the cached user info or request code 103.
     */
    private var imgUrl = ""
    private var iPosition = ""
    internal var info: GetUserInfoResponse? = null
    /**
     * Stays null until an area is picked in `mOptionsListener`, and `saveInfo` refuses to submit
     * while it is empty.
     */
    private var iAreaCode: String? = null
    private var inviteCode = ""
    private var mContext: Context?=null
    private var ossUploadUtil: OssUploadUtil?=null
    private var isRegister = false
    private var industryArray:Array<String>?=null
    /**
     * Built in `saveInfo` and reused by `mHandler`, which overwrites only `imgurl` after an upload
     * succeeds.
     */
    private val submitMap = HashMap<String, Any>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interview_register)
        EdtCheckEntity.setCheckNum(0)
        mContext = this
        ossUploadUtil = OssUploadUtil(this)
        industryArray = ArrayUtils.getCompanyIndustryArray(this)
        val intent = intent
        val bundle = intent.extras

        // `isRegister` must be read here, before `initView` runs, because `initView` uses it to
        // decide whether to show the cached icon.
        if (bundle != null) {
            isRegister = bundle.getBoolean("isRegister",false)
            userid = bundle.getString("userid","")
            val iuserid = DataCacheHelper.getUserid()
            L.i(TAG,"userid = $userid iuserid = $iuserid")
        }
        initView()
        getCityList()
        setData()
    }

    private fun initView() {
        // The button starts grey and only changes colour through the `checkNum` logic; `saveInfo`
        // runs on tap whatever the colour.
        findViewById<TextView>(R.id.title_bar_right).text = "完成"
        findViewById<TextView>(R.id.title_bar_right).setTextColor(resources.getColor(R.color.grey))
        findViewById<TextView>(R.id.title_bar_right).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.interviewHeadImg).setOnClickListener(this)

        findViewById<RelativeLayout>(R.id.sexLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.positionLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.yearLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.industryLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.cityLayout).setOnClickListener(this)

        // Each field gets its own `NewWather`, so each field adds to or takes from `checkNum` on
        // its own.
        findViewById<EditText>(R.id.interviewNameEdit).addTextChangedListener(NewWather())
        findViewById<TextView>(R.id.interviewSexText).addTextChangedListener(NewWather())
        findViewById<TextView>(R.id.interviewPositionText).addTextChangedListener(NewWather())
        findViewById<TextView>(R.id.interviewIndustryText).addTextChangedListener(NewWather())
        findViewById<TextView>(R.id.interviewWorkYearText).addTextChangedListener(NewWather())
        findViewById<TextView>(R.id.interviewLocalCityText).addTextChangedListener(NewWather())

        // In register mode a cached icon URL is shown at once. If `setData` later finds cached
        // user info, it replaces this with that info's `imgurl`.
        if (isRegister) {
            val iconUrl = DataCacheHelper.getIconUrl()
            if (!TextUtils.isEmpty(iconUrl)) {
                imgUrl = iconUrl
                GlideUtils.setGlideRoundImage(this, imgUrl, R.drawable.icon_interview_head, findViewById<ImageView>(R.id.interviewHeadImg))
            }
        }
    }

    /**
     * Fills the form from cached user info and adds one to `checkNum` for each of image, name,
     * sex, position and work year that is present, so at most 5 per call.
     */
    private fun setData() {
        info = DataCacheHelper.getUserInfo()
        if (info != null) {
            imgUrl = info!!.imgurl
            GlideUtils.setGlideRoundImage(this, imgUrl,R.drawable.ic_header, findViewById<ImageView>(R.id.interviewHeadImg))
            
            setViewText(findViewById<EditText>(R.id.interviewNameEdit), info!!.name)
            // Any sex value other than 1 is shown as "女", including 0.
            val s = if (info!!.sex == 1) "男" else "女"
            setViewText(findViewById<TextView>(R.id.interviewSexText), s)
            setViewText(findViewById<TextView>(R.id.interviewWorkYearText), info!!.workyear)

            if (!TextUtils.isEmpty(imgUrl)) checkNum += 1
            if (!TextUtils.isEmpty(info!!.name)) checkNum += 1
            if (info!!.sex > 0) checkNum += 1
            if (!TextUtils.isEmpty(info!!.position)) checkNum += 1
            if (!TextUtils.isEmpty(info!!.workyear)) checkNum += 1
        }
    }

    /**
     * Back runs the same navigation as the title back button, then the key is still passed on to
     * the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finished()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * In register mode the user is taken to `NewMainActivity`; otherwise the caller gets
     * `RESULT_OK` with an empty intent.
     */
    private fun finished() {
        if (isRegister) {
            val intents = Intent(this, NewMainActivity::class.java)
            startActivity(intents)
            finish()
        } else {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * Releases the uploader, removes any pending local image file and clears the cached nickname
     * and icon, whether or not the save succeeded.
     */
    override fun onDestroy() {
        super.onDestroy()
        ossUploadUtil!!.destory()
        CommonUtil.deleteFile(filepath)
        DataCacheHelper.deleteNickAndIcon()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_back -> {
                hideKeyBoard(view)
                finished()
            }
            R.id.title_bar_right -> {  //完成
                saveInfo()
            }
            R.id.interviewHeadImg -> {  //头像
                showPhotoDialog(true)
            }
            R.id.sexLayout -> {  //性别选择
                showSelectPickerView(PickerViewUtil.PickerType.SEX,  findViewById<TextView>(R.id.interviewSexText))
            }
            R.id.positionLayout -> {  //职位选择
                val mIntent = Intent(applicationContext, StationActivity::class.java)
                mIntent.putExtra("type", 30)
                startActivityForResult(mIntent, 30)
            }
            R.id.yearLayout -> {  //工作年限
                showSelectPickerView(PickerViewUtil.PickerType.WORK_YEAR,  findViewById<TextView>(R.id.interviewWorkYearText))
            }
            R.id.industryLayout -> {   //行业领域
                showSelectPickerView(PickerViewUtil.PickerType.INDUSTRY,  findViewById<TextView>(R.id.interviewIndustryText))
            }
            R.id.cityLayout -> {   //所属地区选择
                showCityPickerView(mOptionsListener, findViewById<TextView>(R.id.interviewLocalCityText).text.toString())
            }
        }
    }

    private fun saveInfo() {
        // `trim { it <= ' ' }` strips spaces and control characters from both ends; the sex,
        // position and work-year texts are taken untrimmed.
        inviteCode = findViewById<EditText>(R.id.edit_invite_code).text.toString().trim { it <= ' ' }
        iName = findViewById<EditText>(R.id.interviewNameEdit).text.toString().trim { it <= ' ' }
        val genderStr = findViewById<TextView>(R.id.interviewSexText).text.toString()
        iPosition = findViewById<TextView>(R.id.interviewPositionText).text.toString()
        val workyearStr = findViewById<TextView>(R.id.interviewWorkYearText).text.toString()
        val industryStr =  findViewById<TextView>(R.id.interviewIndustryText).text.toString().trim { it <= ' ' }
        // Checks run in order and stop at the first failure, which shows one toast. An image is
        // accepted if either a local file or a URL is present. The network check comes last, so
        // field errors are reported even while offline.
        if (TextUtils.isEmpty(filepath) && TextUtils.isEmpty(imgUrl)) {
            T.showShort("请上传或选择头像")
        } else if (TextUtils.isEmpty(iName)) {
            T.showShort("请填写姓名")
        }else if (!RegularExpressionUtils.letterChinese(iName)){
            T.showShort("请填写正确的姓名")
        } else if (TextUtils.isEmpty(genderStr)) {
            T.showShort("请选择性别")
        } else if (TextUtils.isEmpty(iPosition)) {
            T.showShort("请选择职位")
        } else if (TextUtils.isEmpty(workyearStr)) {
            T.showShort("请选择参加工作年份")
        } else if (TextUtils.isEmpty(industryStr)) {
            T.showShort("请选择您的行业领域")
        } else if (TextUtils.isEmpty(iAreaCode)) {
            T.showShort("请选择您的所属地区")
        }else if(!isHaveInternet()){
            T.showShort(applicationContext, R.string.netwrok_error)
        } else {
            // Text to number: "女" becomes 0 and "男" becomes 1; industry and work year are turned
            // into indices or ints by `ArrayUtils` from the shown text.
            sexInt = if ( genderStr == "女") 0 else 1
            industryInt = ArrayUtils.getCompanyIndustryIndex(industryStr)
            workYearInt = ArrayUtils.getIntWorkYear(workyearStr)
            submitMap["userid"] = userid
            submitMap["name"] = iName
            submitMap["sex"] = sexInt
            submitMap["position"] = iPosition
            submitMap["workage"] = workYearInt
            submitMap["workyear"] = workyearStr
            submitMap["areacode"] = iAreaCode!!
            submitMap["industry"] = industryInt
            // Age, birthday and ID number are always sent as fixed empty values from this screen.
            submitMap["age"] = 0
            submitMap["birthday"] = ""
            submitMap["idcardno"] = ""
            submitMap["imgurl"] = imgUrl
            // The progress dialog stays open until an update result, an upload failure or a
            // network-loss event hides it.
            createDialog()
            if (!TextUtils.isEmpty(filepath)) {
                ossUploadUtil!!.uploadImageData(filepath,mOssUploadListener)
            } else {
                HttpImpl.getInstance(this).updateInterviewer(submitMap, true)
            }
        }
    }

    /**
     * Upload callbacks are only relayed through `mHandler` so that the follow-up request and
     * toasts run on the handler's thread.
     */
    private val mOssUploadListener = object : OSSUploadLinstener {
        override fun onSuccess(ossPath: String, ossThumbPath: String) {
            sendMessage(101,ossPath)
        }

        override fun onSuccess(ossPathList: ArrayList<String>) {}

        override fun onFailure(errorMsg: String) {
            sendMessage(102,errorMsg)
        }

        override fun onProgress(progress: Int) {}
    }

    /**
     * `obj` carries the uploaded path for 101 or the error text for 102.
     */
    private fun sendMessage(what: Int,  obj: Any) {
        val msg = mHandler.obtainMessage(what)
        msg.obj = obj
        mHandler.sendMessage(msg)
    }

    /**
     * `Handler()` with no arguments binds to the Looper of the thread that builds this activity.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                101 -> {  //图片上传成功
                    val ossPath = msg.obj as String
                    // The uploaded path replaces the `imgurl` that `saveInfo` set, and the same
                    // map is then submitted.
                    submitMap["imgurl"] = ossPath
                    HttpImpl.getInstance(mContext).updateInterviewer(submitMap, true)
                }
                // On upload failure the update is never sent; an empty error text falls back to
                // the `oss_upload_failure2` string.
                102 -> {
                    val errorMsg = msg.obj as String
                    hideProgressDialog()
                    if (!TextUtils.isEmpty(errorMsg)) T.showShort(errorMsg)
                    else T.showShort(mContext!!.resources.getString(R.string.oss_upload_failure2))
                }
            }
        }
    }

    /**
     * `getSelectItemInfo` returns a map whose "id" becomes the area code to submit and whose
     * "content" is the text shown.
     */
    private val mOptionsListener = object : OptionsPickerView.OnOptionsSelectListener {
        override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
            val map = getSelectItemInfo(options1, options2, options3) 
            iAreaCode = map["id"] as String?
            val s = map["content"] as String?
            findViewById<TextView>(R.id.interviewLocalCityText).text = s
        }
    }
    
    /**
     * Only OK results with data are handled; a cancel leaves the image and position as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val mBundle = data.extras
            when (requestCode) {
                // If `getSystemImgUrl` turns the path into a URL, that URL is used and any pending
                // local file is dropped. Otherwise the path becomes a local file to upload, and a
                // returned bitmap is shown as the preview.
                103 -> {
                    if (mBundle != null) {
                        val path = mBundle.getString("path", "")
                        imgUrl = EditBaseActivity.getSystemImgUrl(path)
                        if (!TextUtils.isEmpty(imgUrl)) { 
                            filepath = ""
                            GlideUtils.setGlideRoundImage(this, imgUrl,R.drawable.icon_interview_head, findViewById<ImageView>(R.id.interviewHeadImg))
                        } else {
                            filepath = FileUtils.getImageFromAssetsFile(this, path)
                            val bitmap = data.getParcelableExtra<Bitmap>("bitmap")
                            if (bitmap != null) 
                                GlideUtils.setGlideRoundImage(this, bitmap, findViewById<ImageView>(R.id.interviewHeadImg))
                        }
                    }
                }
                // A chosen position calls `setButtonEnable`, which adds one to `checkNum`. The
                // position text's watcher also counts the first time that text becomes non-empty.
                30 -> {
                    if (mBundle != null) {
                        val jobname = mBundle.getString("jobcontent", "")
                        findViewById<TextView>(R.id.interviewPositionText).text = jobname
                        setButtonEnable()
                    }
                }
                // A non-empty path becomes the pending upload; `imgUrl` is kept, but `saveInfo`
                // uploads `filepath` first whenever it is set.
                104 -> {
                    if (mBundle != null) {
                        val path = mBundle.getString("path")
                        if (!TextUtils.isEmpty(path)) {
                            GlideUtils.setGlideRoundImage(this, path,R.drawable.ic_n_camera, findViewById<ImageView>(R.id.interviewHeadImg))
                            filepath = path!!
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one to the filled-field count without a matching decrement; reaching exactly 7
     * recolours the button.
     */
    private fun setButtonEnable() {
        checkNum += 1
        if (checkNum == 7) 
            findViewById<TextView>(R.id.title_bar_right).setTextColor(resources.getColor(R.color.login_click))
    }

    /**
     * `isInterviewUpdate` is set before `NewMainActivity` starts, so that activity can see the
     * profile changed.
     */
    private fun toMainActivity() {
        hideProgressDialog()
        T.showShort("个人信息保存成功！")
        NewMainActivity.isInterviewUpdate = true
        val intents = Intent(this, NewMainActivity::class.java)
        startActivity(intents)
        finish()
    }

    /**
     * Several event types can arrive here, so each is tested separately rather than as exclusive
     * branches.
     */
    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        if (event is NetConnectionEvent) {
            if (!event.isConnection) {
                T.showShort("当前无网络连接！")
                hideProgressDialog()
            }
        }
        // On code 0 with no invite code the flow ends here. Otherwise the server's `interviewerid`
        // is used to save the invite code, and the dialog stays open until that result arrives.
        // Any non-zero code ends the flow with a toast.
        if (event is UpdateInterviewerResponse) {
            val interviewerResponse = event
            when (interviewerResponse.code) {
                0  ->{
                    if(TextUtils.isEmpty(inviteCode)) toMainActivity()
                    else HttpImpl.getInstance(mContext).saveInviteCode(interviewerResponse.interviewerid, inviteCode, true)
                }
                else -> {
                    hideProgressDialog()
                    T.showShort("提交信息失败，参数错误")
                }
            }
        }

        // The dialog closes for every code, but only code 0 navigates on; -3, -2 and -1 just show
        // a toast, and other codes do nothing.
        if(event is SaveInvitecodeResponse){
            hideProgressDialog()
            when (event.code) {
                -3 -> T.showShort("邀请码已绑定")
                -2 -> T.showShort("没有该面试官")
                -1 -> T.showShort("保存邀请码失败")
                0 ->  toMainActivity()
            }
        }

        // Only types 188 and 223 show a specific toast; every `FailedEvent` still hides the
        // dialog.
        if (event is FailedEvent) {
            val failedEvent = event
            hideProgressDialog()
            when (failedEvent.type) {
                188 -> T.showShort("个人信息提交异常！")
                223 -> T.showShort("邀请码保存异常！")
            }
        }
    }


    /**
     * Tracks one field. `check_` is true while this field has not yet counted toward `checkNum`
     * since it was last empty.
     */
    inner class NewWather:MyTextWatcher(){
        private var check = false
        private var check_ = true
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Example: typing "a" adds one (check_ becomes false), typing "ab" adds nothing, and
            // clearing to "" subtracts one and re-arms check_, so the net change is 0.
            if(s.isNotEmpty()) check = true
            else if(s.isEmpty()) {
                check_ = true
                check = false
            }
            if (check) {
                if (check_) {
                    checkNum += 1
                    check_ = false
                    if (checkNum == 7) 
                        findViewById<TextView>(R.id.title_bar_right).setTextColor(resources.getColor(R.color.login_click))
                }
            } else {
                // Every change that leaves the field empty subtracts one, and the button goes grey
                // whenever the count drops below 7.
                checkNum -= 1
                if (checkNum < 7) findViewById<TextView>(R.id.title_bar_right).setTextColor(resources.getColor(R.color.grey))
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(editable: Editable) {

        }
    }
}
