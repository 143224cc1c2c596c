/*
 * Plays a live room's videos and manages its chat overlay, question records and visitor count.
 * onCreate reads the user and room id, builds the video fragment, the layer dialog fragment and
 * two popup views, then requests room info through HttpImpl. Every response comes back as an event
 * in onEventMainThread: room info fills the history list and, on the first page, picks its first
 * entry to play, and later events update questions, the answering question and the count.
 * setPlayData switches between live and replay; for live it joins the chat room and starts two
 * Timer polls. The visitor count is shared by the poll response and chat room member callbacks on
 * background threads, so it is read and written only through the synchronized accessors.
 */
package com.ixneza.activity_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.util.EMLog;
import com.hx.im.RefreshEvent;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.adpter_new.LiveHistoryAdapter;
import com.ixneza.adpter_new.LiveQuestionRecordAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.fragmet.LiveRoomVideoFragment;
import com.ixneza.fragmet.LiveroomDialogFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.listener.LiveroomLayerListener;
import com.ixneza.listener.LiveroomVideoListener;
import com.ixneza.protocol.response.AnswerLiveQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveAQuestionResponse;
import com.ixneza.protocol.response.GetLiveQuestionResponse;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.network.protocol.response.GetLiveVisitSnumResponse;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.protocol.response.LiveQuestionResponse;
import com.ixneza.classes.livequestionItem;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.QuitDialog.ResultLIstener;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshBase.OnRefreshListener;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The video fragment and layer fragment hold this activity as their listener and call back into it
 * for popups, the media controller, show/hide animation and quitting.
 */
public class LiveRoomNewActivity extends BaseActivity implements OnClickListener,LiveroomVideoListener,LiveroomLayerListener{
	private String TAG=LiveRoomNewActivity.class.getSimpleName();
	private Context mContext;
	//视频播放Fragment
	public LiveRoomVideoFragment videoFragment;
	private LiveroomDialogFragment layerFragment;
	/**
	 * Starts from the Intent extra "mode" (default 0) and is then set again for each entry played:
	 * status 1 gives 0, any other status gives 1.
	 */
	private int mode=0;//直播0，非直播1
	/**
	 * Page size sent with every room-info and question-record request.
	 */
	private int REQUEST_NUM=10;
	private int pagesize=10;
	private LiveHistoryAdapter historyAdapter;
	private PullToRefreshListView liveHistoryRefreshList;
	private ListView historyListview;
	/**
	 * Paging cursor from the last room-info response; empty for the first page and sent back on
	 * scroll-to-load-more.
	 */
	private String historyMarktime="";
	private boolean historyHasMoreData=false;
	private ArrayList<LiveInfoList> mHistoryDataList=new ArrayList<LiveInfoList>();
	/**
	 * Set true by the first scroll-load and never set false again, so only the first room-info
	 * response selects an entry to play.
	 */
	private boolean historyIsLoadMore=false;
	//直播间ID(从Intent传入)
	private String liverId;
	private EMConversation conversation;
	private String roomid;
	/**
	 * Set by the join callbacks; checked before leaveChatRoom so a room is only left after a
	 * successful join.
	 */
	private boolean isJoinRoom=false;
	private PopupWindow historyPopupWindow,questionPopupWindow;
	private View historyPopview,questionPopview;
	private View closePopuply;
	private ImageView closeDialog;
	private EditText sendQuestionEdit ;
	private Button sendQuestionBtn;
	private ListView questiionListview;
	//提问记录
	private LiveQuestionRecordAdapter questionRecordAdapter;
	private PullToRefreshListView questionRecordListView;
	private ArrayList<livequestionItem> mQuestionDataList = new ArrayList<livequestionItem>();
	//提问记录Id（选择目录item的ID）
	private String recordId,questionMarktime="";
	/**
	 * answerIsLoadMore tells the next question-record response whether to append (true) or replace
	 * the list (false); openAnswerLiveQuestion gates tapping a question to answer it.
	 */
	private boolean questionHasMoreData=false,openAnswerLiveQuestion=false,answerIsLoadMore=false;
	private boolean isLiving=false;//是否为直播;直播每隔5s轮询获取正在回馈的记录
	private Timer mTimer,visitTimer;
	private TimerTask mTimerTask,visitTimerTask;
	//直播人数
	private int visitSnum=-1;
	private String frominfo;
	/**
	 * Created and acquired in each onResume and released in onPause.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * Checked by showMediaController so the player controls stay hidden while either popup is
	 * open.
	 */
	private boolean isHistoryPopupShow=false,isQuestionPopupShow=false;
	//当前的用户ID
	private String userid;
	private Handler handler=new Handler();
	/**
	 * At most one listener is registered at a time; it is replaced on each join and removed in
	 * onDestroy.
	 */
	private EMChatRoomChangeListener chatRoomChangeListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_liveroom_new);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mContext=this;
		// initData must run first because the request needs userid and liverId, and the request
		// must follow initView because its response updates videoFragment and the history list
		// created there.
		initData();
		initView();
		// First page of room info: empty marktime and REQUEST_NUM entries.
		HttpImpl.getInstance(mContext).getliveroominfo(userid, 0, liverId, "", REQUEST_NUM, "", true);
	}

	private void initView() {
		videoFragment = LiveRoomVideoFragment.getNewInstance();
		// The video fragment fills the layout_video_play container, while the layer fragment below
		// is shown as a dialog over it.
		getSupportFragmentManager().beginTransaction().add(R.id.layout_video_play,
				videoFragment).commit();
		videoFragment.setListener(this);
		//添加layerFragment
		layerFragment = LiveroomDialogFragment.getInstance();
		layerFragment.show(getSupportFragmentManager(),"LiveroomDialogFragment");
		layerFragment.setListener(this);
		initPopupView();
	}

	private void initData() {
		userid=XtApplication.getInstance().getUserid();
		Intent mIntent = getIntent();
		// With no extras, mode stays 0 and liverId stays null.
		if (mIntent.getExtras() != null) {
			mode=mIntent.getExtras().getInt("mode", 0);
			liverId = mIntent.getExtras().getString("id");
		}
	}
	/**
	 * Inflates both popup contents once; showHistoryPopWindow and showQuestionRecord wrap these
	 * same views in a new PopupWindow each time, so list state survives between openings.
	 */
	private void initPopupView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		//PopupWindow历史记录
		historyPopview = inflater.inflate(R.layout.popwindow_historylist, null);
		closePopuply = historyPopview.findViewById(R.id.closePopuply);
		closePopuply.setOnClickListener(this);
		liveHistoryRefreshList = (PullToRefreshListView)historyPopview.
				findViewById(R.id.historyList);
		historyListview=liveHistoryRefreshList.getRefreshableView();
		historyAdapter=new LiveHistoryAdapter(this,mHistoryDataList);
		historyListview.setAdapter(historyAdapter);
		// The history list has no pull actions and only loads more when scrolled to the bottom.
		liveHistoryRefreshList.setPullRefreshEnabled(false);
		liveHistoryRefreshList.setPullLoadEnabled(false);
		liveHistoryRefreshList.setScrollLoadEnabled(true);
		liveHistoryRefreshList.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Marks the next response as a later page, so it is appended and does not switch
				// the playing video.
				historyIsLoadMore=true;
				HttpImpl.getInstance(mContext).getliveroominfo(userid, 0, liverId, "", REQUEST_NUM, historyMarktime, true);
			}
		});
		//PopupWindow提问记录
		questionPopview = inflater.inflate(R.layout.popwindow_question_record, null);
		closeDialog = (ImageView) questionPopview.findViewById(R.id.closeDialog);
		closeDialog.setOnClickListener(this);
		sendQuestionEdit = (EditText) questionPopview.findViewById(R.id.sendQuestionEdit);
		sendQuestionBtn = (Button) questionPopview.findViewById(R.id.sendQuestionBtn);
		//发送问题
		sendQuestionBtn.setOnClickListener(this);
		questionRecordListView = (PullToRefreshListView) questionPopview.findViewById(R.id.questionRecordListView);
		questiionListview = questionRecordListView.getRefreshableView();
		questionRecordAdapter = new LiveQuestionRecordAdapter(this, mQuestionDataList);
		questiionListview.setAdapter(questionRecordAdapter);
		// Pull-down reloads the first page and replaces the list; scrolling to the bottom requests
		// the next page from questionMarktime.
		questionRecordListView.setPullRefreshEnabled(true);
		questionRecordListView.setPullLoadEnabled(false);
		questionRecordListView.setScrollLoadEnabled(true);
		questionRecordListView.setOnRefreshListener(new OnRefreshListener<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				answerIsLoadMore=false;
				requestGetLiveQuestion("");
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				answerIsLoadMore=true;
				requestGetLiveQuestion(questionMarktime);
			}
		});
		questiionListview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
				L.i(TAG, "openAnswerLiveQuestion = "+openAnswerLiveQuestion);
				// Tapping a question does nothing unless openAnswerLiveQuestion is true; an item
				// with an empty id is also skipped.
				if(!openAnswerLiveQuestion)
					return;
				if(!TextUtils.isEmpty(mQuestionDataList.get(position).getId())){
					//回馈当前提问
					HttpImpl.getInstance(LiveRoomNewActivity.this).answerlivequestion(userid, mQuestionDataList.get(position).getId(), true);
				}

			}
		});
	}

	//获取提问记录
	private void requestGetLiveQuestion(String historyMarktime) {
		// The parameter is the question-record cursor and shadows the history field of the same
		// name; "" asks for the first page.
		HttpImpl.getInstance(mContext).getlivequestion(userid,recordId, 0, REQUEST_NUM, historyMarktime, true);
	}

	/**
	 * Switches playback to another history entry: close the history popup, leave the current chat
	 * room, derive the mode (status 1 is live, e.g. status 2 plays as replay), restart playback
	 * and polling, then reload questions for the new entry.
	 */
	public void changePalyData(LiveInfoList liveInfo){
		//若存在历史回放列表弹出框，先关闭弹出框
		if(historyPopupWindow!=null&&historyPopupWindow.isShowing())
			historyPopupWindow.dismiss();
		//当前在直播间，切换时退出直播室
		if(isJoinRoom){
			EMChatManager.getInstance().leaveChatRoom(roomid);
			L.i(TAG, "退出直播间");
		}
		if(liveInfo.getStatus()==1){
			mode=0;
		}else {
			mode=1;
		}
		setPlayData(liveInfo.getUrl(), liveInfo.getRtmpurl(), mode, liveInfo.getRoomid());
		// Set after setPlayData but before the question request; the polling tasks read recordId
		// only when they run, 1 s and 5 s later, so they also use the new id.
		recordId=liveInfo.getId();
		//获取提问记录
		requestGetLiveQuestion("");
		//清掉之前问答集合数据
		mQuestionDataList.clear();
	}

	//事件回调数据成功回调数据解析显示
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		// Room info: store the cursor, set title and image, append the page, and on the first page
		// play its first entry.
		if(event instanceof GetLiveRoomInfoResponse){
			GetLiveRoomInfoResponse liveRoomInfo=(GetLiveRoomInfoResponse)event;
			if(liveRoomInfo.getCode()==0){
				historyMarktime=liveRoomInfo.getMarktime();
				//设置视频标题和图片
				videoFragment.setVideoInfo(liveRoomInfo.getName(), liveRoomInfo.getImgurl());
				ArrayList<LiveInfoList> list=liveRoomInfo.getList();
				if(list!=null&&list.size()>0){
					for (LiveInfoList item:list){
						mHistoryDataList.add(item);
					}
					// First page only, so the first entry starts playing once and later pages just
					// extend the list.
					if(!historyIsLoadMore){
						LiveInfoList liveInfo=mHistoryDataList.get(0);
						if(liveInfo.getStatus()==1){
							mode=0;
						}else {
							mode=1;
						}
						setPlayData(liveInfo.getUrl(), liveInfo.getRtmpurl(), mode, liveInfo.getRoomid());
						recordId=liveInfo.getId();
						//获取提问记录
						requestGetLiveQuestion("");
					}
					// More pages remain while the loaded count is below the server total, e.g. 10
					// loaded of 25 gives true, 30 of 25 gives false.
					if(mHistoryDataList.size()>=liveRoomInfo.getNum()){
						historyHasMoreData=false;
					}else {
						historyHasMoreData=true;
					}
					historyAdapter.updateList(liveRoomInfo.getName(), mHistoryDataList);
					historyAdapter.notifyDataSetChanged();
				}else{
					T.showShort("不能找到可用的播放记录");
				}
				// Both refresh states are ended on every outcome so the list's loading indicator
				// always stops.
				liveHistoryRefreshList.onPullDownRefreshComplete();
				liveHistoryRefreshList.onPullUpRefreshComplete();
				liveHistoryRefreshList.setHasMoreData(historyHasMoreData);
			}else{
				liveHistoryRefreshList.onPullDownRefreshComplete();
				liveHistoryRefreshList.onPullUpRefreshComplete();
				liveHistoryRefreshList.setHasMoreData(historyHasMoreData);
				T.showShort("获取企业专场直播宣讲间详情失败");
			}
		}
		// Question records: the cursor is kept for the next scroll-load.
		if(event instanceof GetLiveQuestionResponse){
			GetLiveQuestionResponse liveQuestionResponse=(GetLiveQuestionResponse)event;
			if(liveQuestionResponse.getCode()==0){
				questionMarktime=liveQuestionResponse.getMarktime();
				ArrayList<livequestionItem> list=liveQuestionResponse.getList();
				// A refresh, a new post or a switch of entry replaces the list; only scroll-load
				// appends.
				if(!answerIsLoadMore){
					mQuestionDataList.clear();
				}
				// Reset so any response not started by a scroll-load replaces the list.
				answerIsLoadMore=false;
				if(list!=null&&list.size()>0){
					for (livequestionItem item:list){
						mQuestionDataList.add(item);
					}
					if(mQuestionDataList.size()>=liveQuestionResponse.getNum()){
						questionHasMoreData=false;
					}else {
						questionHasMoreData=true;
					}
					questionRecordAdapter.updateList(mQuestionDataList);
					questionRecordAdapter.notifyDataSetChanged();
				}
				questionRecordListView.onPullDownRefreshComplete();
				questionRecordListView.onPullUpRefreshComplete();
				questionRecordListView.setHasMoreData(questionHasMoreData);
			}else{
				questionRecordListView.onPullDownRefreshComplete();
				questionRecordListView.onPullUpRefreshComplete();
				questionRecordListView.setHasMoreData(questionHasMoreData);
				L.i(TAG, "获取直播提问失败");
			}
		}
		// Result of the 5 s poll; the question being answered is shown over the video.
		if(event instanceof GetLiveAQuestionResponse){
			GetLiveAQuestionResponse AQResponse=(GetLiveAQuestionResponse)event;
			if(AQResponse.getCode()==0){
				//正在回答的提问
				videoFragment.setAnsweringQuestion(AQResponse.getName(), AQResponse.getContent());
			}
		}
		// After a successful post the first page is requested again; the selection uses the
		// adapter count at this moment, before that page arrives.
		if(event instanceof LiveQuestionResponse){
			LiveQuestionResponse liveQuestionResponse=(LiveQuestionResponse)event;
			if(liveQuestionResponse.getCode()==0){
				T.showShort("提问成功");
				requestGetLiveQuestion("");
				questiionListview.setSelection(questionRecordAdapter.getCount()-1);
			}else{
				T.showShort("直播提问失败");
			}
		}
		// A question chosen for answering is followed by a reload of the first page.
		if(event instanceof AnswerLiveQuestionResponse){
			AnswerLiveQuestionResponse aLiveQuestionResponse=(AnswerLiveQuestionResponse)event;
			if(aLiveQuestionResponse.getCode()==0){
				requestGetLiveQuestion("");
			}else{
				T.showShort("选择回答问题失败，请重试");
			}
		}
		//获取直播在线人数
		if(event instanceof GetLiveVisitSnumResponse){
			// Result of the 60 s visitor poll; the new count is written on a separate thread
			// through the synchronized setter.
			GetLiveVisitSnumResponse visitSnumResponse = (GetLiveVisitSnumResponse)event;
			if(visitSnumResponse.getCode() == 0){
				final int num = visitSnumResponse.getSnum();
				Thread t=new Thread(new Runnable() {
					@Override
					public void run() {
						setVisitNum(num);
						videoFragment.setVisitSnum(num);
						L.i(TAG, "GetLiveVisitSnumResponse visitSnum:"+num);
					}
				});
				t.start();
				videoFragment.setVisitSnum(visitSnum);
			}else{
				T.showShort("获取直播人数失败");
			}
		}
		//聊天推送新消息
		if (event instanceof RefreshEvent)
		{
			// Chat messages are passed to the layer fragment only when the event carries one.
			if(((RefreshEvent) event).message != null){
				layerFragment.refreshUI(((RefreshEvent) event).message);
			}
		}
		//请求数据失败回调显示
		if(event instanceof FailedEvent){
			// Each case matches a request whose success branch above shows the same toast, and the
			// two list cases also end the refresh state as that branch does.
			int type=((FailedEvent) event).getType();
			switch (type) {
			case 114://获取直播间内容
				T.showShort("获取企业专场直播宣讲间详情失败");
				liveHistoryRefreshList.onPullDownRefreshComplete();
				liveHistoryRefreshList.onPullUpRefreshComplete();
				liveHistoryRefreshList.setHasMoreData(historyHasMoreData);
				break;
			case 120:
				L.i(TAG, "获取直播提问失败");
				questionRecordListView.onPullDownRefreshComplete();
				questionRecordListView.onPullUpRefreshComplete();
				questionRecordListView.setHasMoreData(questionHasMoreData);
				break;
			case 118:
				T.showShort("直播提问失败");
				break;
			case 119:
				T.showShort("选择回答问题失败，请重试");
				break;
			case 129:
				T.showShort("获取直播人数失败");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Plays one entry. Both timers are stopped first so switching entries never leaves an old poll
	 * running. live 0 stores the chat room id, joins it when logged in to the chat system and
	 * starts both polls; any other value only marks replay, which makes onClick refuse new
	 * questions.
	 */
	private void setPlayData(String onlineUrl, String rtmpUrl, int live, String liveRoomId){
		videoFragment.setModeStatus(live);
		videoFragment.setPlayData(onlineUrl, rtmpUrl, live);
		stopTimer();
		stopVisitTimer();
		if(live==0){
			this.roomid = liveRoomId;
			if(XtApplication.getInstance().isLoginEMChat()){
				//加入聊天室
				onChatroomViewCreation();
			}else{
				T.showShort("您还未登录聊天系统，请重新登录账号");
			}
			isLiving = true;
			startTimer();
			//获取直播在线人数
			startVisitTimer();
		}else{
			isLiving = false;
		}
		layerFragment.setIsLiving(isLiving);
	}

	//启动提问轮询
	private void startTimer(){
		L.i(TAG, "启动轮询");
		// A cancelled Timer or TimerTask cannot be scheduled again, so new ones are created
		// whenever stopTimer has cleared them.
		if(mTimer == null){
			mTimer = new Timer();
		}
		if(mTimerTask == null){
			mTimerTask = new TimerTask(){
				@Override
				public void run() {
					//获取正在回馈的提问
					HttpImpl.getInstance(mContext).getliveaquestion(userid,recordId, true);
				}
			};
		}
		if(mTimer != null && mTimerTask != null 	) {
			//获取正在回馈的提问
			mTimer.schedule(mTimerTask, 5000, 5000);
		}
	}

	//关闭提问轮询
	private void stopTimer(){
		L.i(TAG, "关闭轮询");
		// Does nothing when no poll exists, so setPlayData can call it on every switch.
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask != null){
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	//启动直播间在线人数轮询
	private void startVisitTimer(){
		L.i(TAG, "启动轮询");
		if(visitTimer == null){
			visitTimer = new Timer();
		}
		if(visitTimerTask == null){
			visitTimerTask = new TimerTask(){
				@Override
				public void run() {
					//获取直播在线人数
					HttpImpl.getInstance(mContext).getlivevisitsnum(userid,recordId,true);
				}
			};
		}
		if(visitTimer != null && visitTimerTask != null 	) {
			//获取直播在线人数
			visitTimer.schedule(visitTimerTask, 1000, 60000);
		}
	}

	//关闭直播间在线人数轮询
	private void stopVisitTimer(){
		L.i(TAG, "关闭轮询");
		// Same teardown as stopTimer, for the visitor poll.
		if(visitTimer != null) {
			visitTimer.cancel();
			visitTimer = null;
		}
		if(visitTimerTask != null){
			visitTimerTask.cancel();
			visitTimerTask = null;
		}
	}

	//回调回来的点击控件事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closePopuply:
			// The history window reference is cleared here, while the question window below is
			// only dismissed; both show methods build a new window anyway.
			if(historyPopupWindow!=null&&historyPopupWindow.isShowing()){
				historyPopupWindow.dismiss();
				historyPopupWindow=null;
			}
			break;
		case R.id.closeDialog:
			if(questionPopupWindow != null && questionPopupWindow.isShowing()){
				questionPopupWindow.dismiss();
			}
			break;
		case R.id.sendQuestionBtn:
			// Only live entries accept questions; empty text is not sent, but the field is still
			// cleared and the keyboard hidden.
			if(isLiving){
				if(!TextUtils.isEmpty(sendQuestionEdit.getText().toString())){
					HttpImpl.getInstance(this).livequestion(userid,recordId, sendQuestionEdit.getText().toString(), true);
				}
				sendQuestionEdit.setText("");
				hideKeyBoard(v);
			}else{
				T.showShort("非直播中，不能提问");
			}
			break;
		default:
			break;
		}
	}
	//历史记录弹出框
	@Override
	public void showHistoryPopWindow(View parent) {
		// An open window is closed first so only one history popup exists; the new one reuses
		// historyPopview.
		if(historyPopupWindow!=null&&historyPopupWindow.isShowing()){
			historyPopupWindow.dismiss();
			historyPopupWindow=null;
		}
		historyPopupWindow = new PopupWindow(historyPopview,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		historyPopupWindow.setFocusable(true);
		historyPopupWindow.setOutsideTouchable(true);
		historyPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
		historyPopupWindow.update();
		// A transparent background goes with setOutsideTouchable so a touch outside the popup can
		// dismiss it.
		historyPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		historyPopupWindow.showAsDropDown(parent,0,0);
		isHistoryPopupShow=true;
		// On dismiss the window alpha is put back to fully opaque and the flag read by
		// showMediaController is cleared.
		historyPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
				isHistoryPopupShow=false;
			}
		});
	}
	@Override
	public void showQuestionRecord(View view) {
		if(questionPopupWindow != null && questionPopupWindow.isShowing()){
			questionPopupWindow.dismiss();
			questionPopupWindow=null;
		}
		// Full width, content height and anchored at the bottom; the input settings let the
		// question field sit above the soft keyboard.
		questionPopupWindow = new PopupWindow(questionPopview);
		// 设置宽度
		questionPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		// 设置高度
		questionPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置PopupWindow可获得焦点
		questionPopupWindow.setFocusable(true);
		questionPopupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
		// 设置弹窗背景
		questionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow的输入法模式
		questionPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// 不被软键盘挡住
		questionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置显示位置
		questionPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		// Cleared again by the dismiss listener, which runs whether the close icon or an outside
		// touch closed the window.
		isQuestionPopupShow=true;
		questionPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				isQuestionPopupShow=false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the screen bright while the activity is in front; onPause releases it.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, TAG);
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(wakeLock != null)
			wakeLock.release();
	}

	@Override
	protected void onDestroy() {
		//当前在直播间，退出直播室
		if(isJoinRoom){
			EMChatManager.getInstance().leaveChatRoom(roomid);
			L.i(TAG, "退出直播间");
		}
		if(chatRoomChangeListener != null){
			EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomChangeListener);
			chatRoomChangeListener = null;
		}
		if(isLiving)
		stopTimer();
		stopVisitTimer();
		super.onDestroy();
	}

	@Override
	public boolean getTopShow() {
		// Layer callbacks for the top bar state and its animation are passed straight to the video
		// fragment.
		return videoFragment.isTopShow;
	}
	@Override
	public void animateToShow() {
		videoFragment.animateToShow();
	}
	@Override
	public void animateToHide() {
		videoFragment.animateToHide();
	}

	@Override
	public void showMediaController() {
		// Player controls are shown only when no popup is open and the video fragment exists.
		if(!isHistoryPopupShow&&!isQuestionPopupShow&&videoFragment!=null)
			videoFragment.showMediaController();
	}

	@Override
	public void showQuitDialog(String content, boolean isShowCancel) {
		// OK sets RESULT_OK and closes the activity; Cancel only closes the dialog.
		final QuitDialog dlg = new QuitDialog();
		dlg.setHideCancelBtn(isShowCancel);
		dlg.show(this, content, new ResultLIstener() {
			@Override
			public void OK() {
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void Cancel() {
				dlg.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		// Back is always consumed and asks for confirmation instead of finishing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isConsumed = true;
			showQuitDialog("是否退出房间？", false);
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}

	@Override
	public void dismissLayer() {
		// Only the dialog is hidden and the fragment is kept, so showlayer can show the same
		// dialog again.
		if(layerFragment != null){
			if(layerFragment.getDialog() != null)
				layerFragment.getDialog().dismiss();
		}
	}
	@Override
	public void showlayer() {
		// If there is no dialog to show, a new layer fragment is shown and wired to this activity.
		if(layerFragment != null && layerFragment.getDialog() != null){
			layerFragment.getDialog().show();
		}else{
			layerFragment = new LiveroomDialogFragment();
			layerFragment.show(getSupportFragmentManager(),"LiveroomDialogFragment");
			layerFragment.setListener(this);
		}
	}
	//进入直播间加入聊天群
	public void onChatroomViewCreation(){
		// Joining is asynchronous and its callbacks run off the main thread, so isJoinRoom is set
		// there and any UI work goes through runOnUiThread.
		EMChatManager.getInstance().joinChatRoom(roomid,new EMValueCallBack<EMChatRoom>() {
			public void onSuccess(EMChatRoom value) {
				isJoinRoom=true;
				runOnUiThread(new Runnable() {
					public void run() {
						L.i(TAG, "加入直播间");
						layerFragment.setRoomid(roomid);
					}
				});
			}
			public void onError(final int error, String errorMsg) {
				EMLog.d(TAG, "join room failure : " + error+errorMsg);
				isJoinRoom=false;
				runOnUiThread(new Runnable() {
					public void run() {
						T.showShort("加入聊天室失败,错误码："+error);
					}
				});
			}
		});
		// An earlier listener is removed before registering a new one, so switching between live
		// entries never leaves two listeners counting members.
		if(chatRoomChangeListener != null)
			EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomChangeListener);
		chatRoomChangeListener = new EMChatRoomChangeListener() {
			@Override
			public void onChatRoomDestroyed(String s, String s1) {
				L.i(TAG, "s:"+s+" s1:"+s1);
			}

			@Override
			public void onMemberJoined(String s, String s1) {
				L.i(TAG, "s:"+s+" s1:"+s1);
				// Each member join adds one to the shared count on a new thread, e.g. 20 becomes
				// 21, and pushes it to the video fragment.
				Thread t=new Thread(new Runnable() {
					@Override
					public void run() {
						int num = getVisitNum();
						//直播在线人数加一
						num++;
						setVisitNum(num);
						videoFragment.setVisitSnum(num);
						L.i(TAG, "visitSnum:"+num);
					}
				});
				t.start();
			}

			@Override
			public void onMemberExited(String s, String s1, String s2) {
				L.i(TAG, "s:"+s+" s1:"+s1+" s2:"+s2);
				// Each member exit subtracts one, e.g. 21 becomes 20.
				Thread t=new Thread(new Runnable() {
					@Override
					public void run() {
						int num = getVisitNum();
						num--;
						videoFragment.setVisitSnum(num);
						setVisitNum(num);
						L.i(TAG, "visitSnum:"+num);
					}
				});
				t.start();
			}

			@Override
			public void onMemberKicked(String s, String s1, String s2) {

			}
		};
		EMChatManager.getInstance().addChatRoomChangeListener(chatRoomChangeListener);
	}
	public int getVisitNum() {
		// Both accessors lock on the activity, the monitor shared by the timer response and the
		// member callback threads.
		synchronized(this) {
			return visitSnum;
		}
	}
	public void setVisitNum(int i) {
		synchronized(this) {
			visitSnum = i;
		}
	}
}
