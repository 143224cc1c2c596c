package com.ixneza.classes;

/**
 * 面试状态
 */
public class InterviewStatus {
	/**
	 * Codes rise with each stage: awaiting interview, interviewed, second round done.
	 */
	public static final int PREVIEW = 0;// 待面试
	public static final int INTERVIEW = 1;// 已面试
	public static final int REVIEW = 2;// 已复试
}
