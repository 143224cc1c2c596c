/*
 * Wraps a list of ImgList items. The constructor and the setter store the caller's list reference
 * rather than a copy, so changes the caller makes to that list are visible through getList.
 */
package com.ixneza.network.protocol.request;

import com.ixneza.classes.ImgList;

import java.util.ArrayList;

/**
 * @ClassName: ShowImageList
 */
public class ShowImageList {
	private ArrayList<ImgList> list;

	public ShowImageList(ArrayList<ImgList> list) {
		super();
		this.list = list;
	}

	public ArrayList<ImgList> getList() {
		return list;
	}

	public void setList(ArrayList<ImgList> list) {
		this.list = list;
	}
	
	
}
