/*
 * Fills appraisal rows from InterviewAppraise items. The constructor and updata both copy the
 * given list into the adapter's own list, and a null list gives an empty one. Each call to getView
 * loads the avatar with Glide and sets every text field and the rating.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.protocol.response.InterviewAppraise;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Appraisals of an interview: avatar, name, time, star level and comment.
 */
public class InterviewAppraiseAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds a copy of the items, so the caller's list can change without changing what the rows
	 * show.
	 */
	private List<InterviewAppraise> mList = new ArrayList<InterviewAppraise>();

	public InterviewAppraiseAdapter(List<InterviewAppraise> list, Context context) {
		this.context = context;
		if (list != null) {
			mList.addAll(list);
		}
	}

	/**
	 * Replaces all the rows at once. With null the list becomes empty, and notifyDataSetChanged
	 * makes the ListView bind its rows again.
	 */
	public void updata(List<InterviewAppraise> list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_interview_appraise, parent, false);
		}
		InterviewAppraise item = mList.get(position);
		// The avatar is drawn round. The ic_header drawable is passed in as the fallback image, so
		// a missing image address still leaves an avatar in place.
		GlideUtils.setGlideRoundImage(context, item.getImgurl(), R.drawable.ic_header,
				(ImageView) convertView.findViewById(R.id.appraisePhotoImg));
		((TextView) convertView.findViewById(R.id.appraiseNameTxt)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.appraiseTimeTxt)).setText(item.getTime());
		((TextView) convertView.findViewById(R.id.appraiseContentTxt)).setText(item.getContent());
		((RatingBar) convertView.findViewById(R.id.appraiseRatingBar)).setRating(item.getStarlevel());
		return convertView;
	}
}
