/*
 * Unchecked exception for rejected input that can optionally wrap the underlying cause.
 */
package com.zalvonex.android.core.exception;

public class IllegalInputException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public IllegalInputException() {
	}

	public IllegalInputException(Throwable cause) {
		super(cause);
	}
	
}
