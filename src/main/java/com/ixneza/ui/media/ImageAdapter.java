/*
 * Feeds ad banners to an adapter view as an endless loop: the count is Integer.MAX_VALUE and each
 * position maps to an ad by taking it modulo the list size. Each row loads the ad's imgurl, and a
 * tap opens WebActivity with the ad's url plus the current userid and the ad item itself.
 * updateImage swaps in a new list. clear empties the list object the caller passed in, because the
 * adapter keeps that reference rather than a copy.
 */
package com.ixneza.ui.media;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.protocol.response.AdlistItem;
import com.ixneza.ui.common.WebActivity;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	private int[] list_news_image = new int[] { R.drawable.pic, R.drawable.pic,
			R.drawable.pic };
	Context context;
	private ArrayList<AdlistItem> adsList = new ArrayList<AdlistItem>();

	private LayoutInflater mInflater;

	public ImageAdapter(Context context, ArrayList<AdlistItem> list) {
		this.context = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		this.adsList = list;

	}

	public void updateImage(ArrayList<AdlistItem> list) {
		adsList = list;
		notifyDataSetChanged();
	}

	public void clear() {
		if (adsList != null) {
			adsList.clear();
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		// The unbounded count lets the view scroll forever; for example, with 3 ads position 7
		// gives 7 % 3 = 1, the second ad.
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// The count is unbounded, so positions wrap around the ad list
		if (adsList != null && !adsList.isEmpty()) {
			return adsList.get(position % adsList.size());
		} else {
			// With no ads, the boxed position is returned in place of an item.
			return position;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// Rows are reused: a new row is inflated only when none is recycled, and its ImageView is
		// kept in the tag so it is not looked up again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.ImageTitle = (ImageView) convertView
					.findViewById(R.id.imgView);
			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		L.i("ImageAdapter", "position:" + position);
		// With an empty list, a recycled row keeps whatever image it showed before.
		if (adsList != null && !adsList.isEmpty()) {
			AdlistItem info = adsList.get(position % adsList.size());
			GlideUtils.setGlideImage(context, info.getImgurl(),
					mViewHolder.ImageTitle);
		}
		// Views are recycled, so the click handler reads the position from the tag instead of
		// capturing it, and always gets the row's current position.
		mViewHolder.ImageTitle.setTag(position);
		mViewHolder.ImageTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userid = XtManager.getInstance().getUserid();
				Intent intent = new Intent(context, WebActivity.class);
				if (adsList != null && !adsList.isEmpty()) {
					int position = (Integer) v.getTag();
					AdlistItem item = adsList.get(position % adsList.size());
					if (adsList.size() > 0) {
						String url;
						// Adds the userid parameter without doubling the separator; for example,
						// "a?x=1" with userid 42 becomes "a?x=1&userid=42", and "a?x=1&" becomes
						// "a?x=1&userid=42".
						if (item.getUrl().endsWith("&")) {
							url = item.getUrl() + "userid=" + userid;
						} else {
							url = item.getUrl() + "&userid=" + userid;
						}
						intent.putExtra("url", url);
						intent.putExtra("type", "adlist");
						Bundle bd = new Bundle();
						// The ad item goes along serialized under "item", next to the built url
						// and the "adlist" type.
						bd.putSerializable("item", item);
						intent.putExtras(bd);
					}
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView ImageTitle;
	}
}
