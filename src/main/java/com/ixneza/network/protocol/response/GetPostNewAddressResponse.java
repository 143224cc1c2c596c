/*
 * Wraps a PostAddressItem list in a package-private field with a getter and setter; the list is
 * null until assigned.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.PostAddressItem;

import java.util.ArrayList;

public class GetPostNewAddressResponse extends BaseResponse {

	ArrayList<PostAddressItem> list;

	public ArrayList<PostAddressItem> getList() {
		return list;
	}

	public void setList(ArrayList<PostAddressItem> list) {
		this.list = list;
	}
}
