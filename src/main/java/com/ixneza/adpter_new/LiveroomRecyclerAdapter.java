/*
 * Shows a RecyclerView of bitmaps, each with a live or video badge, and reports taps through
 * OnItemClickLitener. onCreateViewHolder inflates the item layout and stores its image and badge
 * views in the holder. onBindViewHolder then fills them from the two lists at the same position. A
 * listener must be set before items are bound for them to respond to taps, and updateList swaps
 * both lists together and redraws.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixneza.app.R;
import com.ixneza.classes.LiveNewList;

import java.util.ArrayList;

/**
 * Each item shows a bitmap plus a live or video badge. mList (bitmaps) sets the item count.
 * mLivelist is matched to it by index and may be shorter.
 */
public class LiveroomRecyclerAdapter extends RecyclerView.Adapter<LiveroomRecyclerAdapter.ViewHolder > {

    /**
     * Created once from the constructor's context and reused for every inflation.
     */
    private LayoutInflater mInflater;
    private ArrayList<Bitmap> mList;
    private ArrayList<LiveNewList> mLivelist;
    /**
     * Null until setOnItemClickLitener is called; each bind checks it before attaching a click
     * handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public LiveroomRecyclerAdapter(Context context, ArrayList<Bitmap> curr,ArrayList<LiveNewList> livelist){
        mInflater = LayoutInflater.from(context);
        mList = curr;
        mLivelist = livelist;
    }
    
    
    /**
     * Both lists must stay aligned by index, because badge and image for a row are looked up at
     * the same position.
     */
    public void updateList(ArrayList<Bitmap> curr,ArrayList<LiveNewList> livelist){
    	mList = curr;
    	mLivelist = livelist;
    	// A full redraw rebinds every visible row, so badges and images are read again from the
    	// new pair of lists.
    	notifyDataSetChanged();
    }

    /**
     * The click handler reads this field at tap time, so a new listener replaces the old one even
     * for rows bound earlier with a handler.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public int getItemCount()
    {
        // Entries of mLivelist beyond the size of mList are never shown.
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored, so every item uses this one layout.
        View view = mInflater.inflate(R.layout.activity_index_recycler,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView)view.findViewById(R.id.item_recyclerview_image);
        viewHolder.rl = (RelativeLayout)view.findViewById(R.id.recyclerLy);
        viewHolder.livesignLogo =(ImageView) view.findViewById(R.id.livesignLogo);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
    	try{
    			// A position with no bitmap, or a null one, shows the image_detail placeholder.
    			if(mList != null && mList.size() > position && mList.get(position) != null){
                    viewHolder.mImg.setImageBitmap(mList.get(position));
                    
                }else{
                    viewHolder.mImg.setImageResource(R.drawable.image_detail);
                }
    			// Status 1 sets the live badge and 0 the video badge. Any other status sets
    			// nothing, so a recycled holder keeps the badge it last showed.
    			if(mLivelist != null && mLivelist.size() > position && mLivelist.get(position) != null){
                    if(mLivelist.get(position).getStatus() == 1){
                    	viewHolder.livesignLogo.setImageResource(R.drawable.ic_live_logo);
                    	}else if(mLivelist.get(position).getStatus() == 0){
                    	viewHolder.livesignLogo.setImageResource(R.drawable.ic_video_logo);    
                    	}
                }
    			

    			// The click listener is attached only when one is set at bind time. Rows bound
    			// earlier pick it up on their next bind.
    			if(mOnItemClickLitener != null){
              // A new handler object is made on each bind, and it captures the position from that
              // bind as a final int. For example, with three bitmaps a tap on the row bound at
              // position 1 reports mList.get(1) and 1.
              viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            			          
    				@Override
    				public void onClick(View v) {
    					// The bitmap is read again at click time. The callback gets null if none
    					// is present, together with the position captured at bind.
    					if(mList != null && mList.size() > position && mList.get(position) != null){
                            mOnItemClickLitener.onItemClick(mList.get(position),position);
                        }else{
                            mOnItemClickLitener.onItemClick(null,position);
                        }
    						    					
    				}
    				
    			});
    			}
    	}catch(Exception e){
			
    		// Any failure during bind is printed and ignored, leaving the row partly bound.
    		e.printStackTrace();
    	}
        
    }

    /**
     * Receives the bitmap at the tapped position, or null, and the position captured at bind time.
     */
    public interface OnItemClickLitener
    {
        void onItemClick(Bitmap bitmap,int position);
    }

    /**
     * The view fields are package-private and set in onCreateViewHolder rather than in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

        ImageView mImg;
        RelativeLayout rl;
        ImageView livesignLogo;
    }

}
