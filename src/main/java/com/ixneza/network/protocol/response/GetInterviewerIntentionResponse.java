/*
 * Exposes a package-private list of IntentionItem, a type from the request package, through a
 * getter only.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.network.protocol.request.IntentionItem;

import java.util.ArrayList;

public class GetInterviewerIntentionResponse extends BaseResponse {

	ArrayList<IntentionItem> data;
	
	public ArrayList<IntentionItem> getData(){
		return data;
	}
}
