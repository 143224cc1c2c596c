// Stands in for ftp4j's FTPClient: an FTP control connection over a socket (connect, login, abort, disconnect).
package it.sauronsoftware.ftp4j;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class FTPClient {

	private static final int TIMEOUT_MS = 15000;

	private Socket mSocket;
	private BufferedReader mReader;
	private OutputStream mWriter;

	public synchronized boolean isConnected() {
		return mSocket != null && !mSocket.isClosed();
	}

	public synchronized String[] connect(String host, int port) throws IOException, FTPIllegalReplyException, FTPException {
		if (isConnected()) {
			throw new IllegalStateException("Client already connected to " + mSocket.getInetAddress());
		}
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
		socket.setSoTimeout(TIMEOUT_MS);
		mSocket = socket;
		mReader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		mWriter = socket.getOutputStream();
		try {
			return expect(readReply(), 220);
		} catch (IOException | FTPIllegalReplyException | FTPException e) {
			closeSocket();
			throw e;
		}
	}

	public synchronized void login(String username, String password) throws IOException, FTPIllegalReplyException, FTPException {
		if (!isConnected()) {
			throw new IllegalStateException("Client not connected");
		}
		Reply reply = send("USER " + username);
		if (reply.code == 331) {
			reply = send("PASS " + password);
		}
		expect(reply, 230);
	}

	/**
	 * Sends ABOR and reads one reply only when asked; with false it does nothing, since no data
	 * connection exists here, whereas ftp4j closes the open data connection without telling the
	 * server.
	 */
	public synchronized void abortCurrentDataTransfer(boolean sendAbortCommand) throws IOException, FTPIllegalReplyException {
		if (sendAbortCommand && isConnected()) {
			send("ABOR");
		}
	}

	public synchronized void disconnect(boolean sendQuitCommand) throws IOException, FTPIllegalReplyException, FTPException {
		if (!isConnected()) {
			throw new IllegalStateException("Client not connected");
		}
		try {
			if (sendQuitCommand) {
				expect(send("QUIT"), 221);
			}
		} finally {
			closeSocket();
		}
	}

	private void closeSocket() {
		try {
			mSocket.close();
		} catch (IOException ignored) {
		}
		mSocket = null;
	}

	private Reply send(String command) throws IOException, FTPIllegalReplyException {
		mWriter.write((command + "\r\n").getBytes(StandardCharsets.UTF_8));
		mWriter.flush();
		return readReply();
	}

	private Reply readReply() throws IOException, FTPIllegalReplyException {
		String line = mReader.readLine();
		if (line == null || line.length() < 3) {
			throw new FTPIllegalReplyException("Bad reply: " + line);
		}
		int code;
		try {
			code = Integer.parseInt(line.substring(0, 3));
		} catch (NumberFormatException e) {
			throw new FTPIllegalReplyException("Bad reply: " + line);
		}
		StringBuilder text = new StringBuilder(line.length() > 4 ? line.substring(4) : "");
		if (line.length() > 3 && line.charAt(3) == '-') {
			String end = line.substring(0, 3) + " ";
			do {
				line = mReader.readLine();
				if (line == null) throw new FTPIllegalReplyException("Unterminated reply");
				text.append('\n').append(line.startsWith(end) ? line.substring(4) : line);
			} while (!line.startsWith(end));
		}
		return new Reply(code, text.toString());
	}

	private static String[] expect(Reply reply, int code) throws FTPException {
		if (reply.code != code) {
			throw new FTPException(reply.code, reply.text);
		}
		return reply.text.split("\n");
	}

	private static class Reply {
		final int code;
		final String text;

		Reply(int code, String text) {
			this.code = code;
			this.text = text;
		}
	}
}
