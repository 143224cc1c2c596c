/*
 * Loads the text messages of a chat room conversation from the Hyphenate client and shows each one
 * as a coloured sender name followed by the message text. The constructor loads the messages once.
 * refresh rereads the whole conversation and redraws the list, so it must be called whenever new
 * messages arrive.
 */
package com.ixneza.ui.live;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.ixneza.app.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Text messages of a live room's chat room, each shown as "name：text" with the name from the "frominfo" attribute.
 */
public class LiveChatAdapter extends BaseAdapter {

	private String roomid;
	private Context context;
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	public LiveChatAdapter(String roomid, Context context) {
		this.roomid = roomid;
		this.context = context;
		load();
	}

	/**
	 * Rebuilds the list from scratch, keeping only text bodies. Images and other message types are
	 * left out, which keeps the cast in getView valid.
	 */
	private void load() {
		messages.clear();
		EMConversation conversation = EMClient.getInstance().chatManager()
				.getConversation(roomid, EMConversation.EMConversationType.ChatRoom);
		// A room with no local conversation yet gives an empty list.
		if (conversation != null) {
			for (EMMessage message : conversation.getAllMessages()) {
				if (message.getBody() instanceof EMTextMessageBody) {
					messages.add(message);
				}
			}
		}
	}

	public void refresh() {
		load();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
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
		EMMessage message = messages.get(position);
		String name = "";
		try {
			// The name comes from the JSON in the frominfo attribute. A missing attribute parses
			// as "{}" and gives "", and bad JSON is caught and also leaves "". Either way the row
			// starts with just "：".
			name = new JSONObject(message.getStringAttribute("frominfo", "{}")).optString("name", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		SpannableStringBuilder text = new SpannableStringBuilder(name + "：");
		// The colour span is set before the text is appended, so it covers only the name and
		// colon, not the message.
		text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange3)), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.append(((EMTextMessageBody) message.getBody()).getMessage());
		((TextView) convertView.findViewById(R.id.chatContentTxt)).setText(text);
		return convertView;
	}
}
