/*
 * Edits an applicant's basic profile: values arrive in the launching Intent's extras, getData
 * shows them in the form, picker dialogs fill the choice fields, and saveBaseData checks every
 * field before returning the values as the Activity result. The private fields keep the values as
 * first received and are compared against the visible text by checkIsChangeInfo. That comparison
 * feeds both the "update" flag sent back on save and what showQuit is told when leaving by the
 * back arrow or back key. onCreate sets the layout before initLisenter and getData, because both
 * look up views in it.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.util.ArrayUtils
import com.ixneza.util.PreferenceUtils
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.widget.CustomTitleBar
import com.ixneza.widget.timepicker.PickerViewUtil

import kotlinx.android.synthetic.main.n_activity_edit_baseinfo.*

class EditBaseinfoActivity : EditBaseActivity(), OnClickListener {

    // These fields hold the starting values and are never updated from later edits, so they act as
    // the baseline for change detection.
    private var name = ""
    private var sex = ""
    private var birthdate = ""
    private var workyear = ""// 工作年份
    // Used only when workyear is empty; a value of 0 is treated as having no work age.
    private var workage = 0// 工作年限
    private var localcity = ""
    private var education = ""
    private var telephone = ""
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.n_activity_edit_baseinfo)

        initLisenter()

        getData()

    }


    /**
     * 初始化监听器
     */
    private fun initLisenter() {

        (findViewById(R.id.mTitleBar) as CustomTitleBar).setTitle("基本信息")
        // The title bar's right text becomes the save button; its click reaches onClick under
        // title_bar_right.
        val mRightTextView = findViewById(R.id.title_bar_right) as TextView
        mRightTextView.text = "保存"
        (findViewById(R.id.title_back) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.title_bar_right) as TextView).setOnClickListener(this)
        (findViewById(R.id.sexTxt) as TextView).setOnClickListener(this)
        (findViewById(R.id.birthdateTxt) as TextView).setOnClickListener(this)
        (findViewById(R.id.workdateTxt) as TextView).setOnClickListener(this)
        (findViewById(R.id.educationTxt) as TextView).setOnClickListener(this)
        (findViewById(R.id.localcityTxt) as TextView).setOnClickListener(this)

    }

    /**
     * 获取数据
     */
    private fun getData() {
        val intent = intent
        val bundle = intent.extras
        // Without extras, nothing is filled in, and the baseline stays as empty strings and 0.
        if (bundle != null) {
            name = bundle.getString("name", "")
            sex = bundle.getString("sex", "")
            birthdate = bundle.getString("birthdate", "")
            workyear = bundle.getString("workyear", "")
            // getInt gives 0 when the key is absent, which the check below treats as no work age.
            workage = bundle.getInt("workage")
            education = bundle.getString("education", "")
            localcity = bundle.getString("localcity", "")
            telephone = bundle.getString("telephone", "")
            email = bundle.getString("email", "")

            setViewText(nameEdit, name)
            setViewText(sexTxt, sex)
            setViewText(birthdateTxt, birthdate)
            // Example: workyear "" and workage 3 shows the text built from
            // getWorkyearFromWorkage(3); workyear "" with workage 0 shows an empty field.
            if (TextUtils.isEmpty(workyear) && workage != 0) {
                val workyearStr = ArrayUtils.getWorkyearFromWorkage(workage)
                setViewText(workdateTxt, workyearStr)
            } else {
                setViewText(workdateTxt, workyear)
            }
            setViewText(educationTxt, education)
            setViewText(localcityTxt, localcity)
            // An empty telephone falls back to the stored "account" preference. The field itself
            // is overwritten, so later change checks compare against this fallback rather than
            // against a blank.
            if (TextUtils.isEmpty(telephone)) {
                telephone = PreferenceUtils.getPrefString(this, "account", "")
            }
            setViewText(telephoneEdit, telephone)
            setViewText(emailEdit, email)

        }

    }

    override fun onDestroy() {
        super.onDestroy()

    }


    /**
     * 设置点击事件
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_back -> {
                hideKeyBoard(view)
                // showQuit is told whether any field differs from its starting value.
                showQuit(checkIsChangeInfo())
            }

        //保存
            R.id.title_bar_right -> {
                saveBaseData()
            }

        //选择性别
            R.id.sexTxt -> {
                // Each choice field passes its own view to showSelectPickerView along with the
                // picker type for that field.
                showSelectPickerView(PickerViewUtil.PickerType.SEX, sexTxt)
            }

        //选择出生日期
            R.id.birthdateTxt -> {
                showSelectPickerView(PickerViewUtil.PickerType.BIRTH_DATE, birthdateTxt)
            }


        //选择工作年份
            R.id.workdateTxt -> {
                showSelectPickerView(PickerViewUtil.PickerType.WORK_YEAR, workdateTxt)
            }


        //选择学历
            R.id.educationTxt -> {
                showSelectPickerView(PickerViewUtil.PickerType.EDUCATION, educationTxt)
            }

        //选择所在城市
            R.id.localcityTxt -> {
                showSelectPickerView(PickerViewUtil.PickerType.CITY, localcityTxt)
            }

            else -> {
            }
        }

    }

    private fun saveBaseData() {
        // Values are read from the views, not the fields, so they reflect the user's edits; the
        // checks below stop at the first failure and show only that message.
        val nameStr = nameEdit!!.text.toString()
        val sexStr = sexTxt.text.toString()
        val birthdateStr = birthdateTxt.text.toString()
        val workyearStr = workdateTxt.text.toString()
        val educationStr = educationTxt.text.toString()
        val localcityStr = localcityTxt.text.toString()
        val telephoneStr = telephoneEdit!!.text.toString()
        val emailStr = emailEdit!!.text.toString()

        if (TextUtils.isEmpty(nameStr)) {
            T.showShort("请输入姓名")
            return
        }
        if (!RegularExpressionUtils.letterChinese(nameStr)) {
            T.showShort("姓名只能包含汉字、字母")
            return
        }
        if (TextUtils.isEmpty(sexStr)) {
            T.showShort("请选择性别")
            return
        }
        if (TextUtils.isEmpty(birthdateStr)) {
            T.showShort("请选择出生年月")
            return
        }
        if (TextUtils.isEmpty(workyearStr)) {
            T.showShort("请选择工作年份")
            return
        }
        if (TextUtils.isEmpty(educationStr)) {
            T.showShort("请选择学历")
            return
        }
        if (TextUtils.isEmpty(localcityStr)) {
            T.showShort("请选择所在城市")
            return
        }

        if (TextUtils.isEmpty(telephoneStr)) {
            T.showShort("请输入手机号码")
            return
        }

        // A phone number passes only if it starts with "1" and is exactly 11 characters long. For
        // example, "13800000000" passes and the 10-character "1380000000" fails; the other
        // characters are not checked here.
        if (telephoneStr.startsWith("1") && telephoneStr.length == 11) {
        } else {
            T.showShort("请输入正确的手机号码")
            return
        }

        if (TextUtils.isEmpty(emailStr)) {
            T.showShort("请输入邮箱")
            return
        }
        if (!RegularExpressionUtils.isEmail(emailStr)) {
            T.showShort("请输入正确的邮箱")
            return
        }



        //保存
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("name", nameStr)
        bundle.putString("sex", sexStr)
        bundle.putString("birthdate", birthdateStr)
        bundle.putString("workyear", workyearStr)
        bundle.putString("education", educationStr)
        bundle.putString("localcity", localcityStr)
        bundle.putString("telephone", telephoneStr)
        bundle.putString("email", emailStr)
        // Tells the caller whether anything differs from what was passed in, using the same
        // comparison as the back path.
        bundle.putBoolean("update", checkIsChangeInfo())
        intent.putExtras(bundle)
        // A result is set only after every check passes; leaving through back goes through
        // showQuit instead.
        setResult(Activity.RESULT_OK, intent)
        finish()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var flag = false
        // Returning true consumes the back key so the default handling does not run, leaving
        // showQuit to decide what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            flag = true

            showQuit(checkIsChangeInfo())

        } else {
            flag = super.onKeyDown(keyCode, event)
        }
        return flag
    }


    /**
     * 判断是否有信息被修改过
     */
    private fun checkIsChangeInfo(): Boolean {
        try {
            // The work-year field also counts as unchanged when it equals the text built from
            // workage, since it may have been filled that way rather than from workyear.
            if (name == nameEdit!!.text.toString() &&
                    sex == sexTxt.text.toString() && birthdate == birthdateTxt.text.toString() &&
                    (workyear == workdateTxt.text.toString() || ArrayUtils.getWorkyearFromWorkage(workage) == workdateTxt.text.toString()) &&
                    education == educationTxt.text.toString() && localcity == localcityTxt.text.toString() && telephone == telephoneEdit!!.text.toString()
                    && email == emailEdit!!.text.toString()
                    ) {
                // Every view matches its starting value, so nothing counts as changed.
                return false

            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only after an exception, which is treated the same as no change.
        return false
    }
}
