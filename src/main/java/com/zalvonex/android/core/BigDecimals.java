/*
 * BigDecimal helpers: shared constants, a locale DecimalFormat set to parse into BigDecimal, sign
 * and integer tests, and null-tolerant parsing, comparing and formatting. createDecimalFormat
 * produces the kind of format that parse requires, because parse casts its result to BigDecimal.
 */
package com.zalvonex.android.core;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public final class BigDecimals {
  /**
   * One divided by two is exact, so RoundingMode.UNNECESSARY cannot throw; the result is 0.50 with
   * scale 2.
   */
  public static final BigDecimal HALF = BigDecimal.ONE.divide(new BigDecimal(2), 2, RoundingMode.UNNECESSARY);

  public static final BigDecimal TWO = new BigDecimal(2);
  public static final BigDecimal VALUE_5 = new BigDecimal(5);
  public static final BigDecimal VALUE_18 = new BigDecimal(18);
  public static final BigDecimal VALUE_27 = new BigDecimal(27);
  public static final BigDecimal HUNDRED = new BigDecimal(100);
  public static final BigDecimal THOUSAND = new BigDecimal(1000);
  public static final BigDecimal MILLION = new BigDecimal(1000000);

  private BigDecimals() {
  }

  public static DecimalFormat createDecimalFormat(Locale locale) {
    Check.notNull(locale);

    NumberFormat format = NumberFormat.getInstance(locale);
    Check.that(format instanceof DecimalFormat);

    DecimalFormat decimalFormat = (DecimalFormat)format;
    // Without this flag, parse would return a Long or Double and the cast in parse would fail.
    decimalFormat.setParseBigDecimal(true);
    return decimalFormat;
  }

  public static boolean isInteger(BigDecimal number) {
    Check.notNull(number);

    // Scale decides: 7 or 7E+2 has scale at most 0, while 5.00 has scale 2 and passes only once
    // stripTrailingZeros turns it into 5; 5.10 becomes 5.1 and fails.
    return (number.signum() == 0)
      || (number.scale() <= 0)
      || ((number.signum() == 0 ? BigDecimal.ZERO : number.stripTrailingZeros()).scale() <= 0);
  }

  public static boolean isNotNegative(BigDecimal number) {
    Check.notNull(number);

    return number.signum() >= 0;
  }

  public static boolean isPositive(BigDecimal number) {
    Check.notNull(number);

    return number.signum() > 0;
  }

  public static BigDecimal parse(CharSequence text, DecimalFormat format) {
    Check.notNull(format);
    Check.that(format.isParseBigDecimal());

    if (Strings.isEmpty(text)) {
      return null;
    }
    else {
      try {
        // NumberFormat.parse reads from the start and may stop early, so "12abc" yields 12; only
        // text with no leading number reaches the catch and returns null.
        return (BigDecimal) format.parse(text.toString());
      }
      catch (ParseException exception) {
        return null;
      }
    }
  }

  public static boolean same(BigDecimal oneBigDecimal, BigDecimal otherBigDecimal) {
    if ((oneBigDecimal == null) && (otherBigDecimal == null)) {
      return true;
    }
    else if ((oneBigDecimal == null) || (otherBigDecimal == null)) {
      return false;
    }
    else {
      // equals compares scale as well as value, so 2.0 and 2.00 are not the same here.
      return oneBigDecimal.equals(otherBigDecimal);
    }
  }

  public static String toPlainString(BigDecimal bigDecimal) {
    if (bigDecimal == null) {
      return null;
    }
    else {
      // Plain notation avoids exponents: 1E+3 becomes "1000".
      return bigDecimal.toPlainString();
    }
  }

  public static String toString(BigDecimal bigDecimal, DecimalFormat format) {
    Check.notNull(format);

    if (bigDecimal == null) {
      return null;
    }
    else {
      return format.format(bigDecimal);
    }
  }

}
