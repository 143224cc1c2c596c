/*
 * Shows a centered, full-width dialog with a custom failure layout whose button reports through
 * ResultListener.ok(). Each show() call creates a new dialog and keeps it in alertDialog, which
 * dismiss() closes. The button does not close the dialog itself, so the listener or the caller
 * must call dismiss().
 */
package com.ixneza.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixneza.app.R;

/**
 * <dl>
 * <dt>DownloadFilureDialog</dt>
 * <dd>Description:下载失败对话框</dd>
 * </dl>
 */

public class DownloadFilureDialog {
    private Dialog alertDialog;
    Window window;

    public  DownloadFilureDialog show(Context context, final ResultListener listener) {

        alertDialog = new AlertDialog.Builder(context).create();
        // Only outside touches are ignored. setCancelable is left unchanged, so the back key can
        // still close the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ((Activity) context).getWindowManager();
        // setContentView runs on the window after show(), replacing the content the AlertDialog
        // set up when it was shown.
        alertDialog.show();
        window = alertDialog.getWindow(); // 得到对话框
        window.setContentView(R.layout.dialog_download_resume_failure);
        WindowManager.LayoutParams wl = window.getAttributes();

        wm.getDefaultDisplay().getMetrics(dm); // 这里可以获取屏幕的宽，和高
        wl.width =  WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        // 设置点击事件
        View okBtn = window.findViewById(R.id.loadResumeTxt);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

               if(listener != null){
                   listener.ok();
               }
            }
        });
        return this;
    }

    public void dismiss(){
        // Does nothing if show() was never called.
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }

    public interface ResultListener{
        void  ok();
    }

}
