/*
 * Shows an editable list of work-history items received in the "worklist" extra and hands the list
 * back as its result. Items are removed by swiping and confirming, added through the footer button
 * and edited through the adapter's edit callback; both of those open EditWorkHistoryActivity, and
 * onActivityResult merges what it returns into workList. isChangeInfo records whether anything
 * changed and is returned as "update" together with the list, whether the user leaves through the
 * back button or the back key.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.newadapter.WorkHistoryAdapter;
import com.ixneza.classes.WorkList;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkHistoryListActivity extends BaseActivity {


    private PullToRefreshSwipListView mPullListView;
    private SwipeMenuListView mListView;
    private WorkHistoryAdapter mAdapter;
    private List<WorkList> workList = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell an added item from an edited one.
     */
    private static int ADD_WORKINFO = 10;
    private static int EDIT_WORKINFO = 11;
    /**
     * Set by a delete or by a child result reporting "update"; once true it is never set back to
     * false.
     */
    private boolean isChangeInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_work_history_list);
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but lack "worklist", the list starts empty. Both back paths cast it
            // to ArrayList, so it must be one.
            workList = (List<WorkList>) bundle.getSerializable("worklist");
            if (workList == null) {
                workList = new ArrayList<>();
            }
        }
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("worklist", (ArrayList<WorkList>) workList);
                bundle.putBoolean("update", isChangeInfo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("工作经历");
        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mJoblistview);
        mListView = mPullListView.getRefreshableView();
        mPullListView.setPullLoadEnabled(false);//不能上拉加载更多
        mPullListView.setScrollLoadEnabled(false);//不能滑动加载
        mPullListView.setPullRefreshEnabled(false);//不能下拉刷新


        View footerview = LayoutInflater.from(this).inflate(R.layout.n_addwork_layout, null);
        // Passing false makes the footer non-selectable, so only its add button reacts to taps.
        mListView.addFooterView(footerview, null, false);
        mAdapter = new WorkHistoryAdapter(this, true);
        mListView.setAdapter(mAdapter);

        mAdapter.updata(workList);

        //实现左滑删除
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                switch (menu.getViewType()) {
                    // Only rows of view type 0 get the delete item; rows of any other type get an
                    // empty swipe menu.
                    case 0:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                getApplicationContext());
                        deleteItem.setBackground(R.color.main_background_gray);
                        // set a icon
                        deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));
                        // set item width
                        deleteItem.setWidth(getResources().getDimensionPixelSize(
                                R.dimen.widget_size_50));
                        // add to menu
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The swipe position is used directly as an index into workList, so the
                        // adapter's rows must stay in the same order as the list.
                        workList.remove(position);
                        mAdapter.updata(workList);
                        isChangeInfo = true;
                    }
                });
            }
        });
        footerview.findViewById(R.id.addmoreBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkHistoryListActivity.this, EditWorkHistoryActivity.class);
                // Action 0 asks the edit screen for a new item; its result comes back under
                // ADD_WORKINFO.
                intent.putExtra("action", 0);
                startActivityForResult(intent, ADD_WORKINFO);
            }
        });
        mAdapter.setEditListener(new WorkHistoryAdapter.editListener() {
            @Override
            public void editWork(int position) {
                Intent intent = new Intent(WorkHistoryListActivity.this, EditWorkHistoryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("action", 1);
                // The position goes out with the item so that the result can find the entry to
                // update.
                bundle.putInt("position", position);
                bundle.putSerializable("item", (Serializable) workList.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_WORKINFO);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Handles the back key the same way as the back button, then returns true so the default
        // finish is not run a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("worklist", (ArrayList<WorkList>) workList);
            bundle.putBoolean("update", isChangeInfo);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (requestCode == ADD_WORKINFO) {
                    WorkList workList_ = (WorkList) bundle.getSerializable("workitem");
                    // Only read while no change has been recorded yet, so a child reporting false
                    // cannot clear an earlier delete or edit.
                    if (!this.isChangeInfo) {
                        this.isChangeInfo = bundle.getBoolean("update");
                    }
                    if (workList_ != null && this.workList != null) {
                        // The item is put at the front and then the whole list is sorted with
                        // WorkTimeComparator, so its final place comes from the comparator and not
                        // from the insertion.
                        workList.add(0, workList_);
                        Collections.sort(workList, new EditResumeActivity.WorkTimeComparator());
                        mAdapter.updata(workList);
                    }

                } else if (requestCode == EDIT_WORKINFO) {
                    // The default of -1 makes a result without "position" skip the update.
                    int position = bundle.getInt("position", -1);
                    WorkList workList_ = (WorkList) bundle.getSerializable("workitem");
                    if (!this.isChangeInfo) {
                        this.isChangeInfo = bundle.getBoolean("update");
                    }
                    if (position >= 0 && workList_ != null) {
                        // Fields are copied into the existing object instead of swapping in the
                        // returned one, so the list keeps the same reference; fields not copied
                        // here keep their old values.
                        WorkList work = workList.get(position);
                        work.setWorktime(workList_.getWorktime());
                        work.setWorkinfo(workList_.getWorkinfo());
                        work.setJobcontent(workList_.getJobcontent());
                        work.setType(workList_.getType());
                        work.setDepartment(workList_.getDepartment());
                        work.setCompanyname(workList_.getCompanyname());
                        work.setCompanyscale(workList_.getCompanyscale());
                        mAdapter.updata(workList);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
