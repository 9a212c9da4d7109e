/*
 * Orders stored coins with USD coins first and all others by code in ascending string order.
 */
package com.zalvonex.cointoss.model;

import com.zalvonex.android.core.Strings;

import java.util.Comparator;

public class CoinComparator implements Comparator<com.zalvonex.cointoss.storage.Coin> {

    @Override
    public int compare(final com.zalvonex.cointoss.storage.Coin coin1, final com.zalvonex.cointoss.storage.Coin coin2) {
        // A null coin or a coin with an empty code compares equal to any other coin.
        if (coin1 == null || coin2 == null || Strings.isEmpty(coin1.getCode()) || Strings.isEmpty(coin2.getCode())) {
            return 0;
        }

        // Two USD coins tie. For example, USD against EUR gives -1, while EUR against GBP falls
        // through to comparing their codes.
        if (coin1.isUsd()) {
            return coin2.isUsd() ? 0 : -1;
        } else if (coin2.isUsd()) {
            return 1;
        } else {
            return coin1.getCode().compareTo(coin2.getCode());
        }
    }
}
