package com.ixneza.upload.ftp;

/**
 * An FTP connection or transfer failure.
 */
public class FTPRuntimeException extends RuntimeException {

	public FTPRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
