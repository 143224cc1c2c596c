/*
 * Lists job application records, one row per GetJobItem. Each row shows a logo, job name, salary,
 * company name, a city, work-age and education line, and the application time. Items whose status
 * is not 0 show a close marker and grey text. Tapping a row's delete icon passes that row's
 * position to the listener set through setDeleteListen. The adapter removes nothing itself, so the
 * list only changes when updata is called.
 */
package com.ixneza.ui.applicant;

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

import java.util.ArrayList;

public class DeliveryRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own list. updata copies element references into it, so later changes to the
     * caller's list do not show until updata is called again.
     */
    private ArrayList<GetJobItem> mList = new ArrayList<GetJobItem>();
    DeleteDeliveryRecordListen mListen;

    public DeliveryRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * The argument must not be null, because addAll on null throws NullPointerException.
     */
    public void updata(ArrayList<GetJobItem> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * With no listener set, taps on the delete icon do nothing.
     */
    public void setDeleteListen(DeleteDeliveryRecordListen listen) {
        mListen = listen;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches views only when no recycled row is supplied. Otherwise the holder is
        // read back from the tag.
        if (convertView == null) {
            LayoutInflater flater = LayoutInflater.from(context);
            convertView = flater.inflate(R.layout.listitem_delivery_record, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_delivery_icon = (ImageView) convertView.findViewById(R.id.iv_delivery_icon);
            viewHolder.iv_position_close = (ImageView) convertView.findViewById(R.id.iv_position_close);
            viewHolder.iv_delevery_delete = (ImageView) convertView.findViewById(R.id.iv_delevery_delete);
            viewHolder.tv_delivery_name = (TextView) convertView.findViewById(R.id.tv_delivery_name);
            viewHolder.tv_delivery_companyname = (TextView) convertView.findViewById(R.id.tv_delivery_companyname);
            viewHolder.tv_delivery_salary = (TextView) convertView.findViewById(R.id.tv_delivery_salary);
            viewHolder.tv_delivery_info = (TextView) convertView.findViewById(R.id.tv_delivery_info);
            viewHolder.tv_delevery_time = (TextView) convertView.findViewById(R.id.tv_delevery_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //职位投递记录
        if (mList != null && position < mList.size()) {
            GetJobItem getJobItem = mList.get(position);
            if (getJobItem != null) {
                //设置Logo
                GlideUtils.setGlideImage(context, getJobItem.getCompanylogo(), R.drawable.ic_company_logo, viewHolder.iv_delivery_icon);
                //职位名称
                viewHolder.tv_delivery_name.setText(TextUtils.isEmpty(getJobItem.getJobcontent()) ? "职位不限" : getJobItem.getJobcontent().trim());
                //薪资
                viewHolder.tv_delivery_salary.setText(ArrayUtils.getCompanySalary(getJobItem.getSalary()));
                // The company name is set as given, with no fallback text.
                viewHolder.tv_delivery_companyname.setText(getJobItem.getCompanyname());

                //城市经验学历
                StringBuilder info = new StringBuilder();
                // Joins city, work age and education with " | ", substituting default text for an
                // empty city or education. For example, a city of "Beijing" with empty education
                // gives "Beijing | <work-age text> | " followed by the fallback.
                if (TextUtils.isEmpty(getJobItem.getCity())) {
                    info.append("全国");
                }else {
                    info.append(getJobItem.getCity());
                }
                info.append(" | ").append(ArrayUtils.getWorkAgeFormIndex(context, getJobItem.getRworkage()))
                        .append(" | ");
                if (TextUtils.isEmpty(getJobItem.getEducation())) {
                    info.append("不限");
                }else {
                    info.append(getJobItem.getEducation());
                }
                viewHolder.tv_delivery_info.setText(info.toString());
                // The time is formatted by CommonUtil.formatData and shown after a fixed label.
                viewHolder.tv_delevery_time.setText("投递时间：" + CommonUtil.formatData(getJobItem.getTime()));

                // Both branches set the marker visibility and both text colors, so a recycled row
                // never keeps the styling of the item it showed before.
                if (getJobItem.getStatus() == 0) {
                    viewHolder.iv_position_close.setVisibility(View.GONE);
                    viewHolder.tv_delivery_salary.setTextColor(context.getResources().getColor(R.color.color_fd9033));
                    viewHolder.tv_delivery_name.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                } else {
                    viewHolder.iv_position_close.setVisibility(View.VISIBLE);
                    viewHolder.tv_delivery_salary.setTextColor(context.getResources().getColor(R.color.color_999999));
                    viewHolder.tv_delivery_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                }

                // A new listener is set on every bind, so a recycled row reports its current
                // position rather than the one it was first created for.
                viewHolder.iv_delevery_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListen != null) {
                            mListen.deleteRecord(position);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Holds the row's views so that findViewById runs once per inflated row.
     */
    public class ViewHolder {
        private TextView tv_delivery_name, tv_delivery_companyname, tv_delivery_info, tv_delevery_time, tv_delivery_salary;
        private ImageView iv_delivery_icon, iv_position_close, iv_delevery_delete;
    }

    /**
     * Implemented by the screen hosting the list, which receives the tapped row's position and
     * decides how to delete the record.
     */
    public interface DeleteDeliveryRecordListen {
        void deleteRecord(int position);
    }
}
