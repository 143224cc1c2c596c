/*
 * Binds rows for the job-fair company list, where each row shows a logo, name, city, industry,
 * scale and a line summarising open jobs. The adapter keeps its own copy of the rows, filled in
 * the constructor and replaced in updateList, so changes to the caller's list appear only after
 * updateList is called. getView reuses row views through a ViewHolder stored as the view's tag.
 */
package com.ixneza.ui.jobfair;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.CompanylistItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class CompanylistAdapter extends BaseAdapter{ 
	
    private Context context;   
    /**
     * Owned by the adapter and never shared with the caller's list.
     */
    private ArrayList<CompanylistItem> mList;
    
    public CompanylistAdapter(Context context, ArrayList<CompanylistItem> list){
    	this.context = context;
    	this.mList = new ArrayList<CompanylistItem>();
    	// The rows are copied here, so clearing or appending to the activity's list does not
    	// change what is shown until updateList runs.
    	mList.addAll(list);
    }
    
    public void updateList(ArrayList<CompanylistItem> list) {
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
		// With no rows, this returns the position itself instead of a CompanylistItem.
		return mList == null || mList.isEmpty() ? position : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its child views are cached in a holder. A recycled row
        // already carries its holder as a tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_companylist, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.companyNameTxt = (TextView) convertView.findViewById(R.id.companyNameTxt);
            holder.companyCity = (TextView) convertView.findViewById(R.id.companyCity);
            holder.companyIndustry = (TextView) convertView.findViewById(R.id.companyIndustry);
            holder.companyScale = (TextView) convertView.findViewById(R.id.companyScale);   
            holder.companyLogoImg = (RoundCornerImageView) convertView.findViewById(R.id.companyLogoImg);  
            holder.jobNumber = (TextView) convertView.findViewById(R.id.jobnumberTxt);
            holder.livestatus = (TextView) convertView.findViewById(R.id.livestatusTxt);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (mList!=null) {
        	CompanylistItem item = mList.get(position);
        	
        	GlideUtils.setGlideImage(context,item.getCompanylogo(), R.drawable.ic_company_logo, holder.companyLogoImg);        	
            holder.companyNameTxt.setText(item.getCompanyname());
            holder.companyCity.setText(item.getCity());
            // A zero job count shows fixed text instead of the coloured summary.
            if (item.getJnum() == 0) {
            	holder.jobNumber.setText("暂无招聘中的职位");
			}else {
				  setJobcontent( holder.jobNumber, item.getJobcontent(), item.getJnum());
			}
            // Industry and scale codes are turned into display text by ArrayUtils.
            holder.companyIndustry.setText(ArrayUtils.getCompanyIndustry(item.getIndustry()));
            holder.companyScale.setText(ArrayUtils.getCompanyScale(context, item.getCompanyscale()));            
        }
        return convertView;
    }
    
    public class ViewHolder{
    	RoundCornerImageView companyLogoImg;
        TextView companyNameTxt;
        TextView companyCity;
        TextView companyIndustry;
        TextView companyScale;
        TextView jobNumber;
        TextView livestatus;
    }
    
    /**
     * Builds job names followed by a count suffix and colours the two parts separately. For
     * example, "Java" with 3 gives "Java等3个职位招聘中": nStart is 4, characters 0 to 4 take the first
     * colour, and the rest take the second.
     */
    private void setJobcontent(TextView textView,String jobcontent,int jobnum) {
        SpannableStringBuilder style = new SpannableStringBuilder();

        if(!TextUtils.isEmpty(jobcontent)){
            style.append(jobcontent);
        }

        // nStart marks where the job names end, which is 0 when jobcontent is empty.
        int nStart = style.length();
        int nEnd;

        if(jobnum <= 0){
            style.append("0个职位招聘中");
        }else {
            style.append("等" + jobnum + "个职位招聘中");
        }
        nEnd = style.length();

        // 职位名称与职位数量分别着色
        if(nStart > 0){
            // This span is applied only when job names exist, because a span from 0 to 0 would be
            // empty.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fd9033)), 0, nStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The count suffix is always coloured, even when it is the whole text.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor_jobfair_time)), nStart, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textView.setText(style);
       }

}
