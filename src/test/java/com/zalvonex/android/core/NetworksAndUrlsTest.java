/*
 * Checks the network, URL and HttpURLConnection helpers under Robolectric without sending any
 * traffic. The connectivity test swaps the shadow ConnectivityManager's active network info
 * between connected, disconnected and absent, and reads Networks.isAvailable after each swap. The
 * URL test joins and strips slashes. It then starts view and share intents on a built Activity and
 * reads them back from the shadow's queue of started activities. The connection test drives the
 * helpers with FakeConnection, which keeps its body, the record of its stream closing and its
 * failing disconnect in memory.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zalvonex.android.core.exception.NetworkTransferException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Network availability, URL and HttpURLConnection helpers (no network used). */
@RunWith(RobolectricTestRunner.class)
public class NetworksAndUrlsTest {

    /**
     * Both infos below are Wi-Fi and both are marked available, so only the connection state
     * differs. The result must therefore follow that state, not the network type or the
     * availability flag.
     */
    @Test
    public void isAvailableFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ShadowNetworkInfo.newInstance takes, in order, the detailed state, the type, subtype 0,
        // isAvailable and the coarse state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Networks.isAvailable(context));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Networks.isAvailable(context));

        // With no active network at all, the helper must answer false rather than fail on the null
        // info.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Networks.isAvailable(context));
    }

    @Test
    public void concatJoinsWithOneSlash() {
        assertEquals("http://host/api/coins", Urls.concat("http://host/api//", "//coins"));
        // A null part yields the other part unchanged. An empty second part returns the first as
        // given, trailing slash included. Two nulls give null.
        assertEquals("b", Urls.concat(null, "b"));
        assertEquals("a/", Urls.concat("a/", ""));
        assertNull(Urls.concat(null, null));
        // A string made only of slashes strips down to the empty string from either side.
        assertEquals("", Urls.stripLeadingSlashes("///"));
        assertEquals("", Urls.stripTrailingSlashes("///"));
        // Stripping leading slashes leaves the trailing one in place.
        assertEquals("dir/", Urls.stripLeadingSlashes("/dir/"));
    }

    @Test
    public void openAndShareUrlStartActivitiesAndReportFailures() {
        // setup() moves the activity through its lifecycle so that it can start other activities.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Urls.openUrl(activity, "https://example.com/privacy"));
        // getNextStartedActivity removes the intent from the queue, so the later call reads the
        // share intent, not this one.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/privacy"), view.getData());
        // A null context is reported as false instead of raising an exception.
        assertFalse(Urls.openUrl(null, "https://example.com"));

        // The third argument is a framework string resource id.
        assertTrue(Urls.shareUrl(activity, "https://example.com/a", android.R.string.ok));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the wrapped intent in EXTRA_INTENT, and the link travels in that
        // intent's EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.com/a", send.getStringExtra(Intent.EXTRA_TEXT));

        // A malformed link is an IOException, reported as null.
        assertNull(Urls.getInputStream("no url"));
    }

    @Test
    public void connectionHelpersReadCloseWrapAndAuthorize() throws Exception {
        FakeConnection connection = new FakeConnection("line 1\nline 2");
        assertEquals("line 1line 2", HttpURLConnections.getInputString(connection));
        assertTrue(connection.closed);

        FakeConnection failing = new FakeConnection(null);
        // The IOException from getInputStream comes back wrapped, and assertSame checks that the
        // cause is that very instance.
        NetworkTransferException e = assertThrows(NetworkTransferException.class, () -> HttpURLConnections.getInputString(failing));
        assertSame(failing.failure, e.getCause());

        // The connection was never connected, so setting a request property is still allowed here.
        HttpURLConnections.setBasicAuthorizationHeader(connection, "user", "pass");
        // The expected value is the Basic scheme followed by the encoded credentials. The exact
        // string pins down the encoding.
        assertEquals("Basic dXNlcjpwYXNz", connection.getRequestProperty("Authorization"));

        // disconnect accepts null and absorbs the IllegalStateException that failing.disconnect
        // throws. The test passes only if neither call escapes.
        HttpURLConnections.disconnect(null);
        HttpURLConnections.disconnect(failing);
    }

    /**
     * An HttpURLConnection held entirely in memory. It never opens a socket.
     */
    private static final class FakeConnection extends HttpURLConnection {
        /**
         * Each connection has its own failure instance, so the cause can be checked by identity.
         */
        final IOException failure = new IOException("reset");
        final String body;
        boolean closed;

        FakeConnection(String body) throws IOException {
            // The URL constructor only parses the address. Its MalformedURLException is why the
            // constructor declares IOException.
            super(new URL("http://example.com/"));
            this.body = body;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            // A null body stands for a read that fails.
            if (body == null) {
                throw failure;
            }
            // close is overridden only to record the call for the test.
            return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)) {
                @Override
                public void close() {
                    closed = true;
                }
            };
        }

        @Override
        public void disconnect() {
            // disconnect always throws, so the test can see the helper swallow the exception.
            throw new IllegalStateException("disconnect failed");
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        /**
         * connect and usingProxy are abstract in the JDK classes, and these bodies just satisfy
         * them.
         */
        @Override
        public void connect() {
        }
    }
}
