package com.ixneza.event;

public class NetConnectionEvent {

	private boolean isConnection;

	public boolean isConnection() {
		return isConnection;
	}

	public void setIsConnection(boolean isConnection) {
		this.isConnection = isConnection;
	}
	
}
