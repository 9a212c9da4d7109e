/*
 * Reads and writes typed values in an Android Bundle under a key. BigDecimals, enums, dates,
 * date-times and periods are stored as strings (plain decimal text, enum name, ISO-8601 forms) and
 * parsed back by the matching getter, so a value must be written with the put method for its type
 * to be read. String-backed getters return the default, null unless one is given, when the bundle
 * or key is null or the text is absent or empty. Putters do nothing when bundle, key or value is
 * null, leaving any earlier entry under that key in place.
 */
package com.zalvonex.android.core;

import android.os.Bundle;
import android.os.Parcelable;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;

import java.math.BigDecimal;

public final class Bundles {
  /**
   * The put and get methods share these formatters, so text written by putLocalDate and
   * putOffsetDateTime is exactly what the getters parse.
   */
  private static final DateTimeFormatter LOCALDATE_FORMATTER = DateTimeFormatter.ISO_LOCAL_DATE;
  private static final DateTimeFormatter OFFSETDATETIME_FORMATTER = DateTimeFormatter.ISO_OFFSET_DATE_TIME;

  private Bundles() {
  }

  public static BigDecimal getBigDecimal(Bundle bundle, String key) {
    return getBigDecimal(bundle, key, null);
  }

  public static BigDecimal getBigDecimal(Bundle bundle, String key, BigDecimal defaultValue) {
    if ((bundle != null) && (key != null)) {
      String text = bundle.getString(key);
      if (!Strings.isEmpty(text)) {
        // Text that is not a number throws NumberFormatException instead of falling back to the
        // default.
        return new BigDecimal(text);
      }
    }
    return defaultValue;
  }

  public static <T extends Enum<T>> T getEnum(Bundle bundle, String key, Class<T> type) {
    return getEnum(bundle, key, type, null);
  }

  public static <T extends Enum<T>> T getEnum(Bundle bundle, String key, Class<T> type, T defaultValue) {
    Check.notNull(type);

    if ((bundle != null) && (key != null)) {
      String name = bundle.getString(key);
      if (!Strings.isEmpty(name)) {
        return Enums.of(type, name);
      }
    }
    return defaultValue;
  }

  public static Integer getInteger(Bundle bundle, String key) {
    // containsKey separates an absent key, which gives null, from a stored 0, since getInt alone
    // returns 0 for both.
    if ((bundle != null) && (key != null) && (bundle.containsKey(key))) {
      return Integer.valueOf(bundle.getInt(key));
    }
    return null;
  }

  public static int getInteger(Bundle bundle, String key, int defaultValue) {
    if ((bundle != null) && (key != null) && (bundle.containsKey(key))) {
      return bundle.getInt(key);
    }
    return defaultValue;
  }

  public static LocalDate getLocalDate(Bundle bundle, String key) {
    return getLocalDate(bundle, key, null);
  }

  public static LocalDate getLocalDate(Bundle bundle, String key, LocalDate defaultValue) {
    if ((bundle != null) && (key != null)) {
      String text = bundle.getString(key);
      if (!Strings.isEmpty(text)) {
        // Malformed text throws DateTimeParseException; only missing or empty text falls back to
        // the default.
        return LocalDate.parse(text, LOCALDATE_FORMATTER);
      }
    }
    return defaultValue;
  }

  public static Long getLong(Bundle bundle, String key) {
    if ((bundle != null) && (key != null) && (bundle.containsKey(key))) {
      return Long.valueOf(bundle.getLong(key));
    }
    return null;
  }

  public static long getLong(Bundle bundle, String key, long defaultValue) {
    if ((bundle != null) && (key != null) && (bundle.containsKey(key))) {
      return bundle.getLong(key);
    }
    return defaultValue;
  }

  public static OffsetDateTime getOffsetDateTime(Bundle bundle, String key) {
    return getOffsetDateTime(bundle, key, null);
  }

  public static OffsetDateTime getOffsetDateTime(Bundle bundle, String key, OffsetDateTime defaultValue) {
    if ((bundle != null) && (key != null)) {
      String text = bundle.getString(key);
      if (!Strings.isEmpty(text)) {
        return OffsetDateTime.parse(text, OFFSETDATETIME_FORMATTER);
      }
    }
    return defaultValue;
  }

  public static Parcelable getParcelable(Bundle bundle, String key) {
    return getParcelable(bundle, key, null);
  }

  public static Parcelable getParcelable(Bundle bundle, String key, Parcelable defaultValue) {
    if ((bundle != null) && (key != null)) {
      // Once bundle and key are non-null, the stored value is returned as is, so a missing key
      // yields null rather than defaultValue.
      return bundle.getParcelable(key);
    }
    return defaultValue;
  }

  public static Period getPeriod(Bundle bundle, String key) {
    return getPeriod(bundle, key, null);
  }

  public static Period getPeriod(Bundle bundle, String key, Period defaultValue) {
    if ((bundle != null) && (key != null)) {
      String text = bundle.getString(key);
      if (!Strings.isEmpty(text)) {
        // Period.parse reads the ISO-8601 form that putPeriod writes with toString, such as P1Y2M.
        return Period.parse(text);
      }
    }
    return defaultValue;
  }

  public static String getString(Bundle bundle, String key) {
    return getString(bundle, key, null);
  }

  public static String getString(Bundle bundle, String key, String defaultValue) {
    // A key that is present but holds null returns null, not the default.
    if ((bundle != null) && (key != null) && (bundle.containsKey(key))) {
      return bundle.getString(key);
    }
    return defaultValue;
  }

  public static void putBigDecimal(Bundle bundle, String key, BigDecimal value) {
    if ((bundle != null) && (key != null) && (value != null)) {
      // toPlainString keeps exponents out of the stored text, so 1E+3 is stored as "1000".
      bundle.putString(key, value.toPlainString());
    }
  }

  public static void putEnum(Bundle bundle, String key, Enum<?> value) {
    if ((bundle != null) && (key != null) && (value != null)) {
      bundle.putString(key, value.name());
    }
  }

  public static void putInteger(Bundle bundle, String key, Integer value) {
    if ((bundle != null) && (key != null) && (value != null)) {
      bundle.putInt(key, value.intValue());
    }
  }

  public static void putLocalDate(Bundle bundle, String key, LocalDate value) {
    if ((bundle != null) && (key != null) && (value != null)) {
      bundle.putString(key, LOCALDATE_FORMATTER.format(value));
    }
  }

  public static void putLong(Bundle bundle, String key, Long value) {
    if ((bundle != null) && (key != null) && (value != null)) {
      bundle.putLong(key, value.longValue());
    }
  }

  public static void putOffsetDateTime(Bundle bundle, String key, OffsetDateTime value) {
    if ((bundle != null) && (key != null) && (value != null)) {
      bundle.putString(key, OFFSETDATETIME_FORMATTER.format(value));
    }
  }

  public static void putParcelable(Bundle bundle, String key, Parcelable value) {
    if ((bundle != null) && (key != null) && (value != null)) {
      bundle.putParcelable(key, value);
    }
  }

  public static void putPeriod(Bundle bundle, String key, Period value) {
    if ((bundle != null) && (key != null) && (value != null)) {
      bundle.putString(key, value.toString());
    }
  }

  public static void putString(Bundle bundle, String key, String value) {
    if ((bundle != null) && (key != null) && (value != null)) {
      bundle.putString(key, value);
    }
  }

}
