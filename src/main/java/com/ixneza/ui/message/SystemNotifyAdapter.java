/*
 * Renders system notification items as reusable list rows. updata replaces the whole backing list
 * and asks the list view to redraw. getView inflates a row only when no recycled view is given and
 * keeps its child views in a ViewHolder stored as the row's tag. Each row then picks its layout
 * from the item's type and its indicator icon from the item's handled flag.
 */
package com.ixneza.ui.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MymsgItem;
import com.ixneza.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知
 */

public class SystemNotifyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter: updata copies the caller's elements into this list, so the caller's
     * list object itself is never held.
     */
    private List<MymsgItem> mList = new ArrayList<>();
    private String[] workageArray;

    public SystemNotifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void updata(List<MymsgItem> list) {
        // Clearing before adding makes updata a full replacement, not an append; the list passed
        // in must not be null, because addAll would throw.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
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
        // The id is just the position, so ids do not stay with an item when updata reorders or
        // replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled, so the child views are looked up once per inflated row and read back
        // from the tag afterwards.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_system_notify, parent, false);
            viewHolder.sysDeleteLayout=(LinearLayout)convertView.findViewById(R.id.sysDeleteLayout);
            viewHolder.sysHeadTxt = (TextView) convertView.findViewById(R.id.sysHeadTxt);
            viewHolder.sysTitleTxt = (TextView) convertView.findViewById(R.id.sysTitleTxt);
            viewHolder.sysFootTxt = (TextView) convertView.findViewById(R.id.sysFootTxt);
            viewHolder.sysDetailTxt=(TextView)convertView.findViewById(R.id.sysDetailTxt);
            viewHolder.sysTimeTxt = (TextView) convertView.findViewById(R.id.sysTimeTxt);
            viewHolder.sysCausesTxt = (TextView) convertView.findViewById(R.id.sysCausesTxt);
            viewHolder.stateImg=(ImageView)convertView.findViewById(R.id.stateImg);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If the position is outside the current list, the recycled row is returned unchanged and
        // keeps whatever it showed before.
        if (mList.size() > 0 && position < mList.size()) {
            MymsgItem item = mList.get(position);
            // Only ishandle == 1 shows the arrow; 0 or any other value shows the dot.
            if(item.getIshandle()==1){
                   viewHolder.stateImg.setBackgroundResource(R.drawable.irrow_right);
            }else{
                viewHolder.stateImg.setBackgroundResource(R.drawable.point);
            }
            // Each branch sets both visibilities, because a recycled row may still carry the
            // layout of another type. For example, type 3 with title "Sofa" reads "您发布的 Sofa 已被删除"
            // across three text views. Types 1 and 2 show the title as it is, even when it is
            // empty. Any other type falls back to "通知" when the title is empty.
            switch(item.getType()){
                case 1:
                case 2:
                    viewHolder.sysDetailTxt.setVisibility(View.VISIBLE);
                    viewHolder.sysDeleteLayout.setVisibility(View.GONE);
                    viewHolder.sysDetailTxt.setText(item.getTitle());
                    break;
                case 3:
                    viewHolder.sysDetailTxt.setVisibility(View.GONE);
                    viewHolder.sysDeleteLayout.setVisibility(View.VISIBLE);
                    viewHolder.sysHeadTxt.setText("您发布的 ");
                    viewHolder.sysTitleTxt.setText(item.getTitle());
                    viewHolder.sysFootTxt.setText(" 已被删除");
                    break;
                default:
                    String  msg = (TextUtils.isEmpty(item.getTitle())) ? "通知" : item.getTitle();
                    viewHolder.sysDetailTxt.setVisibility(View.VISIBLE);
                    viewHolder.sysDeleteLayout.setVisibility(View.GONE);
                    viewHolder.sysDetailTxt.setText(msg);
                    break;
            }

            // The time and the content are set for every type, after the type switch.
            viewHolder.sysTimeTxt.setText(TimeUtil.formatDate3(item.getTime()));
            viewHolder.sysCausesTxt.setText(item.getContent());
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    public class ViewHolder {
        LinearLayout sysDeleteLayout;
        TextView sysHeadTxt,sysTitleTxt, sysFootTxt,sysDetailTxt,sysTimeTxt, sysCausesTxt;
        ImageView stateImg;
    }
}
