/*
 * Runs a screen where an interviewer fills in a seven-part report on an applicant: six scored
 * items opened from editLayout1 to editLayout6, and one free comment, each edited in
 * EditReportItemActivity. Entered items live in the shared linked hash map held by XtManager,
 * keyed by item position. toEditItemActivity reads that map to decide whether an item is new or
 * being changed, and getSelectCount walks it to redraw scores and progress. Results return through
 * onActivityResult: request code 75 for item edits and 1001 for the preview screen. Leaving
 * through back or the title button asks for confirmation and clears the shared map.
 */
package com.ixneza.ui.interviewer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.application.XtManager
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.L
import com.ixneza.util.glide.GlideUtils
import com.ixneza.widget.QuitDialog

class EditInterviewReportActivity : BaseActivity(), View.OnClickListener {
    var TAG = "EditInterviewReportActivity"
    val EDIT_COMMENT = 101
    var expression_cause = ""
    var mag_lead_cause = ""
    var lgc_expr_cause = ""
    var comment = ""

    var exp_score: Int = 0
    var mag_lead_score: Int = 0
    var lgc_expr_score: Int = 0
    var skill_score: Int = 0
    var expression_score: Int = 0
    var job_score: Int = 0

    var isEnableArray = arrayOf(true, false, false, false, false, false, false)
    var editLayoutArr: Array<RelativeLayout>? = null // 编辑按钮
    /**
     * Holds one arrow per layout in editLayoutArr; both arrays are filled in initListener, and the
     * index of each is the item position minus one.
     */
    var arrowImgViews: Array<ImageButton>? = null
    /**
     * Holds five views, for items 1 to 5 only; item 6 is shown through jobMatchViews instead.
     */
    var scoreViews: Array<TextView>? = null // 评分控件
    var jobMatchViews: Array<TextView>? = null// 职位匹配评分

    var recordId = ""
    var jobName = ""
    var applicantName = ""
    var imgurl = ""

    var position = 1

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        setContentView(R.layout.activity_interview_report)

        val intent = intent
        val bundle = intent.extras
        // With no extras the header views keep their layout text, but the listeners below are
        // still wired.
        if (bundle != null) {
            recordId = bundle.getString("recordid", "")
            applicantName = bundle.getString("applicantName", "")
            jobName = bundle.getString("jobName", "")
            imgurl = bundle.getString("imgurl", "")

            setViewText(findViewById(R.id.tv_applicant_name) as TextView, applicantName)
            setViewText(findViewById(R.id.tv_jobcontent) as TextView, jobName)

            GlideUtils.setGlideRoundImage(this, imgurl, R.drawable.ic_header,
                    findViewById(R.id.img_interview_photo) as ImageView)

            // The interviewer name comes from cached info, and that row is left untouched when
            // nothing is cached.
            val info = DataCacheHelper.getInterviewerInfo()
            if (info != null) {
                val intername = info?.name
                setViewText(findViewById(R.id.tv_interview_name) as TextView, intername)
            }
        }

        initListener()
    }

    fun initListener() {
        (findViewById(R.id.title_back) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.title_bar_right) as TextView).setOnClickListener(this)
        (findViewById(R.id.editLayout1) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.editLayout2) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.editLayout3) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.editLayout4) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.editLayout5) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.editLayout6) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.commentLayout) as LinearLayout).setOnClickListener(this)
        (findViewById(R.id.edit_button) as Button).setOnClickListener(this)

        // Array order matches item positions 1 to 6, which setDataView and getSelectCount rely on
        // when they index by position or entry count.
        editLayoutArr = arrayOf(findViewById(R.id.editLayout1) as RelativeLayout, findViewById(R.id.editLayout2) as RelativeLayout,
                findViewById(R.id.editLayout3) as RelativeLayout, findViewById(R.id.editLayout4) as RelativeLayout,
                findViewById(R.id.editLayout5) as RelativeLayout,
                findViewById(R.id.editLayout6) as RelativeLayout)

        // drop(1) skips index 0, so only the first item starts clickable; later rows are unlocked
        // by getSelectCount or setDataView as entries appear.
        for (i in editLayoutArr!!.indices.drop(1)) {
            editLayoutArr!![i].isEnabled = false
        }

        (findViewById(R.id.commentLayout) as LinearLayout).isEnabled = false

        arrowImgViews = arrayOf(findViewById(R.id.img_mark_button1) as ImageButton, findViewById(R.id.img_mark_button2) as ImageButton, findViewById(R.id.img_mark_button3) as ImageButton,
                findViewById(R.id.img_mark_button4) as ImageButton, findViewById(R.id.img_mark_button5) as ImageButton, findViewById(R.id.img_mark_button6) as ImageButton)

        scoreViews = arrayOf(findViewById(R.id.tv_score1) as TextView, findViewById(R.id.tv_score2) as TextView,
                findViewById(R.id.tv_score3) as TextView, findViewById(R.id.tv_score4) as TextView,
                findViewById(R.id.tv_score5) as TextView)

        // The index here is the job match score minus one, as used by setJobMatchScore.
        jobMatchViews = arrayOf(findViewById(R.id.tv_normal) as TextView,
                findViewById(R.id.tv_good) as TextView, findViewById(R.id.tv_verygood) as TextView)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
    }

    /*
     * 更新view
     */
    fun getSelectCount(): Int {

        // Counts entries with non-null keys and redraws one row per entry by its place in
        // iteration order, not by its key. The first entry fills row index 0, the fifth fills
        // scoreViews[4], the sixth sets the job match choice, and any later entry updates the
        // comment status. Rows line up with items only while entries were put in item order 1 to
        // 7.
        var count = 0
        val map = XtManager.getInstance().linkedHashMap
        if (map != null && !map.isEmpty()) {
            val it = map.iterator()
            while (it.hasNext()) {
                val entry = it.next() as Map.Entry<*, *>
                val key = entry.key
                if (key != null) {
                    val value = entry.value as HashMap<String, Any>
                    L.i(TAG, "key = " + key + " value = " + value)
                    // Both arrays hold six views, so an entry past the sixth leaves the layouts
                    // alone.
                    if (count < editLayoutArr!!.size && count < arrowImgViews!!.size) {
                        editLayoutArr!![count].isEnabled = true
                        editLayoutArr!![count].setBackgroundResource(R.drawable.ic_mark_default)
                        arrowImgViews!![count].setBackgroundResource(R.drawable.ic_mark_selected)
                    }
                    if (count < scoreViews!!.size) {
                        // The cast throws if "score" is missing or is not an Int.
                        val s = value["score"] as Int
                        scoreViews!![count].text = "能力得分 " + s.toString() + "分"
                    } else if (count == 5) {
                        val s = value["score"] as Int
                        setJobMatchScore(s)
                    } else {
                        // For entries past the sixth, an empty comment shows the optional prompt;
                        // any other text shows the filled-in label.
                        val str = value["comment"] as String
                        if (str.length == 0) {
                            (findViewById(R.id.tv_comment_isEdit) as TextView).text = "对面试者综合评价（选填）"
                        } else {
                            (findViewById(R.id.tv_comment_isEdit) as TextView).text = "已填写"
                        }
                    }
                    count++
                }
            }
        }

        return count
    }

    private fun setDataView(position: Int) {

        // position is 1-based, so position 3 gives pos 2 and marks editLayout3.
        val pos = position - 1
        val finishCount = getSelectCount()

        L.i(TAG, "finishCount = " + finishCount)
        (findViewById(R.id.tv_finish_num) as TextView).text = finishCount.toString()
        (findViewById(R.id.tv_no_finish) as TextView).text = (7 - finishCount).toString()

        // Once six entries exist, the bottom button turns into preview and the comment row
        // unlocks; the comment is optional, so preview does not wait for it.
        if (finishCount >= 6) {
            (findViewById(R.id.edit_button) as Button).text = "预览"
            (findViewById(R.id.commentLayout) as LinearLayout).isEnabled = true
        }

        // Position 7 gives pos 6, which is outside both arrays, so the comment row gets no edit
        // marker.
        if (pos < editLayoutArr!!.size && pos < arrowImgViews!!.size) {
            editLayoutArr!![pos].isEnabled = true
            editLayoutArr!![pos].setBackgroundResource(R.drawable.ic_mark_edit)
            arrowImgViews!![pos].setBackgroundResource(R.drawable.ic_reoprt_arrow)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    when (requestCode) {
                        // mode 0 triggers a full redraw from the shared map via setDataView; any
                        // other mode updates only the one row named by position.
                        75 -> {
                            val position = bundle.getInt("position", 0)
                            val mode = bundle.getInt("mode", 0)
                            if (mode == 0) {
                                setDataView(position)
                            } else {
                                val score = bundle.getInt("score", 0)
                                val comment = bundle.getString("comment", "")
                                // Positions 1 to 5 reach scoreViews index 0 to 4 through setScore,
                                // position 6 is the job match, and anything above 6 is the comment
                                // status.
                                if (position < 6) {
                                    setScore(position, score)
                                } else if (position == 6) {
                                    setJobMatchScore(score)
                                } else {
                                    if (comment?.length == 0) {
                                        (findViewById(R.id.tv_comment_isEdit) as TextView).text = "对面试者综合评价（选填）"
                                    } else {
                                        (findViewById(R.id.tv_comment_isEdit) as TextView).text = "已填写"
                                    }
                                }
                            }

                        }
                        // Result from the preview screen: only isUpdate true passes RESULT_OK with
                        // isUpdate on to this screen's caller and closes it; otherwise the screen
                        // stays open.
                        1001 -> {
                            val isUpgrade = bundle.getBoolean("isUpdate", false)
                            if (isUpgrade) {
                                val intent1 = Intent()
                                intent1.putExtra("isUpdate", true)
                                setResult(Activity.RESULT_OK, intent1)
                                this@EditInterviewReportActivity.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setScore(index: Int, score: Int) {
        // A position of 2 writes tv_score2 at index 1.
        scoreViews!![index - 1].text = "能力得分 " + score.toString() + "分"
    }

    private fun setJobMatchScore(score: Int) {
        val len = jobMatchViews!!.size
        // A score of 2 checks tv_good at index 1 and unchecks the other two; a score outside 1 to
        // 3 leaves all three unchecked.
        for (i in 0..len - 1) {
            if (i == score - 1) {
                setTextChecked(true, jobMatchViews!![i])
            } else {
                setTextChecked(false, jobMatchViews!![i])
            }
        }
    }

    private fun checkDialog() {
        val dialog = QuitDialog()
        dialog.show(this@EditInterviewReportActivity,
                "退出将无法保存数据，确认退出？", object : QuitDialog.ResultLIstener {
            override fun OK() {
                // Clearing the shared map before finishing means the next report starts with no
                // entries; Cancel only closes the dialog.
                XtManager.getInstance().clearLinkedHashMap()
                this@EditInterviewReportActivity.finish()
            }

            override fun Cancel() {
                dialog.dismiss()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back key, so the screen closes only through the dialog's OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_back -> {
                checkDialog()
            }
            // Each row opens its item with its 1-based position and request code 75, which
            // onActivityResult handles.
            R.id.editLayout1
            -> {
                toEditItemActivity(1, 75)

            }
            R.id.editLayout2
            -> {
                toEditItemActivity(2, 75)

            }
            R.id.editLayout3
            -> {
                toEditItemActivity(3, 75)

            }
            R.id.editLayout4
            -> {
                toEditItemActivity(4, 75)

            }
            R.id.editLayout5
            -> {
                toEditItemActivity(5, 75)

            }
            R.id.editLayout6
            -> {
                toEditItemActivity(6, 75)

            }

            R.id.commentLayout // 对面试者综合评价
            -> {
                toEditItemActivity(7, 75)
            }

            R.id.edit_button -> {
                // Parses the finished count that setDataView writes; toInt throws
                // NumberFormatException if the text is not an integer. For example, 2 finished
                // opens item 3, while 6 or more opens the preview with recordId under "id" and
                // request 1001.
                val num = (findViewById(R.id.tv_finish_num) as TextView).text.toString().toInt()
                if (num < 6) {
                    toEditItemActivity(num + 1, 75)
                } else {
                    val intent = Intent(this@EditInterviewReportActivity,
                            PreviewReportActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("id", recordId)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1001)
                }
            }
        }
    }

    private fun toEditItemActivity(position: Int, requestCode: Int) {
        val map = XtManager.getInstance().linkedHashMap
        var mode = 0
        var score = 0
        var cause = ""
        // A key present under this Int position means the item was saved before, so mode 1 is sent
        // with its earlier values preloaded; otherwise mode 0 goes with a zero score and empty
        // text.
        if (map.containsKey(position)) {
            mode = 1
            val content = map[position] as HashMap<String, Any>
            // Positions 1 to 6 carry a score, only 1 to 3 also carry text under "content", and
            // position 7 holds just "comment". Position 5, for example, sends its score with empty
            // content.
            if (position < 7) {
                score = content["score"] as Int
                if (position < 4) {
                    cause = content["content"] as String
                }
            } else {
                cause = content["comment"] as String
            }
        }
        L.i(TAG, "position = " + position + " , score = " + score + ", cause = " + cause)
        val i = Intent(this@EditInterviewReportActivity, EditReportItemActivity::class.java)
        i.putExtra("mode", mode)
        i.putExtra("position", position)
        i.putExtra("score", score)
        // Both the item text and the comment travel under the same "content" extra.
        i.putExtra("content", cause)
        startActivityForResult(i, requestCode)

    }
}
