/*
 * Declares the coin operations: fetching the coin list, and downloading a texture with progress
 * reported between two bounds.
 */
package com.zalvonex.cointoss.service;

import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.util.ProgressCallback;

import java.util.List;

public interface CoinService
{
    public byte[] loadTexture(String code, String variant, ProgressCallback callback, int progressFrom, int progressTo);

    public List<Coin> loadCoins();
}
