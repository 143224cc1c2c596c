package com.ixneza.http;

/**
 * EventBus event an old-stack DAO posts when its request fails: type is the request code, arg0 and
 * object carry what the DAO tags the failure with.
 */
public class FailedEvent {
	private int type;
	private int arg0;
	private Object object;

	public FailedEvent(int type) {
		this.type = type;
	}

	public FailedEvent(int type, int arg0) {
		this.type = type;
		this.arg0 = arg0;
	}

	public FailedEvent(int type, int arg0, Object object) {
		this.type = type;
		this.arg0 = arg0;
		this.object = object;
	}

	public int getType() {
		return type;
	}

	public int getArg0() {
		return arg0;
	}

	public Object getObject() {
		return object;
	}
}
