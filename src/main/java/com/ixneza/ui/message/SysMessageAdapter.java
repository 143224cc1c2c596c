/*
 * Adapts a list of MymsgItem records for a ListView. The constructor's type picks one row layout
 * for the whole adapter: 5 uses the job-invite layout and any other value uses the job-interview
 * layout. Each row is then formatted by the item's own type. Type 5 items fill companyname, which
 * only the invite layout has. Other items fill time and basicdata, which only the interview layout
 * has. So the items must match the adapter type. Each item's ishandle value sets the text colours
 * and the unread marker, with 0 meaning not yet handled.
 */
package com.ixneza.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MymsgItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.List;

public class SysMessageAdapter extends BaseAdapter {

    Context context;
    List<MymsgItem> list;
    /**
     * Fixed at construction and compared only with 5 when a row is inflated.
     */
    private int type;

    public SysMessageAdapter(Context context, int type, List<MymsgItem> list) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    /**
     * Keeps the caller's list reference and redraws. The activity passes the same list again after
     * changing items in place.
     */
    public void updata(List<MymsgItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The list must not be null here, although getView and getItemType check for null.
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Only some holder fields are assigned for each layout. The others stay null, which is
            // why the binding below must follow the matching layout.
            holder = new ViewHolder();

            if (type == 5) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.listitem_job_invite, viewGroup, false);
                holder.companyname = (TextView) convertView.findViewById(R.id.companynameText);
                holder.photoImg = (ImageView) convertView.findViewById(R.id.photoImg);
                holder.unreadImg = (ImageView) convertView.findViewById(R.id.unreadImg);
                holder.jobcontent = (TextView) convertView.findViewById(R.id.jobcontentTxt);
                holder.name = (TextView) convertView.findViewById(R.id.nameTxt);
                convertView.setTag(holder);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.listitem_job_interview, viewGroup, false);
                holder.time = (TextView) convertView.findViewById(R.id.timeTxt);
                holder.basicdata = (TextView) convertView.findViewById(R.id.basicdataTxt);
                holder.photoImg = (ImageView) convertView.findViewById(R.id.photoImg);
                holder.unreadImg = (ImageView) convertView.findViewById(R.id.unreadImg);
                holder.jobcontent = (TextView) convertView.findViewById(R.id.jobcontentTxt);
                holder.name = (TextView) convertView.findViewById(R.id.nameTxt);
                convertView.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            MymsgItem item = list.get(i);
            int itemType = item.getType();
            // A value of 0 gives the highlighted colours and a visible unread marker. Any other
            // value gives the muted colour and hides the marker.
            int ishandler = item.getIshandle();

            if (itemType == 5) {
                // Builds the invite line as name, the position in parentheses, then 邀请你面试. For
                // example, name "A" and position "B" give "A(B)邀请你面试".
                holder.name.setText(item.getName() + "(" + item.getPosition() + ")" + "邀请你面试");
                holder.companyname.setText(item.getCompanyname());
                if (ishandler == 0) {
                    holder.companyname.setTextColor(context.getResources().getColor(R.color.sidebar_text));
                    holder.jobcontent.setTextColor(context.getResources().getColor(R.color.yellow_tree));
                } else {
                    holder.companyname.setTextColor(context.getResources().getColor(R.color.about_text_color));
                    holder.jobcontent.setTextColor(context.getResources().getColor(R.color.about_text_color));
                }

            } else {
                // Only types 0 (投递了) and 9 (面试了) set the name line. Other types set no name text
                // here.
                switch (itemType) {
                    case 0:
                        holder.name.setText(item.getName() + "  " + "投递了");
                        break;
                    case 9:
                        holder.name.setText(item.getName() + "  " + "面试了");
                        break;
                }
                holder.time.setText(CommonUtil.formatDateTime(item.getTime()));
                // The raw work-age value is turned into display text by ArrayUtils. It is then
                // joined with city and education by CommonUtil.concateString, which is given "|"
                // as the separator.
                String personworkage = ArrayUtils.getPersonWorkAge(item.getWorkage());
                String biaStiring = CommonUtil.concateString(item.getCity(), item.getEducation(), personworkage, "|");
                // The name is put in front of the joined details with " | ", so the name appears
                // both in the name line and in this summary line.
                holder.basicdata.setText(item.getName() + " | " + biaStiring);

                if (ishandler == 0) {
                    holder.jobcontent.setTextColor(context.getResources().getColor(R.color.sidebar_text));
                    holder.basicdata.setTextColor(context.getResources().getColor(R.color.sidebar_text));
                } else {
                    holder.jobcontent.setTextColor(context.getResources().getColor(R.color.about_text_color));
                    holder.basicdata.setTextColor(context.getResources().getColor(R.color.about_text_color));
                }
            }
            // Runs for both layouts. photoImg and jobcontent exist in each, with ic_header passed
            // along with the image URL.
            GlideUtils.setGlideRoundImage(context, item.getImageurl(), R.drawable.ic_header, holder.photoImg);
            holder.jobcontent.setText(item.getJobcontent());
            if (item.getIshandle() == 0) {
                holder.unreadImg.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
                // shift between read and unread items.
                holder.unreadImg.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Returns -1 for a null or empty list. Otherwise it indexes the list with no bounds check, so
     * position must be a valid item index.
     */
    public int getItemType(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position).getType();
        }
        return -1;
    }

    public class ViewHolder {
        TextView time;
        TextView basicdata;
        TextView jobcontent;
        TextView name;
        TextView companyname;
        ImageView photoImg;
        ImageView unreadImg;
    }
}
