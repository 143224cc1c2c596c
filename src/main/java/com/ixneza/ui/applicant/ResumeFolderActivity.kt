/*
 * Shows a résumé hub with the online résumé's completeness and the number of video résumés, and
 * opens either the online editor or the video list. Views are filled first from cached values in
 * DataCacheHelper and UploadCacheUtil. Three requests are then sent through HttpImpl, and their
 * responses come back through onEventMainThread, which redraws the matching view. Returning from a
 * child screen with RESULT_OK either recounts the videos directly or re-requests completeness,
 * whose response then redraws the label.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.application.XtManager
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetResumeIntegrityResponse
import com.ixneza.network.protocol.response.GetvideoresumeResponse
import com.ixneza.network.protocol.response.ShowResumeResponse
import com.ixneza.sql.utils.UploadCacheUtil
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.T

class ResumeFolderActivity : BaseActivity(), View.OnClickListener {
    private var userid = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_activity_resume_folder)

        initView()
        // Drawing from cache before the network requests below lets the labels show something
        // right away.
        updateVideoSize()
        updateResume()

        userid = XtManager.getInstance().userid
        HttpImpl.getInstance(this).getvideoresume(userid, true)
        HttpImpl.getInstance(this).showResumeInfo(userid, userid, true)
        HttpImpl.getInstance(this).getresumeintegrity(userid, true)
    }

    private fun initView() {
        (findViewById(R.id.title_back) as RelativeLayout).setOnClickListener {
            finish()
        }
        (findViewById(R.id.layout_online_resume) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.layout_video_resume) as RelativeLayout).setOnClickListener(this)
        val layoutAccessoryResume = findViewById(R.id.layout_accessory_resume) as RelativeLayout
        // The accessory résumé entry is hidden and gets no click listener.
        layoutAccessoryResume.visibility = View.GONE
    }

    private fun updateResume() {
        val resumeIntegrtyStr = DataCacheHelper.getResumeIntegrity()
        // An empty cached value, or one equal to the resume_integrity_not_yet string, counts as
        // not filled in. Otherwise the value is appended to a completeness prefix in both labels;
        // for example, a cached value X shows "完整度：X".
        if (TextUtils.isEmpty(resumeIntegrtyStr) || resources.getString(R.string.resume_integrity_not_yet).equals(resumeIntegrtyStr)) {
            (findViewById(R.id.tv_resume_completeness) as TextView).setText("未完善")
            (findViewById(R.id.onlineCompleteTxt) as TextView).setText("未完善")
        } else {
            (findViewById(R.id.tv_resume_completeness) as TextView).setText("完整度：" + resumeIntegrtyStr)
            (findViewById(R.id.onlineCompleteTxt) as TextView).setText("在线简历-完整度：" + resumeIntegrtyStr)
        }
    }

    private fun updateVideoSize() {
        // The total is the locally cached uploads plus the server list. For example, 2 local and 3
        // on the server show "5个视频"; a missing response or a null server list adds nothing.
        val locVideoResumeList = UploadCacheUtil.getInstance(this).getShowlist(userid, 10)
        var videoSize = locVideoResumeList.size
        val serVideoResumeResponse = DataCacheHelper.getVideoResume()
        if (serVideoResumeResponse != null && serVideoResumeResponse.list != null) {
            videoSize += serVideoResumeResponse.list.size
        }
        (findViewById(R.id.tv_video_resume_number) as TextView).setText("" + videoSize + "个视频")
    }

    /**
     * Request codes that tell onActivityResult which child screen returned.
     */
    private val GOTO_VIDEO_RESUME = 10
    private val GOTO_ONLINE_RESUME = 11
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == GOTO_VIDEO_RESUME) {
                updateVideoSize()
            } else if (requestCode == GOTO_ONLINE_RESUME) {
                // Completeness is not read back here; the label updates when the
                // GetResumeIntegrityResponse event arrives.
                HttpImpl.getInstance(this).getresumeintegrity(userid, true)
            }
        }
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        if (event is ShowResumeResponse && event.code == 0) {

        }
        if (event is GetResumeIntegrityResponse && event.code == 0) {
            updateResume()
        }
        // The progress dialog is hidden for any video response, successful or not; only code 0
        // triggers a recount.
        if (event is GetvideoresumeResponse) {
            hideProgressDialog()
            if (event.code == 0) {
                updateVideoSize()
            }
        }

        // Failures also hide the dialog; only types 102 and 36 show a message, and other types
        // pass silently.
        if (event is FailedEvent) {
            hideProgressDialog()
            val type = event.type
            if (type == 102) {
                T.showShort("获取视频简历异常！")
            } else if (type == 36) {
                T.showShort("修改失败")
            }
        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.layout_online_resume -> {
                val intent = Intent(this, EditResumeActivity::class.java)
                startActivityForResult(intent, GOTO_ONLINE_RESUME)
            }
            R.id.layout_video_resume -> {
                val intent = Intent(this, VideoresumeListActivity::class.java)
                startActivityForResult(intent, GOTO_VIDEO_RESUME)
            }
        }

    }

}
