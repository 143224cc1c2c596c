/*
 * A list adapter for candidate rows showing photo, name, job, area and a combined info line, with
 * an invite button per row. updateList replaces the adapter's own list and refreshes the view.
 * getView reuses rows through a ViewHolder stored in the view tag. Invite taps report the row
 * position to the listener set through setInviteListener.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.protocol.request.TalentItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class TalentsAdapter extends BaseAdapter {
	/**
	 * Owned by the adapter; updateList copies items into it instead of keeping the caller's list.
	 */
	private ArrayList<TalentItem> mList = new ArrayList<TalentItem>();
	private Context context;
	InviteListenter mListener;

	public interface InviteListenter {
		void inviteInterview(int position);
	}

	/**
	 * Clears before adding, so the result is a full replacement rather than an append. Passing
	 * null throws from addAll after the old items are already cleared.
	 */
	public void updateList(ArrayList<TalentItem> mList) {
		this.mList.clear();
		this.mList.addAll(mList);
		this.notifyDataSetChanged();
	}

	public TalentsAdapter(Context contextt) {
		this.context = contextt;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position serves as the ID, so IDs are not stable across updateList calls.
		return i;
	}

	public class ViewHolder {
		RoundCornerImageView photoImg;// 头像
		TextView invitationTxt;// 邀请
		TextView nameTxt;// 名字
		TextView jobnameTxt;// 头衔
		TextView basicinfoTxt;// 基本信息
		TextView areaTxt;// 地点
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A new row is inflated and its child views are looked up only once; recycled rows get
		// their holder back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater factory = LayoutInflater.from(context);
			view = factory.inflate(R.layout.interview_people_item, viewGroup,
					false);
			holder.photoImg = (RoundCornerImageView) view
					.findViewById(R.id.photoImageView);
			holder.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
			holder.jobnameTxt = (TextView) view.findViewById(R.id.jobnameTxt);
			holder.basicinfoTxt = (TextView) view
					.findViewById(R.id.basicinfoTxt);
			holder.areaTxt = (TextView) view.findViewById(R.id.areaTxt);
			holder.invitationTxt = (TextView) view
					.findViewById(R.id.invitationTxt);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (mList.size() > 0) {
			final TalentItem item = mList.get(i);
			GlideUtils.setGlideRoundImage(context, item.getPhoto(),
					R.drawable.ic_header, holder.photoImg);
			holder.nameTxt.setText(item.getName());
			holder.jobnameTxt.setText(item.getJob());
			holder.areaTxt.setText(item.getArea_txt());
			String exp1 = null, exp2 = null;
			// Parts are joined with " | ". Taking work age A, education B and industry C gives "A
			// | B | C", while an empty industry gives "A | B". A null education shows as the text
			// "null".
			if (TextUtils.isEmpty(item.getIndustry())) {
				exp1 = ArrayUtils.getPersonWorkAge(item.getWe());
				exp2 = item.getEdu();
				holder.basicinfoTxt.setText(exp1 + " | " + exp2);
			} else {
				exp1 = ArrayUtils.getPersonWorkAge(item.getWe());
				exp2 = item.getEdu();
				String exp3 = item.getIndustry();
				holder.basicinfoTxt.setText(exp1 + " | " + exp2 + " | " + exp3);
			}
		}
		// The listener is replaced on every bind so a recycled row reports its current position.
		// mListener is read at click time, so a listener set after binding still receives the tap.
		holder.invitationTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.inviteInterview(i);
				}
			}
		});
		return view;
	}

	public void setInviteListener(InviteListenter l) {
		mListener = l;
	}

}
