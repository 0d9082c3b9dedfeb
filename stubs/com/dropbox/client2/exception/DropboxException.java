/*
 * Stand-in for the Dropbox SDK's error type (the SDK is not served and its service is gone).
 */
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

	public DropboxException(String message) {
		super(message);
	}

	public DropboxException(Throwable cause) {
		super(cause);
	}
}
