/*
 * Lets a user edit their job intention (position, city, job type, salary, start time) and then
 * either saves it to the server or returns it to the calling screen. onCreate runs getData, which
 * reads the starting values from the launching intent, and then initView, which shows them. Clicks
 * on the fields open a position chooser or pickers. Save reads the values back from the views,
 * checks them and turns the text back into indices. When msg_type is 60 the values go into a full
 * resume edit request and the response arrives in onEventMainThread; otherwise the values are
 * handed back through the activity result.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.application.XtManager
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.EditResumeResponse
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.ui.enterprise.StationActivity
import com.ixneza.util.ArrayUtils
import com.ixneza.util.T
import com.ixneza.widget.CustomTitleBar
import com.ixneza.widget.timepicker.PickerViewUtil

import java.util.HashMap

/**
 *
 * 编辑求职意向
 * */
class EditJobIntensionActivity : EditBaseActivity(), View.OnClickListener {
    /**
     * Set from the intent; the value 60 makes save go to the server instead of returning a result.
     */
    private var msg_type: Int = 0
    /**
     * Login identity; 2 hides the salary and start-time section and skips their checks on save.
     */
    internal var identityInt: Int = 0
    private var jobcontent: String = ""
    private var expCity: String = ""
    private var jobtype: Int = 0
    /**
     * Salary index; -1 when the intent has no salary and when identity is 2.
     */
    private var salaryInt: Int = 0
    /**
     * Index into timeArr for the start time; out-of-range values show the first entry.
     */
    private var boardInt: Int = 0
    private var jobcontentid: String = ""
    private var userid: String = ""
    private var timeArr: Array<String> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_activity_aboutjob)
        // Kept for the save request and the user info refresh after a successful save.
        userid = XtManager.getInstance().userid
        // getData must run before initView, because initView fills the views from the fields and
        // from timeArr that getData sets.
        getData()
        initView()
    }


    private fun initView() {
        // This local value hides the field of the same name, but both come from the same
        // getLoginIdentity call.
        val identityInt = XtManager.getInstance().getLoginIdentity(this)
        val mViewUpdate = findViewById<View>(R.id.title_bar_right) as TextView
        mViewUpdate.text = "保存"
        findViewById<CustomTitleBar>(R.id.mTitleBar).setTitle("求职意向")
        if (identityInt == 2) {
            findViewById<CustomTitleBar>(R.id.mTitleBar).setTitle("目前职位")
            (findViewById<View>(R.id.jobtitleText) as TextView).text = "目前职位"
        }
        findViewById<View>(R.id.title_back).setOnClickListener(this)
        findViewById<View>(R.id.title_bar_right).setOnClickListener(this)
        findViewById<View>(R.id.jobcontentText).setOnClickListener(this)//期望职位
        findViewById<View>(R.id.workcity).setOnClickListener(this)//期望城市
        findViewById<View>(R.id.worktype).setOnClickListener(this)//工作性质
        findViewById<View>(R.id.salary).setOnClickListener(this)//期望薪资
        findViewById<View>(R.id.onboardtime).setOnClickListener(this)//到岗时间
        setViewText(findViewById<View>(R.id.jobcontentText) as TextView, jobcontent)
        setViewText(findViewById<View>(R.id.workcity) as TextView, expCity)
        setViewText(findViewById<View>(R.id.worktype) as TextView, ArrayUtils.getPositioinType(this, jobtype))
        setViewText(findViewById<View>(R.id.salary) as TextView, ArrayUtils.getCompanySalary(salaryInt))
        // For example, with three time entries a boardInt of -1 or 3 shows timeArr[0] instead of
        // throwing.
        if (boardInt >= 0 && boardInt < timeArr.size) {
            (findViewById<View>(R.id.onboardtime) as TextView).text = timeArr[boardInt]
        } else {
            (findViewById<View>(R.id.onboardtime) as TextView).text = timeArr[0]
        }
        if (identityInt == 2) {
            (findViewById<View>(R.id.layout_applicant) as LinearLayout).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.layout_applicant) as LinearLayout).visibility = View.VISIBLE
        }
    }

    private fun getData() {
        identityInt = XtManager.getInstance().getLoginIdentity(this)
        timeArr = ArrayUtils.getBoardTimeArray(this)
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            // Each key has a default, so a missing extra gives an empty text, type 0, salary -1 or
            // time 0.
            msg_type = bundle.getInt("msg_type", 0)
            jobcontent = bundle.getString("jobcontent", "")//期望职位
            jobcontentid = bundle.getString("jobcontentid", "")//期望职位
            expCity = bundle.getString("expcity", "")//期望城市
            jobtype = bundle.getInt("jobtype", 0)//工作性质
            salaryInt = bundle.getInt("salary", -1)//期望薪资
            boardInt = bundle.getInt("time", 0)//到岗时间
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled chooser or one with no extras leaves the current position unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            if (bundle != null) {
                when (requestCode) {
                    // 33 matches the request code used when the position chooser is opened in
                    // onClick.
                    33 -> {
                        val jobname = bundle.getString("jobcontent", "")
                        // Only the id goes into a field here; the name is shown in the view, and
                        // save reads jobcontent back from that view.
                        jobcontentid = bundle.getString("jobcontentid", "")
                        (findViewById<View>(R.id.jobcontentText) as TextView).text = jobname
                    }
                }
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_bar_right -> {/*获取到新信息，进行保存*/
                // Save takes the values from the views, not the fields, because the pickers and
                // the chooser only change the views.
                jobcontent = (findViewById<View>(R.id.jobcontentText) as TextView).text.toString()
                expCity = (findViewById<View>(R.id.workcity) as TextView).text.toString()
                val typeStr = (findViewById<View>(R.id.worktype) as TextView).text.toString()
                val salary = (findViewById<View>(R.id.salary) as TextView).text.toString()
                val timeStr = (findViewById<View>(R.id.onboardtime) as TextView).text.toString()
                // The checks run in screen order, and the first empty field shows its message and
                // stops the save.
                if (TextUtils.isEmpty(jobcontent)) {
                    T.showShort("请选择期望职位")
                    return
                }
                if (TextUtils.isEmpty(expCity)) {
                    T.showShort("请选择工作地点")
                    return
                }
                if (TextUtils.isEmpty(typeStr)) {
                    T.showShort("请选择工作性质")
                    return
                }
                if (identityInt != 2) {
                    if (TextUtils.isEmpty(salary)) {
                        T.showShort("请选择期望薪资")
                        return
                    }
                    if (TextUtils.isEmpty(timeStr)) {
                        T.showShort("请选择到岗时间")
                        return
                    }
                    // The shown text is turned back into an index, for example a salary label into
                    // its salary index.
                    salaryInt = ArrayUtils.getCompanySalaryIndex(salary)
                    boardInt = ArrayUtils.getBoardTimeIndex(this, timeStr)
                } else {
                    // Identity 2 has no salary or start-time section, so fixed values are stored
                    // instead of reading the hidden views.
                    salaryInt = -1
                    boardInt = 0
                }
                jobtype = ArrayUtils.getPositionTypeIndex(this, typeStr)
                // Both paths use the indices just computed, so the fields must be updated before
                // either call.
                if (msg_type == 60) {
                    updateJobintension()
                } else {
                    gotoBackActivity()
                }
            }
            R.id.title_back -> {
                hideKeyBoard(v)
                // showQuit gets whether the shown values differ from the ones passed in, the same
                // as the hardware back key.
                showQuit(checkIsChangeInfo())
            }
            R.id.jobcontentText -> {//期望职位
                val mIntent = Intent(applicationContext, StationActivity::class.java)
                // Passes the current name so the chooser can start from it; the reply comes back
                // in onActivityResult.
                mIntent.putExtra("type", 33)
                mIntent.putExtra("jobcontent", (findViewById<View>(R.id.jobcontentText) as TextView).text.toString())
                startActivityForResult(mIntent, 33)
            }
            // The picker's choice ends up in the view's text, which save then reads.
            R.id.workcity -> showSelectPickerView(PickerViewUtil.PickerType.CITY, findViewById<View>(R.id.workcity) as TextView)//工作城市
            R.id.worktype -> showSelectPickerView(PickerViewUtil.PickerType.WORKTYPE, findViewById<View>(R.id.worktype) as TextView)//工作性质
            R.id.salary -> showSelectPickerView(PickerViewUtil.PickerType.SALARY, findViewById<View>(R.id.salary) as TextView)//期望薪资
            R.id.onboardtime -> showSelectPickerView(PickerViewUtil.PickerType.ONBOARD_TIME, findViewById<View>(R.id.onboardtime) as TextView)// 到岗时间
        }
    }

    private fun gotoBackActivity() {
        val intent = Intent()
        // Uses the same keys that getData reads, so the caller can pass these extras straight back
        // in on the next edit.
        intent.putExtra("jobcontent", jobcontent)
        intent.putExtra("jobcontentid", jobcontentid)
        intent.putExtra("expcity", expCity)
        intent.putExtra("jobtype", jobtype)
        intent.putExtra("salary", salaryInt)
        intent.putExtra("time", boardInt)
        // Tells the caller whether anything differs from what was passed in.
        intent.putExtra("update", checkIsChangeInfo())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    private fun updateJobintension() {
        // 修改简历
        val mResponse = DataCacheHelper.getResume()
        // With no cached resume nothing is sent and no dialog is shown, so the screen stays open.
        if (mResponse != null) {
            val parmas = HashMap<String, Any?>()
            parmas["userid"] = userid
            // The rest of the resume is copied from the cache so that the edit request changes
            // only the intention fields.
            parmas["isqiuzhi"] = mResponse.isqiuzhi
            parmas["jobname"] = mResponse.jobname
            //----------------编辑求职意向的字段---start------------------------------
            parmas["jobcontent"] = jobcontent
            parmas["jobcontentid"] = jobcontentid
            parmas["city"] = expCity
            parmas["jobtype"] = jobtype
            parmas["salary"] = salaryInt
            parmas["onboardtime"] = boardInt
            //----------------编辑求职意向的字段---end------------------------------
            parmas["workage"] = mResponse.workage
            parmas["rtype"] = mResponse.rtype
            parmas["education"] = mResponse.education
            parmas["peoplebright"] = mResponse.peoplebright
            parmas["keyword"] = mResponse.keyword
            parmas["sid"] = mResponse.sid
            // school and profession are always sent as empty strings, not taken from the cache.
            parmas["school"] = ""
            parmas["profession"] = ""
            parmas["mydescription"] = mResponse.mydescription
            parmas["isworkexperience"] = mResponse.isworkexperience
            // The progress dialog opened here is closed in onEventMainThread when any event
            // arrives.
            createDialog()
            HttpImpl.getInstance(applicationContext).EditResume(parmas, mResponse.worklist, mResponse.educationlist, mResponse.projectlist, mResponse.rlist, true)
        }
    }

    override fun onEventMainThread(obj: Any) {
        super.onEventMainThread(obj)
        // Runs for every event, so the dialog also closes on failures and on responses with a
        // non-zero code.
        hideProgressDialog()
        if (obj is EditResumeResponse) {
            // Only code 0 counts as success; any other code closes the dialog but shows no message
            // and keeps the screen open.
            if (obj.getCode() == 0) {
                T.showShort("保存求职意向成功")
                val mResponse = DataCacheHelper.getResume()
                if (mResponse != null) {
                    // Keeps the cached resume the same as the server, so the next edit request
                    // sends the new values.
                    mResponse.jobcontent = jobcontent
                    mResponse.city = expCity
                    mResponse.jobtype = jobtype
                    mResponse.salary = salaryInt
                    mResponse.onboardtime = boardInt
                }
                // Asks for fresh user info and then returns the saved values to the caller.
                HttpImpl.getInstance(this).getUserInfo(userid, true)
                gotoBackActivity()
            }
        } else if (obj is FailedEvent) {
            // Only a FailedEvent of type 36 shows a message; other failures only close the dialog.
            if (obj.type == 36) {
                T.showShort("保存求职意向异常")
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Consumes the back key so the screen never closes without showQuit.
                showQuit(checkIsChangeInfo())
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun checkIsChangeInfo(): Boolean {
        try {
            // Starts with the same defaults as getData, so a missing extra compares the same way
            // on both sides.
            var jobcontent = ""//期望职位
            var expCity = ""//期望城市
            var jobtype = 0//工作性质
            var salary = -1//期望薪资
            var salaryDate = 0//到岗时间
            val intent = intent
            val bundle = intent.extras
            if (bundle != null) {
                jobcontent = bundle.getString("jobcontent", "")//期望职位
                expCity = bundle.getString("expcity", "")//期望城市
                jobtype = bundle.getInt("jobtype", 0)//工作性质
                salary = bundle.getInt("salary", -1)//期望薪资
                salaryDate = bundle.getInt("time", 0)//到岗时间
            }
            // Compares the extras with the views, turning each view's text into its index first;
            // jobcontentid is not part of the check.
            if (jobcontent == (findViewById<View>(R.id.jobcontentText) as TextView).text.toString() && expCity == (findViewById<View>(R.id.workcity) as TextView).text.toString()
                    && jobtype == ArrayUtils.getPositionTypeIndex(this,(findViewById<View>(R.id.worktype) as TextView).text.toString()) && salary == ArrayUtils.getCompanySalaryIndex((findViewById<View>(R.id.salary) as TextView).text.toString())
                    && salaryDate == ArrayUtils.getBoardTimeIndex(this,(findViewById<View>(R.id.onboardtime) as TextView).text.toString())) {
                // All five values match, so nothing counts as changed.
                return false
            }
            // Any one difference, such as only the city view differing from the expcity extra,
            // counts as a change.
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when the comparison throws, which is then treated as no change.
        return false
    }
}
