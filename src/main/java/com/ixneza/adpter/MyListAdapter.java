/*
 * Shows a list of applicants with photo, name, applied job, time, sex, age, education and years of
 * experience. The adapter owns its own list, which updataList fills and which getCount, getItem
 * and getView read.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.network.protocol.response.EApplicant;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapter extends BaseAdapter {

	private Context context;
	private List<EApplicant> data;
	private int type;



	public MyListAdapter(Context context,int type) {
		this.context = context;
		this.type = type;
		data = new ArrayList<EApplicant>();
	}

	/**
	 * Clears the adapter's list and copies the given items into it, so later changes to the
	 * caller's list are not seen. Redrawing the view is left to the caller.
	 */
	public void updataList(List<EApplicant> list) {
		data.clear();
		for(EApplicant info:list){
			data.add(info);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.interview_listview_item, parent, false);
			holder = new ViewHolder();
			holder.photoImage = (ImageView) convertView.findViewById(R.id.photoImg);
			holder.username = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.jobcontent = (TextView) convertView.findViewById(R.id.jobcontentTxt);
			holder.datatime = (TextView) convertView.findViewById(R.id.timeTxt);
			holder.sex = (TextView) convertView.findViewById(R.id.sexTxt);
			holder.age = (TextView) convertView.findViewById(R.id.ageTxt);
			holder.education = (TextView) convertView.findViewById(R.id.educationTxt);
			holder.jobage = (TextView) convertView.findViewById(R.id.jobagesTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EApplicant info = data.get(position);
		ImageUtil.setThumbnailView(info.getImgurl(), holder.photoImage,context, ImageUtil.callback2, false,R.drawable.ic_header_banner);
		holder.username.setText(info.getEname());
		holder.jobcontent.setText(info.getEjobname());
		holder.datatime.setText(info.getTime());
		// Sex 0 shows "女 | " (female) and any other value "男 | " (male); the trailing separator
		// joins the age shown next.
		holder.sex.setText(info.getSex() == 0 ? "女 | " : "男 | ");
		// Age is converted to a string explicitly, because setText with an int would be treated as
		// a resource id.
		holder.age.setText(Integer.toString(info.getAge()));
		// Education gets a leading separator only when present, and is cleared otherwise so a
		// recycled row does not keep the previous applicant's text.
		if(!TextUtils.isEmpty(info.getEducation())){
			holder.education.setText(" | "+info.getEducation());
		} else {
			holder.education.setText("");
		}
		// Work age is followed by "年经验" (years of experience); for example, 3 shows "3年经验".
		holder.jobage.setText(info.getWorkage() + "年经验");

		return convertView;
	}

	public class ViewHolder {
		public ImageView photoImage;
		public TextView username;
		public TextView jobcontent;
		public TextView datatime;
		public TextView sex;
		public TextView age;
		public TextView education;
		public TextView jobage;
	}
}
