/*
 * Binds a list of interview items to rows that show a name, job text, formatted time and a status
 * marker. The caller's list is held by reference and swapped wholesale through updateList, which
 * also triggers a redraw. Each row's marker is picked from the item's live type, and for finished
 * interviews from its result.
 */
package com.ixneza.ui.interview;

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
	
	private ArrayList<OlistItem> mlist = new ArrayList<OlistItem>();
    private Context context;
               
    public ImportAdapter(Context context,ArrayList<OlistItem> list){
    	this.context=context;
    	// The list is stored, not copied, and getCount calls size() on it, so callers must pass a
    	// non-null list.
    	this.mlist = list;
    }
    
    public void updateList(ArrayList<OlistItem> list){
    	this.mlist = list;
    	this.notifyDataSetChanged();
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
        // The row position doubles as the item id, so ids are not stable when the list is
        // replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_import, viewGroup, false);

            // Creates a ViewHolder and store references to the children views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
            holder.jobnameTxt=(TextView)view.findViewById(R.id.jobnameTxt);
            holder.timeTxt=(TextView)view.findViewById(R.id.timeTxt);
            holder.markImage=(ImageView)view.findViewById(R.id.markImage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Guards the bind for an empty list, although the list view asks for no rows when getCount
        // is 0.
        if(mlist!= null&&mlist.size()>0) {
        	OlistItem item = mlist.get(i);
            holder.nameTxt.setText(item.getName());
            holder.jobnameTxt.setText(item.getJobcontent());
            holder.timeTxt.setText(CommonUtil.formatSimpleDate(item.getTime()));
            // Live type 0 hides the marker, 1 shows the live icon, and 2 picks a marker from the
            // result; any other value leaves the marker as the recycled row last had it.
            switch (item.getLivetype()){
            	case 0:
            		// INVISIBLE rather than GONE keeps the marker's space, so row layouts stay
            		// aligned.
            		holder.markImage.setVisibility(View.INVISIBLE);
            		break;
            	case 1://直播
            		holder.markImage.setVisibility(View.VISIBLE);
            		holder.markImage.setBackgroundResource(R.drawable.icon_live_player);
            		break;
            	case 2:
            		holder.markImage.setVisibility(View.VISIBLE);
            		// Result 0 hides the marker again and 1 to 4 each set their own background;
            		// other results keep the marker visible with whatever background the reused
            		// view carried.
            		switch(item.getResult()){
                		case 0:
                			holder.markImage.setVisibility(View.INVISIBLE);
                			break;	
                		case 1://录用
                			holder.markImage.setBackgroundResource(R.drawable.ic_employed);
                			break;
                		case 2:
                			holder.markImage.setBackgroundResource(R.drawable.ic_agin);
                			break;
                		case 3:
                			holder.markImage.setBackgroundResource(R.drawable.ic_determined);
                			break;
                		case 4://淘汰
                			holder.markImage.setBackgroundResource(R.drawable.ic_eliminate);
                			break;
                	}
            		break;
            }
        }
        return view;
    }

    public class ViewHolder {
        TextView nameTxt;
        TextView jobnameTxt;
        TextView timeTxt;
        ImageView markImage;
    }
}
