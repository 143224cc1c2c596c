/*
 * Binds MymsgItem notices to rows of the system-notify layout: company name, job content, a time
 * formatted by CommonUtil, and a state icon. Null lists from the constructor or updata become
 * empty lists, so getCount never sees null. The layout's delete area is hidden once when a row is
 * inflated.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MymsgItem;
import com.ixneza.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * System notices (message type 4, live broadcasts): company, live title, time, and an unread dot until handled.
 */
public class ChatManagerAdapter extends BaseAdapter {

	private Context context;
	private List<MymsgItem> mList;

	public ChatManagerAdapter(List<MymsgItem> list, Context context) {
		this.context = context;
		this.mList = list == null ? new ArrayList<MymsgItem>() : list;
	}

	public void updata(List<MymsgItem> list) {
		mList = list == null ? new ArrayList<MymsgItem>() : list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_system_notify, parent, false);
			// Hidden only at inflation; recycled rows keep it hidden because nothing in getView
			// shows it again.
			convertView.findViewById(R.id.sysDeleteLayout).setVisibility(View.GONE);
		}
		MymsgItem item = mList.get(position);
		((TextView) convertView.findViewById(R.id.sysDetailTxt)).setText(item.getCompanyname());
		((TextView) convertView.findViewById(R.id.sysCausesTxt)).setText(item.getJobcontent());
		((TextView) convertView.findViewById(R.id.sysTimeTxt)).setText(CommonUtil.formatDateTime(item.getTime()));
		// An ishandle of 1 picks the arrow and any other value, such as 0, picks the dot. Setting
		// it on every bind keeps a recycled row from showing the previous item's state.
		convertView.findViewById(R.id.stateImg)
				.setBackgroundResource(item.getIshandle() == 1 ? R.drawable.irrow_right : R.drawable.point);
		return convertView;
	}
}
