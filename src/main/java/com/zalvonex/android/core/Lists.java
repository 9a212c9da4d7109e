package com.zalvonex.android.core;

import java.util.List;

/**
 * {@link List} helpers.
 */
public final class Lists {

    private Lists() {
    }

    /**
     * {@code true} for {@code null} or an empty list.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
