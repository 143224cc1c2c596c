// Replaces the kotlin-android-extensions synthetic accessors for layout activity_talent_detils:
// one Activity extension property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_talent_detils

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.ixneza.app.R

/**
 * Each property runs findViewById on every read, so repeated use repeats the view-tree search,
 * while the plugin's generated accessors keep found views in a per-activity cache; and where the
 * plugin's accessor yields null for an id the current layout lacks, the !! here throws
 * NullPointerException at the point of access, so these must only be read after setContentView
 * with activity_talent_detils.
 */
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.downloadLayout: View get() = findViewById<View>(R.id.downloadLayout)!!
val Activity.applicantEmailLayout: View get() = findViewById<View>(R.id.applicantEmailLayout)!!
val Activity.applicantPhoneLayout: View get() = findViewById<View>(R.id.applicantPhoneLayout)!!
val Activity.applicantResumeLayout: View get() = findViewById<View>(R.id.applicantResumeLayout)!!
val Activity.chatLayout: View get() = findViewById<View>(R.id.chatLayout)!!
val Activity.commentLayout: View get() = findViewById<View>(R.id.commentLayout)!!
val Activity.defaultVideoLayout: View get() = findViewById<View>(R.id.defaultVideoLayout)!!
val Activity.lookMoreLayout: View get() = findViewById<View>(R.id.lookMoreLayout)!!
val Activity.moreDetailsLayout: View get() = findViewById<View>(R.id.moreDetailsLayout)!!
val Activity.onlineChatLayout: View get() = findViewById<View>(R.id.onlineChatLayout)!!
val Activity.resumeEduLayout: View get() = findViewById<View>(R.id.resumeEduLayout)!!
val Activity.resumeProjectLayout: View get() = findViewById<View>(R.id.resumeProjectLayout)!!
val Activity.resumeWorkLayout: View get() = findViewById<View>(R.id.resumeWorkLayout)!!
val Activity.selfDescribeLayout: View get() = findViewById<View>(R.id.selfDescribeLayout)!!
val Activity.edulistempty: View get() = findViewById<View>(R.id.edulistempty)!!
val Activity.projectlistempty: View get() = findViewById<View>(R.id.projectlistempty)!!
val Activity.worklistEmpty: View get() = findViewById<View>(R.id.worklistEmpty)!!
val Activity.img_masaicEmailImg: View get() = findViewById<View>(R.id.img_masaicEmailImg)!!
val Activity.img_masaicPhoneImg: View get() = findViewById<View>(R.id.img_masaicPhoneImg)!!
val Activity.img_applicantPhoto: ImageView get() = findViewById<ImageView>(R.id.img_applicantPhoto)!!
val Activity.img_applicantSex: ImageView get() = findViewById<ImageView>(R.id.img_applicantSex)!!
val Activity.img_download: ImageView get() = findViewById<ImageView>(R.id.img_download)!!
val Activity.defaultVideoImg: ImageView get() = findViewById<ImageView>(R.id.defaultVideoImg)!!
val Activity.videoPlayBtn: ImageView get() = findViewById<ImageView>(R.id.videoPlayBtn)!!
val Activity.btn_invite: Button get() = findViewById<Button>(R.id.btn_invite)!!
val Activity.edulistView: ListView get() = findViewById<ListView>(R.id.edulistView)!!
val Activity.worklistView: ListView get() = findViewById<ListView>(R.id.worklistView)!!
val Activity.projectlistView: ListView get() = findViewById<ListView>(R.id.projectlistView)!!
val Activity.tv_applicantName: TextView get() = findViewById<TextView>(R.id.tv_applicantName)!!
val Activity.tv_applicantAge: TextView get() = findViewById<TextView>(R.id.tv_applicantAge)!!
val Activity.tv_applicantCity: TextView get() = findViewById<TextView>(R.id.tv_applicantCity)!!
val Activity.tv_applicantEdu: TextView get() = findViewById<TextView>(R.id.tv_applicantEdu)!!
val Activity.tv_applicantIndustry: TextView get() = findViewById<TextView>(R.id.tv_applicantIndustry)!!
val Activity.tv_applicantJob: TextView get() = findViewById<TextView>(R.id.tv_applicantJob)!!
val Activity.tv_applicantJobtype: TextView get() = findViewById<TextView>(R.id.tv_applicantJobtype)!!
val Activity.tv_applicantSalary: TextView get() = findViewById<TextView>(R.id.tv_applicantSalary)!!
val Activity.tv_applicantWorkAge: TextView get() = findViewById<TextView>(R.id.tv_applicantWorkAge)!!
val Activity.tv_download: TextView get() = findViewById<TextView>(R.id.tv_download)!!
val Activity.tv_talentEmail: TextView get() = findViewById<TextView>(R.id.tv_talentEmail)!!
val Activity.tv_talentTel: TextView get() = findViewById<TextView>(R.id.tv_talentTel)!!
val Activity.selfDescribeTxt: TextView get() = findViewById<TextView>(R.id.selfDescribeTxt)!!
val Activity.pCommentTxt: TextView get() = findViewById<TextView>(R.id.pCommentTxt)!!
val Activity.pExpContentTxt: TextView get() = findViewById<TextView>(R.id.pExpContentTxt)!!
val Activity.pMagContentTxt: TextView get() = findViewById<TextView>(R.id.pMagContentTxt)!!
val Activity.pLgcContentTxt: TextView get() = findViewById<TextView>(R.id.pLgcContentTxt)!!
val Activity.pExpScore1Txt: TextView get() = findViewById<TextView>(R.id.pExpScore1Txt)!!
val Activity.pMagScore2Txt: TextView get() = findViewById<TextView>(R.id.pMagScore2Txt)!!
val Activity.pLgcScore3Txt: TextView get() = findViewById<TextView>(R.id.pLgcScore3Txt)!!
val Activity.pSkillScore4Txt: TextView get() = findViewById<TextView>(R.id.pSkillScore4Txt)!!
val Activity.pJobExpScore5Txt: TextView get() = findViewById<TextView>(R.id.pJobExpScore5Txt)!!
val Activity.tv_skill_bad: TextView get() = findViewById<TextView>(R.id.tv_skill_bad)!!
val Activity.tv_skill_normal: TextView get() = findViewById<TextView>(R.id.tv_skill_normal)!!
val Activity.tv_skill_good: TextView get() = findViewById<TextView>(R.id.tv_skill_good)!!
val Activity.tv_skill_verygood: TextView get() = findViewById<TextView>(R.id.tv_skill_verygood)!!
val Activity.tv_job_bad: TextView get() = findViewById<TextView>(R.id.tv_job_bad)!!
val Activity.tv_job_normal: TextView get() = findViewById<TextView>(R.id.tv_job_normal)!!
val Activity.tv_job_good: TextView get() = findViewById<TextView>(R.id.tv_job_good)!!
val Activity.tv_job_verygood: TextView get() = findViewById<TextView>(R.id.tv_job_verygood)!!
val Activity.tv_normal: TextView get() = findViewById<TextView>(R.id.tv_normal)!!
val Activity.tv_good: TextView get() = findViewById<TextView>(R.id.tv_good)!!
val Activity.tv_verygood: TextView get() = findViewById<TextView>(R.id.tv_verygood)!!
