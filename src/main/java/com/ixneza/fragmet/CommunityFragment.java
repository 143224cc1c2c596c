/*
 * Shows a pull-to-refresh feed of posts fetched page by page from the server, and handles the
 * actions a user takes on each row. Requests go out through HttpImpl, and their results come back
 * later to onEventMainThread, which checks the event's type and updates mDataList before pushing
 * it to the NewShowAdapter. mDataList is the one list shared by the adapter, the refresh handlers
 * and the upload paths. isLoadMore decides whether a list response replaces or appends, and
 * marktime carries the paging cursor between calls. A post whose media are still cached locally
 * can be retried: the files go through mAppService.ossUploadData, the results come back to
 * mHandler, and the post is then sent with uploadShowInfo, whose response reloads the feed.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixneza.activity.FindDetailActivity;
import com.ixneza.activity.UploadManagerActivity;
import com.ixneza.activity_new.UserCardNewActivity;
import com.ixneza.adpter_new.NewShowAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.OSSUploadErrorInfo;
import com.ixneza.classes.OSSUploadInfo;
import com.ixneza.classes.OSSUploadSucceedInfo;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.http.OSSManager;
import com.ixneza.network.util.HeartManager;
import com.ixneza.new_activity.ShowJoblistActivity;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.protocol.response.DiscoveryShowListResponse;
import com.ixneza.protocol.response.GetCompanyidBymsgidResponse;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.protocol.response.HttpUploadEvent;
import com.ixneza.network.protocol.response.PraiseResponse;
import com.ixneza.protocol.response.RequestJobResponse;
import com.ixneza.network.protocol.response.UploadShowInfoResponse;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapter reports row actions to showClickListener through OperaterListener, and onClick
 * handles the upload-manager view.
 */
public class CommunityFragment extends BaseFragment implements NewShowAdapter.OperaterListener,View.OnClickListener {
    private static final String TAG = "CommunityFragment";
    private View mMainView;
    private PullToRefreshListView refreshListView;
    private ListView mListView;
    private NewShowAdapter mAdapter;
    /**
     * Request codes for activities started from this fragment; onActivityResult switches on them.
     */
    private final int REQUEST_CODE = 100;
    private final int UPLOAD_CODE = 101;
    private ArrayList<GetShowListItem> mDataList = new ArrayList<>();
    /**
     * Page size, sent as the count in every list request.
     */
    private int REQUEST_NUM = 10;
	/**
	 * Paging cursor taken from the last successful list response. Pull-up sends it back to fetch
	 * the next page, while pull-down and reloads send "" to start again from the first page.
	 */
	private String marktime = "";
    private boolean hasMoreData = false;
    /**
     * Set before each list request. When it is false the response clears mDataList before adding
     * the new items; when it is true the items are appended.
     */
    private boolean isLoadMore = false;
    /**
     * Assigned in onCreate; every later use assumes onCreate has already run.
     */
    private UploadCacheUtil mUploadUtil = null;
    private int currentIndex = 0;
    /**
     * showType and mid together select the cached upload records that are counted and passed to
     * UploadManagerActivity. updateView sets both, and uploadAgin sets only mid.
     */
    private int showType;
    private String mid = "";
    private boolean isUpload = false;
    /**
     * The post being retried. mHandler reads it when the upload result arrives, so it must be
     * assigned before ossUploadData is called.
     */
    GetShowListItem uploadShowItem;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUploadUtil = UploadCacheUtil.getInstance(getActivity());
        // Requests the first page before the view exists. The response handler uses
        // refreshListView, which initView assigns once onCreateView runs.
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_community, null);
        ViewGroup p = (ViewGroup)mMainView.getParent();
        if(p!=null){
            p.removeAllViewsInLayout();
        }
        // Must run before the view is returned, because onResume and the event handlers use
        // mAdapter, mListView and refreshListView.
        initView();
        return mMainView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.isVisible()){
            // Compares the "poor" preference (default true) with the isQiuzhi flag held by the
            // adapter. If they differ, a new adapter is built over the same mDataList so the rows
            // render for the current setting.
            boolean isQiuzhi = PreferenceUtils.getPrefBoolean(getActivity(), "poor", true);
            if (isQiuzhi != mAdapter.isQiuzhi) {
                L.i(TAG,"onResume isChange ");
                mAdapter = new NewShowAdapter(getActivity(), mDataList);
                mAdapter.setDeleteShow(false);
                mListView.setAdapter(mAdapter);
                mAdapter.setOperaterListener(this);
            }
        }

    }

    /**
     * Shows the progress dialog and requests the first page with an empty cursor. The list
     * response or a FailedEvent hides the dialog.
     */
    public void getData(){
        createDialog();
        HttpImpl.getInstance(getActivity()).discoveryShowList(XtManager.getInstance().getUserid(),"",0,"",REQUEST_NUM,"",true);
    }
    /**
     * Handles a returned intent that carries a newly added post. A post with images is placed at
     * the top locally and its cached uploads are counted. A post without images triggers a fresh
     * first-page load instead.
     */
    public void updateView(Intent intent){
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            boolean isadd = bundle.getBoolean("add",false);
            if(isadd){
                GetShowListItem mShowItem = (GetShowListItem)bundle.getSerializable("showitem");
                if(mShowItem!=null){
                    mid = mShowItem.getId();
                    showType = bundle.getInt("showtype",0);
                    L.i(TAG,"updateView mid = "+mid+",showType = "+showType);
                    if(mShowItem.getImglist()!=null && mShowItem.getImglist().size()>0) {
                        createDialog();
                        if (mDataList.size() > 0) {
                            // Reversing, appending and reversing again puts the new item first.
                            // For example, [A,B] becomes [B,A], then [B,A,N], then [N,A,B].
                            Collections.reverse(mDataList);
                        }
                        mDataList.add(mShowItem);
                        Collections.reverse(mDataList);
                        mAdapter.updataList(mDataList);
                        mListView.setSelection(0);
                        updateUploadCount(mid, showType);
                    }else{
                        isLoadMore = false;
                        HttpImpl.getInstance(getActivity()).discoveryShowList(XtManager.getInstance().getUserid(),"",0,"",REQUEST_NUM,"",true);
                    }
                }
            }
        }
    }
    /**
     * Returns how many cached upload records UploadCacheUtil holds for the post and type. A count
     * of zero means nothing is pending for that post.
     */
    private int updateUploadCount(String mid,int showType) {
        int upSize = 0;
        List<UploadShowInfo> mList = mUploadUtil.getShowlist(mid, showType);
        L.i(TAG,"mList.size = "+mList.size());
        upSize = mList.size();
        return upSize;
    }
    /**
     * Pull-down refresh is enabled and pull-up loading is off, but scroll loading is on, so
     * reaching the bottom calls onPullUpToRefresh. The footer reports no more data until the first
     * response sets hasMoreData.
     */
    private void initView(){
        refreshListView = (PullToRefreshListView)mMainView.findViewById(R.id.refreshList);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setHasMoreData(false);
        refreshListView.getFooterLoadingLayout().setShowFooterText(false);
        mListView = (ListView)refreshListView.getRefreshableView();
        mAdapter = new NewShowAdapter(getActivity(),mDataList);
        mAdapter.setDeleteShow(false);
        mListView.setAdapter(mAdapter);
        mAdapter.setOperaterListener(this);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset so the response replaces the list rather than appending to it.
                isLoadMore = false;
                HttpImpl.getInstance(getActivity()).discoveryShowList(XtManager.getInstance().getUserid(),"",0,"",REQUEST_NUM,"",true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends the stored marktime so the server returns the page after the last one
                // received.
                isLoadMore = true;
                HttpImpl.getInstance(getActivity()).discoveryShowList(XtManager.getInstance().getUserid(),"",0,"",REQUEST_NUM,marktime,true);

            }
        });

	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and results that carry no data intent.
        if(resultCode == getActivity().RESULT_OK && data!=null){
            switch (requestCode){
                case REQUEST_CODE:
                    Bundle bundle = data.getExtras();
                    String id = bundle.getString("id","");
                    int code = bundle.getInt("code",0); //1：点赞 2：评论
                    // Acts only when the detail screen returned an id and a positive code.
                    if(!TextUtils.isEmpty(id) && code>0){
                        updateList(id,code);
                    }
                    break;
                case UPLOAD_CODE:
                    int upSize = updateUploadCount(mid,showType);
                    // Once no cached uploads remain for the post, the feed is reloaded from the
                    // server.
                    if(upSize == 0){
                        HttpImpl.getInstance(getActivity()).discoveryShowList(XtManager.getInstance().getUserid(),"",0,"",REQUEST_NUM,"",true);;
                    }
                    break;

            }
        }
    }

    /**
     * Updates every item whose id matches. Code 1 marks the item as praised and adds one to its
     * praise count, so 4 becomes 5. Code 2 adds one to disnum. Any other code changes nothing, but
     * the adapter is refreshed either way.
     */
    private void updateList(String id,int code){
        for(int i=0;i<mDataList.size();i++){
            GetShowListItem item = mDataList.get(i);
            if(item.getId().equals(id)){
                if(code == 1){
                    item.setIspraise(1);
                    item.setPraisenum(item.getPraisenum()+1);
                }else if(code == 2 ){
                    item.setDisnum(item.getDisnum() + 1);
                }
            }
        }
        mAdapter.updataList(mDataList);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // A code of 0 recounts the cached uploads. Any other code shows a toast and sets
        // uploadState to -1 on the matching posts.
        if (event instanceof HttpUploadEvent) {
            hideProgressDialog();
            HttpUploadEvent response = (HttpUploadEvent) event;
            if(response.getCode() == 0){
                updateUploadCount(mid,showType);
            }else{
                T.showShort("\u8d44\u6e90\u4e0a\u4f20\u5931\u8d25\uff01");
                for (GetShowListItem item : mDataList) {
                    if (item.getId().equals(response.getId())) {
                        item.setUploadState(-1);
                    }
                }
                mAdapter.updataList(mDataList);
            }
        }
        if(event instanceof PraiseResponse){
            hideProgressDialog();
            PraiseResponse response = (PraiseResponse)event;
            if(response.getCode() == 0){
                // Updates the counts locally instead of reloading the list.
                updateList(response.getId(),1);
            }
        }
        if (event instanceof DiscoveryShowListResponse) {
            hideProgressDialog();
            DiscoveryShowListResponse mResponse = (DiscoveryShowListResponse) event;
            if (mResponse.getCode() == 0) {
                // Stored on every successful response, so the next pull-up continues from the
                // newest page.
                marktime = mResponse.getMarktime();
                if(!isLoadMore){
                    mDataList.clear();
                }
                ArrayList<GetShowListItem> list = mResponse.getList();
                if(list!=null){
                    for(int i=0;i<list.size();i++){
                        mDataList.add(list.get(i));
                    }
                }
                // getNum is compared with the accumulated list size. With a num of 25, two pages
                // of 10 give a size of 20, so there is more to load; a third page brings the size
                // to 25, which stops further loading.
                if (mDataList.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                mAdapter.updataList(mDataList);

            } else {
                T.showShort("\u8bf7\u6c42\u5217\u8868\u5931\u8d25");
            }
            // Both indicators are stopped whether or not the request succeeded, so a pending
            // pull-down or pull-up does not stay spinning.
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(hasMoreData);

        }
        if(event instanceof UploadShowInfoResponse){
            hideProgressDialog();
            // Pull refresh is re-enabled whatever the result.
            refreshListView.setPullRefreshEnabled(true);
            UploadShowInfoResponse response = (UploadShowInfoResponse) event;
            if (response.getCode() == 0) {
                T.showShort("\u53d1\u5e03\u4f01\u4e1a\u52a8\u6001\u6210\u529f\uff01");
                updateUploadCount(mid, showType);
                try {
                    // Waits one second on the calling thread, then resets isLoadMore and reloads
                    // the first page. An interrupt skips the reload.
                    Thread.sleep(1000);
                    isLoadMore = false;
                    HttpImpl.getInstance(getActivity()).discoveryShowList(XtManager.getInstance().getUserid(), "", 0, "", REQUEST_NUM, "", true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                T.showShort("\u53d1\u5e03\u4f01\u4e1a\u52a8\u6001\u5931\u8d25\uff01");
            }
        }

        if(event instanceof GetCompanyidBymsgidResponse){
            GetCompanyidBymsgidResponse response = (GetCompanyidBymsgidResponse)event;
            if(response.getCode() == 0){
                String companyid = response.getCompanyid();
                String actid = response.getActid();
                int jnum = response.getJnum();
                // If jnum is zero or less, requestJob is sent with actid and the dialog stays up
                // until RequestJobResponse arrives. Otherwise ShowJoblistActivity opens with
                // companyid, and actid is passed as "famousid".
                if(jnum<=0) {
                    HttpImpl.getInstance(getActivity()).requestJob(XtManager.getInstance().getUserid(),actid,"","",true);
                }else{
                    hideProgressDialog();
                    Intent mIntent = new Intent(getActivity(),ShowJoblistActivity.class);
                    mIntent.putExtra("companyid",companyid);
                    mIntent.putExtra("famousid",actid);
                    startActivity(mIntent);
                }

            }else{
                hideProgressDialog();
            }
        }

        if(event instanceof RequestJobResponse){
            hideProgressDialog();
            RequestJobResponse response = (RequestJobResponse)event;
            if(response.getCode() == 0){
                // A toast appears only on success; a failure code just hides the dialog.
                T.showShort("\u6295\u9012\u7b80\u5386\u6210\u529f\uff01");
            }

        }

        // Any failure hides the dialog, stops both refresh indicators and keeps the previous
        // hasMoreData. Only the listed failure types show a toast; other types show nothing.
        if (event instanceof FailedEvent) {
            hideProgressDialog();
            refreshListView.setHasMoreData(hasMoreData);
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            int type = ((FailedEvent) event).getType();
            switch (type) {
                case 21:
                    T.showShort("\u70b9\u8d5e\u5f02\u5e38\uff01");
                    break;
                case 17:
                    T.showShort("\u83b7\u53d6\u52a8\u6001\u804c\u573a\u5708\u5f02\u5e38\uff01");
                    break;
                case 24:
                    T.showShort("\u53d1\u5e03\u4fe1\u606f\u5f02\u5e38\uff01");
                    break;
                case 48:
                    T.showShort("\u6295\u9012\u7b80\u5386\u5f02\u5e38\uff01");
                    break;
                case 161:
                    T.showShort("\u83b7\u53d6\u5173\u8054\u4f01\u4e1a\u4fe1\u606f\u5f02\u5e38\uff01");
                    break;
            }
        }
    }

    /**
     * Asks for confirmation. On OK it looks up the cached upload records for the post's id with
     * type 0, and goes on only if mAppService is set and at least one record exists.
     */
    private void uploadAgin(GetShowListItem item){
        QuitDialog dialog = new QuitDialog();
        dialog.show(getActivity(), "\u786e\u8ba4\u91cd\u65b0\u53d1\u8868\uff1f", new QuitDialog.ResultLIstener() {

            @Override
            public void OK() {
                dialog.dismiss();
                mid = item.getId();
                L.i(TAG,"mid = "+mid+", showType = "+showType);
                uploadShowItem = item;
                // Type 0 is passed here, so showType does not affect which records are retried.
                List<UploadShowInfo> mList = mUploadUtil.getShowlist(mid, 0);
                L.i(TAG,"uploadAgin  list.size = "+mList.size());
                if(mAppService!=null && mList.size()>0){
                    isUpload = true;
                    L.i(TAG,"uploadAgin  1111111111");
                    GetShowListItem showItem = HeartManager.getInstance().getShowListItem(mid);
                    L.i(TAG,"uploadAgin  showItem = "+showItem);
                    // If HeartManager has no item for mid, no upload starts, but the row is still
                    // set to uploadState 2 below.
                    if(showItem!=null){
                        createDialog();
                        ArrayList<OSSUploadInfo> mOssUploadInfoList = new ArrayList<>();
                        for (UploadShowInfo showInfo : mList) {
                            OSSUploadInfo uploadInfo = new OSSUploadInfo();
                            uploadInfo.setFileId(showInfo.getId());
                            uploadInfo.setFilepath(showInfo.getFilepath());
                            // A stored filetype of 0 becomes an image upload; any other value
                            // becomes a video upload.
                            uploadInfo.setFiletype(showInfo.getFiletype() == 0 ? OSSManager.OSSUploadType.imageUpload : OSSManager.OSSUploadType.videoUpload);
                            uploadInfo.setIsupload(showInfo.isupload());
                            mOssUploadInfoList.add(uploadInfo);
                        }
                        mAppService.ossUploadData(mOssUploadInfoList, mHandler);
                    }

                    item.setUploadState(2);
                    mAdapter.updataList(mDataList);

                }

            }

            @Override
            public void Cancel() {
                dialog.dismiss();
            }
        });
    }
    /**
     * Receives the results of ossUploadData. What 103 holds is an OSSUploadErrorInfo, and 101
     * holds the list of succeeded files. Both cases rely on uploadShowItem being set by
     * uploadAgin.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 103:
                    OSSUploadErrorInfo errorInfo = (OSSUploadErrorInfo)msg.obj;
                    // Shows the upload's own error message if there is one, and a default toast
                    // otherwise. It then sets uploadState to -1 on the retried post.
                    if(!TextUtils.isEmpty(errorInfo.getErrorMsg())){
                        T.showShort(errorInfo.getErrorMsg());
                    }else{
                        T.showShort("\u53d1\u5e03\u5931\u8d25");
                    }
                    refreshListView.setPullRefreshEnabled(true);
                    for(GetShowListItem item : mDataList){
                        if(item.getId().equals(uploadShowItem.getId())){
                            item.setUploadState(-1);
                        }
                    }
                    mAdapter.updataList(mDataList);
                    break;
                case 101:
                    ArrayList<OSSUploadSucceedInfo> succeedInfoList = (ArrayList<OSSUploadSucceedInfo>)msg.obj;
                    ArrayList<ShowItem> showList = new ArrayList<>();
                    for (OSSUploadSucceedInfo succeedInfo : succeedInfoList) {
                        // Builds one ShowItem per uploaded file. The object id becomes fid. Images
                        // get mtype 0 with imgurl, and videos get mtype 1 with videourl.
                        ShowItem mShowItem = new ShowItem();
                        mShowItem.setFid(succeedInfo.getObjectId());
                        if (succeedInfo.getFiletype() == OSSManager.OSSUploadType.imageUpload) {
                            mShowItem.setMtype(0);
                            mShowItem.setImgurl(succeedInfo.getUploadPath());
                        } else {
                            mShowItem.setMtype(1);
                            mShowItem.setVideourl(succeedInfo.getUploadPath());
                        }
                        showList.add(mShowItem);
                    }
                    // Deletes the cached record before sending the post. The
                    // UploadShowInfoResponse handler then reports the result and reloads the feed.
                    mUploadUtil.deleteShow(uploadShowItem.getId());
                    // Sends the retried post's stored fields along with the list of uploaded
                    // media.
                    HttpImpl.getInstance(getActivity()).uploadShowInfo(XtManager.getInstance().getUserid(),
                            uploadShowItem.getId(),uploadShowItem.getContent(),
                            uploadShowItem.getIsopen(),uploadShowItem.getTime(),
                            uploadShowItem.getCity(), 0,uploadShowItem.getJobfarid(),showList,true);
                    break;

            }
        }
    };
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.uploadView:
                Intent mIntent = new Intent(getActivity(), UploadManagerActivity.class);
				mIntent.putExtra("id",mid);
				mIntent.putExtra("type",showType);
                startActivityForResult(mIntent, UPLOAD_CODE);
                break;
        }
    }
    @Override
    public void showClickListener(int operateType, int position) {
        GetShowListItem item = mDataList.get(position);
        switch (operateType) {
            case 3://点赞
                // Praising needs a user id. The request is sent only if the item is not yet
                // praised, so repeated taps send nothing more.
                if(TextUtils.isEmpty(XtManager.getInstance().getUserid())){
                    showLoginDlg(getActivity());
                    return;
                }
                if (item.getIspraise() == 0) {
                    HttpImpl.getInstance(getActivity()).praise(XtManager.getInstance().getUserid(), item.getId(), true);
                }
                break;
            case 4://评论
                if(mDataList.size()>0 ) {
                    // FindDetailActivity returns the post's id and an action code, which
                    // onActivityResult applies through updateList.
                    Intent intent = new Intent(getActivity(), FindDetailActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("item",item);
                    intent.putExtras(bd);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case 5://点击发布动态重新上传
                uploadAgin(item);
                break;
            case 6://查看职位
                String userid = XtManager.getInstance().getUserid();
                if(TextUtils.isEmpty(userid)){
                    showLoginDlg(getActivity());
                    return;
                }

                // The dialog stays up until the company lookup, or the job request that follows
                // it, returns.
                createDialog();
                HttpImpl.getInstance(getActivity()).getCompanyidBymsgid(item.getId(),true);
                break;
            case 7:
                // This case checks isLogin rather than an empty user id, then opens the author's
                // card with mode 54.
                if (!XtManager.getInstance().isLogin()) {
                    showLoginDlg(getActivity());
                    return;
                }
                Intent it = new Intent(getActivity(), UserCardNewActivity.class);
                    it.putExtra("id", item.getUserid());
                it.putExtra("mode", 54);
                startActivityForResult(it, 89);
                break;


        }
    }
}
