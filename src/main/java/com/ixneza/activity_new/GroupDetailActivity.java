/*
 * Shows one circle's details and member grid, and lets the user join, leave, edit or open its
 * group chat. Reading the circle id opens a progress dialog and requests the circle info. A
 * successful CircleinfoResponse fills the views and requests the member list, whose response sorts
 * the members, marks the user as manager when they come first, and labels the two buttons. A join
 * or leave click starts the chat SDK group call on a background thread and sends the server
 * handleCircles request. The HandleCircleResponse flips isJoin, returns RESULT_OK with "handle"
 * set to true and finishes.
 */
package com.ixneza.activity_new;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.hx.im.ChatActivity;
import com.hx.im.GroupManager;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.adpter_new.GridGrouperAdater;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.CirclepeopleItem;
import com.ixneza.classes.SortComparator;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.CircleinfoResponse;
import com.ixneza.protocol.response.CirclepeopleResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.HandleCircleResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {
	/** UI **/

	private TextView gNameTxt, cityTxt, gContentTxt, createTimeTxt, numberTxt;
	private Button outBtn, joinBtn;
	private WAutoLabel tagLabel;
	private MyGridView mGridView;
	private GridGrouperAdater mAdapter;

	/** 数据 **/
	private String userid;
	private Intent intent = null;

	private ArrayList<CirclepeopleItem> mList = new ArrayList<CirclepeopleItem>();
	/**
	 * Copied from a successful CircleinfoResponse; the same values are handed to
	 * CreateGroupActivity when a manager edits the circle.
	 */
	private String id, vid, name, city, content, tags, videoUrl, videoimgUrl, createDate;
	/**
	 * Only ever set to true, when the current user is first in the sorted member list; nothing
	 * resets it to false.
	 */
	private boolean ismanager = false;
	/**
	 * Membership flag from the server; the button and join/leave logic only act on 0 (not joined)
	 * and 1 (joined), and it is flipped locally after a successful handle response.
	 */
	private int isJoin;
	private ImageView videoImg;

	private EMGroup group = null;

	/** 获取群组详情 **/
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_group_details);
		instance = this;
		getData();
		initView();
	}

	@SuppressLint("NewApi")
	private void getData() {
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Defaults to an empty string when the extra is missing, so later requests are still
			// sent with a non-null id.
			id = bundle.getString("id", "");
			isgroup = bundle.getBoolean("isgroup", false);
			// The dialog opened here stays up through the circle-info response and is hidden after
			// the member-list response or any failure.
			createDialog();
			HttpImpl.getInstance(GroupDetailActivity.this).getCircleinfo(userid, id, true);
			try {
				// A failure here is only logged and leaves group null.
				group = GroupManager.getGroupInfo(id);
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
		}
	}

	private void initView() {
		findViewById(R.id.backTxt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.grouperLayout).setOnClickListener(this);
		videoImg = (ImageView) findViewById(R.id.mainImageView);
		videoImg.setOnClickListener(this);
		gNameTxt = (TextView) findViewById(R.id.gNameTxt);
		cityTxt = (TextView) findViewById(R.id.gCityTxt);
		gContentTxt = (TextView) findViewById(R.id.gDetailsTxt);
		createTimeTxt = (TextView) findViewById(R.id.gCreatetimeTxt);
		numberTxt = (TextView) findViewById(R.id.memberNumTxt);
		outBtn = (Button) findViewById(R.id.outgroupBtn);
		joinBtn = (Button) findViewById(R.id.joingroupBtn);
		outBtn.setOnClickListener(this);
		joinBtn.setOnClickListener(this);
		tagLabel = (WAutoLabel) findViewById(R.id.tagAutolabels);
		mGridView = (MyGridView) findViewById(R.id.grouperGridV);
		// The adapter starts on the empty list; the member response later passes it a new list
		// through updateList, and mList is reassigned then.
		mAdapter = new GridGrouperAdater(GroupDetailActivity.this, mList);
		mGridView.setAdapter(mAdapter);

	}

	private void setData() {
		// The play thumbnail and colour filter are applied only when a video url exists; otherwise
		// the image view keeps its layout default.
		if (!TextUtils.isEmpty(videoUrl)) {
			videoImg.setColorFilter(getResources().getColor(R.color.filter_color));
			ImageUtil.setThumbnailView(videoimgUrl, videoImg, this, ImageUtil.callback2, false, R.drawable.pic2);
		}
		gNameTxt.setText(name);
		cityTxt.setText(city);
		gContentTxt.setText(content);
		createTimeTxt.setText(CommonUtil.formatSimpleDate(createDate));
		String[] labeltags = CommonUtil.getArray(tags);
		// Labels are set only when the tag string yields at least one entry, so an empty tag
		// string leaves the label view unchanged.
		if (labeltags.length > 0) {
			tagLabel.setLabelArray(labeltags);
		}
	}

	/** 退群 **/
	private void exitGroup() {
		// Runs on its own thread so the click returns at once; any SDK failure is only logged and
		// does not stop the server request sent beside it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GroupManager.exitFromGroup(id);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** 加群 **/
	private void joinGroup() {
		new Thread( new Runnable(){
			@Override
			public void run() {
				try {
					GroupManager.joinGroup(id);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Points to the live activity from onCreate until onDestroy clears it, so other classes can
	 * reach it while it exists.
	 */
	public static GroupDetailActivity instance;
	/**
	 * When true, the "enter" action just finishes this screen instead of opening ChatActivity.
	 */
	private boolean isgroup = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onEventMainThread(Object message) {
		super.onEventMainThread(message);
		if (message instanceof CircleinfoResponse) {
			CircleinfoResponse rep = (CircleinfoResponse) message;
			if (rep.getCode() == 0) {
				// The member list is requested only after the circle info succeeds, asking for 10
				// members with an empty marktime, i.e. from the start.
				HttpImpl.getInstance(this).getCirclepeople(userid, id, 10, "", true);
				vid = rep.getVid();
				name = rep.getTitle();
				content = rep.getCotent();
				tags = rep.getTag();
				videoUrl = rep.getVideourl();
				videoimgUrl = rep.getImgurl();
				isJoin = rep.getIsjoin();
				city = rep.getCity();
				createDate = CommonUtil.formatSimpleDate(rep.getTime());
				setData();
			} else {
				T.showShort("获取圈子详情失败！");
				hideProgressDialog();
			}
		}

		if (message instanceof HandleCircleResponse) {
			HandleCircleResponse rep = (HandleCircleResponse) message;
			if (rep.getCode() == 0) {
				String ss = "";
				// isJoin still holds the state from before the request, so 0 means a join just
				// succeeded: 0 becomes 1 with the joined message, and 1 becomes 0 with the left
				// message.
				if (isJoin == 0) {
					isJoin = 1;
					ss = "加入圈子成功！";
				} else {
					isJoin = 0;
					ss = "退出圈子！";
					// After leaving, any open chat screen is closed.
					if(ChatActivity.activityInstance != null){
						ChatActivity.activityInstance.finish();
					}
				}
				
				// Refreshes the group list from the server and reloads local groups on success;
				// errors are ignored and do not delay the result below.
				EMGroupManager.getInstance().asyncGetGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
					
					@Override
					public void onSuccess(List<EMGroup> value) {
						EMGroupManager.getInstance().loadAllGroups();
						
					}
					
					@Override
					public void onError(int code, String error) {
						
					}
				});
				
				T.showShort(ss);
				// The "handle" extra tells the calling screen that membership changed so it can
				// refresh.
				Intent mIntent = new Intent();
				mIntent.putExtra("handle", true);
				setResult(RESULT_OK, mIntent);
				finish();
			} else {
				String ss = "";
				// isJoin is unchanged on failure, so it still names the attempted action: 0 means
				// the join failed, 1 means leaving failed.
				if (isJoin == 0) {
					ss = "加入圈子失败！";
				} else {
					ss = "退出圈子失败！";
				}
				T.showShort(ss);
			}
			hideProgressDialog();

		}
		if (message instanceof CirclepeopleResponse) {
			CirclepeopleResponse rep = (CirclepeopleResponse) message;
			if (rep.getCode() == 0) {
				// The list is replaced by the response's list; if that is null, the count, sort
				// and adapter update are skipped but the buttons are still set.
				mList = rep.getList();
				if (mList != null) {
					numberTxt.setText("" + mList.size());
					Comparator comp = new SortComparator();
					Collections.sort(mList, comp);
					mAdapter.updateList(mList);
					// Example: with sorted members [A, B], the user is the manager only if A's
					// userid equals the current userid.
					if (mList.size() > 0) {
						CirclepeopleItem item = mList.get(0);
						String creater = item.getUserid();
						if (userid.equals(creater)) {
							ismanager = true;
						}
					}
				}
				
				// A manager gets "edit" on the out button and "enter" on the join button, whatever
				// isJoin says.
				if (ismanager) {
					outBtn.setText("编辑");
					outBtn.setVisibility(View.VISIBLE);
					joinBtn.setText("进入圈子");
				} else {
					// Any isJoin other than 0 or 1 leaves both buttons as they are.
					switch (isJoin) {

					case 0:
						outBtn.setVisibility(View.GONE);
						joinBtn.setText("加入圈子");
						break;
					case 1:
						outBtn.setVisibility(View.VISIBLE);
						outBtn.setText("退出圈子");
						joinBtn.setText("进入圈子");
						break;
					}
				}
			} else {
				T.showShort("获取成员列表失败！");
			}
			hideProgressDialog();
		}

		if (message instanceof FailedEvent) {
			hideProgressDialog();
			// Only types 93 and 96 show a message; any other failure type just hides the dialog.
			int type = ((FailedEvent) message).getType();
			switch (type) {
			case 93:
				T.showShort("获取成员列表异常！");
				break;
			case 96:
				String ss = "";
				// The message depends on the action being attempted: join when isJoin is 0, leave
				// otherwise.
				if (isJoin == 0) {
					ss = "加入圈子异常！";
				} else {
					ss = "退出圈子异常！";
				}
				T.showShort(ss);
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 110 is the request code used when opening the edit screen; reloading the circle info
			// also reloads the members through the response handler.
			case 110:
				HttpImpl.getInstance(this).getCircleinfo(userid, id, true);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mainImageView:
			intent = new Intent(GroupDetailActivity.this, VideoActivity.class);
			intent.putExtra("url", videoUrl);
			startActivity(intent);
			break;
		case R.id.grouperLayout:
			intent = new Intent(GroupDetailActivity.this, GroupmemberListActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.outgroupBtn:// 点此退群
			// Managers open the edit screen prefilled with the current fields; non-managers can
			// only leave, and only when isJoin is 1.
			if (ismanager) {
				intent = new Intent(GroupDetailActivity.this, CreateGroupActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("edit", true);
				bundle.putString("id", id);
				bundle.putString("vid", vid);
				bundle.putString("name", name);
				bundle.putString("city", city);
				bundle.putString("content", content);
				bundle.putString("tag", tags);
				bundle.putString("videourl", videoUrl);
				bundle.putString("imgurl", videoimgUrl);
				bundle.putString("time", createDate);
				intent.putExtras(bundle);
				startActivityForResult(intent, 110);
			} else {
				if(isJoin == 1){
					// The SDK exit and the server request start together; only the server response
					// updates isJoin and closes the screen.
					exitGroup();
					createDialog();
					HttpImpl.getInstance(this).handleCircles(userid, id, 1, true);
				}
			}
			break;
		case R.id.joingroupBtn:
			if (ismanager) {
				// When isgroup is true, finishing returns to the previous screen instead of
				// opening a new chat.
				if(isgroup){
					finish();
				}else{
					intent = new Intent(this, ChatActivity.class);
					intent.putExtra("chatType", 2);
					intent.putExtra("groupId", id);
					intent.putExtra("isgroupdetail", true);
					GetUserInfoResponse userinfo = XtApplication.getInstance().getUserInfo();
					// The sender info is a JSON object built by concatenation, with an empty
					// imgurl when it is blank and sex written unquoted as a number.
					intent.putExtra("frominfo",
							"{" + "\"name\":\"" + userinfo.getName() + "\",\"imgurl\":\"" + (TextUtils.isEmpty(userinfo.getImgurl()) ? "" : userinfo.getImgurl())
									+ "\",\"sex\":" + userinfo.getSex() + "}");
					startActivity(intent);
				}
			} else {
				switch (isJoin) {
				case 0:
					// The SDK join and the server join request run together; the
					// HandleCircleResponse then switches isJoin to 1.
					joinGroup();
					createDialog();
					HttpImpl.getInstance(this).handleCircles(userid, id, 0, true);
					break;
				case 1:
					if(isgroup){
						finish();
					}else{
						intent = new Intent(this, ChatActivity.class);
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", id);
						intent.putExtra("isgroupdetail", true);
						GetUserInfoResponse userinfo = XtApplication.getInstance().getUserInfo();
						intent.putExtra("frominfo",
								"{" + "\"name\":\"" + userinfo.getName() + "\",\"imgurl\":\"" + (TextUtils.isEmpty(userinfo.getImgurl()) ? "" : userinfo.getImgurl()) + "\",\"sex\":"
										+ userinfo.getSex() + "}");
						startActivity(intent);
					}
					break;
				}
			}
			break;
		}

	}

}
