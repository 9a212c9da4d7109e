package com.zalvonex.android.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * None of these methods closes its input or output; the caller owns both.
 */
public final class IOUtils {

    private static final int EOF = -1;
    /**
     * 4096 elements, allocated anew for each copy call that does not take a buffer.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    private IOUtils() {
    }

    public static long copy(InputStream input, OutputStream output) throws IOException {
        return copy(input, output, new byte[DEFAULT_BUFFER_SIZE]);
    }

    public static String toString(InputStream input, String charset) throws IOException {
        // An unknown or illegal charset name makes Charset.forName throw before anything is read.
        InputStreamReader reader = new InputStreamReader(input, Charset.forName(charset));
        StringBuilderWriter output = new StringBuilderWriter();
        copy(reader, output);
        return output.toString();
    }

    public static long copy(InputStream input, OutputStream output, byte[] buffer) throws IOException {
        long count = 0;
        int n;
        // Runs until read returns -1. Only the first n elements of the buffer are written on each
        // pass.
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            // The count is a long, so it stays correct for streams longer than 2 GB.
            count += n;
        }
        return count;
    }

    public static long copy(Reader input, Writer output) throws IOException {
        return copy(input, output, new char[DEFAULT_BUFFER_SIZE]);
    }

    /**
     * Copy chars from a {@link Reader} to a {@link Writer}.
     * <p>
     * This method uses the provided buffer, so there is no need to use a
     * {@code BufferedReader}.
     *
     * @param input  the {@link Reader} to read from
     * @param output the {@link Writer} to write to
     * @param buffer the buffer to be used for the copy
     * @return the number of characters copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    public static long copy(Reader input, Writer output, char[] buffer) throws IOException {
        long count = 0;
        int n;
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
