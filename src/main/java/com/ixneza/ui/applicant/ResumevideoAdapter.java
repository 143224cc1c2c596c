/*
 * Shows a list of video résumés, each with a thumbnail, caption, a radio mark for the default
 * video, and edit and error controls. updataList rebuilds the list and records in itemCheck which
 * positions hold the default id. getView draws the radio from that map, falling back to the item's
 * own default flag for positions the map lacks. Tapping the thumbnail opens VideoActivity with the
 * video URL, while the edit area, radio and error icon report to the EditCommentListener with
 * codes 0, 1 and 2 and the row position, leaving the action to the caller.
 */
package com.ixneza.ui.applicant;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.VideoList;
import com.ixneza.ui.media.VideoActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.T;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumevideoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Keyed by list position, so its entries describe mList only as ordered by the last updataList
	 * call.
	 */
	private SparseBooleanArray itemCheck=new SparseBooleanArray();
	private List<VideoList> mList=new ArrayList<VideoList>();
	
	public ResumevideoAdapter(Context context){
		this.context=context;
	}
	
	/**
	 * Items whose id equals cid get isdefault 1 and a checked entry, all others 0 and unchecked,
	 * and each item's edit flag is reset; with ids a, b, c and cid b, only position 1 is checked.
	 */
	public void updataList(List<VideoList> list, String cid){
		mList.clear();
		for (int i = 0; i < list.size(); i++) {
			VideoList item=list.get(i);
			if(item.getId().equals(cid)){
				item.setIsdefault(1);//设置默认视频简历
				itemCheck.put(i, true);
			}else{
				item.setIsdefault(0);
				itemCheck.put(i,false);
			}
			item.setIsedit(false);
			mList.add(item);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.n_item_videoresume, viewGroup, false);
			holder=new ViewHolder();
			holder.videoImg=(ImageView) convertView.findViewById(R.id.videothumbImg);
			holder.playImg=(ImageView) convertView.findViewById(R.id.playImg);
			holder.defaultRadio=(LinearLayout) convertView.findViewById(R.id.defaultRadio);
			holder.checkbox=(ImageView) convertView.findViewById(R.id.checkbox);
			holder.commentTxt=(TextView) convertView.findViewById(R.id.commentText);
			holder.errorImage=(ImageView)convertView.findViewById(R.id.errorImage);
			holder.editLayout=(LinearLayout) convertView.findViewById(R.id.editLayout);
			holder.timeTxt=(TextView)convertView.findViewById(R.id.timeTxt);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		if(mList.size()>0){
			VideoList info=mList.get(position);
			holder.videoImg.setColorFilter(context.getResources().getColor(R.color.filter_color));
			holder.commentTxt.setText(info.getContent());
			// Mode 0 shows a formatted time and loads a thumbnail address derived from videoimg
			// with the "_t" marker; any other mode hides the time, loads videoimg as given, and
			// shows the error icon only when state is -1.
			if(info.getMode() == 0) {
				holder.timeTxt.setVisibility(View.VISIBLE);
				holder.errorImage.setVisibility(View.GONE);
				holder.timeTxt.setText(TimeUtil.formatDate6(info.getTime()));
				String thumbnailUrl = CommonUtil.HanderUrladdr(info.getVideoimg(), "_t"); // 缩略图地址
				GlideUtils.setGlideImage(context,thumbnailUrl,R.drawable.pic2,R.drawable.default_video_resume,holder.videoImg);
			}
			else {
				holder.timeTxt.setVisibility(View.GONE);
				GlideUtils.setGlideImage(context,info.getVideoimg(),R.drawable.pic2,R.drawable.default_video_resume,holder.videoImg);
				if(info.getState()==-1){
					holder.errorImage.setVisibility(View.VISIBLE);
				}else{
					holder.errorImage.setVisibility(View.GONE);
				}
			}
			// indexOfKey gives -1 for a position with no entry; the item's isdefault then decides
			// the radio and is cached in itemCheck for later binds.
			if(itemCheck.indexOfKey(position)==-1){
				if(info.getIsdefault()==0){
					itemCheck.put(position,false);
					holder.checkbox.setBackgroundResource(R.drawable.ic_radio_normal);
				}else{
					itemCheck.put(position, true);
					holder.checkbox.setBackgroundResource(R.drawable.ic_radio_pressed);
				}
			}else{
				holder.checkbox.setBackgroundResource(itemCheck.get(position)?R.drawable.ic_radio_pressed:R.drawable.ic_radio_normal);
			}
		}
		// Handlers are rebound on each call so recycled rows act on their current position; the
		// URL is read from mList at click time, and an empty one shows a toast instead of starting
		// playback.
		holder.videoImg.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				String videoUrl=mList.get(position).getVideourl();
				if(TextUtils.isEmpty(videoUrl)){
					T.showShort("视频地址错误，无法播放！");
				}else{
					Intent intent=new Intent(context,VideoActivity.class);
					intent.putExtra("url",videoUrl);
					context.startActivity(intent);
				}
			}
		});
		// Code 0 reports a tap on the edit area.
		holder.editLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener !=null){
					mListener.editItemClick(0, position);
				}
			}
		});
		// Code 1 reports a tap on the default radio; the adapter does not change itemCheck here.
		holder.defaultRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener !=null){
					mListener.editItemClick(1, position);
				}
				
				
			}
		});
		// Code 2 reports a tap on the error icon.
		holder.errorImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener !=null){
					mListener.editItemClick(2, position);
				}
			}
		});
		return convertView;
	}
	
	public class ViewHolder{
		ImageView videoImg,playImg,checkbox,errorImage;
		TextView commentTxt,timeTxt;
		LinearLayout defaultRadio,editLayout;
	}
	
	
	private EditCommentListener mListener;

    
	 /**
     * 编辑点击监听
     * @param listener
     */
    public void setEditClickListener(EditCommentListener listener){
    	this.mListener=listener;
    }
		
	/**
	 * Implemented by the caller to act on row controls; position indexes the adapter's current
	 * list.
	 */
	public interface EditCommentListener{
		void editItemClick(int type,int position);
	}
	
}
