package com.ixneza.widget.selftimeview;

/** 
 * Wheel changed listener interface. 
 * <p>The currentItem(s) changed when wheel changed its state. This
 * listener can be used to get updates about wheel changes.</p> 
 */  
public interface OnWheelChangedListener {  
    /** 
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */  
    void onChanged(WheelView wheel, int oldValue, int newValue);  
}
