/*
 * Screen for adding or editing one work-history entry, returned to the caller as an activity
 * result. getData reads "action", "position" and, when action is 1, a WorkList under "item" that
 * prefills every field. Saving checks the fields in a fixed order, builds a new WorkList and
 * finishes with RESULT_OK. Leaving through the title back button or the back key runs
 * checkIsChangeInfo and passes its answer to showQuit. setContentView must run before initView and
 * getData because both look up views.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.classes.WorkList
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.util.ArrayUtils
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.widget.timepicker.MutilOptionsUtil
import com.ixneza.widget.timepicker.PickerViewUtil

import java.util.ArrayList

/**
 * 工作经历编辑
 */
class EditWorkHistoryActivity : EditBaseActivity(), View.OnClickListener {

    /**
     * Holds the entry passed in with action 1 and stays null otherwise; checkIsChangeInfo compares
     * against it or, when null, checks whether any field has text.
     */
    private var workList: WorkList? = null
    /**
     * Index into scaleArray of the chosen scale, set in saveWorkInfo; if no label matches it keeps
     * its previous value, initially 0.
     */
    private var scaleInt: Int = 0

    /**
     * Scale labels loaded in getData; saveWorkInfo and checkIsChangeInfo use it with !!, so
     * getData must have run first.
     */
    private var scaleArray: Array<String>? = null

    /**
     * Original dates in display form (for example "2015年3月" becomes "2015.3"); they stay "" when
     * nothing was prefilled and serve as the baseline for change detection.
     */
    private var startDateStr = ""
    private var endDateStr = ""

    /**
     * Taken from extras, defaulting to 0: 1 prefills from "item", and 2 makes saveWorkInfo return
     * a one-element list instead of a single item.
     */
    private var action = 0
    /**
     * Not used here except to be echoed back with a single returned item.
     */
    private var position = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView and getData, which call findViewById on this layout.
        setContentView(R.layout.n_activity_workhistory)

        initView()

        getData()
    }

    private fun getData() {
        scaleArray = ArrayUtils.getEditCompanyScale(this)

        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            action = extras.getInt("action", 0)
            position = extras.getInt("position", 0)
            // Only action 1 prefills; other actions start with empty fields and a null workList.
            if (action == 1) {
//                根据传过来的信息，设置信息
                val worklist = extras.getSerializable("item") as WorkList
                workList = worklist
                if (!TextUtils.isEmpty(workList!!.worktime)) {
                    val worktime = workList!!.worktime

                    // Splits on "-" and drops trailing empty parts; for example, "2015年3月-2018年7月"
                    // gives two parts, while any other count leaves both date views and baseline
                    // strings empty.
                    val split = worktime.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (split.size == 2) {
                        startDateStr = split[0]
                        endDateStr = split[1]

                        // Turns "2015年3月" into "2015.3" so that the text matches what is later
                        // compared in checkIsChangeInfo.
                        startDateStr = startDateStr.replace("年", ".")
                        startDateStr = startDateStr.replace("月", "")

                        endDateStr = endDateStr.replace("年", ".")
                        endDateStr = endDateStr.replace("月", "")

                        setViewText((findViewById<View>(R.id.startTime) as TextView), startDateStr)
                        setViewText((findViewById<View>(R.id.endTime) as TextView), endDateStr)
                    }
                }

                // The stored scale is an index, so it is mapped back to its label for display.
                setViewText((findViewById<View>(R.id.companyscale) as TextView), ArrayUtils.getCompanyScaleFromIndex(this@EditWorkHistoryActivity, workList!!.companyscale))
                setViewText((findViewById<View>(R.id.companynameEdit) as EditText), workList!!.companyname)
                setViewText((findViewById<View>(R.id.positionEdit) as EditText), workList!!.jobcontent)
                setViewText((findViewById<View>(R.id.departmentEdit) as EditText), workList!!.department)
                setViewText((findViewById<View>(R.id.contentEdit) as EditText), workList!!.workinfo)
                (findViewById<View>(R.id.contentEdit) as EditText).setSelection(0)

            }
        }
    }

    private fun initView() {
        (findViewById<View>(R.id.title_bar_right) as TextView).text = "保存"
        findViewById<View>(R.id.title_back).setOnClickListener(this)
        findViewById<View>(R.id.title_bar_right).setOnClickListener(this)
        //入职时间
        findViewById<View>(R.id.startTime).setOnClickListener(this)
        //离职时间
        findViewById<View>(R.id.endTime).setOnClickListener(this)
        //公司规模
        findViewById<View>(R.id.companyscale).setOnClickListener(this)

        //工作内容编辑
        setEditMaxLengthListener((findViewById<View>(R.id.contentEdit) as EditText), (findViewById<View>(R.id.numberTxt) as TextView), 800)

    }

    override fun onClick(view: View) {
        // Every click hides the keyboard before it is dispatched.
        hideKeyBoard(view)

        when (view.id) {
            R.id.title_back -> {
                hideKeyBoard(view)
                val isChange = checkIsChangeInfo()
                showQuit(isChange)
            }
            R.id.title_bar_right -> saveWorkInfo()

            // Start and end use the same picker helper and differ only in the boolean flag.
            R.id.startTime -> showTimePickerView(this@EditWorkHistoryActivity, findViewById<View>(R.id.startTime) as TextView, false)
            R.id.endTime -> showTimePickerView(this@EditWorkHistoryActivity, findViewById<View>(R.id.endTime) as TextView, true)

            R.id.companyscale -> showSelectPickerView(PickerViewUtil.PickerType.SCALE, findViewById<View>(R.id.companyscale) as TextView)
        }

    }

    /**
     * The back key is consumed (returns true), so the screen closes only through showQuit.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val isChange = checkIsChangeInfo()
            showQuit(isChange)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * 设置工作经历并返回
     */
    private fun saveWorkInfo() {
        //入职时间
        val startDate = (findViewById<View>(R.id.startTime) as TextView).text.toString().trim()
        //离职时间
        val endDate = (findViewById<View>(R.id.endTime) as TextView).text.toString().trim()

        val companyNameStr = (findViewById<View>(R.id.companynameEdit) as EditText).text.toString().trim()
        val jobContentStr = (findViewById<View>(R.id.positionEdit) as EditText).text.toString().trim()
        val departmentStr = (findViewById<View>(R.id.departmentEdit) as EditText).text.toString().trim()
        val workInfoStr = (findViewById<View>(R.id.contentEdit) as EditText).text.toString().trim()
        val companyScaleStr = (findViewById<View>(R.id.companyscale) as TextView).text.toString().trim()


        // Joined with "-", the same separator getData splits on when prefilling.
        val worktime = "$startDate-$endDate"
        // Linear search over the labels; with duplicate labels the last match wins.
        for (i in scaleArray!!.indices) {
            if (companyScaleStr == scaleArray!![i]) {
                scaleInt = i
            }
        }
        // Checks run in order, and the first failure shows one toast and returns without saving.
        if (TextUtils.isEmpty(startDate)) {
            T.showShort("请先选择入职时间")
            return
        }
        if (TextUtils.isEmpty(endDate)) {
            T.showShort("请先选择离职时间")
            return
        }
        // A false result from compareStartEndTime means the end date is earlier than the start
        // date, and the save is rejected.
        val res = MutilOptionsUtil.getInstance().compareStartEndTime(startDate, endDate)
        if (!res) {
            T.showShort("离职时间不得早于入职时间")
            return
        }

        if (TextUtils.isEmpty(companyNameStr)) {
            T.showShort("请先填写公司名称")
            return
        }
        // Company name and department pass only if letterChinese accepts them; the position field
        // is checked only for emoji.
        if (!RegularExpressionUtils.letterChinese(companyNameStr)) {
            T.showShort("公司名称只能包含汉字、字母")
            return
        }
        if (TextUtils.isEmpty(jobContentStr)) {

            T.showShort("请先填写职位")
            return
        }
        if (RegularExpressionUtils.containsEmoji(jobContentStr)) {

            T.showShort("职位" + resources.getString(R.string.emoji_error_info))
            return
        }

        if (TextUtils.isEmpty(departmentStr)) {
            T.showShort("请先填写部门")
            return
        }
        if (!RegularExpressionUtils.letterChinese(departmentStr)) {
            T.showShort("部门只能包含汉字、字母")
            return
        }
        if (TextUtils.isEmpty(companyScaleStr)) {
            T.showShort("请先填写公司规模")
            return
        }
        // Work content may be empty; only emoji is rejected.
        if (RegularExpressionUtils.containsEmoji(workInfoStr)) {

            T.showShort("工作内容" + resources.getString(R.string.emoji_error_info))
            return
        }


        // A fresh object is always built, so the incoming workList is never modified.
        val workItem = WorkList()
        workItem.companyname = companyNameStr
        workItem.department = departmentStr
        workItem.jobcontent = jobContentStr
        workItem.workinfo = workInfoStr
        // Each saved entry gets type 0.
        workItem.type = 0
        workItem.companyscale = scaleInt
        workItem.worktime = worktime

        val intent = Intent()
        val bundle = Bundle()
        // Action 2 wraps the item in an ArrayList under "worklist"; every other action returns it
        // under "workitem" together with position.
        if (action == 2) {
            val workList = ArrayList<WorkList>()
            workList.add(workItem)
            bundle.putSerializable("worklist", workList)
        } else {
            bundle.putSerializable("workitem", workItem)
            bundle.putInt("position", position)
        }
        // The change flag is computed from the views as they are at save time.
        bundle.putBoolean("update", checkIsChangeInfo())
        bundle.putInt("action", action)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 检查信息是否修改
     */
    private fun checkIsChangeInfo(): Boolean {
        // Any exception, for example from a failed cast or a null scaleArray, is printed and the
        // method returns false, treating the screen as unchanged.
        try {
            if (workList != null) {
                val companyscale0 = workList!!.companyscale
                // These comparisons use the raw text without trimming, whereas saveWorkInfo trims,
                // so added spaces count as a change.
                if (startDateStr == (findViewById<View>(R.id.startTime) as TextView).text.toString()
                        && endDateStr == (findViewById<View>(R.id.endTime) as TextView).text.toString()
                        && workList!!.companyname == (findViewById<View>(R.id.companynameEdit) as EditText).text.toString()
                        && workList!!.jobcontent == (findViewById<View>(R.id.positionEdit) as EditText).text.toString()
                        && workList!!.department == (findViewById<View>(R.id.departmentEdit) as EditText).text.toString()) {
                    var isCompanyScaleChange = false
                    // A stored index outside the label range counts as changed whenever the scale
                    // view shows any text.
                    if (companyscale0 < 0 || companyscale0 >= scaleArray!!.size) {
                        isCompanyScaleChange = !TextUtils.isEmpty((findViewById<View>(R.id.companyscale) as TextView).text.toString())
                    } else {
                        // For example, companyscale 2 is compared with scaleArray[2] against the
                        // label that is shown.
                        isCompanyScaleChange = scaleArray!![companyscale0] != (findViewById<View>(R.id.companyscale) as TextView).text.toString()
                    }

                    if (!isCompanyScaleChange && workList!!.workinfo == (findViewById<View>(R.id.contentEdit) as EditText).text.toString()) {
                        return false
                    }
                }
                // Reached when any compared field differs.
                return true
            } else {
                // For a new entry, text in any single field counts as a change.
                return !(TextUtils.isEmpty((findViewById<View>(R.id.startTime) as TextView).text.toString())
                        && TextUtils.isEmpty((findViewById<View>(R.id.endTime) as TextView).text.toString())
                        && TextUtils.isEmpty((findViewById<View>(R.id.companynameEdit) as EditText).text.toString())
                        && TextUtils.isEmpty((findViewById<View>(R.id.positionEdit) as EditText).text.toString())
                        && TextUtils.isEmpty((findViewById<View>(R.id.departmentEdit) as EditText).text.toString())
                        && TextUtils.isEmpty((findViewById<View>(R.id.companyscale) as TextView).text.toString())
                        && TextUtils.isEmpty((findViewById<View>(R.id.contentEdit) as EditText).text.toString()))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only after an exception.
        return false
    }
}
