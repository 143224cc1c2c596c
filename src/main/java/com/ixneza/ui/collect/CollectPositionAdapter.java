/*
 * Binds GetJobItem records to the rows of a list of collected positions. updata copies the given
 * list into the adapter's own list and triggers a redraw. getView inflates or recycles a row,
 * takes its cached ViewHolder, and fills in logo, job title, salary, company, city, work age and
 * education. It then styles the row according to the item's status.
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
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

//收藏职位列表适配器
public class CollectPositionAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own copy of the rows. updata replaces its contents but keeps the same list
     * object.
     */
    private ArrayList<GetJobItem> mList = new ArrayList<GetJobItem>();

    /**
     * Expects a non-null list. Its items are copied into the adapter's list, so later changes to
     * the caller's list appear only after another updata call.
     */
    public void updata(ArrayList<GetJobItem> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public CollectPositionAdapter(Context context) {
        this.context = context;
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
        // Position is returned as the id, so an id names a slot in the list, not a particular job.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder is created only for a newly inflated row; recycled rows get theirs back
        // through the tag.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_collect_position, parent, false);
            holder = new ViewHolder();
            holder.collectLogoImg = (RoundCornerImageView) convertView.findViewById(R.id.collectLogoImg);
            holder.collectJobTxt = (TextView) convertView.findViewById(R.id.collectJobTxt);
            holder.collectSalaryTxt = (TextView) convertView.findViewById(R.id.collectSalaryTxt);
            holder.collectCompanyTxt = (TextView) convertView.findViewById(R.id.collectCompanyTxt);
            holder.collectCityTxt = (TextView) convertView.findViewById(R.id.collectCityTxt);
            holder.collectWorkagesTxt = (TextView) convertView.findViewById(R.id.collectWorkagesTxt);
            holder.collectEducationTxt = (TextView) convertView.findViewById(R.id.collectEducationTxt);
            holder.collectPastdueImg = (ImageView) convertView.findViewById(R.id.collectPastdueImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null && position < mList.size()) {
            GetJobItem dataItem = mList.get(position);
            if (dataItem != null) {
                GlideUtils.setGlideImage(context, dataItem.getCompanylogo(), R.drawable.ic_company_logo, holder.collectLogoImg);

                // An empty job content shows 职位不限 in place of the title.
                holder.collectJobTxt.setText(TextUtils.isEmpty(dataItem.getJobcontent()) ? "职位不限" : dataItem.getJobcontent());
                holder.collectSalaryTxt.setText(ArrayUtils.getCompanySalary(dataItem.getSalary()));
                holder.collectCompanyTxt.setText(dataItem.getCompanyname());
                // Both an empty city and the placeholder 请选择 fall back to 全国. For example, a job
                // whose city is 请选择 shows 全国.
                String city = (!TextUtils.isEmpty(dataItem.getCity())&&!"请选择".equals(dataItem.getCity())) ? dataItem.getCity() : "全国";
                holder.collectCityTxt.setText(city);
                holder.collectWorkagesTxt.setText(ArrayUtils.getWorkAgeFormIndex(context, dataItem.getRworkage()));
                holder.collectEducationTxt.setText(TextUtils.isEmpty(dataItem.getEducation()) ? "不限" : dataItem.getEducation());
                //判断是否过期
                if (dataItem.getStatus() == 0) {
                    holder.collectPastdueImg.setVisibility(View.GONE);
                    holder.collectJobTxt.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                    holder.collectSalaryTxt.setTextColor(context.getResources().getColor(R.color.color_fd9033));
                } else {
                    holder.collectPastdueImg.setVisibility(View.VISIBLE);
                    holder.collectJobTxt.setTextColor(context.getResources().getColor(R.color.color_666666));
                    holder.collectSalaryTxt.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the child views of one row so that getView does not search the layout again each time
     * the row is bound.
     */
    public class ViewHolder {
        private RoundCornerImageView collectLogoImg;
        private TextView collectJobTxt;
        private TextView collectSalaryTxt;
        private TextView collectCompanyTxt;
        private TextView collectCityTxt;
        private TextView collectWorkagesTxt;
        private TextView collectEducationTxt;
        private ImageView collectPastdueImg;
    }

}
