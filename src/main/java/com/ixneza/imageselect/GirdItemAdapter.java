package com.ixneza.imageselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of one folder. The first cell takes a photo; tapping a picture selects or
 * unselects it, up to the maximum. Selections (full paths) live in the shared mSelectedImage.
 */
public class GirdItemAdapter extends BaseAdapter {
	public static final List<String> mSelectedImage = new ArrayList<String>();

	public interface OnPhotoSelectedListener {
		void takePhoto();

		void photoClick(List<String> selected);
	}

	private final Context context;
	private List<String> names;
	private String dirPath;
	private int maxNum = 6;
	private OnPhotoSelectedListener listener;

	public GirdItemAdapter(Context context, List<String> names, String dirPath) {
		this.context = context;
		this.names = names == null ? new ArrayList<String>() : names;
		this.dirPath = dirPath;
	}

	/** Type 4 (a single photo) allows one picture; otherwise up to maxSize. */
	public void setMaxNum(int type, int maxSize) {
		this.maxNum = type == 4 ? 1 : maxSize;
	}

	public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
		this.listener = listener;
	}

	public void changeData(List<String> names, String dirPath) {
		this.names = names == null ? new ArrayList<String>() : names;
		this.dirPath = dirPath;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.size() + 1;
	}

	@Override
	public String getItem(int position) {
		return position == 0 ? null : dirPath + File.separator + names.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.image_select_grid_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.id_item_image);
		View mark = convertView.findViewById(R.id.id_item_select);
		final String path = getItem(position);
		if (path == null) {
			image.setImageResource(R.drawable.ic_n_camera);
			mark.setVisibility(View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.takePhoto();
					}
				}
			});
			return convertView;
		}
		GlideUtils.setGlideImage(context, path, R.drawable.pic2, image);
		mark.setVisibility(View.VISIBLE);
		mark.setSelected(mSelectedImage.contains(path));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectedImage.contains(path)) {
					mSelectedImage.remove(path);
				} else if (mSelectedImage.size() >= maxNum) {
					T.showShort("最多只能选择" + maxNum + "张图片");
					return;
				} else {
					mSelectedImage.add(path);
				}
				notifyDataSetChanged();
				if (listener != null) {
					listener.photoClick(mSelectedImage);
				}
			}
		});
		return convertView;
	}
}
