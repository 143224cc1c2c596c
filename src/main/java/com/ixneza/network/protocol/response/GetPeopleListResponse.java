/*
 * Holds a list of JobfairItem entries, which stays null unless the response body carried it.
 */
package com.ixneza.network.protocol.response;

import com.ixneza.classes.JobfairItem;
import java.util.ArrayList;

/**
 * Response of the request of the same name; Gson fills the fields from the JSON keys.
 */
public class GetPeopleListResponse extends BaseResponse {
	private ArrayList<JobfairItem> list;
}
