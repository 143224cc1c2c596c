/*
 * Request body for adding questions, copied from a caller-built map whose keys equal the field
 * names.
 */
package com.ixneza.network.protocol.request;

import com.ixneza.classes.QuestionItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: AddQuestionRequest
 */
public class AddQuestionRequest {
	private String userid;
	private String jobinfoid;
	private String name;
	private String phonenum;
	private int qtype;
	private ArrayList<QuestionItem> list;
	private String aid;
	
	public AddQuestionRequest(HashMap<String, Object> info) {
		userid = (String) info.get("userid");
		jobinfoid = (String) info.get("jobinfoid");
		name = (String) info.get("name");
		phonenum = (String) info.get("phonenum");
		// qtype is unboxed, so a missing or null entry throws NullPointerException and a
		// non-Integer value throws ClassCastException. The other fields just stay null when their
		// key is absent.
		qtype = (Integer) info.get("qtype");
		list = (ArrayList<QuestionItem>) info.get("list");
		aid = (String) info.get("aid");
	}

}
