/*
 * Shows invite or answer records for one job in a list. The isAnswer flag set at construction
 * picks the row style: invite rows show the invite time and an optional interview code, while
 * answer rows show a video thumbnail and the answer time. Tapping the video area opens
 * PLVideoTextureActivity with the item's video URL. updateList swaps in a new list together with
 * the job text that is shown on every row.
 */
package com.ixneza.ui.interview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.InviteItem;
import com.ixneza.ui.live.activity.PLVideoTextureActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class InviteAdapter extends BaseAdapter
{
    private Context context;
    /**
     * 0 selects invite-record rows; any other value selects answer-record rows with video.
     */
    private int isAnswer = 0;
    private String jobcontent = "";
    /**
     * Holds whatever list reference the constructor or updateList was given, and may be null,
     * which getCount treats as empty.
     */
    private ArrayList<InviteItem> mList = new ArrayList<>();

    public InviteAdapter(Context context, int isAnswer, ArrayList<InviteItem> list)
    {
        this.context = context;
        this.isAnswer = isAnswer;
        this.mList = list;
    }

    /**
     * Replaces the list reference rather than copying it, so the adapter then shows the caller's
     * list directly.
     */
    public void updateList(String jobcontent, ArrayList<InviteItem> list)
    {
        this.jobcontent = jobcontent;
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so the list view draws nothing.
        return mList == null? 0: mList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        ViewHolder holder;
        // A new row is inflated and its child views cached only when no recycled view is offered.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_answer_item, viewGroup, false);
            holder = new ViewHolder();
            holder.videoLayout = (FrameLayout) convertView.findViewById(R.id.frameLy);
            holder.vieoImg = (ImageView) convertView.findViewById(R.id.videoImage);
            holder.jobcontentTxt = (TextView) convertView.findViewById(R.id.jobcontentTxt);
            holder.nameTxt = (TextView) convertView.findViewById(R.id.nameTxt);
            holder.phoneTxt = (TextView) convertView.findViewById(R.id.phoneTxt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
            holder.icodeText = (TextView) convertView.findViewById(R.id.icodeText);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mList != null && mList.size() > 0)
        {
            final InviteItem item = mList.get(i);
            // Invite mode hides the video area and uses the invite time; answer mode shows it,
            // loads the thumbnail with a fallback drawable and uses the answer time.
            if (isAnswer == 0)
            {
                holder.videoLayout.setVisibility(View.GONE);
                holder.timeTxt.setText(CommonUtil.formatDateTime(item.getInvitetime()));
                //面试码
                if (!TextUtils.isEmpty(item.getIcode())){
                    holder.icodeText.setVisibility(View.VISIBLE);
                    holder.icodeText.setText("面试码：" + item.getIcode());
                }else
                    holder.icodeText.setVisibility(View.GONE);
            }
            else
            {
                holder.videoLayout.setVisibility(View.VISIBLE);
                GlideUtils.setGlideImage(context, item.getVideoimg(), R.drawable.pic2, holder.vieoImg);
                holder.timeTxt.setText(CommonUtil.formatDateTime(item.getAnswertime()));
            }
            // The same job text from updateList goes on every row; it starts as an empty string
            // until updateList is called.
            holder.jobcontentTxt.setText(jobcontent);
            holder.nameTxt.setText(item.getName());
            holder.phoneTxt.setText(item.getMobile());
            // The click handler captures the final item, so it always plays the video of the item
            // bound at that time.
            holder.videoLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intents = new Intent(context, PLVideoTextureActivity.class);
                    intents.putExtra("videoPath", item.getVideourl());
                    context.startActivity(intents);
                }
            });
        }
        return convertView;
    }

    public class ViewHolder
    {
        TextView jobcontentTxt, nameTxt, phoneTxt, timeTxt, icodeText;
        ImageView vieoImg;
        FrameLayout videoLayout;
    }

}
