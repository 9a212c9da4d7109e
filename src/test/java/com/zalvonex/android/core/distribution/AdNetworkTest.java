/*
 * Checks that AdNetwork.check accepts NONE, ADMOB and AMAZON, and that it rejects id 0 with an
 * IllegalArgumentException whose message ends with the rejected value.
 */
package com.zalvonex.android.core.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** Ad-network ids. */
public class AdNetworkTest {

    @Test
    public void checkAcceptsTheThreeNetworksAndNamesAnInvalidId() {
        AdNetwork.check(AdNetwork.NONE);
        AdNetwork.check(AdNetwork.ADMOB);
        AdNetwork.check(AdNetwork.AMAZON);
        assertEquals("Invalid ad network: 0", assertThrows(IllegalArgumentException.class, () -> AdNetwork.check(0)).getMessage());
    }
}
