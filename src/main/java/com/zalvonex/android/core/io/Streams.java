/*
 * Copies one byte stream into another and reads a stream into a String. None of these methods
 * closes the streams passed in, and text is decoded with the platform default charset.
 */
package com.zalvonex.android.core.io;

import com.zalvonex.android.core.Check;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class Streams {

	private static final int BUFFER_SIZE = 8192;


	private Streams() {
	}

	public static long copy(InputStream aInput, OutputStream aOutput) throws IOException {
		return copy(aInput, aOutput, BUFFER_SIZE);
	}

	public static String load(InputStream stream) {
		return load(stream, BUFFER_SIZE);
	}

	/**
	 * Line terminators are dropped entirely, so "a\nb" yields "ab".
	 */
	public static String toString(InputStream aInput) throws IOException {
		Check.notNull(aInput);
		BufferedReader lInput = new BufferedReader(new InputStreamReader(aInput));
		StringBuilder lBuilder = new StringBuilder();
		String lLine;
		while((lLine = lInput.readLine()) != null) {
			lBuilder.append(lLine);
		}
		return lBuilder.toString();
	}

	public static long copy(InputStream aInput, OutputStream aOutput, int aBufferSize) throws IOException {
		return copy(aInput, aOutput, new byte[aBufferSize]);
	}

	public static String load(InputStream stream, int bufferSize) {
		Check.notNull(stream);
		Check.positive(bufferSize);

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream), bufferSize);
			StringBuilder builder = new StringBuilder();
			String str;
			while ((str = reader.readLine()) != null) {
				// Each line is trimmed and then followed by '\n', the last line included, so " a
				// \nb" yields "a\nb\n".
				builder.append(str.trim());
				builder.append('\n');
			}
			return builder.toString();
		} catch (IOException e) {
			// Read failures reach the caller unchecked instead of as an IOException.
			throw new RuntimeException(e);
		}
	}

	public static long copy(InputStream aInput, OutputStream aOutput, byte aBuffer[]) throws IOException {
		long lTotal = 0;
		// A null input copies nothing and returns 0 without touching the output.
		if (aInput != null) {
			for (;;) {
				int lRead = aInput.read(aBuffer);
				// A return of -1 marks end of stream, and the running total is a long so that very
				// large copies keep a correct count.
				if (-1 == lRead)
					break;
				aOutput.write(aBuffer, 0, lRead);
				lTotal += lRead;
			}
		}
		return lTotal;
	}

}
