/*
 * Loads and saves Options, and save reports its outcome as a boolean.
 */
package com.zalvonex.cointoss.storage;

import com.zalvonex.cointoss.model.Options;

public interface OptionStorage
{
    public Options load();

    public boolean save(Options options);
}
