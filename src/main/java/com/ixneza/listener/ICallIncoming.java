/*
 * Callback contract for incoming-call events, with one method for ringing and one for the call
 * being answered.
 */
package com.ixneza.listener;

public interface ICallIncoming {

	/**
	 * 来电响铃
	 */
	public void doCallRinging();

	/**
	 * 来电接听
	 */
	public void doCallOffhook();

}
