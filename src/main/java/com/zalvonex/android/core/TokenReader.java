package com.zalvonex.android.core;

import android.util.SparseIntArray;

/**
 * Incredibly useful class to help read Strings 1 token at a time from a given
 * String.
 */
public class TokenReader {
	private final String[] tokens;
	private int next;
	
	/**
	 * Any non-null string may be passed as the text to read.
	 */
	public TokenReader(final String text, final String delimiter) {
		// String.split treats the delimiter as a regular expression, and trailing empty tokens are
		// dropped. For example, "a,b,," gives two tokens.
		Check.notEmpty(delimiter);
		
		if (Strings.isEmpty(text)) {
			// A null token array stands for an empty reader, and getSize() reports zero for it.
			tokens = null;
		} else {
			tokens = text.split(delimiter);
		}
	}
	
	/**
	 * Returns the next token as an int.
	 */
	public Integer getNextInt() {
		if (this.next >= getSize()) {
			return null;
		}
		
		// The cursor advances before parsing, so a NumberFormatException still consumes the token.
		return Integer.parseInt(this.tokens[this.next++]);
	}
	
	/**
	 * Returns the next token as an array of ints.  The given delimiter is used
	 * to split the token into its values.
	 * 
	 * This method returns null if there is no next token, or if the next token
	 * is either empty, null, or just a dash.
	 */
	public int[] getNextIntArray(String delimiter) {
		Check.notEmpty(delimiter);
		
		if (this.next >= getSize()) {
			return null;
		}
		
		final String token = tokens[this.next++];
		
		if (token == null) {
			return null;
		}
		
		final String trimmed = token.trim();
		
		if (trimmed.length() == 0 || trimmed.equals("-")) {
			return null;
		}
		
		// Example: "1;2;3" split on ";" gives {1, 2, 3}.
		String[] values = trimmed.split(delimiter);
		int[] result = new int[values.length];
		
		for (int i = 0; i < values.length; i++) {
			result[i] = Integer.parseInt(values[i]);
		}
		
		return result;
	}
	
	/**
	 * Returns the next token as a SparseIntArray.  The first delimiter is used
	 * to split the token into (key, value) pairs, and the second delimiter is
	 * then used to split each pair into its key and value.
	 * 
	 * Returns null if there is no next token or it holds no pairs.
	 */
	public SparseIntArray getNextSparseIntArray(String pairDelimiter,
			String keyValueDelimiter) {
		Check.notEmpty(pairDelimiter);
		Check.notEmpty(keyValueDelimiter);
		
		if (this.next >= getSize()) {
			return null;
		}
		
		final String token = tokens[this.next++];
		
		if (Strings.isEmpty(token)) {
			return null;
		}
		
		// Example: "3:7,5:9" split on "," and then ":" gives keys 3 and 5, mapped to 7 and 9.
		final String[] pairs = token.split(pairDelimiter);
		
		if (Arrays.isEmpty(pairs)) {
			return null;
		}
		
		SparseIntArray sia = new SparseIntArray();
		
		for (String pair : pairs) {
			final String[] parts = pair.split(keyValueDelimiter);
			
			// A pair without its second delimiter is skipped.
			if (parts.length < 2) {
				continue;
			}
			
			// A repeated key overwrites the earlier value.
			sia.put(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		}
		
		return sia;
	}
	
	/**
	 * Returns the next token as a String.
	 */
	public String getNextString() {
		if (next >= getSize()) {
			return null;
		}
		
		return this.tokens[this.next++];
	}
	
	/**
	 * Any reader with no tokens (null, empty string, or just the delimiter)
	 * will have a size of zero.
	 */
	public int getSize() {
		if (this.tokens == null) {
			return 0;
		}
		
		return this.tokens.length;
	}
	
	/**
	 * Returns true if this reader had no tokens, or false otherwise.
	 */
	public boolean isEmpty() {
		return getSize() <= 0;
	}
}
