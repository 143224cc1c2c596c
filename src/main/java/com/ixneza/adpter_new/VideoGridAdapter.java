/*
 * Binds job fair entries to grid cells showing a tinted video thumbnail, the person's name, a job
 * text and a salary label. updateList swaps the backing list and redraws; getView reuses cells
 * through a ViewHolder kept in the view tag and turns the numeric salary into text from the
 * salary_array resource.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.JobfairItem;
import com.ixneza.net.util.ImageUtil;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {

	private String userid;
	private ArrayList<JobfairItem> mList;
	private Context context;
	/**
	 * Loaded once in the constructor; each entry's salary value is used as an index into it.
	 */
	private String[] salary_arry;

	public VideoGridAdapter(Context context, ArrayList<JobfairItem> list) {
		this.context = context;
		this.mList = list;
		salary_arry = context.getResources().getStringArray(R.array.salary_array);
	}

	public void updateList(ArrayList<JobfairItem> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.applyervideo_item, parent, false);
			holder = new ViewHolder();
			holder.videoImg = (ImageView) convertView.findViewById(R.id.videothumbImg);
			holder.playImg = (ImageView) convertView.findViewById(R.id.playImg);
			holder.position = (TextView) convertView.findViewById(R.id.positionTv);
			holder.name = (TextView) convertView.findViewById(R.id.usernameTv);
			holder.salary = (TextView) convertView.findViewById(R.id.salaryTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList != null && mList.size() > 0) {
			JobfairItem info = mList.get(position);
			holder.videoImg.setColorFilter(context.getResources().getColor(R.color.filter_color));
			ImageUtil.setThumbnailView(info.getVideothumb(), holder.videoImg, context, ImageUtil.callback2, false,
					R.drawable.pic2);
			holder.name.setText(info.getName());
			// A null or empty job text falls back to the fixed "职位不限" label.
			if (TextUtils.isEmpty(info.getJobcontent())) {
				holder.position.setText("职位不限");
			} else {
				holder.position.setText(info.getJobcontent());
			}
			// -1 shows the fixed "面议" label; a value from 0 to length-1 picks that array entry,
			// for example 2 shows salary_arry[2]; any other value skips setText and leaves the
			// view's text as it was.
			if (info.getSalary() == -1) {
				holder.salary.setText("面议");
			} else {
				if (info.getSalary() >= 0 && info.getSalary() < salary_arry.length) {
					holder.salary.setText(salary_arry[info.getSalary()]);
				}
			}
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView videoImg;
		TextView name;
		TextView position;
		TextView salary;
		ImageView playImg;
	}
}
