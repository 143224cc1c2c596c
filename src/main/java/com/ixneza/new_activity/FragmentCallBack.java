/*
 * Extends the register FragmentCallBack with three callbacks, each receiving a Bundle.
 */
package com.ixneza.new_activity;

import android.os.Bundle;

/**
 * Fragment回调函数
 *
 */
public interface FragmentCallBack extends com.ixneza.ui.register.FragmentCallBack {
    public void callbackFun1(Bundle oldBundle);
    public void callbackFun2(Bundle oldBundle);
    public void callbackFun3(Bundle oldBundle);

}
