/*
 * Unchecked exception whose message is always the fixed text "Session not found".
 */
package com.zalvonex.android.core.exception;

public class SessionNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	@Override
	public String getMessage() {
		return "Session not found";
	}
}
