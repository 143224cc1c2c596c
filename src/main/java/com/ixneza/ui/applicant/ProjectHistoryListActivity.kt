/*
 * Lets the user manage a list of project-experience entries passed in by the caller, and returns
 * the edited list when leaving. The list arrives as a serializable "projectlist" extra and is
 * shown through ProjectHistoryAdapter. Swipe-to-delete changes it in place, as do results from
 * EditProjectHistoryActivity for adding (action 0) or editing (action 1). Every change pushes the
 * whole list to the adapter with updata and may set isChangeInfo, which backToActivity reports to
 * the caller as "update" together with the list.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.ixneza.app.R
import com.ixneza.classes.ProjectList
import com.ixneza.ui.base.BaseActivity
import com.ixneza.widget.CustomTitleBar
import com.ixneza.widget.refresh.PullToRefreshSwipListView

import java.util.ArrayList
import java.util.Collections

class ProjectHistoryListActivity : BaseActivity() {

    /**
     * Starts as an empty list so the screen works without extras; initData replaces it with the
     * caller's list when extras exist.
     */
    private var projectList: MutableList<ProjectList>? = ArrayList()

    private var mAdapter: ProjectHistoryAdapter? = null
    /**
     * Sticky flag: once true it stays true for the life of the screen, telling the caller whether
     * anything was deleted or saved.
     */
    private var isChangeInfo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_work_history_list)

        // initData must run first because initView hands projectList to the adapter, and its
        // listeners index into it by position.
        initData()
        initView()
    }

    private fun initData() {
        val bundle = intent.extras
        if (bundle != null)
            projectList = bundle.getSerializable("projectlist") as MutableList<ProjectList>
    }

    private fun initView() {
        (findViewById(R.id.title_back) as RelativeLayout).setOnClickListener {
            backToActivity()
        }

        (findViewById(R.id.mTitleBar) as CustomTitleBar).setTitle("项目经历")

        (findViewById(R.id.tiptext) as TextView).setText("左滑可删除项目经历")
        (findViewById(R.id.addmoreBtn) as Button).setText("添加更多项目经历")

        val listview = (findViewById(R.id.mJoblistview) as PullToRefreshSwipListView).refreshableView
        (findViewById(R.id.mJoblistview) as PullToRefreshSwipListView).setPullLoadEnabled(false)
        (findViewById(R.id.mJoblistview) as PullToRefreshSwipListView).setScrollLoadEnabled(false)
        (findViewById(R.id.mJoblistview) as PullToRefreshSwipListView).setPullRefreshEnabled(false)
        mAdapter = ProjectHistoryAdapter(this, true)
        listview.setAdapter(mAdapter)
        mAdapter!!.updata(projectList)

        val creator = SwipeMenuCreator { menu ->
            when (menu.viewType) {
                0 -> {
                    val deleteItem = SwipeMenuItem(applicationContext)
                    deleteItem.setIcon(resources.getDrawable(R.drawable.ic_swipe_delete))
                    deleteItem.setBackground(R.color.transparent)
                    deleteItem.setWidth(resources.getDimensionPixelSize(R.dimen.widget_size_50))
                    menu.addMenuItem(deleteItem)
                }
                else -> {
                }
            }
        }
        // set creator
        listview.setMenuCreator(creator)
        // The row position matches the list index because the adapter is only ever fed projectList
        // itself. The removal lives in the listener given to showAlertDialog, not in this callback
        // directly.
        listview.setOnMenuItemClickListener { position, menu, index ->
            showAlertDialog(
                    "删除之后无法恢复，是否确定删除？",
                    "确定",
                    View.OnClickListener {
                        projectList!!.removeAt(position)
                        mAdapter!!.updata(projectList)
                        isChangeInfo = true
                    })
        }
        mAdapter!!.setEditListener(object : ProjectHistoryAdapter.editListener {
            override fun editEducation(position: Int) {
                val item = projectList!![position]
                val intent = Intent(this@ProjectHistoryListActivity, EditProjectHistoryActivity::class.java)
                val bundle = Bundle()
                // Action 1 tells the editor it is editing; the position is sent so the returned
                // result can name the entry to update.
                bundle.putInt("action", 1)
                bundle.putInt("position", position)
                bundle.putSerializable("item", item)
                intent.putExtras(bundle)
                startActivityForResult(intent, EDIT_PROJECT)
            }
        })

        (findViewById(R.id.addmoreBtn) as Button).setOnClickListener({
            val intent = Intent(this@ProjectHistoryListActivity, EditProjectHistoryActivity::class.java)
            // Action 0 marks an add; no position is sent, so the result is inserted rather than
            // matched to an existing entry.
            intent.putExtra("action", 0)
            startActivityForResult(intent, ADD_PROJECT)
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var ret = false
        // 4 is KeyEvent.KEYCODE_BACK, so the hardware back key returns the list to the caller like
        // the title back button does, instead of finishing without a result.
        if (keyCode == 4) {
            backToActivity()
            ret = true
        } else {
            ret = super.onKeyDown(keyCode, event)
        }
        return ret
    }

    /**
     * Always reports RESULT_OK, even when nothing changed; the caller tells the two cases apart by
     * the "update" flag.
     */
    private fun backToActivity() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("projectlist", projectList as ArrayList<ProjectList>?)
        bundle.putBoolean("update", isChangeInfo)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val bundle = data.extras
            if (bundle != null) {
                if (requestCode == ADD_PROJECT) {//添加经历
                    val item = bundle.getSerializable("item") as ProjectList
                    if (!isChangeInfo)
                        // The editor's own "update" flag can only turn isChangeInfo on, never
                        // reset it.
                        isChangeInfo = bundle.getBoolean("update")
                    if (projectList != null) {
                        // Inserting at index 0 is only temporary: the sort right after moves the
                        // new entry to wherever ProjectTimeComparator places it.
                        projectList!!.add(0, item)
                        Collections.sort(projectList!!, EditResumeActivity.ProjectTimeComparator())
                        mAdapter!!.updata(projectList)
                    }
                } else if (requestCode == EDIT_PROJECT) {//编辑经历
                    // The -1 default means a result without a position is ignored instead of
                    // touching the list.
                    val position = bundle.getInt("position", -1)
                    val item = bundle.getSerializable("item") as ProjectList
                    if (!isChangeInfo)
                        isChangeInfo = bundle.getBoolean("update")
                    if (position >= 0) {
                        // Copies the four edited fields into the existing object rather than
                        // replacing it, so the same instance stays at that index.
                        var tempItem = projectList!![position]
                        tempItem.projecttime = item.projecttime
                        tempItem.projectinfo = item.projectinfo
                        tempItem.projectname = item.projectname
                        tempItem.projectposition = item.projectposition
                        mAdapter!!.updata(projectList)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Request codes that route onActivityResult to the add branch or the edit branch.
         */
        private var ADD_PROJECT = 10
        private var EDIT_PROJECT = 11
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
