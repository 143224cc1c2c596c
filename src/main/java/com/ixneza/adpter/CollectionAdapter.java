/*
 * Shows GetShowListItem entries as rows with a thumbnail, name, company, position, time, content
 * and praise and comment counts. It uses the same ViewHolder recycling as the other list adapters:
 * a row is inflated and its child views are looked up only when no recycled row is supplied.
 * getView reads the item at the requested position and overwrites every view on each call, so a
 * reused row never keeps the previous entry's data.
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
import com.ixneza.classes.GetShowListItem;

import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this initial empty list with the caller's list, which the adapter
	 * then reads by reference.
	 */
	private ArrayList<GetShowListItem> list = new ArrayList<GetShowListItem>();
	public CollectionAdapter(Context context,ArrayList<GetShowListItem> list) {
		this.context = context;
		this.list = list;
		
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
		ViewHolder holder = null;
		// Only a freshly inflated row runs the lookups; a recycled row gets its holder back from
		// the tag set below.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.collection_item_layout, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.activityImage);
			holder.name= (TextView) convertView.findViewById(R.id.usernameTxt);
			holder.companyName= (TextView) convertView.findViewById(R.id.companynameTxt);
			holder.position= (TextView) convertView.findViewById(R.id.positionTxt);
			holder.dataTime= (TextView) convertView.findViewById(R.id.datatimeTxt);
			holder.workcontent= (TextView) convertView.findViewById(R.id.contentTxt);
			holder.priseNum= (TextView) convertView.findViewById(R.id.prisenumTxt);
			holder.commentNum= (TextView) convertView.findViewById(R.id.commentnumTxt);
			convertView.setTag(holder);
		}else{
			
			holder = (ViewHolder)convertView.getTag();
		}
		GetShowListItem mItem = list.get(position);
		// The image is handed to ImageUtil together with the target view, the context and the
		// drawable passed last, so the row does not load the bitmap itself.
		ImageUtil.setThumbnailView(mItem.getImgurl(), holder.imageView, context,
				ImageUtil.callback2, false ,R.drawable.ic_header_banner);
		holder.name.setText(mItem.getName());
		holder.companyName.setText(mItem.getCompanyname());
		holder.position.setText(mItem.getPosition());
		holder.dataTime.setText(mItem.getTime());
		holder.workcontent.setText(mItem.getContent());
		// Appending "" makes a String, so setText shows the digits instead of taking a number
		// through its int overload as a resource id.
		holder.priseNum.setText(mItem.getPraisenum()+"");
		holder.commentNum.setText(mItem.getDisnum()+"");
		return convertView;
	}
	
	public class ViewHolder {
		ImageView imageView;
		TextView name;
		TextView companyName;
		TextView position;
		TextView dataTime;
		TextView workcontent;
		TextView priseNum;
		TextView commentNum;

	}

}
