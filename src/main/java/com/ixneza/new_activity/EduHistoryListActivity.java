/*
 * Shows an editable list of education entries passed in under "edulist" and hands the possibly
 * changed list back to the caller. Entries are deleted by a left swipe plus a confirm dialog. They
 * are edited or added through EditEducationHistoryActivity, whose results come back in
 * onActivityResult and are merged into educationList before the adapter is refreshed.
 * educationList and the isChangeInfo flag are shared by all these paths. Both the back button and
 * the hardware back key return them with RESULT_OK, so the caller can tell whether anything
 * changed.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.newadapter.EducationHistoryAdapter;
import com.ixneza.classes.EducationList;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EduHistoryListActivity extends BaseActivity {

    private LoadingView loadingView;
    private PullToRefreshSwipListView mPullListView;
    private SwipeMenuListView mListView;
    private EducationHistoryAdapter mAdapter;
    private Button addmoreBtn;
    /**
     * Starts empty so the screen works when no extras arrive; initData may replace it with the
     * caller's list, and every later change mutates this same object.
     */
    private List<EducationList> educationList = new ArrayList<>();
    private TextView textView;
    /**
     * Request codes for the editor, used in onActivityResult to tell an add result (10) from an
     * edit result (11).
     */
    private static int ADD_EDUCATION = 10;
    private static int EDIT_EDUCATION = 11;
    /**
     * Becomes true when the user deletes an entry or the editor reports an update; it is returned
     * as "update" so the caller knows whether anything changed.
     */
    private boolean isChangeInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_work_history_list);

        // initData must run before initView because initView hands educationList to the adapter.
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // The default list is replaced only when the intent carries extras at all.
        if (bundle != null) {
            educationList = (List<EducationList>) bundle.getSerializable("edulist");

        }
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The same list object and flag are returned here and in onKeyDown, so both exits
                // report identical results.
                bundle.putSerializable("edulist", (ArrayList<EducationList>) educationList);
                bundle.putBoolean("update", isChangeInfo);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("教育经历");
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        textView = (TextView) findViewById(R.id.tiptext);
        textView.setText("左滑可删除教育经历");
        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.mJoblistview);
        mListView = mPullListView.getRefreshableView();
        // Pull-to-load, scroll-to-load and pull-to-refresh are all turned off; the wrapper is used
        // only for the swipe list it holds.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(false);
        mPullListView.setPullRefreshEnabled(false);
        View footerview = LayoutInflater.from(this).inflate(R.layout.n_addwork_layout, null);
        addmoreBtn = (Button) footerview.findViewById(R.id.addmoreBtn);
        addmoreBtn.setText("添加更多教育经历");
        // The footer holds the add button; passing false keeps it from being selectable as a list
        // item.
        mListView.addFooterView(footerview, null, false);
        mAdapter = new EducationHistoryAdapter(this, true);
        mListView.setAdapter(mAdapter);
        // Loads the initial entries; every change below calls updata again with the same list.
        mAdapter.updata(educationList);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get a delete item; any other type gets an empty menu
                // and so offers nothing to delete.
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(EduHistoryListActivity.this.getApplicationContext());
                        deleteItem.setIcon(EduHistoryListActivity.this.getResources().getDrawable(R.drawable.ic_swipe_delete));
                        deleteItem.setBackground(R.color.main_background_gray);
                        deleteItem.setWidth(EduHistoryListActivity.this.getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        menu.addMenuItem(deleteItem);
                        break;

                    default:
                        break;
                }
            }
        };
        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {

                // Removal happens only after the user confirms; position is final so the inner
                // listener can read it.
                showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes by the swiped row index, e.g. swiping the third row removes
                        // educationList index 2, then refreshes the adapter and flags the change.
                        educationList.remove(position);
                        mAdapter.updata(educationList);
                        isChangeInfo = true;

                    }
                });
            }
        });
        mAdapter.setEditListener(new EducationHistoryAdapter.editListener() {
            @Override
            public void editEducation(int position) {
                EducationList item = educationList.get(position);
                Intent intent = new Intent(EduHistoryListActivity.this, EditEducationHistoryActivity.class);
                Bundle bundle = new Bundle();
                // Action 1 marks an edit for the editor; onActivityResult reads "position" back
                // from the result to find which entry to update.
                bundle.putInt("action", 1);
                bundle.putInt("position", position);
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_EDUCATION);
            }
        });
        addmoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EduHistoryListActivity.this, EditEducationHistoryActivity.class);
                // Action 0 asks the editor for a new entry, with no item or position attached.
                intent.putExtra("action", 0);
                startActivityForResult(intent, ADD_EDUCATION);
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("edulist", (ArrayList<EducationList>) educationList);
            bundle.putBoolean("update", isChangeInfo);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, leaving the list as it was.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (requestCode == ADD_EDUCATION) {
                    EducationList item = (EducationList) bundle.getSerializable("item");
                    // The flag is sticky: once true it stays true, even if a later result reports
                    // update as false.
                    if (!isChangeInfo) {
                        isChangeInfo = bundle.getBoolean("update");
                    }
                    if (item != null && educationList != null) {
                        // The new entry goes in at the front, then the list is re-sorted with
                        // EditResumeActivity.EducationTimeComparator, so its final place depends
                        // on that ordering rather than on the insert index.
                        educationList.add(0, item);
                        Collections.sort(educationList, new EditResumeActivity.EducationTimeComparator());
                        mAdapter.updata(educationList);
                    }
                } else if (requestCode == EDIT_EDUCATION) {
                    // -1 is the fallback when position is absent, and it makes the check below
                    // skip the update.
                    int index = bundle.getInt("position",-1);
                    EducationList item = (EducationList) bundle.getSerializable("item");
                    if (!isChangeInfo) {
                        isChangeInfo = bundle.getBoolean("update");
                    }
                    if (index >= 0 && item != null) {
                        // Copies the five edited fields into the existing object instead of
                        // replacing it, so the entry keeps any other fields it holds.
                        EducationList edu = educationList.get(index);
                        edu.setSchool(item.getSchool());
                        edu.setProfession(item.getProfession());
                        edu.setEducationtype(item.getEducationtype());
                        edu.setEducationtime(item.getEducationtime());
                        edu.setProfessioninfo(item.getProfessioninfo());
                        mAdapter.updata(educationList);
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
