package com.zalvonex.android.core.db;

import java.util.Locale;

/**
 * Table names of entities.
 */
public final class Tables {

    private Tables() {
    }

    /**
     * The table name is the entity's simple class name in lower case, e.g. House gives "house"
     * and CoinEntry gives "coinentry". The creation script must use the same names.
     */
    public static String getName(Class<? extends Entity> clazz) {
        return clazz.getSimpleName().toLowerCase(Locale.ENGLISH);
    }
}
