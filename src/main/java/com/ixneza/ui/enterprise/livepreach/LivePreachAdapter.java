/*
 * Binds appointment items to list rows that show a cover image, title, company and time. Taps on
 * each row's order icon are forwarded to a listener set by the host. Callers replace the whole
 * data set through updateList, which copies the items into the adapter's own list and refreshes
 * the view.
 */
package com.ixneza.ui.enterprise.livepreach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.LiveorderlistItem;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class LivePreachAdapter extends BaseAdapter {

    private Context context;
    /**
     * This list is never reassigned, so it is never null. updateList only replaces its contents.
     */
    private ArrayList<LiveorderlistItem> mList = new ArrayList();
    private PreachOrderListener mListener;

    public LivePreachAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Clears the list and then copies the new items, so later changes to the caller's list do not
     * reach the adapter until updateList is called again. A null argument throws from addAll.
     */
    public void updateList(ArrayList<LiveorderlistItem> appointmentsList) {
        mList.clear();
        mList.addAll(appointmentsList);
        notifyDataSetChanged();
    }

    public void setOrderListener(PreachOrderListener orderListener) {
        this.mListener = orderListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the item
        // after updateList reorders data.
        return position;
    }

    public class ViewHolder {
        ImageView preachCoverImage;
        TextView preachNameTxt;
        TextView preachCompanyNameTxt;
        TextView preachTimeTxt;
        ImageView preachOrderImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its child views are cached in a
        // ViewHolder stored as the tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.n_item_livepreach, parent, false);
            holder.preachCoverImage = (ImageView) convertView.findViewById(R.id.preachCoverImage);
            holder.preachNameTxt = (TextView) convertView.findViewById(R.id.preachNameTxt);
            holder.preachCompanyNameTxt = (TextView) convertView.findViewById(R.id.preachCompanyNameTxt);
            holder.preachTimeTxt = (TextView) convertView.findViewById(R.id.preachTimeTxt);
            holder.preachOrderImg = (ImageView) convertView.findViewById(R.id.preachOrderImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null && mList.size() > 0) {
            LiveorderlistItem item = mList.get(position);
            // Glide shows bg_enterprise_living while the cover image loads.
            GlideUtils.setGlideImage(context, item.getVideoimg(),
                    R.drawable.bg_enterprise_living, holder.preachCoverImage);
            holder.preachNameTxt.setText(item.getTitle());
            holder.preachCompanyNameTxt.setText("公司：" + item.getCompanyname());
            holder.preachTimeTxt.setText("时间：" + TimeUtil.formatDate(item.getTime()));
            // The click listener is replaced on every bind, so a recycled row never keeps the
            // handler of an earlier item. preachOrder carries no item, so the host cannot tell
            // which row was tapped.
            holder.preachOrderImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.preachOrder();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Callback for the order icon. It is read at tap time, so a listener set after binding still
     * takes effect.
     */
    public interface PreachOrderListener {
        void preachOrder();
    }
}
