/*
 * Holds a List of InterviewCommad, typed as the List interface rather than ArrayList, so any List
 * implementation can be set.
 */
package com.ixneza.protocol.response;

import com.ixneza.classes.InterviewCommad;
import java.util.List;

public class MinvitelistResponse extends BaseResponse {

	private List<InterviewCommad> list;

	public List<InterviewCommad> getList() {
		return list;
	}

	public void setList(List<InterviewCommad> list) {
		this.list = list;
	}

}
