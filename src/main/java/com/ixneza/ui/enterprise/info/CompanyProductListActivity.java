/*
 * Shows the company's main products in a swipe list where items can be deleted, edited or added,
 * and returns the whole list to the caller. The list arrives as the "productlist" extra. Edits and
 * additions go through EditCompanyProductActivity, and their results are merged into mDataList in
 * onActivityResult. isChangeInfo records whether anything changed. It is sent back as "update",
 * together with the list, when the user leaves by the back button or the back key. Pull-to-refresh
 * and load-more are turned off, so the refresh view only hosts the swipe list.
 */
package com.ixneza.ui.enterprise.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixneza.app.R;
import com.ixneza.classes.MainProductItem;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.enterprise.adapter.CompanyProductAdapter;
import com.ixneza.widget.refresh.PullToRefreshSwipListView;

import java.util.ArrayList;
import java.util.List;

public class CompanyProductListActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshSwipListView productRefresh;
	private SwipeMenuListView mListView;
	private CompanyProductAdapter productAdapter;
	/**
	 * The list being edited. The same object is handed to the adapter and returned to the caller.
	 * It stays null if the activity starts without extras.
	 */
	private List<MainProductItem> mDataList;

	/**
	 * Once true it stays true, because results from child screens are read only while it is still
	 * false.
	 */
	private boolean isChangeInfo = false;
	/**
	 * Request codes that onActivityResult uses to tell an add result from an edit result.
	 */
	private static int ADD_PRODUCT_INFO = 10;
	private static int EDIT_PRODUCT_INFO = 11;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_product_list);
		initView();
		initData();
	}
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			mDataList= (List<MainProductItem>) bundle.getSerializable("productlist");
			productAdapter.updata(mDataList);
		}
	}
	private void initView(){
		findViewById(R.id.back).setOnClickListener(this);
		TextView title  = (TextView)findViewById(R.id.title);
		title.setTextColor(getResources().getColor(R.color.color_000000));
		title.setText("主力产品");
		
		
		productRefresh = (PullToRefreshSwipListView)findViewById(R.id.productRefresh);
		mListView = productRefresh.getRefreshableView();
		productRefresh.setPullLoadEnabled(false);
		productRefresh.setScrollLoadEnabled(false);
		productRefresh.setPullRefreshEnabled(false);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {	
			@Override
			public void create(SwipeMenu menu) {
				// Only rows of view type 0 get a delete button. Other view types get an empty
				// menu.
				switch (menu.getViewType()) {
				case 0:
					SwipeMenuItem  deleteItem = new SwipeMenuItem(getApplicationContext());
					deleteItem.setBackground(R.color.main_background_gray);
					deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_swipe_delete));
					deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.widget_size_50));
					menu.addMenuItem(deleteItem);
					break;

				default:
					break;
				}
			}
		};

		mListView.setMenuCreator(creator);
		
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
	

				showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Runs only after the user confirms. The row index from the swipe menu is
						// used directly as the index into mDataList.
						mDataList.remove(position);
						isChangeInfo = true;
						productAdapter.updata(mDataList);
					}
				});
			
			}
		});
		
		View footerview = LayoutInflater.from(this).inflate(R.layout.n_addwork_layout, null);
 		Button addmoreBtn = (Button)footerview.findViewById(R.id.moreBtn);
 		addmoreBtn.setText("添加主力产品");
 		addmoreBtn.setOnClickListener(this);
 		// The footer is added before setAdapter, which older ListView versions require. It is
 		// marked not selectable, so taps reach only its button.
 		mListView.addFooterView(footerview, null, false);
		
		productAdapter = new CompanyProductAdapter(this);
  		mListView.setAdapter(productAdapter);



        productAdapter.setEditListener(new CompanyProductAdapter.editListener() {

            @Override
            public void editWork(int position) {
                Intent intent = new Intent(CompanyProductListActivity.this, EditCompanyProductActivity.class);
                Bundle bundle = new Bundle();
                // Action 1 puts the editor in edit mode. The position comes back in the result so
                // the edited values land on the same item.
                bundle.putInt("action", 1);
                bundle.putInt("position", position);
                bundle.putSerializable("item", mDataList.get(position));
                intent.putExtras(bundle);
                startActivityForResult(intent, EDIT_PRODUCT_INFO);
            }
        });

		findViewById(R.id.moreBtn).setOnClickListener(this);
		
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Always returns RESULT_OK with the list, even when nothing changed. The caller tells
			// the two cases apart through "update".
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("productlist", (ArrayList<MainProductItem>)mDataList);
			bundle.putBoolean("update", isChangeInfo);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.moreBtn:
			Intent mIntent = new Intent(CompanyProductListActivity.this,EditCompanyProductActivity.class);
			// Action 0 tells the editor it is creating a new product.
			mIntent.putExtra("action", 0);
			startActivityForResult(mIntent, ADD_PRODUCT_INFO);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Gives the same result as the back button, so leaving by either path hands back the list
		// and the change flag.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("productlist", (ArrayList<MainProductItem>)mDataList);
			bundle.putBoolean("update", isChangeInfo);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data or extras are ignored.
		if (resultCode == RESULT_OK && data!=null) {
			Bundle bundle = data.getExtras();
			if(bundle!=null){
				if(requestCode==ADD_PRODUCT_INFO){
					MainProductItem item = (MainProductItem) bundle.getSerializable("productitem");
					if(!isChangeInfo){
						isChangeInfo = bundle.getBoolean("update");
					}
					if(item != null && mDataList!=null){
						// New products are inserted at the top of the list.
						mDataList.add(0, item);
						productAdapter.updata(mDataList);
					}
				}
				else if (requestCode == EDIT_PRODUCT_INFO) {
					// The default of -1 makes a result without "position" skip the update.
					int index = bundle.getInt("position", -1);
					MainProductItem item = (MainProductItem) bundle.getSerializable("productitem");
					if(!isChangeInfo){
						isChangeInfo = bundle.getBoolean("update");
					}
					if(index>=0  && item!=null){
						// Only the name and content are copied onto the existing item, so its
						// other fields are kept.
						MainProductItem productInfo = mDataList.get(index);
						productInfo.setProductname(item.getProductname());
						productInfo.setContent(item.getContent());
						productAdapter.updata(mDataList);
					}



				}
			}

		}

	}
}
