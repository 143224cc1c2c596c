/*
 * The cause is kept, so the underlying FTP error stays reachable through getCause.
 */
package com.ixneza.upload.ftp;

/**
 * Unchecked wrapper for a failed FTP step, so upload tasks can catch one type.
 */
public class FTPRuntimeException extends RuntimeException {

	public FTPRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
