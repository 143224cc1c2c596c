package com.ixneza.widget.selftimeview;

/** 
 * 为更新滚轮提供相关的数据  
 */  
public interface WheelAdapter {  
	
    /** 
     * 获取滚轮数目 
     * @return the items number of adapter
     * 
     */  
    int getItemsCount();  
  
    /** 
     * 获取每一项数据 
     * @param index the item number
     * @return the item string
     *            
     */  
    String getItem(int index);  
  
    /** 
     * Returns maximum item length. Used to determine the maximum item length.
     * If maximum item length is wrong it can raise ArrayIndexOutOfBoundException
     * @return the maximum item length
     */  
    int getMaximumLength(); 
    
}
