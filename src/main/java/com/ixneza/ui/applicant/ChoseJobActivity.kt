/*
 * Lets the user pick one or more published jobs, then either returns the selection or moves on to
 * question setup. The starting extras fill the applicant fields and the mode. initView picks a
 * multi-select or single-select adapter from that mode, and onResume requests the published jobs
 * each time the screen shows. The reply arrives in onEventMainThread, which replaces list, feeds
 * the adapter made earlier and relabels the next button. onClick then reads that same list and
 * adapter: in multi-select mode it returns the chosen jobs to the caller, otherwise it opens
 * SetQuestionActivity, whose successful return closes this screen too.
 */
package com.ixneza.ui.applicant

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.ixneza.app.R
import com.ixneza.application.XtManager
import com.ixneza.classes.JoblistItem
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.GetPublishJobsResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.ui.enterprise.SetQuestionActivity
import com.ixneza.ui.enterprise.position.PublishPositionActivity
import com.ixneza.util.L
import com.ixneza.util.T
import com.ixneza.widget.LoadingView
import com.ixneza.widget.MyListView

import java.io.Serializable

class ChoseJobActivity : BaseActivity(), View.OnClickListener {


    private var mAdapter: ChoseJobAdapter? = null
    private var mutiChoseAdapter: MutiChoseAdapter? =null

    /**
     * Mode taken from the "type" extra; 48 selects the multi-select adapter and return path, and
     * any other value, including the default 0, selects the single-select flow.
     */
    private var type: Int = 0

    private var userid: String = ""
    /**
     * Holds the jobs from the latest successful reply; it starts empty, so onClick sees zero jobs
     * until a reply arrives.
     */
    private var list: ArrayList<JoblistItem> = arrayListOf()

    private var name = "" //应试者姓名
    private var phone = "" //应试者手机号
    private var aid = ""  //应试者ID

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interview_job)

        getData()

        initView()
    }

    /**
     * Missing extras leave name, phone and aid empty and type at 0, so the screen then runs in
     * single-select mode.
     */
    private fun getData() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            name = bundle.getString("name", "")
            phone = bundle.getString("phone", "")
            aid = bundle.getString("aid", "")

            type = bundle.getInt("type", 0)
        }
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener { finish() }

        val loadingView = findViewById<LoadingView>(R.id.loadingView)
        loadingView.visibility = View.VISIBLE

        findViewById<Button>(R.id.nextButton).setOnClickListener(this)

        // Only one of the two adapters is ever created, so every later use of either one must sit
        // behind the same type test before its !!.
        if (type==48){
            mutiChoseAdapter=MutiChoseAdapter(this, list)
            val mListView = findViewById<MyListView>(R.id.mJoblistview)
            mListView.adapter=mutiChoseAdapter
        }else{
            mAdapter = ChoseJobAdapter(this, list)

            val mListView = findViewById<MyListView>(R.id.mJoblistview)
            mListView.adapter = mAdapter
        }

    }

    public override fun onResume() {
        super.onResume()

        // The user id is read again on every resume, and the job list is fetched again each time
        // the screen comes back to the front.
        userid = XtManager.getInstance().userid

        createDialog()

        HttpImpl.getInstance(this).getPublishJobs(userid, "0", true)
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onEventMainThread(`object`: Any) {
        super.onEventMainThread(`object`)

        // The progress dialog is hidden for every event, including ones not handled below.
        hideProgressDialog()

        if (`object` is GetPublishJobsResponse) {
            // A non-zero code or a null list keeps the loading view up with its content shown
            // instead of the list.
            if (`object`.code == 0 && `object`.list != null) {
                val loadingView = findViewById<LoadingView>(R.id.loadingView)
                loadingView.visibility = View.GONE

                list = `object`.list
                // With no jobs the adapter is left unchanged, and the button switches to the
                // publish path that onClick takes when list is empty.
                if (list.isEmpty()) {
                    findViewById<LinearLayout>(R.id.noPositionLayout).visibility = View.VISIBLE
                    findViewById<Button>(R.id.nextButton).text = "发布职位"
                } else {
                    findViewById<LinearLayout>(R.id.noPositionLayout).visibility = View.GONE
                    if (type==48){
                        mutiChoseAdapter!!.update(list)
                        findViewById<Button>(R.id.nextButton).text = "完成"
                    }else{
                        findViewById<Button>(R.id.nextButton).text = "下一步"
                        mAdapter!!.update(list)
                    }
                }
            } else {
                (findViewById<LoadingView>(R.id.loadingView)).visibility = View.VISIBLE
                findViewById<LoadingView>(R.id.loadingView).setConentVisible(true)
            }
        }

        if (`object` is FailedEvent) {
            val type = `object`.type
            // Only failures of type 30 switch on the loading view's content; other failure types
            // leave the screen as it is.
            if (type == 30)
                findViewById<LoadingView>(R.id.loadingView).setConentVisible(true)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; a result without data is ignored.
        if (resultCode == -1 && data != null) {
            // Request 100 is the SetQuestionActivity launch below; its success is passed up as
            // RESULT_OK and this screen closes.
            if (requestCode == 100) {
                setResult(-1)
                finish()
            }
        }
    }

    public override fun onClick(v: View) {
        when (v.id) {
            R.id.nextButton -> {
                // When isLogin is false the click does nothing.
                if (isLogin) {
                    if (list.size > 0) {
                        if (type==48){//多选
                            val jobs = mutiChoseAdapter!!.selectList
                            if (jobs.size == 0) {
                                T.showShort("请先选择职位！")
                                return
                            }
                            val intent = Intent()
                            val bundle = Bundle()
                            // The selection goes back under "list"; the cast succeeds only if
                            // selectList's runtime object is Serializable.
                            bundle.putSerializable("list", jobs as Serializable)
                            intent.putExtras(bundle)
                            setResult(-1,intent)
                            finish()
                        }else{//单选
                            // With nothing selected the toast's result is returned, which ends
                            // onClick early.
                            val item = mAdapter!!.selectedItem ?:
                                    return T.showShort("请先选择职位！")

                            val jobinfoid = item.jobinfoid
                            L.i("JobchoseActivity", "jobinfoid = $jobinfoid")
                            val mIntent = Intent(this, SetQuestionActivity::class.java)
                            mIntent.putExtra("name", name)
                            mIntent.putExtra("phone", phone)
                            mIntent.putExtra("aid", aid)
                            mIntent.putExtra("jobinfoid", jobinfoid)
                            startActivityForResult(mIntent, 100)
                        }
                    } else {
                        // Reached when the last reply had no jobs or none has arrived yet;
                        // publishing needs a completed company profile, otherwise a toast is
                        // shown.
                        if (XtManager.getInstance().isCompleteCompany) {
                            val intent = Intent(this, PublishPositionActivity::class.java)
                            intent.putExtra("mode", 38)
                            startActivity(intent)
                        } else
                            T.showShort("请先完善企业信息！")
                    }
                }
            }
        }
    }

    companion object {

        private val TAG = "JobChoseActivity"
    }

}
