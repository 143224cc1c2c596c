/*
 * Binds HeroHui records to list rows that have a main picture with a pie-shaped load progress, a
 * small icon and four text fields. Rows are recycled through a ViewHolder kept in the view's tag.
 * The main picture is loaded with a custom callback that drives the PieProgress view and sets the
 * bitmap, while the icon uses the shared callback with a default drawable. updata replaces the
 * list reference and triggers a redraw.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.HeroHui;
import com.ixneza.util.L;
import com.ixneza.widget.dialog.PieProgress;

import java.util.ArrayList;

public class HeroAdapter extends BaseAdapter {
	ArrayList<HeroHui> list;
	Context context;
	public HeroAdapter(ArrayList<HeroHui> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	
	public void updata(ArrayList<HeroHui> newList){
		this.list=newList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// This drawable is used for the icon when its url cannot be loaded.
		int defaultPath = R.drawable.pic;
		HeroHui hero = list.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hero, parent,false);
			holder = new ViewHolder();
			holder.hero_pic = (ImageView) convertView.findViewById(R.id.hero_pic);
			holder.title = (TextView) convertView.findViewById(R.id.titles);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.puter = (TextView) convertView.findViewById(R.id.puter);
			holder.iconImage=(ImageView)convertView.findViewById(R.id.iconImage);
			holder.mPieProgress=(PieProgress)convertView.findViewById(R.id.pie_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The PieProgress is passed as the view that the loading callback receives, and the image
		// view as the view the bitmap callback receives.
		ImageUtil.setThumbnailView(hero.getImgurl(), holder.hero_pic,holder.mPieProgress, context,new ImageUtil.ImageCallback() {
			@Override
			public void loading(View view, float progress) {
				PieProgress mPieProgress=(PieProgress)view;
				mPieProgress.setVisibility(View.VISIBLE);
			    // Maps a fraction between 0 and 1 to degrees plus one. For example, 0.5 gives 181
			    // and 1.0 gives 361, at which point the pie is hidden.
			    mPieProgress.setProgress((int) (progress * 360) + 1);
			    if(progress>=1){
			    	mPieProgress.setVisibility(View.GONE);
			    }
			}
			@Override
			public void loadImage(View view, Bitmap bitmap) {
				// A null view or a bitmap too large for memory is logged and skipped, so one bad
				// image does not crash the list.
				try {
					ImageView img = (ImageView) view;
					img.setImageBitmap(bitmap);
				} catch (NullPointerException e) {
					L.e("HeroAdapter", "ImageView = null");
				} catch (OutOfMemoryError e) {
					L.e("HeroAdapter", "OutOfMemoryError !!!!!!!l");
				}
			}
			@Override
			public void loadImage(Bitmap bitmap, String imagePath) {
			}
		},false,R.drawable.image_detail);// 图片链接无效时设置默认的id
		ImageUtil.setThumbnailView(hero.getIcon(), holder.iconImage, context, ImageUtil.callback2, false, defaultPath);
		// Each text is set only when non-null. Otherwise the view keeps its current text, which on
		// a recycled row is that of an earlier item.
		if(hero.getTitle()!=null){
			holder.title.setText(hero.getTitle());
		}
		if(hero.getDate()!=null){
			holder.date.setText(hero.getDate());
		}
		if(hero.getPuter()!=null){
			holder.puter.setText(hero.getPuter());
		}
		// Concatenating with "" turns the count into text, so setText gets a string and not a
		// resource id.
		holder.number.setText(hero.getPnum()+"");
		return convertView;
	}
	
	public class ViewHolder {
		ImageView hero_pic;
		ImageView iconImage;
		PieProgress mPieProgress;
		TextView title;
		TextView date;
		TextView number;
		TextView puter;
	}
}
