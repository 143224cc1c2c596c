/*
 * Wraps a MainProductItem list in a package-private field; getList returns the stored reference,
 * not a copy.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.MainProductItem;

import java.util.ArrayList;

public class GetMainProductResponse extends BaseResponse {

	ArrayList<MainProductItem> list;

	public ArrayList<MainProductItem> getList() {
		return list;
	}

	public void setList(ArrayList<MainProductItem> list) {
		this.list = list;
	}	
}
