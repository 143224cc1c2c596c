/*
 * A Runnable base whose run() does nothing; subclasses override it and report back to the given
 * Handler as Message objects. One sendMessage overload uses the what code fixed at construction
 * and carries result, index and payload. The other two take the what code on each call and always
 * send.
 */
package com.ixneza.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class HandlerRunnable implements Runnable {
    public static final int SUCCESS = 1;
    public static final int STOPPED = 2;
    public static final int FAILURE = 3;
    public static final int REFREASH = 4;

    protected Context mContext;
    protected Handler mHandler;
    protected int mWhat;


    public HandlerRunnable(Context context,Handler handler, int what) {
        this.mContext = context;
        this.mHandler = handler;
        this.mWhat = what;
    }

    public void run() {
    }

    protected void sendMessage(int result,int index,Object msgObj) {
        // A what of 0 or less turns off only this overload; the two below still send.
        if (mWhat > 0) {
            // obtainMessage takes a pooled Message already targeted at mHandler, so the message is
            // handled on that Handler's looper thread.
            Message msg = mHandler.obtainMessage(mWhat);
            msg.arg1 = result;
            msg.arg2 = index;
            msg.obj = msgObj;
            mHandler.sendMessage(msg);
        }
    }

    protected void sendMessage(int result, int what) {
        Message msg = mHandler.obtainMessage(what);
        msg.arg1 = result;
        mHandler.sendMessage(msg);
    }

    protected void sendMessage(int what, Object obj) {
        Message msg = mHandler.obtainMessage(what);
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }
}
