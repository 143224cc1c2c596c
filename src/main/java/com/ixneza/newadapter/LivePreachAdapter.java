/*
 * Shows live talk entries as rows with a cover image, title, company and formatted time, and
 * forwards taps on each row's order button to a PreachOrderListener. updateList copies the entries
 * into the adapter's own list and redraws, and getView inflates or recycles a row through a
 * ViewHolder before binding it.
 */
package com.ixneza.newadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.LiveorderlistItem;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class LivePreachAdapter extends BaseAdapter {

	/**
	 * Never reassigned; updateList only clears and refills it, so the caller's list can change
	 * later without affecting the rows.
	 */
	private ArrayList<LiveorderlistItem> mList = new ArrayList<LiveorderlistItem>();
	private Context context;
	private PreachOrderListener mListener;

	public LivePreachAdapter(Context context) {
		this.context = context;
	}

	public void updateList(ArrayList<LiveorderlistItem> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void setOrderListener(PreachOrderListener listener) {
		this.mListener = listener;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.n_item_livepreach, parent, false);
			holder.preachCoverImage = (ImageView) convertView
					.findViewById(R.id.preachCoverImage);
			holder.preachNameTxt = (TextView) convertView
					.findViewById(R.id.preachNameTxt);
			holder.preachCompanyNameTxt = (TextView) convertView
					.findViewById(R.id.preachCompanyNameTxt);
			holder.preachTimeTxt = (TextView) convertView
					.findViewById(R.id.preachTimeTxt);
			holder.preachOrderImg = (ImageView) convertView
					.findViewById(R.id.preachOrderImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList != null && mList.size() > 0) {
			LiveorderlistItem item = mList.get(position);
			// The cover is loaded through GlideUtils, with bg_enterprise_living passed as the
			// drawable argument.
			GlideUtils.setGlideImage(context, item.getVideoimg(),
					R.drawable.bg_enterprise_living, holder.preachCoverImage);
			holder.preachNameTxt.setText(item.getTitle());
			// Company and time are shown with fixed labels in front; the time goes through
			// TimeUtil.formatDate first.
			holder.preachCompanyNameTxt.setText("公司：" + item.getCompanyname());
			holder.preachTimeTxt.setText("时间："
					+ TimeUtil.formatDate(item.getTime()));

			// Re-attached on every bind; preachOrder carries no position, so the receiver cannot
			// tell from this call which row was tapped.
			holder.preachOrderImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != mListener) {
						mListener.preachOrder();
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Called when any order button is tapped; taps made before setOrderListener is called are
	 * ignored.
	 */
	public interface PreachOrderListener {
		void preachOrder();
	}

	public class ViewHolder {
		ImageView preachCoverImage;
		TextView preachNameTxt;
		TextView preachCompanyNameTxt;
		TextView preachTimeTxt;
		ImageView preachOrderImg;
	}
}
