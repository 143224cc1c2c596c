/*
 * Binds a list of JoblistItem entries to rows, reusing inflated rows through a view holder stored
 * in each row's tag. Each row shows the job name, a salary label from the salary_array resource,
 * city, work age and education. A row with status 1 is greyed and shows the closed marker. update
 * swaps the backing list and redraws.
 */
package com.ixneza.new_activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JoblistItem;
import com.ixneza.util.ArrayUtils;

import java.util.ArrayList;

public class PositionAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference; getCount assumes it is non-null.
     */
    private ArrayList<JoblistItem> list;
    private Context context;
    /**
     * Loaded once in the constructor and indexed by salary + 1 in getView.
     */
    private String[] salaryArr;

    public PositionAdapter(Context ctx, ArrayList<JoblistItem> list) {
        this.context = ctx;
        this.list = list;
        salaryArr = ctx.getResources().getStringArray(R.array.salary_array);
    }

    /**
     * Stores the given reference rather than a copy, then asks the list to redraw.
     */
    public void update(ArrayList<JoblistItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, not ids taken from the items.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates the row and caches its child views on first use; otherwise it takes the holder
        // from the recycled view's tag.
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_position_manager, viewGroup,false);
            holder = new ViewHolder();
            holder.positionNameTxt = (TextView) view.findViewById(R.id.positionNameTxt);
            holder.positionSalaryTxt = (TextView) view.findViewById(R.id.positionSalaryTxt);
            holder.positionCityTxt = (TextView) view.findViewById(R.id.positionCityTxt);
            holder.positionWorkagesTxt = (TextView) view.findViewById(R.id.positionWorkagesTxt);
            holder.positionEducationTxt = (TextView) view.findViewById(R.id.positionEducationTxt);
            holder.positionClosedImg = (ImageView) view.findViewById(R.id.positionClosedImg);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A position with no item returns the row without binding anything.
        if (list != null && i < list.size()) {
            JoblistItem item = list.get(i);
            if (null != item) {
                holder.positionNameTxt.setText(item.getJobcontent());
                // -1 means negotiable; otherwise the salary array is offset by one
                if (item.getSalary() == -1) {
                    holder.positionSalaryTxt.setText("面议");
                }else if (item.getSalary() >= 0 && item.getSalary() + 1 < salaryArr.length){
                    holder.positionSalaryTxt.setText(salaryArr[item.getSalary() + 1]);
                }
                // An empty city or the one excluded value shows a fixed fallback text instead.
                holder.positionCityTxt.setText(!TextUtils.isEmpty(item.getCity())
                        && !"请选择".equals(item.getCity()) ? item.getCity() : "全国");
                holder.positionWorkagesTxt.setText(ArrayUtils.getWorkAge(context, item.getRworkage()));
                holder.positionEducationTxt.setText(TextUtils.isEmpty(item.getEducation()) ? "不限" : item.getEducation());
                // Both branches set the colours and the marker's visibility, so a reused row does
                // not keep another item's style.
                if (item.getStatus() == 1) {
                    holder.positionSalaryTxt.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.positionClosedImg.setVisibility(View.VISIBLE);
                    holder.positionNameTxt.setTextColor(context.getResources().getColor(R.color.color_666666));
                } else {
                    holder.positionClosedImg.setVisibility(View.GONE);
                    holder.positionSalaryTxt.setTextColor(context.getResources().getColor(R.color.color_fd9033));
                    holder.positionNameTxt.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                }
            }
        }
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        private TextView positionNameTxt;

        private  TextView positionSalaryTxt;
        private TextView positionCityTxt;
        private TextView positionWorkagesTxt;
        private TextView positionEducationTxt;
        private ImageView positionClosedImg;
    }
}
