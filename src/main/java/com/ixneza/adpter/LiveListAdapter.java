/*
 * Binds LiveList records to list rows showing a cover image, viewer count, title, content and a
 * status badge. Rows are recycled through a ViewHolder kept in the view's tag. getView maps the
 * numeric status to an icon, label and color. updata swaps in a new list reference and asks the
 * list widget to redraw.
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
import com.ixneza.network.protocol.response.LiveList;

import java.util.ArrayList;

public class LiveListAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<LiveList> list;
	
	
	/**
	 * Stores the given list itself, not a copy, and refreshes every visible row.
	 */
	public void updata(ArrayList<LiveList> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	public LiveListAdapter(Context context,ArrayList<LiveList> list){
		this.context=context;
		this.list=list;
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
		// Views are looked up only for newly inflated rows. Recycled rows bring their holder in
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_live, parent, false);
			holder = new ViewHolder();
			holder.pic_live = (ImageView) convertView.findViewById(R.id.pic_live);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.title = (TextView) convertView.findViewById(R.id.titles);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.img_states=(ImageView) convertView.findViewById(R.id.img_states);
			holder.txt_states=(TextView) convertView.findViewById(R.id.txt_states);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(list!=null){
			LiveList info = list.get(position);
			  ImageUtil.setThumbnailView(info.getImgurl(), holder.pic_live, context, ImageUtil.callback2, false, R.drawable.pic_live);
			  // For example, a count of 12 shows as "12人观看".
			  holder.number.setText(info.getPnum()+"人观看");
				  // Statuses 0 and 2 use the same gray icon and only differ in their label. Status
				  // 1 uses the live icon and the job_text color. Any other value leaves the badge
				  // of a recycled row unchanged.
				  if(info.getStatus()==0){
					  holder.img_states.setBackgroundResource(R.drawable.lived);
					  holder.txt_states.setText("未开始");
					  holder.txt_states.setTextColor(context.getResources().getColor(R.color.gray));
				  }else if(info.getStatus()==1){
					  holder.img_states.setBackgroundResource(R.drawable.live);
					  holder.txt_states.setText("正在直播");
					  holder.txt_states.setTextColor(context.getResources().getColor(R.color.job_text));
				  }else if(info.getStatus()==2){
					  holder.img_states.setBackgroundResource(R.drawable.lived);
					  holder.txt_states.setText("直播结束");
					  holder.txt_states.setTextColor(context.getResources().getColor(R.color.gray));
				  }
			 // A null title shows a placeholder title. A null content shows just the label prefix
			 // with nothing after it.
			 if(info.getTitle()==null){
				 holder.title.setText("直播标题");
			 }else{
				 holder.title.setText(info.getTitle()+"");
			 }
			 if(info.getContent()==null){
				 holder.content.setText("直播内容：");
			 }else{
				 holder.content.setText("直播内容："+info.getContent());
			 }
		}
		return convertView;
	}
	
	public class ViewHolder {
		ImageView pic_live;
		ImageView img_states;
		TextView title;
		TextView number;
		TextView content;
		TextView txt_states;
	}
}
