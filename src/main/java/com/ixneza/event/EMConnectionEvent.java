package com.ixneza.event;

public class EMConnectionEvent {

	private boolean connectionSucceed;
	private int error;

	public boolean isConnectionSucceed() {
		return connectionSucceed;
	}
	public void setConnectionSucceed(boolean connectionSucceed) {
		this.connectionSucceed = connectionSucceed;
	}
	public int getError() {
		return error;
	}
	public void setError(int error) {
		this.error = error;
	}

}
