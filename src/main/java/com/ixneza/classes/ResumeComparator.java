/*
 * Comparator that orders VideoList entries by getIsdefault() in descending order.
 */
package com.ixneza.classes;

import com.ixneza.classes.VideoList;

import java.util.Comparator;

/**
 * 简历自我介绍的排序规则
 */
public class ResumeComparator implements Comparator{

	@Override
	public int compare(Object o1, Object o2) {
		VideoList commonInfo_1 = (VideoList) o1;
		VideoList commonInfo_2 = (VideoList) o2;
		// Example: comparing an entry with isdefault 0 against one with 1 returns 1, so the entry
		// with 1 sorts first.
		return commonInfo_2.getIsdefault() - commonInfo_1.getIsdefault();
	}

}
