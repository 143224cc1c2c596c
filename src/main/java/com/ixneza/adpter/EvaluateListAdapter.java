/*
 * Appraisal rows bound from the EAppraise list given at construction. There is no update method,
 * so a changed list needs a new adapter or outside redraws of the same list.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.protocol.response.EAppraise;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

/**
 * Appraisals of an interview: avatar, name, time, stars and text.
 */
public class EvaluateListAdapter extends BaseAdapter {
	private Context context;
	private List<EAppraise> list;

	public EvaluateListAdapter(Context context, List<EAppraise> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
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
			// The row is inflated only when none is recycled; later binds only reset its views.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_interview_appraise, parent, false);
		}
		EAppraise item = list.get(position);
		// Every view of the row is set on each bind, including the stars, so a recycled row keeps
		// nothing of its earlier appraisal.
		GlideUtils.setGlideRoundImage(context, item.getImgurl(), R.drawable.ic_header, (ImageView) ViewHolder.get(convertView, R.id.appraisePhotoImg));
		((TextView) ViewHolder.get(convertView, R.id.appraiseNameTxt)).setText(item.getName());
		((TextView) ViewHolder.get(convertView, R.id.appraiseTimeTxt)).setText(item.getTime());
		((TextView) ViewHolder.get(convertView, R.id.appraiseContentTxt)).setText(item.getContent());
		((RatingBar) ViewHolder.get(convertView, R.id.appraiseRatingBar)).setRating(item.getStarnum());
		return convertView;
	}
}
