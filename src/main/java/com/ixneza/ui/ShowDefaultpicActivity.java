/*
 * Shows a grid of avatar images decoded from the app's assets and hands the tapped one back to the
 * caller. onCreate sets the layout, then initView loads each file in the assets directory into
 * DefaultImage entries held in pathList, which feeds both the grid adapter and the click handler.
 * A tap returns RESULT_OK with the file name under "path" and the decoded bitmap under "bitmap",
 * then closes; the back button just closes.
 */
package com.ixneza.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.DefaultImage;
import com.ixneza.ui.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ShowDefaultpicActivity extends BaseActivity {

	private final static String TAG = "ShowDefaultpicActivity";
	private String dirpath = "systempic";
	private ArrayList<DefaultImage> pathList;
	private GridDefaultAdapter mAdapter;
	private GridView gridView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_defaultpic);
		initView();
	}

	private void initView() {
		findViewById(R.id.backButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowDefaultpicActivity.this.finish();
					}
				});
		((TextView)findViewById(R.id.title)).setText("系统默认头像");

		pathList = loadDefaultpics(this, dirpath);

		gridView = (GridView) findViewById(R.id.photoList);
		mAdapter = new GridDefaultAdapter(ShowDefaultpicActivity.this, pathList);
		gridView.setAdapter(mAdapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes pathList directly, since it is the same list the
				// adapter was built from.
				if (pathList == null || pathList.size() <= 0) {
					return;
				} else {
					Intent intent = new Intent();
					intent.putExtra("path", pathList.get(position).getPath());
					intent.putExtra("bitmap", pathList.get(position).getBitmap());
					setResult(RESULT_OK, intent);
					ShowDefaultpicActivity.this.finish();
				}
			}
		});
	}
	
	/** Decodes every image found in the given assets directory. */
	private ArrayList<DefaultImage> loadDefaultpics(Context context, String dirPath)
	{
		ArrayList<DefaultImage> imgList = new ArrayList<DefaultImage>();
		String[] filelists = null;
		try {
			filelists = context.getAssets().list(dirPath);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Bitmap bitmap;
		for(int i = 0; i < filelists.length; i++)
		{
			InputStream in = null;
			try {
				// The asset is opened by its full relative path, but only the bare name is stored,
				// e.g. "a.png" rather than "systempic/a.png".
				String filename = dirPath +"/" + filelists[i];
				in = context.getAssets().open(filename);  
			    // BitmapFactory returns null for data it cannot decode; such an entry is still
			    // added with a null bitmap.
			    bitmap = BitmapFactory.decodeStream(in); 
			    DefaultImage item = new DefaultImage();
			    item.setPath(filelists[i]);
				item.setBitmap(bitmap);
				imgList.add(item);
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				// Closing in finally releases each stream even when open fails; a failed file is
				// skipped and the loop goes on to the next.
				if(in != null)
				{
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return imgList;
		
	}
}
