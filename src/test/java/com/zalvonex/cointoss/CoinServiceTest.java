/*
 * Tests CoinServiceImpl through the app's dependencies: the catalogue load with its file cache in
 * the app cache directory, and the texture download with its progress callback. Most cases use the
 * local server started from DATA.
 */
package com.zalvonex.cointoss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvonex.cointoss.service.CoinService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** CoinServiceImpl: the 4-hour catalogue cache and the texture download. */
public class CoinServiceTest extends AppTestBase {
    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms, the cache lifetime the test sets the file's age around.
     */
    private static final long FOUR_HOURS = 4 * 60 * 60 * 1000L;

    private static CoinService service() {
        return HeadsOrTailsApplication.getDependencies().getCoinService();
    }

    @Test
    public void catalogueComesFromTheCacheForFourHours() throws Exception {
        startServer(DATA);
        assertEquals(3, service().loadCoins().size());
        // Points the service at another address, so a result that still arrives must come from the
        // cache; the final null shows that a fresh fetch there fails.
        System.setProperty("cointoss.server", "http://127.0.0.1:1");
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zalvonex-headsortails-coins.tmp");

        // Aged one minute short of four hours the cache is still used; aged one second past it,
        // the service fetches, fails and returns null.
        assertTrue(cache.setLastModified(System.currentTimeMillis() - FOUR_HOURS + 60000));
        assertEquals("eur", service().loadCoins().get(0).getCode());
        assertTrue(cache.setLastModified(System.currentTimeMillis() - FOUR_HOURS - 1000));
        assertNull(service().loadCoins());
    }

    @Test
    public void textureReportsProgressInItsRangeAndFailsOnNon200() throws Exception {
        startServer(DATA);
        List<Integer> progress = new ArrayList<>();
        // Progress is mapped into 20..80 instead of 0..100, and the last report must be exactly 80
        // once the download ends.
        byte[] data = service().loadTexture("eur", "h", progress::add, 20, 80);
        assertArrayEquals(Files.readAllBytes(DATA.resolve("textures/eurh.png")), data);
        for (int percent : progress) {
            assertTrue(percent >= 20 && percent <= 80);
        }
        assertEquals(80, (int) progress.get(progress.size() - 1));
        // DATA has no chf texture, so the request gets a non-200 answer and the result is null.
        assertNull(service().loadTexture("chf", "h", progress::add, 0, 100));
    }

    @Test
    public void textureShorterThanItsLengthGivesTheBytesReceived() throws Exception {
        serve(exchange -> {
            // The server announces 100 bytes but sends 3; the download must return the 3 bytes
            // received instead of failing, and it must accept a null progress listener.
            exchange.sendResponseHeaders(200, 100);
            exchange.getResponseBody().write(new byte[] {1, 2, 3});
            exchange.close();
        });
        assertArrayEquals(new byte[] {1, 2, 3}, service().loadTexture("eur", "h", null, 0, 100));
    }
}
