/*
 * Binds delivery records to the rows of the delivery record list, reusing row views through a
 * ViewHolder kept in each view's tag. The adapter keeps its own list, which updata refills, so
 * changes to the caller's list appear only after updata is called again. Each row shows the
 * company logo, job, salary, company, city, work age, education and delivery time. Fixed texts
 * stand in for a missing job, city or education, and the record's status switches the row between
 * normal and greyed styling.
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
import com.ixneza.classes.GetJobItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class DeliveryRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * This list is separate from the caller's list, and only updata changes it.
     */
    private ArrayList<GetJobItem> mList = new ArrayList<>();

    public DeliveryRecordAdapter(Context context){
        this.context = context;
    }

    /**
     * clear then addAll copies the caller's entries into mList, and notifyDataSetChanged makes the
     * list redraw its rows from the new contents.
     */
    public void updata(ArrayList<GetJobItem> list) {
        mList.clear();
        mList.addAll(list);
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

        // The row id is simply the position, so ids shift when a record before this one is
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is passed in; otherwise the holder stored
        // in the view's tag is reused, which avoids repeated findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_delivery_record, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.deliveryLogoImg = (RoundCornerImageView) view.findViewById(R.id.deliveryLogoImg);
            viewHolder.deliveryJobTxt = (TextView) view.findViewById(R.id.deliveryJobTxt);
            viewHolder.deliverySalaryTxt = (TextView) view.findViewById(R.id.deliverySalaryTxt);
            viewHolder.deliveryCompanyTxt = (TextView) view.findViewById(R.id.deliveryCompanyTxt);
            viewHolder.deliveryCityTxt = (TextView) view.findViewById(R.id.deliveryCityTxt);
            viewHolder.deliveryWorkagesTxt = (TextView) view.findViewById(R.id.deliveryWorkagesTxt);
            viewHolder.deliveryEducationTxt = (TextView) view.findViewById(R.id.deliveryEducationTxt);
            viewHolder.deliveryTimeTxt = (TextView) view.findViewById(R.id.deliveryTimeTxt);
            viewHolder.deliveryPastdueImg = (ImageView) view.findViewById(R.id.deliveryPastdueImg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // An out-of-range position or a null record returns the row without rebinding it, so it
        // keeps whatever it showed before.
        if(mList != null && position < mList.size()){
            GetJobItem item = mList.get(position);
            if(item != null){
                GlideUtils.setGlideImage(context, item.getCompanylogo(), R.drawable.ic_company_logo, viewHolder.deliveryLogoImg);
                viewHolder.deliveryJobTxt.setText(TextUtils.isEmpty(item.getJobcontent()) ? "职位不限":item.getJobcontent());
                viewHolder.deliverySalaryTxt.setText(CommonUtil.getSalary(context, item.getSalary()));
                viewHolder.deliveryCompanyTxt.setText(item.getCompanyname());

                // An empty city or the placeholder "请选择" counts as no city, and the row then shows
                // "全国". Any other value is shown as given.
                String cityStr = TextUtils.isEmpty(item.getCity()) ? "" : item.getCity();
                if("请选择".equals(cityStr)){
                    cityStr = "";
                }
                viewHolder.deliveryCityTxt.setText(TextUtils.isEmpty(cityStr)?"全国":item.getCity());
                viewHolder.deliveryWorkagesTxt.setText(ArrayUtils.getWorkAge(context, item.getRworkage()));
                viewHolder.deliveryEducationTxt.setText(TextUtils.isEmpty(item.getEducation())?"学历不限":item.getEducation());
                viewHolder.deliveryTimeTxt.setText(CommonUtil.formatData(item.getTime()));
                // Status 0 uses the normal colours and hides the past-due icon. Any other status
                // greys the texts and shows the icon. Both branches set all three properties,
                // because a recycled row would otherwise keep the previous record's styling.
                if(item.getStatus() == 0){
                    viewHolder.deliveryPastdueImg.setVisibility(View.GONE);
                    viewHolder.deliverySalaryTxt.setTextColor(context.getResources().getColor(R.color.color_fd9033));
                    viewHolder.deliveryJobTxt.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                }else {
                    viewHolder.deliveryPastdueImg.setVisibility(View.VISIBLE);
                    viewHolder.deliverySalaryTxt.setTextColor(context.getResources().getColor(R.color.color_999999));
                    viewHolder.deliveryJobTxt.setTextColor(context.getResources().getColor(R.color.color_666666));
                }
            }
        }
        return view;
    }

    /**
     * Holds the views of one row layout, created once per inflated row.
     */
    public class ViewHolder {
        private RoundCornerImageView deliveryLogoImg;//公司logo
        private TextView deliveryJobTxt;//职位名称
        private TextView deliverySalaryTxt;//薪资
        private TextView deliveryCompanyTxt;//公司名称
        private TextView deliveryCityTxt;//公司所在城市
        private TextView deliveryWorkagesTxt;//工作经验
        private TextView deliveryEducationTxt;//学历
        private TextView deliveryTimeTxt;//投递时间
        private ImageView deliveryPastdueImg;//过期图标
    }

}
