/*
 * Shows and edits the interviewer's profile: avatar, name, sex, job, start-of-work year, industry
 * and region. On create, the form is filled from the cached profile. If there is none, the profile
 * is requested and the form is filled when a GetInterviewerResponse reaches onEventMainThread.
 * Saving validates the form into submitMap, and if a local image is pending it is uploaded to OSS
 * first. The upload listener then posts to mHandler, which writes the returned path into submitMap
 * and sends the update request. checkIsChangeInfo compares the form with the loaded info to decide
 * whether back or save needs a prompt or a request.
 */
package com.ixneza.ui.interview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.bigkoo.pickerview.OptionsPickerView
import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.application.XtManager
import com.ixneza.network.OssUpload.OSSUploadLinstener
import com.ixneza.network.OssUpload.OssUploadUtil
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.request.InterviewData
import com.ixneza.network.protocol.response.GetInterviewerResponse
import com.ixneza.network.protocol.response.UpdateInterviewerResponse
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.ui.enterprise.StationActivity
import com.ixneza.util.ArrayUtils
import com.ixneza.util.CommonUtil
import com.ixneza.util.FileUtils
import com.ixneza.util.L
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.util.glide.GlideUtils
import com.ixneza.widget.timepicker.PickerViewUtil
import kotlinx.android.synthetic.main.activity_interviewer_info.*

/**
 * 面试官个人信息
 */
class InterviewerInfoActivity : EditBaseActivity(), View.OnClickListener {
    private val TAG = InterviewerInfoActivity::class.java.simpleName
    // Profile last passed to initData; while it is null, checkIsChangeInfo always reports a
    // change.
    private var info: InterviewData? = null
    private var industryArray: Array<String>? = null
    private var ossUploadUtil: OssUploadUtil? = null

    // Remote avatar URL that gets submitted; when filepath is non-empty, the upload result
    // replaces it in submitMap instead.
    private var imgurl: String = ""
    private var name: String = ""
    private var position: String = ""
    // Local image waiting for upload on save; the file at this path is deleted in onDestroy.
    private var filepath: String = ""
    private var workyear: String = ""
    // Set from the loaded profile or from the region picker's "id" entry, which is read as a
    // nullable String.
    private var areacode: String? = ""
    private  var areaContent: String = ""
    // Only 0 means "女"; every other value is shown and saved as the other option.
    private var sexInt = 1
    private var industryInt = -1
    private var userid = ""

    // Kept as a field so mHandler can add the uploaded image path after the upload finishes;
    // entries stay between save attempts.
    private val submitMap = HashMap<String, Any>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interviewer_info)
        initView()
        getData()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        title_back.setOnClickListener(this)
        titleBar.setRightText("保存")
        // The right-hand title click reaches onClick under R.id.ly_right.
        titleBar.setRightClickListener(this)
        photoImage.setOnClickListener(this)
        basicSexTxt.setOnClickListener(this)
        workDateText.setOnClickListener(this)
        industryFieldText.setOnClickListener(this)
        regionsText.setOnClickListener(this)
        positionTxt.setOnClickListener(this)
    }

    private fun getData() {
        ossUploadUtil = OssUploadUtil(this)
        industryArray = ArrayUtils.getCompanyIndustryArray(this)
        userid = XtManager.getInstance().userid
        // A cached profile fills the form at once; otherwise a progress dialog stays up until the
        // request's event reaches onEventMainThread.
        if (DataCacheHelper.getInterviewerInfo() != null) {
            initData(DataCacheHelper.getInterviewerInfo())
        } else {
            createDialog()
            HttpImpl.getInstance(this).getInterviewer(userid, true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData(response: InterviewData) {
        info = response
        name = response.name
        imgurl = response.photopath
        sexInt = response.sex
        position = response.myjob
        industryInt = response.industry
        workyear = response.workyear
        areacode = response.areacode
        // The displayed industry text is looked up from the stored index; saveInfomation does the
        // reverse lookup from the text.
        val industrytxt = ArrayUtils.getCompanyIndustry(industryInt)
        if (!TextUtils.isEmpty(imgurl)) {
            GlideUtils.setGlideRoundImage(this, imgurl, R.drawable.ic_header, photoImage)
        }

        setViewText(basicNameEdit, name)
        val sex = if (sexInt == 0) "女" else "男"
        basicSexTxt.text = sex
        setViewText(workDateText, workyear)
        setViewText(positionTxt, position)
        setViewText(regionsText, response.areatxt)
        setViewText(industryFieldText, industrytxt)
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_back -> {
                hideKeyBoard(v)
                // showQuit receives whether any field differs from the loaded profile.
                showQuit(checkIsChangeInfo())
            }

            R.id.ly_right -> {
                // An unchanged form closes without sending a request.
                if (checkIsChangeInfo()) {
                    // 保存个人信息
                    saveInfomation()
                } else finish()
            }

            // 头像
            R.id.photoImage -> showPhotoDialog(true)

            R.id.basicSexTxt -> showSelectPickerView(PickerViewUtil.PickerType.SEX, basicSexTxt)

            R.id.workDateText -> showSelectPickerView(PickerViewUtil.PickerType.WORK_YEAR, workDateText)

            R.id.positionTxt -> {
                val mIntent = Intent(applicationContext, StationActivity::class.java)
                mIntent.putExtra("jobcontent", positionTxt.text.toString())
                // Request code 29 is matched in onActivityResult, which writes the returned job
                // into positionTxt.
                startActivityForResult(mIntent, 29)
            }

            R.id.industryFieldText -> showSelectPickerView(PickerViewUtil.PickerType.INDUSTRY,industryFieldText)

            // The picker result goes to mOptionsListener, which updates both areacode and
            // regionsText.
            R.id.regionsText -> showCityPickerView(mOptionsListener, regionsText.text.toString())
        }
    }

    /**____________________________________保存个人信息_______________________________________________*/
    private fun saveInfomation() {
        // The trim predicate strips spaces and every control character below ' ' from both ends.
        name = basicNameEdit.text.toString().trim { it <= ' ' }
        val basicSexStr = basicSexTxt.text.toString().trim { it <= ' ' }
        sexInt = if (basicSexStr == "女") 0 else 1
        position = positionTxt.text.toString().trim { it <= ' ' }
        workyear = workDateText.text.toString().trim { it <= ' ' }
        val industryStr = industryFieldText.text.toString().trim { it <= ' ' }
        industryInt = ArrayUtils.getCompanyIndustryIndex(industryStr)
        areaContent = regionsText.text.toString().trim { it <= ' ' }
        // Checks run in order and only the first failure shows a toast; the avatar check passes
        // with either a remote URL or a pending local file.
        if (TextUtils.isEmpty(imgurl) && TextUtils.isEmpty(filepath)) {
            T.showShort("请上传或选择头像")
        } else if (TextUtils.isEmpty(name)) {
            T.showShort("请填写姓名")
        } else if (!RegularExpressionUtils.letterChinese(name)) {
            T.showShort("请填写正确的姓名")
        } else if (TextUtils.isEmpty(basicSexStr)) {
            T.showShort("请选择性别")
        } else if (TextUtils.isEmpty(position)) {
            T.showShort("请填写职位")
        } else if (TextUtils.isEmpty(workyear)) {
            T.showShort("请选择参加工作年份")
        } else if (TextUtils.isEmpty(industryFieldText.text.toString())) {
            T.showShort("请选择您的行业领域")
        } else if (TextUtils.isEmpty(areaContent)) {
            T.showShort("请选择您的所属地区")
        } else {
            createDialog()
            // workage is derived from the start-of-work year text by ArrayUtils.getIntWorkYear.
            val workage = ArrayUtils.getIntWorkYear(workyear)
            L.i(TAG, "workage = $workage")
            submitMap["userid"] = XtManager.getInstance().userid
            submitMap["name"] = name
            // age defaults to 0 and is overwritten below when a profile was loaded, together with
            // birthday and idcardno.
            submitMap["age"] = 0
            submitMap["sex"] = sexInt
            submitMap["position"] = position
            submitMap["imgurl"] = imgurl
            submitMap["workage"] = workage
            submitMap["workyear"] = workyear
            submitMap["areacode"] = areacode!!
            submitMap["industry"] = industryInt
            if (null != info) {
                submitMap["age"] = info!!.age
                submitMap["birthday"] = info!!.birthday
                submitMap["idcardno"] = info!!.idcardno
            }
            createDialog()
            // With a pending local file, submission continues in mHandler after the upload;
            // otherwise the current imgurl is submitted now.
            if (!TextUtils.isEmpty(filepath)) {
                //上传头像到oss
                ossUploadUtil!!.uploadImageData(filepath, uploadLinstener)
            } else {
                HttpImpl.getInstance(this@InterviewerInfoActivity).updateInterviewer(submitMap, true)
            }
        }
    }

    //检测个人信息
    private fun checkIsChangeInfo(): Boolean {
        // Starts true so that, without a loaded profile, every back or save counts as changed.
        var flag = true
        if (info != null) {
            // Side effect: the name, sexInt, position, workyear and industryInt fields are
            // overwritten with the current form values.
            name = basicNameEdit.text.toString().trim { it <= ' ' }
            sexInt = if (basicSexTxt.text.toString().trim { it <= ' ' } == "女") 0 else 1
            position = positionTxt.text.toString().trim { it <= ' ' }
            workyear = workDateText.text.toString().trim { it <= ' ' }
            val industryStr = industryFieldText.text.toString().trim { it <= ' ' }
            industryInt = ArrayUtils.getCompanyIndustryIndex(industryStr)
            //验证个人信息是否有修改
            if ((filepath.isEmpty()
                            && imgurl == info!!.photopath
                            && name == info!!.name
                            && sexInt == info!!.sex
                            && industryInt == info!!.industry
                            && position == info!!.myjob
                            && areacode == info!!.areacode
                            && workyear == info!!.workyear)) {
                // The form counts as unchanged only when no local file is pending and every
                // compared field equals the profile; the region is compared through areacode, not
                // its text.
                flag = false
            }
        }
        return flag
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here, so leaving goes only through showQuit.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuit(checkIsChangeInfo())
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /*==================================================================================================================
	 *
	 * 					   DEF LISTENER
	 *
	 *================================================================================================================*/
    private val uploadLinstener: OSSUploadLinstener = object : OSSUploadLinstener {

        override fun onProgress(progress: Int) {}

        // Results are posted to mHandler so they are handled on the thread that created it; what
        // 101 carries the OSS path, and the thumbnail path is ignored.
        override fun onSuccess(ossPath: String, ossThumbPath: String) {
            val msg = mHandler.obtainMessage()
            msg.what = 101
            msg.obj = ossPath
            mHandler.sendMessage(msg)
        }

        override fun onSuccess(ossPathList: ArrayList<String>) {}

        // Failure is posted as what 102 with the error text.
        override fun onFailure(errorMsg: String) {
            val msg = mHandler.obtainMessage()
            msg.what = 102
            msg.obj = errorMsg
            mHandler.sendMessage(msg)
        }
    }


    // The no-argument Handler binds to the looper of the creating thread, which is the main thread
    // when the activity is constructed.
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {

                //oss上传文件成功，提交服务器更新
                101 -> {
                    val ossPath = msg.obj as String
                    // Only the map entry is replaced; the imgurl field keeps its previous value.
                    submitMap["imgurl"] = ossPath
                    HttpImpl.getInstance(this@InterviewerInfoActivity).updateInterviewer(submitMap, true)
                }
                //oss上传文件失败，结束提交
                102 -> {
                    val errorMsg = msg.obj as String
                    // The dialog is closed and no update request is sent, so the user can save
                    // again.
                    hideProgressDialog()
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg)
                    } else {
                        // An empty error text falls back to the string resource.
                        T.showShort(resources.getString(R.string.oss_upload_failure2))
                    }
                }
            }
        }
    }


    private val mOptionsListener = OptionsPickerView.OnOptionsSelectListener { options1, options2, options3, v ->
        L.i(TAG, "options1 = " + options1 + " options2 = " + options2 + " options3=" + options3)
        // getSelectItemInfo returns a map whose "id" and "content" entries hold the region code
        // and display text.
        val map = getSelectItemInfo(options1, options2, options3)
        areacode = map["id"] as String?
        val cityStr = map["content"] as String?
        regionsText.text = cityStr
        L.i(TAG, "areacode = $areacode city =$cityStr")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results without data, are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val mBundle = data.extras
            when (requestCode) {
                //资源库头像
                103 -> if (null != mBundle) {
                    val path = mBundle.getString("path", "")
                    // getSystemImgUrl maps the chosen path to a remote URL. An empty result means
                    // the asset is resolved to a local file through FileUtils and uploaded on
                    // save.
                    imgurl = getSystemImgUrl(path)
                    if (TextUtils.isEmpty(imgurl)) {
                        filepath = FileUtils.getImageFromAssetsFile(this, path)
                        val bitmap = data.getParcelableExtra<Bitmap>("bitmap")
                        if (null != bitmap) {
                            GlideUtils.setGlideRoundImage(this, bitmap, photoImage)
                        }
                    } else {
                        // A remote URL was found, so any pending local file is dropped and no
                        // upload happens.
                        filepath = ""
                        GlideUtils.setGlideRoundImage(this, imgurl, R.drawable.ic_n_camera, photoImage)
                    }
                }
                104 -> if (null != mBundle) {
                    val path = mBundle.getString("path")
                    if (!TextUtils.isEmpty(path)) {
                        GlideUtils.setGlideRoundImage(this, path, R.drawable.ic_n_camera, photoImage)
                        // The picked path becomes the pending upload; imgurl is left as it was,
                        // but the upload path replaces it in submitMap.
                        filepath = path
                    }
                }

                29 -> if (null != mBundle) {
                    val jobname = mBundle.getString("jobcontent", "")
                    positionTxt.text = jobname
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // ossUploadUtil is always set in getData during onCreate, before this can run.
        ossUploadUtil!!.destory()
        // Deletes the pending image file at filepath.
        CommonUtil.deleteFile(filepath)
    }

    @SuppressLint("ShowToast")
    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        // Every event hides the progress dialog, including ones this screen does not handle.
        hideProgressDialog()
        if (event is UpdateInterviewerResponse) {
            if (event.code == 0) {
                T.showShort("修改个人信息成功！")
                // The profile is requested again before the screen closes.
                HttpImpl.getInstance(this@InterviewerInfoActivity).getInterviewer(userid, true)
                finish()
            } else {
                T.showShort("修改个人信息失败！")
            }
        }
        if (event is GetInterviewerResponse) {
            // Only code 0 with data refills the form and replaces info, which resets the baseline
            // used by checkIsChangeInfo.
            if (event.code == 0 && event.data != null) {
                val data = event.data
                initData(data)
            }
        }
        if (event is FailedEvent) {
            hideProgressDialog()
            // Two failure types get their own toast; any other failure only hides the dialog.
            when (event.type) {
                187 -> T.showShort("获取个人信息异常！")
                188 -> T.showShort("个人信息提交异常！")
            }
        }
    }

}
