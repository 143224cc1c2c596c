/*
 * Lists a circle's members with pull-down refresh and scroll-to-load paging of ten members at a
 * time. Each response's marktime is the cursor sent for the next page, and isLoadMore decides
 * whether that response replaces or extends the list. hasMoreData compares the number loaded with
 * the server's total. The invite button stays visible only when the current user is first in the
 * sorted list, and an OK result from the invite screen reloads from the start.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.adpter_new.GroupMemberAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.CirclepeopleItem;
import com.ixneza.classes.SortComparator;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.CirclepeopleResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GroupmemberListActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView refreshlist;
	private Button addButton;
	private GroupMemberAdapter mAdapter;
	private ListView mListView;
	private ArrayList<CirclepeopleItem> mList = new ArrayList<CirclepeopleItem>();
	private String userid, id, marktime;
	/**
	 * Page size sent with every member request.
	 */
	private int REQUEST_NUM = 10;
	/**
	 * isLoadMore is set before each request and read when its response arrives; hasMoreData tells
	 * the list whether scrolling may load another page.
	 */
	private boolean isLoadMore = false, hasMoreData = true;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_group_memberlist);
		getData();
		initView();
	}

	private void getData() {
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getString("id");
			createDialog();
			// An empty marktime asks for the first page.
			HttpImpl.getInstance(GroupmemberListActivity.this).getCirclepeople(userid, id, REQUEST_NUM, "", false);
		}
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("圈子成员");
		addButton = (Button) findViewById(R.id.download_manage);
		addButton.setVisibility(View.VISIBLE);
		addButton.setBackgroundResource(R.drawable.icon_join_top);
		addButton.setOnClickListener(this);
		refreshlist = (PullToRefreshListView) findViewById(R.id.memberList);
		refreshlist.setPullLoadEnabled(false);
		refreshlist.setScrollLoadEnabled(true);
		refreshlist.setPullRefreshEnabled(true);
		mAdapter = new GroupMemberAdapter(this, mList);
		mListView = refreshlist.getRefreshableView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes mList directly, which is the same list instance the
				// adapter was built with.
				CirclepeopleItem item = mList.get(position);
				Intent intent = new Intent(GroupmemberListActivity.this.getApplicationContext(), ApplicantDetailsActivity.class);
				intent.putExtra("aid", item.getUserid());
				intent.putExtra("aname", item.getName());
				// Opening the current user's own entry adds mode 47 to the intent.
				if (userid.equals(item.getUserid())) {
					intent.putExtra("mode", 47);
				}
				startActivity(intent);
			}
		});
		refreshlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				HttpImpl.getInstance(GroupmemberListActivity.this.getApplicationContext()).getCirclepeople(userid, id, REQUEST_NUM, "", true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				// Sends the cursor from the last successful response; before any success it is
				// still null.
				HttpImpl.getInstance(GroupmemberListActivity.this.getApplicationContext()).getCirclepeople(userid, id, REQUEST_NUM, marktime, true);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object message) {
		super.onEventMainThread(message);
		// The progress dialog is hidden for every event, whatever its type.
		hideProgressDialog();
		if (message instanceof CirclepeopleResponse) {
			CirclepeopleResponse rep = (CirclepeopleResponse) message;
			if (rep.getCode() == 0) {
				marktime = rep.getMarktime();
				// A refresh replaces the list, while a load-more response is appended to it.
				if (!isLoadMore) {
					mList.clear();
				}
				ArrayList<CirclepeopleItem> resultlist = rep.getList();
				if (resultlist != null) {
					for (int i = 0; i < resultlist.size(); i++) {
						mList.add(resultlist.get(i));
					}
				}
				// Example: with a total of 25, pages of 10 give 10, 20, then 25 loaded; only at 25
				// does the count reach the total and set hasMoreData to false.
				if (mList.size() >= rep.getNum()) {
					hasMoreData = false;
				} else {
					hasMoreData = true;
				}
				// Sorting runs after appending, so a new page is mixed into the existing rows by
				// the comparator's order, not kept at the end.
				Comparator comp = new SortComparator();
				Collections.sort(mList, comp);
				mAdapter.updateList(mList);
			} else {
				T.showShort("获取成员列表失败！");
			}
			// Both completions are called because either gesture may have started the request.
			refreshlist.onPullDownRefreshComplete();
			refreshlist.onPullUpRefreshComplete();
			refreshlist.setHasMoreData(hasMoreData);
			// An empty list leaves the invite button as it was.
			if (mList.size() > 0) {
				CirclepeopleItem item = mList.get(0);
				String creater = item.getUserid();
				if (userid.equals(creater)) {
					addButton.setVisibility(View.VISIBLE);
				} else {
					addButton.setVisibility(View.INVISIBLE);
				}
			}
		}

		if (message instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent) message;
			int type = rep.getType();
			switch (type) {
			case 77:
				// Failure type 77 is handled only when getArg0() returns 0; other failures change
				// nothing beyond hiding the dialog.
				if (rep.getArg0() == 0) {
					hideProgressDialog();
					T.showShort("获取成员列表异常！");
					refreshlist.onPullDownRefreshComplete();
					refreshlist.onPullUpRefreshComplete();
					refreshlist.setHasMoreData(hasMoreData);
				}
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 101 is the request code used for the invite screen; returning OK reloads the first
			// page.
			case 101:
				isLoadMore = false;
				HttpImpl.getInstance(getApplicationContext()).getCirclepeople(userid, id, REQUEST_NUM, "", true);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_manage:
			Intent intent = new Intent(GroupmemberListActivity.this, InviteFriendActivity.class);
			intent.putExtra("groupid", id);
			startActivityForResult(intent, 101);
			break;
		}
	}

}
