/*
 * Adapter that renders SysNotifyMsgItem rows for SystemNotifyActivity. updata replaces the
 * adapter's own list with the given items and redraws. getView reuses rows through ViewHolder
 * tags. It picks one of two row layouts by item type: type 3 shows a "your post was deleted"
 * sentence built from three text pieces, and every other type shows the title alone.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.SysNotifyMsgItem;
import com.ixneza.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知页面adapter
 */
public class SystemNotifyAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list, refilled by updata. Items are copied in from the caller's list, and
     * the caller's list object is not kept.
     */
    private List<SysNotifyMsgItem> mList = new ArrayList<>();
    private String[] workageArray;

    public SystemNotifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying, so each call replaces the rows rather than appending. A null argument
     * makes addAll throw.
     */
    public void updata(List<SysNotifyMsgItem> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered. Otherwise its holder comes
        // back from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_system_notify, viewGroup, false);
            holder.sysDeleteLayout = ((LinearLayout) convertView.findViewById(R.id.sysDeleteLayout));
            holder.sysHeadTxt = ((TextView) convertView.findViewById(R.id.sysHeadTxt));
            holder.sysTitleTxt = ((TextView) convertView.findViewById(R.id.sysTitleTxt));
            holder.sysFootTxt = ((TextView) convertView.findViewById(R.id.sysFootTxt));
            holder.sysDetailTxt = ((TextView) convertView.findViewById(R.id.sysDetailTxt));
            holder.sysTimeTxt = ((TextView) convertView.findViewById(R.id.sysTimeTxt));
            holder.sysCausesTxt = ((TextView) convertView.findViewById(R.id.sysCausesTxt));
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This guard keeps a position outside the list from reading past its end. Such a row is
        // returned as recycled, with no new text.
        if (mList.size() > 0 && position < mList.size()) {
            SysNotifyMsgItem notifyItem = mList.get(position);
            // Types 1 and 2 and any unknown type render identically. Only type 3 switches to the
            // three-part deletion layout.
            switch (notifyItem.getType()) {
                case 1:
                    holder.sysDetailTxt.setVisibility(View.VISIBLE);
                    holder.sysDeleteLayout.setVisibility(View.GONE);
                    holder.sysDetailTxt.setText(notifyItem.getTitle());
                    break;
                case 2:
                    holder.sysDetailTxt.setVisibility(View.VISIBLE);
                    holder.sysDeleteLayout.setVisibility(View.GONE);
                    holder.sysDetailTxt.setText(notifyItem.getTitle());
                    break;
                case 3:
                    holder.sysDetailTxt.setVisibility(View.GONE);
                    holder.sysDeleteLayout.setVisibility(View.VISIBLE);
                    // The title sits between a fixed prefix and suffix, mirroring the detail
                    // screen's coloured version.
                    holder.sysHeadTxt.setText("您发布的 ");
                    holder.sysTitleTxt.setText(notifyItem.getTitle());
                    holder.sysFootTxt.setText(" 已被删除");
                    break;
                default:
                    holder.sysDetailTxt.setVisibility(View.VISIBLE);
                    holder.sysDeleteLayout.setVisibility(View.GONE);
                    holder.sysDetailTxt.setText(notifyItem.getTitle());
                    break;
            }
            // Time and reason are set for every type, so a recycled row never keeps another item's
            // values.
            holder.sysTimeTxt.setText(TimeUtil.formatDate3(notifyItem.getTime()));
            holder.sysCausesTxt.setText(notifyItem.getContent());
        }
        return convertView;
    }

    /**
     * Caches one row's child views so getView looks them up only once per inflated row.
     */
    public class ViewHolder {
        LinearLayout sysDeleteLayout;
        TextView sysHeadTxt;
        TextView sysTitleTxt;
        TextView sysFootTxt;
        TextView sysDetailTxt;
        TextView sysTimeTxt;
        TextView sysCausesTxt;
    }

}
