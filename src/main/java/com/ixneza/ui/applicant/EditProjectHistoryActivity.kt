/*
 * An Android screen for adding or editing one project-history entry. getData reads an action code,
 * a position and, for action 1, a serialized ProjectList from the launching intent, then fills the
 * form and keeps the parsed start and end dates in fields. The date views open a time picker.
 * Saving checks the inputs in a fixed order and shows a toast for the first failure, or else
 * returns the entry with RESULT_OK. The title back button and the hardware back key both pass the
 * result of checkIsChangeInfo to showQuit.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import com.ixneza.app.R
import com.ixneza.classes.ProjectList
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.util.TimeUtil
import com.ixneza.widget.timepicker.MutilOptionsUtil

import kotlinx.android.synthetic.main.n_activity_project_history.*

class EditProjectHistoryActivity: EditBaseActivity(), View.OnClickListener {
    // Action 1 fills the form from the passed item, and action 2 makes save return a one-element
    // list. Any other value returns a single item with its position. The default is 0 when the
    // extra is absent.
    private var action: Int = 0
    private var position: Int = 0
    private var projectList: ProjectList? = null
    // Only getData sets these, from the loaded item. checkIsChangeInfo compares the current date
    // text against them, and they stay "" for a new entry.
    private var startDateStr = ""//开始时间
    private var endDateStr = ""//结束时间

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_activity_project_history)
        // initView runs first, so the emoji filter and the length listener are in place before
        // getData writes text into the fields.
        initView()
        getData()
    }

    private fun getData() {
        val value = intent.extras
        if (value != null) {
            action = value.getInt("action", 0)
            position = value.getInt("position", 0)
            if (action == 1) {//编辑
                projectList = value.getSerializable("item") as ProjectList
                if (!TextUtils.isEmpty(projectList?.projecttime)) {
                    // The year and month markers are turned into a dot-and-dash form, for example
                    // "2020年3月-2021年5月" becomes "2020.3-2021.5", which the split turns into
                    // ["2020.3", "2021.5"].
                    val time = projectList!!.projecttime.replace("年", ".").replace("月", "")
                    val timeArr = Regex("-").split(time, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The dates are shown only when there are exactly two parts. Otherwise both
                    // date views and both fields stay empty.
                    if (timeArr.size == 2) {
                        startDateStr = timeArr[0]
                        endDateStr = timeArr[1]
                        setViewText(startTime, startDateStr)
                        setViewText(endTime, endDateStr)
                    }
                }
                setViewText(projectEdit, projectList?.projectname)//项目名称
                setViewText(dutyEdit, projectList?.projectposition)//职责
                setViewText(infoEdit, projectList?.projectinfo)//责任描述
                // This moves the cursor to the start of the loaded description, which can be up to
                // 800 characters long.
                infoEdit.setSelection(0)
            }
        }
    }

    private fun initView() {
        title_bar_right.text = "保存"
        title_back.setOnClickListener(this)
        title_bar_right.setOnClickListener(this)
        infoEdit.filters = arrayOf<InputFilter>(emojiFilter)//禁止输入表情
        startTime.setOnClickListener(this)
        endTime.setOnClickListener(this)
        setEditMaxLengthListener(infoEdit, numberTxt, 800)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View) {
        hideKeyBoard(v)
        when (v.id) {
            R.id.title_back -> {//返回
                hideKeyBoard(v)
                showQuit(checkIsChangeInfo())
            }
            R.id.title_bar_right -> {//保存
                saveEducationInfo()
            }
            R.id.startTime -> {//开始时间
                showTimePickerView(this@EditProjectHistoryActivity, startTime, false)
            }
            R.id.endTime -> {//结束时间
                showTimePickerView(this@EditProjectHistoryActivity, endTime, true)
            }
            else -> {

            }
        }
    }

    private fun saveEducationInfo() {
        // These locals shadow the fields of the same name and hold trimmed view text, so the
        // loaded values in the fields stay unchanged.
        val startDateStr = startTime.text.toString().trim()//开始时间
        val endDateStr = endTime.text.toString().trim()//结束时间
        // The two dates are joined with a dash, for example "2020.3-2021.5", the same shape that
        // getData splits.
        val projecttime = "$startDateStr-$endDateStr"
        val projectname = projectEdit.text.toString().trim()//项目名称
        val projectposition = dutyEdit.text.toString().trim()//职责
        val projectinfo = infoEdit.text.toString().trim()//责任描述

        // The checks run in order and only the first failing one shows its message. The result is
        // sent back only when every check passes.
        when {
            TextUtils.isEmpty(startDateStr) -> {//请先选择开始时间
                T.showShort("请先选择开始时间")
            }
            TextUtils.isEmpty(endDateStr) -> {//请先选择结束时间
                T.showShort("请先选择结束时间")
            }
            !TimeUtil.compareCurrentYearMonth(startDateStr) -> T.showShort("开始时间不得早于当前时间")
            !MutilOptionsUtil.getInstance().compareStartEndTime(startDateStr, endDateStr) -> T.showShort("结束时间不得早于开始时间")
            TextUtils.isEmpty(projectname) -> {//请先填写项目名称
                T.showShort("请先填写项目名称")
            }
            !RegularExpressionUtils.letterChineseFigure(projectname) -> {//项目名称只能包含汉字、字母、数字
                T.showShort("项目名称只能包含汉字、字母和数字")
            }
            TextUtils.isEmpty(projectposition) -> {//请先填写你的职责
                T.showShort("请先填写你的职责")
            }
            !RegularExpressionUtils.letterChineseFigure(projectposition) -> {//职责只能包含汉字、字母、数字
                T.showShort("你的职责只能包含汉字、字母和数字")
            }
            RegularExpressionUtils.containsEmoji(projectinfo) -> {//责任描述不能包含表情
                T.showShort("责任描述" + resources.getString(R.string.emoji_error_info))
            }
            else -> {
                val item = ProjectList(projectname, projectposition, projecttime, projectinfo)
                val intent = Intent()
                val bundle = Bundle()
                // Action 2 wraps the item in a list under "projectlist". Other actions send the
                // item together with its position.
                if (action == 2) {
                    val list = ArrayList<ProjectList>()
                    list.add(item)
                    bundle.putSerializable("projectlist", list)
                } else {
                    bundle.putInt("action", action)
                    bundle.putSerializable("item", item)
                    bundle.putInt("position", position)
                }
                // The "update" flag records whether the form differs from its starting state.
                // "action" is put again here, so it is present in both branches.
                bundle.putBoolean("update", checkIsChangeInfo())
                bundle.putInt("action", action)
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    //重写键盘点击事件
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed by returning true, so leaving the screen goes through showQuit
        // instead of closing at once.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuit(checkIsChangeInfo())
            true
        } else super.onKeyDown(keyCode, event)
    }

    // This compares untrimmed view text, while saving trims it. When editing, any field that
    // differs from the loaded item counts as a change. For a new entry, any non-empty field
    // counts. If an exception is thrown, its stack trace is printed and false is returned.
    private fun checkIsChangeInfo(): Boolean {
        try {
            if (projectList != null) {
                if (startDateStr != startTime.text.toString()
                        || endDateStr != endTime.text.toString()
                        || projectList!!.projectname != projectEdit.text.toString()
                        || projectList!!.projectposition != dutyEdit.text.toString()
                        || projectList!!.projectinfo != infoEdit.text.toString()) {
                    return true
                }
            } else {
                if (!TextUtils.isEmpty(startTime.text.toString())
                        || !TextUtils.isEmpty(endTime.text.toString())
                        || !TextUtils.isEmpty(projectEdit.text.toString())
                        || !TextUtils.isEmpty(dutyEdit.text.toString())
                        || !TextUtils.isEmpty(infoEdit.text.toString())) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
