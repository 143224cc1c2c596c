/*
 * Supplies a fixed set of three profile job rows. getView inflates profilejoblist_item only when
 * no recycled view is given, then looks up the row's photo and text views through ViewHolder.get
 * and returns the row.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.widget.RoundImageView;

public class ProfileJoblistAdapter extends BaseAdapter {
	private Context context=null;	
	public ProfileJoblistAdapter(Context ctx) {
		context=ctx;
	}
	@Override
	public int getCount() {
		// The count is fixed at three and does not depend on any data; getItem returns null for
		// every position.
		return 3;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// The position is used as the row id.
		return arg0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		// Inflating with attachToRoot false lets the list attach the row itself while the row
		// still gets the parent's layout params.
		if(convertView==null) convertView=LayoutInflater.from(context).inflate(R.layout.profilejoblist_item, arg2,false);
		RoundImageView photoImg=ViewHolder.get(convertView, R.id.photoImg);
		TextView popularityTxt=ViewHolder.get(convertView, R.id.popularityTxt);
		TextView hotTxt=ViewHolder.get(convertView, R.id.hot_txt);
		TextView jobcontentTxt=ViewHolder.get(convertView, R.id.jobcontentTxt);
		TextView jobinfoTxt=ViewHolder.get(convertView, R.id.jobinfoTxt);
		TextView jobSalary=ViewHolder.get(convertView,R.id.job_salary);
		TextView jobagesTxt=ViewHolder.get(convertView, R.id.jobagesTxt);
		TextView degreeTv=ViewHolder.get(convertView,R.id.degreeTv);
		
		return convertView;
	}
}
