/*
 * Handles double taps through Android's GestureDetector. On each one it sets the given ListView's
 * stack-from-bottom flag on, if it is off, and then sets it back to off.
 */
package com.ixneza.classes;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {

    private ListView listview;

    /**

     * 双击的时候的回调方法，应该在该方法中实现需要 的功能。

     */

    @Override

    public boolean onDoubleTap(MotionEvent e) {
           
        if (listview!= null && !listview.isStackFromBottom()) {

            listview.setStackFromBottom(true);

        }

        listview.setStackFromBottom(false);

        // Returning false reports the double tap as not consumed.
        return false;

    }

    /**

     * 用来传递ListView，我们需要在这里控制ListView的各种属性。

     *

     * @param mlistView

     *            要控制滑动的ListView

     */

    public OnDoubleClick(ListView mlistView) {

        listview = mlistView;

    }

}
