/*
 * Wraps a list of ImgList items; the no-argument constructor leaves the list null until setList is
 * called.
 */
package com.ixneza.protocol.request;

import com.ixneza.classes.ImgList;

import java.util.ArrayList;

public class ShowImageList {
	private ArrayList<ImgList> list;

	public ShowImageList() {

	}

	public ShowImageList(ArrayList<ImgList> list) {
		this.list = list;
	}

	public ArrayList<ImgList> getList() {
		return list;
	}

	public void setList(ArrayList<ImgList> list) {
		this.list = list;
	}
}
