/*
 * Feeds a list with job items, one row per item. getView inflates a row only when it is given no
 * recycled view, binds a ViewHolder to it through Butter Knife and keeps the holder in the view's
 * tag. It then fills the holder's views from the item at that position. updateList swaps the
 * backing list and asks the list to redraw. Tapping a row's code area hands that row's item to the
 * listener given to the constructor.
 */
package com.ixneza.ui.interview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneza.app.R;
import com.ixneza.classes.JoblistItem;
import com.ixneza.util.ArrayUtils;

import java.util.ArrayList;

/**
 * 企业邀请码列表适配器 类说明
 */
public class InterviewCodeEnterpriseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<JoblistItem> mList;
    private InterviewCodeListener listener;

    public InterviewCodeEnterpriseAdapter(Activity context, ArrayList<JoblistItem> mList, InterviewCodeListener linstener) {
        this.context = context;
        this.mList = mList;
        this.listener = linstener;
    }

    public void updateList(ArrayList<JoblistItem> mList) {
        this.mList = mList;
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
        // The id is just the position, so ids are not stable across updateList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row's root layout parameters from the XML are not
            // applied against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.itemlist_interviewcode_enterprise, null);
            ButterKnife.bind(holder, convertView);
            // The holder is stored as the tag so recycled rows skip inflation and the view
            // lookups, and are fetched again in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows for missing or null items keep whatever text a recycled view already showed.
        if (mList != null) {
            if (mList.size() > position) {
                final JoblistItem item = mList.get(position);
                if (item != null) {
                    setViewText(holder.tv_interview_jobname, item.getJobcontent());
                    setViewText(holder.tv_interview_salary, ArrayUtils.getCompanySalary(item.getSalary()));

                    // Builds "city | work age | education", falling back to 全国 when the city is
                    // empty and to 不限 when the education is empty. For example, a city of 北京 and
                    // an empty education give "北京 | <work age text> | 不限".
                    StringBuilder infoSb = new StringBuilder();
                    if (TextUtils.isEmpty(item.getCity())) {//城市
                        infoSb.append("全国");
                    } else {
                        infoSb.append(item.getCity());
                    }
                    infoSb.append(" | ");
                    infoSb.append(ArrayUtils.getWorkAgeFormIndex(context, item.getRworkage()));//工作年限
                    infoSb.append(" | ");
                    if (TextUtils.isEmpty(item.getEducation())) {
                        infoSb.append("不限");
                    } else {
                        infoSb.append(item.getEducation());
                    }

                    holder.tv_interview_info.setText(infoSb.toString());

                    // A new listener is set on every bind, replacing the one from the row's
                    // earlier use, so a recycled row reports its current item.
                    holder.layout_interview_code.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.gotoInterview(item);
                        }
                    });

                }
            }
        }
        return convertView;
    }

    public void setViewText(TextView view, String content) {
        // Treats the literal text "null" like an empty value and shows nothing for either.
        if (!TextUtils.isEmpty(content) && !content.equals("null")) {
            view.setText(content);
        } else {
            view.setText("");
        }
    }

    /**
     * Its fields are filled by the generated binding class when ButterKnife.bind runs in getView.
     */
    public class ViewHolder {

        @BindView(R.id.tv_interview_jobname)
        TextView tv_interview_jobname;
        @BindView(R.id.tv_interview_salary)
        TextView tv_interview_salary;
        @BindView(R.id.tv_interview_info)
        TextView tv_interview_info;
        @BindView(R.id.layout_interview_code)
        View layout_interview_code;

    }

    public interface InterviewCodeListener {
        void gotoInterview(JoblistItem item);
    }
}
