/*
 * Binds a list of job fair applicants to rows of the personal list item layout, reusing inflated
 * rows through a view holder kept in each row's tag. Each bind turns raw applicant fields into
 * display text, putting fixed Chinese labels in place of missing values, so every field of a
 * recycled row is rewritten for the new applicant. updateList swaps the whole list and redraws.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JobfairItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class JobfairApplerAdapter extends BaseAdapter {
    private ArrayList<JobfairItem> list;
    private Context mContext;

    public JobfairApplerAdapter(Context mContext, ArrayList<JobfairItem> mList) {
        this.mContext = mContext;
        this.list = mList;
    }

    public void updateList(ArrayList<JobfairItem> mList) {
        this.list = mList;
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
        return position;
    }

    @Override
    public View getView(int position,  View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflating against the parent without attaching keeps the layout parameters declared
            // in the row layout.
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_personal, parent, false);
            holder = new ViewHolder();
            holder.photoImage = (ImageView) view.findViewById(R.id.photoImg);
            holder.name = (TextView) view.findViewById(R.id.nameTxt);
            holder.city = (TextView) view.findViewById(R.id.cityTxt);
            holder.jobcontent = (TextView) view.findViewById(R.id.jobcontentTxt);
            holder.age = (TextView) view.findViewById(R.id.ageTxt);
            holder.workage = (TextView) view.findViewById(R.id.jobagesTxt);
            holder.degree = (TextView) view.findViewById(R.id.degreeTv);
            holder.salary = (TextView) view.findViewById(R.id.salaryTv);
            holder.videoImage = (ImageView) view.findViewById(R.id.videoImage);
            holder.genderImage = (ImageView) view.findViewById(R.id.genderImage);
            // The holder is stored in the tag so later binds of this recycled row skip the
            // findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (list != null && list.size()>0) {
            JobfairItem info = list.get(position);
            GlideUtils.setGlideRoundImage(mContext, info.getImgurl(), R.drawable.ic_header,holder.photoImage);
            holder.name.setText(info.getName());
            // Age gets the years-old suffix, so an age of 25 is shown as "25岁".
            holder.age.setText(info.getAge() + "岁");
            // Both an empty education and the placeholder value "请选择" fall back to the
            // unknown-education label.
            if (!TextUtils.isEmpty(info.getEducation()) && !info.getEducation().equals("请选择")) {
                holder.degree.setText(info.getEducation());
            } else {
                holder.degree.setText("学历未知");
            }

            if (TextUtils.isEmpty(info.getJobcontent())) {
                holder.jobcontent.setText("职位不限");
            } else {
                holder.jobcontent.setText(info.getJobcontent());
            }

            // Salary text is produced by CommonUtil from the raw salary value and the context.
            String salary = CommonUtil.getSalary(mContext, info.getSalary());
            holder.salary.setText(salary);

            // Sex 0 picks the female icon; any other value, not only 1, picks the male icon.
            if (info.getSex() == 0) {
                holder.genderImage.setBackgroundResource(R.drawable.ic_female);
            } else {
                holder.genderImage.setBackgroundResource(R.drawable.ic_man);
            }

            // The video marker shows only when the applicant has a non-empty url.
            if (TextUtils.isEmpty(info.getUrl())) {
                holder.videoImage.setVisibility(View.GONE);
            } else {
                holder.videoImage.setVisibility(View.VISIBLE);
            }

            int workage=info.getWorkage();
            // A work age of 3 yields "3年经验"; zero or a negative value is shown with the fresh
            // graduate label instead.
            if(workage>0){
                holder.workage.setText(info.getWorkage()+"年经验");
            }else{
                holder.workage.setText("应届生");
            }
            // An empty city falls back to the nationwide label.
            if (TextUtils.isEmpty(info.getCity())) {
                holder.city.setText("全国");
            }else{
                holder.city.setText(info.getCity());
            }
        }
        return view;
    }



    public class ViewHolder {
        TextView  name;
        TextView  city;
        ImageView photoImage;
        TextView  jobcontent;
        TextView  age;
        TextView  workage;
        TextView  degree;
        TextView  salary;
        ImageView videoImage;
        ImageView genderImage;
    }

}
