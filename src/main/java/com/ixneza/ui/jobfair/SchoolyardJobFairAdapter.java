/*
 * List adapter for campus job fair rows, each showing a cover image, a round school logo, a school
 * name, a title and optional labels taken from a MainlistItem. Rows reuse inflated views through a
 * ViewHolder kept as the view's tag, and updateList swaps the backing list and redraws.
 */
package com.ixneza.ui.jobfair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MainlistItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

/**
 * 校园招聘会
 */
public class SchoolyardJobFairAdapter extends BaseAdapter {
	private ArrayList<MainlistItem> list;
	private Context context;

    /**
     * The list is used as given; getCount and getItem need it to be non-null.
     */
    public SchoolyardJobFairAdapter(Context context , ArrayList<MainlistItem> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the caller's list reference instead of a copy, so later changes to that list show on
	 * the next redraw.
	 */
	public void updateList(ArrayList<MainlistItem> list){
		this.list = list;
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated once and its child views are cached in the holder; recycled rows
		// take the holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_schoolyard_jobfair, parent, false);
			holder = new ViewHolder();
			holder.jobfairImage = (ImageView)convertView.findViewById(R.id.jobfairImage);
			holder.jobfairLogoImage = (ImageView)convertView.findViewById(R.id.jobfairLogoImage);
			holder.jobfairSchoolNameTxt = (TextView)convertView.findViewById(R.id.jobfairSchoolNameTxt);
			holder.jobfairNameTxt = (TextView)convertView.findViewById(R.id.jobfairNameTxt);
			holder.jobfairTagLabel = (WAutoLabel)convertView.findViewById(R.id.jobfairTagLabel);
			convertView.setTag(holder);
		}else{
            holder = (ViewHolder)convertView.getTag();
        }
		// For a missing list, an out-of-range position or a null item, the row is returned without
		// being filled.
		if (list == null || position >= list.size()){
			return convertView;
		}
		MainlistItem mitem = list.get(position);
		if(mitem == null){
			return convertView;
		}
		// Each image falls back to its drawable placeholder, and the logo is drawn rounded.
		GlideUtils.setGlideImage(context, mitem.getImgurl(), R.drawable.default_jobfair, holder.jobfairImage);
		GlideUtils.setGlideRoundImage(context, mitem.getHeadimg(),R.drawable.univercity_logo, holder.jobfairLogoImage);
		holder.jobfairSchoolNameTxt.setText(mitem.getOther());
		holder.jobfairNameTxt.setText(mitem.getTitle());
		// An empty label array hides the label widget; otherwise the labels are shown on a single
		// line.
		String[] itemJoinLabels =  CommonUtil.getArray(mitem.getLabels());
		if(itemJoinLabels.length == 0){
			holder.jobfairTagLabel.setVisibility(View.GONE);
		}else{
			holder.jobfairTagLabel.setVisibility(View.VISIBLE);
			holder.jobfairTagLabel.setSingleLine(true);
			holder.jobfairTagLabel.setLabelArray(itemJoinLabels);
		}
		return convertView;
	}

	public class ViewHolder{
		private ImageView jobfairImage;
		private ImageView jobfairLogoImage;
		private TextView jobfairSchoolNameTxt;
		private TextView jobfairNameTxt;
		private WAutoLabel jobfairTagLabel;
	}
}
