/*
 * Shows a modal two-button confirm dialog built from the loginout_dialog layout, with one overload
 * per mix of texts, size and colours. Each show overload creates a new AlertDialog and shows it
 * first, then sizes the window in dp times screen density and puts in the custom layout. It then
 * sets the messages and wires OK and cancel to the ResultLIstener and to dismiss. hideCancelBtn is
 * read while show runs, so it must be set beforehand; it hides cancel and restyles OK. The last
 * dialog created is kept for isShowing and dismiss.
 */
package com.ixneza.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixneza.app.R;

public class QuitDialog {
	/**
	 * When true, show hides cancel and gives OK the dialog_btn_bottom background. In the Context
	 * overloads it also changes the window type before showing.
	 */
	private boolean hideCancelBtn = false;

	public QuitDialog() {
	}

	/**
	 * Holds only the most recent dialog: each show replaces it, so isShowing and dismiss act on
	 * the last one shown.
	 */
	private Dialog alertDialog;

	/**
	 * When isLandscape is true the width is a fixed 360 dp, otherwise it is the screen width minus
	 * 60 dp; the height is 130 dp either way. Only this overload also hides the divider view along
	 * with cancel.
	 */
	public QuitDialog show(final Activity context, String str,
	        boolean isLandscape, final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(false);
		// show comes before setContentView because AlertDialog installs its own layout when first
		// shown; content set afterwards replaces that layout.
		alertDialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = context.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int winWidth = wm.getDefaultDisplay().getWidth();

		Window window = alertDialog.getWindow();

		if (isLandscape) {
			// At density 3 this gives 1080 by 390 px.
			window.setLayout((int) (360 * density), (int) (130 * density));
		} else {
			// A 1080 px wide screen at density 3 gives 1080 - 180 = 900 px.
			window.setLayout(winWidth - (int) (60 * density),
					(int) (130 * density));
		}
		window.setContentView(R.layout.loginout_dialog);

		TextView dialog_content_tv = (TextView) window.findViewById(R.id.message);
		dialog_content_tv.setText(str);
		final Button ok = (Button) window.findViewById(R.id.ok);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener runs before dismiss here and in every overload except the
				// seven-argument one, which reverses the order.
				listener.OK();
				alertDialog.dismiss();
			}
		});

		final View mView = (View) window.findViewById(R.id.divider);
		final Button cancle = (Button) window.findViewById(R.id.cancle);

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			mView.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}

		return this;
	}

	/**
	 * OK text is always set. cancelStr replaces the layout's cancel text only when it is neither
	 * null nor empty; otherwise the layout text stays.
	 */
	public QuitDialog show(final Activity context, String text, String cancelStr,
	        String oktextStr, final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = context.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int winWidth = wm.getDefaultDisplay().getWidth();
		Window window = alertDialog.getWindow();

		window.setLayout(winWidth - (int) (60 * density),
				(int) (130 * density));

		window.setContentView(R.layout.loginout_dialog);

		TextView dialog_content_tv = (TextView) window.findViewById(R.id.message);
		dialog_content_tv.setText(text);
		final Button ok = (Button) window.findViewById(R.id.ok);
		ok.setText(oktextStr);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.OK();
				alertDialog.dismiss();
			}
		});

		final Button cancle = (Button) window.findViewById(R.id.cancle);

		if (!TextUtils.isEmpty(cancelStr))
			cancle.setText(cancelStr);

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}
		return this;
	}

	/**
	 * Same flow, but 160 dp tall, with button texts from the layout. For an argument whose static
	 * type is Activity, Java picks this overload over the Context one with the same parameters.
	 */
	public QuitDialog show(final Activity context, String text,
	        final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = context.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int winWidth = wm.getDefaultDisplay().getWidth();
		Window window = alertDialog.getWindow();

		window.setLayout(winWidth - (int) (60 * density),
				(int) (160 * density));

		window.setContentView(R.layout.loginout_dialog);

		TextView dialog_content_tv = (TextView) window.findViewById(R.id.message);
		dialog_content_tv.setText(text);
		final Button ok = (Button) window.findViewById(R.id.ok);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.OK();
				alertDialog.dismiss();
			}
		});

		final Button cancle = (Button) window.findViewById(R.id.cancle);

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}
		return this;
	}

	public QuitDialog show(final Context context, String text,
	        final ResultLIstener listener) {
		// context must be an Activity at runtime, because it is cast to one below to read the
		// window metrics.
		alertDialog = new AlertDialog.Builder(context).create();
		// The window type is changed before show adds the window; this happens only when cancel is
		// to be hidden.
		if (hideCancelBtn) {
			alertDialog.getWindow().setType(2003);
		}
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = ((Activity) context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int winWidth = wm.getDefaultDisplay().getWidth();
		Window window = alertDialog.getWindow();

		window.setLayout(winWidth - (int) (60 * density),
				(int) (130 * density));

		window.setContentView(R.layout.loginout_dialog);

		TextView dialog_content_tv = (TextView) window.findViewById(R.id.message);
		dialog_content_tv.setText(text);
		final Button ok = (Button) window.findViewById(R.id.ok);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.OK();
				alertDialog.dismiss();
			}
		});

		final Button cancle = (Button) window.findViewById(R.id.cancle);

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}
		return this;
	}

	public QuitDialog show(final Context context, String titleStr,
	        String confirmStr, String cancelStr, final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		if (hideCancelBtn) {
			alertDialog.getWindow().setType(2003);
		}
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = ((Activity) context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int winWidth = wm.getDefaultDisplay().getWidth();
		Window window = alertDialog.getWindow();

		window.setLayout(winWidth - (int) (60 * density),
				(int) (130 * density));

		window.setContentView(R.layout.loginout_dialog);

		TextView dialog_content_tv = (TextView) window.findViewById(R.id.message);
		dialog_content_tv.setText(titleStr);
		final Button ok = (Button) window.findViewById(R.id.ok);
		ok.setText(confirmStr);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.OK();
				alertDialog.dismiss();
			}
		});

		final Button cancle = (Button) window.findViewById(R.id.cancle);
		// Unlike the five-argument Activity overload, cancelStr is applied without an empty check.
		cancle.setText(cancelStr);

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				listener.Cancel();
				alertDialog.dismiss();
			}
		});
		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}
		return this;
	}

	/**
	 * Adds a second message line, made visible here, and uses a 150 dp height; defaultRight picks
	 * which button gets the color_ff7300 colour.
	 */
	public QuitDialog show(final Context context, String titleStr,
	        String titleStr2, String confirmStr, String cancelStr,
	        boolean defaultRight, final ResultLIstener listener) {
		alertDialog = new AlertDialog.Builder(context).create();
		if (hideCancelBtn) {
			alertDialog.getWindow().setType(2003);
		}
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = ((Activity) context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int winWidth = wm.getDefaultDisplay().getWidth();
		Window window = alertDialog.getWindow();

		window.setLayout(winWidth - (int) (60 * density),
				(int) (150 * density));

		window.setContentView(R.layout.loginout_dialog);

		TextView dialog_content_tv = (TextView) window.findViewById(R.id.message);
		TextView dialog_content_tv2 = (TextView) window.findViewById(R.id.message2);

		dialog_content_tv.setText(titleStr);
		dialog_content_tv2.setText(titleStr2);
		dialog_content_tv2.setVisibility(View.VISIBLE);

		final Button ok = (Button) window.findViewById(R.id.ok);
		ok.setText(confirmStr);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Here dismiss runs before the listener, the reverse of the other overloads.
				alertDialog.dismiss();
				listener.OK();
			}
		});

		final Button cancle = (Button) window.findViewById(R.id.cancle);
		cancle.setText(cancelStr);

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
				listener.Cancel();
			}
		});
		if (hideCancelBtn) {
			cancle.setVisibility(View.GONE);
			ok.setBackgroundResource(R.drawable.dialog_btn_bottom);
		}

		// When true, OK gets color_ff7300 and cancel gets color_666666; when false the two colours
		// swap.
		if (defaultRight) {
			ok.setTextColor(context.getResources().getColor(R.color.color_ff7300));
			cancle.setTextColor(context.getResources().getColor(R.color.color_666666));
		} else {
			ok.setTextColor(context.getResources().getColor(R.color.color_666666));
			cancle.setTextColor(context.getResources().getColor(R.color.color_ff7300));
		}
		return this;

	}

	public boolean isShowing() {
		// There is no null check here, so call this only after a show.
		return alertDialog.isShowing();
	}

	public void dismiss() {
		// Does nothing if show was never called.
		if (alertDialog != null)
			alertDialog.dismiss();
	}

	/**
	 * Only the two buttons call back: OK from the ok button and Cancel from the cancel button.
	 * Closing the dialog any other way calls neither from this class.
	 */
	public interface ResultLIstener {
		public void OK();

		public void Cancel();
	}

	public boolean isHideCancelBtn() {
		return hideCancelBtn;
	}

	public void setHideCancelBtn(boolean hideCancelBtn) {
		// Takes effect only on later show calls; a dialog already on screen keeps its buttons.
		this.hideCancelBtn = hideCancelBtn;
	}

}
