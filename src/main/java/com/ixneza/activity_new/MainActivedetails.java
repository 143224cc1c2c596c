/*
 * Shows the detail screen for one record, chosen by the "id" intent extra, and lets the user
 * register, collect or uncollect it, or open its live list. onCreate fires the detail request
 * through HttpImpl and then binds the views. Results come back through onEventMainThread: a
 * HerohuiinfoResponse fills the screen and sets the isjoin and isCollection flags, a
 * CollectionResponse flips isCollection, and a FailedEvent is routed by its type. The click
 * handlers and onNewIntent read those flags to decide which request to send or which screen to
 * open.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.adpter_new.ImageListAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.ImagelistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.CollectionResponse;
import com.ixneza.protocol.response.HerohuiinfoResponse;
import com.ixneza.util.StringUtils;
import com.ixneza.util.T;
import com.ixneza.widget.CircleFlowIndicator;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.ViewFlow;

import java.util.ArrayList;

public class MainActivedetails extends BaseActivity implements View.OnClickListener {
	private ViewFlow viewFlow;
	private ImageListAdapter mImgAdapter;
	private CircleFlowIndicator indicator;
	private LoadingView mLoadingView;
	private RelativeLayout flowLayout, liveLayout;
	private TextView joinTxt, livetimeTv, livetitleTv, livetypeTv;
	private ImageView collectImg, waveImg, livebgImg;
	private TextView titleTxt, nameTxt, companyTxt, contentTxt, dateTxt,
			addressTxt, pnumTxt;
	private ImageView photoImg;
	/**
	 * userid comes from the application and id from the intent, and both are passed to every
	 * request this screen makes.
	 */
	private String userid, id;
	private boolean isJoin = false;
	private ArrayList<ImagelistItem> imglist;
	/**
	 * isjoin and isCollection use 0 for "not yet"; both are set from the detail response, and
	 * isCollection is also toggled after each successful collection request.
	 */
	private int livetype, isCollection, isjoin;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_detail_layout);
		// The request is issued before initView binds the views, so the views the event handler
		// touches must be found by the time its response is handled.
		getData();
		initView();
	}

	private void getData() {
		userid = XtApplication.getInstance().getUserid();
		// Without an intent no request is sent, and the loading view shown in initView is never
		// hidden.
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");
			createDialog();
			HttpImpl.getInstance(this).getHerohuiinfo(userid, id, true);

		}
	}

	private void initView() {
		this.findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MainActivedetails.this.finish();
					}
				});
		titleTxt = (TextView) findViewById(R.id.title);
		flowLayout = (RelativeLayout) findViewById(R.id.mainViewFlow);
		collectImg = (ImageView) findViewById(R.id.collectImg);
		collectImg.setOnClickListener(this);
		findViewById(R.id.shareImg).setOnClickListener(this);
		findViewById(R.id.showLy).setOnClickListener(this);
		joinTxt = (TextView) findViewById(R.id.joinTxt);
		joinTxt.setOnClickListener(this);
		mLoadingView = (LoadingView) findViewById(R.id.mloadingView);
		// Stays visible until a detail response with code 0 hides it.
		mLoadingView.setVisibility(View.VISIBLE);
		waveImg = (ImageView) findViewById(R.id.waveImg);
		photoImg = (ImageView) findViewById(R.id.roundImage);
		nameTxt = (TextView) findViewById(R.id.nameTV);
		companyTxt = (TextView) findViewById(R.id.companynameTV);
		pnumTxt = (TextView) findViewById(R.id.pnumTxt);
		contentTxt = (TextView) findViewById(R.id.rcontentTxt);
		dateTxt = (TextView) findViewById(R.id.dateTxt);
		addressTxt = (TextView) findViewById(R.id.rplaceTxt);
		liveLayout = (RelativeLayout) findViewById(R.id.livelayout);
		livebgImg = (ImageView) findViewById(R.id.liveImage);
		livetimeTv = (TextView) findViewById(R.id.datetimeTxt);
		livetitleTv = (TextView) findViewById(R.id.onlinetitle);
		livetypeTv = (TextView) findViewById(R.id.onlineTxt);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof HerohuiinfoResponse) {
			// The progress dialog from getData is hidden whether the response code is 0 or not.
			hideProgressDialog();
			HerohuiinfoResponse response = (HerohuiinfoResponse) event;
			if (response.getCode() == 0) {
				mLoadingView.setVisibility(View.GONE);
				viewFlow = (ViewFlow) this.findViewById(R.id.mViewflow);
				indicator = (CircleFlowIndicator) this
						.findViewById(R.id.jobfairindic);
				imglist = response.getImglist();
				if (imglist != null && !imglist.isEmpty()) {
					mImgAdapter = new ImageListAdapter(this, imglist);
					viewFlow.setAdapter(mImgAdapter);
					// The side buffer equals the image count, e.g. 3 images gives a buffer of 3.
					viewFlow.setmSideBuffer(imglist.size());
					viewFlow.setFlowIndicator(indicator);
				} else {
					// A null or empty image list hides the whole banner area instead of leaving an
					// empty pager.
					flowLayout.setVisibility(View.GONE);
				}
				isjoin = response.getIsjoin();
				// Any nonzero isjoin counts as joined, and onClick uses the same flag to block
				// repeat registration.
				if (isjoin == 0) {
					joinTxt.setText("立即报名");
				} else {
					joinTxt.setText("已报名");
				}
				isCollection = response.getIscollection();
				if (isCollection == 0) {
					collectImg
							.setBackgroundResource(R.drawable.startbutton_selector);
				} else {
					collectImg.setBackgroundResource(R.drawable.find_collected);
				}
				titleTxt.setText(response.getTitle());
				nameTxt.setText(response.getName());
				companyTxt.setText(response.getPuter());
				// The count gets a fixed suffix, so a pnum of 12 is shown as "12人".
				pnumTxt.setText(response.getPnum() + "人");
				dateTxt.setText(response.getDate());
				addressTxt.setText(response.getAddr());
				contentTxt.setText(response.getContent());
				ImageUtil.setThumbnailView(response.getImgurl(), photoImg, this,
						ImageUtil.callback2, false,
						R.drawable.icon_chat_photo);
				// A null or empty live URL hides the whole live section, and livetype keeps its
				// previous value in that case.
				if (TextUtils.isEmpty(response.getLiveurl())) {
					liveLayout.setVisibility(View.GONE);
				} else {
					livetype = response.getLivetype();
					ImageUtil.setThumbnailView(response.getLiveimg(),
							livebgImg, this, ImageUtil.callback2, false,
							R.drawable.pic);
					livetimeTv.setText(StringUtils.friendly_time(response
							.getLivedate()));
					livetitleTv.setText(response.getLiveconent());
					// Livetype 0 hides the wave icon and greys the label, while any other value
					// shows the animated wave.
					if (livetype == 0) {
						waveImg.setVisibility(View.GONE);
						livetypeTv.setText("回看");
						livetypeTv.setTextColor(getResources().getColor(
								R.color.gray));
					} else {
						waveImg.setVisibility(View.VISIBLE);
						waveImg.setBackgroundResource(R.anim.wave_icon);
						// The cast only holds because the background was just set from
						// R.anim.wave_icon.
						final AnimationDrawable anim = (AnimationDrawable) waveImg
								.getBackground();
						// start the animation once the view is attached
						waveImg.post(new Runnable() {
							@Override
							public void run() {
								anim.start();
							}
						});
					}
				}
			} else {
				T.showShort("获取企业汇详情失败！");
				// On a nonzero code the loading view stays on screen with its content part shown.
				mLoadingView.setConentVisible(true);
			}
		}
		if (event instanceof CollectionResponse) {
			CollectionResponse courseResponse = (CollectionResponse) event;
			if (courseResponse.getCode() == 0) {
				// isCollection still holds the state from before the request, so 0 means the
				// request was an add; it is flipped only on success.
				if (isCollection == 0) {
					T.showShort("收藏成功！");
					isCollection = 1;
					collectImg.setBackgroundResource(R.drawable.find_collected);
				} else {
					T.showShort("取消收藏！");
					isCollection = 0;
					collectImg
							.setBackgroundResource(R.drawable.startbutton_selector);
				}
			} else {
				// The failure text is picked from the same pre-request state, so the flag and icon
				// stay unchanged.
				T.showShort(isCollection == 0 ? "收藏失败！" : "取消收藏失败！");
			}
		}
		if (event instanceof FailedEvent) {
			hideProgressDialog();
			FailedEvent response1 = (FailedEvent) event;
			int type = response1.getType();
			switch (type) {
			// detail request failed
			case 61:
				// The loading view is shown again because an earlier success may have hidden it.
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.setConentVisible(true);
				T.showShort("获取企业汇详情异常！");
				break;
			// collection request failed
			case 20:
				// As in the CollectionResponse branch, isCollection is unchanged here, so 0 means
				// an add had been attempted.
				String message = isCollection == 0 ? "收藏失败！" : "取消收藏失败！";
				T.showShort(message+"，请检查网络!");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent carrying the current id does anything: it refetches the details and, if
		// the item is not collected, sends a collection request with operate type 0; any other id
		// is ignored.
		String heroid=intent.getStringExtra("id");
		if(heroid.equals(id))
		{
			HttpImpl.getInstance(this).getHerohuiinfo(userid,id, true);
			if(isCollection==0)
			{
				HttpImpl.getInstance(this).collection(userid, id, 2, 0, true);
			}
		}
	}
	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showLy:
			Intent mIntent = new Intent(this, LivelistActivity.class);
			mIntent.putExtra("id", id);
			startActivity(mIntent);
			break;
		case R.id.joinTxt:
			// Registration opens ShowActivity only when not yet joined, passing userid under the
			// "aid" key and a type of 2.
			if (isjoin == 0) {
				Intent intent = new Intent(this, ShowActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("aid", userid);
				intent.putExtra("type", 2);
				startActivity(intent);
			} else {
				T.showShort("您已报名成功，不能重复报名！");
			}
			break;
		case R.id.collectImg:
			// With no logged-in user a login dialog is shown and no request is sent.
			if (TextUtils.isEmpty(userid)) {
				showLoginDlg(this);
				break;
			}
			// 0 = add to collection, 1 = remove from collection
			int operatetype = isCollection == 0 ? 0 : 1;
			// The outcome arrives in onEventMainThread as a CollectionResponse or as a FailedEvent
			// of type 20.
			HttpImpl.getInstance(this).collection(userid, id, 2, operatetype,
					true);
			break;
		default:
			break;
		}
	}
}
