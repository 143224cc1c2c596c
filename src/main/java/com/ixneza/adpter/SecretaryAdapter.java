/*
 * Shows a list of MessageItem entries, each with a title, content, a Glide-loaded image and a
 * formatted timestamp. Tapping a row's details area opens WebActivity, passing the type
 * "secretary" and the item's title, content and url as extras. updateList swaps in a new list and
 * redraws. Row views are reused through a ViewHolder kept in the view's tag.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.common.WebActivity;
import com.ixneza.app.R;
import com.ixneza.classes.MessageItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class SecretaryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The empty list assigned here is replaced by the constructor's argument.
	 */
	private ArrayList<MessageItem> list = new ArrayList<MessageItem>();

	public SecretaryAdapter(Context context, ArrayList<MessageItem> objects) {
		this.context = context;
		this.list = objects;
	}

	public void updateList(ArrayList<MessageItem> objects) {
		this.list = objects;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		ImageView bgImage;
		TextView timeTxt, titleTxt, contenTxt;
		RelativeLayout detailsLy;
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
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.listitem_secretary, viewGroup, false);
			holder = new ViewHolder();
			holder.titleTxt = (TextView) view.findViewById(R.id.titleText);
			holder.contenTxt = (TextView) view.findViewById(R.id.contentText);
			holder.bgImage = (ImageView) view.findViewById(R.id.bgImage);
			holder.detailsLy = (RelativeLayout) view.findViewById(R.id.detailsLy);
			holder.timeTxt = (TextView) view.findViewById(R.id.timestamp);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Binding is skipped when there is no data, in which case a recycled view keeps the text
		// it had before.
		if (list != null && list.size() > 0) {
			MessageItem item = list.get(i);
			holder.titleTxt.setText(item.getTitle());
			holder.contenTxt.setText(item.getContent());
			GlideUtils.setGlideImage(context, item.getImgurl(), R.drawable.pic2, holder.bgImage);
			holder.timeTxt.setText(CommonUtil.formatDateTime(item.getTime()));
		}
		// The listener captures the final index i and reads list when the click happens, so after
		// updateList the index points into the newest list.
		holder.detailsLy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (list != null && !list.isEmpty()) {
					MessageItem item = list.get(i);
					Intent mIntent = new Intent(context, WebActivity.class);
					// These extras are read by key, so the keys type, title, content and url must
					// match what WebActivity looks up.
					mIntent.putExtra("type", "secretary");
					mIntent.putExtra("title", item.getTitle());
					mIntent.putExtra("content", item.getContent());
					mIntent.putExtra("url", item.getUrl());
					context.startActivity(mIntent);
				}
			}
		});
		return view;
	}

}
