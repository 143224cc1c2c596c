/*
 * Shows CommentItem rows using the find-comment layout with its job field hidden. It keeps the
 * caller's list by reference, and a null list gives an empty adapter.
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
import com.ixneza.network.protocol.response.CommentItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

/**
 * Comments on a company or an activity: avatar, name, time and text.
 */
public class MainCommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Not copied, so edits to the caller's list must be followed by notifyDataSetChanged.
	 */
	private List<CommentItem> mList;

	public MainCommentAdapter(Context context, List<CommentItem> list) {
		this.context = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_find_comment, parent, false);
			// The job field is hidden only when a row is inflated. Recycled rows keep it hidden
			// because nothing in this adapter shows it again.
			convertView.findViewById(R.id.commentJobTxt).setVisibility(View.GONE);
		}
		CommentItem item = mList.get(position);
		// The avatar is drawn round with ic_header as the fallback image. Name, time and content
		// are rewritten on every bind so recycled rows show the right item.
		GlideUtils.setGlideRoundImage(context, item.getImgurl(), R.drawable.ic_header,
				(ImageView) convertView.findViewById(R.id.commentPhotoImg));
		((TextView) convertView.findViewById(R.id.commentNameTxt)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.commentTimeTxt)).setText(item.getTime());
		((TextView) convertView.findViewById(R.id.commentContentTxt)).setText(item.getContent());
		return convertView;
	}
}
