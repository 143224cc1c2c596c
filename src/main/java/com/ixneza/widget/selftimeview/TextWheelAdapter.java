/*
 * Wheel adapter over a fixed list of three text lines filled in by the constructor.
 * getMaximumLength() scans the list for the longest entry.
 */
package com.ixneza.widget.selftimeview;

import java.util.ArrayList;

public class TextWheelAdapter implements WheelAdapter
{

    private ArrayList<String> m_List = new ArrayList<String>();

    public TextWheelAdapter(){
        m_List.add("1. 介绍自己和团队;");
        m_List.add("2. 介绍项目;");
        m_List.add("3. 介绍您的需求;");

    }
    
    
    @Override
    public int getItemsCount()
    {
        return m_List.size();
    }
    
    @Override
    public String getItem(int index)
    {
        return m_List.get(index);
    }
    
    @Override
    public int getMaximumLength()
    {
        // Counts length in Java chars, so a CJK character counts as one. An empty list would give
        // 0.
        int maxLen = 0;
        for (int i = 0; i < m_List.size(); ++i)
        {
        	if (m_List.get(i).length() > maxLen){
        		 maxLen = m_List.get(i).length();
        	}
        }
        return maxLen;
    }

}
