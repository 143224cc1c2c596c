/*
 * Edits a company profile by loading its current values, letting the user change them inline or in
 * child screens, validating them and submitting them as one map. Values come from XtManager's
 * cached companyInfo and from a server fetch, and setCompanyInfo copies them into the views and
 * into fields such as companyCity, companyIntro and companyBright. Child editors are launched for
 * result, and onActivityResult writes their returned values back into those fields. Saving runs
 * checkCompanyInfoComplete first, because it builds submitMap, and then saveCompanyLogo, which
 * either uploads a new logo and continues in mHandler or submits at once. Network replies arrive
 * as events in onEventMainThread, and checkIsChangeInfo compares the current state with
 * companyInfo to decide whether leaving needs a confirmation.
 */
package com.ixneza.ui.enterprise.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.XtManager
import com.ixneza.classes.MainProductItem
import com.ixneza.network.OssUpload.OSSUploadLinstener
import com.ixneza.network.OssUpload.OssUploadUtil
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.EditEnterprisepageResponse
import com.ixneza.network.protocol.response.GetCompanyPicListResponse
import com.ixneza.network.protocol.response.GetEnterprisePageResponse
import com.ixneza.network.protocol.response.GetMainProductResponse
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.ui.common.NewMainActivity
import com.ixneza.util.ArrayUtils
import com.ixneza.util.CommonUtil
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.util.glide.GlideUtils
import com.ixneza.widget.CustomTitleBar
import com.ixneza.widget.QuitDialog
import com.ixneza.widget.timepicker.PickerViewUtil

/**
 * Desc: 编辑公司信息
 */
class CompanyInfoEditActivity : EditBaseActivity(), View.OnClickListener {
    private val TAG = CompanyInfoEditActivity::class.java.simpleName//日志Tag

    //用户ID
    private var userid = ""
    /**
     * Set from companyInfo.iscertification == 1 in setCompanyInfo; when true, saving with a
     * changed full name asks for confirmation before anything is sent.
     */
    private var iscertification = false //原始名称是否已经被认证
    /**
     * Appended to by the main-product response and replaced by the product editor's result; after
     * a successful save it is sent through batchupdatemainproducts.
     */
    private val mainProductList = ArrayList<MainProductItem>() //企业主营产品列表
    //获取到后台的信息
    private var companyInfo: GetEnterprisePageResponse? = null //后台数据
    /**
     * Created in initData and destroyed in onDestroy, whose !! relies on initData having run.
     */
    private var ossUploadUtil: OssUploadUtil? = null //OSS图片上传
    /**
     * Local path of a newly picked logo; once non-empty it also counts as an unsaved change in
     * checkIsChangeInfo.
     */
    private var uploadLogoPath = "" //上传的LOGO,本地地址
    /**
     * Server-side logo path; starts from companyInfo and is overwritten by the upload result in
     * mHandler before the edit request goes out.
     */
    private var companylogo = "" //上传的LOGO,OSS网络地址
    private var industryArray: Array<String>? = null //所属行业
    private var scaleArray: Array<String>? = null //公司规模
    /**
     * Edited together with companyAddress through CompanyEditAddressActivity; the address row
     * shows its filled label only when both are non-blank.
     */
    private var companyCity = "" //所在城市
    private var companyAddress = "" //公司地址
    private var companyIntro = "" //公司简介
    private var companyBright: String = "" //公司亮点
    /**
     * Only shown as a count and handed to the advertise editor; it is never put into submitMap.
     */
    private var advertiseImageList = arrayListOf<CompanyAdvertiseItem>() //宣传图片
    private var companyNameOriginal: String = "" //公司原始名称
    /**
     * Set only when the picker with request code 104 returns a path; it makes saveCompanyLogo
     * upload before submitting.
     */
    private var isUplogoChange: Boolean = false //LOGO是否修改
    /**
     * Read from the launching intent; 11 makes leaving or saving open NewMainActivity with type 88
     * instead of simply finishing, and a missing extra gives 0.
     */
    private var type = 0 //类型,为11时退出后跳转到主页

    /**
     * Built by checkCompanyInfoComplete and read by saveCompanyLogo and by mHandler after an
     * upload, so it must be filled before either of them runs.
     */
    private var submitMap: HashMap<String, Any>? = null //提交用的Map

    /**
     * initView looks up views, so it has to follow setContentView; initData then fills those
     * views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_info_new)
        initView()
        initData()
    }

    /**
     * Wires every tappable row to onClick; the website EditText switches to edit mode when it
     * gains focus and back to the shortened TextView when it loses it.
     */
    private fun initView() {
        findViewById<CustomTitleBar>(R.id.titleBar).setTitle("公司信息")
        findViewById<TextView>(R.id.title_bar_right).text = "保存"

        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_bar_right).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_company_logo).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company_category).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company_scale).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company_address).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company_intro).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company_website).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company_highlights).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company_photograph).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company_mainproduct).setOnClickListener(this)
        findViewById<EditText>(R.id.et_company_website).setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    showKeyBoard(v)
                    showCompanyUrlEdit(true)
                } else {
                    showCompanyUrlEdit(false)
                }
            }
        })
    }

    /**
     * Starts the profile fetch and, when a company id is known, the main-product fetch; meanwhile
     * it shows the cached companyInfo at once or, if there is none, calls createDialog until the
     * response arrives.
     */
    private fun initData() {
        userid = XtManager.getInstance().userid
        ossUploadUtil = OssUploadUtil(this@CompanyInfoEditActivity)
        scaleArray = ArrayUtils.getCompanyScaleArray(this@CompanyInfoEditActivity)
        industryArray = ArrayUtils.getCompanyIndustryArray(this@CompanyInfoEditActivity)
        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            type = bundle.getInt("type", 0)
        }
        // The reply is handled in onEventMainThread, which refreshes the views through
        // setCompanyInfo and then requests the picture list.
        HttpImpl.getInstance(this).getenterprisepage(userid, userid, "", true)
        if (!TextUtils.isEmpty(XtManager.getInstance().companyid)) {
            HttpImpl.getInstance(this).getmainproducts(XtManager.getInstance().companyid, userid, true)
        }

        // The cached copy fills the screen immediately; a later successful profile response
        // overwrites it through setCompanyInfo.
        companyInfo = XtManager.getInstance().companyInfo
        if (companyInfo == null) {
            createDialog()
        } else {
            setCompanyInfo()
        }
    }

    //内容有修改时先确认是否放弃，type为11时跳转到主页，否则直接关闭
    override fun showQuit(bool: Boolean) {
        if (bool) {
            val dlg = QuitDialog()
            dlg.show(this@CompanyInfoEditActivity, "内容尚未保存，确定放弃？", "", "放弃", object : QuitDialog.ResultLIstener {
                override fun OK() {
                    dlg.dismiss()
                    if (type == 11) {
                        val intent = Intent(this@CompanyInfoEditActivity, NewMainActivity::class.java)
                        intent.putExtra("type", 88)
                        startActivity(intent)
                        finish()
                    } else {
                        this@CompanyInfoEditActivity.finish()
                    }
                }

                override fun Cancel() {
                    dlg.dismiss()
                }
            })
        } else {
            if (type == 11) {
                val intent = Intent(this@CompanyInfoEditActivity, NewMainActivity::class.java)
                intent.putExtra("type", 88)
                startActivity(intent)
                finish()
            } else {
                this@CompanyInfoEditActivity.finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ossUploadUtil!!.destory()
    }

    /**
     * A URL longer than this is cut to CompanyUrlMaxLength - 1 characters plus an ellipsis, so a
     * 30-character URL shows its first 24 characters followed by '...'.
     */
    private val CompanyUrlMaxLength: Int = 25//公司链接最大显示长度

    //赋值公司信息
    private fun setCompanyInfo() {
        //公司LOGO
        if (!TextUtils.isEmpty(companyInfo!!.companylogo)) {
            // Only a non-empty server logo replaces companylogo, so an empty value keeps whatever
            // companylogo already held.
            GlideUtils.setGlideRoundImage(this@CompanyInfoEditActivity, companyInfo!!.companylogo, R.drawable.icon_logo_circle, findViewById<ImageView>(R.id.iv_company_logo))
            companylogo = companyInfo!!.companylogo
        }

        //公司全称
        companyNameOriginal = companyInfo!!.companyname
        setViewText(findViewById<EditText>(R.id.et_company_name), companyNameOriginal)
        // Only a value of exactly 1 counts as certified; any other number leaves the name free to
        // change without a warning.
        iscertification = companyInfo!!.iscertification == 1

        //公司简称
        setViewText(findViewById<EditText>(R.id.et_company_shortname), companyInfo!!.shortname)

        //公司类别
        if (companyInfo!!.industry == -1) {
            setViewText(findViewById<TextView>(R.id.tv_company_category), "")
        } else {
            setViewText(findViewById<TextView>(R.id.tv_company_category), ArrayUtils.getCompanyIndustry(companyInfo!!.industry))
        }

        //公司规模
        if (companyInfo!!.companyscale >= 0 && companyInfo!!.companyscale < scaleArray!!.size) {
            setViewText(findViewById<TextView>(R.id.tv_company_scale), scaleArray!![companyInfo!!.companyscale])
        }

        //公司电话
        setViewText(findViewById<EditText>(R.id.et_company_phone), companyInfo!!.companytel)

        //公司地址
        companyCity = companyInfo!!.city
        companyAddress = companyInfo!!.companyaddr
        // Only the label '已填写' (filled) is shown; the real text stays in companyCity and
        // companyAddress for the address editor.
        if (!TextUtils.isEmpty(companyCity.trim()) && !TextUtils.isEmpty(companyAddress.trim())) {
            findViewById<TextView>(R.id.tv_company_address).setText("已填写")
        }

        //公司简介
        companyIntro = companyInfo!!.companyinfo
        if (!TextUtils.isEmpty(companyIntro.trim())) {
            findViewById<TextView>(R.id.tv_company_intro).setText("已填写")
        }

        //公司网址
        setViewText(findViewById<EditText>(R.id.et_company_website), companyInfo!!.companyweb)
        // An empty website opens the EditText for direct input; otherwise the shortened read-only
        // TextView is shown.
        if (TextUtils.isEmpty(companyInfo!!.companyweb)) {
            showCompanyUrlEdit(true)
        } else {
            showCompanyUrlEdit(false)
        }

        //公司亮点
        companyBright = companyInfo!!.companybright
        // Highlights count as filled only if CommonUtil.getArray yields at least one element.
        var brightArray = CommonUtil.getArray(companyBright)
        if (brightArray.size != 0) {
            findViewById<TextView>(R.id.tv_company_highlights).setText("已填写")
        }
    }

    /**
     * 显示公司网址编辑框
     *
     * @param bool
     */
    private fun showCompanyUrlEdit(bool: Boolean) {
        if (bool) {
            findViewById<EditText>(R.id.et_company_website).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_company_website).visibility = View.GONE
        } else {
            findViewById<EditText>(R.id.et_company_website).visibility = View.GONE
            val url = findViewById<EditText>(R.id.et_company_website)!!.text.toString()
            if (url.length > CompanyUrlMaxLength) {
                findViewById<TextView>(R.id.tv_company_website).setText(url.substring(0, CompanyUrlMaxLength - 1) + "...")
            } else {
                findViewById<TextView>(R.id.tv_company_website).setText(url)
            }
            findViewById<TextView>(R.id.tv_company_website).visibility = View.VISIBLE
        }
    }

    /**
     * Only RESULT_OK with non-null extras is handled; each request code writes the returned value
     * into its field and updates the row label, so a cancelled child screen leaves everything
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                var bundle: Bundle? = data.extras
                if (bundle != null) {
                    if (requestCode == EDIT_ADDRESS_INFO) {
                        // Both values replace the fields even when empty, but here the address
                        // label is only ever set, never cleared.
                        companyCity = bundle.getString("city")
                        companyAddress = bundle.getString("address")
                        if (!TextUtils.isEmpty(companyCity) && !TextUtils.isEmpty(companyAddress)) {
                            findViewById<TextView>(R.id.tv_company_address).setText("已填写")
                        }
                    } else if (requestCode == EDIT_INTRO_INFO) {
                        companyIntro = bundle.getString("intro")
                        if (!TextUtils.isEmpty(companyIntro)) {
                            findViewById<TextView>(R.id.tv_company_intro).setText("已填写")
                        } else {
                            findViewById<TextView>(R.id.tv_company_intro).setText("")
                        }
                    } else if (requestCode == EDIT_BRIGHT_INFO) {
                        companyBright = bundle.getString("bright")
                        if (!TextUtils.isEmpty(companyBright)) {
                            findViewById<TextView>(R.id.tv_company_highlights).setText("已填写")
                        } else {
                            findViewById<TextView>(R.id.tv_company_highlights).setText("")
                        }
                    } else if (requestCode == EDIT_ADVERTISE_INFO) {
                        // The count is shown as, for example, '3张' for three pictures; an empty
                        // list clears the label.
                        advertiseImageList = bundle.getSerializable("imgList") as ArrayList<CompanyAdvertiseItem>
                        findViewById<TextView>(R.id.tv_company_photograph).setText(if (advertiseImageList.size > 0) advertiseImageList.size.toString() + "张" else "")
                    } else if (requestCode == 104) {
                        uploadLogoPath = bundle.getString("path")
                        if (!TextUtils.isEmpty(uploadLogoPath)) {
                            GlideUtils.setGlideRoundImage(this@CompanyInfoEditActivity, uploadLogoPath, R.drawable.ic_n_camera, findViewById<ImageView>(R.id.iv_company_logo))
                            isUplogoChange = true
                        }
                    } else if (requestCode == EDIT_PRODUCT_INFO) {
                        //主营产品
                        var productlist = bundle.getSerializable("productlist") as ArrayList<MainProductItem>
                        // The previous product list is replaced rather than merged with the
                        // returned one.
                        if (productlist != null) {
                            mainProductList.clear()
                            mainProductList.addAll(productlist)
                            if (mainProductList.size > 0) {
                                setViewText(findViewById<TextView>(R.id.tv_company_mainproduct), mainProductList.size.toString() + "个")
                            } else {
                                setViewText(findViewById<TextView>(R.id.tv_company_mainproduct), "")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every click first leaves URL edit mode, which copies the typed URL into the TextView before
     * the clicked action runs.
     */
    override fun onClick(view: View) {
        showCompanyUrlEdit(false)
        var intent = Intent()
        var bundle = Bundle()
        when (view.id) {
            R.id.title_back -> {
                hideKeyBoard(view)
                //检查信息是否被改变
                showQuit(checkIsChangeInfo())
            }
            R.id.title_bar_right -> {
                hideKeyBoard(view)
                //检查数据完整性
                if (checkCompanyInfoComplete()) {
                    //判断是否修改认证公司的信息
                    if (findViewById<EditText>(R.id.et_company_name).text.toString() != companyNameOriginal && iscertification) {
                        val dlg = QuitDialog()
                        dlg.show(this@CompanyInfoEditActivity, "更改名称将导致认证失效，是否确定更改？", object : QuitDialog.ResultLIstener {
                            override fun OK() {
                                dlg.dismiss()
                                //保存公司信息
                                saveCompanyLogo()
                            }

                            override fun Cancel() {
                                dlg.dismiss()
                            }
                        })
                    } else {
                        //保存公司信息
                        saveCompanyLogo()
                    }
                }
            }
            R.id.iv_company_logo -> {
                showPhotoDialog(false)
            }
            // Validation later reads the chosen value back from this TextView's text, not from a
            // separate field.
            R.id.tv_company_category -> showSelectPickerView(PickerViewUtil.PickerType.INDUSTRY, findViewById<TextView>(R.id.tv_company_category))
            R.id.tv_company_scale -> showSelectPickerView(PickerViewUtil.PickerType.SCALE, findViewById<TextView>(R.id.tv_company_scale))
            R.id.tv_company_address -> {
                intent.setClass(this@CompanyInfoEditActivity, CompanyEditAddressActivity::class.java)
                bundle.putString("city", companyCity)
                bundle.putString("address", companyAddress)
                intent.putExtras(bundle)
                startActivityForResult(intent, EDIT_ADDRESS_INFO)
            }
            R.id.tv_company_intro -> {
                intent.setClass(this@CompanyInfoEditActivity, CompanyEditIntroActivity::class.java)
                bundle.putString("intro", companyIntro)
                intent.putExtras(bundle)
                startActivityForResult(intent, EDIT_INTRO_INFO)
            }
            // Switches to edit mode by hand; requesting focus triggers the listener from initView,
            // which shows the keyboard.
            R.id.tv_company_website -> {
                findViewById<TextView>(R.id.tv_company_website).setVisibility(View.GONE)
                findViewById<EditText>(R.id.et_company_website).setVisibility(View.VISIBLE)
                findViewById<EditText>(R.id.et_company_website).setFocusable(true)
                findViewById<EditText>(R.id.et_company_website).setFocusableInTouchMode(true)
                findViewById<EditText>(R.id.et_company_website).requestFocus()
            }
            R.id.tv_company_highlights -> {
                intent.setClass(this@CompanyInfoEditActivity, CompanyEditBrightActivity::class.java)
                bundle.putString("bright", companyBright)
                intent.putExtras(bundle)
                startActivityForResult(intent, EDIT_BRIGHT_INFO)
            }
            R.id.tv_company_photograph -> {
                intent.setClass(this@CompanyInfoEditActivity, CompanyEditAdvertiseActivity::class.java)
                // Sent under the key 'img', while the result comes back under 'imgList'.
                bundle.putSerializable("img", advertiseImageList)
                intent.putExtras(bundle)
                startActivityForResult(intent, EDIT_ADVERTISE_INFO)
            }
            R.id.tv_company_mainproduct -> {
                intent.setClass(this@CompanyInfoEditActivity, CompanyProductListActivity::class.java)
                bundle.putSerializable("productlist", mainProductList)
                intent.putExtras(bundle)
                startActivityForResult(intent, EDIT_PRODUCT_INFO)
            }
            else -> {
            }
        }
    }

    //检查数据完整性
    private fun checkCompanyInfoComplete(): Boolean {
        var companyNameStr = findViewById<EditText>(R.id.et_company_name).text.toString().trim()
        var companyShoteNameStr = findViewById<EditText>(R.id.et_company_shortname).text.toString().trim()
        var companyCategoryStr = findViewById<TextView>(R.id.tv_company_category).text.toString().trim()
        var companyScaleStr = findViewById<TextView>(R.id.tv_company_scale).text.toString().trim()
        var companyPhoneStr = findViewById<EditText>(R.id.et_company_phone).text.toString().trim()
        var companyURLStr = findViewById<EditText>(R.id.et_company_website).text.toString().trim()
        var companyHighlightsStr = findViewById<TextView>(R.id.tv_company_highlights).text.toString()
        var companyForOtherShowStr = findViewById<TextView>(R.id.tv_company_photograph).text.toString()
        var companyMainProductStr = findViewById<TextView>(R.id.tv_company_mainproduct).text.toString()
        // A logo is required: either an existing server path or a newly picked local one.
        if (TextUtils.isEmpty(companylogo) && TextUtils.isEmpty(uploadLogoPath)) {
            T.showShort("请选择企业logo")
            return false
        }
        if (TextUtils.isEmpty(companyNameStr.trim())) {
            T.showShort("请填写公司全称")
            return false
        } else if (RegularExpressionUtils.containsEmoji(companyNameStr)) {
            T.showShort("公司全称" + resources.getString(R.string.emoji_error_info))
            return false
        }
        if (TextUtils.isEmpty(companyShoteNameStr.trim())) {
            T.showShort("请填写公司简称")
            return false
        } else if (RegularExpressionUtils.containsEmoji(companyShoteNameStr)) {
            T.showShort("公司简称" + resources.getString(R.string.emoji_error_info))
            return false
        }
        // The placeholder texts '请选择' (please choose) and '不限' (any) count as no choice.
        if (TextUtils.isEmpty(companyCategoryStr) || "请选择" == companyCategoryStr || "不限" == companyCategoryStr) {
            T.showShort("请选择公司类别")
            return false
        }
        if (TextUtils.isEmpty(companyScaleStr) || "请选择" == companyScaleStr) {
            T.showShort("请选择公司规模")
            return false
        }
        if (TextUtils.isEmpty(companyPhoneStr)) {
            T.showShort("请填写公司电话")
            return false
        } else if (!RegularExpressionUtils.isTelPhone(companyPhoneStr)) {
            T.showShort("公司电话必须是7-12位数字与‘-’的组合")
            return false
        }
        // The literal '未填写' (not filled) is treated like an empty address, and the same rule
        // applies to the intro below.
        if (TextUtils.isEmpty(companyAddress) || "未填写" == companyAddress) {
            T.showShort("请填写公司地址")
            return false
        } else if (RegularExpressionUtils.containsEmoji(companyAddress)) {
            T.showShort("公司地址" + resources.getString(R.string.emoji_error_info))
            return false
        }
        if (TextUtils.isEmpty(companyIntro) || "未填写" == companyIntro) {
            T.showShort("请填写公司简介")
            return false
        } else if (RegularExpressionUtils.containsEmoji(companyIntro)) {
            T.showShort("公司简介" + resources.getString(R.string.emoji_error_info))
            return false
        }
        // The website is optional; when given it must contain no Chinese characters and no emoji.
        if (!TextUtils.isEmpty(companyURLStr) && (!RegularExpressionUtils.isNotContainChinese(companyURLStr) || RegularExpressionUtils.containsEmoji(companyURLStr))) {
            T.showShort("公司网址格式不对")
            return false
        }
        //规模未匹配时为-1
        var index = -1
        var categoryIndex = 0
        // Reverse lookup of the displayed scale text; if the view shows scaleArray[2], index
        // becomes 2 and is sent as companyscale.
        for (i in scaleArray!!.indices) {
            if (scaleArray!![i] == companyScaleStr) {
                index = i
                break
            }
        }
        // The industry is sent as the index ArrayUtils derives from the displayed text.
        categoryIndex = ArrayUtils.getCompanyIndustryIndex(companyCategoryStr)
        submitMap = HashMap<String, Any>()
        submitMap!!.put("userid", userid)
        submitMap!!.put("companyname", companyNameStr)
        submitMap!!.put("shortname", companyShoteNameStr)
        submitMap!!.put("companyscale", index)
        submitMap!!.put("companyinfo", companyIntro)
        // Website and highlights are only sent when non-empty, so clearing them omits the keys
        // instead of sending empty strings.
        if (!TextUtils.isEmpty(companyURLStr)) {
            submitMap!!.put("companyweb", companyURLStr)
        }
        if (!TextUtils.isEmpty(companyBright)) {
            submitMap!!.put("companybright", companyBright)
        }
        submitMap!!.put("companyaddr", companyAddress)
        submitMap!!.put("companytel", companyPhoneStr)
        submitMap!!.put("industry", categoryIndex)
        submitMap!!.put("city", companyCity)
        // Holds the existing path here; when a new logo is uploaded, mHandler overwrites this key
        // with the uploaded path.
        submitMap!!.put("companylogo", companylogo)
        // Video fields are not edited on this screen; loaded values are sent back as they are, or
        // empty strings when nothing was loaded.
        if (companyInfo != null) {
            submitMap!!.put("videoimg", companyInfo!!.videoimg)
            submitMap!!.put("videourl", companyInfo!!.videourl)
        } else {
            submitMap!!.put("videoimg", "")
            submitMap!!.put("videourl", "")
        }
        return true
    }

    //保存公司logo
    private fun saveCompanyLogo() {
        createDialog()
        if (isUplogoChange) {
            ossUploadUtil!!.uploadImageData(uploadLogoPath, mUploadLisenter)
        } else {
            HttpImpl.getInstance(this@CompanyInfoEditActivity).editEnterprisePage(submitMap, true)
        }
    }

    /**
     * Forwards upload results to mHandler as message 101 with the path or 102 with the error text,
     * so the follow-up work runs through the handler; progress and multi-file results are ignored.
     */
    private val mUploadLisenter = object : OSSUploadLinstener {

        override fun onProgress(progress: Int) {

        }

        override fun onSuccess(ossPath: String, ossThumbPath: String) {
            var msg = mHandler.obtainMessage()
            msg.what = 101
            msg.obj = ossPath
            mHandler.sendMessage(msg)
        }

        override fun onSuccess(ossPathList: ArrayList<String>) {

        }

        override fun onFailure(errorMsg: String) {
            var msg = mHandler.obtainMessage()
            msg.what = 102
            msg.obj = errorMsg
            mHandler.sendMessage(msg)
        }
    }
    /**
     * 101 records the uploaded path, puts it into submitMap and sends the edit request; 102 calls
     * hideProgressDialog and shows the error, falling back to a resource string when the message
     * is empty.
     */
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                101 -> {
                    companylogo = msg.obj as String
                    submitMap!!.put("companylogo", companylogo)
                    HttpImpl.getInstance(this@CompanyInfoEditActivity).editEnterprisePage(submitMap, true)
                }
                102 -> {
                    hideProgressDialog()
                    var errorMsg = msg.obj as String
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg)
                    } else {
                        T.showShort(resources.getString(R.string.oss_upload_failure2))
                    }
                }
            }
        }
    }

    /**
     * Each event type is checked in its own if block, so one event triggers at most the branch for
     * its own type.
     */
    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        if (event is GetEnterprisePageResponse) {
            hideProgressDialog()
            if (event.code == 0) {
                companyInfo = event
                setCompanyInfo()
                // The picture list can only be requested once the profile supplies a company id.
                if (!TextUtils.isEmpty(companyInfo!!.companyid)) {
                    HttpImpl.getInstance(this).getcompanypiclist(companyInfo!!.companyid, true)
                }
            } else {
                T.showShort("公司信息获取失败")
            }
        }
        if (event is EditEnterprisepageResponse) {
            hideProgressDialog()
            if (event.code == 0) {
                T.showShort("公司信息编辑成功")

                // After success it refetches the profile and leaves; the product list is sent
                // after finish is called, using mainProductList as it stands at that moment.
                HttpImpl.getInstance(this@CompanyInfoEditActivity).getenterprisepage(userid, userid, "", true)
                if (type == 11) {
                    var intent = Intent(this@CompanyInfoEditActivity, NewMainActivity::class.java)
                    intent.putExtra("type", 88)
                    startActivity(intent)
                    finish()
                } else {
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                }
                HttpImpl.getInstance(this@CompanyInfoEditActivity).batchupdatemainproducts(userid, XtManager.getInstance().companyid, mainProductList, true)
            } else if (event.code == -2) {
                T.showShort(this@CompanyInfoEditActivity, "您不是管理员，无法修改信息！")
            } else {
                T.showShort(this@CompanyInfoEditActivity, "公司编辑失败！")
            }
        }
        if (event is GetCompanyPicListResponse) {
            if (event.code == 0) {
                // A null or empty list keeps the current advertiseImageList, so a list edited on
                // this screen is not cleared by an empty reply.
                if (event.list != null && event.list.size > 0) {
                    advertiseImageList = event.list
                }
                findViewById<TextView>(R.id.tv_company_photograph).setHint("选填")
                findViewById<TextView>(R.id.tv_company_photograph).setText(if (advertiseImageList.size > 0) advertiseImageList.size.toString() + "张" else "")
            } else {
                T.showShort("获取企业展示图片列表失败")
            }
        }
        if (event is GetMainProductResponse) {
            if (event.code == 0) {
                if (event.list != null) {
                    // Products are appended to whatever is already in the list, and the label
                    // shows the new total such as '2个'.
                    mainProductList.addAll(event.list)
                    if (mainProductList.size > 0) {
                        //显示主营产品
                        setViewText(findViewById<TextView>(R.id.tv_company_mainproduct), mainProductList.size.toString() + "个")
                    } else {
                        setViewText(findViewById<TextView>(R.id.tv_company_mainproduct), "")
                    }
                }
            } else {
                T.showShort("获取公司主力产品失败，请检查网络")
            }
        }

        if (event is FailedEvent) {
            hideProgressDialog()
            //按请求类型提示失败
            when (event.type) {
                111 -> T.showShort(this@CompanyInfoEditActivity, "公司信息获取失败！")
                117 -> T.showShort(this@CompanyInfoEditActivity, "公司信息编辑失败！")
                154 -> T.showShort("获取企业展示图片列表失败")
            }
        }
    }

    /**
     * Back goes through the same unsaved-changes check as the title back button and always
     * consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuit(checkIsChangeInfo())
            return true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * 检测信息是否被修改过
     */
    fun checkIsChangeInfo(): Boolean {
        try {
            if (companyInfo == null) return false
            if (!TextUtils.isEmpty(uploadLogoPath)) {
                return true;
            }
            if (companyInfo!!.companyname != findViewById<EditText>(R.id.et_company_name).text.toString()) {
                return true
            }
            if (companyInfo!!.shortname != findViewById<EditText>(R.id.et_company_shortname).text.toString()) {
                return true
            }
            if (companyInfo!!.industry != ArrayUtils.getCompanyIndustryIndex(findViewById<TextView>(R.id.tv_company_category).text.toString())) {
                return true
            }
            // If the saved scale is out of range, any non-empty scale text counts as a change.
            if (companyInfo!!.companyscale >= 0 && companyInfo!!.companyscale < scaleArray!!.size) {
                if (scaleArray!!.get(companyInfo!!.companyscale) != findViewById<TextView>(R.id.tv_company_scale).text.toString()) {
                    return true
                }
            } else {
                if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_company_scale).getText().toString())) {
                    return true
                }
            }

            if (companyInfo!!.companytel != findViewById<EditText>(R.id.et_company_phone).text.toString()) {
                return true
            }
            if (companyInfo!!.city != companyCity) {
                return true
            }
            if (companyInfo!!.companyaddr != companyAddress) {
                return true
            }
            if (companyInfo!!.companyinfo != companyIntro) {
                return true
            }
            if (companyInfo!!.companyweb != findViewById<EditText>(R.id.et_company_website).text.toString()) {
                return true
            }
            if (companyInfo!!.companybright != companyBright) {
                return true
            }
            return false;
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return false
    }

    /**
     * Request codes for the child editors, matched in onActivityResult; the logo picker's code is
     * the literal 104 instead.
     */
    companion object {
        private var EDIT_ADDRESS_INFO = 10
        private var EDIT_INTRO_INFO = 11
        private var EDIT_BRIGHT_INFO = 12
        private var EDIT_ADVERTISE_INFO = 13
        private var EDIT_PRODUCT_INFO = 14
    }
}
