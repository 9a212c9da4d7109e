/*
 * Unchecked wrapper that carries the cause of a failed network connection.
 */
package com.zalvonex.android.core.exception;

public class NetworkConnectException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NetworkConnectException(Throwable cause) {
		super(cause);
	}
	
}
