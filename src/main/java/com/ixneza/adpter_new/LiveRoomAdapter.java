/*
 * Shows live room chat messages, each stored as a JSON string with name, imgurl and content, as
 * rows with an avatar, the sender's name and the text. refresh asks for a redraw through a handler
 * message, and a request made while another is still queued is dropped, so bursts of calls
 * collapse into one notifyDataSetChanged. The adapter keeps the reference to the message list it
 * was given, so new messages must be added to that list before refresh is called.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomAdapter extends BaseAdapter {
	private static final String TAG = "msg";
	private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
	private String username;
	private ArrayList<String> messages;
	private Context context;
	private LayoutInflater inflater;
	private int TYPE_MAX_COUNT = 18;

	ListView listView;

	public static class ViewHolderNew {
		ImageView photoImg;
		TextView contentTxt;
		TextView nameTxt;
	}


	public LiveRoomAdapter(Context context, ListView listView, ArrayList<String> messages) {
		this.context = context;
		this.listView = listView;
		this.messages = messages;
		inflater = LayoutInflater.from(context);
		PreferenceUtils.getPrefString(context, "user_ID", null);
	}


	public void refresh(Object data) {
		// Three refresh calls made before the handler runs post one message and cause one redraw.
		if (!handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
			Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
			msg.obj = data;
			handler.sendMessage(msg);
		}
	}

	


	/**
	 * Created with no looper argument, the handler runs on the looper of the thread that builds
	 * the adapter.
	 */
	Handler handler = new Handler() {
		private void refreshList(Object object) {
			notifyDataSetChanged();
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case HANDLER_MESSAGE_REFRESH_LIST:
				refreshList(msg.obj);
				break;
			default:
				break;
			}
		}
	};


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
		// Every id request is logged with its position.
		L.i(TAG, "getItemId position" + position);
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderNew holderNew;
		if (convertView == null) {
			holderNew = new ViewHolderNew();
			convertView = inflater.inflate(R.layout.listitem_tanmu, null);
			holderNew.photoImg = (ImageView) convertView
					.findViewById(R.id.photoImg);
			holderNew.nameTxt = (TextView) convertView
					.findViewById(R.id.nameTxt);
			holderNew.contentTxt = (TextView) convertView
					.findViewById(R.id.contentTxt);
			convertView.setTag(holderNew);
		} else {
			holderNew = (ViewHolderNew) convertView.getTag();
		}

		String name = "";
		String imgurl = "";
		String content = "";
		String frominfo = messages.get(position);

		if (!TextUtils.isEmpty(frominfo)) {
			try {
				JSONObject mObject = new JSONObject(frominfo);
				// Fields are read in order and getString throws on a missing key, so if name is
				// absent, imgurl and content also stay empty; if only content is absent, the name
				// and image still show.
				name = mObject.getString("name");
				imgurl = mObject.getString("imgurl");
				content = mObject.getString("content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A colon is appended after the sender's name.
			holderNew.nameTxt.setText(name + ":");
			// An empty url sets the header placeholder directly instead of loading through Glide.
			if(!TextUtils.isEmpty(imgurl)) {
				GlideUtils.setGlideRoundImage(context, imgurl, R.drawable.ic_header, holderNew.photoImg);

			} else {
				holderNew.photoImg.setImageResource(R.drawable.ic_header);
			}
			holderNew.contentTxt.setText(content);
		}
		return convertView;
	}
}
