/*
 * Pages through the guide drawables in a ViewPager, building one ImageView per page on demand and
 * removing it when the pager discards it. The enter button shows only on the last page. Tapping it
 * sets the FIRSTINSTALL preference to true, opens LoginActivity and finishes, so Back doesn't
 * return to the guide.
 */
package com.ixneza.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.login.LoginActivity;
import com.ixneza.util.PreferenceConstants;
import com.ixneza.util.PreferenceUtils;

/**
 * First-install guide: a few pages, the last one with an enter button that records the install and opens login.
 */
public class GuideActivity extends BaseActivity {

	private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
	private Button enterBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		enterBtn = (Button) findViewById(R.id.guide_enter_btn);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so comparing
				// identity is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(GuideActivity.this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageResource(PAGES[position]);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Takes out the view the pager no longer keeps; without this, page views would
				// pile up in the container.
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages only position 2 shows the button; paging back to 0 or 1 hides
				// it again.
				enterBtn.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		// The pager doesn't call onPageSelected for the starting page, so the first state is set
		// here: visible only when the guide has a single page.
		enterBtn.setVisibility(PAGES.length == 1 ? View.VISIBLE : View.GONE);
		enterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtils.setPrefBoolean(getApplicationContext(), PreferenceConstants.FIRSTINSTALL, true);
				startActivity(new Intent(GuideActivity.this, LoginActivity.class));
				finish();
			}
		});
	}
}
