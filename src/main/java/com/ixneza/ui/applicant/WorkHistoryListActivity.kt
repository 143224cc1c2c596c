/*
 * Shows an editable list of work-history entries received as a serialized list, lets the user add,
 * edit and swipe-delete them, and returns the result to the caller. initView must run before
 * initData, because initData pushes the list into the adapter that initView creates. Adding and
 * editing go through EditWorkHistoryActivity; onActivityResult merges the returned item into
 * workList and refreshes the adapter. isChangeInfo collects whether anything changed and is
 * returned as "update" whenever the screen closes.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.baoyz.swipemenulistview.SwipeMenu
import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.baoyz.swipemenulistview.SwipeMenuListView
import com.ixneza.app.R
import com.ixneza.classes.WorkList
import com.ixneza.ui.base.BaseActivity
import com.ixneza.widget.refresh.PullToRefreshSwipListView
import java.util.ArrayList
import java.util.Collections

class WorkHistoryListActivity : BaseActivity(), View.OnClickListener {

    /**
     * This one list is shared by the adapter, the delete handler, the edit listener and the result
     * handler, so adapter positions index straight into it.
     */
    internal var workList: MutableList<WorkList>? = ArrayList()
    internal var mAdapter: WorkHistoryAdapter? = null
    /**
     * Starts from the "noneWork" extra and becomes 1 once an entry has been added; the no-work
     * link compares it against the launch value.
     */
    private var isworkexperience: Int = 0
    internal var isChangeInfo = false //简历工作经历是否被修改

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_work_history_list)
        // The adapter must exist before initData calls updata on it.
        initView()
        initData()
    }

    private fun initData() {
        val startIntent = intent
        val bundle = startIntent.extras
        if (bundle != null) {
            isworkexperience = bundle.getInt("noneWork")
            // A missing "worklist" extra falls back to an empty list, so workList is non-null
            // after this line.
            workList = bundle.getSerializable("worklist") as MutableList<WorkList>? ?: ArrayList()
            // The underlined no-work link and the tip text are shown one at a time, depending on
            // whether any entries exist.
            if (workList == null || workList!!.size == 0) {
                findViewById<TextView>(R.id.noWorkTxt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tiptext).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.noWorkTxt).visibility = View.GONE
                findViewById<TextView>(R.id.tiptext).visibility = View.VISIBLE
            }
            // Without extras this call never runs, and the adapter stays empty.
            mAdapter!!.updata(workList)
        }
    }

    companion object {
        /**
         * The request codes let onActivityResult tell an added entry from an edited one.
         */
        private val ADD_WORKINFO = 10
        private val EDIT_WORKINFO = 11
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.noWorkTxt).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.noWorkTxt).setOnClickListener(this)
        findViewById<Button>(R.id.addmoreBtn).setOnClickListener(this)

        val mListView = findViewById<PullToRefreshSwipListView>(R.id.mJoblistview).refreshableView
        // Pull-to-load, scroll-load and pull-to-refresh are all disabled, so the list acts as a
        // plain swipe-menu list.
        findViewById<PullToRefreshSwipListView>(R.id.mJoblistview).setPullLoadEnabled(false)
        findViewById<PullToRefreshSwipListView>(R.id.mJoblistview).setScrollLoadEnabled(false)
        findViewById<PullToRefreshSwipListView>(R.id.mJoblistview).setPullRefreshEnabled(false)

        mAdapter = WorkHistoryAdapter(this, true)
        mListView!!.setAdapter(mAdapter)
        val creator = SwipeMenuCreator { menu ->
            when (menu.viewType) {
                // Only rows of view type 0 get a delete item; other view types get an empty swipe
                // menu.
                0 -> {
                    val deleteItem = SwipeMenuItem(
                            applicationContext)
                    deleteItem.setBackground(R.color.transparent)
                    deleteItem.setIcon(resources
                            .getDrawable(R.drawable.ic_swipe_delete))
                    deleteItem.setWidth(resources
                            .getDimensionPixelSize(R.dimen.widget_size_50))
                    menu.addMenuItem(deleteItem)
                }
                else -> {
                }
            }
        }
        mListView!!.setMenuCreator(creator)
        mListView.setOnMenuItemClickListener(object : SwipeMenuListView.OnMenuItemClickListener {
            override fun onMenuItemClick(position: Int, menu: SwipeMenu,
                                         index: Int) {
                // The entry is removed only after the user confirms in the dialog.
                showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", View.OnClickListener {
                    workList!!.removeAt(position)
                    mAdapter!!.updata(workList)
                    isChangeInfo = true
                    // When the last entry is deleted, the no-work link reappears, but tiptext is
                    // left as it was.
                    if (workList!!.size == 0) {
                        findViewById<TextView>(R.id.noWorkTxt).visibility = View.VISIBLE
                    }
                })
            }
        })
        mAdapter!!.setEditListener(object : WorkHistoryAdapter.editListener {
            override fun editWork(position: Int) {
                val intent = Intent(this@WorkHistoryListActivity, EditWorkHistoryActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("action", 1)//action 为0 表示添加工作经历，为1表示编辑工作经历
                // The position travels along so the edited result can be written back to the same
                // slot.
                bundle.putInt("position", position)
                bundle.putSerializable("item", workList!![position])
                intent.putExtras(bundle)
                this@WorkHistoryListActivity.startActivityForResult(intent, EDIT_WORKINFO)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_back -> backToActivity()
            R.id.addmoreBtn -> {
                val intent = Intent(this, EditWorkHistoryActivity::class.java)
                intent.putExtra("action", 0)//action 为0 表示添加工作经历，为1表示编辑工作经历
                this.startActivityForResult(intent, ADD_WORKINFO)
            }
            R.id.noWorkTxt -> {
                // This overwrites the accumulated flag. For example, launched with noneWork 0 and
                // nothing added, 0 == 0 gives true; after an add, isworkexperience is 1, so the
                // result is false.
                isChangeInfo = isworkexperience == intent.getIntExtra("noneWork", 0)
                val mintent = Intent()
                val bundle = Bundle()
                bundle.putInt("noneWork", 1)
                bundle.putBoolean("update", isChangeInfo)
                mintent.putExtras(bundle)
                setResult(Activity.RESULT_OK, mintent)
                finish()
            }
        }
    }

    /**
     * The hardware back key takes the same return path as the title back button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun backToActivity() {
        val intent = Intent()
        val bundle = Bundle()
        // The list is returned as an ArrayList so it can be stored as a Serializable.
        bundle.putSerializable("worklist", workList as ArrayList<WorkList>?)
        bundle.putBoolean("update", isChangeInfo)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val position: Int
            val mBundle = data.extras
            if (mBundle != null) {
                if (requestCode == ADD_WORKINFO) {
                    val mWorkList = mBundle.getSerializable("workitem") as WorkList
                    // Once isChangeInfo is true, a child's "update" value can no longer reset it
                    // to false.
                    if (!isChangeInfo) {
                        isChangeInfo = mBundle.getBoolean("update")
                    }
                    if (workList != null) {
                        findViewById<TextView>(R.id.noWorkTxt).visibility = View.GONE
                        // The new item is inserted at the head and then re-sorted with
                        // WorkTimeComparator, so where it ends up depends on its work time.
                        workList!!.add(0, mWorkList)
                        Collections.sort(workList, EditResumeActivity.WorkTimeComparator())
                        mAdapter!!.updata(workList)
                    }
                    isworkexperience = 1
                } else if (requestCode == EDIT_WORKINFO) {
                    // The default of -1 marks a missing position, and such a result is ignored.
                    position = mBundle.getInt("position", -1)
                    val fixItem = mBundle.getSerializable("workitem") as WorkList
                    if (!isChangeInfo) {
                        isChangeInfo = mBundle.getBoolean("update")
                    }
                    if (position >= 0) {
                        // The fields are copied into the existing object rather than replacing it,
                        // so the list keeps the same instance at that position.
                        workList!![position].let {
                            it.worktime = fixItem.worktime
                            it.workinfo = fixItem.workinfo
                            it.jobcontent = fixItem.jobcontent
                            it.type = fixItem.type
                            it.department = fixItem.department
                            it.companyname = fixItem.companyname
                            it.companyscale = fixItem.companyscale
                        }

                        mAdapter!!.updata(workList)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
