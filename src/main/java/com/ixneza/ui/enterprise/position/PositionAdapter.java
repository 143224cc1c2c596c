/*
 * Binds a list of job postings to ListView rows, inflating a row layout and caching its six child
 * views in a ViewHolder stored as the row's tag so recycled rows skip the lookups. The owner
 * supplies the list at construction and replaces it wholesale through update, which triggers a
 * redraw. getView then fills in the name, salary, city, work-age and education text for each row,
 * and switches colours and a closed marker according to the item's status.
 */
package com.ixneza.ui.enterprise.position;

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

/**
 * 职位列表Adapter
 */
public class PositionAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<JoblistItem> list;

    public PositionAdapter(Context context, ArrayList<JoblistItem> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only the reference is stored, not a copy. Changes made to the passed list later appear only
     * after another notifyDataSetChanged.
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id points to a different item once update
        // swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. A new row is inflated without
        // attaching it to parent, and its views are looked up once and kept in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.job_manager_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.positionNameTxt = (TextView) convertView.findViewById(R.id.positionNameTxt);
            viewHolder.positionSalaryTxt = (TextView) convertView.findViewById(R.id.positionSalaryTxt);
            viewHolder.positionCityTxt = (TextView) convertView.findViewById(R.id.positionCityTxt);
            viewHolder.positionWorkagesTxt = (TextView) convertView.findViewById(R.id.positionWorkagesTxt);
            viewHolder.positionEducationTxt = (TextView) convertView.findViewById(R.id.positionEducationTxt);
            viewHolder.positionClosedImg = (ImageView) convertView.findViewById(R.id.positionClosedImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Guards against a position past the end of the current list. A null item skips binding,
        // so a recycled row keeps showing the previous item's content.
        if (list != null && position < list.size()) {
            JoblistItem item = list.get(position);

            if (item != null) {
                viewHolder.positionNameTxt.setText(item.getJobcontent());
                viewHolder.positionSalaryTxt.setText(ArrayUtils.getCompanySalary(item.getSalary()));
                // Falls back to 全国 when the city is empty, null or the placeholder 请选择. For
                // example, 请选择 shows 全国, while 北京 shows 北京.
                viewHolder.positionCityTxt.setText(TextUtils.isEmpty(item.getCity()) ?
                        "全国": item.getCity() ==null ?"全国":"请选择".equals(item.getCity()) ? "全国" : item.getCity());
                viewHolder.positionWorkagesTxt.setText(ArrayUtils.getWorkAgeFormIndex(context,  item.getRworkage()));
                viewHolder.positionEducationTxt.setText(TextUtils.isEmpty(item.getEducation()) ? "不限" : item.getEducation());
                // Both branches set every colour and the marker visibility, because a recycled row
                // keeps whatever state the previous item left on it.
                if (item.getStatus() == 1) { //1关闭中 0正常
                    viewHolder.positionSalaryTxt.setTextColor(context.getResources().getColor(R.color.color_999999));
                    viewHolder.positionClosedImg.setVisibility(View.VISIBLE);
                    viewHolder.positionNameTxt.setTextColor(context.getResources().getColor(R.color.color_666666));
                } else {
                    viewHolder.positionClosedImg.setVisibility(View.GONE);
                    viewHolder.positionSalaryTxt.setTextColor(context.getResources().getColor(R.color.color_ff7300));
                    viewHolder.positionNameTxt.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                }
            }
        }
        return convertView;
    }

    public class ViewHolder {
        private TextView positionNameTxt; //职位名称
        private TextView positionSalaryTxt; //薪酬
        private TextView positionCityTxt; //地区
        private TextView positionWorkagesTxt; //工作经验
        private TextView positionEducationTxt; //教育程度
        private ImageView positionClosedImg;//已关闭
    }

}
