/*
 * Unchecked exception for a branch the code does not handle; it keeps the offending value and
 * appends it to the message.
 */
package com.zalvonex.android.core.exception;

import com.zalvonex.android.core.Check;

public class UnhandledCaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final Object object;
	
	public UnhandledCaseException() {
		super();
		this.object = null;
	}
	
	public UnhandledCaseException(Enum<?> aEnum) {
		super();
		Check.notNull(aEnum);
		this.object = aEnum;
	}
	
	public UnhandledCaseException(String string) {
		super();
		Check.notEmpty(string);
		this.object = string;
	}
	
	/**
	 * Unlike the enum and string constructors, this one accepts any int without a check and boxes
	 * it, so 5 gives "BUG! unhandled case: 5".
	 */
	public UnhandledCaseException(int aInt) {
		this.object = aInt;
	}
	
	@Override
	public String getMessage() {
		if (object == null) {
			return "BUG! unhandled case";
		} else {
			return "BUG! unhandled case: " + object;
		}
	}
	
}
