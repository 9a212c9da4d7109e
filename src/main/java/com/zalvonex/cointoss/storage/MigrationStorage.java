/*
 * Declares a single migrate operation with no arguments and no result.
 */
package com.zalvonex.cointoss.storage;

public interface MigrationStorage
{
    public void migrate();
}
