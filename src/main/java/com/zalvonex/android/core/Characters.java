/*
 * Copies a Character collection into a char array in iteration order; null gives null, an empty
 * collection an empty array, and a null element throws NullPointerException on unboxing.
 */
package com.zalvonex.android.core;

import java.util.Collection;

public final class Characters {
  private Characters() {
  }

  public static char[] arrayOf(Collection<Character> collection) {
    if (collection == null) {
      return null;
    }
    else if (collection.isEmpty()) {
      return new char[0];
    }
    else {
      char[] array = new char[collection.size()];
      int i = 0;
      for (char value : collection) {
        array[i++] = value;
      }
      return array;
    }
  }

}
