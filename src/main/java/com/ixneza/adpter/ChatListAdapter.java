/*
 * Shows chat conversations from ChatInfo records as rows inflated from chatlist_item, each with a
 * picture, name, time, last message and an unread-count badge. Callers fill the adapter through
 * updata. getView then caches widgets per inflated row in a ViewHolder and rebinds them from the
 * list on each call.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.ChatInfo;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.widget.BadgeView;

import java.util.ArrayList;

public class ChatListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This is the adapter's own list. It starts empty, so getCount returns 0 until updata is
	 * called.
	 */
	private ArrayList<ChatInfo> mChatInfos = new ArrayList<ChatInfo>();

	public ChatListAdapter(Context ctx) {
		super();
		this.context = ctx;
	}

	/**
	 * Clears the list, then copies each element of mInfos into it. Later changes to mInfos itself
	 * therefore don't reach the adapter, though the ChatInfo objects are shared. A null argument
	 * throws NullPointerException in the loop.
	 */
	public void updata(ArrayList<ChatInfo> mInfos) {
		this.mChatInfos.clear();
		for (ChatInfo chatInfo : mInfos) {
			this.mChatInfos.add(chatInfo);
		}

	}

	@Override
	public int getCount() {
		return mChatInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chatlist_item, parent,false);
			mHolder = new ViewHolder();
			mHolder.chatitem_userimage = (ImageView) convertView
					.findViewById(R.id.chatitem_userimage);
			mHolder.chatitem_date = (TextView) convertView
					.findViewById(R.id.chatitem_date);
			mHolder.chatitem_username = (TextView) convertView
					.findViewById(R.id.chatitem_username);
			mHolder.chatitem_detailtitle = (TextView) convertView
					.findViewById(R.id.chatitem_detailtitle);
			mHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			// The badge is built once per inflated row, attached to the ll container, and reused
			// through the holder on recycled rows.
			mHolder.badge = new BadgeView(context, mHolder.ll);
			mHolder.badge.setTextColor(Color.WHITE);
			mHolder.badge.setBadgePosition(4);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		mHolder.chatitem_date.setText(mChatInfos.get(position).getLasttime());
		// The last message is parsed as HTML, so any markup in it is rendered rather than shown as
		// text.
		mHolder.chatitem_detailtitle.setText(Html.fromHtml(mChatInfos.get(
				position).getLastinfo()));
		mHolder.chatitem_username.setText(mChatInfos.get(position).getUsername());
		ImageUtil.setThumbnailView(mChatInfos.get(position).getImgurl(),
				mHolder.chatitem_userimage, context,
				ImageUtil.callback2, false,
				R.drawable.ic_header_banner);

		// An unread count of 5 shows the text 5 with the badge. A count of 0 or less hides it,
		// which also clears a badge left on a recycled row.
		if (mChatInfos.get(position).getUnreadcount() > 0) {
			mHolder.badge.setText("" + mChatInfos.get(position).getUnreadcount());
			mHolder.badge.show();
		} else {
			mHolder.badge.hide();
		}
		return convertView;
	}

	public class ViewHolder {

		ImageView chatitem_userimage;
		TextView chatitem_username;
		TextView chatitem_date;
		TextView chatitem_detailtitle;
		BadgeView badge;
		LinearLayout ll;
	}
}
