/*
 * Lists LiveSequel sessions in coursedetail_list_item rows with a cover image, date, title and
 * duration. A session whose live type is 1 is shown as currently live: a fixed live label replaces
 * the duration text and all three texts turn red. Any other type shows the formatted duration in
 * the normal text color. The single-argument constructor leaves the list null, so updata has to
 * supply a list before the attached view asks for getCount.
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
import com.ixneza.network.protocol.response.LiveSequel;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class CourseDetailAdapter extends BaseAdapter {
	Context context;
	ArrayList<LiveSequel> list;
	public CourseDetailAdapter(Context context) {
		super();
		this.context = context;
	}
	public CourseDetailAdapter(Context context, ArrayList<LiveSequel> list) {
		super();
		this.context = context;
		this.list = list;
	}
	/**
	 * Replaces the list reference and asks the attached view to redraw.
	 */
	public void updata(ArrayList<LiveSequel> list){
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.coursedetail_list_item, parent, false);
			mHolder = new ViewHolder();
			mHolder.courseImg = (ImageView) convertView.findViewById(R.id.courseImg);
			mHolder.duritonTxt = (TextView) convertView.findViewById(R.id.duritonTxt);
			mHolder.dateTxt = (TextView) convertView.findViewById(R.id.dateTxt);
			mHolder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		LiveSequel mSequel = list.get(index);
		
		GlideUtils.setGlideImage(context, mSequel.getLiveimg(),R.drawable.pictures_no,mHolder.courseImg);
		mHolder.dateTxt.setText(mSequel.getLivedate());
		mHolder.titleTxt.setText(mSequel.getLiveconent());
		// The formatted duration is written first and then overwritten in the live case, so only
		// rows that are not live keep it.
		mHolder.duritonTxt.setText(CommonUtil.formatDateTime(mSequel.getLivetime()));
		// Colours are set in both branches because a row view may be recycled from a row in the
		// other state; setting only the red case would leave later rows red.
		if(mSequel.getLivetype() == 1){
			mHolder.duritonTxt.setText("正在直播");
			mHolder.duritonTxt.setTextColor(context.getResources().getColor(R.color.red));
			mHolder.dateTxt.setTextColor(context.getResources().getColor(R.color.red));
			mHolder.titleTxt.setTextColor(context.getResources().getColor(R.color.red));
		}else{
			mHolder.duritonTxt.setTextColor(context.getResources().getColor(R.color.about_text_color));
			mHolder.dateTxt.setTextColor(context.getResources().getColor(R.color.about_text_color));
			mHolder.titleTxt.setTextColor(context.getResources().getColor(R.color.about_text_color));
		}
		return convertView;
	}
	
	public class ViewHolder {
		ImageView courseImg;
		TextView  dateTxt;
		TextView  duritonTxt;
		TextView titleTxt;
	}
}
