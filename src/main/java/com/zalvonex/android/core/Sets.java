package com.zalvonex.android.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * {@link Set} helpers.
 */
public final class Sets {

    private Sets() {
    }

    /**
     * A new set of the collection's elements; duplicates collapse.
     */
    public static <T> Set<T> of(Collection<? extends T> collection) {
        return new HashSet<T>(collection);
    }

    /**
     * A new set of the boxed characters; duplicates collapse.
     */
    public static Set<Character> of(char[] chars) {
        Set<Character> set = new HashSet<Character>();
        for (char c : chars) {
            set.add(c);
        }
        return set;
    }
}
