/*
 * Shows a fixed-size help dialog whose single OK button notifies the caller's listener and then
 * closes the dialog. The instance keeps the latest dialog so that dismiss() can close it later.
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

public class HelpDialog {
    private Dialog alertDialog;

    /**
     * Sized by the widget_size_300 and widget_size_270 dimension resources. The back key cancels
     * the dialog without calling the listener, and touches outside it are ignored.
     */
    public HelpDialog show(final Activity context, final ResultLIstener listener) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(true);
        alertDialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = context.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int winWidth = wm.getDefaultDisplay().getWidth();
        Window window = alertDialog.getWindow();
        window.setLayout(context.getResources().getDimensionPixelSize(R.dimen.widget_size_300), context.getResources().getDimensionPixelSize(R.dimen.widget_size_270) );
        window.setContentView(R.layout.help_dialog);
        Button ok = (Button) window.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listener.OK();
                alertDialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Does nothing before show() has run.
     */
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Only OK is reported; closing with the back key triggers no callback.
     */
    public interface ResultLIstener {

        void OK();
    }

}
