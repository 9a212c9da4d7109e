/*
 * Declares persistence for coins: loading, saving, removing, tracking the selected code, and
 * finding a coin by code.
 */
package com.zalvonex.cointoss.storage;

import java.io.File;
import java.util.List;

public interface CoinStorage
{
    public List<Coin> load();

    public boolean save(List<Coin> coins);

    public boolean remove(String code);

    public String getSelectedCoin();

    public void setSelectedCoin(String code);

    /**
     * Searches a list supplied by the caller rather than the stored one.
     */
    public Coin findByCode(List<Coin> coins, String code);

    public Coin findByCode(String code);

    public File getRoot();

    public void cleanUp();
}
