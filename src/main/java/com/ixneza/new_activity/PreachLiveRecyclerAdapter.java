/*
 * Shows live-stream entries as cards in a RecyclerView, one inflated card per entry, with each
 * entry's video image loaded through Glide over a default placeholder. The adapter keeps the
 * caller's list by reference, and updateList swaps in a new reference and redraws every row. An
 * optional click listener reports the tapped position back to the owner. Binding checks the
 * listener at that moment, so rows bound before the listener is set get no click handling.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneza.app.R;
import com.ixneza.classes.LiveNewList;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class PreachLiveRecyclerAdapter extends RecyclerView.Adapter<PreachLiveRecyclerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept exactly as passed in; getItemCount reads its size directly, so the list given here and
     * to updateList must not be null.
     */
    private ArrayList<LiveNewList> mLivelist;
    private LayoutInflater mInflater;
    private OnItemClickLinstener mOnItemClickLinstener;

    public PreachLiveRecyclerAdapter(Context context, ArrayList<LiveNewList> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLivelist = list;
    }

    /**
     * Replaces the reference rather than copying it, then notifyDataSetChanged rebinds every
     * visible row from the new list.
     */
    public void updateList(ArrayList<LiveNewList> list){
        mLivelist = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener){
        mOnItemClickLinstener = onItemClickLinstener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View rootView = mInflater.inflate(R.layout.listitem_preach_live, viewGroup,false);
        ViewHolder viewHolder=new ViewHolder(rootView);
        // The image view is looked up once per inflated card and cached in the holder, so binding
        // never searches the view tree.
        viewHolder.companyPreachLiveImage = (RoundCornerImageView) rootView.findViewById(R.id.companyPreachLiveImage);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        try {
            // Skips binding when the list, the index or the entry is missing, leaving the recycled
            // card as it was.
            if (mLivelist!= null && position < mLivelist.size()
                    && mLivelist.get(position)!= null) {

                GlideUtils.setGlideImage(mContext, mLivelist.get(position).getVideoimg(),
                        R.drawable.preach_live_default_img, viewHolder.companyPreachLiveImage);
                if (mOnItemClickLinstener!=null){
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position captured when this row was bound, not one
                            // recomputed at click time.
                            mOnItemClickLinstener.onItemClick(position);
                        }
                    });
                }

            }
        } catch (Exception e) {
            // Any exception while binding is printed and swallowed, so one bad entry does not stop
            // the list from drawing.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount()
    {
        return mLivelist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RoundCornerImageView companyPreachLiveImage;

        public ViewHolder(View arg0) {
            super(arg0);
        }

    }

    public interface OnItemClickLinstener{
        void onItemClick(int position);
    }
}
