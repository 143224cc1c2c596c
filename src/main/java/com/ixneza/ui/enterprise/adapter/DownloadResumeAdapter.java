/*
 * Fills resume rows from GetCompanyGainListItem objects. update replaces the adapter's private
 * copy of the items and notifies. getView inflates listitem_collect_people when no recycled row is
 * given and caches six views in a ViewHolder stored as the tag. It then sets the photo, name,
 * salary, expected position, sex icon and a combined info line from the item at position. Salary
 * and work experience text come from ArrayUtils, and empty text fields fall back to 不限 or 全国.
 */
package com.ixneza.ui.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.protocol.response.GetCompanyGainListItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

/**
 * 企业界面下载简历列表
 *
 */
public class DownloadResumeAdapter extends BaseAdapter {
    /**
     * Created once and never reassigned; update only clears and refills it.
     */
    private ArrayList<GetCompanyGainListItem> mList = new ArrayList<GetCompanyGainListItem>();
    private Context context;

    public DownloadResumeAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Replaces rather than appends. A null argument throws in addAll after the old rows are
     * already cleared.
     */
    public void update(ArrayList<GetCompanyGainListItem> mList) {
        L.i("111", "CollectPeopleAdapter update");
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the widget has none to reuse; otherwise the holder comes
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_collect_people, parent, false);

            holder = new ViewHolder();
            holder.collectLogoImg = convertView
                    .findViewById(R.id.collectLogoImg);
            holder.collectNameTxt = convertView
                    .findViewById(R.id.collectNameTxt);
            holder.collectSalaryTxt = convertView
                    .findViewById(R.id.collectSalaryTxt);
            holder.collectExpectPositionTxt = convertView
                    .findViewById(R.id.collectExpectPositionTxt);
            holder.tv_collect_info = convertView
                    .findViewById(R.id.tv_collect_info);
            holder.collectSexImg = convertView.findViewById(R.id.collectSexImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // mList is never null, since it is only cleared and refilled. The position check keeps an
        // out-of-range index from throwing, and the row then keeps its previous content.
        if (mList != null && position < mList.size()) {
            GetCompanyGainListItem item = mList.get(position);
            // A null item is skipped the same way, leaving the reused row's old values on screen.
            if (item != null) {
                GlideUtils.setGlideRoundImage(context, item.getPhotopath(),
                        R.drawable.ic_header, holder.collectLogoImg);

                holder.collectNameTxt.setText(item.getName());
                holder.collectSalaryTxt.setText(ArrayUtils.getCompanySalary(item.getSalary()));
                // Always prefixed with 期望职位：, with 不限 when the job content is empty.
                holder.collectExpectPositionTxt.setText("期望职位：" + (TextUtils.isEmpty(item.getJobcontent()) ? "不限" : item.getJobcontent()));

                // Here sex 0 means ic_female and any other value means ic_man. This is the reverse
                // of AdvancedTalentAdapter, where 1 selects the female icon.
                if (item.getSex() == 0) {
                    holder.collectSexImg
                            .setBackgroundResource(R.drawable.ic_female);
                } else {
                    holder.collectSexImg.setBackgroundResource(R.drawable.ic_man);
                }
                // The order here is city | work age | education, unlike AdvancedTalentAdapter. For
                // example, an empty city and education "X" give "全国 | <work age> | X".
                StringBuilder infoSb = new StringBuilder();
                if (TextUtils.isEmpty(item.getCity())) {
                    infoSb.append("全国");
                } else {
                    infoSb.append(item.getCity());
                }
                infoSb.append(" | ");
                infoSb.append(ArrayUtils.getWorkAgeFormIndex(context, item.getWorkexperience()));
                infoSb.append(" | ");
                if (TextUtils.isEmpty(item.getEducation())) {
                    infoSb.append("不限");
                } else {
                    infoSb.append(item.getEducation());
                }
                holder.tv_collect_info.setText(infoSb.toString());
            }
        }
        return convertView;
    }

    /**
     * The private fields are still reachable from getView, because Java lets an enclosing class
     * read its nested class's private members.
     */
    public class ViewHolder {
        private RoundCornerImageView collectLogoImg;
        private TextView collectNameTxt;
        private TextView collectSalaryTxt;
        private TextView collectExpectPositionTxt;
        private TextView tv_collect_info;
        private ImageView collectSexImg;

    }
}
