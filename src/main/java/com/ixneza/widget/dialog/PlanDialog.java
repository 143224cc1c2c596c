/*
 * Shows an AlertDialog whose window content is replaced by a view the caller supplies, places it
 * with the given gravity, and writes a text into that view's R.id.message TextView. show() casts
 * the context to Activity, so it needs an Activity context and a view that contains that id.
 * dismiss() closes the dialog that show() created last.
 */
package com.ixneza.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixneza.app.R;

public class PlanDialog {
	
	private Dialog alertDialog;
	
	Window window;
	
	/**显示一个使用指定布局的对话框，并把文字设置到其中的 message 控件上
	 * */
	public PlanDialog show(Context context,String dialogTitle,View view,int dialogGravity){
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCanceledOnTouchOutside(false);//设置周围点击无效
	
		DisplayMetrics dm = new DisplayMetrics();
	
		WindowManager wm = ((Activity) context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density  = dm.density; //屏幕密度（像素比）
		
		int width=wm.getDefaultDisplay().getWidth();//屏幕宽
		
		// The dialog is shown before setContentView is called on its window. This lets the
		// caller's view replace the content the AlertDialog installs when it is first shown.
		alertDialog.show();
	
		window = alertDialog.getWindow();
		window.setContentView(view);
		window.setGravity(dialogGravity);
		
		// The lookup runs against the caller's view, so a view without R.id.message makes this
		// return null.
		TextView dialog_content_tv=(TextView) window.findViewById(R.id.message);
		dialog_content_tv.setText(dialogTitle);
		
		return this;
	}
	
	/**
	 * The null check lets dismiss() be called safely before show().
	 */
	public void dismiss(){
		if(alertDialog!=null)
		alertDialog.dismiss();
	}

	/**
	 * Callback pair with one method for each outcome, cancel and confirm.
	 */
	public interface ResultLIstener{
		public void Cancel();

		public void OK();
	}
}
