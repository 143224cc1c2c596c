/*
 * Background thread that, when run, reads the "vibrate_status" preference (false if unset) and
 * vibrates the device for 1000 ms only when it is true.
 */
package com.ixneza.widget;

import android.content.Context;
import android.os.Vibrator;

import com.ixneza.util.PreferenceUtils;

public class VibratePlayThread extends Thread implements Runnable {

    private boolean status = false;
    private Context context;
    private Vibrator vibrator;
    public VibratePlayThread(Context context) {
        this.context = context;
    }
    @Override
    public void run() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        status= PreferenceUtils.getPrefBoolean(context, "vibrate_status",false);
        if(status){
            vibrator.vibrate(1000);
        }
    }
}
