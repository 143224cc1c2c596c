/*
 * Binds a list of EducationList records to list rows in one of two layouts chosen in the
 * constructor: an editable row with an edit area, or a read-only row whose description can be
 * clamped to one line. updata copies the records in and redraws. getView inflates or recycles a
 * row, caches its views in a ViewHolder, then fills each field through setViewText. In editable
 * mode a tap on the edit area reports the row position to the listener given to setEditListener.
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
import com.ixneza.classes.EducationList;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育经历历史记录
 * 
 * 
 */
public class EducationHistoryAdapter extends BaseAdapter {

	/**
	 * Filled only by updata, which copies the entries in, so later adds or removes on the caller's
	 * list do not show until updata runs again.
	 */
	private List<EducationList> mList = new ArrayList<EducationList>();
	private Context context;
	private EducationHistoryAdapter.editListener mListener;
	/**
	 * Set only by the constructor; it picks the row layout and decides whether edit clicks are
	 * wired.
	 */
	private boolean isEditable = true;
	private boolean isSingeline = true;

	public EducationHistoryAdapter(Context context, boolean isEditable) {
		this.context = context;
		this.isEditable = isEditable;
	}

	// 设置不可编辑模式的样式
	public void setSingleLine(boolean isSingle) {
		// Ignored in editable mode. The flag is read only when a read-only row is first inflated,
		// so call this before the list is shown; recycled rows keep the line mode they were built
		// with.
		if (!isEditable) {
			this.isSingeline = isSingle;
		}
	}

	public void updata(List<EducationList> list) {
		mList.clear();
		mList.addAll(list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int index) {
		return mList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			if (isEditable) {
				view = LayoutInflater.from(context).inflate(
						R.layout.n_listitem_education_history, parent, false);
				holder.educationSchoolNameTxt = (TextView) view
						.findViewById(R.id.educationSchoolNameTxt);
				holder.educationProfessionNameTxt = (TextView) view
						.findViewById(R.id.educationProfessionNameTxt);
				holder.educationDegreeTxt = (TextView) view
						.findViewById(R.id.educationDegreeTxt);
				holder.educationTimeTxt = (TextView) view
						.findViewById(R.id.educationTimeTxt);
				holder.educationEditLayout = (LinearLayout) view
						.findViewById(R.id.educationEditLayout);
				holder.educationWorkContentTxt = (TextView) view
						.findViewById(R.id.educationWorkContentTxt);
				view.setTag(holder);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.n_show_education_item, parent, false);
				holder.educationSchoolNameTxt = (TextView) view
						.findViewById(R.id.educationSchoolNameTxt);
				holder.educationProfessionNameTxt = (TextView) view
						.findViewById(R.id.educationProfessionNameTxt);
				holder.educationDegreeTxt = (TextView) view
						.findViewById(R.id.educationDegreeTxt);
				holder.educationTimeTxt = (TextView) view
						.findViewById(R.id.educationTimeTxt);
				holder.educationWorkContentTxt = (TextView) view
						.findViewById(R.id.educationWorkContentTxt);
				holder.educationLine = (View) view
						.findViewById(R.id.educationLine);
				if (isSingeline) {
					holder.educationWorkContentTxt.setSingleLine(true);
					holder.educationWorkContentTxt
							.setEllipsize(TextUtils.TruncateAt.END);
				} else {
					holder.educationWorkContentTxt.setSingleLine(false);
					holder.educationWorkContentTxt.setEllipsize(null);
				}
				view.setTag(holder);
			}
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (mList.size() > 0 && position < mList.size()) {
			EducationList educationItem = mList.get(position);
			setViewText(holder.educationSchoolNameTxt,
					educationItem.getSchool());
			setViewText(holder.educationProfessionNameTxt,
					educationItem.getProfession());
			setViewText(holder.educationDegreeTxt,
					educationItem.getEducationtype());
			setViewText(holder.educationWorkContentTxt,
					educationItem.getProfessioninfo());
			String time = educationItem.getEducationtime();
			// Rewrites the stored range for display: each 年 becomes a dot, each 月 is dropped and
			// the dash gains spaces, so text shaped like year年month月-year年month月 reads year.month
			// - year.month.
			time = time.replace("年", ".").replace("月", "").replace("-", " - ");

			setViewText(holder.educationTimeTxt, time);
			// The separator line sits between major and degree, so it shows only when both are
			// non-empty; the editable layout never fills educationLine, so this step must stay
			// read-only.
			if (!isEditable) {
				if (!TextUtils.isEmpty(educationItem.getProfession())
						&& !TextUtils.isEmpty(educationItem.getEducationtype())) {
					holder.educationLine.setVisibility(View.VISIBLE);
				} else {
					holder.educationLine.setVisibility(View.GONE);
				}
			}
		}

		if (isEditable) {
			// The listener is attached on every bind so the captured position follows the row
			// after recycling, and mListener is read at click time, so a listener set later still
			// gets clicks.
			holder.educationEditLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.editEducation(position);
					}
				}
			});
		}

		return view;
	}

	/**
	 * Hides the field when its text is null or empty, so the row leaves no blank gap; a null
	 * TextView is skipped.
	 */
	private void setViewText(TextView textView, String text) {
		if (textView != null) {
			if (TextUtils.isEmpty(text)) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText(text);
			}
		}
	}

	public void setEditListener(EducationHistoryAdapter.editListener listener) {
		this.mListener = listener;
	}

	public interface editListener {
		void editEducation(int position);
	}

	public class ViewHolder {
		LinearLayout educationEditLayout;
		TextView educationSchoolNameTxt;
		TextView educationProfessionNameTxt;
		TextView educationDegreeTxt;
		TextView educationTimeTxt;
		TextView educationWorkContentTxt;
		View educationLine;
	}
}
