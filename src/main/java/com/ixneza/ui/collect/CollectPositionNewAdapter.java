/*
 * Shows a list of job items as rows, each with a company logo, title, salary, company name, an
 * info line and an open/closed look. updata copies the caller's items into the adapter's own list
 * and asks the list to redraw. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag, then fills every view from the item at that position. The item's status picks the close
 * icon's visibility and the text colours.
 */
package com.ixneza.ui.collect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.GetJobItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class CollectPositionNewAdapter extends BaseAdapter {
    /**
     * The adapter's own list. updata copies element references into it, so later changes to the
     * caller's list do not reach the rows until updata is called again.
     */
    private ArrayList<GetJobItem> mList = new ArrayList<GetJobItem>();
    private Context context;

    public CollectPositionNewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the list, then adds every element of the argument, so the argument must not be null.
     * notifyDataSetChanged makes the ListView call getCount and getView again.
     */
    public void updata(ArrayList<GetJobItem> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an item's id changes when updata reorders or removes
        // entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation with attachToRoot false takes layout params from the parent without adding the
        // row to it. The holder is stored in the tag so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_collect_position_new, parent, false);
            holder = new ViewHolder();
            holder.iv_position_icon = (ImageView) convertView.findViewById(R.id.iv_position_icon);
            holder.iv_position_close = (ImageView) convertView.findViewById(R.id.iv_position_close);
            holder.tv_position_name = (TextView) convertView.findViewById(R.id.tv_position_name);
            holder.tv_position_companyname = (TextView) convertView.findViewById(R.id.tv_position_companyname);
            holder.tv_position_info = (TextView) convertView.findViewById(R.id.tv_position_info);
            holder.tv_position_salary = (TextView) convertView.findViewById(R.id.tv_position_salary);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Checks the position and skips null items, leaving a recycled row's old content in place
        // for a null item.
        if (mList != null && position < mList.size()) {
            GetJobItem item = mList.get(position);
            if (item != null) {
                GlideUtils.setGlideImage(context, item.getCompanylogo(), R.drawable.ic_company_logo, holder.iv_position_icon);
                // An empty or null job content shows a fixed fallback title instead of a blank.
                holder.tv_position_name.setText(TextUtils.isEmpty(item.getJobcontent()) ? "职位不限" : item.getJobcontent());
                holder.tv_position_salary.setText(ArrayUtils.getCompanySalary(item.getSalary()));
                holder.tv_position_companyname.setText(item.getCompanyname());
                // Builds "city | work age | education". For example, an empty city, a work-age
                // label W and an empty education give "全国 | W | 不限".
                StringBuilder infoSb = new StringBuilder();
                if (TextUtils.isEmpty(item.getCity())) {
                    infoSb.append("全国");
                } else {
                    infoSb.append(item.getCity());
                }
                infoSb.append(" | ");
                infoSb.append(ArrayUtils.getWorkAgeFormIndex(context, item.getRworkage()));
                infoSb.append(" | ");
                if (TextUtils.isEmpty(item.getEducation())) {
                    infoSb.append("不限");
                } else {
                    infoSb.append(item.getEducation());
                }

                holder.tv_position_info.setText(infoSb.toString());
                // Both branches set the icon's visibility and both colours. A recycled row would
                // otherwise keep the closed look of the item it last showed. Status 0 shows the
                // normal look, and any other value shows the close icon with greyed text.
                if (item.getStatus() == 0) {
                    holder.iv_position_close.setVisibility(View.GONE);
                    holder.tv_position_name.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                    holder.tv_position_salary.setTextColor(context.getResources().getColor(R.color.color_fd9033));
                } else {
                    holder.iv_position_close.setVisibility(View.VISIBLE);
                    holder.tv_position_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    holder.tv_position_salary.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row and read back from the tag when the
     * row is reused.
     */
    public class ViewHolder {
        private ImageView iv_position_icon;
        private ImageView iv_position_close;
        private TextView tv_position_name;
        private TextView tv_position_companyname;
        private TextView tv_position_info;
        private TextView tv_position_salary;

    }

}
