/*
 * Keeps its own copy of the comment rows and binds each one to a recycled row through a
 * ViewHolder. The job line joins position and company name, and it is hidden when both are empty.
 */
package com.ixneza.ui.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.DiscussItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments under a community post: avatar, name, position at company, time and text.
 */
public class FindCommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * A private copy: the constructor and updataList copy into it, so changes to the caller's list
	 * show only after updataList.
	 */
	private List<DiscussItem> mList = new ArrayList<DiscussItem>();

	public FindCommentAdapter(Context context, List<DiscussItem> list) {
		this.context = context;
		if (list != null) {
			mList.addAll(list);
		}
	}

	public void updataList(List<DiscussItem> list) {
		// Cleared before copying, so a null list leaves the adapter empty rather than stale.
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
		ViewHolder holder;
		// The child views are found once, when a row is inflated, and kept in its tag; recycled
		// rows reuse them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_find_comment, parent, false);
			holder = new ViewHolder();
			holder.photoImg = (ImageView) convertView.findViewById(R.id.commentPhotoImg);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.commentNameTxt);
			holder.jobTxt = (TextView) convertView.findViewById(R.id.commentJobTxt);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.commentTimeTxt);
			holder.contentTxt = (TextView) convertView.findViewById(R.id.commentContentTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DiscussItem item = mList.get(position);
		GlideUtils.setGlideRoundImage(context, item.getImgurl(), R.drawable.ic_header, holder.photoImg);
		holder.nameTxt.setText(item.getName());
		// Position "A" with company "B" gives "A | B"; company "B" alone gives "B" with no
		// separator; when both are empty the line is hidden.
		StringBuilder job = new StringBuilder();
		if (!TextUtils.isEmpty(item.getPosition())) {
			job.append(item.getPosition());
		}
		if (!TextUtils.isEmpty(item.getCompanyname())) {
			job.append(job.length() > 0 ? " | " : "").append(item.getCompanyname());
		}
		holder.jobTxt.setText(job);
		// Set on every bind because a recycled row may have been hidden by an earlier item.
		holder.jobTxt.setVisibility(job.length() > 0 ? View.VISIBLE : View.GONE);
		holder.timeTxt.setText(item.getTime());
		holder.contentTxt.setText(item.getContent());
		return convertView;
	}

	private static class ViewHolder {
		ImageView photoImg;
		TextView nameTxt;
		TextView jobTxt;
		TextView timeTxt;
		TextView contentTxt;
	}
}
