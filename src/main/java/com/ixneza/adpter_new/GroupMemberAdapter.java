/*
 * Shows group members with an avatar, name, position and either company or school. A label marks
 * the owner in row 0 and the start of the member section in row 1. Rows use the usual ViewHolder
 * recycling, and getView rebinds text, image and label visibility for the item at each position.
 * updateList replaces the list and triggers a rebind.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.CirclepeopleItem;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.widget.RoundImageView;

import java.util.ArrayList;

public class GroupMemberAdapter extends BaseAdapter {

	private ArrayList<CirclepeopleItem> list;
	private Context context;
	/**
	 * Set to true when row 1 is bound and never reset; nothing in this class reads it.
	 */
	private boolean isFirstMember = false;
	
	public GroupMemberAdapter(Context context ,
			 ArrayList<CirclepeopleItem> list) {
		this.context =context;
		this.list = list;
		
	}
	
	/**
	 * Replaces the list reference and notifies, so every visible row is bound again from the new
	 * list.
	 */
	public void updateList(ArrayList<CirclepeopleItem> list){
		this.list = list;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_member_item,parent, false);
			holder = new ViewHolder();
			holder.photoImage = (RoundImageView)convertView.findViewById(R.id.photoImg);
			holder.tagTxt = (TextView) convertView.findViewById(R.id.tagTxt);
			holder.nameTxt=(TextView) convertView.findViewById(R.id.usernameTv);
			holder.positionTxt=(TextView) convertView.findViewById(R.id.positionTv);
			holder.companyTxt=(TextView) convertView.findViewById(R.id.companynameTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list != null && list.size() > 0) {
			CirclepeopleItem item=list.get(position);
			ImageUtil.setThumbnailView(item.getHeadimg(), holder.photoImage,context, ImageUtil.callback2,false, R.drawable.icon_chat_photo);
			holder.nameTxt.setText(item.getName());
			holder.positionTxt.setText(item.getPosition());
			// The school stands in when the company is empty or null, so the third line always
			// shows one of the two.
			if(TextUtils.isEmpty(item.getCompany())){
				holder.companyTxt.setText(item.getSchool());
			}else{
				holder.companyTxt.setText(item.getCompany());
			}
			//值为1的时候
			if(item.getType()==1&&position==0){
				holder.tagTxt.setVisibility(View.VISIBLE);
				holder.tagTxt.setText("圈主");
				
			}else if(position==1){
				holder.tagTxt.setVisibility(View.VISIBLE);
				holder.tagTxt.setCompoundDrawables(null, null, null, null);
				holder.tagTxt.setText("成员");
				isFirstMember=true;
			}else{
				holder.tagTxt.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		RoundImageView photoImage;
		TextView tagTxt;
		TextView nameTxt;
		TextView positionTxt;
		TextView companyTxt;
		
	}

}
