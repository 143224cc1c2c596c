// Stands in for ftp4j's FTPIllegalReplyException: the server's reply could not be read as FTP.
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {

	public FTPIllegalReplyException(String message) {
		super(message);
	}
}
