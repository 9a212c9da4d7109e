/*
 * Unchecked exception with no message or cause, signalling an unauthorized operation.
 */
package com.zalvonex.android.core.exception;

public class UnauthorizedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UnauthorizedException() {
	}
	
}
