/*
 * Shows a list of education entries received under "edulist" and lets the user add, edit or
 * swipe-delete them before sending the list back to the caller. Adding and editing are done in
 * EditEducationHistoryActivity, started for a result, and onActivityResult merges its reply into
 * educationList and refreshes the adapter. Deleting asks for confirmation first. The title bar's
 * back button and the Back key both go through backToActivity, which returns the list and a
 * changed flag with RESULT_OK.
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

import com.baoyz.swipemenulistview.SwipeMenu
import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.baoyz.swipemenulistview.SwipeMenuListView
import com.ixneza.app.R
import com.ixneza.classes.EducationList
import com.ixneza.ui.base.BaseActivity
import com.ixneza.widget.CustomTitleBar
import com.ixneza.widget.refresh.PullToRefreshSwipListView

import java.util.ArrayList
import java.util.Collections

class EduHistoryListActivity : BaseActivity() {

    /**
     * Holds the entries shown by mAdapter; it stays an empty ArrayList when the intent carries no
     * extras.
     */
    private var educationList: MutableList<EducationList>? = ArrayList()
    private var mAdapter: EducationHistoryAdapter? = null
    /**
     * Once true it stays true, because later replies are read only while it is false; a delete or
     * a child's "update" flag sets it.
     */
    private var isChangeInfo: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_work_history_list)
        initData()
        initView()
    }

    /**
     * 获得传递过来的值
     */
    private fun initData() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            //读取相应的信息：<时间，学校，专业，专业描述>
            val tmplist = bundle
                    .getSerializable("edulist") as MutableList<EducationList>
            educationList = tmplist
        }
    }

    private fun initView() {
        (findViewById<View>(R.id.title_back) as RelativeLayout)
                .setOnClickListener { backToActivity() }
        val mTitleView = findViewById<View>(R.id.mTitleBar) as CustomTitleBar

        mTitleView.setTitle("教育经历")
        (findViewById<View>(R.id.tiptext) as TextView)
                .setText("左滑可删除教育经历")
        (findViewById<View>(R.id.addmoreBtn) as Button)
                .setText("添加更多教育经历")
        val mListView = (findViewById<View>(R.id.mJoblistview) as PullToRefreshSwipListView)
                .refreshableView
        (findViewById<View>(R.id.mJoblistview) as PullToRefreshSwipListView).setPullLoadEnabled(false)
        (findViewById<View>(R.id.mJoblistview) as PullToRefreshSwipListView).setScrollLoadEnabled(false)
        (findViewById<View>(R.id.mJoblistview) as PullToRefreshSwipListView).setPullRefreshEnabled(false)

        mAdapter = EducationHistoryAdapter(this, true)
        mListView.adapter = mAdapter
        // The adapter gets the same list object that delete, add and edit later change, and updata
        // is called again after each change.
        mAdapter!!.updata(educationList)

        // 步骤1. 创建创建MenuCreator
        val creator = SwipeMenuCreator { menu ->
            when (menu.viewType) {
                // Only rows whose view type is 0 get the delete action, sized by widget_size_50.
                0 -> {
                    val deleteItem = SwipeMenuItem(
                            applicationContext)
                    // set a icon
                    deleteItem
                            .setIcon(resources.getDrawable(R.drawable.ic_swipe_delete))
                    //进行设置相关的参数。
                    deleteItem.setBackground(R.color.transparent)
                    // set item width
                    deleteItem.setWidth(resources.getDimensionPixelSize(R.dimen.widget_size_50))
                    // add to menu
                    menu.addMenuItem(deleteItem)
                }
                // Rows of view type 1 get an empty menu, so they have no swipe action.
                1 -> {
                }
            }
        }
        // 设置creator
        mListView.setMenuCreator(creator)
        mListView.setOnMenuItemClickListener(object : SwipeMenuListView.OnMenuItemClickListener {
            override fun onMenuItemClick(position: Int, menu: SwipeMenu,
                                         index: Int) {
                // The entry is removed only when the dialog's confirm button is pressed; position
                // is the row that was swiped.
                showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", View.OnClickListener {
                    // remove the item in your adapter
                    educationList!!.removeAt(position)
                    mAdapter!!.updata(educationList)
                    isChangeInfo = true
                })
            }
        })

        mAdapter!!.setEditListener(object : EducationHistoryAdapter.editListener {
            override fun editEducation(position: Int) {
                val item = educationList!![position]
                val intent = Intent(this@EduHistoryListActivity,
                        EditEducationHistoryActivity::class.java)
                val mbundle = Bundle()
                // action 1 asks the editor to edit; position is returned so the reply can find the
                // entry to update.
                mbundle.putInt("action", 1)
                mbundle.putInt("position", position)
                mbundle.putSerializable("item", item)
                intent.putExtras(mbundle)
                startActivityForResult(intent, EDIT_EDUCATION)
            }
        })


        (findViewById<View>(R.id.addmoreBtn) as Button)
                .setOnClickListener {
                    val intent = Intent(this@EduHistoryListActivity,
                            EditEducationHistoryActivity::class.java)
                    // action 0 asks the editor for a new entry; no position is sent because the
                    // new entry is placed by sorting.
                    intent.putExtra("action", 0)
                    startActivityForResult(intent, ADD_EDUCATION)
                }
    }

    /**
     * Back is consumed by returning true, so the screen closes only through backToActivity and the
     * caller always gets the result bundle.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun backToActivity() {
        val data = Intent()
        val mdata = Bundle()
        mdata.putSerializable("edulist", educationList as ArrayList<EducationList>?)
        // The caller gets the list in every case, and "update" tells it whether anything changed.
        mdata.putBoolean("update", isChangeInfo)
        data.putExtras(mdata)// 为Intent对象添加Bundle
        setResult(Activity.RESULT_OK, data)
        this@EduHistoryListActivity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val extras = data.extras
            if (extras != null) {
                if (requestCode == ADD_EDUCATION) {
                    val tmpItem = extras
                            .getSerializable("item") as EducationList
                    // A child reply cannot clear a flag that is already set.
                    if (!isChangeInfo) {
                        isChangeInfo = extras
                                .getBoolean("update")
                    }
                    if (educationList != null) {
                        educationList!!.add(0, tmpItem)
                        // Collections.sort is stable, so the new entry at index 0 stays ahead of
                        // any entry the comparator rates equal.
                        Collections.sort(educationList, EditResumeActivity.EducationTimeComparator())
                        mAdapter!!.updata(educationList)
                    }
                } else if (requestCode == EDIT_EDUCATION) {
                    // A default of -1 means a reply without "position" leaves the list unchanged.
                    val pos = extras.getInt("position", -1)
                    val tmpItem = extras
                            .getSerializable("item") as EducationList
                    if (!isChangeInfo) {
                        isChangeInfo = extras
                                .getBoolean("update")
                    }
                    if (pos >= 0) {
                        //更新educationList的数据
                        val item = educationList!![pos]

                        // The fields are copied into the existing object instead of replacing it,
                        // so the list and adapter keep the same reference.
                        item.school = tmpItem.school
                        item.profession = tmpItem.profession
                        item.educationtype = tmpItem.educationtype
                        item.educationtime = tmpItem.educationtime
                        item.professioninfo = tmpItem.professioninfo
                        mAdapter!!.updata(educationList)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    companion object {

        /**
         * Request codes tell onActivityResult whether the reply is a new entry (10) or an edited
         * one (11).
         */
        private val ADD_EDUCATION = 10
        private val EDIT_EDUCATION = 11
    }


}
