/*
 * Adapts a list of FamousEnterpriseItem to grid cells. getView inflates a cell only when the grid
 * offers no recycled one, then loads the logo image through GlideUtils and sets the name, using
 * ViewHolder to cache both child lookups in the cell's tag. updateList swaps the backing list and
 * asks the grid to redraw.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.FamousEnterpriseItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

/**
 * Grid of a job fair's famous enterprises: logo and name.
 */
public class JobfairGridAdapter extends BaseAdapter {
	private Context context;
	private List<FamousEnterpriseItem> list;

	public JobfairGridAdapter(Context context, List<FamousEnterpriseItem> list) {
		this.context = context;
		this.list = list;
	}

	public void updateList(List<FamousEnterpriseItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid draws no cells until updateList supplies data.
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			// Passing the parent with attachToRoot false keeps the grid's layout params while
			// leaving the grid to attach the cell itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_famous_alumni_recycler, parent, false);
		}
		FamousEnterpriseItem item = list.get(position);
		GlideUtils.setGlideImage(context, item.getImgurl(), R.drawable.pic, (ImageView) ViewHolder.get(convertView, R.id.famousAlumniAvatar));
		((TextView) ViewHolder.get(convertView, R.id.famousAlumniName)).setText(item.getName());
		return convertView;
	}
}
