/*
 * Shows a non-dismissable-by-outside-touch tip dialog sized for the screen orientation, whose ok
 * button notifies the listener and then closes it.
 */
package com.ixneza.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ixneza.app.R;

public class TipDialog {
	
	private Dialog alertDialog;
	
	public TipDialog show(Activity context,boolean isLandscape,final ResultLIstener listener){
		alertDialog = new AlertDialog.Builder(context).create();        
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(true);
		// The dialog is shown first, and its window is then resized and given the tip layout.
		alertDialog.show();
		
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = context.getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int  winWidth  = wm.getDefaultDisplay().getWidth();
		
		Window window = alertDialog.getWindow();
		if(isLandscape){
			// Sizes are in density-independent units; at density 2 this gives 640 by 480 pixels.
			window.setLayout((int)(320*density),(int)(240*density));
		}else{
			// Portrait keeps 60 units of side margin: a 1080-pixel-wide screen at density 3 gives
			// 900 by 390 pixels.
			window.setLayout( winWidth-(int)(60*density),(int)(130*density));
		}
		window.setContentView(R.layout.dialog_videotip);
		Button ok = (Button) window.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				listener.OK();
				alertDialog.dismiss();
			}
		});
		
		return this;
	}
	
	public void dismiss(){
		// Does nothing when show has never been called.
		if(alertDialog != null){
			alertDialog.dismiss();
		}
	}
	
	public interface ResultLIstener{
		
		public void OK();
	}

}
