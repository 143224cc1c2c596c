/*
 * Read getList only after getCode() is 0. num is the count as sent and is never compared with the
 * list size; list is null when its key is absent.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.CompanyAdvertiseItem;

import java.util.ArrayList;

/**
 * Reply of getcompanypiclist: the advertising pictures of a company.
 */
public class GetCompanyPicListResponse extends BaseResponse {
	private int num;
	private ArrayList<CompanyAdvertiseItem> list;

	public int getNum() {
		return num;
	}

	public ArrayList<CompanyAdvertiseItem> getList() {
		return list;
	}
}
