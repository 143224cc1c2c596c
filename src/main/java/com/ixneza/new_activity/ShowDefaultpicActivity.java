/*
 * Shows the images in the systempic asset folder as a grid of decoded bitmaps. When one is tapped,
 * it returns the image's file name as path and its bitmap as bitmap with RESULT_OK, then closes.
 * loadDefaultpics runs inside initView on the main thread, so all images are decoded before the
 * grid gets its adapter.
 */
package com.ixneza.new_activity;

import android.app.Activity;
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

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.classes.DefaultImage;
import com.ixneza.ui.GridDefaultAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 系统默认头像
 */
public class ShowDefaultpicActivity extends BaseActivity
{
	private static final String TAG = "ShowDefaultpicActivity";
	
	/**
	 * Asset subfolder read by loadDefaultpics. The returned path extra holds only the file name
	 * inside it, without this prefix.
	 */
	private String dirpath = "systempic";
	private ArrayList<DefaultImage> pathList;
	private GridView gridView;
	private GridDefaultAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.n_activity_defaultpic);
		initView();
	}

	private void initView() {
		
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView)findViewById(R.id.title)).setText("系统默认头像");
		
		pathList = loadDefaultpics(this,dirpath);
		gridView = (GridView) findViewById(R.id.photoList);
		mAdapter = new GridDefaultAdapter(this, pathList);
		gridView.setAdapter(mAdapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes pathList directly because the adapter was built on this same
				// list.
				if(pathList != null && pathList.size() > 0){
					Intent intent = new Intent();
					intent.putExtra("path", pathList.get(position).getPath());
					intent.putExtra("bitmap", pathList.get(position).getBitmap());
					setResult(Activity.RESULT_OK, intent);
					finish();	
				}
			}
		});
	}
	
	/** 载入默认图片 */
	private ArrayList<DefaultImage> loadDefaultpics(Context context, String dirpath) {
		// Each entry is opened as dirpath/name, for example systempic/a.png, and then decoded. A
		// file that fails to open is logged and left out, so the result can be shorter than the
		// folder listing. Each opened stream is closed in finally whether decoding worked or not.
		ArrayList<DefaultImage> imgList = new ArrayList<DefaultImage>();
		String[] list_image = null;
		
		try {
			list_image = context.getAssets().list(dirpath);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
   
        for (int i = 0; i < list_image.length; i++) {
        	InputStream is = null;
            
            try {
            	String temp = dirpath + "/" + list_image[i];
            	is = context.getAssets().open(temp);
            	// decodeStream returns null, rather than throwing, for data it cannot decode, so
            	// such an entry is still added with a null bitmap.
            	Bitmap bitmap = BitmapFactory.decodeStream(is);
            	DefaultImage item = new DefaultImage();
            	item.setPath(list_image[i]);
            	item.setBitmap(bitmap);
            	imgList.add(item);
				
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if(is != null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
        }
        return imgList;
    }
}
