/*
 * Binds interview-record rows in a list, one InterviewRecordItem per row, with a photo, name, job,
 * region, time, count and a status badge. updateList copies new data into the adapter's own list
 * and redraws, and getView fills a recycled row through its ViewHolder. A hint icon marks the one
 * row whose id matches the id set by setHintRecordId. Tapping a row's report area is forwarded,
 * with the row position, to the ReportListener if one is set.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.InterviewRecordItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class InterviewRecordAdapter extends BaseAdapter
{

    private Context context;
    /**
     * When type is 1, each name is shown with an interviewer label in front; any other value shows
     * the bare name.
     */
    private int type;
    /**
     * The adapter owns this list; updateList refills it in place rather than replacing it.
     */
    private ArrayList<InterviewRecordItem> mList = new ArrayList<InterviewRecordItem>();
    /**
     * Id of the single record that shows the hint icon; it is compared against each item's id
     * during binding.
     */
    private String hintRecordId;

    public InterviewRecordAdapter(Context context, int type)
    {
        this.context = context;
        this.type = type;
    }

    /**
     * Clears and then copies the given items, so later changes to the caller's list are not seen
     * until the next updateList call.
     */
    public void updateList(ArrayList<InterviewRecordItem> list)
    {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw by itself; the hint shows or hides the next time rows are bound.
     */
    public void setHintRecordId(String hintRecordId)
    {
        this.hintRecordId = hintRecordId;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return mList.get(i);
    }

    /**
     * The row id is the position, so ids are only stable while the list order stays the same.
     */
    @Override
    public long getItemId(int i)
    {
        return i;
    }

    /**
     * A null view means a new row is inflated and its child views are cached in a ViewHolder tag;
     * otherwise the recycled row's holder is reused and every field is overwritten below.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.interview_record_item, viewGroup, false);
            holder = new ViewHolder();
            holder.photoImage = (RoundCornerImageView) view.findViewById(R.id.iv_photo);
            holder.nameTxt = (TextView) view.findViewById(R.id.usernameText);
            holder.jobTxt = (TextView) view.findViewById(R.id.jobText);
            holder.markTxt = (TextView) view.findViewById(R.id.markText);
            holder.areaTxt = (TextView) view.findViewById(R.id.regionText);
            holder.dateTimeTxt = (TextView) view.findViewById(R.id.dateTimeText);
            holder.numberTxt = (TextView) view.findViewById(R.id.recommendNumText);
            holder.markImage = (ImageView) view.findViewById(R.id.markImage);
            holder.lookportTxt = (TextView) view.findViewById(R.id.lookportTxt);
            holder.portLayout = (LinearLayout) view.findViewById(R.id.seekportLayout);
            holder.hintImage = (ImageView) view.findViewById(R.id.iv_hint);

            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        // Every view property set in this block is set in each branch, so a recycled row never
        // keeps state from its previous item.
        if (mList.size() > 0)
        {
            InterviewRecordItem item = mList.get(position);
            //判断是否有更新提示
            if (item.getId().equals(hintRecordId))
                holder.hintImage.setVisibility(View.VISIBLE);
            else
                holder.hintImage.setVisibility(View.GONE);
            int status = item.getStatus();

            GlideUtils
                    .setGlideRoundImage(context, item.getPhoto(), R.drawable.ic_header, holder.photoImage);
            if (type == 1)
            {
                holder.nameTxt.setText("面试官：" + item.getName());
            }
            else
            {
                holder.nameTxt.setText(item.getName());
            }
            // Resets the action text color first, because only the branch below changes it to grey
            // and a recycled row could still be grey.
            holder.lookportTxt.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            // Status 2 or above 7 shows "view report" in grey; below 5 shows "continue interview";
            // 5 to 7 shows "view report" in the default dark color. For example, status 3
            // continues the interview and status 9 shows a grey report link.
            if (status == 2 || status > 7)
            {
                holder.lookportTxt.setText("查看报告");
                holder.lookportTxt.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            else
            {
                if (status < 5)
                {
                    holder.lookportTxt.setText("继续面试");
                }
                else
                {
                    holder.lookportTxt.setText("查看报告");
                }
            }
            // Badge mapping: 6 is a green mark, 2 or 7 a grey close mark, above 7 an expired icon,
            // and any other value, such as 0, 4 or 5, the in-progress icon in green.
            if (status == 6)
            {
                holder.markImage.setBackgroundResource(R.drawable.icon_green_mark);
                holder.markTxt.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            else if (status == 2 || status == 7)
            {
                holder.markImage.setBackgroundResource(R.drawable.icon_close_mark);
                holder.markTxt.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            }
            else if (status > 7)
            {
                holder.markImage.setBackgroundResource(R.drawable.icon_outdata);
                holder.markTxt.setTextColor(context.getResources().getColor(R.color.login_click));
            }
            else
            {
                holder.markImage.setBackgroundResource(R.drawable.icon_interviewing);
                holder.markTxt.setTextColor(context.getResources().getColor(R.color.color_green));
            }
            holder.jobTxt.setText(item.getJob());
            holder.markTxt.setText(item.getStatus_txt());
            holder.areaTxt.setText(item.getArea_txt());
            holder.dateTimeTxt.setText(CommonUtil.formatDataNew(item.getTime()));
            holder.numberTxt.setText(item.getCount() + "");

            // A new listener is attached on every bind, so a recycled row reports the position it
            // currently shows and not the one it was created for.
            holder.portLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (reportListener != null)
                        reportListener.reportItemClickListener(position);
                }
            });
        }
        return view;
    }

    /**
     * Stays null until setReportListener is called; clicks are ignored while it is null.
     */
    private ReportListener reportListener;

    public void setReportListener(ReportListener reportListener)
    {
        this.reportListener = reportListener;
    }

    /**
     * Receives the list position of the row whose report area was tapped.
     */
    interface ReportListener
    {
        void reportItemClickListener(int index);
    }

    /**
     * Holds the row's child views so that findViewById runs only once per inflated row.
     */
    public class ViewHolder
    {
        RoundCornerImageView photoImage;
        TextView nameTxt, jobTxt, markTxt, areaTxt, dateTimeTxt, numberTxt;
        ImageView markImage;
        TextView lookportTxt;
        LinearLayout portLayout;
        ImageView hintImage;

    }
}
