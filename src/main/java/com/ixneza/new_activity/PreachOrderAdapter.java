/*
 * Lists live-stream orders in a ListView with two row layouts picked by audit status. Statuses 0
 * and 1 use listitem_preach_order2 with a plain cover ImageView, and every other status uses
 * listitem_preach_order with a rounded cover. getItemViewType and getViewTypeCount make the
 * ListView hand back only a convertView of the same type, so a recycled holder always has the
 * cover field the binding code expects. updateList copies entries into the adapter's own list, so
 * later changes to the caller's list show only after the next update.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.LiveOrderItemNew;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class PreachOrderAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The adapter's own copy of the entries; it is filled only through updateList.
	 */
	private ArrayList<LiveOrderItemNew> mList = new ArrayList<LiveOrderItemNew>();
	public static final int IS_USING_ITEM = 0;
	public static final int NOT_USE_ITEM = 1;

	public PreachOrderAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Clears the list and then copies every entry from the argument, which must not be null; the
	 * same list object stays in use throughout.
	 */
	public void updateList(ArrayList<LiveOrderItemNew> list) {
		this.mList.clear();
		this.mList.addAll(list);
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (mList != null && mList.size() > 0) {
			final LiveOrderItemNew item = mList.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				// Only the cover field for the chosen layout is filled, and the other stays null;
				// this is why the binding below checks the type again before loading the image.
				if (getItemViewType(position) == IS_USING_ITEM) {
					convertView = LayoutInflater.from(context).inflate(R.layout.listitem_preach_order2, parent, false);
					holder.preachCoverImage2 = (ImageView) convertView.findViewById(R.id.preachCoverImage2);
					holder.preachNameTxt = (TextView) convertView.findViewById(R.id.preachNameTxt);
					holder.preachTimeTxt = (TextView) convertView.findViewById(R.id.preachTimeTxt);
					holder.preachStatusImg = (ImageView) convertView.findViewById(R.id.preachStatusImg);
				} else {
					convertView = LayoutInflater.from(context).inflate(R.layout.listitem_preach_order, parent, false);
					holder.preachCoverImage = (RoundCornerImageView) convertView.findViewById(R.id.preachCoverImage);
					holder.preachNameTxt = (TextView) convertView.findViewById(R.id.preachNameTxt);
					holder.preachTimeTxt = (TextView) convertView.findViewById(R.id.preachTimeTxt);
					holder.preachStatusImg = (ImageView) convertView.findViewById(R.id.preachStatusImg);
				}

				// The holder is stored as the view tag so the else branch can reuse it; this is
				// safe because the ListView only recycles views of the same type.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (item != null) {
				// Picks the cover field and placeholder that match the layout inflated for this
				// type.
				if (getItemViewType(position) == IS_USING_ITEM)
					GlideUtils.setGlideImage(context, item.getLiveimage(),
							R.drawable.bg_enterprise_living, holder.preachCoverImage2);
				else {
					GlideUtils.setGlideImage(context, item.getLiveimage(),
							R.drawable.preach_live_default_img, holder.preachCoverImage);
				}
				holder.preachTimeTxt.setText("时间：" + TimeUtil.formatDate(item.getOrdertime()));
				holder.preachNameTxt.setText(item.getTitle());
				// Visibility is reset on every bind because a recycled row may have been hidden by
				// the default branch for an earlier item.
				holder.preachStatusImg.setVisibility(View.VISIBLE);
				// Maps status to icon: 0 is passed, 1 is auditing, 2 is not passed and 3 is past
				// due; any other value hides the icon.
				switch (item.getAuditstatus()) {
					case 0:
						holder.preachStatusImg.setImageResource(R.drawable.preach_pass_img);
						break;
					case 1:
						holder.preachStatusImg.setImageResource(R.drawable.preach_auditing_img);
						break;
					case 2:
						holder.preachStatusImg.setImageResource(R.drawable.preach_not_pass_img);
						break;
					case 3:
						holder.preachStatusImg.setImageResource(R.drawable.preach_pastdue_img);
						break;
					default:
						holder.preachStatusImg.setVisibility(View.GONE);
						break;
				}

			}
		}

		return convertView;
	}

	// Passed and auditing orders use one layout, all other statuses the other
	@Override
	public int getItemViewType(int position) {
		// Returns -1 only for an empty list, when getCount is 0 and the ListView requests no rows.
		return mList != null && mList.size() > 0 ?
				(mList.get(position).getAuditstatus() == 0 || mList.get(position).getAuditstatus() == 1) ? IS_USING_ITEM : NOT_USE_ITEM
				: -1;
	}

	@Override
	public int getViewTypeCount() {
		// The two types are IS_USING_ITEM (0) and NOT_USE_ITEM (1); the ListView needs every type
		// value it receives to lie in 0..count-1.
		return 2;
	}

	/**
	 * Holds the views of either layout; per holder, only one of the two cover fields is filled.
	 */
	public class ViewHolder {
		private RoundCornerImageView preachCoverImage;
		private ImageView preachCoverImage2;
		private TextView preachNameTxt;
		private ImageView preachStatusImg;
		private TextView preachTimeTxt;
	}

}
