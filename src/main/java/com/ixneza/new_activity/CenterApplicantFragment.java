/*
 * Personal-centre screen for the job-seeker side. onCreateView inflates the layout, sets the icons
 * and labels of the four shortcut tiles, and routes every clickable area to onClick. Profile data
 * comes from the XtManager singleton through refreshView and setUserInfo, which nothing in this
 * class calls itself. Resume, resume-refresh and interview-code actions only open when
 * XtManager.isCompleteUser is true. A resume refresh takes two steps: onClick opens a dialog and
 * sends the request, and onEventMainThread closes the dialog and shows the outcome when a
 * RefreshresumeResponse event arrives.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.ixneza.ui.collect.CollectionJobfairActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.fragmet.MessageFragment;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.network.protocol.response.RefreshresumeResponse;
import com.ixneza.network.protocol.response.ShowResumeResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

/**
 * @category 个人端个人中心
 * */
public class CenterApplicantFragment extends BaseFragment implements
		View.OnClickListener {
	private View mMainView;
	private ImageView centerAvatarImage;
	private TextView centerNameTxt, centerPositionTxt;
	private ImageView centerMsgIconImage;
	/**
	 * Current user id, read from XtManager in onActivityCreated; it is null before then and is
	 * sent with the resume-refresh request.
	 */
	private String userid;
	/**
	 * Refresh label; its text switches to the refreshed state after a success or after a
	 * once-a-day rejection.
	 */
	private TextView centerResumeRefresh;

	/**
	 * Request code for the resume folder screen. That screen is started from the fragment itself,
	 * so its result comes back to this fragment.
	 */
	private static final int GOTO_MYRESUME = 1002;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mMainView = inflater.inflate(R.layout.fragment_center_applicant, null);
		ViewGroup parent = (ViewGroup) mMainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		centerAvatarImage = (ImageView) mMainView
				.findViewById(R.id.centerApplicantAvatarImage);
		centerNameTxt = (TextView) mMainView
				.findViewById(R.id.centerApplicantNameTxt);
		centerPositionTxt = (TextView) mMainView
				.findViewById(R.id.centerApplicantPositionTxt);
		centerMsgIconImage = (ImageView) mMainView
				.findViewById(R.id.centerMsgIconImage);

		mMainView.findViewById(R.id.centerApplicantSettingImage)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerApplicantInfoEditImage)
				.setOnClickListener(this);
		// Tiles 1 to 4 get their icons and labels below, and onClick maps them to favourite jobs,
		// followed job fairs, chat history and delivery records.
		mMainView.findViewById(R.id.centerCommonLayout1)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout2)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout3)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerCommonLayout4)
				.setOnClickListener(this);
		((ImageView) mMainView.findViewById(R.id.centerCommonImage1))
				.setImageResource(R.drawable.ic_center_collectionposition);
		((TextView) mMainView.findViewById(R.id.centerCommonTxt1)).setText("收藏职位");

		((ImageView) mMainView.findViewById(R.id.centerCommonImage2))
				.setImageResource(R.drawable.ic_center_jobfair);
		((TextView) mMainView.findViewById(R.id.centerCommonTxt2))
				.setText("关注招聘会");

		((ImageView) mMainView.findViewById(R.id.centerCommonImage3))
				.setImageResource(R.drawable.ic_center_talkabout);
		((TextView) mMainView.findViewById(R.id.centerCommonTxt3))
				.setText("和谁聊过");

		((ImageView) mMainView.findViewById(R.id.centerCommonImage4))
				.setImageResource(R.drawable.ic_center_sendrecord);
		((TextView) mMainView.findViewById(R.id.centerCommonTxt4))
				.setText("投递记录");

		mMainView.findViewById(R.id.centerResumeLayout)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerInterviewcodeLayout)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerLogincodewebLayout)
				.setOnClickListener(this);
		mMainView.findViewById(R.id.centerApplicantHelpLayout)
				.setOnClickListener(this);
		centerResumeRefresh = (TextView) mMainView
				.findViewById(R.id.centerResumeRefresh);
		centerResumeRefresh.setOnClickListener(this);
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The id is captured once here, so a later change of user in XtManager is not seen until
		// the host activity is created again.
		userid = XtManager.getInstance().getUserid();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Uses the profile cached in XtManager, not a network call, so it shows whatever the singleton
	 * holds at call time.
	 */
	public void refreshView() {
		setMsgPoint();
		GetUserInfoResponse userInfo = XtManager.getInstance().getUserInfo();
		setUserInfo(userInfo);
	}

	public void setUserInfo(GetUserInfoResponse userInfo) {
		// The isAdded check keeps Glide and the views from being used while the fragment is
		// detached. A null profile leaves the previous name, position and avatar on screen.
		if (isAdded() && userInfo != null) {
			// Loads the avatar as a rounded image, with ic_header as the placeholder.
			GlideUtils.setGlideRoundImage(this, userInfo.getImgurl(),
					R.drawable.ic_header, centerAvatarImage);
			centerNameTxt.setText(userInfo.getName());
			centerPositionTxt.setText(userInfo.getExpectposition());
		}
	}

	/**
	 * Sums the unread counts of all chat conversations except group chats and chat rooms. For
	 * example, two one-to-one chats with 3 and 2 unread plus a group with 5 unread gives 5.
	 */
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		for (EMConversation conversation : EMChatManager.getInstance()
				.getAllConversations().values()) {
			if (conversation.getType() != EMConversation.EMConversationType.GroupChat
					&& conversation.getType() != EMConversation.EMConversationType.ChatRoom) { // 群消息不参加未读统计
				unreadMsgCountTotal += conversation.getUnreadMsgCount();
			}
		}
		return unreadMsgCountTotal;
	}

	public void setMsgPoint() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.centerApplicantSettingImage:// 设置
			this.doStartActivity(NewSettingActivity.class);
			break;
		case R.id.centerApplicantInfoEditImage:// 基本信息
			Intent intent = new Intent().setClass(getActivity(),
					BasicInfoActivity.class);
			intent.putExtra("type", 12);
			// Launched through the host activity, so the result for request code 1 goes to the
			// activity's onActivityResult, not to this fragment.
			getActivity().startActivityForResult(intent, 1);
			break;
		case R.id.centerResumeLayout:// 我的简历、分享简历
			// Resume, refresh and interview-code entries all need complete basic info; without it
			// only a toast is shown.
			if (XtManager.getInstance().isCompleteUser()) {
				Intent intentjob = new Intent(getActivity(),
						ResumeFolderActivity.class);
				startActivityForResult(intentjob, GOTO_MYRESUME);
			} else {
				T.showShort( "请先完善基本信息！");
			}
			break;
		case R.id.centerResumeRefresh:// 刷新简历
			if (XtManager.getInstance().isCompleteUser()) {
				// The dialog stays up until onEventMainThread receives the RefreshresumeResponse
				// and calls hideProgressDialog.
				createDialog();
				HttpImpl.getInstance(getActivity()).refreshResume(
						userid,true);
			} else {
				T.showShort( "请先完善您的基本信息！");
			}
			break;
		case R.id.centerInterviewcodeLayout:// 面试口令
			if (XtManager.getInstance().isCompleteUser()) {
				this.doStartActivity(InterviewCodeApplicantActivity.class);
			} else {
				T.showShort( "请先完善基本信息！");
			}
			break;
		case R.id.centerLogincodewebLayout:// 扫一扫
			// Only the main activity provides scanning; under any other host this click does
			// nothing.
			if(getActivity() instanceof NewMainActivity){
				((NewMainActivity)getActivity()).scanLogin();
			}
			break;
		case R.id.centerApplicantHelpLayout:
			this.doStartActivity(HelpActivity.class);
			break;
		case R.id.centerCommonLayout1:// 收藏的职位
			this.doStartActivity(CollectPositionActivity.class);
			break;
		case R.id.centerCommonLayout2:// 关注的招聘会
			this.doStartActivity(CollectionJobfairActivity.class);
			break;
		case R.id.centerCommonLayout3:// 和谁聊过
			// Switches the main screen to the message tab. It highlights tab 5, creates the
			// MessageFragment on first use, hands it the activity's service and shows it in place
			// of the current content. Any exception is printed and swallowed, and the current
			// screen stays.
			try{
				if (getActivity() instanceof NewMainActivity) {
					NewMainActivity mainActivity = ((NewMainActivity) getActivity());
					mainActivity.changeButtonDrawable(5);
					if (mainActivity.messageFragment == null) {
						mainActivity.messageFragment = new MessageFragment();
						mainActivity.messageFragment
								.setService(mainActivity.mAppService);
					}
					mainActivity.switchContent(mainActivity.mCurrent,
							mainActivity.messageFragment);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.centerCommonLayout4:// 投递记录
			this.doStartActivity(DeliveryRecordActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Events of other types get only the base class handling.
		if (event instanceof RefreshresumeResponse) {
			hideProgressDialog();
			RefreshresumeResponse response = (RefreshresumeResponse) event;
			// Codes are 0 refreshed, -1 failed and -2 already refreshed today; any other code just
			// closes the dialog.
			switch (response.getCode()) {
			case 0:// 成功
				T.showShort("刷新简历成功！");
				centerResumeRefresh.setText("已刷新");
				// On success the cached resume's time is set to now locally, so screens that read
				// it show the new refresh time without reloading.
				ShowResumeResponse resumeResponse = XtManager.getInstance().getResume();
				if (resumeResponse != null) {
					resumeResponse.setTime(CommonUtil.getCurrentDateTime());
				}
				break;
			case -1:// 失败
				T.showShort("刷新简历失败！");
				break;
			case -2:// 简历已刷新
				T.showShort("对不起，您一天只能刷新一次！");
				// A -2 reply also marks the label as refreshed, since today's refresh has already
				// been used.
				centerResumeRefresh.setText("已刷新");
				break;
			default:
				break;
			}
		}
	}
}
