/*
 * Lists the people the server returns for the device's phone numbers and a given group id, sorted
 * by the initial of their pinyin, and lets the user search them, chat with one, or invite the
 * selected ones to the group. initData reads the groupid, loads the group from GroupManager and
 * sends all local phone numbers to getNocirclespeople; filledData turns the GetPeopleListResponse
 * into SortModel rows. The confirm button adds the chosen ids to the chat group on a background
 * thread and sends inviteCircles; a successful InvitecircleResponse sets RESULT_OK and closes.
 * initData runs before initView, and the adapter is touched only when the response is handled.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.exceptions.EaseMobException;
import com.hx.im.ChatActivity;
import com.hx.im.GroupManager;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.PhoneContact;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetPeopleListResponse;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.protocol.response.InvitecircleResponse;
import com.ixneza.protocol.response.People;
import com.ixneza.util.L;
import com.ixneza.util.PhoneContactsUtil;
import com.ixneza.util.SearchUtils;
import com.ixneza.util.T;
import com.ixneza.widget.ClearEditText;
import com.ixneza.widget.sortlistview.CharacterParser;
import com.ixneza.widget.sortlistview.PinyinComparator;
import com.ixneza.widget.sortlistview.SideBar;
import com.ixneza.widget.sortlistview.SortAdapter;
import com.ixneza.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InviteFriendActivity extends BaseActivity implements
		View.OnClickListener {

	private ClearEditText searchEdit;// 搜索关键词
	private ListView sortListView;

	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	/**
	 * Each people response replaces this list instead of changing it; every search filters from
	 * it, and an empty query shows it again in full.
	 */
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();
	private List<SortModel> tmpList = new ArrayList<SortModel>();
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private ArrayList<PhoneContact> mPhones;

	private List<People> adaperData = null;

	/**
	 * Stays "" when the intent has no extras, and becomes null if the extras lack the key.
	 */
	private String groupid = "";
	private boolean isManager = false;
	/**
	 * Stays null when the lookup returns nothing or throws; confirm then skips the chat-group add
	 * but still sends the server invite.
	 */
	private EMGroup group = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_invite_friend);
		initData();
		initView();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			groupid = bundle.getString("groupid");
			
			try {
				group = GroupManager.getGroupInfo(groupid);
				if(group!=null){
					group.getOwner();
					group.getMembers();
				}
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
		}
		mPhones = PhoneContactsUtil.getPhoneContactsAndName(this);
		ArrayList<String> mOPhones = PhoneContactsUtil.getPhoneContacts(this);
		// Numbers are joined with commas, so [a, b, c] gives "a,b,c". If there are no contacts, no
		// request is sent and no dialog is shown.
		StringBuilder phonenum = new StringBuilder();
		if (null != mOPhones && mOPhones.size() > 0) {
			if (mOPhones.size() == 1) {	
				phonenum.append(mOPhones.get(0));
			} else {
				phonenum.append(mOPhones.get(0));
				for (int i = 1; i < mOPhones.size(); i++) {
					phonenum.append("," + mOPhones.get(i));
				}
			}

			createDialog("获取好友列表...");
			HttpImpl.getInstance(this).getNocirclespeople(phonenum.toString(),groupid,false);
		}
	}

	private void initView() {

		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("通讯录");

		Button okBtn = (Button) findViewById(R.id.rightBtn);
		okBtn.setVisibility(View.VISIBLE);
		okBtn.setText("确定");
		okBtn.setOnClickListener(this);

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Jumps to the first row whose section matches the touched letter; -1 means no
				// such row, and the list is left where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		adapter = new SortAdapter(this, SourceDateList, true);
		sortListView.setAdapter(adapter);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Chat is allowed only for a completed user profile.
				if (!XtManager.getInstance().isCompleteUser()) {
					T.showShort("请先完善基本信息！");
				} else {
					SortModel sortModel = (SortModel) adapter.getItem(position);
					GetUserInfoResponse userinfo = XtManager.getInstance()
							.getUserInfo();
					Intent intent = new Intent(getApplicationContext(),
							ChatActivity.class);
					intent.putExtra("userId", sortModel.getPid());

					if (userinfo != null) {
						// Both JSON extras are built by string concatenation and are left out when
						// getUserInfo returns null; the chat opens either way. In toinfo, sex is
						// always 1.
						intent.putExtra(
								"frominfo",
								"{\"name\":\""
										+ userinfo.getName()
										+ "\",\"imgurl\":\""
										+ (TextUtils.isEmpty(userinfo
												.getImgurl()) ? ""
												: userinfo.getImgurl())
										+ "\",\"sex\":" + userinfo.getSex()
										+ "}");

						intent.putExtra(
								"toinfo",
								"{\"name\":\""
										+ sortModel.getName()
										+ "\",\"imgurl\":\""
										+ (TextUtils.isEmpty(sortModel
												.getImgurl()) ? "" : sortModel
												.getImgurl()) + "\",\"sex\":"
										+ 1 + "}");
					}

					startActivity(intent);
				}
			}
		});

		findViewById(R.id.searchButton).setOnClickListener(this);
		searchEdit = (ClearEditText) this.findViewById(R.id.searchEdit);
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String key = s.toString();

				// Each keystroke searches the full SourceDateList, not the currently filtered
				// rows.
				if (!TextUtils.isEmpty(key)) {
					ArrayList<SortModel> list = SearchUtils.search(key, SourceDateList);
					adapter.updateListView(list);
				} else {
					adapter.updateListView(SourceDateList);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * For each person, the sort letter is the first pinyin letter in upper case if it is A–Z, and
	 * "#" otherwise. For example, pinyin "zhang" gives "Z", while empty pinyin or a leading digit
	 * gives "#". The rows are then ordered with PinyinComparator.
	 */
	private List<SortModel> filledData(List<People> peoples) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (People people : peoples) {
			SortModel sortModel = new SortModel();
			sortModel.setName(people.getName());
			sortModel.setPid(people.getId());
			sortModel.setPhone(people.getPhonenum());
			sortModel.setIsreport(0);
			sortModel.setImgurl(people.getImgurl());
			// 汉字转换成拼音
			String selling = characterParser.getSelling(people.getName());
			String sortString = TextUtils.isEmpty(selling) ? "#"
					: selling.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}

		Collections.sort(mSortList, pinyinComparator);
		return mSortList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// The dialog is hidden for every event, including ones this screen ignores.
		hideProgressDialog();

		if (event instanceof GetPeopleListResponse) {
			GetPeopleListResponse response = (GetPeopleListResponse) event;
			if (response.getCode() == 0) {
				adaperData = response.getList();

				if (null != adaperData) {
					SourceDateList = filledData(adaperData);
					tmpList = SourceDateList;
					adapter.updateListView(SourceDateList);
				}
			} else {
				T.showShort("获取名单失败！");
			}
		} else if (event instanceof InvitecircleResponse) {
			InvitecircleResponse response = (InvitecircleResponse) event;
			if (response.getCode() == 0) {
				T.showShort("邀请好友成功！");
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}else{
				T.showShort("邀请好友失败！");
			}
		}

		// Type 7 is reported as a contacts failure and type 99 as an invite failure; other types
		// are ignored.
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 7:
				hideProgressDialog();
				T.showShort("获取通讯录异常！");
				break;
			case 99:
				T.showShort("邀请好友异常！");
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * The SDK call runs on its own thread, and its failures are only printed; the server invite is
	 * sent without waiting for it.
	 */
	private void addUserToGroup(final String[] newmemberList){
		new Thread(new Runnable() {
			public void run() {
				try {
					GroupManager.addUsersToGroup(groupid, newmemberList);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightBtn:
			List<SortModel> mList = adapter.getSelecteds();
			if (mList.isEmpty()) {
				T.showShort("至少选择一个好友！");
			} else {
				// The ids are joined with ";" for the server, so [u1, u2] gives "u1;u2", and are
				// also copied into an array for the chat SDK.
				StringBuilder uidStr = new StringBuilder();
				if (mList.size() == 1) {
					uidStr.append(mList.get(0).getPid());
				} else {
					uidStr.append(mList.get(0).getPid());
					for (int i = 1; i < mList.size(); i++) {
						uidStr.append(";" + mList.get(i).getPid());
					}
				}
				String [] idListStr=new String[mList.size()];
				for(int i=0;i<mList.size();i++){
					idListStr[i]=mList.get(i).getPid();
				}
				if(group!=null){
					addUserToGroup(idListStr);
				}
				
				String uid=uidStr.toString();
				L.i("uidStr", "uidStr = "+uid);

				createDialog();
				HttpImpl.getInstance(this).inviteCircles(groupid, uidStr.toString(),true);
			}

			break;
		case R.id.searchButton:
			// This button only checks for an empty keyword; the filtering itself is done by the
			// text watcher as the user types.
			String keyword = searchEdit.getText().toString();
			if (TextUtils.isEmpty(keyword)) {
				T.showShort("关键字不能为空！");
			}
		}
	}
}
