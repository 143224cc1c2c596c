/*
 * Binds interview candidate entries to rows showing name, job, sex and age, salary, education,
 * experience, time and a round photo. A status image depends on livetype, and for livetype 2 on
 * the interview result through setMarkImage.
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
import com.ixneza.classes.ElistItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

public class InterviewLiveAdapter extends BaseAdapter{

	/**
	 * Must be non-null, since getCount reads its size directly.
	 */
	List<ElistItem> list;
	Context context;
	public InterviewLiveAdapter(Context context,List<ElistItem> list){
		this.list=list;
		this.context=context;
	}
	
	public void updata(List<ElistItem> list){
		this.list=list;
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
	public View getView(int index, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view==null){
			view=LayoutInflater.from(context).inflate(R.layout.item_interview_live, parent, false);
			holder=new ViewHolder();
			holder.photoImg=(ImageView)view.findViewById(R.id.photoImg);
			holder.jobnameTxt=(TextView)view.findViewById(R.id.jobnameTxt);
			holder.nameTxt=(TextView)view.findViewById(R.id.nameTxt);
			holder.nameCompanyTxt=(TextView)view.findViewById(R.id.nameCompanyTxt);
			holder.salaryTv=(TextView)view.findViewById(R.id.salaryTv);
			holder.degreeTv=(TextView)view.findViewById(R.id.degreeTv);
			holder.jobagesTxt=(TextView)view.findViewById(R.id.jobagesTxt);
			holder.timeTxt=(TextView)view.findViewById(R.id.timeTxt);
			holder.resultImage=(ImageView)view.findViewById(R.id.resultImage);
			
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		if(list!=null&&list.size()>0){
			ElistItem bean=list.get(index);
			setViewText(holder.nameTxt, bean.getName());
			setViewText(holder.jobnameTxt, bean.getJobcontent());
			// Sex 0 maps to "女" and any other value to "男"; concateString joins it with the age
			// using "|".
			setViewText(holder.nameCompanyTxt, CommonUtil.concateString((bean.getSex()==0?"女":"男"),bean.getAge(), "|"));
			String salary = CommonUtil.getSalary(context,bean.getSalary());
			setViewText(holder.salaryTv, salary);
			setViewText(holder.degreeTv, bean.getEducation());
			// The suffix makes the string non-empty, so setViewText never blanks this field; for
			// example, a work age of 3 shows as "3年经验".
			setViewText(holder.jobagesTxt, bean.getWorkage()+"年经验");
			// livetype 1 clears the background before setting the player icon, and livetype 2
			// clears the image before setMarkImage sets a background, so a recycled view does not
			// show both. Any other livetype leaves the image as the recycled view had it.
			if(bean.getLivetype()==0){
				holder.resultImage.setVisibility(View.GONE);
			}
			else if(bean.getLivetype()==1){
				holder.resultImage.setVisibility(View.VISIBLE);
				holder.resultImage.setBackgroundResource(0);
				holder.resultImage.setImageResource(R.drawable.icon_live_player);
			}
			else if(bean.getLivetype()==2){
				holder.resultImage.setImageDrawable(null);
				setMarkImage(holder,bean.getResult());
			}
			setViewText(holder.timeTxt, CommonUtil.formatSimpleDate(bean.getTime()));
			// The photo is loaded as a rounded image, with ic_header as the placeholder.
			GlideUtils.setGlideRoundImage(context, bean.getImgurl(), R.drawable.ic_header, holder.photoImg);
		}
		return view;
	}
	
	public void setViewText(TextView view, String content){
		view.setText(TextUtils.isEmpty(content)||content.equals("null")?"":content);
	}
	public class ViewHolder{
		ImageView photoImg,resultImage;
		TextView 
		jobnameTxt,
		nameTxt,
		timeTxt,
		nameCompanyTxt,
		salaryTv,
		degreeTv,
		jobagesTxt;
		
	}
	/**
	 * Sets the view visible first so a view hidden for an earlier row comes back. Result 0 hides
	 * it again, 1 to 4 each pick a badge background, and any other value leaves it visible with
	 * its previous background.
	 */
	public void setMarkImage(ViewHolder holder, int tag){
		holder.resultImage.setVisibility(View.VISIBLE);
		switch (tag) {
		case 0:
			holder.resultImage.setVisibility(View.GONE);
			break;
		case 1:
			holder.resultImage.setBackgroundResource(R.drawable.ic_employed);
			break;
		case 2:
			holder.resultImage.setBackgroundResource(R.drawable.ic_agin);
			break;
		case 3:
			holder.resultImage.setBackgroundResource(R.drawable.ic_determined);
			break;
		case 4:
			holder.resultImage.setBackgroundResource(R.drawable.ic_eliminate);
			break;
		}
	}
}
