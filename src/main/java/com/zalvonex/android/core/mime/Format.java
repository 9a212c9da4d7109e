/*
 * Integer codes for file formats, identified from a file extension, a file name or path, or a MIME
 * type through lookup tables in FormatData. Codes 1 through 49 are listed in ALL, which the static
 * block passes to Check.regular and which Category also uses. UNKNOWN (0) stands for anything
 * unrecognized. Each lookup returns UNKNOWN for empty input, a missing extension or a value absent
 * from its table, and never throws.
 */
package com.zalvonex.android.core.mime;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Files;
import com.zalvonex.android.core.Strings;

public final class Format {

	/** Неизвестное расширение или не указано расширение */
	public static final int UNKNOWN = 0;

    public static final int AAC = 1;

    public static final int MP3 = 2;

    public static final int M4A = 3;

    public static final int WMA = 4;

    public static final int FLAC = 5;

    public static final int WAV = 6;

    public static final int OGG = 7;

	public static final int AVI = 8;

	public static final int QUICKTIME = 9;

	public static final int FLV = 10;

	public static final int MKV = 11;

	public static final int MPEG = 12;

	public static final int WMV = 13;

	public static final int MP4 = 14;

	public static final int RTF = 15;

	public static final int PDF = 16;

	public static final int HTML = 17;

	public static final int TEXT = 18;

	public static final int TEX = 19;

	public static final int PS = 20;

	public static final int XML = 21;

	public static final int MS_OFFICE_DOCUMENT = 22;

	public static final int OPEN_DOCUMENT_TEXT = 23;

	public static final int STAROFFICE_DOCUMENT = 24;

	public static final int MS_OFFICE_SPREADSHEET = 25;

	public static final int OPEN_DOCUMENT_SPREADSHEET = 26;

	public static final int STAROFFICE_SPREADSHEET = 27;

	public static final int MS_OFFICE_PRESENTATION = 28;

	public static final int OPEN_DOCUMENT_PRESENTATION = 29;

	public static final int STAROFFICE_PRESENTATION = 30;

	public static final int EPUB = 31;

	public static final int MOBI = 32;

	public static final int CBR = 33;

	public static final int CBZ = 34;

	/** JPG/JPEG (формат всё же jpg) */
	public static final int JPEG = 35;

	public static final int PNG = 36;

	public static final int GIF = 37;

	public static final int TIF = 38;

	public static final int BMP = 39;

	public static final int PSD = 40;

	public static final int SVG = 41;

	public static final int ZIP = 42;

	/** Компресия ARJ */
	public static final int ARJ = 43;

	public static final int RAR = 44;

	public static final int _7Z = 45;

	/** Компресия GZip */
	public static final int GZIP = 46;

	/** Компресия BZ2 */
	public static final int BZ2 = 47;

	/** Tape ARchive (.tar) */
	public static final int TAR = 48;

	/** Пакет Android (.apk) — исполняемый и установочный файл для операционной системы Android */
	public static final int APK = 49;
	
	
	/**
	 * This array is package-private so that Category can pass it to Check.allKeys. Every code
	 * above except UNKNOWN is listed here.
	 */
	static final int[] ALL = new int[] {
		AAC,
		MP3,
		M4A,
		WMA,
		FLAC,
		WAV,
		OGG,
		AVI,
		QUICKTIME,
		FLV,
		MKV,
		MPEG,
		WMV,
		MP4,
		RTF,
		PDF,
		HTML,
		TEXT,
		TEX,
		PS,
		XML,
		MS_OFFICE_DOCUMENT,
		OPEN_DOCUMENT_TEXT,
		STAROFFICE_DOCUMENT,
		MS_OFFICE_SPREADSHEET,
		OPEN_DOCUMENT_SPREADSHEET,
		STAROFFICE_SPREADSHEET,
		MS_OFFICE_PRESENTATION,
		OPEN_DOCUMENT_PRESENTATION,
		STAROFFICE_PRESENTATION,
		EPUB,
		MOBI,
		CBR,
		CBZ,
		JPEG,
		PNG,
		GIF,
		TIF,
		BMP,
		PSD,
		SVG,
		ZIP,
		ARJ,
		RAR,
		_7Z,
		GZIP,
		BZ2,
		TAR,
		APK
	};
	
	static {
		Check.regular(ALL);
	}
	
	private Format() {
	}
	
	public static boolean isValid(int format) {
		// The check relies on the codes running from 1 to ALL.length without gaps: 1 and 49 pass,
		// 0 and 50 fail. A new format therefore needs the next number and an entry in ALL.
		return format >= AAC && format <= ALL.length;
	}

	/**
	 * Определяет формат по расширению файла (без точки) или по имени/пути файла или {@link #UNKNOWN},
	 * если формат неизвестен
	 */
	public static int fromExtension(String str) {
		if (Strings.isEmpty(str)) {
			return UNKNOWN;
		}

		String extension = Files.getExtension(str);
		// A name with no extension also yields UNKNOWN, without any table lookup.
		if (Strings.isEmpty(extension)) {
			return UNKNOWN;
		}

		Integer format = FormatData.EXTENSION_TO_FORMAT.get(extension);
		if (format == null) {
			return UNKNOWN;
		}
		return format;
	}

	/** Определяет формат по MIME-типу или {@link #UNKNOWN}, если формат неизвестен */
	public static int fromMime(String mime) {
		if (Strings.isEmpty(mime)) {
			return UNKNOWN;
		}

		// The MIME string is looked up exactly as given, with no trimming or parameter stripping
		// here, so "text/plain; charset=utf-8" matches only if the table holds that exact key.
		Integer format = FormatData.MIME_TO_FORMAT.get(mime);
		if (format == null) {
			return UNKNOWN;
		}
		return format;
	}
		
}
