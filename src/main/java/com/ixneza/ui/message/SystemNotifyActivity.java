/*
 * Shows the signed-in user's system notifications as a paged, pull-to-refresh list of MymsgItem
 * records. refreshList sends a list request through HttpImpl, and every reply arrives as an event
 * in onEventMainThread, which branches on the event class. The same handler covers live-room
 * lookups, the "mark all read" batch call and failures. mDataList is the shared list: it is
 * replaced or extended by list replies, marked handled by batch replies and detail results, and
 * passed to SystemNotifyAdapter after each change. onCreate sends the first request before
 * initView builds the views, and the handler uses those views, so it relies on the reply arriving
 * after onCreate returns.
 */
package com.ixneza.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.classes.MymsgItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.dao.GetSysmessageListResponse;
import com.ixneza.network.protocol.response.BatchMessageResponse;
import com.ixneza.network.protocol.response.GetLiveRoomInfoResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.live.LiveroomManager;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统通知
 */
public class SystemNotifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the detail screen, checked again in onActivityResult.
     */
    private static int SYSTEM_NOTIFY_DETAIL = 102;
    private TextView title;
    private Button clearBtn;
    private List<MymsgItem> mDataList = new ArrayList<MymsgItem>();
    /**
     * Data index of the tapped row, which is the ListView position minus one for the header view.
     */
    private int curposition;
    private SystemNotifyAdapter sysNotifyAdapter;

    private ListView mListView;
    private View emptyLayout;
    private View errorLayout;
    /**
     * pageNum counts pages loaded from 1. offset is the item index the next request starts from.
     */
    private int pageNum;
    private int offset;
    private PullToRefreshListView mPullListView;
    private View emptyView;
    /**
     * Page size for each request. It is also used to judge whether more pages may exist.
     */
    private int REQUEST_NUM = 10;
    private boolean hasMoreData = false;
    /**
     * True while a load-more request is in flight. Replies then append to mDataList instead of
     * replacing it, and a failed reply rolls back pageNum.
     */
    private boolean isLoadMore = false;

    private String TAG = SystemNotifyActivity.class.getSimpleName();
    /**
     * Message category sent to the server, chosen from the login identity in refreshList.
     */
    private int type;
    private int identityInt;
    private String userid;
    /**
     * Maps a live message's objid to its aid between the room-info request and its reply. The
     * reply is looked up by the returned room id.
     */
    private HashMap<String, String> liveSaveMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notify);
        identityInt = XtManager.getInstance().getLoginIdentity(SystemNotifyActivity.this);
        userid = XtManager.getInstance().getUserid();
        createDialog();
        refreshList();
        initView();
    }


    public void refreshList() {
        // Identity 0 maps to 12, 1 to 23 and 2 to 31. Any other identity keeps the previous value,
        // which starts at 0.
        switch (identityInt) {
            case 0:
                type = 12;
                break;
            case 1:
                type = 23;
                break;
            case 2:
                type = 31;
                break;
        }

        // Load-more moves to the next page: after page 1, pageNum becomes 2 and offset (2 - 1) *
        // 10 = 10. A refresh starts again at offset 0.
        if (isLoadMore) {
            pageNum++;
            offset = (pageNum - 1) * REQUEST_NUM;
        } else {
            offset = 0;
            pageNum = 1;
        }
        // The reply comes back as a GetSysmessageListResponse or FailedEvent in onEventMainThread.
        HttpImpl.getInstance(SystemNotifyActivity.this).getMessageList(userid, type, REQUEST_NUM, offset, true);

    }

    public void initView() {
        findViewById(R.id.backBtn).setOnClickListener(this);

        clearBtn = (Button) findViewById(R.id.rightBtn);
        clearBtn.setText("全部已读");
        clearBtn.setOnClickListener(this);

        title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
        title.setText("系统通知");

        // emptyView holds both the empty page and the error page. The reply handlers switch
        // between them by visibility.
        emptyView = LayoutInflater.from(this).inflate(R.layout.data_empty_view, null);
        emptyLayout = emptyView.findViewById(R.id.emptyLayout);
        errorLayout = emptyView.findViewById(R.id.errorLayout);

        mPullListView = (PullToRefreshListView) findViewById(R.id.mPullRefresh);
        mListView = mPullListView.getRefreshableView();
        // emptyView is added as a header before setAdapter. It therefore takes ListView position 0
        // and moves every data row down by one.
        mListView.addHeaderView(emptyView);
        sysNotifyAdapter = new SystemNotifyAdapter(this);
        mListView.setAdapter(sysNotifyAdapter);

        // Paging comes from scrolling to the end rather than from an explicit pull-up, and refresh
        // comes from pulling down. More-data starts off until the first reply sets it.
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setHasMoreData(false);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any refresh indicator still showing is ended before the tap is handled.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();

                // Subtracts the header row. Tapping position 3 selects mDataList index 2, and
                // tapping the header gives -1, which the check below rejects.
                curposition = position - 1;

                if (mDataList != null && curposition >= 0 && mDataList.size() > curposition && mDataList.get(curposition) != null) {
                    final MymsgItem item = mDataList.get(curposition);
                    // Live messages go to the live room instead of the detail screen. The
                    // objid-to-aid pair is saved so the room-info reply can start playback with
                    // the right aid.
                    if (item.getType() == 11) {//直播信息消息类型
                        if(liveSaveMap == null){
                            liveSaveMap = new HashMap<>();
                        }
                        liveSaveMap.put(item.getObjid(),item.getAid());
                        createDialog();
                        HttpImpl.getInstance(SystemNotifyActivity.this).getliveroominfo(userid, 0, item.getAid(), item.getObjid(), REQUEST_NUM, "", true);
                        return;
                    }
                    // Unhandled messages are reported as handled to the server. The local flag
                    // only changes when the detail screen reports isHandle back.
                    if (item.getIshandle() == 0) {
                        String userId = XtManager.getInstance().getUserid();
                        HttpImpl.getInstance(SystemNotifyActivity.this).handlemymsg(userId, item.getMsgid(), 1, true);
                    }

                    Intent mIntent = new Intent(SystemNotifyActivity.this, SystemNotifyDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    mIntent.putExtras(bundle);
                    startActivityForResult(mIntent, SYSTEM_NOTIFY_DETAIL);
                }
            }

        });


        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // A pull-down always reloads from the first page and stamps the current time as
                // the last-updated label.
                isLoadMore = false;
                String label = CommonUtil.getCurrentNowDateTime();
                mPullListView.setLastUpdatedLabel(label);
                refreshList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                isLoadMore = true;
                refreshList();
            }

        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Every event closes the progress dialog opened by createDialog, whichever request it
        // answers.
        hideProgressDialog();

        if (event instanceof GetLiveRoomInfoResponse) {
            hideProgressDialog();
            GetLiveRoomInfoResponse response = (GetLiveRoomInfoResponse) event;
            if (response.getCode() == 0) {
                if (response.getList().size() > 0) {
                    LiveInfoList info = response.getList().get(0);
                    // Status 1 starts live playback, but only if the returned room id was saved
                    // when the row was tapped. The map is cleared afterwards. Status 0 plays the
                    // recorded url. Any other status shows a toast that no playable info was
                    // found.
                    if (info.getStatus() == 1) {
                        if (liveSaveMap.containsKey(info.getId())) {
                            LiveroomManager manager = new LiveroomManager(getApplicationContext());
                            manager.startLivePlay(liveSaveMap.get(info.getId()),info.getVideoimg(), info.getId());
                            liveSaveMap.clear();
                        }
                    } else if(response.getList().get(0).getStatus() == 0){
                        jumpToVideoTextureActivity(SystemNotifyActivity.this,info.getUrl());
                    }else{
                        T.showShort("未找到可用播放信息");
                    }
                }else{
                    T.showShort("播放失败，视频可能已该被企业删除");
                }

            } else {
                T.showShort("获取播放数据失败");
            }
        }

        if (event instanceof GetSysmessageListResponse) {
            GetSysmessageListResponse response = (GetSysmessageListResponse) event;
            if (response.getCode() == 0) {
                // A refresh replaces the list and a load-more adds to it. For example, a second
                // page of 10 after a first of 10 leaves 20 items.
                if(!isLoadMore){
                    mDataList.clear();
                }
                if (response.getList() != null) {
                    mDataList.addAll(response.getList());
                }
                // The flag is derived from this page's size, not from the total accumulated size,
                // and is handed to setHasMoreData below.
                if (response.getList() != null && response.getList().size() >= REQUEST_NUM) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
                sysNotifyAdapter.updata(mDataList);
                errorLayout.setVisibility(View.GONE);
                if (mDataList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    mListView.setBackgroundResource(R.color.white);
                } else { //如果列表数据为空，显示空页面
                    emptyLayout.setVisibility(View.VISIBLE);
                    mListView.setBackgroundResource(R.color.color_f0f0f0);
                }
            } else {
                // A failed load-more undoes the page step from refreshList. If page 3 fails,
                // pageNum goes back to 2, so the next load-more asks for page 3 at offset 20
                // again.
                if (isLoadMore) {
                    pageNum--;
                }
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                mListView.setBackgroundResource(R.color.color_f0f0f0);
            }
            // Both refresh indicators are ended because the reply does not say which gesture
            // started the request.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof BatchMessageResponse) {
            BatchMessageResponse response = (BatchMessageResponse) event;
            if (response.getCode() == 0) {
                // After the server accepts the batch read, every local item is marked handled, so
                // all unread markers and highlight colours clear on redraw.
                if (mDataList != null && mDataList.size() > 0) {
                    T.showShort("批量处理成功");
                    for (MymsgItem mymsgItem : mDataList) {
                        mymsgItem.setIshandle(1);
                    }
                    if (sysNotifyAdapter != null) {
                        sysNotifyAdapter.updata(mDataList);
                    }
                }
            }
        }

        if (event instanceof FailedEvent) {
            hideProgressDialog();

            int type = ((FailedEvent) event).getType();

            // Type 159 shows the error page, like a failed list reply, and 220 shows a
            // batch-failure toast. Whatever the type, loading stops and further paging is turned
            // off.
            switch (type) {
                case 159:
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    mListView.setBackgroundResource(R.color.color_f0f0f0);
                    break;
                case 220:
                    T.showShort("批量处理失败！");
                    break;
            }
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SYSTEM_NOTIFY_DETAIL) {
                // The detail screen reports back through extras: isHandle says whether the message
                // was handled, and msgId names it.
                if (data == null) {
                    return;
                }
                Bundle bund = data.getExtras();
                if (bund != null && bund.getBoolean("isHandle")) {
                    String mymsgId = bund.getString("msgId");
                    for (int i = 0; i < mDataList.size(); i++) {
                        MymsgItem mymsgItem = mDataList.get(i);
                        // Every item with a matching id is marked handled. getMsgid() must be
                        // non-null, since equals is called on it.
                        if (mymsgItem.getMsgid().equals(mymsgId)) {
                            mymsgItem.setIshandle(1);
                        }
                    }
                    sysNotifyAdapter.updata(mDataList);
                }
            }
            // A successful result for request code 49 loads the next page.
            if (49==requestCode) {
                isLoadMore = true;
                refreshList();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_OK so the calling screen receives the same result as with the back
        // button, and the key is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.rightBtn:
                // With an empty list the batch call is skipped and a no-unread-messages toast is
                // shown. Otherwise the current type is sent, so only this category is marked read.
                if (mDataList.size() == 0) {
                    T.showShort("暂无未读消息");
                } else {
                    createDialog();
                    HttpImpl.getInstance(SystemNotifyActivity.this).batchReadMessage(userid, 1, type, true);
                }
                break;
        }

    }
}
