/*
 * Binds a list of JobfairItem records to the rows of a list of collected people. A caller passes a
 * new list to update, which copies it into the adapter's own list and asks the view to redraw.
 * getView then reuses or inflates a row, keeps the row's child views in a ViewHolder stored as the
 * row's tag, and fills them from the item at that position. Where city, education or expected
 * position is empty, fixed text is shown instead.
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
import com.ixneza.classes.JobfairItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

//收藏人才列表适配器
public class CollectPeopleAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter owns this copy of the rows. update replaces its contents rather than the
     * reference, so if the caller later changes its own list, the screen does not change until
     * update is called again.
     */
    private ArrayList<JobfairItem> mList = new ArrayList<JobfairItem>();

    /**
     * A null argument just leaves the adapter empty. In either case notifyDataSetChanged makes the
     * list view call getCount and getView again.
     */
    public void update(ArrayList<JobfairItem> mList) {
        this.mList.clear();
        if (mList != null)
            this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public CollectPeopleAdapter(Context context) {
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
        // The row index serves as the id, so an id names a slot in the list, not a particular
        // person.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only when a row is first inflated.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_collect_people, parent, false);
            holder = new ViewHolder();
            holder.collectLogoImg = (RoundCornerImageView) convertView.findViewById(R.id.collectLogoImg);
            holder.collectNameTxt = (TextView) convertView.findViewById(R.id.collectNameTxt);
            holder.collectSalaryTxt = (TextView) convertView.findViewById(R.id.collectSalaryTxt);
            holder.collectExpectPositionTxt = (TextView) convertView.findViewById(R.id.collectExpectPositionTxt);
            holder.tv_collect_info = (TextView) convertView.findViewById(R.id.tv_collect_info);
            holder.collectSexImg = (ImageView) convertView.findViewById(R.id.collectSexImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mList != null && position < mList.size()) {
            JobfairItem dataItem = mList.get(position);
            if (dataItem != null) {
                GlideUtils.setGlideRoundImage(context, dataItem.getImgurl(), R.drawable.ic_header, holder.collectLogoImg);

                holder.collectNameTxt.setText(dataItem.getName());
                holder.collectSalaryTxt.setText(ArrayUtils.getCompanySalary(dataItem.getSalary()));
                // An empty job content is shown as 不限 after the 期望职位 prefix.
                String positinName = TextUtils.isEmpty(dataItem.getJobcontent()) ? "不限" : dataItem.getJobcontent();
                holder.collectExpectPositionTxt.setText("期望职位：" + positinName);
                // Only 0 selects the female icon; every other value shows the male icon.
                if (dataItem.getSex() == 0) {
                    holder.collectSexImg.setBackgroundResource(R.drawable.ic_female);
                } else {
                    holder.collectSexImg.setBackgroundResource(R.drawable.ic_man);
                }
                // Builds the text "city | work age | education". For example, an empty city with
                // education 本科 gives 全国 | <work age text> | 本科.
                StringBuilder sb = new StringBuilder();
                if (TextUtils.isEmpty(dataItem.getCity())) {
                    sb.append("全国");
                } else {
                    sb.append(dataItem.getCity());
                }
                sb.append(" | ");
                sb.append(ArrayUtils.getPersonWorkAge(dataItem.getWorkage()));
                sb.append(" | ");
                if (!TextUtils.isEmpty(dataItem.getEducation())) {
                    sb.append(dataItem.getEducation());
                }else {
                    sb.append("不限");
                }
                holder.tv_collect_info.setText(sb.toString());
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
        private TextView collectNameTxt;
        private ImageView collectSexImg;
        private TextView collectSalaryTxt;
        private TextView tv_collect_info;
        private TextView collectExpectPositionTxt;
    }

}
