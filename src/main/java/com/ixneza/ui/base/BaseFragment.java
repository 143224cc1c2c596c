/*
 * Base for the app's fragments, adding shared lifecycle wiring and UI helpers. It registers with
 * the default EventBus on resume and unregisters on pause, where it also dismisses the loading
 * dialog; onEventMainThread is the receiver that subclasses override. It tracks one LoadingDialog
 * and one SVProgressHUD and offers login and profile checks that chain from isLogin to
 * checkUserInfo to checkEnterpriseInfo, stopping with a prompt at the first failing step. The chat
 * launchers log in to chat when needed, build a JSON "frominfo" describing the current user and
 * open the chat screen.
 */
package com.ixneza.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.ui.ChatActivity;
import com.hyphenate.ui.InterviewChatActivity;
import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtApplication;
import com.ixneza.application.XtManager;
import com.ixneza.network.protocol.request.InterviewData;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.service.AppService;
import com.ixneza.ui.common.NewMainActivity;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingDialog;
import com.ixneza.widget.dialog.MyAlertDialog;
import com.ixneza.widget.svprogresshud.SVProgressHUD;
import com.ixneza.widget.timepicker.PickerViewUtil;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment {
	/**
	 * Set only through setService by whoever creates the fragment.
	 */
	protected AppService mAppService;
	protected XtApplication application = XtApplication.getInstance();
	protected LoadingDialog mProgressDialog;
	protected SVProgressHUD mSVProgressHUD;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs on every return to the fragment, so this keeps the fragment registered
		// once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void createDialog(String content) {
		// Only one loading dialog exists at a time: a call while one is shown does nothing, not
		// even update its text, and calls while detached are skipped because there is no activity
		// to attach it to.
		if (this.isAdded() && mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(getActivity());
			mProgressDialog.setLoadingText(content);
			mProgressDialog.show();
		}
	}
	
	public void createDialog() {
		if (this.isAdded() && mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(getActivity());
			mProgressDialog.show();
		}
	}

	public void hideProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Cleared so the next createDialog builds a fresh dialog.
			mProgressDialog = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Pairs with the registration in onResume, and dismisses any loading dialog so it doesn't
		// outlive the visible fragment.
		EventBus.getDefault().unregister(this);
		hideProgressDialog();
	}

	public void setService(AppService appService) {
		this.mAppService = appService;
	}

	/**
	 * Takes Object, so it receives any event posted to the default bus, on the main thread;
	 * subclasses override it to react.
	 */
	public void onEventMainThread(Object obj) {
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The push transition is applied after each launch through the fragment, which needs the
		// fragment to be attached.
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 启动onActivity的方法 Act不需要传递参数的时候用
	 */
	public void doStartActivity(Class<?> newClass) {
		Intent intent = new Intent(getActivity(), newClass);
		// Starts through the activity, so the fragment's overridden startActivity and its
		// transition are not used.
		getActivity().startActivity(intent);
	}
	
	public void showDialog(String content){
		// The HUD is created on first use and reused afterwards.
		if(mSVProgressHUD == null){
			mSVProgressHUD = new SVProgressHUD(getActivity());
			mSVProgressHUD.showWithStatus(content, SVProgressHUD.SVProgressHUDMaskType.Black);
		}else{
			mSVProgressHUD.showWithStatus(content, SVProgressHUD.SVProgressHUDMaskType.Black);
		}
	}
	
	public void hideDialog(){
		// Dismissed only while showing, so calling it with nothing shown does nothing.
		if(mSVProgressHUD != null && mSVProgressHUD.isShowing()){
			mSVProgressHUD.dismissImmediately();
		}
	}
	
	public void hideKeyBoard(View view) { 
	     //隐藏软键盘 
	     InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	     if (imm.isActive()) {
	          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);    
	     }
	}

	/**
	 * Only a NewMainActivity host can show the login popup; other hosts get no prompt.
	 */
	public void showLoginDlg(Activity activity){
		if(activity instanceof NewMainActivity){
			((NewMainActivity)activity).showLoginPopWindow(activity);
		}
	}

	public boolean isLogin(){
		if(!DataCacheHelper.isLogin()){
			showLoginDlg(getActivity());
			return false;
		}
		return true;
	}
	
    /**
     * Returns true only when logged in and the user profile is complete; otherwise the failing
     * step's prompt is shown and false is returned.
     */
    public boolean checkUserInfo(){
		if(isLogin()){
			if(!XtManager.getInstance().isCompleteUser()){
				T.showShort("请先完善基本信息！");
			}else{
				return true;
			}
		}
		return false;
    }
    
    public boolean checkEnterpriseInfo(){
		if(checkUserInfo()){
			if(!XtManager.getInstance().isCompleteCompany()){
				T.showShort("请先完善企业信息！");
			}else{
				return true;
			}
		}
		return false;
    }

	public void toInterviewChat(Activity activity,String toUserName,String toInfo,String recordid,boolean sendinvite,int status,int out_date,String content){
		if(isLogin()){
			// Chat login runs only when neither the app flag nor the chat SDK reports a login; a
			// failed cast or login is printed and the chat screen still opens.
			if(!XtManager.getInstance().isLoginEMChat() && !EMClient.getInstance().isLoggedInBefore()){
				try{
					if(((BaseActivity)activity).mService != null){
						((BaseActivity)activity).mService.XmppLogin(XtManager.getInstance().getUserid(), "<CHAT_PASSWORD>");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			String frominfo = "";
			// Identity 2 sends the interviewer profile, using the anonymous name when is_secrecy
			// is 1 and marking isinterviewer "1"; any other identity sends the user profile with
			// "0".
			if(XtManager.getInstance().getLoginIdentity(activity) == 2){
				InterviewData interviewInfo = DataCacheHelper.getInterviewerInfo();
				if (interviewInfo == null) {
					T.showShort( "请先完善面试管消息");
					return;
				}
				String name = interviewInfo.getIs_secrecy() == 1? interviewInfo.getAnonymity():interviewInfo.getName();
				frominfo = "{\"name\":\""+ name + "\",\"imgurl\":\""+ (TextUtils.isEmpty(interviewInfo.getPhotopath())?"":interviewInfo.getPhotopath()) + "\",\"sex\":"+interviewInfo.getSex()+",\"isinterviewer\":\"1\"}";
			}else{
				GetUserInfoResponse userInfo = DataCacheHelper.getUserInfo();
				if (userInfo == null) {
					T.showShort("请先完善基本信息");
					return;
				}
				frominfo = "{\"name\":\"" + userInfo.getName() + "\",\"imgurl\":\""+ (TextUtils.isEmpty(userInfo.getImgurl())?"":userInfo.getImgurl()) + "\",\"sex\":"+userInfo.getSex()+",\"isinterviewer\":\"0\"}";
			}

			Intent intent = new Intent(getActivity(),InterviewChatActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("recordid", recordid);
			mBundle.putString("frominfo", frominfo);//json字符串
			mBundle.putString("toinfo", toInfo);//json字符串
			mBundle.putString("userId", toUserName);
			mBundle.putString("content", content);
			mBundle.putInt("status",status);
			mBundle.putInt("isoutdate",out_date);
			mBundle.putBoolean("sendinvite", sendinvite);
			intent.putExtras(mBundle);
			// Started through the fragment with INTERVIEW_CHAT so the result returns to this
			// fragment's onActivityResult.
			startActivityForResult(intent, BaseActivity.INTERVIEW_CHAT);
		}
	}

	//单聊
	public void toSingleChat(Activity activity, String toUserName, String toInfo,String content, int requestCode){
		if(isLogin()){
			if(!XtManager.getInstance().isLoginEMChat() && !EMClient.getInstance().isLoggedInBefore()){
				try{
					if(((BaseActivity)activity).mService != null){
						((BaseActivity)activity).mService.XmppLogin(XtManager.getInstance().getUserid(), "<CHAT_PASSWORD>");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			GetUserInfoResponse info = DataCacheHelper.getUserInfo();
			// Opening the chat needs both a complete profile and cached user info, each with its
			// own prompt.
			if(!XtManager.getInstance().isCompleteUser()){
				T.showShort("请先完善基本信息！");
			}else if(info == null){
				T.showShort("您的资料不全，请先完善！");
			}else{
				Intent intent = new Intent(activity,ChatActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("userId", toUserName);
				mBundle.putString("content", content);
				String frominfo = "{\"name\":\"" + info.getName() + "\",\"imgurl\":\"" + (TextUtils.isEmpty(info.getImgurl())?"":info.getImgurl()) + "\",\"sex\":"+info.getSex()+"}";
				mBundle.putString("frominfo", frominfo);
				mBundle.putString("toinfo", toInfo);
				intent.putExtras(mBundle);
				// Started from the given activity, so no result comes back to this fragment.
				activity.startActivity(intent);
			}
		}
	}

	public MyAlertDialog showAlertDialog(String title, String msg, String positiveTitle, View.OnClickListener positiveListener, String negativeTitle, View.OnClickListener negativeListener) {
		// Builds, shows and returns the dialog so callers can keep a reference to it.
		return new MyAlertDialog(getActivity()).builder().setTitle(title).setMsg(msg).setPositiveButton(positiveTitle, positiveListener).setNegativeButton(negativeTitle, negativeListener).show();
	}

	/**
	 * 选择器
	 */
	public void showSelectPickerView(PickerViewUtil.PickerType type,TextView textView){
		// Skipped while detached, since the picker needs the host activity.
		if(isAdded()){
			new PickerViewUtil(getActivity()).show(type,textView);
		}
	}
}
