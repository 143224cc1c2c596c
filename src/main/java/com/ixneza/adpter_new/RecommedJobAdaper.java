/*
 * Shows recommended jobs as list rows with a company logo, job and company names, city, salary,
 * required work age and a line of company highlight tags. Salary and work age arrive as indexes
 * into string arrays read from resources once in the constructor, with -1 standing for negotiable
 * or unrestricted. Text goes through setViewText, which blanks null, empty or literal "null"
 * values. updateList swaps the list and redraws.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.protocol.response.RecommedJobItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.widget.RoundCornerImageView;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

/**
 * 推荐职位
 */
public class RecommedJobAdaper extends BaseAdapter {
    private Context mContext;
    private ArrayList<RecommedJobItem> mList;
    /**
     * Indexed by each item's salary and work-age values; valid indexes are 0 to length minus 1.
     */
    private String[] salaryArray;
    private String[] workageArray;

    public RecommedJobAdaper(Context context, ArrayList<RecommedJobItem> list) {
        this.mContext = context;
        this.mList = list;
        workageArray = mContext.getResources().getStringArray(R.array.workAge_array);
        salaryArray = mContext.getResources().getStringArray(R.array.salary_array);
    }

    public void updateList(ArrayList<RecommedJobItem> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not called for it.
        return mList != null ? mList.size() : 0;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder = null;
        if (view == null) {
            // Inflating with a null parent drops the layout_ attributes on the row's root view.
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_recommedjob, null);
            mViewHolder = new ViewHolder();
            mViewHolder.companyLogoImg = (RoundCornerImageView) view.findViewById(R.id.companyLogoImg);
            mViewHolder.companyJobName = (TextView) view.findViewById(R.id.companyJobName);
            mViewHolder.companyName = (TextView) view.findViewById(R.id.companyName);
            mViewHolder.recommedjobSalary = (TextView) view.findViewById(R.id.recommedjobSalary);
            mViewHolder.recommedjobWorkage = (TextView) view.findViewById(R.id.recommedjobWorkage);
            mViewHolder.recommedjobCity = (TextView) view.findViewById(R.id.recommedjobCity);

            mViewHolder.gotoInterview = (LinearLayout) view.findViewById(R.id.gotoInterview);
            mViewHolder.firstImg = (ImageView) view.findViewById(R.id.firstImg);
            mViewHolder.secondImg = (ImageView) view.findViewById(R.id.secondImg);
            mViewHolder.thridImg = (ImageView) view.findViewById(R.id.thridImg);

            mViewHolder.tagLabel = (WAutoLabel) view.findViewById(R.id.auto_label);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        if (mList != null && mList.size() > 0) {
            RecommedJobItem info = (RecommedJobItem) mList.get(position);
            ImageUtil.setThumbnailView(info.getCompanylogo(), mViewHolder.companyLogoImg, mContext,
                    ImageUtil.callback2, false, R.drawable.ic_company_logo);
            setViewText(mViewHolder.companyJobName,
                    info.getJobname());
            setViewText(mViewHolder.companyName, info.getCompanyname());

            // An empty or null city is shown as "全国".
            if (!TextUtils.isEmpty(info.getCity()))
                setViewText(mViewHolder.recommedjobCity, info.getCity());
            else
                setViewText(mViewHolder.recommedjobCity, "全国");
            // A salary of -1 shows "面议" and an index inside the array shows that entry, so 2 shows
            // salaryArray[2] when the array has at least three entries. Any other value leaves the
            // text as it was, so a recycled row keeps the previous row's salary.
            if (info.getSalary() == -1) {
                setViewText(mViewHolder.recommedjobSalary, "面议");
            } else if (info.getSalary() >= 0 && info.getSalary() < salaryArray.length
                    ) {
                setViewText(mViewHolder.recommedjobSalary, salaryArray[info.getSalary()]);
            }
            // Same rule as salary: -1 shows "不限", an in-range index shows that work-age entry, and
            // any other value leaves the old text.
            if (info.getRworkage() == -1) {
                setViewText(mViewHolder.recommedjobWorkage, "不限");
            } else if (info.getRworkage() >= 0
                    && info.getRworkage() < workageArray.length) {
                setViewText(mViewHolder.recommedjobWorkage,
                        workageArray[info.getRworkage()]);
            }
            // The highlight string is split by CommonUtil.getArray, and no entries hide the tag
            // view entirely.
            String[] labelArray = CommonUtil.getArray(info.getCompanybright());
            if (labelArray.length == 0) {
                mViewHolder.tagLabel.setVisibility(View.GONE);
            } else {
                mViewHolder.tagLabel.setVisibility(View.VISIBLE);
                // The tag view is set to a single line before its labels are given.
                mViewHolder.tagLabel.setSingleLine(true);
                mViewHolder.tagLabel.setFairLabelArray(labelArray, 0);
            }

        }
        return view;
    }

    public void setViewText(TextView textView, String text) {
        // Null, empty and the four-letter text "null" all clear the view, so a recycled row never
        // keeps old text for these fields.
        if (!TextUtils.isEmpty(text) && !text.equals("null")) {
            textView.setText(text);

        } else {
            textView.setText("");
        }
    }

    public class ViewHolder {
        private RoundCornerImageView companyLogoImg;
        private TextView companyJobName, companyName, recommedjobSalary,
                recommedjobWorkage, recommedjobCity;
        private LinearLayout gotoInterview;
        private ImageView firstImg, secondImg, thridImg;
        private WAutoLabel tagLabel;

    }

}
