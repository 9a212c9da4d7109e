/*
 * Static holder that builds one instance of each storage from the application context the first
 * time the class is used, and hands them out through coin, option and migration. The migration
 * storage receives the same coin and option instances that callers get.
 */
package com.zalvonex.cointoss.storage.impl;

import android.content.Context;

import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.storage.CoinStorage;
import com.zalvonex.cointoss.storage.MigrationStorage;
import com.zalvonex.cointoss.storage.OptionStorage;

public final class Storage {

    private static final CoinStorage coinStorage;
    private static final OptionStorage optionStorage;
    private static final MigrationStorage migrationStorage;

    static {
        // The application context must be available before the first call into this class, because
        // the initializer runs once and builds every storage from it.
        Context context = HeadsOrTailsApplication.getContext();
        Check.notNull(context);

        coinStorage = new CoinStorageImpl(context);
        optionStorage = new OptionStorageImpl(context);
        // Created last because it needs the two storages built above.
        migrationStorage = new MigrationStorageImpl(context, coinStorage, optionStorage);
    }

    private Storage() {
    }

    public static CoinStorage coin() {
        return coinStorage;
    }

    public static MigrationStorage migration() {
        return migrationStorage;
    }

    public static OptionStorage option() {
        return optionStorage;
    }

}
