/*
 * Binds a list of ApplicantInfo records to ListView rows. Each row layout is inflated once, and
 * its child views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the
 * findViewById lookups. getCount and getItem read straight from the list given to the constructor.
 * getView fills a row from the record at that position and hides the tag strip when the record
 * yields no tags.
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
import com.ixneza.classes.ApplicantInfo;
import com.ixneza.util.CommonUtil;
import com.ixneza.widget.WAutoLabel;

import java.util.List;

public class ApplicantListAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Held by reference, not copied, so the caller's later edits to this list are what the adapter
	 * reads on its next bind.
	 */
	private List<ApplicantInfo> data;

	public ApplicantListAdapter(Context context, List<ApplicantInfo> data){
		this.mContext=context;
		this.data=data;
		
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
		// The id is just the position, so ids do not stay attached to a record when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means the ListView has no recycled row to offer; otherwise the row's
		// tag already holds the holder built below.
		if(convertView == null){
			// Passing the parent with false gives the row the parent's layout params without
			// attaching it, since the ListView attaches rows itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.applicant_listview_item, parent, false);
			holder = new ViewHolder();
			holder.photoImage = (ImageView) convertView.findViewById(R.id.photoImg);
			holder.popularity = (TextView) convertView.findViewById(R.id.popularityTxt);
			holder.jobname = (TextView)convertView.findViewById(R.id.jobnameTxt);
			holder.nameCompany = (TextView)convertView.findViewById(R.id.nameCompanyTxt);
			holder.workage = (TextView)convertView.findViewById(R.id.jobagesTxt);
			holder.degree = (TextView)convertView.findViewById(R.id.degreeTv);
			holder.salary = (TextView)convertView.findViewById(R.id.salaryTv);
			holder.tagLabel = (WAutoLabel)convertView.findViewById(R.id.auto_label);
			holder.focusNum = (TextView)convertView.findViewById(R.id.hot_txt);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		ApplicantInfo appliant = data.get(position);
		// Every field is written on each call because a recycled row still shows the previous
		// record's text.
		holder.popularity.setText("人气值"+appliant.popularity);
		holder.jobname.setText(appliant.jobname);
		holder.nameCompany.setText(appliant.name+"|"+appliant.company);
		holder.salary.setText(appliant.salary);
		holder.workage.setText(appliant.workage);
		holder.degree.setText(appliant.degree);
		holder.focusNum.setText("100");
		String [] tagArray = CommonUtil.getArray(appliant.tag);
		// Visibility is set in both branches because a recycled row may carry the strip state of
		// an earlier record.
		if(tagArray.length == 0){
			holder.tagLabel.setVisibility(View.GONE);
		}else{
			holder.tagLabel.setVisibility(View.VISIBLE);
			holder.tagLabel.setLabelArray(tagArray);
		}
		return convertView;
	}
	public class ViewHolder{
		ImageView photoImage;
		TextView popularity;
		TextView jobname;
		TextView nameCompany;
		TextView workage;
		TextView degree;
		TextView salary;
		TextView focusNum;
		WAutoLabel tagLabel;
	}

}
