/*
 * Shows InviteItem rows for one job, in one of two modes fixed at construction by isAnswer. Mode 0
 * hides the video frame and shows the invite time, plus an interview code when the item has one.
 * Any other value shows the video thumbnail and the answer time. The job content given to
 * updateList is the same text on every row, and a tap on the video frame opens PLVideoViewActivity
 * with the item's video URL.
 */
package com.ixneza.adpter;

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
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class InviteAdapter extends BaseAdapter {
	private Context context;
	/**
	 * 0 selects invite mode and any other value answer mode; only the constructor sets it.
	 */
	private int isAnswer = 0;
	/**
	 * One label shared by every row, set by updateList and empty until then.
	 */
	private String jobcontent = "";
	private ArrayList<InviteItem> mList = new ArrayList<>();

	public InviteAdapter(Context context,int isAnswer,ArrayList<InviteItem> list) {
        this.context = context;
		this.isAnswer = isAnswer;
        this.mList = list;
	}

	public void updateList(String jobcontent,ArrayList<InviteItem> list) {
        this.jobcontent = jobcontent;
        this.mList = list;
        notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of a count error.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.listitem_answer_item, viewGroup,
					false);
			holder = new ViewHolder();
			holder.videoLayout = (FrameLayout) view.findViewById(R.id.frameLy);
			holder.vieoImg = (ImageView) view.findViewById(R.id.videoImage);
			holder.jobcontentTxt = (TextView) view.findViewById(R.id.jobcontentTxt);
			holder.nameTxt = (TextView) view.findViewById(R.id.nameTxt);
			holder.phoneTxt = (TextView) view.findViewById(R.id.phoneTxt);
            holder.timeTxt = (TextView) view.findViewById(R.id.timeTxt);
			holder.icodeText = (TextView) view.findViewById(R.id.icodeText);
            view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if(mList!=null && mList.size()>0){
			final InviteItem item = mList.get(i);
			if(isAnswer == 0){
				holder.videoLayout.setVisibility(View.GONE);
				holder.timeTxt.setText(CommonUtil.formatDateTime(item.getInvitetime()));
				// Visibility is set in both branches so a recycled row does not keep the previous
				// item's code.
				if(!TextUtils.isEmpty(item.getIcode())){
					holder.icodeText.setVisibility(View.VISIBLE);
					holder.icodeText.setText("面试码："+item.getIcode());
				}else{
					holder.icodeText.setVisibility(View.GONE);
				}
			}else{
				holder.videoLayout.setVisibility(View.VISIBLE);
				// Only answer mode loads a thumbnail, with pic2 as the placeholder.
				GlideUtils.setGlideImage(context, item.getVideoimg(),R.drawable.pic2, holder.vieoImg);
				holder.timeTxt.setText(CommonUtil.formatDateTime(item.getAnswertime()));
			}
			holder.jobcontentTxt.setText(jobcontent);
			holder.nameTxt.setText(item.getName());
			holder.phoneTxt.setText(item.getMobile());
			// Attached in both modes, but in mode 0 the frame is GONE, so only answer mode can
			// receive the tap.
			holder.videoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intents = new Intent(context, PLVideoViewActivity.class);
					intents.putExtra("videoPath", item.getVideourl());
					context.startActivity(intents);
				}
			});
		}
		return view;
	}

	public class ViewHolder {
		FrameLayout videoLayout;
		ImageView vieoImg;
		TextView jobcontentTxt;
		TextView nameTxt;
        TextView phoneTxt;
        TextView timeTxt;
		TextView icodeText;
	}
}
