/*
 * Shows one interview report: applicant details, a radar chart and score texts with tier
 * highlights, and, for login identity 1, also resume content, resume download state, contact
 * fields and chat, invite and download actions. onCreate runs initView and then getData, which
 * sends network requests keyed by the "recordid" extra (plus "aid" and the logged-in userid for
 * identity 1). The responses come back through onEventMainThread, which checks each response type
 * and fills one screen section. Fields such as name, sex, imgurl, aid and companyName are set by
 * those responses and read later by the click handlers, so chat and invite use whatever data had
 * arrived before the click.
 */
package com.ixneza.ui.interviewer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ixneza.app.R
import com.ixneza.application.XtManager
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.DownloadResumeResponse
import com.ixneza.network.protocol.response.GetCompanyTalResponse
import com.ixneza.network.protocol.response.GetInterviewReportResponse
import com.ixneza.network.protocol.response.GetTalentDetailResponse
import com.ixneza.network.protocol.response.InviteInterviewResponse
import com.ixneza.network.protocol.response.ShowResumeResponse
import com.ixneza.ui.applicant.ChoseJobActivity
import com.ixneza.ui.applicant.EducationHistoryAdapter
import com.ixneza.ui.applicant.ProjectHistoryAdapter
import com.ixneza.ui.applicant.WorkHistoryAdapter
import com.ixneza.ui.base.BaseActivity
import com.ixneza.ui.enterprise.DownloadResumeInfoActivity
import com.ixneza.ui.media.VideoActivity
import com.ixneza.util.ArrayUtils
import com.ixneza.util.T
import com.ixneza.util.glide.GlideUtils
import com.ixneza.widget.ConfirmDialog
import com.ixneza.widget.dialog.DownloadFilureDialog
import com.ixneza.widget.dialog.DownloadFinishDialog
import kotlinx.android.synthetic.main.activity_talent_detils.*
import org.json.JSONObject

/**
 * Handles every click itself through onClick, which switches on the view id, and receives network
 * results through the event callback it overrides from BaseActivity.
 */
class ReportDetailsActivity : BaseActivity(), View.OnClickListener {


    /**
     * Holds five score labels in the order expression, management/lead, logic, skill and job
     * experience; setScore addresses them with a 1-based index, so position index-1.
     */
    var scoreViews: Array<TextView>? = null
    /**
     * Holds four tier labels from worst to best for the skill score; setGoodTxt checks exactly one
     * of them.
     */
    var skillScoreViews: Array<TextView>? = null
    /**
     * Holds the same four tiers for the job-experience score, used when setScore gets index 5.
     */
    var jobScoreViews: Array<TextView>? = null
    /**
     * Holds three match labels; a job_score of 1, 2 or 3 checks position 0, 1 or 2.
     */
    var jobMatchViews: Array<TextView>? = null
    /**
     * A value of 1 shows the contact, chat and resume sections and also adds the resume and
     * download-state requests in getData.
     */
    var identityInt: Int = 0


    /**
     * initView must run before getData because getData reads identityInt, which initView sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_talent_detils)
        initView()
        getData()
    }

    private fun initView() {
        title_back.setOnClickListener(this)
        onlineChatLayout.setOnClickListener(this)
        downloadLayout.setOnClickListener(this)
        btn_invite.setOnClickListener(this)
        lookMoreLayout.setOnClickListener(this)
        videoPlayBtn.setOnClickListener(this)

        // These arrays are built here, before any response can reach setScore or setJobMatchScore,
        // which dereference them with !!.
        skillScoreViews = arrayOf(tv_skill_bad, tv_skill_normal, tv_skill_good, tv_skill_verygood)
        jobScoreViews = arrayOf(tv_job_bad, tv_job_normal, tv_job_good, tv_job_verygood)
        jobMatchViews = arrayOf(tv_normal, tv_good, tv_verygood)
        scoreViews = arrayOf(pExpScore1Txt, pMagScore2Txt, pLgcScore3Txt, pSkillScore4Txt, pJobExpScore5Txt)

        identityInt = XtManager.getInstance().getLoginIdentity(this)
        if (identityInt == 1) {
            applicantPhoneLayout.visibility = View.VISIBLE
            applicantEmailLayout.visibility = View.VISIBLE
            chatLayout.visibility = View.VISIBLE
            applicantResumeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Defaults to an empty string when the extra is missing and is passed unchanged to both report
     * requests.
     */
    var recordid: String = ""
    var job_score: Int = 0
    var aid: String = ""
    var userid: String = ""
    var sex: Int = 0
    /**
     * Filled in a different order from scoreIntList (expression, logic, experience, skill,
     * management), so the radar axes follow this order. Both lists only grow on each successful
     * report response and are never cleared.
     */
    private val radarDataList: ArrayList<Double> = ArrayList()
    private val scoreIntList: ArrayList<Int> = ArrayList()
    var comment: String = ""

    /**
     * Does nothing without extras. Otherwise it opens a progress dialog and requests the talent
     * details and the interview report, and for identity 1 also the resume and its download state.
     * The first response of any type hides the dialog.
     */
    private fun getData() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            recordid = bundle.getString("recordid", "");
            //请求面试报告
            createDialog()
            HttpImpl.getInstance(this).getTalentDetails(recordid, true)
            HttpImpl.getInstance(this).getInterviewReport(recordid, true)

            if (identityInt == 1) {
                // aid identifies the applicant for the resume, download-state, chat and invite
                // calls.
                aid = bundle.getString("aid", "")
                userid = XtManager.getInstance().userid
                createDialog()
                HttpImpl.getInstance(this).showResumeInfo(userid, aid, true)
                HttpImpl.getInstance(this).getCompanyTal(userid, aid, true)

                // Copies the company name only when company info exists; otherwise companyName
                // stays empty for chat and invite.
                XtManager.getInstance().companyInfo?.run {
                    companyName = companyname
                }
            }
        }
    }

    /**
     * index runs from 1 to 5. Only indexes 4 (skill) and 5 (job experience) also get tier
     * highlighting. For example, setScore(4, 12) writes "12" and then checks the "good" skill
     * label.
     */
    private fun setScore(index: Int, score: Int) {
        scoreViews!![index - 1].text = "$score"
        if (4 <= index && 5 >= index) {
            setGoodTxt(index, score)
        }
    }

    /**
     * Maps a score to a tier: at most 5 gives 0, 6 to 10 gives 1, 11 to 15 gives 2, and anything
     * higher gives 3. A score of 12 gives x=2, the third label. Any index other than 4 or 5 leaves
     * views null, and the !! then throws.
     */
    private fun setGoodTxt(index: Int, score: Int) {
        var views: Array<TextView>? = null
        if (index == 4) {
            views = skillScoreViews
        } else if (index == 5) {
            views = jobScoreViews
        }
        var x: Int = 0
        if (score <= 5) {
            x = 0
        } else if (score <= 10) {
            x = 1
        } else if (score <= 15) {
            x = 2
        } else {
            x = 3
        }
        val length = views!!.size
        // Unchecks every other label, so only the chosen tier stays selected even if a later
        // response changes the score.
        for (i in 0..length - 1) {
            if (i == x) {
                setTextChecked(true, views!![i])
            } else {
                setTextChecked(false, views!![i])
            }
        }
    }

    /**
     * A job_score of 0, a negative value or anything above 3 matches no position, so all three
     * labels end up unchecked.
     */
    private fun setJobMatchScore(job_score: Int) {
        val length = jobMatchViews!!.size
        for (i in 0..length - 1) {
            if (i == job_score - 1) {
                setTextChecked(true, jobMatchViews!![i])
            } else {
                setTextChecked(false, jobMatchViews!![i])
            }
        }
    }

    var name: String = ""
    private var companyName: String = ""
    var telephone: String = ""
    /**
     * Besides filling the views, stores name, telephone, imgurl and sex, which toInfo and the
     * invite intent read later.
     */
    private fun setApplicantData(event: GetTalentDetailResponse) {
        if (event.info != null) {
            val info = event?.info
            name = info!!.name
            telephone = info!!.tel
            imgurl = info!!.photo
            sex = info!!.gander

            GlideUtils.setGlideRoundImage(this, event?.info!!.photo, R.drawable.ic_header, img_applicantPhoto)
            // A gander value of 1 selects the female icon; every other value selects the male
            // icon.
            if (info!!.gander == 1) {
                img_applicantSex.setBackgroundResource(R.drawable.icon_female)
            } else {
                img_applicantSex.setBackgroundResource(R.drawable.icon_man)
            }
            setViewText(tv_applicantAge, event!!.info!!.age.toString() + "岁")
            // An empty education value is replaced by a fixed "education unknown" text.
            val edu = if (TextUtils.isEmpty(event!!.info!!.edu)) "学历未知" else event!!.info!!.edu
            setViewText(tv_applicantEdu, edu)
            setViewText(tv_applicantName, event?.info!!.name)
            setViewText(tv_applicantWorkAge, ArrayUtils.getPersonWorkAge(event.info!!.workage))
            setViewText(tv_applicantIndustry, event?.info!!.industry)
            setViewText(tv_talentTel, info!!.tel)
            setViewText(tv_talentEmail, info!!.email)
        }
        // The job intention is handled apart from the personal info, so either part can be shown
        // without the other.
        if (event.intention != null) {
            val jobInfo = event.intention
            setViewText(tv_applicantJob, jobInfo!!.job)
            setViewText(tv_applicantCity, jobInfo!!.area)
            setViewText(tv_applicantSalary, jobInfo!!.salary)

            val worktype = ArrayUtils.getPositioinType(this, jobInfo.worktype)
            setViewText(tv_applicantJobtype, worktype)
        }
    }

    var videoUrl: String = ""
    /**
     * Stores the video URL for the play button. When both the URL and the thumbnail are empty, the
     * whole video area is hidden; otherwise the thumbnail is loaded with a placeholder.
     */
    private fun setResumeData(even: ShowResumeResponse) {
        //播放视频
        videoUrl = even.url
        if (videoUrl.length == 0) {
            if (even.videothumb.length == 0) {
                defaultVideoLayout.visibility = View.GONE
            } else
                GlideUtils.setGlideImage(this, even.videothumb, R.drawable.pic2, defaultVideoImg)
        } else {
            //设置视频预览图
            GlideUtils.setGlideImage(this, even.videothumb, R.drawable.pic2, defaultVideoImg)
        }

        //设置工作经历
        val workAdapter = WorkHistoryAdapter(this, false)
        // New adapters are created on every resume response, so a later response replaces the
        // earlier lists instead of adding to them.
        workAdapter.setContentVisiable(true)
        worklistView.adapter = workAdapter
        val workListData = even.worklist
        if (workListData != null && workListData.size > 0) {
            worklistEmpty.visibility = View.GONE
            workAdapter.updata(workListData)
        } else {
            // With no work entries, an isworkexperience of 1 keeps the work section in place; any
            // other value hides the whole section.
            if (even.isworkexperience == 1) {
                worklistEmpty.visibility = View.VISIBLE
                worklistEmpty.visibility = View.GONE
            } else {
                resumeWorkLayout.visibility = View.GONE
            }
        }


        //设置教育经历
        val eduAdapter = EducationHistoryAdapter(this, false)
        eduAdapter.setSingleLine(false)
        edulistView.adapter = eduAdapter
        val mEducationList = even.educationlist
        if (mEducationList != null && mEducationList.size > 0) {
            // The education and project sections are shown only when their lists have entries;
            // otherwise the whole section is hidden.
            resumeEduLayout.visibility = View.VISIBLE
            edulistempty.visibility = View.GONE
            eduAdapter.updata(mEducationList)
        } else {
            resumeEduLayout.visibility = View.GONE
        }


        //设置项目经历
        val projectAdapter = ProjectHistoryAdapter(this, false)
        projectlistView.adapter = projectAdapter
        val mProjectList = even.projectlist
        if (mProjectList != null && mProjectList.size > 0) {
            resumeProjectLayout.visibility = View.VISIBLE
            projectlistempty.visibility = View.GONE
            projectAdapter.updata(mProjectList)
        } else {
            resumeProjectLayout.visibility = View.GONE
        }

        //自我描述
        if (!TextUtils.isEmpty(even.mydescription)) {
            // The self-description block shows only when the text is non-empty.
            selfDescribeLayout.visibility = View.VISIBLE
            setViewText(selfDescribeTxt, even.mydescription)
        } else {
            selfDescribeLayout.visibility = View.GONE
        }
    }

    private var isInvite: Boolean = false


    /**
     * true enables the download button with its normal icon and text. false disables it and shows
     * a greyed "already downloaded" state, which blocks a second paid download from this screen.
     */
    private fun setDownloadResumeTxt(isCanDown: Boolean) {
        if (isCanDown) {
            downloadLayout.isEnabled = true
            img_download.setBackgroundResource(R.drawable.ic_down_light)
            tv_download.text = "下载简历"
            tv_download.setTextColor(resources.getColor(
                    R.color.color_1a1a1a))
        } else {
            downloadLayout.isEnabled = false
            img_download.setBackgroundResource(R.drawable.ic_down_enabled)
            tv_download.setTextColor(resources.getColor(
                    R.color.color_e5e5e5))
            tv_download.text = "已下载"
        }
    }

    private fun lookOverPhoneEmial(bool: Boolean) {
        if (bool) {
            tv_talentTel.visibility = View.VISIBLE
            tv_talentEmail.visibility = View.VISIBLE
            img_masaicPhoneImg.visibility = View.GONE
            img_masaicEmailImg.visibility = View.GONE
        } else {
            tv_talentTel.visibility = View.GONE
            tv_talentEmail.visibility = View.GONE
            img_masaicPhoneImg.visibility = View.VISIBLE
            img_masaicEmailImg.visibility = View.VISIBLE
        }
    }


    /**
     * Every shown branch acts only on the response types it names. The first four need code 0; the
     * invite and download branches turn their codes into messages or dialogs.
     */
    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        // Runs for every event, so whichever response arrives first closes the progress dialog.
        hideProgressDialog()
        if (event is GetTalentDetailResponse) {
            if (event.code == 0) {
                setApplicantData(event)
            }
        }

        //简历下载状态
        if (event is GetCompanyTalResponse) {
            if (event.code == 0) {
                // A state of 0 means the resume can still be downloaded; any other state is
                // treated as already downloaded.
                if (event.state == 0) {
                    //可以下载简历
                    setDownloadResumeTxt(true)
                } else {
                    setDownloadResumeTxt(false)
                }
            }
        }


        //获取面试报告
        if (event is GetInterviewReportResponse) {
            if (event.code == 0) {

                // Added in the same order as scoreViews, so position i+1 in setScore matches the
                // right label.
                scoreIntList.add(event.expression_score.toInt())
                scoreIntList.add(event.mag_lead_score.toInt())
                scoreIntList.add(event.lgc_expr_score.toInt())
                scoreIntList.add(event.skill_score.toInt())
                scoreIntList.add(event.exp_score.toInt())
                radarDataList.add(event.expression_score.toDouble())
                radarDataList.add(event.lgc_expr_score.toDouble())
                radarDataList.add(event.exp_score.toDouble())
                radarDataList.add(event.skill_score.toDouble())
                radarDataList.add(event.mag_lead_score.toDouble())
                //绘制雷达图
                radarView.setData(radarDataList)
                /**设置成绩*/
                for (i in 0..scoreIntList.size - 1) {
                    // For five scores this calls setScore with 1 through 5, in order.
                    val score = scoreIntList.get(i)
                    setScore(i + 1, score)
                    scoreViews!![i].text = score.toString() + ""
                }

                // The report score is truncated to Int before it selects one of the three match
                // labels.
                job_score = event.job_score.toInt()
                setJobMatchScore(job_score)

                setViewText(pExpContentTxt, "得分缘由：" + event.expression_cause)
                setViewText(pMagContentTxt, "得分缘由：" + event.mag_lead_cause)
                setViewText(pLgcContentTxt, "得分缘由：" + event.lgc_expr_cause)

                // An empty comment hides the comment block instead of showing an empty text.
                if (event.comment.length == 0) {
                    commentLayout.visibility = View.GONE
                } else {
                    setViewText(pCommentTxt, event.comment)
                }
            }
        }


        //获得简历信息回调
        if (event is ShowResumeResponse) {
            if (event.code == 0) {
                setResumeData(event)
            }
        }


        // Code 0 opens the interview chat with the new record id and closes this screen. Codes -1
        // to -4 show a matching toast, and other codes do nothing.
        if (event is InviteInterviewResponse) {
            when (event.code) {
                0 -> {//发送邀请成功
                    T.showShort("发送面试邀请成功！")
                    isInvite = true
                    // toInfo is built at this moment, so it reflects whichever applicant details
                    // have arrived.
                    toInterviewChat(this, aid, toInfo, event.recordid, true, 1, 0, companyName)
                    finish()
                }
                -1 -> T.showShort("发送邀请失败")
                -2 -> T.showShort("该职位已被邀请")
                -3 -> T.showShort("已邀请过此人，不能重复邀请")
                -4 -> T.showShort("不能邀请自己")
            }
        }

        //下载简历回调
        if (event is DownloadResumeResponse) {
            hideProgressDialog()
            // Codes -1 to -3 show a generic failure toast. Code -4 opens a dialog that leads to
            // DownloadResumeInfoActivity. Code 0 shows a finish dialog and disables the button.
            when (event.code) {
                -1, -2, -3 -> {
                    T.showShort(this, "下载简历失败")
                }
                -4 -> {
                    var dialog = DownloadFilureDialog()
                    dialog.show(this, object : DownloadFilureDialog.ResultListener {
                        override fun ok() {
                            doStartActivity(this@ReportDetailsActivity, DownloadResumeInfoActivity::class.java)
                            dialog.dismiss()
                        }
                    })
                }
                0 -> {
                    DownloadFinishDialog().show(this)
                    setDownloadResumeTxt(false)
                }
            }
        }
    }


    //点击下载简历提示弹出框
    private fun confirmDownloadResumeDialog() {
        // Only the OK path sends the download request, which spends one download credit. The
        // progress dialog it opens is closed by the next event received.
        val confirmDialog = ConfirmDialog()
        confirmDialog.show(this, "确认下载吗？", "本次下载将消耗一个下载数", object : ConfirmDialog.ResultLIstener {
            override fun OK() {
                //下载简历
                createDialog()
                HttpImpl.getInstance(this@ReportDetailsActivity).downloadResume(userid, aid, true)
            }

            override fun Cancel() {
                confirmDialog.dismiss()
            }
        })
    }

    // Built from the current applicant fields, so the invite and chat flows both get it.
    private val toInfo: String
        get() = "{\"name\":${JSONObject.quote(name)},\"imgurl\":\"${if (TextUtils.isEmpty(imgurl)) "" else imgurl}\",\"sex\":$sex}"
    /**
     * Stays empty until the talent detail response sets it; toInfo then sends an empty image
     * value.
     */
    var imgurl: String = ""
    /**
     * view can be null, and then no branch matches and nothing happens.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.title_back -> finish()
            R.id.downloadLayout -> {
                //下载简历
                confirmDownloadResumeDialog()
            }
            R.id.onlineChatLayout -> {
                //在线聊天
                toSingleChat(this, aid, companyName, toInfo)
            }
            R.id.btn_invite -> {
                //发送邀请
                if (isLogin()) {
                    // Inviting needs a logged-in user with completed company info; otherwise only
                    // a toast is shown.
                    if (!XtManager.getInstance().isCompleteCompany) {
                        T.showShort("请先完善企业信息！")
                    } else {
                        // Assigns the activity's own intent property, then passes the applicant's
                        // name, phone and aid to the job chooser.
                        intent = Intent(this, ChoseJobActivity::class.java)
                        intent.putExtra("name", name)
                        intent.putExtra("phone", telephone)
                        intent.putExtra("aid", aid)
                        startActivity(intent)
                    }
                }
            }
            R.id.videoPlayBtn -> {
                // An empty videoUrl, either because the resume has none or because it has not
                // arrived yet, shows a toast instead of opening the player.
                if (!TextUtils.isEmpty(videoUrl)) {
                    val intent2 = Intent(this, VideoActivity::class.java)
                    intent2.putExtra("url", videoUrl)
                    startActivity(intent2);
                } else {
                    T.showShort("播放地址不正确")
                }
            }
            R.id.lookMoreLayout -> {
                // Shows the extra details and hides the trigger, so this can happen only once per
                // screen.
                moreDetailsLayout.visibility = View.VISIBLE;
                lookMoreLayout.visibility = View.GONE
            }
        }
    }
}
