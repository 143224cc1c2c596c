/*
 * Renders job fair rows from a list of MainlistItem. Each row shows a banner image, a round logo,
 * the school name taken from getOther(), the title, and a single line of tag labels. Row views are
 * recycled through a ViewHolder stored in the view tag. updateList swaps the list reference and
 * notifies the ListView.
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
import com.ixneza.classes.MainlistItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.WAutoLabel;
import com.ixneza.widget.dialog.PieProgress;

import java.util.ArrayList;

//校园招聘会item数据
public class SchoolyardJobFairAdapter extends BaseAdapter {

	/**
	 * Held by reference. When the caller passes its own list, changes made to that list show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MainlistItem> list;

	private Context context;

	public SchoolyardJobFairAdapter(Context context, ArrayList<MainlistItem> list ) {
		this.context = context;
		this.list = list;
	}

	public void updateList(ArrayList<MainlistItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Assumes a non-null list, even though getView checks for null.
		return this.list.size();
	}

	@Override
	public Object getItem(int i) {

		return list.get(i);
	}

	@Override
	public long getItemId(int i) {

		// The id is the position, so ids are not stable across reloads.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		ViewHolder holder;
		// A recycled view already carries its holder in its tag. Only a new view is inflated and
		// has its children looked up.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.listitem_schoolyard_jobfair, viewGroup, false);
			holder = new ViewHolder();
			holder.jobfairImage = (ImageView) view
					.findViewById(R.id.jobfairImage);
			holder.jobfairLogoImage = (ImageView) view
					.findViewById(R.id.jobfairLogoImage);
			holder.jobfairSchoolNameTxt = (TextView) view
					.findViewById(R.id.jobfairSchoolNameTxt);
			holder.jobfairNameTxt = (TextView) view
					.findViewById(R.id.jobfairNameTxt);
			holder.jobfairTagLabel = (WAutoLabel) view
					.findViewById(R.id.jobfairTagLabel);
			
            holder.mProgressbar = (PieProgress)view.findViewById(R.id.mProgressbar);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (list != null) {
			// An index past the list leaves the row with whatever the recycled view last showed.
			if (position < list.size()) {
				MainlistItem item = list.get(position);
				if (item != null) {
					
					// Each image call passes a default drawable resource next to the URL.
					GlideUtils.setGlideImage(context, item.getImgurl(), R.drawable.pic2, holder.jobfairImage );
					GlideUtils.setGlideRoundImage(context, item.getHeadimg(), R.drawable.univercity_logo, holder.jobfairLogoImage );
					
					holder.jobfairSchoolNameTxt.setText(item.getOther());
					holder.jobfairNameTxt.setText(item.getTitle());
					
					String[] tagArray = CommonUtil.getArray(item.getLabels());
					// Visibility is set in both branches because a recycled row may still carry
					// the state of a different item.
					if (tagArray.length == 0) {
						holder.jobfairTagLabel.setVisibility(View.GONE);
					} else {
						holder.jobfairTagLabel.setVisibility(View.VISIBLE);
						holder.jobfairTagLabel.setSingleLine(true);
						holder.jobfairTagLabel.setLabelArray(tagArray);
					}
					
					
					
				}
			}
		}

		return view;
	}

	/**
	 * Caches the child views of one row so that getView looks them up only once per inflated view.
	 */
	public class ViewHolder {

		private ImageView jobfairImage;
		private ImageView jobfairLogoImage;

		private TextView jobfairSchoolNameTxt;
		private TextView jobfairNameTxt;

		private WAutoLabel jobfairTagLabel;

		private PieProgress mProgressbar;     //进度条控件
	}

}
