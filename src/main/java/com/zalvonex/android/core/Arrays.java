/*
 * Static helpers for primitive int and boolean arrays: copying an Integer collection into an int
 * array, testing and filling two-dimensional arrays, shuffling in place, and parsing
 * separator-joined text into ints. For collections and strings, null input yields null and empty
 * input an empty array.
 */
package com.zalvonex.android.core;

import android.util.Log;

import java.util.Collection;
import java.util.Random;

public final class Arrays {
  private static final String DEFAULT_ARRAY_SEPARATOR = ";";
  private static final String TAG = Arrays.class.getSimpleName();
  private static final Random RANDOM = new Random();

  private Arrays() {
  }

  public static void fill(boolean[][] array, boolean value) {
    for (boolean[] sub : array) {
      java.util.Arrays.fill(sub, value);
    }
  }

  public static int[] from(Collection<Integer> collection) {
    if (collection == null) {
      return null;
    }
    else if (collection.isEmpty()) {
      return new int[0];
    }
    else {
      int[] array = new int[collection.size()];
      int i = 0;
      // Each element is unboxed here, so a null element in the collection throws a
      // NullPointerException.
      for (int value : collection) {
        array[i++] = value;
      }
      return array;
    }
  }

  /**
   * An array with no rows, or only empty rows, yields true because no element can disagree.
   */
  public static boolean isAll(int[][] array, int value) {
    for (int[] sub : array) {
      for (int x : sub) {
        if (x != value) {
          return false;
        }
      }
    }
    return true;
  }

  public static boolean isEmpty(int[] array) {
    return (array == null) || (array.length == 0);
  }

  public static boolean isEmpty(Object[] array) {
    return (array == null) || (array.length == 0);
  }

  public static void shuffle(int[] array) {
    // Fisher-Yates: position i swaps with a random index from 0 to i, so each ordering is equally
    // likely; at i equal to 0 the element swaps with itself.
    for (int i = array.length - 1; i >= 0; i--) {
      int index = RANDOM.nextInt(i + 1);
      int tmp = array[index];
      array[index] = array[i];
      array[i] = tmp;
    }
  }

  public static int[] toIntArray(String string) {
    return toIntArray(string, DEFAULT_ARRAY_SEPARATOR);
  }

  public static int[] toIntArray(String string, String separator) {
    Check.notEmpty(separator);
    if (string == null) {
      return null;
    }
    else if (string.length() == 0) {
      return new int[0];
    }
    else {
      try {
        // split takes a regular expression and drops trailing empty parts, so "3;1;4;" gives {3,
        // 1, 4}, while "3;;4" hands parseInt an empty part, which fails and makes the method
        // return null.
        String[] parts = string.split(separator);
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
          result[i] = Integer.parseInt(parts[i]);
        }
        return result;
      }
      catch (Exception exception) {
        Log.w(TAG, "Got Exception while parsing a String as an int array: " + string, exception);
        return null;
      }
    }
  }

}
