/*
 * Shows a pull-to-refresh list of items fetched with HttpImpl.getMainlist for list type 2,
 * filtered by the fragment's type argument, city, keyword and status. The first load starts the
 * first time the fragment becomes visible. Pull-down refreshes and the public requestList(city,
 * keyword) reload from the start, while pull-up loads send the last marktime to fetch the next
 * page. Results arrive through onEventMainThread, which replaces or extends mList, refreshes the
 * adapter and ends the refresh states. Taps open a details screen, but while a refresh is pending
 * a worker thread waits for isrefreash to clear and then posts the item to mHandler.
 */
package com.ixneza.fragmet;

import com.ixneza.ui.base.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixneza.activity_new.MainActivedetails;
import com.ixneza.adpter_new.MainpageAdapter;
import com.ixneza.app.R;
import com.ixneza.application.XtApplication;
import com.ixneza.classes.MainlistItem;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class ActiveFragment extends BaseFragment{
    private View mMainView;
    private PullToRefreshListView listView;
    private ListView mListView;
    private String userid;
    private ArrayList<MainlistItem> mList=new ArrayList<MainlistItem>();
    private MainpageAdapter mAdapter;
    /**
     * Page size sent with every request. A response with exactly this many items means another
     * page may exist.
     */
    private int REQUEST_NUM=10;

    /**
     * Empty until the first successful response. It then holds that response's marktime, which
     * only pull-up loads send back.
     */
    private String marktime="";
    private boolean hasMoreData=false;
    /**
     * Decides whether a successful response is appended (true) or first clears mList (false).
     */
    private boolean isLoadMore=false;
    private String city;
    /**
     * Makes sure the initial request runs once, on the first visible hint.
     */
    private boolean isPrepared=false;

    private int type;
    private String keyword="";
    private boolean isrefreash=false;//用于判断是否正在刷新数据（避免在刷新数据中进入详情）
    /**
     * Passed to every getMainlist call and never changed in this class.
     */
    int status=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once here, so every onCreateView returns the same instance.
        mMainView=getActivity().getLayoutInflater().inflate(R.layout.fragment_custom,null);

        if(getArguments()!=null){
            type=getArguments().getInt("type",0);
        }

        // type defaults to 0 when no arguments are given. Type 1 sends an empty city, and any
        // other type uses the application's city.
        if(type==1){
            city="";
        } else {
            city=XtApplication.getInstance().getCity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view may still be attached to a container from an earlier onCreateView.
        // Clearing that parent's children lets it be returned and added again.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mMainView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Later visibility changes keep the loaded list without requesting again.
        if(isVisibleToUser&&!isPrepared){
            isPrepared=true;
            requestList();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void requestList(){
        userid=XtApplication.getInstance().getUserid();
        createDialog("正在加载...");
        HttpImpl.getInstance(getActivity()).getMainlist(userid,2,type,0,REQUEST_NUM,"",city,"",status,false);
    }

    /**
     * Stores city and keyword so later pull refreshes reuse them. isLoadMore is reset so the
     * result replaces the list.
     */
    public void requestList(String city,String keyword){
        userid=XtApplication.getInstance().getUserid();
        this.city=city;
        this.keyword=keyword;
        isLoadMore=false;
        createDialog("正在加载");
        HttpImpl.getInstance(getActivity()).getMainlist(userid,2,type,0,REQUEST_NUM,"",city,keyword,status,true);
    }

    private void initView(){
        listView= (PullToRefreshListView) mMainView.findViewById(R.id.mainListview);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setPullRefreshEnabled(true);

        mListView=listView.getRefreshableView();
        mAdapter=new MainpageAdapter(listView,getActivity(),2,mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // isrefreash is set by the pull listeners and cleared only when a type-2 response
                // or a matching failure event arrives.
                if(isrefreash){
                    // Waits on a worker thread while a refresh is running, then passes the tapped
                    // position in arg1 and the tapped item in obj to mHandler.
                    final MainlistItem item=mList.get(position);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Polls every 100 ms until onEventMainThread clears the flag, so the
                            // details screen opens only after the refresh has been handled.
                            while(isrefreash){
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            Message m=new Message();
                            m.arg1=position;
                            m.obj=item;
                            m.what=0;
                            mHandler.sendMessage(m);
                        }
                    }).start();
                } else {
                    Intent intent=new Intent(getActivity(),MainActivedetails.class);
                    intent.putExtra("id",mList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore=false;
                HttpImpl.getInstance(getActivity()).getMainlist(userid,2,type,0,REQUEST_NUM,"",city,keyword,status,true);
                // Set after the request call. Both result paths in onEventMainThread reset it.
                isrefreash=true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isLoadMore=true;
                // Sends the marktime from the last successful response so the next page is
                // returned. The rest of the arguments match the pull-down call.
                HttpImpl.getInstance(getActivity()).getMainlist(userid,2,type,0,REQUEST_NUM,marktime,city,keyword,status,true);
                isrefreash=true;
            }
        });

    }


    /**
     * Handles messages with what 0 from the waiting thread by opening the details screen with the
     * id of the item carried in obj.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    int position=msg.arg1;
                    Intent intent=new Intent(getActivity(),MainActivedetails.class);
                    intent.putExtra("id", ((MainlistItem)msg.obj).getId());
                    startActivity(intent);
                    break;
            }
        }
    };



    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if(event instanceof GetMainlistResponse){
            // The dialog is hidden for every GetMainlistResponse, before the type check, so
            // responses for other list types also dismiss it.
            hideProgressDialog();
            GetMainlistResponse mResponse= (GetMainlistResponse) event;
            if(mResponse.getType()!=2){
                return;
            }
            if(mResponse.getCode()== 0){
                marktime=mResponse.getMarktime();
                if(!isLoadMore){
                    mList.clear();
                }
                ArrayList<MainlistItem>list=mResponse.getList();
                // For example, 10 items sets hasMoreData true, while 7 items or a null list sets
                // it false. A final page of exactly 10 leads to one more load that returns fewer.
                if(list!=null&&list.size()==REQUEST_NUM){
                    hasMoreData=true;
                } else {
                    hasMoreData=false;
                }

                if(list!=null){
                    for(int i=0;i<list.size();i++){
                        mList.add(list.get(i));
                    }
                }
                mAdapter.updateList(mList);
                mAdapter.notifyDataSetChanged();
            } else {
                // On a non-zero code, mList and marktime are left as they were.
                T.showShort("获取名创业列表失败！");
            }
            // Both completions are called because either kind of pull may be outstanding.
            listView.onPullDownRefreshComplete();
            listView.onPullUpRefreshComplete();
            listView.setHasMoreData(hasMoreData);
            isrefreash=false;
        }

        if(event instanceof FailedEvent){
            FailedEvent rep= (FailedEvent) event;
            // This local type hides the fragment's type field inside this block.
            int type=rep.getType();
            switch (type){
                //获取名创业列表异常
                case 77:
                    // Reacts only to failures whose arg0 is 2, the list type this fragment
                    // requests. It resets the same UI state as the response path but leaves the
                    // data untouched.
                    if(rep.getArg0()==2){
                        hideProgressDialog();
                        T.showShort("获取名创业列表异常！");
                        listView.onPullDownRefreshComplete();
                        listView.onPullUpRefreshComplete();
                        listView.setHasMoreData(hasMoreData);
                        isrefreash=false;
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
