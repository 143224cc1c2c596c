/*
 * Exposes a private InformationItem list through a getter only; nothing in the class assigns it.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.InformationItem;

import java.util.ArrayList;

public class GetInformationListResponse extends BaseResponse {
	private ArrayList<InformationItem> list;
	public  ArrayList<InformationItem> getList(){
		return list;
	}
}
