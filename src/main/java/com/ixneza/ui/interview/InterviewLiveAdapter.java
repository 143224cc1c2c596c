/*
 * Binds candidate records to list rows showing name, job, sex and age, salary, education, years of
 * experience, time, avatar and a status marker. The list is held by reference and replaced through
 * updata, which redraws the rows. Text fields go through setViewText so missing values show as
 * blank. The marker shows a live icon as the image or a result badge as the background, and the
 * other drawable is cleared each time because rows are recycled.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.ElistItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

public class InterviewLiveAdapter extends BaseAdapter {

	/**
	 * Package-visible fields; updata swaps the reference, and getCount needs it non-null.
	 */
	List<ElistItem> list;
	Context context ;
	

	public InterviewLiveAdapter(Context context,List<ElistItem> list) {
		this.list = list;
		this.context = context;
	}
	
	public void updata(List<ElistItem> list){
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_interview_live,parent,false);
			holder = new ViewHolder();
			holder.photoImg = (ImageView)convertView.findViewById(R.id.photoImg);
			holder.jobnameTxt = (TextView) convertView.findViewById(R.id.jobnameTxt);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.nameCompanyTxt = (TextView) convertView.findViewById(R.id.nameCompanyTxt);
			holder.salaryTv = (TextView) convertView.findViewById(R.id.salaryTv);
			holder.degreeTv = (TextView) convertView.findViewById(R.id.degreeTv);
			holder.jobagesTxt = (TextView) convertView.findViewById(R.id.jobagesTxt);
			holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
			holder.resultImage = (ImageView) convertView.findViewById(R.id.resultImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(list!=null&&list.size()>0){
			ElistItem bean = list.get(index);
			setViewText(holder.nameTxt,bean.getName());
			setViewText(holder.jobnameTxt,bean.getJobcontent());
			// Sex 0 is shown as female and any other value as male, joined with the age using "|".
			String info = CommonUtil.concateString(bean.getSex()==0?"女":"男",bean.getAge(),"|");
			setViewText(holder.nameCompanyTxt,info);
			
			String salary = ArrayUtils.getCompanySalary(bean.getSalary());
			setViewText(holder.salaryTv,salary);
			setViewText(holder.degreeTv,bean.getEducation());
			setViewText(holder.jobagesTxt,bean.getWorkage()+"年经验");
			
			// Live type 0 hides the marker. Type 1 clears the background before setting the live
			// icon, and type 2 clears the image before setMarkImage sets a background. Without
			// these clears, a reused row could show a live icon on top of a result badge.
			if(bean.getLivetype()==0){
				holder.resultImage.setVisibility(View.GONE);
			}else if(bean.getLivetype()==1){//直播
				holder.resultImage.setVisibility(View.VISIBLE);
				holder.resultImage.setBackgroundResource(0);
				holder.resultImage.setImageResource(R.drawable.icon_live_player);
			}else if(bean.getLivetype()==2){
				holder.resultImage.setImageDrawable(null);
				setMarkImage(holder,bean.getResult());
			}
			setViewText(holder.timeTxt,CommonUtil.formatSimpleDate(bean.getTime()));
			
			GlideUtils.setGlideRoundImage(context,bean.getImgurl(),R.drawable.ic_header,holder.photoImg);
		}
		
		return convertView;
	}
	
	public void setViewText(TextView view,String content){
		// Null, empty and the literal text "null" all render as an empty field.
		view.setText(!TextUtils.isEmpty(content)&&!content.equals("null")?content:"");
	}
	
	public void setMarkImage(ViewHolder holder,int result){
		// Made visible first so a row previously hidden by result 0 shows again. Result 0 hides
		// it, 1 to 4 set their badges, and other values keep the recycled background.
		holder.resultImage.setVisibility(View.VISIBLE);
		switch (result){
    		case 0:
    			holder.resultImage.setVisibility(View.GONE);
    			break;	
    		case 1://录用
    			holder.resultImage.setBackgroundResource(R.drawable.ic_employed);
    			break;
    		case 2:
    			holder.resultImage.setBackgroundResource(R.drawable.ic_agin);
    			break;
    		case 3:
    			holder.resultImage.setBackgroundResource(R.drawable.ic_determined);
    			break;
    		case 4://淘汰
    			holder.resultImage.setBackgroundResource(R.drawable.ic_eliminate);
    			break;
    	}
	}

	public class ViewHolder {
		ImageView photoImg;
		TextView nameTxt;
		TextView jobnameTxt;
		TextView nameCompanyTxt;
		TextView salaryTv;
		TextView degreeTv;
		TextView jobagesTxt;
		TextView timeTxt;
		ImageView resultImage;
	}
}
