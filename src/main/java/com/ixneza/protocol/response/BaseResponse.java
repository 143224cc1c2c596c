/*
 * Base of the replies below; code is an int, so a reply that lacks that key leaves it at 0, the
 * success value.
 */
package com.ixneza.protocol.response;

import java.io.Serializable;

/**
 * Common part of every old-stack response: code 0 means success, other values are failures the
 * callers tell apart.
 */
@SuppressWarnings("serial")
public class BaseResponse implements Serializable {
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
