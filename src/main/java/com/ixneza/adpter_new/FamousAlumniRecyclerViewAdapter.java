/*
 * Binds a list of alumni items to a RecyclerView, where each row shows a round avatar and a name.
 * A click listener set through setOnItemClickListener is handed to each ViewHolder when that
 * holder is created. Each holder keeps its own copy, so holders made before the listener was set
 * keep a null listener and ignore clicks. updateList swaps the list reference and redraws every
 * row.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneza.activity_new.JobfairSchoolyardActivity;
import com.ixneza.app.R;
import com.ixneza.classes.FamousAlumniItem;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.widget.RoundImageView;

import java.util.ArrayList;

public class FamousAlumniRecyclerViewAdapter extends RecyclerView.Adapter<FamousAlumniRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<FamousAlumniItem> datalist;
    private JobfairSchoolyardActivity.MyItemClickListener mItemClickListener;

    public FamousAlumniRecyclerViewAdapter(Context context, ArrayList<FamousAlumniItem> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        datalist = list;
    }


    public void updateList(ArrayList<FamousAlumniItem> list) {
        datalist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must be non-null when given to the constructor or to
        // updateList.
        return datalist.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Passing the parent with attachToRoot false keeps the row's layout params from the parent
        // without adding the row to it; RecyclerView attaches it later.
        View view = mInflater.inflate(R.layout.activity_famous_alumni_recycler, viewGroup, false);
        // The listener is captured here rather than read at click time, so a later
        // setOnItemClickListener only reaches holders created after it.
        ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
        viewHolder.famousAlumniAvatar = (RoundImageView) view.findViewById(R.id.famousAlumniAvatar);
        viewHolder.famousAlumniName = (TextView) view.findViewById(R.id.famousAlumniName);
        return viewHolder;
    }

    public void setOnItemClickListener(JobfairSchoolyardActivity.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, and the recycled row then keeps
        // whatever name and avatar it showed before.
        try {
            FamousAlumniItem item = datalist.get(position);
            holder.famousAlumniName.setText(item.getName());
            // A null or empty URL skips the loader and shows the default chat photo directly; the
            // same drawable is the loader's fallback for failed loads.
            if (!TextUtils.isEmpty(item.getImgurl())) {
                ImageUtil.setThumbnailView(item.getImgurl(), holder.famousAlumniAvatar,
                        mContext, ImageUtil.callback2, false, R.drawable.icon_chat_photo);
            } else {
                holder.famousAlumniAvatar.setImageResource(R.drawable.icon_chat_photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundImageView famousAlumniAvatar;
        TextView famousAlumniName;
        private JobfairSchoolyardActivity.MyItemClickListener mListener;

        public ViewHolder(View itemView, JobfairSchoolyardActivity.MyItemClickListener listener) {
            super(itemView);
            mListener = listener;
            // The holder registers itself on the whole row view, so a tap anywhere in the row
            // reaches onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The clicked row view and this holder's position are passed on; nothing happens
                // when no listener was captured.
                mListener.onItemClick(v, this.getPosition());
            }
        }

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
