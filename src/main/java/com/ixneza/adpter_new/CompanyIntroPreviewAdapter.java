/*
 * Lists the items of a company introduction as rows of text or image, chosen by each item's type.
 * Images load through Glide with a placeholder, and tapping an image row opens ImageActivity with
 * the image's URL and its isLocal flag. The onScrollListener records whether the list is scrolling
 * and redraws once scrolling stops. That flag is exposed through isScrolling() but is not read in
 * getView.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.activity_new.ImageActivity;
import com.ixneza.app.R;
import com.ixneza.classes.EnterpriseIntroItem;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.dialog.PieProgress;

import java.util.ArrayList;

public class CompanyIntroPreviewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<EnterpriseIntroItem> list;
	private boolean isScrolling;

	/**
	 * Has an effect only if the caller registers it on the list view. Returning to
	 * SCROLL_STATE_IDLE clears the flag and redraws every visible row.
	 */
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				isScrolling = false;
				notifyDataSetChanged();
			} else {
				isScrolling = true;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}
	};

	public CompanyIntroPreviewAdapter(Context context, ArrayList<EnterpriseIntroItem> list) {
		mContext = context;
		this.list = list;
	}

	public void updateList(ArrayList<EnterpriseIntroItem> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_imagetext, parent, false);

			holder = new ViewHolder();
			holder.itemImage = (ImageView) convertView
					.findViewById(R.id.item_image);
			holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
			holder.itemProgress = (PieProgress) convertView
					.findViewById(R.id.item_progress);
			holder.itemPlayBtn = (ImageView) convertView
					.findViewById(R.id.item_playBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Guards against a null or empty list; null items are also skipped.
		if (list != null && list.size() > 0) {

			final EnterpriseIntroItem info = (EnterpriseIntroItem) list
					.get(position);

			if (info != null) {

				// 0: text, 1: image
				switch (info.getType()) {

				case 0:

					showText(holder);
					holder.itemText.setText(info.getContent().trim());

					break;

				case 1:

					// Local and remote images are loaded the same way; isLocal matters only for
					// the extra passed on tap.
					if (info.isLocal()) {

						showImage(holder);
						GlideUtils.setGlideImage(mContext, info.getContent(), R.drawable.pic2, holder.itemImage);

					} else {
						showImage(holder);
						GlideUtils.setGlideImage(mContext, info.getContent(), R.drawable.pic2, holder.itemImage);
					}

					break;
				}

				// The listener is attached for every item type but acts only for images, passing
				// the content as "url".
				holder.itemImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (info.getType() == 1) {
							// 跳转到放大列表图查看
							Intent intent = new Intent().setClass(mContext,
									ImageActivity.class);
							Bundle bd = new Bundle();
							bd.putString("url", info.getContent());
							bd.putBoolean("isLocal", info.isLocal());
							intent.putExtras(bd);
							mContext.startActivity(intent);
						}
					}
				});
			}

		}

		return convertView;
	}

	public class ViewHolder {
		private ImageView itemImage;
		private ImageView itemPlayBtn;
		private TextView itemText;
		private PieProgress itemProgress;
	}

	/**
	 * The play button is hidden in both modes, and itemProgress is never changed by this adapter.
	 */
	private void showText(ViewHolder holder) {
		holder.itemText.setVisibility(View.VISIBLE);
		holder.itemImage.setVisibility(View.GONE);
		holder.itemPlayBtn.setVisibility(View.GONE);
	}

	private void showImage(ViewHolder holder) {
		holder.itemText.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.VISIBLE);
		holder.itemPlayBtn.setVisibility(View.GONE);
	}

	public boolean isScrolling() {
		return isScrolling;
	}

}
