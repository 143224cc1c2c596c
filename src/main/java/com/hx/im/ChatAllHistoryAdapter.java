/*
 * Binds each conversation of the older chat SDK into a reused row_chat_history row. Name and photo
 * come from a JSON attribute on the conversation's last message, with the conversation user name
 * and the ic_header drawable as fallbacks. The last text, its time and an unread badge follow.
 */
package com.hx.im;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixneza.app.R;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;

import org.json.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * Conversation list rows: the peer's photo and name (from the last message's "toinfo" when sent,
 * "frominfo" when received), the last text, its time and the unread count.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
	private final LayoutInflater inflater;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field is set again below, so nothing from an
		// earlier conversation stays visible.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}
		EMConversation conversation = getItem(position);
		EMMessage last = conversation.getLastMessage();
		// This stays the shown name when there is no last message, the attribute lacks "name", or
		// its text is not JSON.
		String name = conversation.getUserName();
		String imgurl = "";
		String text = "";
		if (last != null) {
			try {
				// The second argument "{}" is the fallback text, so a missing attribute gives an
				// empty object and the optString defaults apply. For example, {"name":"A"} on a
				// received message shows A with no photo. Text that is not JSON throws and is
				// caught below.
				JSONObject info = new JSONObject(last.getStringAttribute(
						last.direct == EMMessage.Direct.SEND ? "toinfo" : "frominfo", "{}"));
				name = info.optString("name", name);
				imgurl = info.optString("imgurl", "");
			} catch (Exception e) {
				// keeps the conversation id as the name
			}
			// Only a text body gives the preview; any other body type leaves the message line
			// empty.
			if (last.getBody() instanceof TextMessageBody) {
				text = ((TextMessageBody) last.getBody()).getMessage();
			}
		}
		((TextView) convertView.findViewById(R.id.name)).setText(name);
		((TextView) convertView.findViewById(R.id.message)).setText(text);
		((TextView) convertView.findViewById(R.id.time)).setText(last == null ? ""
				: TimeUtil.format(new Date(last.getMsgTime()), "MM-dd HH:mm"));
		TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
		int count = conversation.getUnreadMsgCount();
		unread.setText(String.valueOf(count));
		// INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not they
		// have unread messages.
		unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		// An empty photo link is passed as null, with ic_header given as the drawable to use in
		// its place.
		GlideUtils.setGlideRoundImage(getContext(), TextUtils.isEmpty(imgurl) ? null : imgurl, R.drawable.ic_header,
				(ImageView) convertView.findViewById(R.id.avatar));
		return convertView;
	}
}
