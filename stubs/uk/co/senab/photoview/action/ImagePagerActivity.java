// Stands in for PhotoView's sample ImagePagerActivity: pages through the images in the "strList" extra, starting at "position"; a tap closes it.
package uk.co.senab.photoview.action;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.foamtrace.photopicker.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		Object list = extras == null ? null : extras.get("strList");
		List<String> paths = new ArrayList<String>();
		if (list instanceof List) {
			for (Object o : (List<?>) list) paths.add(String.valueOf(o));
		}
		ViewPager pager = new ViewPager(this);
		pager.setId(View.generateViewId());
		pager.setBackgroundColor(0xFF000000);
		pager.setAdapter(new ImagePagerAdapter(paths, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}));
		pager.setCurrentItem(extras == null ? 0 : extras.getInt("position", 0));
		setContentView(pager);
	}
}
