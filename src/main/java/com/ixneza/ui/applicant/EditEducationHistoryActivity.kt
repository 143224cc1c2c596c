/*
 * Lets the user add or edit one education-history entry and returns it to the calling screen as an
 * activity result. onCreate builds the views, then getData reads the launch extras and, in edit
 * mode, fills the fields from the passed EducationList. Clicks open the date and education
 * pickers, save the entry or ask before leaving. saveEducationInfo checks the fields in a fixed
 * order and stops at the first failure. checkIsChangeInfo compares the current view text with the
 * values loaded at start to decide whether leaving needs a prompt.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.classes.EducationList
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.util.TimeUtil
import com.ixneza.widget.timepicker.MutilOptionsUtil
import com.ixneza.widget.timepicker.PickerViewUtil

/**
 * 编辑教育经历
 */


class EditEducationHistoryActivity : EditBaseActivity(), View.OnClickListener {

    /**
     * Read from the "action" extra. saveEducationInfo treats 2 as a new entry and every other
     * value, including the default 0, as an edit.
     */
    private var action = 0 //1: edit 2: new add
    private var position = 0
    /**
     * Both dates are kept in the dotted form shown in the date views, so that checkIsChangeInfo
     * can compare them with the view text. They stay empty for a new entry or when the stored time
     * cannot be split into two parts.
     */
    private var startDateStr = ""
    private var endDateStr = ""
    /**
     * This is non-null only in edit mode. Whether it is null chooses which branch
     * checkIsChangeInfo takes.
     */
    private var educationList: EducationList? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_activity_education_history)
        // setContentView must run before these two calls, because both look up views by id.
        initView()
        getData()
    }

    private fun getData() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            action = bundle.getInt("action", 0)
            this.position = bundle.getInt("position", 0)
            if (action == 1) { //try to edit, set default
                // In edit mode the "item" extra is required: casting a missing (null) value to the
                // non-null type throws.
                educationList = bundle.getSerializable("item") as EducationList
                if (!TextUtils.isEmpty(educationList!!.educationtime)) {
                    val timeStr = educationList!!.educationtime
                    // For example, "2015年9月-2019年6月" splits into "2015年9月" and "2019年6月", and the
                    // replacements below turn them into "2015.9" and "2019.6". Trailing empty
                    // pieces are dropped, so "2015年9月-" gives one part and neither date is filled.
                    val data = timeStr.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (data.size == 2) {
                        startDateStr = data[0]
                        endDateStr = data[1]

                        startDateStr = startDateStr.replace("年", ".")
                        startDateStr = startDateStr.replace("月", "")

                        endDateStr = endDateStr.replace("年", ".")
                        endDateStr = endDateStr.replace("月", "")

                        setViewText(findViewById<View>(R.id.startTime) as TextView, startDateStr)
                        setViewText(findViewById<View>(R.id.endTime) as TextView, endDateStr)
                    }
                }

                setViewText(findViewById<View>(R.id.schoolTxt) as AutoCompleteTextView, educationList!!.school)
                setViewText(findViewById<View>(R.id.professionTxt) as AutoCompleteTextView, educationList!!.profession)
                setViewText(findViewById<View>(R.id.education) as TextView, educationList!!.educationtype)
                setViewText(findViewById<View>(R.id.infoEdit) as EditText, educationList!!.professioninfo)
                (findViewById<View>(R.id.infoEdit) as EditText).setSelection(0)
            }
        }
    }

    private fun initView() {
        val saveBtn = findViewById<View>(R.id.title_bar_right) as TextView
        saveBtn.text = "保存"

        (findViewById<View>(R.id.title_back) as RelativeLayout).setOnClickListener(this)
        (findViewById<View>(R.id.title_bar_right) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.startTime) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.endTime) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.education) as TextView).setOnClickListener(this)
        // Limits the in-school experience text to 800, using numberTxt as the counter view.
        setEditMaxLengthListener(findViewById<View>(R.id.infoEdit) as EditText, findViewById<View>(R.id.numberTxt) as TextView, 800)

    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * The keyboard is hidden on every click, before any picker or dialog opens.
     */
    override fun onClick(view: View) {
        hideKeyBoard(view)
        when (view.id) {
            R.id.title_bar_right -> saveEducationInfo()
            R.id.title_back -> {
                hideKeyBoard(view)
                showQuit(checkIsChangeInfo())
            }

            R.id.startTime -> showTimePickerView(this, findViewById<View>(R.id.startTime) as TextView, false)

            R.id.endTime -> showTimePickerView(this, findViewById<View>(R.id.endTime) as TextView, true)

            R.id.education -> showSelectPickerView(PickerViewUtil.PickerType.EDUCATION, findViewById<View>(R.id.education) as TextView)
        }
    }

    private fun saveEducationInfo() {
        // These locals shadow the fields of the same name. The fields therefore keep the values
        // loaded in getData, which checkIsChangeInfo needs.
        val startDateStr = (findViewById<View>(R.id.startTime) as TextView).text.toString().trim()
        val endDateStr = (findViewById<View>(R.id.endTime) as TextView).text.toString().trim()
        // Joined with "-", the same separator getData splits on when the entry is edited again.
        val schooltime = startDateStr + "-" + endDateStr
        val schoolStr = (findViewById<View>(R.id.schoolTxt) as AutoCompleteTextView).text.toString().trim()
        val educationStr = (findViewById<View>(R.id.education) as TextView).text.toString().trim()
        val professionStr = (findViewById<View>(R.id.professionTxt) as AutoCompleteTextView).text.toString().trim()
        val infoStr = (findViewById<View>(R.id.infoEdit) as EditText).text.toString().trim()

        // The checks run in this order. The first one that fails shows one short message and
        // returns without setting a result.
        if (TextUtils.isEmpty(startDateStr)) {
            T.showShort("请先选择入学时间")
            return
        }
        if (TextUtils.isEmpty(endDateStr)) {
            T.showShort("请先选择毕业时间")
            return
        }
        if (!TimeUtil.compareCurrentYearMonth(startDateStr)) {
            T.showShort("入学时间不得早于当前时间")
            return
        }
        // A false result means the pair of dates is rejected and nothing is saved.
        val isCorrect = MutilOptionsUtil.getInstance().compareStartEndTime(startDateStr, endDateStr)
        if (!isCorrect) {
            T.showShort("毕业时间不得早于入学时间")
            return
        }
        if (TextUtils.isEmpty(educationStr)) {
            T.showShort("请先填写学历");
            return;
        }
        if (TextUtils.isEmpty(schoolStr)) {
            T.showShort("请先填写学校")
            return
        }

        if (!RegularExpressionUtils.letterChinese(schoolStr)) {
            T.showShort("学校只能包含汉字、字母")
            return
        }
        if (TextUtils.isEmpty(professionStr)) {
            T.showShort("请先填写专业")
            return
        }
        if (!RegularExpressionUtils.letterChinese(professionStr)) {
            T.showShort("专业只能包含汉字、字母")
            return
        }

        if (RegularExpressionUtils.containsEmoji(infoStr)) {
            T.showShort("在校经历" + resources.getString(R.string.emoji_error_info))
            return
        }

        val item = EducationList()
        item.educationtime = schooltime
        item.educationtype = educationStr
        item.profession = professionStr
        item.school = schoolStr
        item.professioninfo = infoStr

        val intent = Intent()
        val bundle = Bundle()
        // A new entry is sent as a one-element list under "edulist". Otherwise the single item is
        // sent along with the position it was opened from.
        if (action == 2) {
            val eduList = ArrayList<EducationList>()
            eduList.add(item)
            bundle.putSerializable("edulist", eduList)
        } else {
            bundle.putInt("action", action)
            bundle.putSerializable("item", item)
            bundle.putInt("position", this.position)
        }
        // Every result carries the change flag and the action, whichever branch ran.
        bundle.putBoolean("update", checkIsChangeInfo())
        bundle.putInt("action", action)
        intent.putExtras(bundle)
        // 通过bundle将数据封装到intent中
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /*返回时判断是否有修改过信息，并弹提示窗*/
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key does not finish the activity directly. It goes through the same showQuit
        // path as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuit(checkIsChangeInfo())
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Returns true when the views differ from the starting state: the loaded entry in edit mode,
     * or all-empty fields otherwise.
     */
    private fun checkIsChangeInfo(): Boolean {
        try {
            if (educationList != null) {
                // The raw view text is compared without trimming. A trailing space typed in a
                // field therefore counts as a change even though saving trims it.
                if (startDateStr == (findViewById<View>(R.id.startTime) as TextView).text.toString() && endDateStr == (findViewById<View>(R.id.endTime) as TextView).text.toString() && educationList!!.educationtype == (findViewById<View>(R.id.education) as TextView).text.toString() && educationList!!.school == (findViewById<View>(R.id.schoolTxt) as AutoCompleteTextView).text.toString() && educationList!!.profession == (findViewById<View>(R.id.professionTxt) as AutoCompleteTextView).text.toString() && educationList!!.professioninfo == (findViewById<View>(R.id.infoEdit) as EditText).text.toString()) {
                    return false
                } else {
                    return true
                }
            } else {
                // With no loaded entry, any non-empty field counts as a change.
                if (TextUtils.isEmpty((findViewById<View>(R.id.startTime) as TextView).text.toString()) && TextUtils.isEmpty((findViewById<View>(R.id.endTime) as TextView).text.toString()) && TextUtils.isEmpty((findViewById<View>(R.id.education) as TextView).text.toString()) && TextUtils.isEmpty((findViewById<View>(R.id.schoolTxt) as AutoCompleteTextView).text.toString()) && TextUtils.isEmpty((findViewById<View>(R.id.professionTxt) as AutoCompleteTextView).text.toString()) && TextUtils.isEmpty((findViewById<View>(R.id.infoEdit) as EditText).text.toString())) {
                    return false
                } else {
                    return true
                }
            }
        } catch (e: Exception) {
            // After an exception the method falls through to false, so the screen is treated as
            // unchanged.
            e.printStackTrace()
        }

        return false
    }
}
