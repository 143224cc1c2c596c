/*
 * Shows the signed-in user's collected positions in a pull-to-refresh swipe list and lets the user
 * open, remove or clear them. Requests go through HttpImpl, and their results come back as events
 * to onEventMainThread. That method updates mDataList, passes it to the adapter and switches the
 * empty and error layouts inside the list footer. Paging keeps the marktime cursor from each list
 * response: pull-down clears the list and reloads from the start, while scrolling to the bottom
 * appends the next page. A swipe removal stores its row in curposition and a row opened for
 * details stores clickPosition, so the later response or result deletes the right entry.
 */
package com.ixneza.ui.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.GetJobItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AttentionResponse;
import com.ixneza.network.protocol.response.BatchCancelAttentionResponse;
import com.ixneza.network.protocol.response.GetJobListResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.JobDetailsActivity;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.MyGuidPreferences;
import com.ixneza.util.T;
import com.ixneza.widget.CustomTitleBar;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;

//收藏职位
public class CollectPositionActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private String userid;
    private PullToRefreshSwipListView mPullListView;
    private SwipeMenuListView mListView;
    private CollectPositionNewAdapter collectAdapter;//适配器
    private TextView moreTxt, positionlinkTxt;
    private View emptyLayout, emptyView, errorLayout;
    private TextView tipTxt;
    private ImageView tipImg;
    /**
     * Rows currently shown, in list order. The positions from swipes and item clicks are used
     * directly as indexes into this list.
     */
    private ArrayList<GetJobItem> mDataList = new ArrayList<>();
    /**
     * Page size sent with each list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last successful list response; an empty value means start from
     * the first page.
     */
    private String marktime = "";
    private boolean hasMoreData = false;
    private boolean isLoadMore = false;
    /**
     * Row chosen for removal by a swipe. It stays -1 until a swipe happens, and the
     * AttentionResponse handler removes a row only when it has been set.
     */
    private int curposition = -1;
    /**
     * Row opened in the details screen, read again when that screen returns with its refresh flag.
     */
    private int clickPosition = 0;
    private ImageView yindaoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swip_listview);
        mContext = this;
        // Loading starts here with a progress dialog, and the views are built right after in
        // initView.
        initData();
        initView();
    }

    private void initView() {
        CustomTitleBar mTitleBar = (CustomTitleBar) findViewById(R.id.customTitleBar);
        mTitleBar.setTitle("收藏职位");
        mTitleBar.setLeftClickListener(this);
        mTitleBar.setRightText("清空");
        mTitleBar.setRightTextColor(this.getResources().getColor(R.color.color_999999));
        mTitleBar.setRightVisible(true);
        mTitleBar.setRightClickListener(this);
        // The empty and error states live in a view added as a list footer rather than set as the
        // list's empty view. They are shown or hidden by switching emptyLayout and errorLayout.
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_swip_empty_view, null);
        emptyLayout = emptyView.findViewById(R.id.emptyLayout);
        errorLayout = emptyView.findViewById(R.id.errorLayout);
        //获取提示的控件
        tipTxt = (TextView) emptyView.findViewById(R.id.tipTxt);
        tipTxt.setText("您还没有收藏的职位，去");
        positionlinkTxt = (TextView) emptyView.findViewById(R.id.positionlinkTxt);
        //设置职位的点击的事件
        positionlinkTxt.setOnClickListener(this);
        positionlinkTxt.setText("职位列表");
        moreTxt = (TextView) emptyView.findViewById(R.id.moreTxt);
        moreTxt.setText("看看吧");
        tipImg = (ImageView) emptyView.findViewById(R.id.tipImg);
        tipImg.setBackgroundResource(R.drawable.n_collect_bg);
        yindaoImg = (ImageView) findViewById(R.id.yindaoImageView);
        mPullListView = (PullToRefreshSwipListView) findViewById(R.id.listview_pull);
        mListView = mPullListView.getRefreshableView();
        mListView.addFooterView(emptyView, null, true);
        //去除上下分割线
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        collectAdapter = new CollectPositionNewAdapter(this);//创建适配器
        //设置适配器
        mListView.setAdapter(collectAdapter);
        //设置下拉刷新
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        mPullListView.setPullRefreshEnabled(true);
        mPullListView.getFooterLoadingLayout().setShowFooterText(false);
        mPullListView.setHasMoreData(false);
        //删除item
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only view types 0 and 1 get the delete button. Any other type gets an empty
                // menu.
                switch (menu.getViewType()) {
                    case 0:
                    case 1:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext.getApplicationContext());
                        deleteItem.setBackground(R.color.color_f0f0f0);
                        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
                        deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete2));
                        deleteItem.setTitleSize(DimensionUtil.getXmlDef(CollectPositionActivity.this, R.dimen.font_size_15));
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        menu.addMenuItem(deleteItem);
                        break;
                    default:
                }
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position is saved before the request because the response arrives later as
                // an event and must know which row to drop.
                curposition = position;
                GetJobItem dataItem = mDataList.get(position);//取消关注
                //取消关注接口
                createDialog();
                HttpImpl.getInstance(mContext).attention(1, userid, dataItem.getId(), 1, true);
            }
        });
        //刷新和滚动到底部的监听
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // A refresh restarts paging: it sends an empty cursor and sets isLoadMore to
                // false, so the response handler clears the old rows first.
                isLoadMore = false;
                HttpImpl.getInstance(mContext).getJobList(userid, 1, "", REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Loading more sends the saved marktime so the next page follows the last one, and
                // the response is appended to the rows already shown.
                isLoadMore = true;
                HttpImpl.getInstance(mContext).getJobList(userid, 1, "", REQUEST_NUM, marktime, true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any running refresh indicator is stopped before the click is handled.
                mPullListView.onPullUpRefreshComplete();
                mPullListView.onPullDownRefreshComplete();
                //点击的是底部的空视图
                if (position >= mDataList.size()) {
                    return;
                }
                clickPosition = position;
                GetJobItem dataItem = mDataList.get(clickPosition);
                Intent intent = new Intent(mContext, JobDetailsActivity.class);
                intent.putExtra("jobname", dataItem.getJobcontent());
                intent.putExtra("jobinfoid", dataItem.getId());
                // Request code 44 is matched in onActivityResult, which drops the row if the
                // details screen reports a change.
                startActivityForResult(intent, 44);
            }
        });
    }


    //初始化数据
    private void initData() {
        userid = XtManager.getInstance().getUserid();
        //获取收藏的职位列表
        createDialog("正在加载数据...");
        HttpImpl.getInstance(this).getJobList(userid, 1, "", REQUEST_NUM, "", true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the one-time guide image that appears after the first non-empty load, for example
        // when the user comes back from the details screen.
        if (yindaoImg.getVisibility() == View.VISIBLE) {
            yindaoImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customtitlebar_returnImgBtn:
                finish();
                break;
            case R.id.ly_right://清除全部收藏
                // The confirm dialog is offered only when there is something to clear.
                if (mDataList.size() > 0) {
                    showWarningDialog();
                } else {
                    T.showShort("暂无可删除的收藏");
                }
                break;
            default:
                break;
        }
    }

    private void showWarningDialog() {
        final QuitDialog dlg = new QuitDialog();
        dlg.show(CollectPositionActivity.this, "您确定删除全部收藏的职位？", new QuitDialog.ResultLIstener() {
            @Override
            public void OK() {
                createDialog();
                // The list is not changed here. It is cleared only when a successful
                // BatchCancelAttentionResponse arrives.
                HttpImpl.getInstance(CollectPositionActivity.this).batch_cancel_attention(userid, 1, true);
            }

            @Override
            public void Cancel() {
                dlg.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 44:
                    // The flag is read under the key refreash. When it is true, the row at
                    // clickPosition is dropped locally without reloading from the server.
                    boolean refreash = data.getBooleanExtra("refreash", false);
                    if (refreash) {
                        mDataList.remove(clickPosition);
                        collectAdapter.updata(mDataList);
                        if (mDataList.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(Object o) {
        super.onEventMainThread(o);
        if (o instanceof GetJobListResponse) {
            errorLayout.setVisibility(View.GONE);
            hideProgressDialog();
            GetJobListResponse response = (GetJobListResponse) o;
            // Only code 0 counts as success. Any other code shows the error layout even though the
            // request completed.
            if (response.getCode() == 0) {
                marktime = response.getMarktime();
                // A refresh clears the old rows before appending. A load-more appends the new page
                // to the rows already shown.
                if (!isLoadMore) {
                    mDataList.clear();
                }
                if (response.getList() != null) {
                    mDataList.addAll(response.getList());
                }
                // getNum is compared with the total number of rows held, so it works as the count
                // of all available rows. For example, with num 25 there is more data after pages
                // of 10 and 20 rows, and none once 25 are held.
                if (mDataList.size() >= response.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                if (mDataList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    //请求到数据，再弹出引导图
                    if (!TextUtils.isEmpty(XtManager.getInstance().getUserid())) {
                        if(!MyGuidPreferences.activityIsGuided(this, "COLLECT_POSITION_KEY")){
                            yindaoImg.setVisibility(View.VISIBLE);
                            MyGuidPreferences.setIsGuided(this, "COLLECT_POSITION_KEY");
                        }
                    }
                }
                collectAdapter.updata(mDataList);
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            //停止刷新
            mPullListView.onPullUpRefreshComplete();
            mPullListView.onPullDownRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        //取消关注
        if (o instanceof AttentionResponse) {
            hideProgressDialog();
            AttentionResponse response = (AttentionResponse) o;
            switch (response.getCode()) {
                case 0:
                    T.showShort(mContext, "删除收藏职位！");
                    if (curposition != -1) {
                        mDataList.remove(curposition);
                        collectAdapter.updata(mDataList);
                        // When the last row has been removed, a first-page request is sent with
                        // paging reset, so the screen shows the server's current state.
                        if (mDataList.isEmpty()) {
                            isLoadMore = false;
                            HttpImpl.getInstance(mContext).getJobList(userid, 1, "", REQUEST_NUM, "", true);
                        }
                    }
                    break;
                // Codes -1 and -2 leave the list unchanged and only show a message. Other codes
                // are ignored.
                case -1:
                    T.showShort(mContext, "删除收藏职位失败！");
                    break;
                case -2:
                    T.showShort(mContext, "不能对自己发布的职位进行操作");
                    break;
                default:
                    break;
            }
        } else if (o instanceof BatchCancelAttentionResponse) {//清空收藏职位
            hideProgressDialog();
            BatchCancelAttentionResponse response = (BatchCancelAttentionResponse) o;
            // The local list is emptied and the empty layout shown only on success. On failure the
            // rows stay as they are.
            if (response.getCode() == 0) {
                T.showShort(mContext, "删除收藏职位成功");
                mDataList.clear();
                collectAdapter.updata(mDataList);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                T.showShort("删除收藏职位失败");
            }
        }
        if (o instanceof FailedEvent) {
            int type = ((FailedEvent) o).getType();
            switch (type) {
                // Type 10 is handled as a failed list load. The error layout is shown, the rows
                // are cleared, the refresh indicators are stopped, and hasMoreData keeps its value
                // from the last successful response.
                case 10:
                    hideProgressDialog();
                    errorLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    mDataList.clear();
                    collectAdapter.updata(mDataList);
                    //停止刷新
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                    break;
                // Type 189 only closes the progress dialog and shows the removal-failed message.
                // Other failure types are ignored here.
                case 189:
                    hideProgressDialog();
                    T.showShort("删除收藏职位失败");
                    break;
                default:
                    break;
            }
        }

    }
}
