/*
 * Binds a list of MessageItem records to ListView rows that show a title, content text, a
 * background image loaded through GlideUtils and a formatted timestamp. Each row keeps its child
 * views in a ViewHolder stored in the row's tag, so a recycled row skips the view lookups. Tapping
 * a row's details area opens WebActivity with the item's title, content and url and a "type" extra
 * of "secretary". Calling updateList swaps the backing list and redraws the visible rows.
 */
package com.ixneza.ui.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MessageItem;
import com.ixneza.ui.common.WebActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class SecretaryAdapter extends BaseAdapter {

    private Context context;
    /**
     * The empty list is replaced by the constructor argument, and getCount calls size() on it
     * directly, so the list passed in must not be null.
     */
    private ArrayList<MessageItem> list = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged makes the
     * ListView ask getCount and getView again.
     */
    public void updateList(ArrayList<MessageItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SecretaryAdapter(Context context, ArrayList<MessageItem> list) {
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
        // The id is just the position, so it names a different item after the list is replaced.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {

            // attachToRoot is false because the ListView adds the row itself; the parent is passed
            // only so the layout params resolve.
            view = LayoutInflater.from(context).inflate(
                    R.layout.listitem_secretary, viewGroup, false);
            holder = new ViewHolder();

            holder.titleTxt = (TextView) view.findViewById(R.id.titleText);
            holder.contenTxt = (TextView) view.findViewById(R.id.contentText);
            holder.bgImage = (ImageView) view.findViewById(R.id.bgImage);
            holder.detailsLy = (RelativeLayout) view.findViewById(R.id.detailsLy);
            holder.timeTxt = (TextView) view.findViewById(R.id.timestamp);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The guard skips binding when the list is empty, which leaves a recycled row showing its
        // previous content.
        if (list != null && list.size() > 0) {

            MessageItem item = list.get(i);

            holder.titleTxt.setText(item.getTitle());
            holder.contenTxt.setText(item.getContent());
            GlideUtils.setGlideImage(context, item.getImgurl(), R.drawable.pic2, holder.bgImage);
            holder.timeTxt.setText(CommonUtil.formatDateTime(item.getTime()));
        }

        // The listener is set again on every bind so that the captured index i matches the row now
        // shown. A recycled view would otherwise open the item it showed before.
        holder.detailsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The item is read from the list at click time, so after updateList the index
                // resolves against the new list.
                MessageItem item = list.get(i);
                Intent mIntent = new Intent(context, WebActivity.class);
                mIntent.putExtra("type", "secretary");
                mIntent.putExtra("title", item.getTitle());
                mIntent.putExtra("content", item.getContent());
                mIntent.putExtra("url", item.getUrl());
                context.startActivity(mIntent);
            }
        });
        return view;
    }

    public class ViewHolder {
        TextView timeTxt;
        TextView titleTxt;
        TextView contenTxt;
        ImageView bgImage;
        RelativeLayout detailsLy;
    }


}
