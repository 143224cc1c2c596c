/*
 * Adds only a People list on top of the code; read it only when getCode() is 0.
 */
package com.ixneza.protocol.response;

import java.util.ArrayList;

/**
 * Reply of getPeopleList: the registered users among the phone contacts.
 */
public class GetPeopleListResponse extends BaseResponse {
	private ArrayList<People> list;

	public ArrayList<People> getList() {
		return list;
	}
}
