package com.ixneza.listener;

public interface ProgressListener {

	/** 已经传输的数据大小 */
	void transferred(long num);

}
