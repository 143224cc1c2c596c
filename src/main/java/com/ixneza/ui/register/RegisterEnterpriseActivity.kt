/*
 * Collects an HR contact's name, position and email, plus a company name, phone and logo, then
 * submits them in two chained requests. The title-bar finish button validates the form and calls
 * setHrInfo. That method either uploads a local logo file first or sends the personal info
 * straight away; upload results come back through mOssUploadListener and mHandler. A successful
 * BasicInfoResponse in onEventMainThread triggers setCompanyInfo, and a successful
 * EditEnterprisepageResponse opens the finish dialog. The fields imgUrl and logoPath hold the
 * chosen logo as a URL or a local file, and the shared map carries the personal info across the
 * upload.
 */
package com.ixneza.ui.register

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.network.OssUpload.OSSUploadLinstener
import com.ixneza.network.OssUpload.OssUploadUtil
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.BasicInfoResponse
import com.ixneza.network.protocol.response.EditEnterprisepageResponse
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.ui.common.NewMainActivity
import com.ixneza.ui.enterprise.info.CompanyInfoEditActivity
import com.ixneza.util.CommonUtil
import com.ixneza.util.FileUtils
import com.ixneza.util.L
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.util.glide.GlideUtils

/**
 * Relies on EditBaseActivity for the progress dialog, photo picker, keyboard hiding and event
 * callbacks used below, and handles its own view clicks.
 */
@SuppressLint("InflateParams")
class RegisterEnterpriseActivity : EditBaseActivity(), OnClickListener {
    /**
     * Read from the launching intent. When true, leaving opens NewMainActivity and the cached icon
     * is preloaded; when false, the caller gets RESULT_OK.
     */
    private var isRegister = false
    /**
     * Created in initData and released in onDestroy, so the `!!` uses in between rely on initData
     * having run.
     */
    private var ossUploadUtil: OssUploadUtil? = null

    private var name = ""
    private var position = ""
    private var companyname = ""
    private var companytel = ""
    private var email = ""
    /**
     * Local image file that must be uploaded before submitting. It is set by a camera result or an
     * asset path, and cleared when a gallery pick yields a URL.
     */
    private var logoPath = ""
    /**
     * Logo already available as a URL, sent as imgurl without upload: either the cached icon or a
     * gallery URL. At least one of this and logoPath must be non-empty to submit.
     */
    private var imgUrl = ""
    /**
     * Sent as userid in both requests; it stays empty if the intent carries no extras.
     */
    private var userid = ""

    /**
     * 初始化控件
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_register_enterprise)
        initData()
        initView()
    }

    /**
     * Must run before initView, because initView reads isRegister to decide whether to show the
     * cached icon.
     */
    private fun initData() {
        ossUploadUtil = OssUploadUtil(this)
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            isRegister = bundle.getBoolean("isRegister", false)
            userid = bundle.getString("userid", "")
            L.i(TAG, "userid = $userid")
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_bar_right).text = "完成"
        findViewById<TextView>(R.id.title_bar_right).setTextColor(resources.getColor(R.color.grey))
        findViewById<TextView>(R.id.title_bar_right).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.title_back)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.companyLogoImg)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.logotipTxt)!!.setOnClickListener(this)
        // Only the registration flow seeds imgUrl from the cache, which lets the logo check pass
        // without picking a new image.
        if (isRegister) {
            val iconUrl = DataCacheHelper.getIconUrl()
            if (!TextUtils.isEmpty(iconUrl)) {
                imgUrl = iconUrl
                GlideUtils.setGlideRoundImage(
                    this, iconUrl, R.drawable.ic_n_camera,
                    findViewById<ImageView>(R.id.companyLogoImg)!!
                )
            }
        }
        // One shared watcher rechecks all fields after any edit, so the finish button's colour
        // follows the whole form.
        val textChange = TextChange()
        findViewById<EditText>(R.id.hrNameEdit)!!.addTextChangedListener(textChange)
        findViewById<EditText>(R.id.hrPositionEdit)!!.addTextChangedListener(textChange)
        findViewById<EditText>(R.id.companynameEdit)!!.addTextChangedListener(textChange)
        findViewById<EditText>(R.id.companytelEdit)!!.addTextChangedListener(textChange)
        findViewById<EditText>(R.id.companyEmailEdit)!!.addTextChangedListener(textChange)
    }

    /**
     * Clearing the cached nick and icon here means a later instance will not find an icon to
     * preload in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        ossUploadUtil!!.destory()
        DataCacheHelper.deleteNickAndIcon()
    }

    /**
     * Back goes through finished(), so the hardware key and the title-bar arrow leave the screen
     * the same way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            finished()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            when (requestCode) {
                // Gallery result: getSystemImgUrl turns the path into a URL when it can. Otherwise
                // the path is resolved as an asset file and previewed from the returned bitmap,
                // with imgUrl left empty.
                103// 系统图库
                -> if (bundle != null) {
                    val path = bundle.getString("path", "")
                    imgUrl = getSystemImgUrl(path)
                    if (!TextUtils.isEmpty(imgUrl)) {
                        logoPath = ""
                        GlideUtils.setGlideRoundImage(
                            this,
                            imgUrl,
                            R.drawable.ic_n_camera,
                            findViewById<ImageView>(R.id.companyLogoImg)!!
                        )
                    } else {
                        val imageFromAssetsFile = FileUtils.getImageFromAssetsFile(this, path)
                        logoPath = imageFromAssetsFile
                        val bitmap = data.getParcelableExtra<Bitmap>("bitmap")
                        if (bitmap != null) {
                            findViewById<ImageView>(R.id.companyLogoImg)!!.setImageBitmap(bitmap)
                        }
                    }
                    setEnableButton()
                }
                // Camera result: the path is a local file, so imgUrl is cleared. This makes the
                // new photo, not an older URL, the one uploaded and sent.
                104 // 拍照
                -> if (bundle != null) {
                    logoPath = bundle.getString("path", "")
                    if (!TextUtils.isEmpty(logoPath)) {
                        imgUrl = ""
                        GlideUtils.setGlideRoundImage(
                            this, logoPath,
                            R.drawable.ic_n_camera,
                            findViewById<ImageView>(R.id.companyLogoImg)!!
                        )
                        findViewById<TextView>(R.id.logotipTxt)!!.text = "修改头像"
                    }
                    setEnableButton()
                }
            }
        }
    }

    /**
     * Second request, sent only after the personal info succeeded. Only userid, companyname and
     * companytel come from the form; every other key is sent as a blank string or -1.
     */
    private fun setCompanyInfo() {
        val map = HashMap<String, Any>()
        map["userid"] = userid
        map["companyid"] = ""
        map["companyname"] = companyname
        map["companytel"] = companytel
        map["companylogo"] = ""
        map["companylogoid"] = ""
        map["shortname"] = ""
        map["companyscale"] = -1
        map["city"] = ""
        map["companyaddr"] = ""
        map["companyinfo"] = ""
        map["companybright"] = ""
        map["latitude"] = ""
        map["longitude"] = ""
        map["companyweb"] = ""
        map["industry"] = -1 //行业信息
        map["videourl"] = ""//视频内容
        map["videoimg"] = ""//视频封面
        HttpImpl.getInstance(this).editEnterprisePage(map, true)
    }

    /**
     * Kept as a field because the personal info built in setHrInfo must survive until mHandler
     * adds the uploaded image URL. Each submit overwrites the same keys.
     */
    internal var map = HashMap<String, Any>()

    /**
     * Shows the progress dialog, which stays up until a response, a failure event or an upload
     * failure hides it.
     */
    private fun setHrInfo() {
        createDialog()
        map["userid"] = userid
        map["name"] = name
        map["sex"] = 1
        map["age"] = ""//年龄
        map["position"] = position
        map["email"] = email
        map["telephone"] = ""
        map["city"] = ""
        map["school"] = ""
        map["profession"] = ""
        map["context"] = ""
        map["imgurl"] = imgUrl
        map["imgid"] = ""
        // A logo file on disk takes priority. It is uploaded first, and setbaseinfo is then sent
        // from mHandler with imgurl replaced by the uploaded path; otherwise imgUrl is sent as is.
        if (CommonUtil.existFile(logoPath)) {
            ossUploadUtil!!.uploadImageData(logoPath, mOssUploadListener)
        } else {
            HttpImpl.getInstance(this).setbaseinfo(map, true)
        }
    }

    /**
     * Shown only after both requests succeed. Outside touches do not close it, so the user must
     * pick one of the two buttons, and both of them finish this screen.
     */
    private fun showFinishDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_enterprise_finish, null)
        val dialog = Dialog(this, R.style.transparentFrameWindowStyle)
        dialog.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val window = dialog.window
        val wl = window!!.attributes
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        val dm = DisplayMetrics()
        val windowManager = windowManager
        windowManager.defaultDisplay.getMetrics(dm)
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.setGravity(Gravity.CENTER)
        window.attributes = wl
        (window.findViewById(R.id.completeEnterpriseInfoBtn) as Button).setOnClickListener {
            dialog.dismiss()
            val intent = Intent(this, CompanyInfoEditActivity::class.java)
            intent.putExtra("type", 11)
            startActivity(intent)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            finish()
        }
        (window.findViewById(R.id.nextTv) as TextView).setOnClickListener {
            dialog.dismiss()
            val intents = Intent(this@RegisterEnterpriseActivity, NewMainActivity::class.java)
            startActivity(intents)
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
            finish()
        }

    }

    /**
     * Drives the response chain. A personal-info success starts the company request, and a company
     * success opens the finish dialog. Any failure hides progress and shows a message; FailedEvent
     * types other than 78 and 117 only hide progress.
     */
    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        if (event is BasicInfoResponse) {
            //保存用户信息
            if (event.code == 0) { // 保存成功
                setCompanyInfo()
            } else { // 保存失败
                hideProgressDialog()
                T.showShort(this, "个人信息提交失败！")
            }
        }
        if (event is EditEnterprisepageResponse) { // 企业信息
            hideProgressDialog()
            if (event.code == 0) { // 保存成功
                showFinishDialog()
            } else { // 保存失败
                T.showShort(this, "公司信息提交失败！")
            }
        }
        if (event is FailedEvent) {
            hideProgressDialog()
            when (event.type) {
                78 -> T.showShort(this, "信息提交异常，请检查网络！")
                117 -> T.showShort(this, "信息提交异常，请检查网络！")
            }
        }
    }

    /**
     * Only recolours the finish button; the button is never disabled, and onClick applies the full
     * checks anyway. Example: all five fields filled but no logo chosen gives grey.
     */
    private fun setEnableButton() {
        val hrNameNotNull = findViewById<EditText>(R.id.hrNameEdit)!!.text.length > 0
        val hrPositionNotNull = findViewById<EditText>(R.id.hrPositionEdit)!!.text.length > 0
        val compayEmailNotNull = findViewById<EditText>(R.id.companyEmailEdit)!!.text.length > 0
        val companyNameNotNull = findViewById<EditText>(R.id.companynameEdit)!!.text.length > 0
        val companytelNotNull = findViewById<EditText>(R.id.companytelEdit)!!.text.length > 0
        var isEnable = hrNameNotNull && hrPositionNotNull && compayEmailNotNull && companyNameNotNull && companytelNotNull
        val isPhotoEmpty = TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(logoPath)
        isEnable = if (isPhotoEmpty) false else isEnable
        if (isEnable) {
            findViewById<TextView>(R.id.title_bar_right).setTextColor(resources.getColor(R.color.login_default))
        } else {
            findViewById<TextView>(R.id.title_bar_right).setTextColor(resources.getColor(R.color.grey))
        }
    }

    /**
     * When isRegister is true, NewMainActivity is opened; otherwise the caller gets RESULT_OK with
     * an empty intent. Either way this screen closes.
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

    override fun onClick(view: View) {
        when (view.id) {
            R.id.companyLogoImg -> showPhotoDialog(true)
            R.id.title_bar_right -> {
                name = findViewById<EditText>(R.id.hrNameEdit)!!.text.toString()
                position = findViewById<EditText>(R.id.hrPositionEdit)!!.text.toString()
                email = findViewById<EditText>(R.id.companyEmailEdit)!!.text.toString()
                companyname = findViewById<EditText>(R.id.companynameEdit)!!.text.toString()
                companytel = findViewById<EditText>(R.id.companytelEdit)!!.text.toString()

                // Checks run in order and stop at the first failure, showing a single toast. The
                // logo is checked first, then name, position, company name, phone and email.
                if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(logoPath)) {
                    T.showShort("请选择头像")
                    return
                }
                // Only the name is trimmed for this emptiness check, so a name of spaces is
                // rejected here. The other fields, and the later format checks, use the text as
                // typed.
                if (TextUtils.isEmpty(name.trim { it <= ' ' })) {
                    T.showShort("请输入姓名")
                    return
                }
                if (!RegularExpressionUtils.letterChinese(name)) {
                    T.showShort("姓名只能包含汉字、字母")
                    return
                }
                if (TextUtils.isEmpty(position)) {
                    T.showShort("请输入职位")
                    return
                }
                if (!RegularExpressionUtils.letterChinese(position)) {
                    T.showShort("职位只能包含汉字、字母")
                    return
                }
                if (TextUtils.isEmpty(companyname)) {
                    T.showShort("请输入公司名称")
                    return
                }
                if (!RegularExpressionUtils.letterChinese(companyname)) {
                    T.showShort("公司名称只能包含汉字、字母")
                    return
                }
                if (TextUtils.isEmpty(companytel)) {
                    T.showShort("请输入公司电话")
                    return
                }
                if (!RegularExpressionUtils.isTelPhone(companytel)) {
                    T.showShort("公司电话必须是7-12位数字与‘-’的组合")
                    return
                }
                if (TextUtils.isEmpty(email)) {
                    T.showShort("请输入邮箱")
                    return
                }
                if (!RegularExpressionUtils.isEmail(email)) {
                    T.showShort("请输入正确的邮箱")
                    return
                }
                // All checks passed, and the fields above now hold the values setHrInfo puts into
                // the map.
                setHrInfo()
            }

            R.id.title_back -> {
                hideKeyBoard(view)
                finished()
            }

            else -> { }
        }

    }

    /**
     * Only afterTextChanged does work, so the button colour is updated once per edit, after the
     * text has changed.
     */
    private inner class TextChange : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            setEnableButton()
        }
    }

    /**
     * Bridges upload callbacks to mHandler using code 101 for success, carrying the uploaded path,
     * and code 102 for failure, carrying the message. The thumbnail path, list success and
     * progress are ignored.
     */
    private val mOssUploadListener = object : OSSUploadLinstener {
        override fun onSuccess(ossPath: String, ossThumbPath: String) {
            //上传成功
            val msg = mHandler.obtainMessage()
            msg.what = 101
            msg.obj = ossPath
            mHandler.sendMessage(msg)
        }

        override fun onSuccess(ossPathList: ArrayList<String>) {

        }

        override fun onFailure(errorMsg: String) {
            val msg = mHandler.obtainMessage();
            msg.what = 102;
            msg.obj = errorMsg;
            mHandler.sendMessage(msg);
        }

        override fun onProgress(progress: Int) {
        }
    }
    /**
     * Created during field initialization on the thread that builds the activity. handleMessage
     * therefore runs on that thread, whichever thread calls the upload listener.
     */
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                101//上传成功
                -> {
                    // Progress stays shown here, because the setbaseinfo response will hide it
                    // later.
                    val imgurl = msg.obj as String
                    map["imgurl"] = imgurl
                    HttpImpl.getInstance(this@RegisterEnterpriseActivity).setbaseinfo(map, true)
                }
                // An empty error message falls back to a generic retry toast.
                102 -> {
                    hideProgressDialog()
                    val errorMsg = msg.obj as String
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg)
                    } else {
                        T.showShort("上传失败，请稍后再试")
                    }
                }
            }
        }
    }

    /**
     * Log tag used when initData logs the userid.
     */
    companion object {
        private var TAG = "RegisterEnterpriseActivity"
    }
}
