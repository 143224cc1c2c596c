/*
 * Three setup hooks that an activity implements for its views, its event handlers and its data.
 */
package com.ixneza.listener;

public interface InitActivityListener {
	
	void initView();
	void initEvent();
	void initData();
	
}
