/*
 * Lists job messages of one kind chosen at construction: type 2 rows use the invitation layout,
 * and types 0 and 3 use the interview layout. getView inflates the matching layout once and fills
 * only the holder fields that layout contains. Text is then bound according to each item's own
 * type. Invitations show name, position and company, while types 0 and 3 show a delivered or
 * interviewed line, a time and a city, education and work-age summary. Items whose ishandle is 0
 * get highlight colours and a visible unread marker; the others are shown in about_text_color.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MymsgItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

public class SysMessageAdapter extends BaseAdapter {
	Context context;
	List<MymsgItem> list;
	/**
	 * Chooses the row layout for every cell, so it has to agree with the items' own types; binding
	 * uses holder fields that only one of the layouts fills.
	 */
	private int type;

	public SysMessageAdapter(Context _context, int mType, List<MymsgItem> _list) {
		context = _context;
		list = _list;
		type = mType;
	}

	/**
	 * Swaps the list reference and redraws; the layout type stays as constructed.
	 */
	public void updata(List<MymsgItem> objects) {
		list = objects;
		notifyDataSetChanged();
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
		ImageView photoImg, unreadImg;
		TextView companyname, name, jobcontent, time, basicdata;
	}

	/**
	 * Returns -1 for a null or empty list; otherwise it returns the item's own type, which can
	 * differ from the adapter-wide type field.
	 */
	public int getItemType(int position) {
		int type = -1;
		if (list != null && list.size() > 0) {
			type = list.get(position).getType();
		}
		return type;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {

			holder = new ViewHolder();
			// Holder fields that the chosen layout lacks stay null: invitation rows have no time
			// or basicdata view, and interview rows have no companyname view.
			if (type == 2) {
				view = LayoutInflater.from(context).inflate(
						R.layout.listitem_job_invite, viewGroup, false);
				holder.companyname = (TextView) view
						.findViewById(R.id.companynameText);
				holder.photoImg = (ImageView) view
						.findViewById(R.id.photoImage);
				holder.unreadImg = (ImageView) view.findViewById(R.id.unreadImg);
				holder.jobcontent = (TextView) view
						.findViewById(R.id.jobcontentTxt);
				holder.name = (TextView) view.findViewById(R.id.nameTxt);
				view.setTag(holder);
			} else if (type == 0 || type == 3) {
				view = LayoutInflater.from(context).inflate(
						R.layout.listitem_job_interview, viewGroup, false);
				holder.time = (TextView) view.findViewById(R.id.timeTxt);
				holder.basicdata = (TextView) view
						.findViewById(R.id.basicdataTxt);
				holder.photoImg = (ImageView) view
						.findViewById(R.id.photoImage);
				holder.unreadImg = (ImageView) view.findViewById(R.id.unreadImg);
				holder.jobcontent = (TextView) view
						.findViewById(R.id.jobcontentTxt);
				holder.name = (TextView) view.findViewById(R.id.nameTxt);
				view.setTag(holder);
			}

		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (list != null && list.size() > 0) {

			MymsgItem item = list.get(position);
			// This local hides the field of the same name: the layout was chosen by the adapter's
			// type, but the text follows the item's own type.
			int type = getItemType(position);
			int ishandler = item.getIshandle();
			if (type == 2) {
				// Name A and position B give "A(B)" followed by the invitation wording.
				holder.name.setText(item.getName() + "(" + item.getPosition()
						+ ")" + "邀请你面试");
				holder.companyname.setText(item.getCompanyname());
				// Unhandled invitations highlight the company and job text; handled ones use
				// about_text_color for both.
				if (ishandler == 0) {
					holder.companyname.setTextColor(context.getResources()
							.getColor(R.color.sidebar_text));
					holder.jobcontent.setTextColor(context.getResources()
							.getColor(R.color.yellow_tree));
				} else {
					holder.companyname.setTextColor(context.getResources()
							.getColor(R.color.about_text_color));
					holder.jobcontent.setTextColor(context.getResources()
							.getColor(R.color.about_text_color));
				}

			} else {
				if (type == 0 || type == 3) {
					switch (type) {
					case 0:
						holder.name.setText(item.getName() + "  投递了");
						break;
					case 3:
						holder.name.setText(item.getName() + "  面试了");
						break;
					}
					holder.time.setText(CommonUtil.formatDateTime(item.getTime()));
					String workYears = ArrayUtils.getPersonWorkAge(item.getWorkage());
					// City, education and the work-age text from ArrayUtils are combined by
					// concateString with "|" as the separator argument; the row then prefixes the
					// name and " | ".
					String baisStr = CommonUtil.concateString(item.getCity(),item.getEducation(), workYears, "|");
					holder.basicdata.setText(item.getName() + " | " + baisStr);
					if (ishandler == 0) {
						holder.jobcontent.setTextColor(context.getResources()
								.getColor(R.color.sidebar_text));
						
						holder.basicdata.setTextColor(context.getResources()
								.getColor(R.color.sidebar_text));
					} else {
						holder.jobcontent.setTextColor(context.getResources()
								.getColor(R.color.about_text_color));
						
						holder.basicdata.setTextColor(context.getResources()
								.getColor(R.color.about_text_color));
					}
				}
			}
			// The avatar loads as a rounded image, with ic_header as the placeholder, for every
			// item type.
			GlideUtils.setGlideRoundImage(context, item.getImageurl(),
					R.drawable.ic_header, holder.photoImg);
			
			holder.jobcontent.setText(item.getJobcontent());
			// INVISIBLE keeps the marker's space, so the row's text does not shift between the
			// read and unread states.
			if (item.getIshandle() == 0) {
				holder.unreadImg.setVisibility(View.VISIBLE);
			} else {
				holder.unreadImg.setVisibility(View.INVISIBLE);
			}

		}

		return view;
	}

}
