/*
 * Builds each row in code once (createRow), keeps its views in a ViewHolder tag and rebinds the
 * row in getView. Tick state lives in mSelected rather than in the recycled check boxes. SortModel
 * does not override equals, so ticks belong to the model objects, and a list of new objects from
 * updateListView starts unticked. getPositionForSection scans the whole list, and getView calls it
 * for every row to decide whether that row heads its section.
 */
package com.ixneza.widget.sortlistview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of the sorted contact list: a letter header above the first contact of each section, the
 * avatar and name, and (when selectable) a check box whose ticks getSelecteds returns.
 */
public class SortAdapter extends BaseAdapter {

	private final Context mContext;
	private final boolean mSelectable;
	/**
	 * Ticked models in tick order; it can still hold models that are no longer in the list.
	 */
	private final Set<SortModel> mSelected = new LinkedHashSet<SortModel>();
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list, boolean selectable) {
		this.mContext = context;
		this.list = list;
		this.mSelectable = selectable;
	}

	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Returns the ticked models in list order, leaving out ticked ones the current list lacks.
	 */
	public List<SortModel> getSelecteds() {
		List<SortModel> selected = new ArrayList<SortModel>();
		for (SortModel model : list) {
			if (mSelected.contains(model)) {
				selected.add(model);
			}
		}
		return selected;
	}

	/**
	 * Returns the first row whose upper-cased initial equals the given char code, e.g. 'B' (66),
	 * or -1 when none matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String letters = list.get(i).getSortLetters();
			if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = createRow(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SortModel model = list.get(position);
		String letters = model.getSortLetters();
		// Shows the header only on the row that getPositionForSection returns for this row's
		// initial; rows without letters never show it.
		boolean first = letters != null && !letters.isEmpty() && position == getPositionForSection(letters.charAt(0));
		holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
		holder.letter.setText(letters);
		holder.name.setText(model.getName());
		// Loads the avatar on every bind so a recycled image view gets this row's picture.
		Glide.with(mContext).load(model.getImgurl()).into(holder.photo);
		holder.check.setVisibility(mSelectable ? View.VISIBLE : View.GONE);
		// Drops the previous binding's listener first; otherwise setChecked on a recycled box
		// would tick or untick the model that box showed before.
		holder.check.setOnCheckedChangeListener(null);
		holder.check.setChecked(mSelected.contains(model));
		// A new listener per bind captures this row's model.
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mSelected.add(model);
				} else {
					mSelected.remove(model);
				}
			}
		});
		return convertView;
	}

	private View createRow(ViewHolder holder) {
		float density = mContext.getResources().getDisplayMetrics().density;
		int pad = (int) (10 * density);
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		holder.letter = new TextView(mContext);
		holder.letter.setBackgroundColor(0xFFF0F0F0);
		holder.letter.setTextColor(Color.GRAY);
		holder.letter.setPadding(pad, pad / 2, pad, pad / 2);
		root.addView(holder.letter);
		LinearLayout row = new LinearLayout(mContext);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		holder.photo = new ImageView(mContext);
		holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int size = (int) (40 * density);
		row.addView(holder.photo, new LinearLayout.LayoutParams(size, size));
		holder.name = new TextView(mContext);
		holder.name.setTextSize(16);
		holder.name.setTextColor(Color.BLACK);
		holder.name.setPadding(pad, 0, pad, 0);
		row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		holder.check = new CheckBox(mContext);
		// Not focusable, so a click on the row still reaches the ListView's item click.
		holder.check.setFocusable(false);
		row.addView(holder.check);
		root.addView(row);
		return root;
	}

	private static class ViewHolder {
		TextView letter;
		TextView name;
		ImageView photo;
		CheckBox check;
	}
}
