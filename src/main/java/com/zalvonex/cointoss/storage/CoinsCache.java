/*
 * Caches the coin list JSON as one file in the app cache directory, valid for four hours after its
 * last modification. CoinServiceImpl reads it before going to the network and writes the server
 * reply back after a successful download. The delete method removes the file, and read and write
 * log their IOExceptions instead of passing them on.
 */
package com.zalvonex.cointoss.storage;

import android.content.Context;

import com.zalvonex.Log;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Closeables;
import com.zalvonex.android.core.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CoinsCache
{
    private static final String COINS_CACHE = "zalvonex-headsortails-coins.tmp";

    /**
     * 4 * 60 * 60 is 14400 seconds, which converts to 14,400,000 milliseconds.
     */
    private static final long MAXIMUM_CACHE_MILLIS =
        TimeUnit.MILLISECONDS.convert(4 * 60 * 60, TimeUnit.SECONDS);

    public static void delete(Context context)
    {
        try
        {
            // Create file
            File cacheFile = new File(context.getCacheDir(), COINS_CACHE);

            // If it exists, delete
            if (cacheFile.exists())
            {
                // Deletion is attempted only when the file exists, and security or runtime errors
                // are logged.
                Files.delete(cacheFile);
            }
        }
        catch (SecurityException e)
        {
            Log.error("Security error while deleting coins cache: %s", e.getMessage());
        }
        catch (RuntimeException e)
        {
            Log.error("Runtime error while deleting coins cache: %s", e.getMessage());
        }
    }

    public static String read(Context context)
    {
        // Create file handle
        File cacheFile = new File(context.getCacheDir(), COINS_CACHE);

        // Calculate maximum cache time
        long now = System.currentTimeMillis();
        // lastModified returns 0 for a missing file, so the exists check is still needed. A file
        // modified at time T stays readable until T + 14,400,000 ms.
        long cacheDate = cacheFile.lastModified();

        // If the cache exists and has not timed out, read it
        if (cacheFile.exists() && now < cacheDate + MAXIMUM_CACHE_MILLIS)
        {
            try
            {
                return Files.loadInputStream(new FileInputStream(cacheFile));
            }
            catch (IOException e)
            {
                Log.error("Got IOException while reading the coins cache", e);
            }
        }

        // Null covers a missing file, an expired file and a failed read, and it sends
        // CoinServiceImpl to the server.
        return null;
    }

    public static void write(Context context, String coinsJson)
    {
        Check.notNull(context);
        Check.notEmpty(coinsJson);

        // Create file handle
        File cacheFile = new File(context.getCacheDir(), COINS_CACHE);

        // Write string
        FileWriter writer = null;
        try
        {
            // FileWriter truncates an existing file, so each write replaces the cached list and
            // resets its age.
            writer = new FileWriter(cacheFile);
            writer.append(coinsJson);
            writer.close();
        }
        catch (IOException e)
        {
            Log.error("Got IOException while writing to the coins cache.", e);
        }
        finally
        {
            // Reached on both the success and error paths, so a writer that was opened before a
            // failing append is still closed.
            Closeables.close(writer);
        }
    }
}
