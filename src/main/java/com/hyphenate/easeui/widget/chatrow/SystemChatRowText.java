/*
 * Chat row that shows an interview system notice in place of the message's own text. On setup it
 * reads the int attribute "status" from the message and picks a fixed notice by that status and by
 * whether the viewer is the interviewer, a flag fixed in the constructor. Delivery state changes
 * toggle the inherited progress bar and status icon, and on success the row shows the ding read
 * count and subscribes to later count changes. setInterviewNameAndJob has to be called before
 * onSetUpView for the name and job to appear in the invitation text.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.List;

public class SystemChatRowText extends EaseChatRow {

	private TextView contentText;

	private String interviewName;
	private String interviewJob;
	/**
	 * Fixed at construction; selects which of the two wordings each status uses.
	 */
	private boolean isinterviewer; //是否是面试官,

	public SystemChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter, boolean isinterviewer) {
		super(context, message, position, adapter);
		this.isinterviewer = isinterviewer;
	}

	public void setInterviewNameAndJob(String interviewName, String interviewJob) {
		this.interviewName = interviewName;
		this.interviewJob = interviewJob;
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(R.layout.system_row_message, this);
	}

	@Override
	protected void onFindViewById() {
		contentText = (TextView) findViewById(R.id.tv_chatcontent);
	}
	
	@Override
	public void onSetUpView() {
		// The body is cast to a text body, so a message with any other body type throws
		// ClassCastException here.
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

		EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
		// A message without the attribute yields -1, which falls to the default case and leaves
		// the row with empty text.
		int status = message.getIntAttribute("status", -1);
		String s = getSystemContent(status);
		contentText.setText(s, TextView.BufferType.SPANNABLE);
	}

	@Override
	protected void onViewUpdate(EMMessage msg) {
		switch (msg.status()) {
		case CREATE:
			onMessageCreate();
			break;
		case SUCCESS:
			onMessageSuccess();
			break;
		case FAIL:
			onMessageError();
			break;
		case INPROGRESS:
			onMessageInProgress();
			break;
		default:
			break;
		}
	}

	/**
	 * ack user list
	 * @param count
	 */
	public void onAckUserUpdate(final int count){
		// ackedView is inherited and may be missing from the layout; post queues the change on the
		// UI thread, so the listener can call this method from any thread.
		if(ackedView != null) {
			ackedView.post(new Runnable() {
				@Override
				public void run() {
					ackedView.setVisibility(VISIBLE);
					ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
				}
			});
		}
	}
	
	private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
		
		@Override
		public void onUpdate(List<String> newAckUsers) {
			onAckUserUpdate(newAckUsers.size());
		}
	};

	private void onMessageCreate() {
		progressBar.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.GONE);
	}

	private void onMessageSuccess() {
		progressBar.setVisibility(View.GONE);
		statusView.setVisibility(View.GONE);

		// show ack user list if it is a ding msg
		if (EaseDingMessageHelper.get().isDingMessage(message)) {
			if (ackedView != null) {
				ackedView.setVisibility(View.VISIBLE);
				List<String> userList = EaseDingMessageHelper.get().getAckUsers(message);
				// A null acknowledgement list is shown as zero readers.
				int count = userList == null ? 0 : userList.size();
				ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
			}
		}
		// The listener is registered for every successful message, not only ding messages, so
		// later acknowledgement changes reach onAckUserUpdate.
		EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
	}
	private void onMessageError() {
		progressBar.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
	}

	private void onMessageInProgress() {
		progressBar.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.GONE);
	}

	// 根据面试状态及身份返回系统提示文案
	private String getSystemContent(int interviewStatus) {
		String content = "";
		switch (interviewStatus) {
			case 1:
				if (isinterviewer) {
					content = "已向对方发送面试邀请，等待对方确认";
				} else {
					content = "        面试官" + (TextUtils.isEmpty(interviewName) ? "" : interviewName) + "邀请您面试"
							+ (TextUtils.isEmpty(interviewJob) ? "" : interviewJob)
							+"职位，点击上方【开始面试】按钮完成在线面试，获得优质人才专属职位推荐";
				}
				break;
			case 2:
				if (isinterviewer) {
					content = "        对方拒绝了本次面试邀请，去邀请其他人才参与面试吧";
				} else {
					content = "        您已拒绝本次面试，您的面试需求已回归等待队列，我们将回给您安排新的面试官";
				}
				break;
			case 3:
				// The two paragraphs are joined with a newline, and each starts with the same
				// leading spaces as the other notices.
				StringBuilder sb = new StringBuilder();
				if (isinterviewer) {
					sb.append("        亲爱的面试官，您的本次面试已开始，您可以自由与该求职者对话了，面试完成后请点击上方结束面试按钮结束本次面试，并从岗位匹配度、专业技能、工作经验、逻辑思维及表达沟通能力等方面打分评价。");
					sb.append("\n");
					sb.append("        请注意，您的面试聊天记录会作为用人单位挑选人才时的重要依据，请不要出现电话、微信、QQ等私人联系方式。");
				} else {
					sb.append("        您好，您的本次面试已开始，您可以自由与该面试官对话了，本次面试作为在线初试，我们的面试官将从多维度为您做出评价，面试结束后面试报告将会推送到您制定条件的企业。");
					sb.append("\n");
					sb.append("        请注意，您的面试聊天记录会作为用人单位挑选人才时的重要依据，请不要出现电话、微信、QQ等私人联系方式。");
				}
				content = sb.toString();
				break;
			case 4:
				if (isinterviewer) {
					content = "        面试已结束，请面试官点击上方【填写报告】按钮提交人才测评报告";
				} else {
					content = "        本次面试已结束，待您的面试报告由工作人员审核后，将推送到您指定条件的企业，近期请保证手机畅通。";
				}
				break;
			case 8:
				if (isinterviewer) {
					content = "        对方48小时未应答，系统为您关闭了本次面试，去邀请其他人才参与面试吧";
				} else {
					content = "        您48小时未确认该面试请求，面试需求已回归等待队列，我们将回给您安排新的面试官";
				}
				break;
			default:
				break;
		}
		return content;
	}
}
