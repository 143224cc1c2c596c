/*
 * Shows a pull-to-refresh list of community posts with a rotating ad banner as the list header,
 * and lets the user publish a post whose images or video are uploaded through OssUploadUtil before
 * the post itself is sent. Requests go out through HttpImpl, and their results come back as events
 * to onEventMainThread, which rebuilds mDataList and drives the refresh view. Upload callbacks
 * post messages 101, 104 or 102 to mHandler, which matches the show id against uploadingShowList
 * and then sends the post with the uploaded paths. The banner reloads from AdManager at startup
 * and whenever an identity broadcast matching the current login identity arrives.
 */
package com.ixneza.ui.fragmet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixneza.app.R;
import com.ixneza.application.AdManager;
import com.ixneza.application.XtManager;
import com.ixneza.classes.AdvertinfoItem;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.ImgList;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadInfo;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.request.ShowItem;
import com.ixneza.network.protocol.response.DiscoveryShowListResponse;
import com.ixneza.network.protocol.response.GetCompanyidBymsgidResponse;
import com.ixneza.network.protocol.response.PraiseResponse;
import com.ixneza.network.protocol.response.UploadShowInfoResponse;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.common.FindDetailActivity;
import com.ixneza.ui.common.NewShowAdapter;
import com.ixneza.ui.common.ShowJoblistActivity;
import com.ixneza.ui.common.UserCardNewActivity;
import com.ixneza.ui.common.adapter.AdRollPagerDynamicAdapter;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页动态圈子
 */
public class CommunityFragment extends BaseFragment implements NewShowAdapter.OperaterListener, View.OnClickListener {


    private static final String TAG = CommunityFragment.class.getSimpleName();


    /**
     * Request code for the detail screen; its result carries an id and a code that
     * onActivityResult passes to updateList.
     */
    private final int REQUEST_CODE = 100;
    private String userid;

    /**
     * The adapter is built over this list, so every change is made here first and then pushed with
     * updataList.
     */
    private ArrayList<GetShowListItem> mDataList = new ArrayList<GetShowListItem>();
    private NewShowAdapter mAdapter;


    /** UI控件 */
    private View mMainView;
    private ListView mListView;
    private PullToRefreshListView refreshListView;

    // 广告相关
    private AdRollPagerDynamicAdapter rollAdapter;
    private RollPagerView liveRollViewPager;
    private AdManager adManager;

    /**
     * Page size sent with every list request.
     */
    private int REQUEST_NUM = 10;
    /**
     * Paging cursor taken from the last successful list response; pull-up sends it to get the next
     * page, while an empty string asks for the first page.
     */
    private String marktime = "";
    /**
     * True while fewer items are loaded than the total the server reports; it is handed to
     * refreshListView after each response or failure.
     */
    private boolean hasMoreData = false;
    /**
     * Set just before each list request; it decides whether the response is appended to mDataList
     * or replaces it.
     */
    private boolean isLoadMore = false;

    private UploadCacheUtil mUploadUtil = null;
    private OssUploadUtil ossUploadUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUploadUtil = UploadCacheUtil.getInstance(getActivity());
        // Requests the first page before the view is built and creates ossUploadUtil, which
        // uploadData uses and onDestroy releases.
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_community, container, false);
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }

        // initView has to run here, because onActivityCreated calls updateAdInfo, which needs
        // rollAdapter and liveRollViewPager.
        initView();

        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 加入广告相关内容
        adManager = AdManager.getInstance(getActivity().getApplication());
        // Listens for the two identity broadcasts; the receiver is unregistered in onDestroy.
        IntentFilter filter_system = new IntentFilter();
        filter_system.addAction("ANDROID_PERSON");
        filter_system.addAction("ANDROID_COMPANY");
        getActivity().registerReceiver(adReceiver, filter_system);
        // 加载相关广告
        updateAdInfo();
    }

    // 广告相关
    private List<AdvertinfoItem> adList = new ArrayList<>();
    /**
     * Reloads the banner only when the broadcast matches the current identity, with 0 paired to
     * ANDROID_PERSON and 1 to ANDROID_COMPANY; for example, ANDROID_COMPANY while the identity is
     * 0 is ignored.
     */
    private BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int identityInt = XtManager.getInstance().getLoginIdentity(getActivity());
            if ((intent.getAction().equals("ANDROID_PERSON") && identityInt == 0)
                    || (intent.getAction().equals("ANDROID_COMPANY") && identityInt == 1)) {
                updateAdInfo();
            }
        }
    };

    /**
     * Picks the person or company ad list by login identity and gives the banner a deep copy of
     * it.
     */
    private void updateAdInfo() {
        // Clearing first means that if the identity is neither 0 nor 1, or the copy throws, adList
        // stays empty and the banner is hidden.
        adList.clear();
        int identityInt = XtManager.getInstance().getLoginIdentity(getActivity());
        try {
            if (identityInt == 0) {
                adList = AdManager.deepCopy(adManager.getAdPersonLiveList());
            } else if (identityInt == 1) {
                adList = AdManager.deepCopy(adManager.getAdCompanyLiveList());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Runs in every case, so the banner's contents and visibility always follow the final
            // adList.
            rollAdapter.updateList(adList);
            if (adList.size() == 0) {
                liveRollViewPager.setVisibility(View.GONE);
            } else {
                liveRollViewPager.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userid = XtManager.getInstance().getUserid();

        // Rebuilds the adapter over the same mDataList when the login identity differs from the
        // adapter's identityInt, repeating the setup done in initView.
        if (isVisible()) {
            // 监听当前登录的身份,判断是个人还是企业
            int type = XtManager.getInstance().getLoginIdentity(getActivity());
            // 如果不同调用监听方法,否则不用处理
            if (type != mAdapter.identityInt) {
                L.i(TAG,"onResume isChange ");
                mAdapter = new NewShowAdapter(getActivity(), mDataList);
                mAdapter.setDeleteShow(false);
                mListView.setAdapter(mAdapter);
                mAdapter.setOperaterListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ossUploadUtil was created in getData, which onCreate calls.
        ossUploadUtil.destory();
        getActivity().unregisterReceiver(adReceiver);
    }

    /**
     * Shows the progress dialog, which onEventMainThread hides when the response or failure event
     * arrives.
     */
    public void getData() {
        createDialog();
        userid = XtManager.getInstance().getUserid();
        HttpImpl.getInstance(getActivity()).discoveryShowList(userid, "", 0, "", REQUEST_NUM, "", true);
        ossUploadUtil = new OssUploadUtil(getActivity());
    }

    /**
     * Reads the "add" flag and the "showitem" post from the intent extras, uploads the post's
     * media or sends it directly, and puts it at the top of the list at once.
     */
    public void publishShow(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            boolean isadd = bundle.getBoolean("add", false);
            if (isadd) {
                GetShowListItem mShowItem = (GetShowListItem) bundle.getSerializable("showitem");
                if (mShowItem != null) {
                    // Only the newest pending post is kept, so the upload result of any earlier
                    // post finds no match in mHandler and ends in uploadFailure.
                    uploadingShowList.clear();
                    uploadingShowList.add(mShowItem);

                    // 根据传过来的数据,判断是否需要上传到oss
                    List<ImgList> imgList = mShowItem.getImglist();
                    // With no media, the post is sent directly with a null media list.
                    if (imgList != null && imgList.size() != 0) {
                        OssUploadUtil.OSSUploadType uploadType = OssUploadUtil.OSSUploadType.imageUpload;
                        List<String> uploadList = new ArrayList<String>();
                        // One entry of type 1 is uploaded as a video; any other case is uploaded
                        // as images. For example, one image of type 0 gives imageUpload with one
                        // path, and three entries give imageUpload with all three paths.
                        if (imgList.size() == 1) {
                            ImgList uploadInfo = imgList.get(0);
                            if (uploadInfo.getType() == 1) {
                                uploadType = OssUploadUtil.OSSUploadType.videoUpload;
                                uploadList.add(uploadInfo.getLocalpath());
                            } else {
                                uploadList.add(uploadInfo.getLocalpath());
                            }
                        } else {
                            for (ImgList info : imgList) {
                                uploadList.add(info.getLocalpath());
                            }
                        }
                        uploadData(uploadType, uploadList, mShowItem.getId());
                    } else {
                        createDialog();
                        HttpImpl.getInstance(getActivity()).uploadShowInfo(userid, mShowItem.getId(),
                                mShowItem.getContent(), mShowItem.getIsopen(), mShowItem.getTime(), mShowItem.getCity(),
                                mShowItem.getType(), mShowItem.getJobfarid(), null, true);
                    }

                    // The post appears before the server confirms it; the refresh that follows a
                    // successful publish replaces the list with server data.
                    mDataList.addAll(0, uploadingShowList);
                    mAdapter.updataList(mDataList);
                    // Position 0 is the ad header, so this scrolls to the very top.
                    mListView.setSelection(0);
                }
            }
        }
    }

    // 根据类型开始文件上传
    private void uploadData(OssUploadUtil.OSSUploadType uploadType, List<String> uploadList, final String showid) {
        // Each branch shows the progress dialog and reports back only through mHandler messages,
        // carrying showid so the handler can find the pending post.
        if (uploadType == OssUploadUtil.OSSUploadType.imageUpload) {
            createDialog();
            if (uploadList.size() == 1) {
                // The single-path overload reports through onSuccess(String, String), while the
                // list overload below uses onSuccess(ArrayList); both are turned into the same
                // message 101 with "list" and "showid".
                ossUploadUtil.uploadImageData(uploadList.get(0), new OSSUploadLinstener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String ossPath, String ossThumbPath) {
                        ArrayList<String> ossPathList = new ArrayList<>();
                        ossPathList.add(ossPath);
                        // Posting to mHandler moves the follow-up work onto the looper of the
                        // thread that created the fragment, since Handler() binds to the current
                        // thread's looper.
                        Message msg = mHandler.obtainMessage();
                        msg.what = 101;

                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("list", ossPathList);
                        bundle.putString("showid", showid);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 102;
                        msg.obj = errorMsg;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(ArrayList<String> ossPathList) {

                    }
                });
            } else {
                // Each path is wrapped as an image-type upload entry for the batch overload.
                List<OssUploadInfo> UploadList = new ArrayList<>();
                for (String imgurl : uploadList) {
                    OssUploadInfo uploadInfoNew = new OssUploadInfo();
                    uploadInfoNew.setFiletype(OssUploadUtil.OSSUploadType.imageUpload);
                    uploadInfoNew.setFilepath(imgurl);
                    UploadList.add(uploadInfoNew);
                }

                ossUploadUtil.uploadImageData(UploadList, new OSSUploadLinstener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String ossPath, String ossThumbPath) {

                    }

                    @Override
                    public void onSuccess(ArrayList<String> ossPathList) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 101;

                        Bundle bundle = new Bundle();
                        bundle.putString("showid", showid);
                        bundle.putStringArrayList("list", ossPathList);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 102;
                        msg.obj = errorMsg;
                        mHandler.sendMessage(msg);
                    }
                });
            }
        } else if (uploadType == OssUploadUtil.OSSUploadType.videoUpload) {
            createDialog();
            // Only the first path is uploaded as a video; on success, message 104 carries both the
            // video path and its thumbnail path.
            ossUploadUtil.uploadVideoData(uploadList.get(0), new OSSUploadLinstener() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onSuccess(String ossPath, String ossThumbPath) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 104;

                    Bundle bundle = new Bundle();
                    bundle.putString("showid", showid);
                    bundle.putString("thumbPath", ossThumbPath);
                    bundle.putString("videoPath", ossPath);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(String errorMsg) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 102;
                    msg.obj = errorMsg;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onSuccess(ArrayList<String> ossPathList) {

                }
            });
        }
    }

    // 上传失败
    private void uploadFailure() {
        // Also drops the pending post so a late result for it cannot be matched; the entry already
        // shown in mDataList is left as it is.
        hideProgressDialog();
        uploadingShowList.clear();
        T.showShort(getActivity().getResources().getString(R.string.oss_upload_failure1));
    }

    private List<GetShowListItem> uploadingShowList = new ArrayList<>();

    /**
     * Handles three codes: 101 when images are uploaded, 104 when a video is uploaded and 102 when
     * an upload fails.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle mBundle;
            String showid;
            switch (msg.what) {
                case 101:
                    GetShowListItem uploadShow = null;
                    mBundle = msg.getData();
                    // Message 101 needs a non-empty path list and a non-empty showid; anything
                    // else ends in uploadFailure.
                    if (mBundle != null && mBundle.getStringArrayList("list") != null && mBundle.getStringArrayList("list").size() != 0 && !TextUtils.isEmpty(mBundle.getString("showid"))) {
                        if (uploadingShowList.size() > 0) {
                            showid = mBundle.getString("showid");
                            ArrayList<String> ossPathList = mBundle.getStringArrayList("list");
                            int j = 0;
                            // When no id matches, the loop ends with j equal to the list size, so
                            // the check below fails; for example, pending [A] and a message for B
                            // leaves j at 1.
                            for (j = 0; j < uploadingShowList.size(); j++) {
                                if (showid.equals(uploadingShowList.get(j).getId())) {
                                    uploadShow = uploadingShowList.get(j);
                                    break;
                                }
                            }
                            if (j < uploadingShowList.size() && uploadShow != null) {
                                // The matched post is removed from the pending list before its
                                // data is sent.
                                uploadingShowList.remove(j);
                                ArrayList<ShowItem> showList = new ArrayList<ShowItem>();
                                for (String imgUrl : ossPathList) {
                                    ShowItem mShowItem = new ShowItem();
                                    // Each uploaded image URL becomes one media entry with mtype
                                    // 0.
                                    mShowItem.setMtype(0);
                                    mShowItem.setImgurl(imgUrl);
                                    showList.add(mShowItem);
                                }

                                HttpImpl.getInstance(getActivity()).uploadShowInfo(userid, uploadShow.getId(),
                                        uploadShow.getContent(), uploadShow.getIsopen(), uploadShow.getTime(),
                                        uploadShow.getCity(), uploadShow.getType(), uploadShow.getJobfarid(), showList,
                                        true);
                            } else {
                                uploadFailure();
                            }
                        } else {
                            uploadFailure();
                        }
                    } else {
                        uploadFailure();
                    }
                    break;
                case 104:
                    uploadShow = null;
                    mBundle = msg.getData();
                    if (mBundle != null && !TextUtils.isEmpty(mBundle.getString("videoPath")) && !TextUtils.isEmpty(mBundle
                            .getString("showid"))) {
                        if (uploadingShowList.size() > 0) {
                            showid = mBundle.getString("showid");
                            String videoPath = mBundle.getString("videoPath");
                            String thumbPath = mBundle.getString("thumbPath");
                            int j = 0;
                            for (j = 0; j < uploadingShowList.size(); j++) {
                                if (showid.equals(uploadingShowList.get(j).getId())) {
                                    uploadShow = uploadingShowList.get(j);
                                    break;
                                }
                            }
                            if (j < uploadingShowList.size() && uploadShow != null) {
                                ArrayList<ShowItem> showList = new ArrayList<ShowItem>();
                                ShowItem mShowItem = new ShowItem();
                                // A video becomes a single media entry with mtype 1, the video URL
                                // and the thumbnail as its image URL.
                                mShowItem.setMtype(1);
                                mShowItem.setVideourl(videoPath);
                                mShowItem.setImgurl(thumbPath);
                                showList.add(mShowItem);

                                HttpImpl.getInstance(getActivity()).uploadShowInfo(userid, uploadShow.getId(),
                                        uploadShow.getContent(), uploadShow.getIsopen(), uploadShow.getTime(),
                                        uploadShow.getCity(), uploadShow.getType(), uploadShow.getJobfarid(), showList,
                                        true);
                            } else {
                                uploadFailure();
                            }
                        } else {
                            uploadFailure();
                        }
                    } else {
                        uploadFailure();
                    }
                    break;
                case 102:
                    hideProgressDialog();
                    // The failure text travels in msg.obj; if it is empty, a string resource is
                    // shown instead.
                    String error = (String) msg.obj;
                    if (!TextUtils.isEmpty(error)) {
                        T.showShort(error);
                    } else {
                        T.showShort(getActivity().getResources().getString(R.string.oss_upload_failure2));
                    }
                    break;
            }
        }
    };

    private void initView() {
        refreshListView = (PullToRefreshListView) mMainView.findViewById(R.id.refreshList);
        // Pull-down refresh is on; pull-up loading is off but scroll loading is on, so the next
        // page is requested when the list is scrolled to its end. Paging stays off until the first
        // response sets hasMoreData.
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setHasMoreData(false);
        refreshListView.getFooterLoadingLayout().setShowFooterText(false);

        mListView = refreshListView.getRefreshableView();
        mAdapter = new NewShowAdapter(getActivity(), mDataList);
        mAdapter.setDeleteShow(false);
        mListView.setAdapter(mAdapter);
        mAdapter.setOperaterListener(this);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the append flag and sends an empty cursor, so the response replaces the
                // list with the first page.
                isLoadMore = false;
                HttpImpl.getInstance(getActivity()).discoveryShowList(XtManager.getInstance().getUserid(), "", 0, "",
                        REQUEST_NUM, "", true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends the saved marktime so the response is appended after the items already
                // loaded.
                isLoadMore = true;
                HttpImpl.getInstance(getActivity()).discoveryShowList(XtManager.getInstance().getUserid(), "", 0, "",
                        REQUEST_NUM, marktime, true);
            }
        });

        // 加入广告控件
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_rollpager, null);
        // The banner sits inside the list as a header view, so it scrolls with the posts.
        mListView.addHeaderView(contentView);
        liveRollViewPager = (RollPagerView) contentView.findViewById(R.id.rollPagerView);
        liveRollViewPager.setAnimationDurtion(500);
        rollAdapter = new AdRollPagerDynamicAdapter(getActivity());
        liveRollViewPager.setHintView(
                new IconHintView(getActivity(), R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, 50));
        liveRollViewPager.setAdapter(rollAdapter);
        liveRollViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes adList, which is the same list updateAdInfo last handed to
                // rollAdapter.
                AdvertinfoItem adItem = adList.get(position);
                if (adItem != null) {
                    adManager.jumpToTarget(getActivity(), adItem);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        switch (requestCode) {
            case REQUEST_CODE:
                Bundle bundle = data.getExtras();
                String id = bundle.getString("id", "");
                int code = bundle.getInt("code", 0);
                // Only a non-empty id with a positive code changes anything.
                if (!TextUtils.isEmpty(id) && code > 0) {
                    updateList(id, code);
                }
                break;
        }
    }

    /**
     * Updates every item with a matching id: code 1 marks it praised and adds one to praisenum
     * (for example 4 becomes 5), code 2 adds one to disnum, and any other code changes nothing.
     * The adapter is refreshed either way.
     */
    private void updateList(String id, int code) {
        for (int i = 0; i < mDataList.size(); i++) {
            GetShowListItem item = mDataList.get(i);
            if (item.getId().equals(id)) {
                if (code == 1) {
                    item.setIspraise(1);
                    item.setPraisenum(item.getPraisenum() + 1);
                } else if (code == 2) {
                    item.setDisnum(item.getDisnum() + 1);
                }
            }
        }
        mAdapter.updataList(mDataList);
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        // Hides the dialog for every event, including ones this method does not handle.
        hideProgressDialog();

        if (event instanceof PraiseResponse) {
            PraiseResponse response = (PraiseResponse) event;
            if (response.getCode() == 0) {
                // A successful praise reuses the same update as a praise returned from the detail
                // screen.
                updateList(response.getId(), 1);
            }

        }

        if (event instanceof DiscoveryShowListResponse) {
            DiscoveryShowListResponse mResponse = (DiscoveryShowListResponse) event;
            if (mResponse.getCode() == 0) {
                // 获取成功
                marktime = mResponse.getMarktime();
                if (!isLoadMore) {
                    mDataList.clear();
                }
                ArrayList<GetShowListItem> list = mResponse.getList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mDataList.add(list.get(i));
                    }

                }
                // Compares the items loaded so far with the server total; for example, a total of
                // 25 gives true after two pages of 10 and false after the third page brings 25.
                if (mDataList.size() >= mResponse.getNum()) {
                    hasMoreData = false;
                } else {
                    hasMoreData = true;
                }
                mAdapter.updataList(mDataList);
            } else {
                T.showShort("请求列表失败");
            }
            // Both completions are called because this one handler serves both pull-down and
            // pull-up.
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(hasMoreData);
        }

        if (event instanceof UploadShowInfoResponse) {
            refreshListView.setPullRefreshEnabled(true);
            UploadShowInfoResponse response = (UploadShowInfoResponse) event;
            if (response.getCode() == 0) {
                T.showShort("发布企业动态成功！");
                // 成功后延迟一秒，再重刷数据
                try {
                    // After a one-second wait, asks for the first page with the append flag
                    // cleared, so the list, including the published post, is rebuilt from the
                    // server.
                    Thread.sleep(1000);
                    isLoadMore = false;
                    HttpImpl.getInstance(getActivity()).discoveryShowList(XtManager.getInstance().getUserid(), "", 0,
                            "", REQUEST_NUM, "", true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                T.showShort("发布企业动态失败！");
            }
        }

        if (event instanceof GetCompanyidBymsgidResponse) {
            GetCompanyidBymsgidResponse response = (GetCompanyidBymsgidResponse) event;
            if (response.getCode() == 0) {
                String companyid = response.getCompanyid();
                String actid = response.getActid();
                int jnum = response.getJnum();
                // A job count of zero or less gets a notice; otherwise the job list opens with the
                // company id, and the act id is passed as "famousid".
                if (jnum <= 0) {
                    T.showShort("此公司暂无招聘中的职位");
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    // 跳转
                    Intent mIntent = new Intent(getActivity(), ShowJoblistActivity.class);
                    mIntent.putExtra("companyid", companyid);
                    mIntent.putExtra("famousid", actid);
                    startActivity(mIntent);
                    restorePullListview();
                }

            } else {
                hideProgressDialog();
            }
        }
        if (event instanceof FailedEvent) {
            // Stops any refresh animation first, whichever request failed, then picks a message by
            // request type.
            refreshListView.setHasMoreData(hasMoreData);
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            int type = ((FailedEvent) event).getType();
            switch (type) {

                // Types seen here: 17 is the list fetch, 21 a praise, 24 publishing, 48 resume
                // delivery and 161 the company lookup.
                case 17:// 获取动态圈异常
                    T.showShort("获取动态职场圈异常！");
                    break;
                case 21:
                    T.showShort("点赞异常！");
                    break;
                case 24:
                    T.showShort("发布信息异常！");
                    break;
                case 48: // 投递简历异常
                    T.showShort("投递简历异常！");
                    break;
                case 161:
                    T.showShort("获取关联企业信息异常！");
                    break;
            }
        }

    }

    /**
     * Resets the pull states before the fragment opens another screen.
     */
    private void restorePullListview() {
        refreshListView.setHasMoreData(hasMoreData);
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void showClickListener(int operateType, int position) {
        // The item is read before the switch, so the position must be valid in mDataList for every
        // type.
        GetShowListItem item = mDataList.get(position);
        switch (operateType) {
            case 3:
                if (isLogin()) {
                    if (item.getIspraise() == 0) {
                        HttpImpl.getInstance(getActivity())
                                .praise(XtManager.getInstance().getUserid(), item.getId(), true);
                    } else {
                        T.showShort("您已点赞，不能重复点赞");
                    }

                }
                break;
            case 4:
                if (mDataList.size() > 0) {
                    Intent intent = new Intent(getActivity(), FindDetailActivity.class);
                    Bundle bd = new Bundle();
                    bd.putSerializable("item", item);
                    intent.putExtras(bd);
                    // The praise or disnum change made on the detail screen comes back through
                    // onActivityResult under REQUEST_CODE.
                    startActivityForResult(intent, REQUEST_CODE);
                    restorePullListview();
                }
                break;
            case 6:
                if (isLogin()) {
                    createDialog();
                    HttpImpl.getInstance(getActivity()).getCompanyidBymsgid(item.getId(), true);
                }
                break;
            case 7:
                if (isLogin()) {
                    // Compares the logged-in user id with the post author, so a user cannot open a
                    // chat with themselves.
                    if (XtManager.getInstance().getUserid().equals(item.getUserid())) {
                        T.showShort("不能跟自己聊天");
                    } else {
                        Intent it = new Intent(getActivity(), UserCardNewActivity.class);
                        it.putExtra("id", item.getUserid());
                        // The card screen gets the author id and mode 54.
                        it.putExtra("mode", 54);
                        startActivityForResult(it, 89);
                        restorePullListview();
                    }
                }
                break;
        }
    }
}
