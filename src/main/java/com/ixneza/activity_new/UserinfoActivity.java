/*
 * Shows one user's profile page. onCreate first runs getData, which reads the target user id from
 * the intent extras, compares it with the signed-in id and starts an asynchronous user-info
 * request. It then runs initView, which binds the views and uses the isMyself and isApplyjob flags
 * that getData set, so the two calls must stay in that order. The response arrives later in
 * onEventMainThread, which fills the header, texts and image grid and stores the name, image url
 * and sex fields. onClick then reuses those fields and pUserid to build the chat, show, enterprise
 * and details intents.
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

import com.hx.im.ChatActivity;
import com.ixneza.activity.ApplicantDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.adpter_new.CenterImageAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.CenterImage;
import com.ixneza.network.protocol.response.GetUserInfoResponse;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.RoundImageView;
import com.ixneza.widget.ShowGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息页面
 */
public class UserinfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView userName, schoolTxt, userJob, userContent,popularityTxt;
	private RoundImageView userImage;
	private View topLayout, showLayout, infoLayout;
	private ShowGridView showGridView;
	private CenterImageAdapter mAdapter;
	private boolean isMyself = false;
	private boolean isApplyjob = false;
	private ImageView topIrrow;
	private Button mChatBtn;
	private LoadingView mLoadingView;
	
	private String pUserid;
	private String userid;
	private String name = "";
	private String imgurl = "";
	private int sex;
	private List<CenterImage> list1 = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_info);
		getData();
		initView();
	}

	@SuppressLint("NewApi")
	private void getData() {
		// A missing "poor" key counts as true, so by default the details row is shown and the top
		// block is not clickable.
		isApplyjob = PreferenceUtils.getPrefBoolean(this, "poor", true);
		userid = XtApplication.getInstance().getUserid();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// A missing "id" extra gives an empty string, so the equals call below cannot fail.
			// When there are no extras at all, pUserid stays null and no request is sent.
			pUserid = bundle.getString("id", "");
			// If userid is null, equals returns false, so isMyself stays false.
			if (pUserid.equals(userid)) {
				isMyself = true;
			}
			createDialog();
			HttpImpl.getInstance(this).getUserInfo(pUserid, true);//获取个人详情
		}
	}

	private void initView() {
		this.findViewById(R.id.backButton).setOnClickListener(this);
		mLoadingView=(LoadingView)findViewById(R.id.loadingView);
		topLayout = findViewById(R.id.basicLy);
		showLayout = findViewById(R.id.userShowLy);
		infoLayout = findViewById(R.id.detailinofLy);
		mChatBtn=(Button)findViewById(R.id.chatBtn);
		mChatBtn.setOnClickListener(this);
		showLayout.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		topLayout.setOnClickListener(this);

		userImage = (RoundImageView) findViewById(R.id.roundImage);
		userName = (TextView) findViewById(R.id.userName);
		schoolTxt = (TextView) findViewById(R.id.schoolTxt);
		userJob = (TextView) findViewById(R.id.userPosition);
		popularityTxt= (TextView) findViewById(R.id.popularityTxt);
		userContent = (TextView) findViewById(R.id.signTxt);
		topIrrow = (ImageView) findViewById(R.id.topirrowImg);
		showGridView = (ShowGridView) findViewById(R.id.showgridView);
		mAdapter = new CenterImageAdapter(this);
		showGridView.setAdapter(mAdapter);

		// On one's own profile the chat button is removed, since there is no one to chat with.
		if (isMyself) {
			mChatBtn.setVisibility(View.GONE);
		}
		// The two layouts are exclusive: either the details row is visible, or the top block gets
		// an arrow and becomes clickable and opens MainEnterpriseActivity in onClick.
		if (isApplyjob) {
			infoLayout.setVisibility(View.VISIBLE);
			topIrrow.setVisibility(View.GONE);
			topLayout.setClickable(false);
		} else {
			topIrrow.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.GONE);
			topLayout.setClickable(true);
		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetUserInfoResponse) {
			this.hideProgressDialog();
			GetUserInfoResponse response=(GetUserInfoResponse)event;
			// A code of 0 means success. Any other code keeps the loading view up with its content
			// shown and shows a short failure toast.
			if(response.getCode()==0){
				mLoadingView.setVisibility(View.GONE);
				name=response.getName();
				imgurl=response.getImgurl();
				// These three fields are kept for onClick, which writes them into the "toinfo"
				// chat extra.
				sex=response.getSex();
				ImageUtil.setThumbnailView(imgurl, userImage, this, ImageUtil.callback2, false, R.drawable.icon_chat_photo);//用户头像
				userName.setText(name);//用户名称
				userJob.setText(response.getPosition());//用户职位
				String sexStr = "";
				// Only 0 maps to the female label. Every other value, including unknown ones,
				// shows the male label.
				if (response.getSex() == 0) {
					sexStr = "女";
				} else {
					sexStr = "男";
				}
				CommonUtil.concateString(sexStr,response.getAge()+ "",response.getCity(),"|");
				schoolTxt.setText(response.getSchool());//学校
				userContent.setText(response.getContent());//介绍
				popularityTxt.setText("人气值 "+response.getHotvalue());//人气值
				List<CenterImage> imgList = response.getList1();//求职者秀列表
				// A null or empty image list hides the whole show section instead of showing an
				// empty grid.
				if (imgList == null || imgList.isEmpty()) {
					showLayout.setVisibility(View.GONE);
				} else {
					showLayout.setVisibility(View.VISIBLE);
					mAdapter.updata(imgList);
				}
			}else{
				T.showShort("获取个人详情失败！");
				mLoadingView.setConentVisible(true);
			}
		}
		// Among failure events, only type 27 is handled here. It clears the dialog and shows the
		// loading view's content with a toast, and every other type is ignored.
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
			case 27:
				this.hideProgressDialog();
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
				T.showShort("获取个人详情失败！");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * One field is shared by all click branches, and each click overwrites it with a new Intent.
	 */
	private Intent intent = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.chatBtn:
			// An empty userid means no one is signed in, so the login dialog is shown instead of
			// opening the chat.
			if(TextUtils.isEmpty(userid)){
				this.showLoginDlg(this);
			}else{
				intent = new Intent(this, ChatActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("userId", pUserid);
				GetUserInfoResponse info=XtApplication.getInstance().getUserInfo();
				// Builds JSON text by string concatenation. For example, name "A", an empty or
				// null imgurl and sex 1 give {"name":"A","imgurl":"","sex":1}.
				mBundle.putString("frominfo","{\"name\":\""+info.getName()+"\",\"imgurl\":\""+(TextUtils.isEmpty(info.getImgurl())?"":info.getImgurl())+"\",\"sex\":"+info.getSex()+"}");
				// Uses the values stored from the response. If the response has not arrived yet,
				// these are "", "" and 0.
				mBundle.putString("toinfo","{\"name\":\""+name+"\",\"imgurl\":\""+imgurl+"\",\"sex\":"+sex+"}");
				intent.putExtras(mBundle);
				startActivity(intent);// 启动
			}
			break;
		case R.id.basicLy:
			intent = new Intent(this, MainEnterpriseActivity.class);
			intent.putExtra("aid", pUserid);
			startActivity(intent);
			break;
		case R.id.userShowLy:
			intent = new Intent(this, ShowActivity.class);
			intent.putExtra("aid", pUserid);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.detailinofLy:
			intent = new Intent(this, ApplicantDetailsActivity.class);
			intent.putExtra("aname", name);
			intent.putExtra("aid", pUserid);
			startActivity(intent);
			break;
		default:
			break;

		}
	}


   
}
