package com.zalvonex.android.core;

import java.io.Writer;

/**
 * A {@link Writer} into a {@link StringBuilder}. It never throws IOException; flush and close do
 * nothing.
 */
public class StringBuilderWriter extends Writer {
    private final StringBuilder builder = new StringBuilder();

    public StringBuilderWriter() {
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        builder.append(chars, offset, length);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    /**
     * Everything written so far.
     */
    @Override
    public String toString() {
        return builder.toString();
    }
}
