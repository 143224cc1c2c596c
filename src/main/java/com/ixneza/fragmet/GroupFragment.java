/*
 * Shows a list of groups with a header row of recommended groups and a search box. The first time
 * the fragment becomes visible, and on every pull-down, requestRList fetches the recommended
 * groups. When that succeeds, the header rows are rebuilt and requestList fetches the main list
 * with the stored city and keyword. Searching goes through NewSearchActivity, opened for result 19
 * from a tap on the search box, whose returned keyword triggers requestList. The delete icon
 * clears the keyword. The "type" argument chooses between no city filter (0) and the app's stored
 * city.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixneza.activity_new.GroupDetailActivity;
import com.ixneza.activity_new.NewSearchActivity;
import com.ixneza.adpter_new.GroupListAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.GrouplistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.GetRecircleResponse;
import com.ixneza.protocol.response.GetcircleResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class GroupFragment extends BaseFragment implements View.OnClickListener {

    private View mMainView;
    private GroupListAdapter mAdapter;
    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Recommended groups, replaced by each successful GetRecircleResponse and drawn as views
     * inside ll.
     */
    private ArrayList<GrouplistItem> mrList = new ArrayList<>();
    /**
     * Main list backing mAdapter. Item clicks index it with position - 1 because the list has a
     * header.
     */
    private ArrayList<GrouplistItem> mList = new ArrayList<>();
    private GroupListAdapter mRAdapter;
    private ScrollView mScrollView = null;

    private EditText mSearchEdit;
    private ImageView deleteImg;
    /**
     * Number of groups asked for in each main list request.
     */
    private int REQUEST_NUM = 10;
    private String marktime = "";
    private boolean hasMoreData = false;
    private boolean isLoadMore = false;
    private boolean isPrepared = false;
    /**
     * Taken from the "type" argument, defaulting to 0. Zero means no city filter; any other value
     * uses the stored city.
     */
    private int type = 0;
    private String userid;
    private String city;
    /**
     * Current search keyword. It is sent with main list requests and prefilled into
     * NewSearchActivity.
     */
    private String keyword = "";
    private boolean isrefreash = false;
    /**
     * Sent as the second argument of getCircles; nothing in this class changes it from 0.
     */
    private int rtype = 0;

    /**
     * Header container whose children are the recommended group rows.
     */
    private LinearLayout ll;
    private ListView rgroupListview;
    private View contentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_group, null);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        if (type == 0) {
            city = "";
        } else {
            // 同城
            city = XtApplication.getInstance().getCity();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaches the cached root from any former container so it can be returned again without
        // an IllegalStateException.
        ViewGroup p = (ViewGroup) mMainView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return mMainView;
    }

    /**
     * Lazy load: the first request goes out only when the fragment first becomes visible to the
     * user, as inside a ViewPager. isPrepared stops later visibility changes from repeating it.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isPrepared) {
            isPrepared = true;
            requestRList();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // listView is set in initView, so this runs initView only once per instance.
        if (listView == null) {
            initView();
        }
    }

    /**
     * Re-reads userid and shows the loading dialog before requesting recommended groups for the
     * current city. The keyword is not sent with this request.
     */
    private void requestRList() {

        userid = XtApplication.getInstance().getUserid();
        createDialog("正在加载...");
        HttpImpl.getInstance(getActivity()).getRecircles(userid, city, 3, "", true);
    }

    // 圈子列表请求
    public void requestList(String city, String keyword) {
        userid = XtApplication.getInstance().getUserid();
        this.city = city;
        this.keyword = keyword;
        isLoadMore = false;
        createDialog("正在加载");
        HttpImpl.getInstance(getActivity()).getCircles(userid, rtype, city, keyword, REQUEST_NUM, "", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
    }

    /**
     * Creates both adapters and makes the search box act as a button. It wires the delete icon and
     * text watcher, adds the header holding ll, and hooks pull-down to requestRList.
     */
    private void initView() {
        mRAdapter = new GroupListAdapter(getActivity(), mrList);
        mAdapter = new GroupListAdapter(getActivity(), mList);
        mSearchEdit = (EditText) mMainView.findViewById(R.id.searchEdit);
        mSearchEdit.setOnClickListener(this);
        deleteImg = (ImageView) mMainView.findViewById(R.id.ivDeleteImg);
        deleteImg.setOnClickListener(this);
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the box has text. This also reacts to the
                // setText calls made after a search or a clear.
                if (s.length() == 0) {
                    deleteImg.setVisibility(View.GONE);

                } else {
                    deleteImg.setVisibility(View.VISIBLE);
                }
            }
        });

        listView = (PullToRefreshListView) mMainView.findViewById(R.id.groupListview);
        listView.setPullLoadEnabled(true);
        listView.setScrollLoadEnabled(false);
        listView.setPullRefreshEnabled(true);
        mListView = listView.getRefreshableView();

        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.grouplist, null);
        ll = (LinearLayout) contentView.findViewById(R.id.ll);
        // The header is added before setAdapter because older Android versions throw if
        // addHeaderView comes after the adapter is set.
        mListView.addHeaderView(contentView);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList != null) {
                    // position 0 is the header view
                    if (mList.size() > 0 && position > 0 && position <= mList.size()) {
                        GrouplistItem item = mList.get(position - 1);
                        Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("userid", item.getUserid());
                        // Request code 100 falls into the default branch of onActivityResult, so
                        // returning from the detail screen triggers no reload.
                        startActivityForResult(intent, 100);

                    }
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reruns the whole chain: recommended groups first, then the main list
                // from that response.
                requestRList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();

        // <-------------获取推荐的圈子列表成功的返回------>
        if (event instanceof GetRecircleResponse) {
            hideProgressDialog();
            GetRecircleResponse mResponse = (GetRecircleResponse) event;
            if (mResponse.getCode() == 0) {
                // Old rows are removed first so repeated refreshes do not stack duplicate headers.
                ll.removeAllViews();
                // After the rows are built, this branch goes on to request the main list with the
                // stored city and keyword.
                mrList = mResponse.getList();

                for (int i = 0; i < mrList.size(); i++) {
                    // Declared final so each row's click listener captures its own item.
                    final GrouplistItem item = mrList.get(i);
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.group_listitem, null);
                    ImageView videoThumImg = (ImageView) v.findViewById(R.id.gvideothumbImg);
                    TextView nameTxt = (TextView) v.findViewById(R.id.groupnameTxt);
                    TextView contentTxt = (TextView) v.findViewById(R.id.groupInfoTxt);
                    TextView numberTxt = (TextView) v.findViewById(R.id.gNumTxt);

                    videoThumImg.setColorFilter(getActivity().getResources().getColor(R.color.filter_color));
                    ImageUtil.setThumbnailView(item.getImgurl(), videoThumImg, getActivity(), ImageUtil.callback2,
                            false, R.drawable.pic2);
                    nameTxt.setText(item.getTitle());
                    contentTxt.setText(item.getCotent());
                    // The count is turned into a String because setText(int) would treat the
                    // number as a resource id.
                    numberTxt.setText(item.getPnum() + "");

                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                            intent.putExtra("id", item.getId());
                            intent.putExtra("userid", item.getUserid());
                            startActivityForResult(intent, 100);

                        }
                    });

                    ll.addView(v);
                }

                // 正在加载数据
                requestList(city, keyword);
            }
        }

        // <-------------获取圈子列表成功的返回------>
        if (event instanceof GetcircleResponse) {
            hideProgressDialog();
            GetcircleResponse mResponse = (GetcircleResponse) event;
            if (mResponse.getCode() == 0) {

                // The whole list is replaced on each response rather than appended to.
                mList = mResponse.getList();
                mAdapter.updateList(mList);

            }
        }

        if (event instanceof FailedEvent) {
            FailedEvent rep = (FailedEvent) event;
            int type = rep.getType();
            switch (type) {

                case 91:
                    // Only failure type 91 with arg0 equal to 2 is handled. For any other failure
                    // the loading dialog is not closed here.
                    if (rep.getArg0() == 2) {
                        hideProgressDialog();
                        T.showShort("获取推荐圈子异常！");
                        listView.onPullDownRefreshComplete();
                        listView.onPullUpRefreshComplete();
                        // Passes the current hasMoreData flag to the list's load-more footer.
                        listView.setHasMoreData(hasMoreData);
                        isrefreash = false;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result that carries extras.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                switch (requestCode) {

                    case 19:
                        // Falls back to an empty keyword when the search screen returns none. An
                        // empty keyword means an unfiltered list.
                        keyword = bundle.getString("keyword", "");
                        mSearchEdit.setText(keyword);
                        if (TextUtils.isEmpty(keyword)) {
                            deleteImg.setVisibility(View.GONE);

                        } else {
                            deleteImg.setVisibility(View.VISIBLE);
                            // Puts the cursor after the returned keyword.
                            mSearchEdit.setSelection(keyword.length());
                        }
                        // Reloads only the main list; the recommended header stays as it was.
                        requestList(city, keyword);
                        break;

                    default:
                        break;
                }

            }

        }

    }

    @Override
    public void onClick(View v) {
        Intent intents;
        switch (v.getId()) {

            case R.id.searchEdit:
                // Tapping the box opens the search screen with the current keyword and waits for
                // its result under code 19.
                intents = new Intent(getActivity(), NewSearchActivity.class);
                intents.putExtra("keyword", keyword);
                startActivityForResult(intents, 19);
                break;

            case R.id.ivDeleteImg:
                // Clearing the keyword also reloads the main list without any filter.
                keyword = "";
                mSearchEdit.setText("");
                requestList(city, "");

                break;

            default:
                break;
        }

    }

}
