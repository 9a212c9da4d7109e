/*
 * Maps file formats to broad category codes. When the class loads, the static block runs
 * Check.regular on the category list and Check.allKeys on the format-to-category table against
 * Format.ALL. fromFormat checks its argument and then looks the format up in that table.
 */
package com.zalvonex.android.core.mime;

import com.zalvonex.android.core.Check;

/**
 * Категория формата
 */
public final class Category {

	/** Неизвестный формат */
	public static final int UNKNOWN = 0;

	public static final int AUDIO = 1;

	public static final int VIDEO = 2;

	public static final int TEXT = 3;

	public static final int DOCUMENT = 4;

	public static final int SPREADSHEET = 5;

	public static final int PRESENTATION = 6;

	public static final int BOOK = 7;
	
	public static final int IMAGE = 8;
	
	public static final int COMPRESSED = 9;

	/** Пакет Android (.apk) */
	public static final int ANDROID_PACKAGE = 10;
	
	private static final int[] ALL = new int[] {
		AUDIO,
		VIDEO,
		TEXT,
		DOCUMENT,
		SPREADSHEET,
		PRESENTATION,
		BOOK,
		IMAGE,
		COMPRESSED,
		ANDROID_PACKAGE
	};

	static {
		Check.regular(ALL);
		Check.allKeys(FormatData.FORMAT_TO_CATEGORY, Format.ALL);
	}
	
	private Category() {
	}

	/**
	 * Valid codes run from AUDIO to ALL.length, which is 1 to 10, so a new category must take the
	 * next number and be appended to ALL. UNKNOWN (0) is not valid.
	 */
	public static boolean isValid(int category) {
		return category >= AUDIO && category <= ALL.length;
	}

	/** Возвращает категорию формата или {@link #UNKNOWN}, если формат неизвестен */
	public static int fromFormat(int format) {
		Check.that(Format.isValid(format) || format == Format.UNKNOWN, "Invalid format: " + format);
		if (format == Format.UNKNOWN) {
			return UNKNOWN;
		}

		// A known format with no table entry also maps to UNKNOWN.
		Integer category = FormatData.FORMAT_TO_CATEGORY.get(format);
		if (category == null) {
			return UNKNOWN;
		}
		return category;
	}

}
