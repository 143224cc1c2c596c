/*
 * ListView adapter for LiveOrderItemNew rows, with two layouts chosen by auditstatus. Status 0 or
 * 1 uses listitem_preach_order2 with a plain ImageView cover; any other status uses
 * listitem_preach_order with a RoundCornerImageView cover. getItemViewType and getViewTypeCount
 * make the ListView reuse a row only for an item of the same type, so a reused holder always has
 * the cover field that its branch fills in. Each row shows the title, a formatted order time and a
 * status badge, chosen for status 0 to 3 and hidden for any other value.
 */
package com.ixneza.ui.enterprise.livepreach;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.LiveOrderItemNew;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class PreachOrderAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Owned by the adapter: updateList copies the given items into this list, so later changes to
	 * the caller's list do not show until updateList is called again. Passing null would make
	 * addAll throw.
	 */
	private ArrayList<LiveOrderItemNew> mList = new ArrayList<LiveOrderItemNew>();
	
	public PreachOrderAdapter(Context c){
		context = c;
	}
	
	public void updateList(ArrayList<LiveOrderItemNew> list){
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// mList is created with the adapter and never reassigned in this class, so the count is
		// simply its size.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever rows before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mList != null){
			if (mList.size() > 0){
				LiveOrderItemNew item = mList.get(position);
				ViewHolder ho;
				if (convertView == null){
					ho = new ViewHolder();
					// Only the cover field for the inflated layout is looked up; the other cover
					// field stays null.
					if (getItemViewType(position) == IS_USING_ITEM){
						convertView = LayoutInflater.from(context).inflate(R.layout.listitem_preach_order2, parent, false);
						ho.preachCoverImage2 = (ImageView) convertView.findViewById(R.id.preachCoverImage2);
						ho.preachNameTxt = (TextView) convertView.findViewById(R.id.preachNameTxt);
						ho.preachTimeTxt = (TextView) convertView.findViewById(R.id.preachTimeTxt);
						ho.preachStatusImg = (ImageView) convertView.findViewById(R.id.preachStatusImg);
					} else { 
						convertView = LayoutInflater.from(context).inflate(R.layout.listitem_preach_order, parent, false);
						ho.preachCoverImage = (RoundCornerImageView) convertView.findViewById(R.id.preachCoverImage);
						ho.preachNameTxt = (TextView) convertView.findViewById(R.id.preachNameTxt);
						ho.preachTimeTxt = (TextView) convertView.findViewById(R.id.preachTimeTxt);
						ho.preachStatusImg = (ImageView) convertView.findViewById(R.id.preachStatusImg);
					}
					convertView.setTag(ho);
				}else{
					// The reused view came from the same view type, so its holder has the cover
					// field that the branch below sets.
					ho = (ViewHolder)convertView.getTag();
				}
				if (item != null){
					if (getItemViewType(position) == IS_USING_ITEM){
						GlideUtils.setGlideImage(context, item.getLiveimage(), R.drawable.default_enterprise_preach, ho.preachCoverImage2);
					} else { 
						GlideUtils.setGlideImage(context, item.getLiveimage(), R.drawable.default_enterprise_preach, ho.preachCoverImage);
					}
					// ordertime is passed to TimeUtil.formatDate and shown after the label.
					ho.preachTimeTxt.setText("时间：" + TimeUtil.formatDate(item.getOrdertime()));
					ho.preachNameTxt.setText(item.getTitle());
					ho.preachStatusImg.setVisibility(View.VISIBLE);
					// Status 0 shows the pass badge, 1 the auditing badge, 2 the not-passed badge
					// and 3 the past-due badge; any other value hides the badge.
					switch (item.getAuditstatus()) {
					case 0:
						ho.preachStatusImg.setImageResource(R.drawable.preach_pass_img);
						break;
					case 1:
						ho.preachStatusImg.setImageResource(R.drawable.preach_auditing_img);
						break;
					case 2:
						ho.preachStatusImg.setImageResource(R.drawable.preach_not_pass_img);
						break;
					case 3:
						ho.preachStatusImg.setImageResource(R.drawable.preach_pastdue_img);
						break;
					default:
						ho.preachStatusImg.setVisibility(View.GONE);
						break;
					}
				}
			}
		}
		return convertView;
	}
	
	/**
	 * These values are also used as view-type indexes, so they must stay within 0 to
	 * getViewTypeCount() - 1.
	 */
	public static final int IS_USING_ITEM = 0;
	public static final int NOT_USE_ITEM = 1;
	
	@Override
    public int getItemViewType(int position) {
		if (mList != null){
			if (mList.size() > 0){
				if (mList.get(position).getAuditstatus() == 0 || mList.get(position).getAuditstatus() == 1){
					return IS_USING_ITEM;
				} else { 
					return NOT_USE_ITEM;
				}
			}
		}
        // Reached only when the list is empty.
        return -1;
    }

	@Override
	public int getViewTypeCount() {
		// Must match the two layouts returned by getItemViewType.
		return 2;
	}
	
	public class ViewHolder{
		private ImageView preachCoverImage2;
		private RoundCornerImageView preachCoverImage;//封面
		private TextView preachNameTxt;//名称
		private TextView preachTimeTxt;//时间
		private ImageView preachStatusImg;//状态
	}

}
