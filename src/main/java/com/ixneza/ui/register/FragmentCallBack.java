/*
 * Declares three callbacks, each passing a Bundle of arguments to the implementer.
 */
package com.ixneza.ui.register;

import android.os.Bundle;

/**
 * Fragment相互交互的接口回调
 */

public interface FragmentCallBack {

    void callbackFun1(Bundle args);

    void callbackFun2(Bundle args);

    void callbackFun3(Bundle args);
}
