/*
 * Lists OlistItem records in rows showing a name, job content, formatted time and a status mark.
 * getView fills each recycled row from the item at its position. The mark comes from the item's
 * live type and, for live type 2, from its result code. updateList replaces the list reference and
 * refreshes.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.OlistItem;
import com.ixneza.util.CommonUtil;

import java.util.ArrayList;

public class ImportAdapter extends BaseAdapter {
    private Context context;
	/**
	 * Replaced by whatever list the constructor receives.
	 */
	private ArrayList<OlistItem> mlist = new ArrayList<>();
    public ImportAdapter(Context context,ArrayList<OlistItem> list){
        this.context = context;
        this.mlist = list;
    }

    public void updateList(ArrayList<OlistItem> list){
		this.mlist = list;
		notifyDataSetChanged();
	}
    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.listitem_import,viewGroup,false);
            mHolder = new ViewHolder();
			mHolder.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
			mHolder.jobnameTxt = (TextView) view.findViewById(R.id.jobnameTxt);
			mHolder.timeTxt = (TextView) view.findViewById(R.id.timeTxt);
			mHolder.markImage = (ImageView) view.findViewById(R.id.markImage);
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) view.getTag();
        }
		// The row is filled only when the list has items, otherwise the view is returned as
		// inflated or recycled.
		if(mlist!=null && mlist.size()>0){
			OlistItem mitem = mlist.get(i);
			mHolder.nameTxt.setText(mitem.getName());
			mHolder.jobnameTxt.setText(mitem.getJobcontent());
			mHolder.timeTxt.setText(CommonUtil.formatSimpleDate(mitem.getTime()));
			// Live type 0 hides the mark, 1 shows the live-player icon and 2 picks an icon from
			// the result code; any other value leaves the mark as the recycled view had it.
			switch (mitem.getLivetype()) {
			case 0:
				mHolder.markImage.setVisibility(View.INVISIBLE);
				break;
			case 1:
				mHolder.markImage.setVisibility(View.VISIBLE);
				mHolder.markImage.setBackgroundResource(R.drawable.icon_live_player);
				break;
			case 2: //结果
                // Made visible first so results 1 to 4 show their icon, and result 0 hides it
                // again; for example, result 3 shows ic_determined.
                mHolder.markImage.setVisibility(View.VISIBLE);
				switch (mitem.getResult()) {
				case 0:
					mHolder.markImage.setVisibility(View.INVISIBLE);
					break;
				case 1:
					mHolder.markImage.setBackgroundResource(R.drawable.ic_employed);
					break;
				case 2:
					mHolder.markImage.setBackgroundResource(R.drawable.ic_agin);
					break;
				case 3:
					mHolder.markImage.setBackgroundResource(R.drawable.ic_determined);
					break;
				case 4:
					mHolder.markImage.setBackgroundResource(R.drawable.ic_eliminate);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
        return view;
    }
    public class  ViewHolder{
        TextView nameTxt;
        TextView jobnameTxt;
        TextView timeTxt;
		ImageView markImage;
    }
}
