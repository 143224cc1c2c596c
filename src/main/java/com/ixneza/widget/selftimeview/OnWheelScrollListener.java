package com.ixneza.widget.selftimeview;

/** 
 * Wheel scrolling listener interface. 
 * <p>WheelView has two states: idle and scrolling.
 * This interface is used to listen the start scrolling and finish scrolling events.
 */  
public interface OnWheelScrollListener {  
    /** 
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */  
    void onScrollingStarted(WheelView wheel);  
  
    /** 
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */  
    void onScrollingFinished(WheelView wheel);  
}
