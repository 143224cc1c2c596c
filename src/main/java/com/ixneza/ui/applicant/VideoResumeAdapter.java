/*
 * Backs a list of video resumes, binding each VideoList to a recycled row that holds a thumbnail,
 * name, upload time, duration and a check icon. The list is replaced as a whole through
 * updataList. One id, set through setCheckedId, marks the row that shows the checked icon; every
 * other row shows the normal icon and gets a tap handler. Taps on the thumbnail, the modify and
 * delete labels and an unchecked icon are only forwarded, by position, to the single
 * VideoHandleListener, and nothing happens if none is set.
 */
package com.ixneza.ui.applicant;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.VideoList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoResumeAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The adapter's own list: updataList clears it and copies the given items in, so later changes
	 * to the caller's list show only after the next call.
	 */
	private List<VideoList> mList = new ArrayList<>();
	private VideoHandleListener mListener;
	/**
	 * Id of the row drawn as checked; null or empty means no row is checked.
	 */
	private String checkedId;

	public VideoResumeAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * The cid argument is not stored; only setCheckedId changes which row is checked.
	 */
	public void updataList(List<VideoList> list,String cid){
		this.mList.clear();
		this.mList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void setCheckedId(String cid){
		// Redraws all rows so the previously checked row goes back to the normal icon.
		this.checkedId = cid;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int index) {
		return mList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position is the id, so ids change whenever the list is replaced.
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// View lookups run once per inflated row and are cached in the tag, so recycled rows reuse
		// the holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_resume, parent, false);
			holder = new ViewHolder();
			holder.videoImage = (ImageView)convertView.findViewById(R.id.iv_video);
			holder.checkImage = (ImageView)convertView.findViewById(R.id.iv_check);
			holder.name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.duration = (TextView)convertView.findViewById(R.id.tv_duration);
			holder.time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.modify = (TextView)convertView.findViewById(R.id.tv_modify);
			holder.delete = (TextView)convertView.findViewById(R.id.tv_delete);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(mList.size() > 0){
			VideoList info = mList.get(position);
			
			// An empty content string shows the placeholder "未命名" ("unnamed") instead of a blank
			// name.
			holder.name.setText(TextUtils.isEmpty(info.getContent())?"未命名":info.getContent());
			// Zero means no value, so both time and duration show blank rather than a formatted
			// zero.
			holder.time.setText(info.getUp_time() == 0? "" :CommonUtil.formatDate(info.getUp_time()));
			holder.duration.setText(info.getDuration() == 0? "" :CommonUtil.longToTime(info.getDuration()));
			
			// For mode 0 the thumbnail URL is first passed through HanderUrladdr with "_t"; other
			// modes load videoimg unchanged.
			if(info.getMode() == 0){
				String imgUrl = CommonUtil.HanderUrladdr(info.getVideoimg(), "_t");
				GlideUtils.setGlideImage(context, imgUrl, R.drawable.pic2,R.drawable.default_video_resume,holder.videoImage);
			}else{
				GlideUtils.setGlideImage(context, info.getVideoimg(), R.drawable.pic2,R.drawable.default_video_resume,holder.videoImage);
			}

			// The checked row's listener is cleared because a recycled view may still carry the
			// listener of the row it showed before, and tapping the checked row should not call
			// checkItem again.
			if (!TextUtils.isEmpty( checkedId ) && checkedId.equals(info.getId())) {
				holder.checkImage.setImageResource(R.drawable.icon_video_check_checked);
				holder.checkImage.setOnClickListener(null);

			} else{
				holder.checkImage.setImageResource(R.drawable.icon_video_check_normal);
				holder.checkImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if( mListener != null )
						{
							mListener.checkItem( position );
						}
					}
				});
			}

		}

		// Listeners are rebound on every call because each one captures this row's position, which
		// changes when a view is recycled.
		holder.videoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if( mListener != null )
				{
					mListener.playVideo(position);
				}
			}
		});


		holder.modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if( mListener != null )
				{
					mListener.modifyName(position);
				}
			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mListener != null )
				{
					mListener.deleteItem(position);
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Every callback gets the adapter position, which the caller must map back to the list it
	 * passed to updataList.
	 */
	public interface VideoHandleListener 
	{
		void deleteItem(int position);
		void modifyName(int position);
		void checkItem(int position);
		void playVideo( int position );
	}

	public class ViewHolder 
	{
		ImageView videoImage;
		ImageView checkImage;
		TextView name;
		TextView time;
		TextView duration;
		TextView modify;
		TextView delete;
	}
	public void setVideoHandleListener( VideoHandleListener l )
	{
		mListener = l;
	}

}
