/*
 * Stores the caller's list reference rather than a copy, so items added before serialization are
 * sent; each IdItem becomes one array element.
 */
package com.ixneza.network.protocol.request;

import com.ixneza.network.protocol.response.IdItem;
import java.util.List;

/**
 * Request body; Gson writes the fields as the JSON keys.
 */
public class DeletepvlistRequest {
	private String userid;
	private List<IdItem> list;

	public DeletepvlistRequest(String userid, List<IdItem> list) {
		this.userid = userid;
		this.list = list;
	}
}
