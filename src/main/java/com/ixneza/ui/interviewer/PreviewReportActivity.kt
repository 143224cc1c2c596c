/*
 * Shows a read-only preview of an interview evaluation and submits it. The scores and reasons come
 * from the shared map that XtManager holds. onCreate binds the view arrays, then getData reads the
 * "id" extra, requests the applicant's details and calls initView. initView copies map entries
 * keyed 1 to 7 into fields and renders them as numbers, highlighted option labels and a radar
 * chart. Network replies arrive in onEventMainThread: a detail reply fills the applicant header,
 * and a successful save clears the shared map and returns RESULT_OK with "isUpdate" set.
 */
package com.ixneza.ui.interviewer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.XtManager
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetTalentDetailResponse
import com.ixneza.network.protocol.response.SaveIntervieReportResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.ui.enterprise.info.JobIntention
import com.ixneza.ui.enterprise.info.TalentInfo
import com.ixneza.util.ArrayUtils
import com.ixneza.util.T
import com.ixneza.util.glide.GlideUtils
import com.ixneza.widget.RadarView

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class PreviewReportActivity : BaseActivity(), View.OnClickListener {
    /**
     * Used both to fetch the applicant's details and as "recordid" when saving; when it is empty,
     * no detail request is made.
     */
    var recordId = ""

    /**
     * Each score stays 0 when the shared map is null or empty, or lacks that section's key.
     */
    var expression_score = 0
    var lgc_expr_score = 0
    var skill_score = 0
    var exp_score = 0
    var job_score = 0
    var mag_lead_score = 0

    var expression_cause = ""
    var mag_lead_cause = ""
    var lgc_expr_cause = ""
    var comment = ""

    /**
     * Radar chart input, filled in the order expression, logic, experience, skill, leadership,
     * which differs from the order of scoreViews.
     */
    private val scoreList: ArrayList<Double> = ArrayList()

    /**
     * Arrays of option labels, bound in onCreate before getData runs; initView and the setters
     * index into them with !!.
     */
    var skillScoreViews: Array<TextView>? = null
    var jobScoreViews: Array<TextView>? = null
    var jobMatchViews: Array<TextView>? = null
    var scoreViews: Array<TextView>? = null
    var contentViews: Array<TextView>? = null

    /**
     * Keyed by section number 1 to 7; each value holds "score" as an Int and "content" or
     * "comment" as a String.
     */
    var hashMap: LinkedHashMap<Int, HashMap<String, Any>>?

    init {
        // Read once when the activity is constructed, so this field keeps the map object returned
        // at that moment.
        hashMap = XtManager.getInstance().linkedHashMap
    }

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        setContentView(R.layout.activity_comment_preview)

        skillScoreViews = arrayOf(findViewById(R.id.tv_skill_bad), findViewById(R.id.tv_skill_normal), findViewById(R.id.tv_skill_good), findViewById<TextView>(R.id.tv_skill_verygood))
        jobScoreViews = arrayOf(findViewById(R.id.tv_job_bad), findViewById(R.id.tv_job_normal), findViewById(R.id.tv_job_good), findViewById<TextView>(R.id.tv_job_verygood))
        jobMatchViews = arrayOf(findViewById(R.id.tv_normal), findViewById(R.id.tv_good), findViewById<TextView>(R.id.tv_verygood))

        scoreViews = arrayOf(findViewById(R.id.pExpScore1Txt), findViewById(R.id.pMagScore2Txt), findViewById(R.id.pLgcScore3Txt), findViewById(R.id.pSkillScore4Txt), findViewById<TextView>(R.id.pJobExpScore5Txt))
        contentViews = arrayOf(findViewById(R.id.pExpContentTxt), findViewById(R.id.pMagContentTxt), findViewById<TextView>(R.id.pLgcContentTxt))

        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)
        findViewById<Button>(R.id.pSaveBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.pBackEditTxt).setOnClickListener(this)

        // Must run after the view arrays above are bound, since initView writes into them.
        getData()
    }

    private fun getData() {
        val intent: Intent = intent
        val bundle: Bundle? = intent.extras
        // Without extras, initView is never called and the score views keep their layout defaults.
        if (bundle != null) {
            recordId = bundle.getString("id", "")
            if (recordId.isNotEmpty()) {
                // The reply is delivered later through onEventMainThread as a
                // GetTalentDetailResponse.
                HttpImpl.getInstance(this).getTalentDetails(this.recordId, true)
            }
            initView()
        }
    }

    /**
     * A missing key yields 0; the cast to Int fails if the stored score has another type. It is
     * only called from initView, after the map has been checked for null.
     */
    private fun getScore(index: Int): Int {
        var score = 0
        if (hashMap!!.containsKey(index)) {
            score = hashMap!![index]!!["score"] as Int
        }
        return score
    }

    private fun getCause(index: Int): String {
        var content = ""
        if (hashMap!!.containsKey(index)) {
            content = hashMap!![index]!!["content"] as String
        }
        return content
    }

    /**
     * Reads the "comment" entry rather than "content"; only section 7 uses it.
     */
    private fun getComment(index: Int): String {
        var content = ""
        if (hashMap!!.containsKey(index)) {
            content = hashMap!![index]!!["comment"] as String
        }
        return content
    }

    private fun initView() {
        if (hashMap != null && hashMap!!.isNotEmpty()) {
            expression_score = getScore(1)
            expression_cause = getCause(1)

            mag_lead_score = getScore(2)
            mag_lead_cause = getCause(2)

            lgc_expr_score = getScore(3)
            lgc_expr_cause = getCause(3)

            skill_score = getScore(4)
            exp_score = getScore(5)
            job_score = getScore(6)

            comment = getComment(7)
        }

        // Runs even when the map is empty, so every score shows 0.
        setScore(1, expression_score)
        setScore(2, mag_lead_score)
        setScore(3, lgc_expr_score)
        setScore(4, skill_score)
        setScore(5, exp_score)
        setJobMatchScore()

        // initView runs at most once per getData call, so the list receives exactly five values
        // for the chart.
        scoreList.add(expression_score.toDouble())
        scoreList.add(lgc_expr_score.toDouble())
        scoreList.add(exp_score.toDouble())
        scoreList.add(skill_score.toDouble())
        scoreList.add(mag_lead_score.toDouble())
        findViewById<RadarView>(R.id.radarView).setData(scoreList)

        // The label prefix is written even when the reason is empty.
        contentViews!![0].text = "得分缘由:" + expression_cause
        contentViews!![1].text = "得分缘由:" + mag_lead_cause
        contentViews!![2].text = "得分缘由:" + lgc_expr_cause

        // The overall-comment panel is shown only when section 7 supplied a non-empty comment.
        if (comment.isNotEmpty()) {
            val layout: LinearLayout = findViewById(R.id.commentLayout)
            layout.visibility = View.VISIBLE
            val textView: TextView = findViewById(R.id.pCommentTxt)
            textView.text = comment
        } else {
            val layout: LinearLayout = findViewById(R.id.commentLayout)
            layout.visibility = View.GONE
        }
    }

    /**
     * The index is 1-based: scoreViews[index - 1] maps 1 to expression, 2 to leadership, 3 to
     * logic, 4 to skill and 5 to experience. Only 4 and 5 also have option rows.
     */
    private fun setScore(index: Int, score: Int) {
        scoreViews!![index - 1].text = score.toString()
        if (4 <= index && 5 >= index) {
            setGoodTxt(index, score)
        }
    }

    private fun setGoodTxt(index: Int, score: Int) {
        var textViews: Array<TextView>? = null
        if (index == 4) {
            textViews = this.skillScoreViews
        } else if (index == 5) {
            textViews = this.jobScoreViews
        }
        // Buckets the score into an option index. For example, 12 is above 10 but not above 15, so
        // it gives 2 and highlights the third label. Scores of 5 or less give 0, and anything
        // above 15 gives 3.
        val scoreInt: Int = if (score <= 5) {
            0
        } else if (score <= 10) {
            1
        } else if (score <= 15) {
            2
        } else {
            3
        }
        // Exactly one label is checked and the rest are cleared, so stale highlights cannot
        // remain.
        for (i in 0..textViews!!.size - 1) {
            if (i == scoreInt) {
                setTextChecked(true, textViews[i])
            } else {
                setTextChecked(false, textViews[i])
            }
        }
    }

    /**
     * A job_score of 1 to 3 checks jobMatchViews[job_score - 1]; for example, 2 checks tv_good. A
     * score of 0 or above 3 leaves all three labels unchecked.
     */
    private fun setJobMatchScore() {
        for (i in 0..jobMatchViews!!.size - 1) {
            if (i == this.job_score - 1) {
                setTextChecked(true, this.jobMatchViews!![i])
            } else {
                setTextChecked(false, this.jobMatchViews!![i])
            }
        }
    }

    // MARK: - Click Action
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        // Because && binds tighter than ||, a tap on either the title back area or the
        // back-to-edit text finishes the activity.
        if (id != null && id == R.id.title_back || id != null && id == R.id.pBackEditTxt) {
            finish()
        } else if (id != null && id == R.id.pSaveBtn) {
            saveReportData()
        }
    }

    private fun saveReportData(){
        // Scores are sent as Float, and the reasons and comment are sent exactly as they were read
        // from the shared map.
        var map: HashMap<String, Any> = HashMap()
        map.put("recordid", recordId)
        map.put("expression_score", expression_score.toFloat())
        map.put("expression_cause", expression_cause)
        map.put("mag_lead_score", mag_lead_score.toFloat())
        map.put("mag_lead_cause", mag_lead_cause)
        map.put("lgc_expr_score", lgc_expr_score.toFloat())
        map.put("lgc_expr_cause", lgc_expr_cause)
        map.put("skill_score", skill_score.toFloat())
        map.put("exp_score", exp_score.toFloat())
        map.put("job_score", job_score.toFloat())
        map.put("comment", comment)

        // The dialog is created before the request is sent.
        this.createDialog()
        HttpImpl.getInstance(this).saveInterviewReport(map, true)
    }

    // MARK: - Response
    private fun setApplicantData(event: GetTalentDetailResponse) {
        val info: TalentInfo? = event.info
        if (info != null) {
            GlideUtils.setGlideRoundImage(this, info.photo, R.drawable.ic_header, findViewById<ImageView>(R.id.img_applicantPhoto))

            // A gander value of 1 selects the female icon; any other value selects the male icon.
            if (info.gander == 1) {
                findViewById<ImageView>(R.id.img_applicantSex).setBackgroundResource(R.drawable.icon_female)
            } else {
                findViewById<ImageView>(R.id.img_applicantSex).setBackgroundResource(R.drawable.icon_man)
            }

            setViewText(findViewById(R.id.tv_applicantName), info.name)
            setViewText(findViewById(R.id.tv_applicantAge), info.age.toString() + "岁")
            // Falls back to a placeholder when edu is null or empty.
            val edu: String? = if (TextUtils.isEmpty(info.edu)) "学历未知" else info.edu
            setViewText(findViewById(R.id.tv_applicantEdu), edu)
            setViewText(findViewById(R.id.tv_applicantWorkAge), ArrayUtils.getPersonWorkAge(info.workage))
            setViewText(findViewById(R.id.tv_applicantIndustry), info.industry)
        }

        val jobInfo: JobIntention? = event.intention
        if (jobInfo != null) {
            setViewText(findViewById(R.id.tv_applicantJob), jobInfo.job)
            setViewText(findViewById(R.id.tv_applicantCity), jobInfo.area)
            setViewText(findViewById(R.id.tv_applicantSalary), jobInfo.salary)
            val jobType: String? = ArrayUtils.getPositioinType(this, jobInfo.worktype)
            setViewText(findViewById(R.id.tv_applicantJobtype), jobType)
        }
    }

    override fun onEventMainThread(event: Any?) {
        super.onEventMainThread(event)
        // Both checks are independent; replies with a nonzero code are ignored here.
        if (event is GetTalentDetailResponse && event.code == 0) {
            setApplicantData(event)
        }

        if (event is SaveIntervieReportResponse && event.code == 0) {
            T.showShort("提交面试评价成功")
            // The draft map is cleared only after a successful save, so a failed save leaves it in
            // place.
            XtManager.getInstance().clearLinkedHashMap()

            val intent = Intent()
            intent.putExtra("isUpdate", true)
            // Tells the caller through "isUpdate" that the report was stored.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
