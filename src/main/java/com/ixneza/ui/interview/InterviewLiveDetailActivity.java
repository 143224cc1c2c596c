/*
 * Shows the detail screen of one interview: a header whose layout depends on the "request" extra,
 * a paged list of appraisal comments, a play button and a dialog for choosing an interview
 * conclusion. onCreate reads the extras, builds the views, then reqeustData sends an info request
 * and a first-page comment request through HttpImpl. Each response comes back as an event to
 * onEventMainThread, which tells them apart by class and updates the views and the shared fields
 * videoUrl, livetype, marktime and mDataList. All clicks, including the dialog's four result rows,
 * go through onClick. setCheckBox records the choice in checkResult, and the dialog's OK button
 * submits it; a successful submit triggers a fresh info request.
 */
package com.ixneza.ui.interview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.ImgItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.dao.GetInterviewAppraiseResponse;
import com.ixneza.network.protocol.response.AppraiseRResponse;
import com.ixneza.network.protocol.response.GeteinterviewinfoResponse;
import com.ixneza.network.protocol.response.GetointerviewinfoResponse;
import com.ixneza.network.protocol.response.InterviewAppraise;
import com.ixneza.network.protocol.response.ResultInterviewResponse;
import com.ixneza.ui.applicant.ResumeDetailsActivity;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.LoadingView;
import com.ixneza.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterviewLiveDetailActivity extends BaseActivity implements View.OnClickListener {
	private final String TAG = InterviewLiveDetailActivity.class.getSimpleName();
	private TextView title;
	ImageView interviewState;
	private TextView commentSize;
	private ProgressBar MoreProgressBar;
	private Button moreComment;
	private LoadingView mLoadingView;
	/**
	 * id comes from the "id" extra and is sent as "aid"; userid is filled from XtManager in
	 * reqeustData. marktime is the paging cursor returned with each comment page and sent back to
	 * fetch the next one; it is empty until a page arrives.
	 */
	String id = "", userid = "", marktime = "";
	private RelativeLayout moreBtn;
	/**
	 * Page size for comment requests. A page holding exactly this many items is taken to mean more
	 * pages may follow.
	 */
	private int REQUEST_NUM = 10;
	boolean isLogin = false;
	private Dialog mDialog;
	/**
	 * Stays false until the first comment page is handled. That first page replaces mDataList, and
	 * every later page is appended to it.
	 */
	private boolean isLoadMore = false;
	private boolean hasMoreData = false;
	InterviewAppraiseAdapter adapter;
	List<InterviewAppraise> mDataList = new ArrayList<InterviewAppraise>();
	private MyListView listView;
	private String mid;
	String videoUrl = "";
	/**
	 * Set from the info response. 0 hides the flag image and the conclusion button and makes the
	 * play button show a toast. 1 plays with mode 0, and 2 plays without a mode extra.
	 */
	private int livetype = 0;
	private RelativeLayout innerLayout;
	private ImageView ePhotoImg, eRightImg;
	private TextView eNameTxt, eJobnameTxt;
	private ImageView eFlagImage, oFlagImage;
	/**
	 * 70 selects the header built from the o-prefixed views; any other value, including the
	 * default 0, selects the e-prefixed views.
	 */
	private int requestType;
	private RelativeLayout importLayout;
	private TextView oNameText, oJobnameText;
	private ArrayList<ImgItem> imgList;
	private String titleText;
	private TextView giveResultTxt;
	/**
	 * Ids of the dialog's four check images, in the order of results 1 to 4. checkImg is refilled
	 * from them each time the dialog opens.
	 */
	private int[] checkIndex = { R.id.checkbox1, R.id.checkbox2, R.id.checkbox3, R.id.checkbox4 };
	private ImageView[] checkImg = new ImageView[4];
	/**
	 * 0 means no choice yet; otherwise it holds the chosen row index plus one. It survives dialog
	 * closes, so reopening the dialog shows the last choice.
	 */
	private int checkResult = 0;
	/**
	 * Selected flag per row index 0 to 3. setCheckBox reads it, so showResultDialog must fill all
	 * four keys first.
	 */
	private HashMap<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private TextView noresultTxt;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_interview_live_detail);
		Bundle bundle = getIntent().getExtras();
		// Without extras, requestType stays 0, id stays "", and mid and titleText stay null;
		// setViewText shows null as an empty title.
		if (bundle != null) {
			requestType = bundle.getInt("request", 0);
			id = bundle.getString("id", "");
			mid = bundle.getString("mid");
			titleText = bundle.getString("name");
		}
		// Views must exist before the requests go out, because the response handlers write to
		// them.
		initView();
		reqeustData();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		setViewText(title, titleText);
		findViewById(R.id.playBtn).setOnClickListener(this);

		noresultTxt = (TextView) findViewById(R.id.noresultTxt);
		giveResultTxt = (TextView) findViewById(R.id.giveResultTxt);
		giveResultTxt.setOnClickListener(this);
		interviewState = (ImageView) findViewById(R.id.interviewState);
		commentSize = (TextView) findViewById(R.id.commentSize);
		findViewById(R.id.appraise).setOnClickListener(this);
		listView = (MyListView) findViewById(R.id.commentListView);
		adapter = new InterviewAppraiseAdapter(mDataList, this);
		listView.setAdapter(adapter);
		MoreProgressBar = (ProgressBar) findViewById(R.id.MoreProgressBar);
		moreBtn = (RelativeLayout) findViewById(R.id.moreBtn);
		moreComment = (Button) findViewById(R.id.moreComment);
		moreComment.setOnClickListener(this);

		importLayout = (RelativeLayout) findViewById(R.id.ocontentLayout);
		innerLayout = (RelativeLayout) findViewById(R.id.centerView);
		// Only the chosen header's views are looked up and wired; the fields of the other set stay
		// null.
		if (70 == requestType) {
			innerLayout.setVisibility(View.GONE);
			importLayout.setOnClickListener(this);

			oNameText = (TextView) findViewById(R.id.oNameText);
			oJobnameText = (TextView) findViewById(R.id.oJobnameText);
			oFlagImage = (ImageView) findViewById(R.id.oFlagImage);
		} else {
			importLayout.setVisibility(View.GONE);
			innerLayout.setOnClickListener(this);

			ePhotoImg = (ImageView) findViewById(R.id.ePhotoImg);
			ePhotoImg.setOnClickListener(this);
			eRightImg = (ImageView) findViewById(R.id.eRightImg);
			eNameTxt = (TextView) findViewById(R.id.eNameTxt);
			eFlagImage = (ImageView) findViewById(R.id.eFlagImage);
			eJobnameTxt = (TextView) findViewById(R.id.eJobnameTxt);
		}

		mLoadingView = (LoadingView) findViewById(R.id.loadingView);
		// The loading overlay stays up until an info response arrives with code 0.
		mLoadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void setViewText(TextView view, String content) {
		// Shows an empty string for null, "" or the literal text "null"; for example, a name sent
		// as "null" shows as blank.
		view.setText(TextUtils.isEmpty(content) || content.equals("null") ? "" : content);
	}

	private void reqeustData() {
		userid = XtManager.getInstance().getUserid();
		// isLogin only decides whether the "more comments" button may send a paged request.
		if (!TextUtils.isEmpty(userid)) {
			isLogin = true;
		}

		// The base class supplies createDialog; onEventMainThread calls hideProgressDialog on
		// every event it receives.
		createDialog();
		if (70 == requestType) {
			HttpImpl.getInstance(getApplicationContext()).getointerviewinfo(userid, mid, true);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The empty marktime asks for the first page; later pages pass the stored
					// cursor.
					HttpImpl.getInstance(getApplicationContext()).getintervieappraise(userid, id, mid, REQUEST_NUM, "",
							true);

				}
			});

		} else {
			HttpImpl.getInstance(getApplicationContext()).geteinterviewinfo(userid, mid, true);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HttpImpl.getInstance(getApplicationContext()).getintervieappraise(userid, id, mid, REQUEST_NUM, "",
							true);

				}
			});

		}
	}

	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		hideProgressDialog();
		if (event instanceof GetInterviewAppraiseResponse) {
			GetInterviewAppraiseResponse mResponse = (GetInterviewAppraiseResponse) event;
			if (mResponse.getCode() == 0) {
				marktime = mResponse.getMarktime();
				moreBtn.setVisibility(View.VISIBLE);
				List<InterviewAppraise> list = mResponse.getList();
				// With an empty page, the lines below also disable the button, because zero is not
				// equal to REQUEST_NUM.
				if (list == null || list.size() == 0) {
					moreComment.setText("已加载全部");
					moreComment.setEnabled(false);
				}
				if (!isLoadMore) {
					mDataList.clear();
					isLoadMore = true;
				}

				// With a page size of 10, a page of 10 comments leaves "more" enabled, while a
				// page of 7 shows "all loaded" and disables the button.
				if (list != null && list.size() == REQUEST_NUM) {
					hasMoreData = true;
				} else {
					hasMoreData = false;
				}
				if (hasMoreData) {
					MoreProgressBar.setVisibility(View.GONE);
					moreComment.setText("更多评论");
					moreComment.setEnabled(true);
				} else {
					MoreProgressBar.setVisibility(View.GONE);
					moreComment.setText("已加载全部");
					moreComment.setEnabled(false);
				}

				if (list != null) {
					for (int i = 0; i < list.size(); i++) {
						mDataList.add(list.get(i));
					}
				}
				// The count text changes only when at least one comment is held; otherwise the
				// earlier text stays.
				if (mDataList != null && mDataList.size() > 0)
					commentSize.setText("共" + mDataList.size() + "条评论");
				adapter.updata(mDataList);
			}
		}
		if (event instanceof GeteinterviewinfoResponse) {
			GeteinterviewinfoResponse mResponse = (GeteinterviewinfoResponse) event;
			if (mResponse.getCode() == 0) {
				mLoadingView.setVisibility(View.GONE);
				videoUrl = mResponse.getVideourl();
				// Sets the conclusion icon and the label of the conclusion button before the
				// livetype switch. Case 0 can then hide that button again.
				showResultImg(mResponse.getResult());
				livetype = mResponse.getLivetype();
				switch (livetype) {
				case 0:
					eFlagImage.setVisibility(View.INVISIBLE);
					giveResultTxt.setVisibility(View.GONE);
					break;
				case 1:
					eFlagImage.setBackgroundResource(R.drawable.icon_live_player);
					break;
				case 2:
					eFlagImage.setBackgroundResource(R.drawable.icon_back_player);
					break;
				default:
					break;
				}

				setViewText(eNameTxt, mResponse.getAname());
				setViewText(eJobnameTxt, mResponse.getJobcontent());
				GlideUtils.setGlideRoundImage(this, mResponse.getAimgurl(), R.drawable.ic_header, ePhotoImg);
				GlideUtils.setGlideRoundImage(this, mResponse.getImgurl(), R.drawable.ic_header, eRightImg);

			}
		}
		if (event instanceof GetointerviewinfoResponse) {
			GetointerviewinfoResponse mResponse = (GetointerviewinfoResponse) event;
			if (mResponse.getCode() == 0) {
				mLoadingView.setVisibility(View.GONE);
				videoUrl = mResponse.getVideourl();
				showResultImg(mResponse.getResult());
				livetype = mResponse.getLivetype();
				switch (livetype) {
				case 0:
					oFlagImage.setVisibility(View.INVISIBLE);
					giveResultTxt.setVisibility(View.GONE);
					break;
				case 1:
					oFlagImage.setBackgroundResource(R.drawable.icon_live_player);
					break;
				case 2:
					oFlagImage.setBackgroundResource(R.drawable.icon_back_player);
					break;
				default:
					break;
				}
				oNameText.setText(mResponse.getAname());
				oJobnameText.setText(mResponse.getJobcontent());
				// Kept so that a tap on the o header can pass it on to OInterviewImageActivity.
				imgList = mResponse.getList();
			}
		}
		if (event instanceof AppraiseRResponse) {
			AppraiseRResponse mResponse = (AppraiseRResponse) event;
			if (mResponse.getCode() == 0) {
				// The list is emptied and fetched again from the first page. Because isLoadMore is
				// already true, that response is appended to the emptied list rather than
				// replacing it.
				mDataList.clear();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						HttpImpl.getInstance(getApplicationContext()).getintervieappraise(userid, id, mid, REQUEST_NUM,
								"", true);
						T.showShort("评论成功!");
					}
				});

			} else if (mResponse.getCode() == -1) {
				T.showShort("提交失败!");
			}
		}

		if (event instanceof ResultInterviewResponse) {
			ResultInterviewResponse response = (ResultInterviewResponse) event;
			if (response.getCode() == 0) {
				T.showShort("提交面试结论成功！");
				// A fresh info request makes showResultImg redraw the state icon and the button
				// label from the server's result.
				if (requestType == 70)
					HttpImpl.getInstance(getApplicationContext()).getointerviewinfo(userid, mid, true);
				else
					HttpImpl.getInstance(getApplicationContext()).geteinterviewinfo(userid, mid, true);
			} else {
				T.showShort("提交面试结论失败！");
			}

		}
		if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			// Each known failure type gets its own toast; any other type is ignored here.
			switch (type) {
			case 69:
				T.showShort("获取详情失败！");
				break;
			case 86:
				T.showShort("获取详情失败！");
				break;
			case 42:
				T.showShort("评论失败！");
				break;
			case 82:
				T.showShort("获取评论列表失败！");
				break;
			case 116:
				T.showShort("提交面试结论失败！");
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one used for EvaluateActivity. The returned comment is added at
		// the top of the list without a network refetch.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			InterviewAppraise bean = (InterviewAppraise) data.getExtras().getSerializable("bean");
			if (bean != null && mDataList != null) {
				mDataList.add(0, bean);
				adapter.updata(mDataList);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// One Intent is shared by every branch; each branch that uses it sets its target class.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		case R.id.playBtn:
			// videoUrl is empty until an info response succeeds, so a tap before then only shows
			// this toast.
			if(TextUtils.isEmpty(videoUrl)){
				T.showShort("地址不正确，无法播放！");
				return;
			}
			intent.setClass(this, PLVideoViewActivity.class);
			intent.putExtra("videoPath", videoUrl);
			// livetype 1 adds mode 0 to the player intent. livetype 2 starts the player without a
			// mode. Any other value shows a toast.
			if (livetype == 1) {
				intent.putExtra("mode", 0);
				startActivity(intent);
			} else if (livetype == 2)
				startActivity(intent);
			else
				T.showShort("该直播未开始");
			break;
		case R.id.giveResultTxt:
			// The dialog opens with the last chosen result already marked.
			showResultDialog(checkResult);
			break;
		case R.id.appraise:
			intent.setClass(getApplicationContext(), EvaluateActivity.class);
			intent.putExtra("userid", userid);
			intent.putExtra("aid", id);
			intent.putExtra("mid", mid);
			startActivityForResult(intent, 1);
			break;
		case R.id.result1Ly:
			setCheckBox(0);
			break;
		case R.id.result2Ly:
			setCheckBox(1);
			break;
		case R.id.result3Ly:
			setCheckBox(2);
			break;
		case R.id.result4Ly:
			setCheckBox(3);
			break;
		case R.id.ePhotoImg:
			Intent intents = new Intent().setClass(this, ResumeDetailsActivity.class);
			intents.putExtra("aid", id);
			intents.putExtra("aname", titleText);
			startActivity(intents);
			break;
		case R.id.moreComment:
			MoreProgressBar.setVisibility(View.VISIBLE);
			moreComment.setText("正在加载中");
			// If fewer items than one page are held, the server is not asked. For example, 7 held
			// comments give "all loaded", while 20 send a request using marktime.
			if (mDataList.size() < REQUEST_NUM) {
				MoreProgressBar.setVisibility(View.GONE);
				moreComment.setText("已加载全部");
				moreComment.setEnabled(false);
			} else {
				// No request is sent while marktime is still empty or no user id is set.
				if (!marktime.equals("") && isLogin) {
					createDialog();
					HttpImpl.getInstance(getApplicationContext()).getintervieappraise(userid, id, mid, REQUEST_NUM,
							marktime, true);
				}
			}
			break;
		case R.id.ocontentLayout:
			intent.setClass(getApplicationContext(), OInterviewImageActivity.class);
			Bundle bd = new Bundle();
			bd.putSerializable("imgList", imgList);
			intent.putExtras(bd);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 0 shows the "no result" text and the label for giving a conclusion. Any other value shows
	 * the state image and the label for changing it. Values 1 to 4 each pick a drawable; other
	 * values keep the image's current background.
	 */
	private void showResultImg(int result) {
		giveResultTxt.setVisibility(View.VISIBLE);
		if (result == 0) {
			noresultTxt.setVisibility(View.VISIBLE);
			interviewState.setVisibility(View.GONE);
			giveResultTxt.setText("面试结论");
		} else {
			noresultTxt.setVisibility(View.GONE);
			interviewState.setVisibility(View.VISIBLE);
			giveResultTxt.setText("修改结论");
		}
		switch (result) {
		case 1:
			interviewState.setBackgroundResource(R.drawable.recruit_ic_yes);
			break;
		case 2:
			interviewState.setBackgroundResource(R.drawable.recruit_ic_fushi);
			break;
		case 3:
			interviewState.setBackgroundResource(R.drawable.recruit_ic_wait);
			break;
		case 4:
			interviewState.setBackgroundResource(R.drawable.recruit_ic_no);
			break;

		default:
			break;
		}
	}

	public void showResultDialog(int sresult) {
		View view = this.getLayoutInflater().inflate(R.layout.dialog_xietong_result, null);
		// Each call builds a new Dialog and stores it in mDialog. The cancel and OK handlers close
		// whichever dialog was built last.
		mDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		mDialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = mDialog.getWindow();

		WindowManager.LayoutParams wl = window.getAttributes();

		DisplayMetrics dm = new DisplayMetrics();
		float density = dm.density;
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		// The dialog is three quarters of the screen width; for example, a 1080-pixel-wide screen
		// gives 810 pixels.
		wl.width = width * 3 / 4;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();

		// checkImg is rebound to this dialog's views on every open. When no result is chosen, only
		// the map is reset and the images keep their layout backgrounds.
		for (int i = 0; i < checkIndex.length; i++) {
			checkImg[i] = (ImageView) view.findViewById(checkIndex[i]);
			if (checkResult == 0) {//没点击
				checkMap.put(i, false);
			} else {
				if (i == (checkResult - 1)) {
					checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_focus);
					checkMap.put(i, true);
				} else {
					checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_normal);
					checkMap.put(i, false);
				}
			}

		}
		view.findViewById(R.id.messageTxt).setVisibility(View.INVISIBLE);
		// The four rows share the activity's onClick, which maps row 1 to 4 onto setCheckBox(0) to
		// setCheckBox(3).
		view.findViewById(R.id.result1Ly).setOnClickListener(this);
		view.findViewById(R.id.result2Ly).setOnClickListener(this);
		view.findViewById(R.id.result3Ly).setOnClickListener(this);
		view.findViewById(R.id.result4Ly).setOnClickListener(this);
		view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});

		view.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
				createDialog();
				// Sends the current checkResult, 0 to 4; the outcome comes back as a
				// ResultInterviewResponse or a FailedEvent of type 116.
				HttpImpl.getInstance(getApplicationContext()).resultInterview(userid, mid, checkResult, true);

			}
		});

	}

	/**
	 * Works like a radio group that can also untoggle. A tapped row switches its own mark, and
	 * every other row is cleared. For example, tapping row 3 sets checkResult to 3 and marks only
	 * that row.
	 */
	private void setCheckBox(int index) {
		checkResult = index + 1;
		for (int i = 0; i < checkImg.length; i++) {
			if (i == index) {
				if (checkMap.get(i)) {
					checkMap.put(i, false);
					checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_normal);
				} else {
					checkMap.put(i, true);
					checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_focus);
				}
			} else {
				checkMap.put(i, false);
				checkImg[i].setBackgroundResource(R.drawable.icon_checkobx_normal);
			}
		}
	}

}
