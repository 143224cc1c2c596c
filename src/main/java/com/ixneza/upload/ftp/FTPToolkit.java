package com.ixneza.upload.ftp;

import it.sauronsoftware.ftp4j.FTPClient;

/**
 * Opens and closes logged-in FTP connections.
 */
public class FTPToolkit {

	public static FTPClient makeFtpConnection(String host, int port, String username, String password) {
		FTPClient client = new FTPClient();
		try {
			client.connect(host, port);
			client.login(username, password);
			return client;
		} catch (Exception e) {
			closeConnection(client);
			throw new FTPRuntimeException("FTP connection to " + host + ":" + port + " failed", e);
		}
	}

	public static void closeConnection(FTPClient client) {
		if (client == null || !client.isConnected()) {
			return;
		}
		try {
			client.disconnect(true);
		} catch (Exception e) {
			try {
				client.disconnect(false);
			} catch (Exception ignored) {
			}
		}
	}
}
