/*
 * Feeds an endlessly scrolling advert carousel from a list of AdlistItem entries. getCount reports
 * Integer.MAX_VALUE, and getItem and getView wrap any position onto the list with a modulo, so the
 * same ads repeat as the user scrolls. Each image is loaded with GlideUtils. A tap opens
 * WebActivity with the ad's URL extended by the current user id from XtManager, plus the ad itself
 * in the extras. updateImage replaces the list and clear empties it, and both refresh the view.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixneza.ui.common.WebActivity;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.protocol.response.AdlistItem;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	Context context;
	private int[] list_news_image = {R.drawable.pic, R.drawable.pic, R.drawable.pic};
    	private ArrayList<AdlistItem> adsList = new ArrayList<>();
	private LayoutInflater mInflater;
	public ImageAdapter(Context context, ArrayList<AdlistItem> list) {
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept by reference, so clear() below empties that same list for the
        // caller too.
        adsList = list;
	}
    public void updateImage(ArrayList<AdlistItem> list){
        adsList = list;
        notifyDataSetChanged();
    }
    public void clear(){
        if(adsList != null){
            adsList.clear();
        }
        notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Wraps position onto the list, so position 7 with three ads returns the ad at 7 % 3 = 1;
		// with no ads it returns the position itself as an Integer.
		return adsList !=null && !adsList.isEmpty() ? adsList.get(position % adsList.size()) : Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.ImageTitle = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		L.i("ImageAdapter", "position:" + position);
        // With no ads, no image is loaded and the view keeps whatever it already showed.
        if(adsList!=null && !adsList.isEmpty()){
            AdlistItem info = adsList.get(position % adsList.size());
            GlideUtils.setGlideImage(context,info.getImgurl(),mViewHolder.ImageTitle);
        }
		
		// The tag carries the raw position so the click handler can work out which ad was tapped
		// when it fires.
		mViewHolder.ImageTitle.setTag(position);
		mViewHolder.ImageTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String userid = XtManager.getInstance().getUserid();
				Intent intent = new Intent(context, WebActivity.class);
				if(adsList!=null && !adsList.isEmpty()){
					// Wrapped with the same modulo as getView, so the tapped view maps back to the
					// ad it displays.
					int id = (Integer) v.getTag();
                   	AdlistItem info = adsList.get(id % adsList.size());
                   	if(adsList.size() > 0){
                       	String url;
                       	// Adds the user id as one more query parameter: a URL ending "…&" becomes
                       	// "…&userid=U", and any other URL gets "&userid=U".
                       	if (info.getUrl().endsWith("&")) {
                           	url = info.getUrl() + "userid=" + userid;
                       	} else {
                           	url = info.getUrl() + "&userid=" + userid;
                       	}
                       	intent.putExtra("url",url);
                       	intent.putExtra("type", "adlist");
                       	Bundle bd = new Bundle();
                       	bd.putSerializable("item", info);
                       	intent.putExtras(bd);
                    }
                    // WebActivity is started only when ads exist; with an empty list a tap does
                    // nothing.
                    context.startActivity(intent);
                }
			}
		});
		return convertView;
	}
    class ViewHolder {
        ImageView ImageTitle;
    }
}
