package com.ixneza.imageselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the picture folder list: first picture, name, count and a mark on the chosen folder.
 */
public class ImageFloderAdapter extends BaseAdapter {
	private final Context context;
	private List<ImageFloder> folders = new ArrayList<ImageFloder>();

	public ImageFloderAdapter(Context context, List<ImageFloder> folders) {
		this.context = context;
		changeData(folders);
	}

	public void changeData(List<ImageFloder> folders) {
		this.folders = folders == null ? new ArrayList<ImageFloder>() : folders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public ImageFloder getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.image_select_dir_item, parent, false);
		}
		ImageFloder folder = getItem(position);
		((TextView) convertView.findViewById(R.id.id_dir_item_name)).setText(folder.getName());
		((TextView) convertView.findViewById(R.id.id_dir_item_count)).setText(folder.getCount() + "张");
		convertView.findViewById(R.id.id_dir_choose).setVisibility(folder.isSelected() ? View.VISIBLE : View.INVISIBLE);
		GlideUtils.setGlideImage(context, folder.getFirstImagePath(), R.drawable.pic2,
				(ImageView) convertView.findViewById(R.id.id_dir_item_image));
		return convertView;
	}
}
