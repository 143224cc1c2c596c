/*
 * Exposes a private InfoCommentItem list through a getter only; the class itself never assigns the
 * field.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.InfoCommentItem;

import java.util.ArrayList;

public class GetInformationCommentListResponse extends BaseResponse {
	private ArrayList<InfoCommentItem> list;
	public ArrayList<InfoCommentItem> getList(){
		return list;
	}
}
