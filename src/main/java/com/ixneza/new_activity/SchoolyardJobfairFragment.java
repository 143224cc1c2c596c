/*
 * Lists school job fairs using HttpImpl.getMainlist. The replies arrive as GetMainlistResponse
 * events and fill mDataList, the same list the adapter shows. The root view is inflated once in
 * onCreate and handed back on every onCreateView, and each onCreateView reloads the first page.
 * Pull-down requests the first page with an empty marktime. Pull-up or scroll-to-bottom sends the
 * last marktime, and the response is appended because isLoadMore is true. A row tap opens the
 * detail screen, and a result with change set to true reaches the activity through
 * UpdateCollectListener.
 */
package com.ixneza.new_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.MainlistItem;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.network.protocol.response.GetMainlistResponse;
import com.ixneza.util.T;
import com.ixneza.widget.refresh.PullToRefreshBase;
import com.ixneza.widget.refresh.PullToRefreshListView;
import com.ixneza.ui.jobfair.JobfairSchoolDetailsActivity;

import java.util.ArrayList;

public class SchoolyardJobfairFragment extends BaseFragment implements View.OnClickListener {

	private String TAG = SchoolyardJobfairFragment.class.getSimpleName();

	private LayoutInflater inflater;
	private View mMainView;
	private Context mContext;
	
	/**
	 * The host activity, which reloads both tabs when update() is called.
	 */
	private UpdateCollectListener linstener;

	private PullToRefreshListView mPullListView;
	private ListView mListView;
	private SchoolyardJobFairAdapter fairAdapter;   //校园招聘会Adapter

	private String userid;
	/**
	 * The same instance is given to the adapter, so edits here show after updateList or
	 * notifyDataSetChanged.
	 */
	private ArrayList<MainlistItem> mDataList = new ArrayList<MainlistItem>();
	private boolean hasMoreData = false;
	/**
	 * Set before each request and read when the reply arrives. False clears the list first, and
	 * true appends to it.
	 */
	private boolean isLoadMore = false;
	
	/**
	 * These filter values go into every getMainlist call. onEventMainThread also drops replies
	 * whose type or rtype is not 0.
	 */
	private int type = 0;
	private int rtype = 0;
	private int jobfairtype = 2;
	private String city = "";
	private String keyword = "";  //搜索关键词
	private int status = 0;
	
	/**
	 * Page size sent with every request.
	 */
	private int REQUEST_NUM = 10;   //每次请求的条数
    
    /**
     * A cursor taken from the last successful reply. The empty string asks for the first page.
     */
    private String marktime = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getActivity().getLayoutInflater();
		// The view is inflated once with no parent, so the list and its data survive when the
		// pager destroys and recreates this fragment's view.
		mMainView = inflater.inflate(R.layout.fragment_custom, null);
		mContext = getActivity();
	}
	
	
	
	public void setLinstener(UpdateCollectListener linstener) {
		this.linstener = linstener;
	}



	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cached view may still be attached to an earlier container. Clearing that container
		// detaches it so it can be returned again.
		ViewGroup viewGroup = (ViewGroup) mMainView.getParent();
		if (viewGroup != null) {
			viewGroup.removeAllViewsInLayout();
		}
		// This runs on every view creation, so returning to the page reloads the first page.
		requestList();
		return mMainView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstancestatus) {
		super.onActivityCreated(savedInstancestatus);
		// initView needs mMainView, which already exists. The request sent in onCreateView
		// completes asynchronously, so the reply is handled after this.
		initView();
	}

	private void initView() {
		mPullListView = (PullToRefreshListView) mMainView
				.findViewById(R.id.mainListview);
		mListView = mPullListView.getRefreshableView();
		fairAdapter = new SchoolyardJobFairAdapter(
				getActivity(), mDataList);
		mListView.setAdapter(fairAdapter);
		// Scroll-load is on, so reaching the bottom calls onPullUpToRefresh just as a pull-up
		// would.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setPullRefreshEnabled(true);
		mPullListView.getFooterLoadingLayout().setShowFooterText(false);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isLoadMore = false;
				// Uses the userid stored by the last requestList call.
				HttpImpl.getInstance(mContext).getMainlist(userid, type , rtype , 
						jobfairtype , REQUEST_NUM , "",
						city , keyword , status , true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isLoadMore = true;
				HttpImpl.getInstance(mContext).getMainlist(userid, type , rtype , 
						jobfairtype , REQUEST_NUM , marktime ,
						city , keyword , status , true);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long l) {
				mPullListView.onPullUpRefreshComplete();
				mPullListView.onPullDownRefreshComplete();
				// The click position indexes mDataList directly.
				MainlistItem item = mDataList.get(position);
				Intent intent = new Intent(getActivity(), JobfairSchoolDetailsActivity.class);
				intent.putExtra("jobfairid", item.getId());
				intent.putExtra("isPublish", item.getIspublish());
	            intent.putExtra("schoolname", item.getOther());
	            intent.putExtra("logourl", item.getHeadimg());
	            // Request code 10 is the one that onActivityResult checks.
	            startActivityForResult(intent, 10);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with a true "change" extra triggers update(), which reloads this list and
		// the collected list.
		if(Activity.RESULT_OK==resultCode){
			switch (requestCode) {
			case 10:
				if(data!=null){
					Bundle bundle = data.getExtras();
					if(bundle!=null){
						if(bundle.getBoolean("change")){
							if(linstener!=null){
								linstener.update();
							}
						}
					}
				}
				break;
	
			default:
				break;
			}
		}
	}

	public void requestList(){
		// Read again on each call, so a new login is used at the next load.
		userid = XtManager.getInstance().getUserid();
		isLoadMore = false;
		// The dialog is hidden by a GetMainlistResponse or by a FailedEvent of type 77 with arg0
		// equal to 0.
		createDialog("正在加载");
		HttpImpl.getInstance(getActivity()).getMainlist(userid, type , rtype ,
				jobfairtype, REQUEST_NUM, "", city, keyword, status, true);
	}
	
	@Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);
        if (event instanceof GetMainlistResponse) {
            hideProgressDialog();
            GetMainlistResponse mResponse = (GetMainlistResponse)event;
            // A reply for another type or rtype is dropped after the dialog is hidden, and the
            // list and refresh indicators stay as they were.
            if(mResponse.getType()!=0||mResponse.getRtype()!=0){
            	return;
            }
            if (mResponse.getCode() == 0) {
                // Saved for the next pull-up request.
                marktime = mResponse.getMarktime();
                if(!isLoadMore){
                    mDataList.clear();
                }
                if(mResponse.getList()!=null){
                    for(int i=0;i<mResponse.getList().size();i++){
                    	mDataList.add(mResponse.getList().get(i));
                    }
                }

                // getNum() is compared against the items held. For example, with num 25, two pages
                // give 20 < 25, so there is more. A third page gives 25, so there is no more.
                if(mDataList.size() >= mResponse.getNum()){
                    hasMoreData = false;
                }else{
                    hasMoreData = true;
                }
                
                fairAdapter.updateList(mDataList);
            } else {
                T.showShort("获取招聘会列表失败！");
            }
            // Both completion calls are made because the request could have come from either
            // direction.
            mPullListView.onPullDownRefreshComplete();
            mPullListView.onPullUpRefreshComplete();
            mPullListView.setHasMoreData(hasMoreData);
        }
        
        if(event instanceof FailedEvent){
            FailedEvent rep = (FailedEvent)event;
            int type = rep.getType();
            switch(type){
            case 77:
                // Only arg0 0 is handled. Other values leave the dialog and the refresh indicators
                // running.
                if(rep.getArg0()==0){
                    hideProgressDialog();
                    T.showShort("获取招聘会列表异常！");
                    mPullListView.onPullDownRefreshComplete();
                    mPullListView.onPullUpRefreshComplete();
                    mPullListView.setHasMoreData(hasMoreData);
                }
                
                break;
        
            }
        }
    }
	
	/**
	 * Implemented by the host activity so that a change on a detail screen can reload every tab.
	 */
	public interface UpdateCollectListener{
		public void update();
	}
	
}
