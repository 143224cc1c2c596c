/*
 * Displays a grid of résumé images passed in the "imgList" extra, or an empty placeholder when
 * that list is missing or empty. Tapping an image collects every image URL and opens
 * ImagePagerActivity at the tapped image's index.
 */
package com.ixneza.activity_new;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.interview.SingleImageAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.ImgItem;
import com.ixneza.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.action.ImagePagerActivity;

/**
 * 简历图片展示界面
 */
public class OInterviewImageActivity extends BaseActivity {

	private ArrayList<ImgItem> mList;

	private SingleImageAdapter mAdapter;
	private MyGridView myGridView;
	private RelativeLayout emptyLayout;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_ointerview_img);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// This is an unchecked cast of the serialized extra. mList stays null when there are
			// no extras or the key is absent, and the adapter receives that null as is.
			mList = (ArrayList<ImgItem>) bundle.getSerializable("imgList");
		}
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title)).setText("简历图片");
		myGridView = (MyGridView) findViewById(R.id.gridView);
		mAdapter = new SingleImageAdapter(this, mList);
		// A transparent selector removes the default highlight on tapped cells.
		myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		myGridView.setAdapter(mAdapter);
		emptyLayout = (RelativeLayout) findViewById(R.id.showEmpty);
		// The click listener is attached only when there is at least one image, so onItemClick can
		// index mList without a null check.
		if (mList != null && mList.size() > 0) {
			myGridView.setVisibility(View.VISIBLE);
			myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					List<String> strList = new ArrayList<String>();
					String currentUrl = mList.get(position).getImgurl();
					// itempos ends at the last index whose URL equals the tapped one. With URLs
					// [a, b, a] and a tap on position 0 it becomes 2; when URLs are unique it
					// equals position.
					int itempos = 0;
					for (int i = 0; i < mList.size(); i++) {
						strList.add(mList.get(i).getImgurl());
						if (strList.get(i).equals(currentUrl)) {
							itempos = i;
						}
					}
					// The pager receives the full URL list and the start index under the keys
					// "strList" and "position".
					Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
					intent.putStringArrayListExtra("strList", (ArrayList<String>) strList);
					intent.putExtra("position", itempos);
					startActivity(intent);
				}
			});
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
			myGridView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
