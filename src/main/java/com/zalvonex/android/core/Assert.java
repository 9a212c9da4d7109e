/*
 * Runtime assertions that throw a RuntimeException naming the given debug label when values are
 * unequal, null or empty; every check is gated by isEnabled, which reads a constant flag.
 */
package com.zalvonex.android.core;

public final class Assert {
  private static final boolean ENABLED = true;

  private Assert() {
  }

  public static void equals(int one, int two) {
    if (isEnabled()) {
      if (one != two) {
        throw new RuntimeException("Assertion failed, not equals, one: " + one + ", two: " + two);
      }
    }
  }

  private static boolean isEnabled() {
    return ENABLED;
  }

  public static void notEmpty(String string, String nameForDebugging) {
    // The debug name goes to Check before the flag is read, so it is checked whether or not
    // assertions are enabled.
    Check.notEmpty(nameForDebugging);
    if (isEnabled()) {
      if (string == null) {
        throw new RuntimeException("Assertion failed, text was empty: " + nameForDebugging);
      }
      else if (string.length() == 0) {
        throw new RuntimeException("Assertion failed, text was empty: " + nameForDebugging);
      }
    }
  }

  public static void notNull(Object object, String nameForDebugging) {
    Check.notEmpty(nameForDebugging);
    if (isEnabled()) {
      if (object == null) {
        throw new RuntimeException("Assertion failed, object was null: " + nameForDebugging);
      }
    }
  }

}
