/*
 * Every response class gets code, toString and Serializable from this base.
 */
package com.ixneza.network.protocol.response;

import java.io.Serializable;

/**
 * Common part of every response: code 0 means success, other values are failures the callers
 * tell apart.
 */
@SuppressWarnings("serial")
public class BaseResponse implements Serializable {
	/**
	 * Because code is an int, a body with no code key reads the same as a body that sent code 0.
	 */
	private int code;

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		// getSimpleName reports the runtime subclass, so a CreatecircleResponse with code 3 prints
		// CreatecircleResponse[code=3], and subclass fields are left out.
		return getClass().getSimpleName() + "[code=" + code + "]";
	}
}
