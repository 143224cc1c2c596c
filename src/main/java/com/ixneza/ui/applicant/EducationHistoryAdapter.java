/*
 * Backs a list of education history entries in one of two modes chosen at construction: an
 * editable row layout with a tappable edit area, or a read-only display layout. updata copies in a
 * new set of entries and refreshes the list. getView inflates the mode's layout once per recycled
 * row, caches its views in a ViewHolder, and fills them through setViewText, which hides any field
 * whose text is empty. Taps on the edit area are passed, with the row position, to the listener
 * set through setEditListener.
 */
package com.ixneza.ui.applicant;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.EducationList;

import java.util.ArrayList;
import java.util.List;

public class EducationHistoryAdapter extends BaseAdapter{

	/**
	 * The adapter owns this list. updata copies entries into it instead of keeping the caller's
	 * list, so later changes to that list do not show until updata is called again.
	 */
	private List<EducationList> mList = new ArrayList<EducationList>();
	private Context context;
	private editListener mListener;
	
	private boolean isEditable=true;
	/**
	 * Only read when a read-only row is inflated. It decides whether the description text is cut
	 * to one ellipsized line.
	 */
	private boolean isSingeline=true;
	
	public EducationHistoryAdapter(Context c, boolean isEditable)
	{
		this.context=c;
		this.isEditable=isEditable;
	}
	
	//当是查看简历时，设置工作内容是否是单行
	public void setSingleLine(boolean singleLine)
	{
		// Editable adapters ignore the call, so the flag keeps its default of true there.
		if(!isEditable)
			this.isSingeline=singleLine;
	}
	
	public void updata(List<EducationList> list) 
	{
		   // Clearing before adding makes this a full replacement, not an append.
		   mList.clear();
		   mList.addAll(list);
		   this.notifyDataSetChanged();
	} 
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			if(isEditable)
			{
				// The editable layout has the edit area but no divider view, so educationLine
				// stays null in this mode. It is only touched when the adapter is not editable.
				convertView = LayoutInflater.from(context).inflate(R.layout.n_listitem_education_history, parent, false);	
				holder.educationSchoolNameTxt = (TextView)convertView.findViewById(R.id.educationSchoolNameTxt);
				holder.educationProfessionNameTxt = (TextView)convertView.findViewById(R.id.educationProfessionNameTxt);
				holder.educationDegreeTxt = (TextView)convertView.findViewById(R.id.educationDegreeTxt);	
				holder.projectTimeTxt = (TextView)convertView.findViewById(R.id.educationTimeTxt);
				holder.educationEditLayout = (LinearLayout)convertView.findViewById(R.id.educationEditLayout);
				holder.educationWorkContentTxt=(TextView)convertView.findViewById(R.id.educationWorkContentTxt);
				convertView.setTag(holder);	
			}
			else
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.n_show_education_item, parent, false);	
				holder.educationSchoolNameTxt = (TextView)convertView.findViewById(R.id.educationSchoolNameTxt);
				holder.educationProfessionNameTxt = (TextView)convertView.findViewById(R.id.educationProfessionNameTxt);
				holder.educationDegreeTxt = (TextView)convertView.findViewById(R.id.educationDegreeTxt);	
				holder.projectTimeTxt = (TextView)convertView.findViewById(R.id.educationTimeTxt);
				holder.educationWorkContentTxt=(TextView)convertView.findViewById(R.id.educationWorkContentTxt);
				holder.educationLine=convertView.findViewById(R.id.educationLine);
				// Applied only when a row is first inflated; recycled rows keep the line mode they
				// were built with.
				if(isSingeline)
				{
					holder.educationWorkContentTxt.setSingleLine(true);
					holder.educationWorkContentTxt.setEllipsize(TextUtils.TruncateAt.END);
				}
				else
				{
					holder.educationWorkContentTxt.setSingleLine(false);
					holder.educationWorkContentTxt.setEllipsize(null);
				}
				convertView.setTag(holder);	
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Guards against a position past the end of the list. Such a row keeps whatever text its
		// recycled views already held.
		if(mList.size() > 0 && position < mList.size())
		{
			EducationList educationItem = mList.get(position);
			setViewText(holder.educationSchoolNameTxt, educationItem.getSchool());
			setViewText(holder.educationProfessionNameTxt, educationItem.getProfession());
			setViewText(holder.educationDegreeTxt, educationItem.getEducationtype());
			setViewText(holder.educationWorkContentTxt, educationItem.getProfessioninfo());
			// A null time stays null. Example: "2010年9月-2014年6月" becomes "2010.9-2014.6"
			// and then "2010.9 - 2014.6".
			String time=educationItem.getEducationtime()==null?null:educationItem.getEducationtime().replace("年", ".").replace("月", "").replace("-", " - ");
			setViewText(holder.projectTimeTxt,time);
			
			if(!isEditable)
			{
				// The divider shows only when both profession and degree are non-empty; with
				// either missing it is removed with GONE.
				if(!TextUtils.isEmpty(educationItem.getProfession())&&!TextUtils.isEmpty(educationItem.getEducationtype()))
				{
					holder.educationLine.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.educationLine.setVisibility(View.GONE);
				}
			}
		}
		
		if(isEditable)
		{
			// The listener is read at click time, so one set after binding still receives taps.
			// The reported position is the one captured when this row was last bound.
			holder.educationEditLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mListener != null)
						mListener.editEducation(position);
				}
			});
		}
		
		return convertView;	
	}
 
	
	/**
	 * Null views are skipped. Null or empty text hides the view with GONE so it takes no space,
	 * and any other text makes it visible again, which restores recycled rows that an earlier
	 * entry had hidden.
	 */
	private void setViewText(TextView view, String text)
	{
		if(view != null)
		{
			if(TextUtils.isEmpty(text))
			{
				view.setVisibility(View.GONE);
			}
			else
			{
				view.setVisibility(View.VISIBLE);
				view.setText(text);
			}
		}
	}
	
	public class ViewHolder {
		 TextView educationSchoolNameTxt,educationProfessionNameTxt,educationDegreeTxt;
		 LinearLayout educationEditLayout;
		 TextView projectTimeTxt;
		 TextView educationWorkContentTxt;
		 View educationLine;
	}
	
	public void setEditListener(editListener l)
	{
		mListener = l;
	}
	
	/**
	 * Receives the adapter position of the row whose edit area was tapped.
	 */
	public interface editListener
	{
		public void editEducation(int position);
	}
}
