/*
 * A share sheet that pops up from the bottom of an activity, showing four share targets in a grid
 * plus a cancel button. The constructor inflates the layout, wires the grid and button, and then
 * sets the popup's size, focus and transparent background. showPopupWindow dims the host window to
 * alpha 0.7 before showing, and the dismiss listener restores it to 1.0. Grid taps pass the tapped
 * position to the registered ShareOnClikListener, so callers map positions 0–3 in adapter order.
 */
package com.ixneza.ui.live.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.util.L;

public class LiveSharePopwindow extends PopupWindow {
	private View popview;
	/**
	 * Set directly or through setShareOnClickListener; while null, grid taps are only logged.
	 */
	public ShareOnClikListener mListener;
	private Activity context;
	
	private Button	shared_cancelBtn;
	private GridView shared_gridview;
	private ShareAdapter shareAdapter;

	public LiveSharePopwindow(final Activity context) {
		super();
		this.context = context;
		popview = LayoutInflater.from(this.context.getApplicationContext()).inflate(R.layout.pop_sharedboard, null);
		bindPopwindow();

		this.context.getWindowManager().getDefaultDisplay().getHeight();
		this.context.getWindowManager().getDefaultDisplay().getWidth();

		this.setContentView(popview);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with the background drawable set below, this lets a tap outside close the
		// popup, which also runs the alpha-restoring dismiss listener.
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.timepopwindow_anim_style);// 设置动画
		this.update();
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {

				// Undoes the 0.7 dimming applied in showPopupWindow, whatever way the popup was
				// closed.
				WindowManager.LayoutParams wl = context.getWindow().getAttributes();
		        wl.alpha = 1.0f;
		        context.getWindow().setAttributes(wl);
			}
		});
	}

	private void bindPopwindow() {
		shared_cancelBtn = (Button) popview.findViewById(R.id.shared_cancelBtn);
		shared_gridview = (GridView) popview.findViewById(R.id.shared_gridview);

		WindowManager windowManager = context.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		context.getWindow().getAttributes();
		int width = display.getWidth();
		// Each column gets a third of the display width through integer division, e.g. a 1080 px
		// display gives 360 px columns.
		int itemWidth = width/3;
		shared_gridview.setColumnWidth(itemWidth);
		shareAdapter = new ShareAdapter();
		shared_gridview.setAdapter(shareAdapter);
		shared_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				L.i("aaa", "onItemClick");
				// The position is the adapter index: 0 and 1 are the first two entries, 2 and 3
				// the last two.
				if (mListener != null) {
					mListener.onShareItemClick(arg2);
				}
			}

		});
		shared_cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing only while showing keeps a second tap from dismissing a popup that is
				// already closed.
				if (isShowing()) {
					dismiss();
				}
			}
		});

	}

	/**
	 * Toggles the popup: if it is not showing, dims the activity and shows it at the bottom of the
	 * parent's window; if it is showing, closes it.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			context.getWindowManager();
			WindowManager.LayoutParams lp = context.getWindow().getAttributes();
	        lp.alpha = 0.7f;
	        context.getWindow().setAttributes(lp);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public void setShareOnClickListener(ShareOnClikListener listener) {
		mListener = listener;			
	}

	public interface ShareOnClikListener {

		void onShareItemClick(int position);

	}

	/**
	 * Backs the grid with two parallel arrays, icons and labels, that getView indexes by position.
	 */
	public class ShareAdapter extends BaseAdapter {

		private int[] imgArr;

		private String[] nameArr;


		public ShareAdapter() {
			imgArr = new int[] { R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle,
					R.drawable.umeng_socialize_qq, R.drawable.umeng_socialize_qzone };
			nameArr = new String[] { "微信", "微信朋友圈", "QQ", "QQ空间" };
		}

		@Override
		public int getCount() {
			// Fixed at 4, the length of both arrays.
			return 4;
		}

		@Override
		public Object getItem(int position) {
			// Items carry no data object, so callers identify the target by position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches child views only for new rows; a recycled row reuses the holder
			// stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.share_menu_item, parent, false);
				holder = new ViewHolder();
				holder.socialize_image_view = (ImageView) convertView.findViewById(R.id.socialize_image_view);
				holder.socialize_text_view = (TextView) convertView.findViewById(R.id.socialize_text_view);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The bounds check keeps an out-of-range position from indexing past the arrays.
			if (position >= 0 && position < 4) {
				holder.socialize_image_view.setImageResource(imgArr[position]);
				holder.socialize_text_view.setText(nameArr[position]);
			}

			return convertView;
		}
	}

	class ViewHolder {
		ImageView socialize_image_view;
		TextView socialize_text_view;
	}

	
}
