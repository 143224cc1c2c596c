/*
 * Shows the signed-in user's application records in a pull-to-refresh swipe list, where each
 * record can open its job details or be deleted, and a title-bar action clears them all. Loading
 * starts in initData and is repeated by pull-down (first page, empty marktime) or pull-up (next
 * page, keyed by the last marktime). Results are handled as events in onEventMainThread rather
 * than at the call site, so isLoadMore and curposition must be set before each request is sent.
 * The list handler replaces or appends to mDataList, and the delete handler uses curposition to
 * drop either one row or every row.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baoyz.swipemenulistview.SwipeMenuListView
import com.ixneza.app.R
import com.ixneza.application.XtManager
import com.ixneza.classes.GetJobItem
import com.ixneza.classes.JoblistItem
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.request.DeleteRequestJobItem
import com.ixneza.network.protocol.response.DeleteRequestJobListResponse
import com.ixneza.network.protocol.response.GetRequestJobListResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.ui.enterprise.JobDetailsActivity
import com.ixneza.util.T
import com.ixneza.widget.CustomTitleBar
import com.ixneza.widget.QuitDialog
import com.ixneza.widget.refresh.PullToRefreshBase
import com.ixneza.widget.refresh.PullToRefreshSwipListView

import java.util.ArrayList
import java.util.Comparator

class DeliveryRecordActivity : BaseActivity(), View.OnClickListener,
    DeliveryRecordAdapter.DeleteDeliveryRecordListen {

    private val TAG = DeliveryRecordActivity::class.java!!.getSimpleName()

    /**
     * Assigned in onCreate and passed to HttpImpl and toast calls, so it is null until onCreate
     * has run.
     */
    private var mContext: Context? = null
    private var deliveryAdapter: DeliveryRecordAdapter? = null
    /**
     * Holds the rows the adapter shows; after each change it is pushed to the adapter through
     * updata. Indices into it are shared by deleteRecord, the item click handler and
     * onActivityResult.
     */
    private val mDataList = ArrayList<GetJobItem>()

    private var noPositionLayout: LinearLayout? = null
    private var errorLayout: LinearLayout? = null
    private val REQUEST_NUM = 10
    /**
     * Paging cursor copied from the last successful list response; pull-up sends it to fetch the
     * next page, while every reload sends an empty string instead.
     */
    private var marktime = ""
    private var hasMoreData: Boolean = false
    /**
     * When true, the next list response is appended to mDataList instead of replacing it.
     */
    private var isLoadMore: Boolean = false
    /**
     * -1 means no delete is pending; otherwise it is the index of the row being deleted, or
     * CONSTANT_DELETE_ALL_RECORD for clear-all.
     */
    private var curposition = -1
    /**
     * Remembers which row was opened in the details screen so onActivityResult can remove that
     * row.
     */
    private var clickPosition: Int = 0

    /**
     * Filled in by initData and sent with every list and delete request.
     */
    private var userid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_swip_listview)
        mContext = this
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener {
            this@DeliveryRecordActivity.finish()
        }
        (findViewById<View>(R.id.mTitleBar) as CustomTitleBar).setRightText("清空")
        (findViewById<View>(R.id.mTitleBar) as CustomTitleBar).setRightTextColor(resources.getColor(R.color.color_999999))
        (findViewById<View>(R.id.mTitleBar) as CustomTitleBar).setRightClickListener(this)

        // Inflated without a parent and added as a list footer; its noPositionLayout is switched
        // to visible only when mDataList ends up empty.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.list_swip_empty_view, null)
        val tipTxt = emptyView.findViewById<View>(R.id.tipTxt) as TextView
        val tipImg = emptyView.findViewById<View>(R.id.tipImg) as ImageView

        noPositionLayout = emptyView.findViewById<View>(R.id.noPositionLayout) as LinearLayout

        tipImg.setBackgroundResource(R.drawable.n_record_empty)
        tipTxt.text = ("您还没有投递过任何职位")

        val mPullListView = findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView
        val mListView = mPullListView.refreshableView
        noPositionLayout!!.isClickable = false
        mListView.addFooterView(emptyView)
        deliveryAdapter = DeliveryRecordAdapter(this)
        deliveryAdapter!!.setDeleteListen(this)
        mListView.adapter = deliveryAdapter

        (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).isPullLoadEnabled = false
        (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).isScrollLoadEnabled =
                true
        (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).isPullRefreshEnabled =
                true
        (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).footerLoadingLayout.setShowFooterText(
            false
        )
        (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).setHasMoreData(false)
        (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).onRefreshListener =
                object : PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {
                    // Clears isLoadMore and sends an empty marktime, so the response replaces the
                    // list with the first page.
                    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<SwipeMenuListView>) {

                        isLoadMore = false
                        HttpImpl.getInstance(mContext).getrequestjoblist(
                            userid, REQUEST_NUM,
                            "", true
                        )
                    }

                    // Sends the saved marktime and sets isLoadMore, so the response adds rows
                    // after the ones already shown.
                    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<SwipeMenuListView>) {
                        isLoadMore = true
                        HttpImpl.getInstance(mContext).getrequestjoblist(
                            userid, REQUEST_NUM,
                            marktime, true
                        )
                    }
                }

        mListView.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).onPullUpRefreshComplete()
                (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).onPullDownRefreshComplete()
                // The range check drops clicks on the empty-view footer. For example, with 3 rows
                // the footer sits at position 3, and 3 < 3 fails.
                if (position >= 0 && position < mDataList.size) {
                    clickPosition = position
                    val item = mDataList[clickPosition]
                    val intent1 = Intent(mContext, JobDetailsActivity::class.java)
                    val bundle1 = Bundle()
                    bundle1.putInt("mode", 40)
                    bundle1.putString("jobname", item.jobcontent)
                    bundle1.putString("jobinfoid", item.jobinfoid)
                    intent1.putExtras(bundle1)
                    // The result comes back under request code 44 and is handled in
                    // onActivityResult.
                    this@DeliveryRecordActivity.startActivityForResult(intent1, 44)
                }
            }
        }
    }

    /**
     * Precondition: position must be a valid index into mDataList, or the lookup throws. The row
     * stays in the list until a successful DeleteRequestJobListResponse arrives.
     */
    override fun deleteRecord(position: Int) {
        curposition = position
        val item = mDataList[curposition]
        val deleteItemList = ArrayList<DeleteRequestJobItem>()
        val id = item.id
        val deleteItem = DeleteRequestJobItem(id)
        deleteItemList.add(deleteItem)
        showDialog("删除中..")
        HttpImpl.getInstance(mContext).deleterequestjoblist(userid, deleteItemList, true)
    }

    /**
     * The local userid shadows the field and is copied into it. The loading dialog is closed by
     * hideProgressDialog in the list handler.
     */
    private fun initData() {
        val userid = XtManager.getInstance().userid
        this.userid = userid
        createDialog("正在加载数据...")
        HttpImpl.getInstance(this).getrequestjoblist(userid, REQUEST_NUM, "", true)
    }


    /**
     * Clear-all is offered only while rows exist; with an empty list a toast is shown instead.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.menu_left_other -> finish()
            R.id.ly_right -> {
                if (mDataList.size > 0) {
                    showWarningDialog()
                } else
                    T.showShort("暂无可删除的记录")
            }
        }
    }

    private fun showWarningDialog() {
        val dlg = QuitDialog()
        dlg.show(this, "您确定删除全部投递记录？", object : QuitDialog.ResultLIstener {
            override fun OK() {
                // The sentinel tells the delete handler to clear every row rather than remove one
                // index. Every current row id is sent in a single request.
                curposition = CONSTANT_DELETE_ALL_RECORD
                val deleteItemList = ArrayList<DeleteRequestJobItem>()
                for (item in mDataList) {
                    val id = item.id
                    val deleteItem = DeleteRequestJobItem(id)
                    deleteItemList.add(deleteItem)
                }
                showDialog("删除中..")
                HttpImpl.getInstance(mContext).deleterequestjoblist(
                    userid, deleteItemList,
                    true
                )
            }

            // Only the Cancel path dismisses the dialog here.
            override fun Cancel() {
                dlg.dismiss()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            44 -> {
                val refreash = data.getBooleanExtra("refreash", false)
                // Guards against the list having shrunk while the details screen was open, for
                // example after a refresh.
                if (clickPosition < mDataList.size) {
                    if (refreash) {
                        // The row is removed locally first so the UI updates at once, then the
                        // first page is reloaded to resync with the server.
                        mDataList.removeAt(clickPosition)
                        deliveryAdapter!!.updata(mDataList)
                        isLoadMore = false
                        HttpImpl.getInstance(mContext).getrequestjoblist(
                            userid, REQUEST_NUM,
                            "", true
                        )
                    }
                }
            }
        }
    }

    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        if (event is GetRequestJobListResponse) {
            hideProgressDialog()
            if (event.code == 0) {
                // Stored before merging so a later pull-up continues from this response.
                marktime = event.marktime
                if (!isLoadMore)
                    mDataList.clear()
                if (event.list != null) {
                    for (i in 0 until event.list.size) {
                        mDataList.add(event.list[i])
                    }
                }

                // A list shorter than event.num keeps paging on. For example, 20 rows against num
                // 25 sets hasMoreData true, while 30 rows sets it false.
                if (mDataList.size >= event.num) {
                    hasMoreData = false
                } else {
                    hasMoreData = true
                }
                deliveryAdapter!!.updata(mDataList)
                // Exactly one state is shown: the empty footer when there are no rows, otherwise
                // the list alone.
                if (mDataList.size == 0) {
                    noPositionLayout!!.visibility = View.VISIBLE
                    errorLayout?.visibility = View.GONE
                } else {
                    noPositionLayout!!.visibility = View.GONE
                    errorLayout?.visibility = View.GONE
                }
            } else {
                errorLayout?.visibility = View.VISIBLE
                noPositionLayout!!.visibility = View.GONE
            }
            (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).onPullUpRefreshComplete()
            (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).onPullDownRefreshComplete()
            (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).setHasMoreData(
                hasMoreData
            )
        }

        // This is a separate if rather than else-if, so it is checked after the list branch.
        // FailedEvent is only examined when the event is not a delete response.
        if (event is DeleteRequestJobListResponse) {
            hideDialog()
            if (event.code == 0) {
                T.showShort(mContext, "删除记录成功")
                // A successful response with no pending delete only shows the toast and leaves the
                // list as it is.
                if (curposition != -1) {
                    if (curposition == CONSTANT_DELETE_ALL_RECORD)
                        mDataList.clear()
                    else {
                        mDataList.removeAt(curposition)
                    }
                    deliveryAdapter!!.updata(mDataList)
                    // Once the list is emptied, the first page is requested again so any remaining
                    // server rows reappear.
                    if (mDataList.isEmpty()) {
                        isLoadMore = false
                        HttpImpl.getInstance(mContext).getrequestjoblist(
                            userid, REQUEST_NUM,
                            "", true
                        )
                    }
                    // Reset so that a later response cannot apply this delete a second time.
                    curposition = -1
                }
            } else {
                T.showShort(mContext, "删除记录失败！")
            }
        } else if (event is FailedEvent) {
            // Type 147 clears the rows and shows the error layout, finishing both refresh
            // indicators. Type 148 only abandons the pending delete; any other type is ignored.
            when (event.type) {
                147 -> {
                    hideProgressDialog()
                    errorLayout?.visibility = View.VISIBLE
                    noPositionLayout!!.visibility = View.GONE
                    mDataList.clear()
                    deliveryAdapter!!.updata(mDataList)

                    (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).onPullUpRefreshComplete()
                    (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).onPullDownRefreshComplete()
                    (findViewById<View>(R.id.mPullListView) as PullToRefreshSwipListView).setHasMoreData(
                        hasMoreData
                    )

                }
                148 -> {
                    hideDialog()
                    curposition = -1
                    T.showShort("删除记录失败！")
                }

                else -> {
                }
            }
        }
    }

    /**
     * CONSTANT_DELETE_ALL_RECORD only has to differ from -1 and from any row index the list holds.
     */
    companion object {
        private val CONSTANT_DELETE_ALL_RECORD = 10000
    }

    /**
     * Orders JoblistItem values by their time fields. Only item1.time is checked for emptiness,
     * and an empty one gives 0. Otherwise the result is -1 or 1, never 0, so two equal times
     * compare as 1 in both directions.
     */
    inner class TimeComparator : Comparator<JoblistItem> {

        override fun compare(item1: JoblistItem, item2: JoblistItem): Int {
            var ret = 0
            if (TextUtils.isEmpty(item1.time)) {
                ret = 0
            } else {
                val timeA = Integer.getInteger(item1.time)
                val timeB = Integer.getInteger(item2.time)
                ret = if (timeA.compareTo(timeB) < 0) -1 else 1
            }
            return ret
        }
    }
}
