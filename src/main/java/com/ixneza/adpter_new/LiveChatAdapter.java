/*
 * Keeps live-room chat lines in memory and shows each one as the sender's name and a colon in
 * orange, followed by the message. refresh is the only way to add data: it appends one item,
 * redraws, and scrolls the ListView given to the constructor to the last row. Lines are never
 * removed, so the list only grows.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.LiveChatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat lines of a live room ("name：text"); each new line scrolls the list to the end.
 */
public class LiveChatAdapter extends BaseAdapter {

	private Context context;
	private ListView listView;
	private List<LiveChatItem> mList = new ArrayList<LiveChatItem>();

	public LiveChatAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public void refresh(LiveChatItem item) {
		mList.add(item);
		notifyDataSetChanged();
		// Runs after notifyDataSetChanged so the new last position exists; with 3 lines stored,
		// the list moves to position 2.
		listView.setSelection(mList.size() - 1);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_live_chat, parent, false);
		}
		LiveChatItem item = mList.get(position);
		SpannableStringBuilder text = new SpannableStringBuilder(item.getName() + "：");
		// The span ends at the current length, which covers only the name and colon. The message
		// appended next falls outside the exclusive span and keeps the default color.
		text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange3)), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.append(item.getContent());
		((TextView) convertView.findViewById(R.id.chatContentTxt)).setText(text);
		return convertView;
	}
}
