/*
 * Holds static helpers only, and the private constructor prevents instances. A client returned by
 * makeFtpConnection is connected and logged in; the caller owns it and must hand it to
 * closeConnection when finished.
 */
package com.ixneza.upload.ftp;

import it.sauronsoftware.ftp4j.FTPClient;

/**
 * Opens and closes logged-in FTP connections for the upload tasks.
 */
public class FTPToolkit {

	private FTPToolkit() {
	}

	/**
	 * Connects and logs in; any failure comes back as FTPRuntimeException.
	 */
	public static FTPClient makeFtpConnection(String host, int port, String username, String password) {
		FTPClient client = new FTPClient();
		try {
			client.connect(host, port);
			client.login(username, password);
			return client;
		} catch (Exception e) {
			// Closes a half-open connection, for example one that connected but whose login was
			// refused, before rethrowing.
			closeConnection(client);
			throw new FTPRuntimeException("FTP connection to " + host + ":" + port + " failed", e);
		}
	}

	/**
	 * Sends QUIT and closes the socket. A null or already closed client is ignored.
	 */
	public static void closeConnection(FTPClient client) {
		if (client == null || !client.isConnected()) {
			return;
		}
		try {
			// Errors while closing are only printed, so closing never throws an exception to the
			// caller.
			client.disconnect(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
