/*
 * Binds CenterImage entries to grid cells. Each cell loads the item's URL into its image through
 * GlideUtils and shows the play button only for type 1. The list starts empty and updata maps null
 * to an empty list, so getCount never sees null.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.classes.CenterImage;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a user's show media: the picture, or the video thumbnail with a play mark (type 1).
 */
public class CenterImageAdapter extends BaseAdapter {

	private Context context;
	private List<CenterImage> mList = new ArrayList<CenterImage>();

	public CenterImageAdapter(Context context) {
		this.context = context;
	}

	public void updata(List<CenterImage> list) {
		mList = list == null ? new ArrayList<CenterImage>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
		}
		CenterImage item = mList.get(position);
		GlideUtils.setGlideImage(context, item.getUrl(), R.drawable.pic2, (ImageView) convertView.findViewById(R.id.itemImage));
		// Set on every bind, not only at inflation, so a recycled cell that last showed a video
		// loses its play mark when it now shows a picture.
		convertView.findViewById(R.id.playBtn).setVisibility(item.getType() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
