package com.hyphenate.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.hyphenate.util.EasyUtils;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.GetInterviewRecordDetailResponse;
import com.ixneza.network.protocol.response.InterviewEndResponse;
import com.ixneza.network.protocol.response.InterviewRefuseResponse;
import com.ixneza.network.protocol.response.InterviewStartResponse;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.ui.interviewer.EditInterviewReportActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;

/**
 * 
 * 聊天页面
 * 
 */
public class InterviewChatActivity extends com.ixneza.ui.base.BaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy, so this is null whenever no chat screen is alive.
	 */
	public static InterviewChatActivity activityInstance;
	private 	 InterviewBaseChatFragment chatFragment;
	
	String toChatUsername;

	private static final String TAG = "InterviewChatActivity";


	private boolean isInterviewer; //是否是面试官
	private String recordid;
	private boolean isSendInvite; //第一次进入，提示消息
	private GetInterviewRecordDetailResponse userInfo; //用户信息，当前显示在HeaderInfo
	private int interviewStatus;

	/**
	 * Request code for the recommendation editor; onActivityResult reacts only to this code.
	 */
	private static int EDIT_INTERVIE_RECOMMEND = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_chat);
		// initData runs before chatFragment exists. Events are handled on the main thread, so the
		// detail response cannot arrive until onCreate has returned and chatFragment is assigned.
		activityInstance = this;

		//加载初始化数据
		initData();

		// 聊天人或群id
		toChatUsername = getIntent().getExtras().getString("userId");
		chatFragment = new InterviewChatFragment();
		//传递数据
		chatFragment.setArguments(getIntent().getExtras());

		//设置面试事件请求（点击事件）
		chatFragment.setRequestListener(requestListener);

		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}

	/**
	 * 加载初始化数据
	 */
	private void initData() {

		int identityInt = XtManager.getInstance().getLoginIdentity(this);
		// Only identity 2 counts as interviewer; every other value is treated as applicant.
		isInterviewer = (identityInt==2)?true:false;

		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			recordid = mBundle.getString("recordid");//面试记录ID
			isSendInvite = mBundle.getBoolean("sendinvite",false); //如果没有值，默认false ,第一次进入时为true，提示消息
		}

		// With no recordid no detail is requested, so userInfo stays null and interviewStatus
		// stays 0.
		if (!TextUtils.isEmpty(recordid)) {
			//获取该id的的面试记录详情
			HttpImpl.getInstance(this).getInterviewRecordDetail(recordid, isInterviewer?2:1, true);
		}	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		String username = intent.getStringExtra("userId");
		// Same user: keep this screen. Another user: finish and restart with the new intent so the
		// fragment is rebuilt for that conversation.
		if (toChatUsername.equals(username))
		super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);

		// Every event hides the progress dialog, including events unrelated to this screen.
		hideProgressDialog();

		if (event instanceof GetInterviewRecordDetailResponse) {

			GetInterviewRecordDetailResponse response = (GetInterviewRecordDetailResponse)event;
			if(response.getCode() == 0)
			{
				//得到用户信息，更新到headerInfo
				userInfo = response;

				interviewStatus = response.getStatus();

				chatFragment.setInterviewStatus(interviewStatus, isInterviewer);

				chatFragment.initUserInfo(response.getPhoto(), response.getName(), response.getJob(), CommonUtil.spliteBaseInfo(response.getWe(), response.getEdu(), response.getIndustry()),response.getArea_txt());

				//第一次进入，显示提示信息
				if (isSendInvite) {
					chatFragment.sendSystemMessage(1, 0);
					// Cleared so a later detail response does not send the invite message again.
					isSendInvite = false;
				}
			}
			else if(response.getCode() == -2) {
				T.showShort("该面试记录不存在");
			} else {
				T.showShort("请求失败");
			}
		}

		if (event instanceof InterviewStartResponse) {
			InterviewStartResponse response = (InterviewStartResponse)event;
			if (response.getCode() == 0) {
				interviewStatus = response.getStatus();
				chatFragment.setInterviewStatus(interviewStatus,isInterviewer);
				chatFragment.sendSystemMessage(interviewStatus,0);
			} else {
				T.showShort("请求失败");
			}
		}

		if (event instanceof InterviewRefuseResponse) {
			InterviewRefuseResponse response = (InterviewRefuseResponse)event;
			if (response.getCode() == 0) {
				interviewStatus = response.getStatus();
				chatFragment.setInterviewStatus(interviewStatus,isInterviewer);
				chatFragment.sendSystemMessage(interviewStatus,0);
			} else {
				T.showShort("请求失败");
			}
		}

		if (event instanceof InterviewEndResponse) {
			InterviewEndResponse response = (InterviewEndResponse)event;
			if (response.getCode() == 0) {
				interviewStatus = response.getStatus();
				chatFragment.setInterviewStatus(interviewStatus,isInterviewer);
				chatFragment.sendSystemMessage(interviewStatus,0);
			} else {
				T.showShort("请求失败");
			}
		}

		// Any failed request shows the same message, whatever its type.
		if (event instanceof FailedEvent) {
			FailedEvent rep = (FailedEvent)event;
			rep.getType();
			T.showShort("请求失败");
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == EDIT_INTERVIE_RECOMMEND) { //撰写推荐书
				boolean isUpdate = data.getBooleanExtra("isUpdate",false);
				L.i(TAG,"onActivityResult isUpdate ="+isUpdate );

				if (isUpdate) {
					// The local status moves one step after the report is saved, e.g. 4 becomes 5.
					interviewStatus++;
					chatFragment.setInterviewStatus(interviewStatus,isInterviewer);
				}
			}
		}
	}

	private RequestDataListener requestListener = new RequestDataListener() {

		@Override
		public void requestData() {

			//面试邀请/面试中 发送通知
			if (isInterviewer) { //面试官
				L.i(TAG,"interviewStatus = "+interviewStatus);
				// The fragment's status replaces the local copy before choosing an action, so the
				// interviewer acts on what the chat shows.
				int chatStatus = chatFragment.getInterviewStatus(); //易聊的status
				L.i(TAG,"777777777 chatStatus = "+chatStatus);
				interviewStatus = chatStatus;
				switch (interviewStatus) {
				// Ending needs confirmation; the request is sent only from OK.
				case 3: //"结束面试";
					{
						final QuitDialog dialog = new QuitDialog();
						dialog.show(InterviewChatActivity.this, "确认结束面试？",new QuitDialog.ResultLIstener() {
							@Override
							public void OK() {
								//结束面试
								createDialog();
								HttpImpl.getInstance(InterviewChatActivity.this).interviewEnd(recordid,true);
							}
							@Override
							public void Cancel() {
								dialog.dismiss();
							}
						});
					}
					break;
				case 4: //  //"待推荐"  撰写推荐书
					Intent intent=new Intent(InterviewChatActivity.this, EditInterviewReportActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("recordid", recordid);
					// Needs userInfo from a successful detail response; it is null before one
					// arrives.
					bundle.putString("applicantName", userInfo.getName());
					bundle.putString("jobName", userInfo.getJob());
					bundle.putString("imgurl",userInfo.getPhoto());
					intent.putExtras(bundle);
					startActivityForResult(intent, EDIT_INTERVIE_RECOMMEND);
					break;
				default:
					break;
				}
			} else { //应聘者
				//开始面试，刷新状态
				switch (interviewStatus) {
				case 1: //"开始面试"
					createDialog();
					HttpImpl.getInstance(InterviewChatActivity.this).interviewStart(recordid,true);
					break;
				default:
					break;
				}

			}

		}

		@Override
		public void interivewRefuse() {
			createDialog();
			HttpImpl.getInstance(InterviewChatActivity.this).interviewRefuse(recordid,true);
		}
	};
	
	public String getToChatUsername(){
	    return toChatUsername;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and handed to the fragment, so the default back handling never
		// runs from this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			chatFragment.onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		chatFragment.onBackPressed();
		// If this is the only activity in the task, open the main screen so the user is not left
		// with nothing.
		if (EasyUtils.isSingleActivity(this)) {
			Intent intent = new Intent(this, NewMainActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 面试操作请求回调
	 */
	public interface RequestDataListener {
		public void requestData() ;
		public void interivewRefuse() ;
	}
}
