/*
 * Binds JobfairItem entries to rows of listitem_collect_people for the collected-candidate list.
 * update copies the given list into the adapter's own mList and notifies the view, so later
 * changes to the caller's list appear only after the next update call. getView reuses rows through
 * a ViewHolder kept in each row's tag, and fills missing fields with default text.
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
import com.ixneza.classes.JobfairItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class CollectPeopleAdapter extends BaseAdapter {
    /**
     * The adapter's own copy, separate from the caller's list; update refills it.
     */
    private ArrayList<JobfairItem> mList = new ArrayList<JobfairItem>();
    private Context context;

    public CollectPeopleAdapter(Context context) {
        L.i("111", "CollectPeopleAdapter gouzao");
        this.context = context;
    }

    /**
     * Clears and then refills from the argument, which must be non-null because ArrayList.addAll
     * throws on null.
     */
    public void update(ArrayList<JobfairItem> list) {
        L.i("111", "CollectPeopleAdapter update");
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
        // The id is just the position, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false applies the list's layout params without
            // attaching the row.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_collect_people, parent, false);

            holder = new ViewHolder();
            holder.collectLogoImg = (RoundCornerImageView) convertView.findViewById(R.id.collectLogoImg);
            holder.collectNameTxt = (TextView) convertView.findViewById(R.id.collectNameTxt);
            holder.collectSalaryTxt = (TextView) convertView.findViewById(R.id.collectSalaryTxt);
            holder.collectExpectPositionTxt = (TextView) convertView.findViewById(R.id.collectExpectPositionTxt);
            holder.collectCityTxt = (TextView) convertView.findViewById(R.id.collectCityTxt);
            holder.collectWorkagesTxt = (TextView) convertView.findViewById(R.id.collectWorkagesTxt);
            holder.collectEducationTxt = (TextView) convertView.findViewById(R.id.collectEducationTxt);
            holder.collectSexImg = (ImageView) convertView.findViewById(R.id.collectSexImg);

            // The holder is stored in the tag so recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the list or a null item leaves the row unbound, so a recycled row keeps
        // whatever it showed before.
        if (mList != null && position < mList.size()) {
            JobfairItem item = mList.get(position);
            if (item != null) {

                // The ic_header placeholder is shown while the image loads or when none is
                // available.
                GlideUtils.setGlideRoundImage(context, item.getImgurl(), R.drawable.ic_header, holder.collectLogoImg);
                holder.collectNameTxt.setText(item.getName());
                holder.collectSalaryTxt.setText(CommonUtil.getSalary(context, item.getSalary()));
                // Empty job content shows "不限"; an empty city or the unselected value "请选择" shows
                // "全国".
                holder.collectExpectPositionTxt.setText(TextUtils.isEmpty(item.getJobcontent()) ? "不限" : item.getJobcontent());
                holder.collectCityTxt.setText(TextUtils.isEmpty(item.getCity()) || "请选择".equals(item.getCity()) ? "全国" : item.getCity());
                // Sex 0 gets the female icon; every other value gets the male icon.
                if (item.getSex() == 0) {
                    holder.collectSexImg.setBackgroundResource(R.drawable.ic_female);
                } else {
                    holder.collectSexImg.setBackgroundResource(R.drawable.ic_man);
                }
                holder.collectWorkagesTxt.setText(ArrayUtils.getPersonWorkAge(item.getWorkage()));
                // An empty education or "请选择" shows "本科".
                holder.collectEducationTxt.setText(TextUtils.isEmpty(item.getEducation()) || item.getEducation().equals("请选择") ? "本科" : item.getEducation());
            }
        }

        return convertView;
    }

    public class ViewHolder {
        private RoundCornerImageView collectLogoImg;
        private TextView collectNameTxt;
        private TextView collectSalaryTxt;
        private TextView collectExpectPositionTxt;
        private TextView collectCityTxt;
        private TextView collectWorkagesTxt;
        private TextView collectEducationTxt;
        private ImageView collectSexImg;
    }

}
