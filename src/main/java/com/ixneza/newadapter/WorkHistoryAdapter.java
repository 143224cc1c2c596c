/*
 * Binds a list of WorkList entries to list rows, choosing one of two row layouts by the editable
 * flag set at construction. updata replaces the whole backing list and asks the list to redraw.
 * getView then inflates or reuses a row, fills in company, time, position, department, scale and
 * description, and hides each empty field along with the separator lines next to it. The company
 * scale is shown by indexing a string array loaded once in the constructor. In editable mode, each
 * row's edit area reports its position to the listener given to setEditListener; in read-only
 * mode, setContentVisiable decides whether descriptions appear.
 */
package com.ixneza.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.WorkList;

import java.util.ArrayList;
import java.util.List;

public class WorkHistoryAdapter extends BaseAdapter
{
    /**
     * Owned by the adapter: updata copies the caller's entries into it instead of keeping the
     * caller's list, so later changes to that list reach the rows only through another updata
     * call.
     */
    private List<WorkList> mList = new ArrayList<WorkList>();
    private Context context;
    /**
     * Company scale labels, indexed by WorkList.getCompanyscale(); any scale outside 0 to length-1
     * hides the scale field.
     */
    private String[] scaleArr;
    private boolean isEditable = true; // 是否可编辑
    private boolean isVisable = false; // 是否可显示
    /**
     * Receives the row position when an edit area is tapped; while it is null, taps do nothing.
     */
    private editListener mListener;

    /**
     * Nothing in the class changes isEditable after this, and that matters because the row layout
     * and the holder fields filled in getView depend on it.
     */
    public WorkHistoryAdapter(Context context, boolean isEditable)
    {
        this.isEditable = isEditable;
        this.context = context;
        // Loaded once here so getView can turn scale codes into labels without a resource lookup
        // for each row.
        scaleArr = context.getResources().getStringArray(R.array.companyscale_array);
    }

    /**
     * 更新数据
     * 
     * @param list
     */
    public void updata(List<WorkList> list)
    {
        // Clearing first makes this a full replacement rather than an append; list must not be
        // null, since addAll throws on null.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 设置 工作内容是否显示
     * 
     * @param isVisable
     */
    public void setContentVisiable(boolean isVisable)
    {
        // Only takes effect when the adapter is not editable. The flag is read each time a row
        // is bound, so rows already built take the new visibility once rebound.
        if (!isEditable)
        {
            this.isVisable = isVisable;
        }
    }

    @Override
    public int getCount()
    {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int index)
    {
        return mList.get(index);
    }

    @Override
    public long getItemId(int index)
    {
        // The row position doubles as the id, so an id is not tied to one entry across updata
        // calls.
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        // A row is built only when the list has none to recycle; the holder stored in the row's
        // tag saves the findViewById lookups when the row is reused.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // Only the editable layout has an edit area, so in read-only rows editlayout stays
            // null; this is why the click listener below is attached only when editable.
            if (isEditable)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.n_listitem_work_history, parent, false);
                viewHolder.jobTimeTxt = (TextView) convertView.findViewById(R.id.jobTimeTxt);
                viewHolder.companyNameTxt = (TextView) convertView.findViewById(R.id.companyNameTxt);
                viewHolder.scaleLine = convertView.findViewById(R.id.scaleLine);
                viewHolder.companyScaleTxt = (TextView) convertView.findViewById(R.id.companyScaleTxt);
                viewHolder.jobPositionTxt = (TextView) convertView.findViewById(R.id.jobPositionTxt);
                viewHolder.departmentLine = convertView.findViewById(R.id.departmentLine);
                viewHolder.jobDepartmentTxt = (TextView) convertView.findViewById(R.id.jobDepartmentTxt);
                viewHolder.jobDescribeTxt = (TextView) convertView.findViewById(R.id.jobDescribeTxt);
                viewHolder.editlayout = (LinearLayout) convertView.findViewById(R.id.editLayout);
                convertView.setTag(viewHolder);
            }
            else
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.n_show_wrok_item, parent, false);
                viewHolder.companyNameTxt = (TextView) convertView.findViewById(R.id.companyNameTxt);
                viewHolder.jobTimeTxt = (TextView) convertView.findViewById(R.id.jobTimeTxt);
                viewHolder.jobPositionTxt = (TextView) convertView.findViewById(R.id.jobPositionTxt);
                viewHolder.departmentLine = convertView.findViewById(R.id.departmentLine);
                viewHolder.jobDepartmentTxt = (TextView) convertView.findViewById(R.id.jobDepartmentTxt);
                viewHolder.scaleLine = convertView.findViewById(R.id.scaleLine);
                viewHolder.companyScaleTxt = (TextView) convertView.findViewById(R.id.companyScaleTxt);
                viewHolder.jobDescribeTxt = (TextView) convertView.findViewById(R.id.jobDescribeTxt);
                // This is applied at inflation. The binding further down applies the same flag
                // again before showing the description from its content.
                if(isVisable){
                	viewHolder.jobDescribeTxt.setVisibility(View.VISIBLE);
                }else{
                	viewHolder.jobDescribeTxt.setVisibility(View.GONE);
                }
                convertView.setTag(viewHolder);
            }
        }
        else
        {
            // A recycled row comes from this adapter and so already has the layout for the same
            // mode, because isEditable never changes.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a position past the end of the list, nothing is bound and a reused row keeps what it
        // showed last.
        if (mList.size() > 0 && position < mList.size())
        {
            WorkList list = mList.get(position);
            setViewText(viewHolder.companyNameTxt, list.getCompanyname());
            boolean isCompanyName = TextUtils.isEmpty(list.getCompanyname()) ? false : true;
            // Turns a time such as "2015年3月" into "2015.3" by replacing the year marker with a dot
            // and dropping the month marker; getWorktime must not return null here.
            String workTime = list.getWorktime().replace("年", ".");
            workTime = workTime.replace("月", "");
            setViewText(viewHolder.jobTimeTxt, workTime);
            boolean isJobContent = TextUtils.isEmpty(list.getJobcontent()) ? false : true;
            // Visibility is set in both branches because a recycled row may have been hidden by an
            // earlier item.
            if (isJobContent)
            {
            	viewHolder.jobPositionTxt.setVisibility(View.VISIBLE);
                setViewText(viewHolder.jobPositionTxt, list.getJobcontent());
            }
            else
            {
                viewHolder.jobPositionTxt.setVisibility(View.GONE);
                // The department separator is hidden here already; the mode branches below set it
                // again from both flags.
                viewHolder.departmentLine.setVisibility(View.GONE);
            }
            boolean isDepartment = TextUtils.isEmpty(list.getDepartment()) ? false : true;
            if (isDepartment)
            {
            	viewHolder.jobDepartmentTxt.setVisibility(View.VISIBLE);
                setViewText(viewHolder.jobDepartmentTxt, list.getDepartment());
            }
            else
            {
                viewHolder.jobDepartmentTxt.setVisibility(View.GONE);
            }
            int scale = list.getCompanyscale();
            boolean isCompanyScale = false;
            // For example, with a five-entry array, scale 2 shows scaleArr[2], while -1 or 5 hides
            // the field and counts as no scale for the separators.
            if (scale >= 0 && scale < scaleArr.length)
            {
                viewHolder.companyScaleTxt.setVisibility(View.VISIBLE);
                isCompanyScale = true;
                setViewText(viewHolder.companyScaleTxt, scaleArr[scale]);

            }
            else
            {
                viewHolder.companyScaleTxt.setVisibility(View.GONE);
            }
            // Separators appear only between two shown fields: in editable rows the scale line
            // needs both company name and scale, and the department line needs both position and
            // department.
            if (isEditable)
            {
                if (isCompanyName && isCompanyScale)
                {
                    viewHolder.scaleLine.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.scaleLine.setVisibility(View.GONE);
                }
                if (isJobContent && isDepartment)
                {
                    viewHolder.departmentLine.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.departmentLine.setVisibility(View.GONE);
                }
            }
            else
            {
                if (isJobContent && isDepartment)
                {
                    viewHolder.departmentLine.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.departmentLine.setVisibility(View.GONE);
                }
                // In read-only rows the scale line instead needs the scale plus either position or
                // department; for example, a scale with only a department still shows it.
                if ((isJobContent || isDepartment) && isCompanyScale)
                {
                    viewHolder.scaleLine.setVisibility(View.VISIBLE);
                }
                else
                {
                    viewHolder.scaleLine.setVisibility(View.GONE);
                }
            }
            // Editable rows always bind the description, and read-only rows do so only after
            // setContentVisiable(true); setViewText still hides an empty description.
            if (isEditable || isVisable)
            {
                setViewText(viewHolder.jobDescribeTxt, list.getWorkinfo());
            }
            else
            {
                viewHolder.jobDescribeTxt.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on every bind so that a recycled row reports its current
        // position, not the one it was built for.
        if (isEditable)
        {
        	final int mposition = position;
            viewHolder.editlayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                	 // The listener is looked up at click time, so one set after the rows were
                	 // built still receives taps.
                	 if (mListener != null)
                     {
                         mListener.editWork(mposition);
                     }
                }
            });

        }
        return convertView;
    }

    /**
     * 设置字段
     * 
     * @param view
     * @param content
     */
    public void setViewText(TextView view, String content)
    {
        // Hides the view for null or empty text and shows it otherwise, so a field can switch back
        // to visible on a reused row; a null view is skipped.
        if (view != null)
        {
            if (TextUtils.isEmpty(content))
            {
                view.setVisibility(View.GONE);
            }
            else
            {
            	view.setVisibility(View.VISIBLE);
                view.setText(content);
            }
        }
    }

    /**
     * Caches one row's child views; in read-only rows editlayout is never assigned.
     */
    public class ViewHolder
    {
        TextView jobTimeTxt;
        TextView companyNameTxt;
        View scaleLine;
        TextView companyScaleTxt;
        TextView jobPositionTxt;
        View departmentLine;
        TextView jobDepartmentTxt;
        TextView jobDescribeTxt;
        LinearLayout editlayout;
    }

    /**
     * Called with the adapter position whose edit area was tapped.
     */
    public interface editListener
    {
        public void editWork(int position);
    }

    public void setEditListener(editListener listener)
    {
        this.mListener = listener;
    }
}
