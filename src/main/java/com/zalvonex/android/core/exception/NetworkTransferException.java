/*
 * Unchecked wrapper that carries the cause of a failed network data transfer.
 */
package com.zalvonex.android.core.exception;

public class NetworkTransferException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NetworkTransferException(Throwable cause) {
		super(cause);
	}

}
