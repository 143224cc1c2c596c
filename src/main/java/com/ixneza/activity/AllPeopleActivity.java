/*
 * Shows a two-tab screen, "my friends" and "recommended friends", in a MyViewPager, with a sliding
 * TextView indicator in the header. Once the views are built, a background thread waits 100 ms and
 * messages a main-thread Handler. That Handler runs initData, which joins the phone's contact
 * numbers and requests the people list. When a GetPeopleListResponse arrives, onEventMainThread
 * fills the friends fragment with the returned people. It fills the recommended fragment with the
 * contacts that filledData finds missing from that list. mPhones and adaperData are shared by
 * initData, the event handler and filledData, so initData must run before filledData. Tab clicks
 * and page swipes both slide the indicator by offset times the index and update currIndex.
 */
package com.ixneza.activity;

import com.ixneza.ui.base.BaseActivity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.PhoneContact;
import com.ixneza.fragmet.MyfriendFragment;
import com.ixneza.fragmet.RecofriendFragment;
import com.ixneza.http.FailedEvent;
import com.ixneza.http.HttpImpl;
import com.ixneza.protocol.response.GetPeopleListResponse;
import com.ixneza.protocol.response.People;
import com.ixneza.util.DimensionUtil;
import com.ixneza.util.PhoneContactsUtil;
import com.ixneza.widget.ImageAnimatioin;
import com.ixneza.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class AllPeopleActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvSelectedItem = null;
    private RelativeLayout rlHeader = null;
    /**
     * Half of widget_size_150. It is both the indicator width and the distance between tab
     * positions.
     */
    private int offset = 0;
    /**
     * The tab the indicator currently sits on. It is the starting point of the next slide.
     */
    private int currIndex = 0;
    private String[] titleStr = new String[] { "我的好友", "推荐好友" };
    
    private MyViewPager mPager; // 选项卡
    private ArrayList<Fragment> fragmentList;
    
    private MyfriendFragment myfriendFragment; // 我的好友
    private RecofriendFragment recofriendFragment; // 推荐好友
    
    private ArrayList<PhoneContact> mPhones = null; //联系人信息
	/**
	 * Null until a successful response arrives. On failure it is passed on unchanged, so it can
	 * still be null then.
	 */
	private List<People> adaperData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allpeople);
        initViews();
    }

    private void initViews() {
    	findViewById(R.id.firstIndex).setOnClickListener(this);
    	findViewById(R.id.secondIndex).setOnClickListener(this);
    	findViewById(R.id.backButton).setOnClickListener(this);
    	
    	initSelectItem();
    	
    	//两个Tab页
    	mPager = (MyViewPager) findViewById(R.id.show_pager);
    	// 为ViewPager准备数据
		fragmentList = new ArrayList<Fragment>();
		myfriendFragment = new MyfriendFragment();
		//获取Bundle，传递给Fragment
		myfriendFragment.setArguments(getIntent().getExtras());
		recofriendFragment = new RecofriendFragment();
		// After a restore the pager shows the fragments the system restored, so those get the data.
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if (f instanceof MyfriendFragment) {
				myfriendFragment = (MyfriendFragment) f;
			} else if (f instanceof RecofriendFragment) {
				recofriendFragment = (RecofriendFragment) f;
			}
		}
		fragmentList.add(myfriendFragment);
		fragmentList.add(recofriendFragment);
		
        // The adapter returns the fragmentList entries by position: friends at 0, recommended at
        // 1.
        mPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        mPager.setCurrentItem(0);
        // With a limit of 2, both pages stay alive, so either fragment can be updated while the
        // other page is visible.
        mPager.setOffscreenPageLimit(2);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPager.setScrollble(true);
		
		// Sends one empty message after a 100 ms sleep. The actual loading happens in the Handler
		// on the main thread.
		new Thread( new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mHandler.sendMessage(mHandler.obtainMessage());
						}
					}).start();
		
    }
    
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * initData runs on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initData();
		}
	};
	
    private void initData() {
    	mPhones = PhoneContactsUtil.getPhoneContactsAndName(this);
    	ArrayList<String> mOPhones = PhoneContactsUtil.getPhoneContacts(this);
    	// Contact numbers are joined with commas. For example, the three entries A, B and C become
    	// "A,B,C".
    	StringBuilder phonenum = new StringBuilder();
    	if( mOPhones != null && mOPhones.size()>0){
    		if (mOPhones.size()==1) {
				phonenum.append(mOPhones.get(0));
			}else{
	    		phonenum.append(mOPhones.get(0));
	    		for (int i = 1; i < mOPhones.size(); i++) {
	    			phonenum.append(","+mOPhones.get(i));
				}
	    	}
    		createDialog("获取好友列表...");
	        HttpImpl.getInstance(this).getPeopleList(phonenum.toString(), false);
    	}else{
    		// With no contact numbers, no request is sent. The friends fragment gets adaperData,
    		// which is still null unless an earlier response set it, and recommendations get
    		// mPhones directly.
    		myfriendFragment.updateView(adaperData,false);
    		recofriendFragment.updateData(mPhones, true);
    	}
	}
    
    private void initSelectItem() {
    	int getWidth = getResources().getDimensionPixelSize(R.dimen.widget_size_150);
        // For example, if widget_size_150 is 300 px, offset is 150. The indicator is then 150 px
        // wide and tab 1 starts at x = 150.
        offset = getWidth / 2;
		int width = getResources().getDimensionPixelSize(R.dimen.widget_size_25);
        
        tvSelectedItem = new TextView(this);
        tvSelectedItem.setText(titleStr[0]);
        tvSelectedItem.setTextColor(getResources().getColor(R.color.actionbar_back));
        int titleSize = DimensionUtil.getXmlDef(this, R.dimen.font_size_13);
        tvSelectedItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        tvSelectedItem.setGravity(Gravity.CENTER);
        tvSelectedItem.setWidth(offset);
		tvSelectedItem.setHeight(width);
        tvSelectedItem.setBackgroundResource(R.drawable.top_switchbar_bg);
        
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        		RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the vertical-centring rule on.
        param.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        
        rlHeader = (RelativeLayout) findViewById(R.id.layout_title_bar);
        rlHeader.addView(tvSelectedItem, param);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
        	Fragment fragment = null;
				fragment = fragmentList.get(position);
			return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }
    
    /**
	 * 切换选中标签并播放滑动动画
	 */
	private void switchAnimation(int positon) {
		// Slides from offset * currIndex to offset * positon. Going from tab 0 to tab 1 moves the
		// indicator from 0 to offset, after which currIndex records the new tab.
		ImageAnimatioin.SetImageSlide(tvSelectedItem, offset * currIndex, offset * positon, 0, 0);
		currIndex = positon;
		tvSelectedItem.setText(titleStr[positon]);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.firstIndex:
				switchAnimation(0);
				mPager.setCurrentItem(0);
				break;
			case R.id.secondIndex:
				switchAnimation(1);
				mPager.setCurrentItem(1);
				break;
			case R.id.backButton:
			{
				finish();
			}
			break;
			default:
				break;
		}
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int positon) {
			// This repeats the switchAnimation steps, so swiping keeps the indicator and its label
			// in step with the pager.
			ImageAnimatioin.SetImageSlide(tvSelectedItem, offset * currIndex, offset * positon, 0, 0);
			currIndex = positon;
			tvSelectedItem.setText(titleStr[positon]);
		}
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		if (event instanceof GetPeopleListResponse) {
			GetPeopleListResponse response = (GetPeopleListResponse) event;
			// Code 0 means success. Any other code goes down the same path as FailedEvent type 7.
			if (response.getCode() == 0) {
				adaperData = response.getList();
				myfriendFragment.updateView(adaperData,false);
				
				//这里需要处理不在我的好友列表中的那些号码，进行推荐
				if(adaperData!=null && !adaperData.isEmpty()){
					recofriendFragment.updateData(filledData(adaperData),false);	
				}else{
					// Passes the full contact list, unfiltered.
					recofriendFragment.updateData(mPhones, false);
				}
				
			}else {
				//获取我的好友失败
				myfriendFragment.updateView(adaperData,true);
				//推荐好友为空
				recofriendFragment.updateData(null,false);	
			}
			hideProgressDialog();
		}else if (event instanceof FailedEvent) {
			int type = ((FailedEvent) event).getType();
			switch (type) {
				// Only type 7 is handled here. Other failure types leave the fragments and the
				// progress dialog as they are.
				case 7:
					//获取我的好友失败
					myfriendFragment.updateView(adaperData,true);
					//推荐好友为空
					recofriendFragment.updateData(null,false);	
					hideProgressDialog();
					break;

				default:
					break;
			}
		}
	}
	
	
	/**
	 * Returns the contacts whose number exactly equals no returned person's phonenum. For example,
	 * contacts A, B and C with people [B] give [A, C]. mPhones must already be filled by initData,
	 * and each contact number must be non-null, or equals throws. A contact that appears twice is
	 * returned twice.
	 */
	public ArrayList<PhoneContact> filledData(List<People> mdata) {
		ArrayList<PhoneContact> mrtn = new ArrayList<PhoneContact>();
		for (int i = 0; i < mPhones.size(); i++) {
			boolean flag =false;
			for (int j = 0; j < mdata.size(); j++) {
				// The inner loop keeps scanning after a match. The flag only records whether any
				// match occurred.
				if (mPhones.get(i).getNumber().equals( mdata.get(j).getPhonenum() )) {
					flag = true;
				} 
			}
			if (!flag) {
				mrtn.add(mPhones.get(i));
			}
		}
		return mrtn;
	}
}
