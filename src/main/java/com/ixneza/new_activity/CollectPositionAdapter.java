/*
 * Binds collected job items to rows of the collected-positions list, keeping its own copy of the
 * rows that the caller replaces as a whole through updata. getView reuses row views through a
 * ViewHolder stored as each view's tag. It fills each field, using fallback text where the item
 * value is empty, and marks items whose status is 1 with collectPastdueImg and muted text colors.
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

public class CollectPositionAdapter extends BaseAdapter {

    private Context context;

    public CollectPositionAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Copies the items of list into mList, so later edits to the caller's list stay unseen until
     * updata is called again; an empty list clears every row, and a null list makes addAll throw.
     */
    public void updata(ArrayList<GetJobItem> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The adapter's own row store, created once and never reassigned; getCount, getItem and
     * getView all index into it.
     */
    private ArrayList<GetJobItem> mList = new ArrayList<>();

    @Override
    public int getCount() {

        return mList.size();
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        private RoundCornerImageView collectLogoImg;
        private TextView collectJobTxt, collectSalaryTxt, collectCompanyTxt, collectCityTxt, collectWorkagesTxt,
                collectEducationTxt;
        private ImageView collectPastdueImg;

    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are plain positions, so a row's id changes when a row above it is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated with its holder attached as the tag; a recycled row takes the
        // holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_collect_position, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.collectLogoImg = (RoundCornerImageView) convertView.findViewById(R.id.collectLogoImg);
            viewHolder.collectJobTxt = (TextView) convertView.findViewById(R.id.collectJobTxt);
            viewHolder.collectSalaryTxt = (TextView) convertView.findViewById(R.id.collectSalaryTxt);
            viewHolder.collectCompanyTxt = (TextView) convertView.findViewById(R.id.collectCompanyTxt);
            viewHolder.collectCityTxt = (TextView) convertView.findViewById(R.id.collectCityTxt);
            viewHolder.collectWorkagesTxt = (TextView) convertView.findViewById(R.id.collectWorkagesTxt);
            viewHolder.collectEducationTxt = (TextView) convertView.findViewById(R.id.collectEducationTxt);
            viewHolder.collectPastdueImg = (ImageView) convertView.findViewById(R.id.collectPastdueImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position past the end leaves the view as it was instead of throwing.
        if (mList != null&&position<mList.size()) {
            GetJobItem item = mList.get(position);
            if (item != null) {
                GlideUtils.setGlideImage(context, item.getCompanylogo(), R.drawable.ic_company_logo,
                        viewHolder.collectLogoImg);
                viewHolder.collectJobTxt
                        .setText(TextUtils.isEmpty(item.getJobcontent()) ? "职位不限" : item.getJobcontent());
                viewHolder.collectSalaryTxt.setText(CommonUtil.getSalary(context, item.getSalary()));
                viewHolder.collectCompanyTxt.setText(item.getCompanyname());
                // An empty city, or the placeholder text 请选择, is shown as 全国.
                viewHolder.collectCityTxt.setText(TextUtils.isEmpty(item.getCity()) || "请选择".equals(item.getCity()) ? "全国"
                        : item.getCity());
                viewHolder.collectWorkagesTxt.setText(ArrayUtils.getWorkAge(context, item.getRworkage()));
                viewHolder.collectEducationTxt.setText(TextUtils.isEmpty(item.getEducation()) ? "不限" : item
                        .getEducation());
                // Both branches set the image visibility and both text colors, because a recycled
                // row may still carry the other state from a previous item.
                if (item.getStatus() == 1) {
                    viewHolder.collectPastdueImg.setVisibility(View.VISIBLE);
                    viewHolder.collectJobTxt.setTextColor(context.getResources().getColor(R.color.color_666666));
                    viewHolder.collectSalaryTxt.setTextColor(context.getResources().getColor(R.color.color_999999));
                } else {
                    viewHolder.collectPastdueImg.setVisibility(View.GONE);
                    viewHolder.collectJobTxt.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                    viewHolder.collectSalaryTxt.setTextColor(context.getResources().getColor(R.color.color_fd9033));
                }
            }
        }
        return convertView;
    }
}
