/*
 * Lists phone contacts by name and number, each row carrying an invitation button. Tapping the
 * button builds an SMS compose intent addressed to that contact's number. The intent carries a
 * prefilled body that includes the signed-in user's name from XtManager, and it is started from
 * the held context. Rows reuse their views through a ViewHolder stored as the view's tag.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.PhoneContact;
import com.ixneza.network.protocol.response.GetUserInfoResponse;

import java.util.ArrayList;

public class RecofriendAdapter extends BaseAdapter {
	Context context;
	String[] salary_arry;
	ArrayList<PhoneContact> list = null;

	public RecofriendAdapter(Context _context, ArrayList<PhoneContact> _list) {
		context = _context;
		list = _list;

	}

	public RecofriendAdapter(Context _context) {
		context = _context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		TextView name, phone;
		Button invitation;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		// The contact is fetched before the view is checked, because both the text and the click
		// listener need it.
		final PhoneContact mContact = (PhoneContact) list.get(position);
		if (view == null) {

			view = LayoutInflater.from(context).inflate(
					R.layout.recofriendlist_item, parent, false);

			holder = new ViewHolder();
			holder.invitation = (Button) view.findViewById(R.id.invitation);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.phone = (TextView) view.findViewById(R.id.phone);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.name.setText(mContact.getName());
		holder.phone.setText(mContact.getNumber());
		// The listener is replaced on every bind so it captures this row's contact rather than the
		// contact of the row this view last showed.
		holder.invitation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name = "";
				GetUserInfoResponse mInfo = XtManager.getInstance()
						.getUserInfo();
				// When no user info is available, the body is built with an empty name.
				if (mInfo != null) {
					name = mInfo.getName();
				}
				// ACTION_SENDTO with a smsto: URI opens an SMS app addressed to the number; the
				// message is not sent by this code.
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
						+ mContact.getNumber()));
				mIntent.putExtra(
						"sms_body",
						"【一见招聘】"
								+ name
								+ "邀请您加入\"一见招聘\"，和TA一起参加招聘会、看企业直播、创业报名，结识更多朋友！赶快点击加入吧！(https://www.recruit.example).");
				context.startActivity(mIntent);
			}
		});
		return view;
	}

}
