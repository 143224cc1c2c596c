/*
 * Backs a horizontal strip of media thumbnails built from ImgList entries, where type 0 is a
 * picture and any other type is a video. updateList swaps in the data, getCount caps the strip at
 * three items unless isSkipLimit(true) was called, and getView loads each thumbnail through
 * GlideUtils and wires its tap. A picture tap opens ImagePagerActivity over every picture in the
 * list, and a video tap opens VideoActivity. setClickable only decides whether picture thumbnails
 * get a tap handler.
 */
package com.ixneza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.classes.ImgList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class HorizontalListViewAdapter extends BaseAdapter{
    private List<ImgList> mList;
    private LayoutInflater mInflater;
    private Activity context;
    /**
     * Read only when a picture row is bound; when false, picture thumbnails get no new click
     * handler.
     */
    private boolean isClick = true;
    /**
     * When true, the three-item cap in getCount is lifted.
     */
    private boolean isSkip = false;
    public HorizontalListViewAdapter(Activity con){
    	this.context=con;
        mInflater=LayoutInflater.from(con);
    }

    public void updateList(ArrayList<ImgList> als){
        this.mList = als;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Shows every item when there are three or fewer or the cap is lifted, otherwise exactly
        // three; five items give 3, or 5 after isSkipLimit(true), and two items give 2.
        return (mList.size()<=3 || this.isSkip) ? mList.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.gridview_item, parent,false);
            holder=new ViewHolder();
            holder.pictureImage=(ImageView)convertView.findViewById(R.id.itemImage);
			holder.playButton = (ImageView) convertView.findViewById(R.id.playBtn);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final ImgList item = mList.get(position);
        
        if(item.getType()==0){
        	// Both branches load the URL returned by CommonUtil.HanderUrladdr with "_t", with pic2
        	// shown as the placeholder.
        	GlideUtils.setGlideImage(context,CommonUtil.HanderUrladdr(item.getUrl(),"_t"),R.drawable.pic2,holder.pictureImage);
        	holder.playButton.setVisibility(View.GONE);
        	if(isClick()){
        		holder.pictureImage.setOnClickListener(new View.OnClickListener() {
        			
        			@Override
        			public void onClick(View v) {
        				// The pager list holds pictures only, so the index has to be found within
        				// this filtered list rather than taken from position.
        				ArrayList<String> strList = new ArrayList<String>();
        				String currentUrl = item.getUrl();
        				int poition = 0;
        				for(int i = 0; i<mList.size(); i++){
        					if(mList.get(i).getType() == 0){
        						strList.add(mList.get(i).getUrl());
        					}
        				}
        				
        				// Finds the tapped picture by URL; with [picture A, video V, picture B],
        				// tapping B gives strList [A, B] and index 1. The loop does not break, so
        				// if a URL repeats, the last match wins.
        				for(int i = 0; i<strList.size();i++){
        					if(strList.get(i).equals(currentUrl)){
        						poition = i;
        					}
        				}
        				Intent intent = new Intent().setClass(context, ImagePagerActivity.class);
        				intent.putExtra("position", poition);
        				intent.putExtra("strList", strList);
        				context.startActivity(intent);
        				context.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        			}
        		});
        	}
        
        }else{
        	GlideUtils.setGlideImage(context,CommonUtil.HanderUrladdr(item.getVideothumb(),"_t"),R.drawable.pic2,holder.pictureImage);
        	holder.playButton.setVisibility(View.VISIBLE);
        	// Video rows get a handler whatever setClickable says, passing the video URL and its
        	// track value to VideoActivity.
        	holder.pictureImage.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			Intent intent = new Intent().setClass(context, VideoActivity.class);
        			intent.putExtra("url", item.getUrl());
        			intent.putExtra("videotrack", item.getVideotrack());
        			context.startActivity(intent);
        		}
        	});
        }
        return convertView;
    }
    private boolean isClick(){
    	return isClick;
    }
    
    public void setClickable(boolean b){
    	this.isClick = b;
    }
    public void isSkipLimit(boolean skip){
    	this.isSkip = skip;
    }
    public class ViewHolder{
        ImageView pictureImage;
        ImageView playButton;
    }

}
