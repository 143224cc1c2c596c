/*
 * Shows a centered, full-width dialog with a custom download-finished layout that closes itself
 * when finishLayout is tapped. It has no listener and no dismiss method. That tap and the back key
 * are therefore the only ways the dialog is closed.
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
 * <dt>DownloadFinishDialog</dt>
 * <dd>Description:下载完成对话框</dd>
 * </dl>
 */

public class DownloadFinishDialog {
    private Dialog alertDialog;
    Window window;

    public  DownloadFinishDialog show(Context context) {

        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ((Activity) context).getWindowManager();
        // The dialog is shown first so that the custom layout set on its window afterwards
        // replaces the AlertDialog's own content.
        alertDialog.show();
        window = alertDialog.getWindow(); // 得到对话框
        window.setContentView(R.layout.dialog_download_resume_finished);
        WindowManager.LayoutParams wl = window.getAttributes();

        wm.getDefaultDisplay().getMetrics(dm); // 这里可以获取屏幕的宽，和高
        wl.width =  WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        // 点击后关闭对话框
        View okBtn = window.findViewById(R.id.finishLayout);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the dialog stored by the same show() call.
                alertDialog.dismiss();
            }
        });
        return this;
    }

}
