/*
 * Fills job listing rows from GetJobItem records, using one layout and a recycled ViewHolder. Each
 * bind loads the company logo through GlideUtils and shows a play icon when the item has a video
 * URL. It also makes a tap on the logo report the row position to a ShowPropagandaListener.
 * Missing job content, city or education get fixed default labels. updata swaps the list reference
 * and refreshes.
 */
package com.ixneza.ui.common.adapter;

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
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

public class JobinfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount requires it to be non-null.
     */
    private ArrayList<GetJobItem> list;
    private ShowPropagandaListener listener;

    public JobinfoAdapter(Context context, ArrayList<GetJobItem> list, ShowPropagandaListener playListener) {
        this.context = context;
        this.list = list;
        this.listener = playListener;
    }

    public void updata(ArrayList<GetJobItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false lets the row's layout
            // parameters apply, while the list adds the view itself.
            view = LayoutInflater.from(context).inflate(R.layout.listitem_jobinfo, viewGroup, false);
            holder = new ViewHolder();
            holder.jobcontent = (TextView) view.findViewById(R.id.jobcontentTxt);
            holder.companyName = (TextView) view.findViewById(R.id.companyNameTxt);
            holder.workAge = (TextView) view.findViewById(R.id.workagesTxt);
            holder.jobSalary = (TextView) view.findViewById(R.id.salaryTxt);
            holder.city = (TextView) view.findViewById(R.id.cityTxt);
            holder.education=(TextView)view.findViewById(R.id.educationTxt);
            holder.logoImg = (RoundCornerImageView) view.findViewById(R.id.companyLogoImg);
            holder.playImg = (ImageView) view.findViewById(R.id.playImage);
            holder.tagLabel = (WAutoLabel) view.findViewById(R.id.brightlabel);
            holder.timeTxt=(TextView)view.findViewById(R.id.timeTxt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // When the list is empty, the view is returned without binding any data.
        if (list != null && list.size() > 0) {

            GetJobItem mItem = list.get(position);
            GlideUtils.setGlideImage(context,mItem.getCompanylogo(),R.drawable.ic_company_logo,holder.logoImg);

            if (TextUtils.isEmpty(mItem.getVideourl())) {
                holder.playImg.setVisibility(View.GONE);
            } else {
                holder.playImg.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mItem.getVideourl())) {
                holder.playImg.setVisibility(View.VISIBLE);
            }else{
                holder.playImg.setVisibility(View.GONE);
            }

            // The listener is attached again on each bind, so a recycled row reports its current
            // position, not the one it first showed.
            holder.logoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.showPropagandaVideo(position);
                    }
                }
            });

            String jobContent;
            if (TextUtils.isEmpty(mItem.getJobcontent())) {
                jobContent = "职位不限";
            } else {
                jobContent = mItem.getJobcontent();
            }
            holder.jobcontent.setText(jobContent);

            String city;
            // An empty city becomes "全国", and the check below also shows the "请选择" placeholder as
            // "全国", so a missing city and an unselected one look the same.
            if (TextUtils.isEmpty(mItem.getCity())) {
                city = "全国";
            } else {
                city = mItem.getCity();
            }
            if (city.equals("请选择")) {
                holder.city.setText("全国");
            } else {
                holder.city.setText(city);
            }

            String education;
            if (TextUtils.isEmpty(mItem.getEducation())) {
                education="学历不限";
            }else{
                education=mItem.getEducation();
            }
            holder.education.setText(education);

            setViewText(holder.companyName,mItem.getCompanyname());
            // The work-age text comes from an index lookup in ArrayUtils; setViewText blanks a
            // null or "null" result.
            setViewText(holder.workAge,ArrayUtils.getWorkAgeFormIndex(context,mItem.getRworkage()));
            String salary=ArrayUtils.getCompanySalary(mItem.getSalary());
            holder.jobSalary.setText(salary);

            // companybright is split into tags by CommonUtil.getArray. An empty array hides the
            // label, otherwise the tags are shown on a single line.
            String[] tagArray= CommonUtil.getArray(mItem.getCompanybright());
            if (tagArray.length==0) {
                holder.tagLabel.setVisibility(View.GONE);
            }else{
                holder.tagLabel.setVisibility(View.VISIBLE);
                holder.tagLabel.setSingleLine(true);
                holder.tagLabel.setFairLabelArray(tagArray,0);
            }

            // A missing time clears the text, so a recycled row does not keep the previous row's
            // formatted date.
            if (!TextUtils.isEmpty(mItem.getTime())) {
                holder.timeTxt.setText(CommonUtil.formatSimpleDateNew(mItem.getTime()));
            } else {
                holder.timeTxt.setText("");
            }
        }
        return view;
    }

    /**
     * null, an empty string and the literal text "null" all show as empty text.
     */
    public void setViewText(TextView textView,String text){
        String textCon = TextUtils.isEmpty(text) || text.equals("null") ? "" : text;
        textView.setText(textCon);
    }

    /**
     * One holder per inflated row, stored as the view's tag so that later binds skip the
     * findViewById lookups.
     */
    public class ViewHolder {
        TextView jobcontent;
        TextView companyName;
        TextView city;
        RoundCornerImageView logoImg;
        TextView jobSalary;
        WAutoLabel tagLabel;
        ImageView playImg;
        TextView workAge,education;
        TextView timeTxt;
    }

    /**
     * Implemented by the owner, which receives the position of the row whose logo was tapped.
     */
    public interface ShowPropagandaListener {
        public void showPropagandaVideo(int position);
    }
}
