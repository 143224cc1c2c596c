// Stands in for ftp4j's FTPException: the server answered a command with an error code.
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {

	private final int code;

	public FTPException(int code, String message) {
		super(code + " " + message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
