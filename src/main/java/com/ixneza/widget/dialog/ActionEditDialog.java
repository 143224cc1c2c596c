/*
 * Builds a text-input dialog with OK and cancel buttons, centered and half the screen high, and
 * reports button presses through ResultListener. builder() must run before show(), the setters or
 * getEditContent(), because it creates the dialog and the views they use. OK only notifies the
 * listener, so the listener has to call dismiss() to close the dialog. Cancel closes the dialog
 * itself and then notifies. The setters return this so they can be chained after builder().
 */
package com.ixneza.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixneza.app.R;

/**
 * 输入框Dialog
 * 
 * 
 */
public class ActionEditDialog {
	
	private Activity context;
	private Dialog dialog;
	private Button okButton;
	private Button cancelButton;
	private EditText editText;
	private ResultListener listener;
	private Display display;
	
	/**
	 * Keeps the default display so builder() can stretch the content view to the screen width.
	 */
	public ActionEditDialog(Activity context){
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	public ActionEditDialog builder(){
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_layout, null);
		contentView.setMinimumWidth(display.getWidth());
		
		editText = (EditText) contentView.findViewById(R.id.editText);
		okButton = (Button) contentView.findViewById(R.id.okButton);
		cancelButton = (Button) contentView.findViewById(R.id.cancleButton);
		
		okButton.setOnClickListener(onClickListener);
		cancelButton.setOnClickListener(onClickListener);
		
		//定义Dialog布局和参数  
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);  
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT));  
        
        Window dialogWindow = dialog.getWindow();  
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        
        // A touch outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        
        DisplayMetrics dm = new DisplayMetrics();  
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int screenHight = dm.heightPixels;  
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小  
        // For example, on a 1920-pixel-high screen the window is 960 pixels high.
        lp.height = screenHight/2;  

        dialogWindow.setGravity(Gravity.CENTER);  
        dialogWindow.setAttributes(lp);  
        return this;  
	}

	
	/**
	 * One listener serves both buttons, which it tells apart by view id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.okButton:
				if(listener != null){
					listener.OK();
				}
				break;
				
			case R.id.cancleButton:
				
				// Dismisses before notifying, so the listener sees the dialog already closed.
				dialog.dismiss();
				
				if(listener != null){
					listener.Cancel();
				}
				break;
			}
		}
	};
	
	public String getEditContent(){
		return editText.getText().toString();
	}
	
	public ActionEditDialog show(){
		dialog.show();
		return this;
	}
	
	public void dismiss(){
		dialog.dismiss();
	}

	public ActionEditDialog setEditText(String content) {
		
		// Null or empty content leaves the current text. Otherwise the new text is set and the
		// cursor goes to its end.
		if(!TextUtils.isEmpty(content)){
			editText.setText(content);
			editText.setSelection(content.length());
		}
		
		return this;
	}
	
	public ActionEditDialog setEditHint(String hint) {
		
		editText.setHint(hint);
		
		return this;
	}
	
	public ActionEditDialog setEditMaxSize(int maxSize) {
		// Replaces any existing input filters with a single length limit.
		editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxSize)});
		return this;
	}
	
	public ActionEditDialog setResultLisenter(ActionEditDialog.ResultListener lisenter){
		listener = lisenter;
		return this;
	}
	
	public interface ResultListener{
		void OK();
		void Cancel();
	}

}
