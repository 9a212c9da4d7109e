/*
 * Tests CoinStorageImpl: saving and loading the coin list, and cleanUp, which reconciles stored
 * coins with image files. codes() renders the loaded list as code plus version, for example "usd1
 * eur2".
 */
package com.zalvonex.cointoss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvonex.cointoss.storage.Coin;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** CoinStorageImpl: the stored list and the clean-up of images. */
public class CoinStorageTest extends AppTestBase {
    private static String codes() {
        StringBuilder codes = new StringBuilder();
        for (Coin coin : storage().load()) {
            codes.append(coin.getCode()).append(coin.getVersion()).append(' ');
        }
        return codes.toString().trim();
    }

    @Test
    public void savedCoinsLoadSortedAfterTheBuiltInUsd() {
        // The stored usd at version 7 is not kept: load puts the built-in usd at version 1 first,
        // then the saved coins sorted by code, giving "usd1 eur2 jpy1".
        storage().save(Arrays.asList(new Coin("jpy", 1, "Yen"), new Coin("usd", 7, "Dollar"), new Coin("eur", 2, "Euro")));
        assertEquals("usd1 eur2 jpy1", codes());
        assertEquals("Euro", storage().findByCode("eur").getTitle());
    }

    @Test
    public void cleanUpDropsCoinsWithoutImagesAndDeletesOrphanedImages() throws Exception {
        installed("eur", 2, "Euro");
        List<Coin> coins = storage().load();
        coins.add(new Coin("gbp", 1, "Pound"));
        coins.add(new Coin("jpy", 1, "Yen"));
        storage().save(coins);
        // gbp gets one image, jpy none, chf gets an image but no stored coin, and notes.md is a
        // file of another kind.
        for (String name : new String[] {"gbps", "chfh", "notes.md"}) {
            assertTrue(image(name).createNewFile());
        }

        // jpy, with no image, is dropped; gbp, with one, is kept; the orphaned chfh is deleted and
        // notes.md stays.
        storage().cleanUp();
        assertEquals("usd1 eur2 gbp1", codes());
        assertTrue(image("eurh").exists() && image("eurt").exists() && image("gbps").exists());
        assertFalse(image("chfh").exists());
        assertTrue(image("notes.md").exists());
    }
}
