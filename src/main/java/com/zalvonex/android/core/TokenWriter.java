package com.zalvonex.android.core;

/**
 * A simple class used to build up an appended String from separate tokens.
 *
 * Uses the StringBuilder class internally.
 */
public class TokenWriter {
	// The StringBuilder that does the heavy lifting.
	private final StringBuilder builder;
	// The separator to be used in between tokens.
	private final String separator;
	// Used to track if any data has been written yet, so the separator is only
	// added starting with the second token.
	private boolean empty;
	
	public TokenWriter(final String separator) {
		this.builder = new StringBuilder();
		Check.notEmpty(separator);
		this.separator = separator;
		this.empty = true;
	}
	
	/**
	 * This is how you write out a single token.  The token will be appended in
	 * front with the separator (as long as it isn't the first token).
	 */
	public void append(final String value) {
		// The separator is written before every token except the first, so there is never a
		// leading or trailing separator.
		if (this.empty) {
			this.empty = false;
		} else {
			builder.append(this.separator);
		}
		
		this.builder.append(value);
	}
	
	/**
	 * Just an overload of append(String) that appends an int.
	 */
	public void append(final int value) {
		if (this.empty) {
			this.empty = false;
		} else {
			builder.append(this.separator);
		}
		
		this.builder.append(value);
	}

	/**
	 * Returns true if nothing has been written yet.
	 */
	public boolean isEmpty() {
		// This checks the builder length, not the empty flag. Because of that, a writer whose only
		// tokens were empty strings still reports true.
		return this.builder.length() == 0;
	}
	
	/**
	 * Returns the entire string value, appended from all the tokens written.
	 */
	@Override
	public String toString() {
		return this.builder.toString();
	}
}
