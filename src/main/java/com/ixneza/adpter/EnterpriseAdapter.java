/*
 * Binds a list of FamousItem records to rows of a list widget, reusing each row's views through a
 * ViewHolder stored in the row's tag. updata swaps in a new list reference and asks the widget to
 * redraw. getView fills the image, place, company, title and date for one position, using fixed
 * placeholder texts for null fields.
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
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.FamousItem;

import java.util.ArrayList;

public class EnterpriseAdapter extends BaseAdapter {
	ArrayList<FamousItem> list;
	Context context;
	public EnterpriseAdapter(ArrayList<FamousItem> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	
	/**
	 * Keeps the passed list itself rather than a copy, so later changes made by the caller show up
	 * on the next redraw.
	 */
	public void updata(ArrayList<FamousItem> newList){
		this.list=newList;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and findViewById run only when no recycled row is offered. Otherwise the
		// holder saved in the tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_enterprise, parent, false);
			holder = new ViewHolder();
				holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			    holder.imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
				holder.place = (TextView) convertView.findViewById(R.id.place);
				holder.title = (TextView) convertView.findViewById(R.id.titles);
				holder.company = (TextView) convertView.findViewById(R.id.company);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		if(list!=null){
			FamousItem ec = list.get(position);
			  ImageUtil.setThumbnailView(ec.getImgurl(), holder.imageView1,context, ImageUtil.callback2, false, R.drawable.find_default);

			 // Null address, company or title fields fall back to fixed placeholder texts.
			 // Non-null values are shown as they are.
			 if(ec.getAddr()==null){
				 holder.place.setText("湖北");
			 }else{
				 holder.place.setText(ec.getAddr()+"");
			 }
			 if(ec.getCompany()==null){
				 holder.company.setText("公司名称");
			 }else{
				 holder.company.setText(ec.getCompany()+"");
			 }
			
			 if(ec.getTitle()==null){
				 holder.title.setText("企业专场秀");
			 }else{
				 holder.title.setText(ec.getTitle()+"");
			 }
			
			   holder.date.setText(ec.getDate()+"");
			   // The second image view is always hidden in this list.
			   holder.imageView3.setVisibility(View.GONE);
			 
			
		}
		return convertView;
	}
	
	public class ViewHolder {
		ImageView imageView1;
		ImageView imageView3;
		TextView place;
		TextView title;
		TextView company;
		TextView date;
	}
}
