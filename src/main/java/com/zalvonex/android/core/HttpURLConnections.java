/*
 * Static helpers around HttpURLConnection: reading the normal or the error response body into a
 * string, setting a Basic authorization header, and disconnecting without letting failures escape.
 * Read failures surface as NetworkTransferException, which the read methods throw without a throws
 * clause, so callers get an unchecked exception instead of IOException.
 */
package com.zalvonex.android.core;

import android.util.Base64;
import android.util.Log;

import com.zalvonex.android.core.exception.NetworkTransferException;
import com.zalvonex.android.core.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public final class HttpURLConnections {

    private static final String TAG = "HttpURLConnections";

    private HttpURLConnections() {
    }

    /**
     * Disconnect connection without exception.
     *
     * @param connection Connection to close
     */
    public static void disconnect(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }

        // Any exception from disconnect is logged as a warning and dropped, so cleanup code in
        // finally blocks cannot fail here.
        try {
            connection.disconnect();
        } catch (Exception e) {
            Log.w("Closeables", "Got Exception while disconnection am HttpURLConnection", e);
            // Do nothing in any case
        }
    }

    public static String getErrorString(HttpURLConnection connection) {
        Check.notNull(connection);

        InputStream in = null;
        try {
            in = connection.getErrorStream();
            return Streams.toString(in);
        } catch (IOException e) {
            throw new NetworkTransferException(e);
        } finally {
            // Runs on both the success path and the exception path, so the stream is closed even
            // when reading fails.
            Closeables.close(in);
        }
    }

    public static String getInputString(HttpURLConnection connection) {
        Check.notNull(connection);

        InputStream in = null;
        try {
            in = connection.getInputStream();
            return Streams.toString(in);
        } catch (IOException e) {
            throw new NetworkTransferException(e);
        } finally {
            Closeables.close(in);
        }
    }

    public static void setBasicAuthorizationHeader(HttpURLConnection connection, String username, String password) {
        Check.notNull(connection);
        Check.notEmpty(username);
        Check.notEmpty(password);

        // Builds "username:password", encodes it as UTF-8 bytes and then as Base64; NO_WRAP keeps
        // the value on one line, as a header needs. For example, "a" and "b" give "a:b" and the
        // header "Basic YTpi".
        String usernameAndPassword = username + ":" + password;
        connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(usernameAndPassword.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }
}
