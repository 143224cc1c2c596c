/*
 * Keeps its own copy of the items, filled by updateList, and binds each cell by loading the item's
 * picture through GlideUtils with a placeholder. The mode is fixed at construction. In EDIT_MODE
 * the delete button reports the cell's position to the listener; the adapter removes nothing
 * itself, so the listener has to change the data and call updateList.
 */
package com.ixneza.ui.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.ui.enterprise.info.AdvertiseUploadItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

/**
 * Grid of advertise pictures (local paths or web addresses); in EDIT_MODE each cell has a delete button.
 */
public class ImageGridAdapter extends BaseAdapter {

	public enum ShowModeType {
		SHOW_MODE, EDIT_MODE
	}

	public interface GridDeleteListener {
		void GridDeleteItem(int position);
	}

	private Context context;
	private ShowModeType showMode;
	/**
	 * A copy rather than the caller's list, so later changes to that list show only after another
	 * updateList.
	 */
	private ArrayList<AdvertiseUploadItem> mList = new ArrayList<AdvertiseUploadItem>();
	private GridDeleteListener mDeleteListener;

	public ImageGridAdapter(Context context, ShowModeType showMode) {
		this.context = context;
		this.showMode = showMode;
	}

	/**
	 * A null list empties the grid.
	 */
	public void updateList(ArrayList<AdvertiseUploadItem> list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setDeleteLinstener(GridDeleteListener listener) {
		mDeleteListener = listener;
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
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
		}
		ImageView img = (ImageView) view.findViewById(R.id.img);
		ImageView deleteButton = (ImageView) view.findViewById(R.id.deleteImage);
		// The play button in the shared cell layout is always hidden here.
		view.findViewById(R.id.play_btn).setVisibility(View.GONE);
		GlideUtils.setGlideImage(context, mList.get(position).getPicurl(), R.drawable.pic2, img);
		if (showMode == ShowModeType.EDIT_MODE) {
			deleteButton.setVisibility(View.VISIBLE);
			// A new listener is set on every bind, so a recycled cell reports its current position
			// and not the one it was created for.
			deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mDeleteListener != null) {
						mDeleteListener.GridDeleteItem(position);
					}
				}
			});
		} else {
			// In SHOW_MODE the button is hidden, and its old listener stays on the view but cannot
			// be clicked.
			deleteButton.setVisibility(View.GONE);
		}
		return view;
	}
}
