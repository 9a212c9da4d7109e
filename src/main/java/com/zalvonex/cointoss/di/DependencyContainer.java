/*
 * Lazily creates and caches one instance each of the coin service and the coin, migration and
 * option storages, all built from the application context. The getters are synchronized, so
 * concurrent first calls create only one instance of each. The setters swap in another instance
 * without locking, for example a test double. The migration storage receives the coin and option
 * storages through their getters, so those two are created first if needed.
 */
package com.zalvonex.cointoss.di;

import android.content.Context;

import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.service.CoinService;
import com.zalvonex.cointoss.service.impl.CoinServiceImpl;
import com.zalvonex.cointoss.storage.CoinStorage;
import com.zalvonex.cointoss.storage.MigrationStorage;
import com.zalvonex.cointoss.storage.OptionStorage;
import com.zalvonex.cointoss.storage.impl.CoinStorageImpl;
import com.zalvonex.cointoss.storage.impl.MigrationStorageImpl;
import com.zalvonex.cointoss.storage.impl.OptionStorageImpl;

public class DependencyContainer {
    public final Context appContext;
    public CoinService coinService;
    public CoinStorage coinStorage;
    public MigrationStorage migrationStorage;
    public OptionStorage optionStorage;

    public DependencyContainer(final Context context) {
        Check.notNull(context);
        // Keeping the application context instead of the given one avoids holding on to a
        // shorter-lived context such as an activity.
        appContext = context.getApplicationContext();
    }

    public synchronized CoinService getCoinService() {
        if (coinService == null) coinService = new CoinServiceImpl(appContext);
        return coinService;
    }

    public synchronized CoinStorage getCoinStorage() {
        if (coinStorage == null) coinStorage = new CoinStorageImpl(appContext);
        return coinStorage;
    }

    public synchronized MigrationStorage getMigrationStorage() {
        // The nested getter calls take the same monitor again, which Java locks allow. A storage
        // installed earlier through a setter is the one passed in here.
        if (migrationStorage == null) migrationStorage = new MigrationStorageImpl(appContext, getCoinStorage(), getOptionStorage());
        return migrationStorage;
    }

    public synchronized OptionStorage getOptionStorage() {
        if (optionStorage == null) optionStorage = new OptionStorageImpl(appContext);
        return optionStorage;
    }

    /**
     * Passing null makes the next getCoinService call build a fresh default instance; the same
     * holds for the other setters.
     */
    public void setCoinService(final CoinService newCoinService) {
        coinService = newCoinService;
    }

    public void setCoinStorage(final CoinStorage newCoinStorage) {
        coinStorage = newCoinStorage;
    }

    public void setMigrationStorage(final MigrationStorage newMigrationStorage) {
        migrationStorage = newMigrationStorage;
    }

    public void setOptionStorage(final OptionStorage newOptionStorage) {
        optionStorage = newOptionStorage;
    }
}
