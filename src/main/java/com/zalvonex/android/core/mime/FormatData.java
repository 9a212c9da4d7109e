package com.zalvonex.android.core.mime;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Closeables;
import com.zalvonex.android.core.Strings;
import com.zalvonex.android.core.collections.MapBuilder;
import com.zalvonex.android.core.io.Streams;

import java.util.Collections;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Static lookup tables used by Mime, filled once when the class is first loaded. Anything thrown
 * in the static block surfaces as a class initialization error. The marker constants are all above
 * 0xFF, so none can equal a literal signature byte, which Mime compares in the range 0x00 to 0xFF.
 * Signatures are tried in the order they are added, and the first match wins. The x-wav and
 * x-msvideo entries share their first eight positions and differ only from offset 8 on. The MOBI
 * entry starts with SKIP, so 0x3C (60) bytes are skipped. Its remaining eight
 * values are then compared at offsets 60 to 67. A skip plus the bytes after it has to stay within
 * the 80 bytes Mime reads.
 */
public class FormatData {
  // A value representing any byte
  static final int ANY = 0xffff;

  // A value representing any byte whose high nibble is F
  static final int FX = 0xffef;

  // A value representing any byte whose three highest bits are set (high nibble E or F)
  static final int EX = 0xffee;

  // A value representing a number of bytes to skip, n - number of skipped bytes,
  // must be followed by a value representing the n
  static final int SKIP = 0xfffe;

  // Maps all the extensions to their corresponding MIME
  // Extensions loaded from the class path resource "extension-mime.csv"
  static final Map<String, String> EXTENSION_TO_MIME;

  // All known magic signatures
  static Signature.Entry[] SIGNATURE_TO_MIME;

  // Maps extensions to formats
  static Map<String, Integer> EXTENSION_TO_FORMAT;

  // Maps MIME types to formats
  static Map<String, Integer> MIME_TO_FORMAT;

  // Maps formats to categories
  static Map<Integer, Integer> FORMAT_TO_CATEGORY;

  static {
    // Maps all the extensions to their corresponding MIME types
    // Each non-empty line not starting with '#' has the form {extension};{mime}
    InputStream is = null;
    // Filled from the CSV and wrapped read-only only after every line passed its checks.
    final Map<String, String> extensionToMimeBuilder = new HashMap<String, String>();
    try {
      // The resource is looked up through the context class loader of the thread that triggers
      // class initialization. A missing loader is rejected by the check below.
      final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      Check.notNull(classLoader);
      is = classLoader.getResourceAsStream("extension-mime.csv");
      final String extensionsString = Streams.load(is);
      // Lines are split on '\n' only. Each piece goes through Strings.normalize before the blank
      // and comment tests.
      final String[] extensionsArray = extensionsString.split("\n");
      for (final String extensionElement: extensionsArray) {
        final String element = Strings.normalize(extensionElement);
        // Blank lines and lines starting with '#' carry no mapping.
        if (Strings.isEmpty(element) || element.startsWith("#"))
          continue;
        // String.split drops trailing empty strings, so "mp3;" gives one element and "a;b;c" gives
        // three. Both fail the length check, which requires exactly one ';'. ";x" passes that
        // check, but its empty extension is rejected next.
        final String[] fields = element.split(";");
        Check.notNull(fields);
        Check.that(2 == fields.length);
        final String extension = fields[0];
        Check.notEmpty(extension);
        // An extension listed twice stops initialization, rather than letting the later line
        // overwrite the earlier one.
        Check.that(!extensionToMimeBuilder.containsKey(extension), "key=" + extension);
        final String mimeType = fields[1];
        Check.notEmpty(mimeType);
        extensionToMimeBuilder.put(extension, mimeType);
      }
    }
    finally {
      // Runs even when parsing fails, so the resource stream is closed on every path.
      Closeables.close(is);
    }
    // Only this map is final and wrapped read-only. The tables below come from MapBuilder.
    EXTENSION_TO_MIME = Collections.unmodifiableMap(extensionToMimeBuilder);

    // Following marker values can be used in the signatures:
    // ANY for any byte, SKIP followed by a byte count, FX and EX for masked bytes
    SIGNATURE_TO_MIME = new Signature.Builder()
        // Audio
        .add("audio/mpeg", 0xFF, EX)
        .add("audio/mpeg", 0xFF, FX)
        .add("audio/mpeg", 0x49, 0x44, 0x33)
        .add("audio/x-wav",
            0x52, 0x49, 0x46, 0x46, ANY, ANY, ANY, ANY, 0x57, 0x41, 0x56, 0x45)
        .add("audio/flac",
            0x66, 0x4C, 0x61, 0x43, 0x00, 0x00, 0x00, 0x22)
        .add("audio/x-ms-wma",
            0x30, 0x26, 0xB2, 0x75,
            0x8E, 0x66, 0xCF, 0x11,
            0xA6, 0xD9, 0x00, 0xAA,
            0x00, 0x62, 0xCE, 0x6C)
        // Video
        .add("video/x-msvideo", 0x52, 0x49, 0x46, 0x46, ANY, ANY, ANY, ANY, 0x41, 0x56, 0x49)
        .add("video/quicktime", 0x6d, 0x6f, 0x6f, 0x76) // moov
        .add("video/quicktime", 0x66, 0x72, 0x65, 0x65) // free
        .add("video/quicktime", 0x6d, 0x64, 0x61, 0x74) // mdat
        .add("video/quicktime", 0x77, 0x69, 0x64, 0x65) // wide
        .add("video/x-flv", 0x46, 0x4C, 0x56, 0x01)
        .add("video/x-matroska", 0x1a, 0x45, 0xdf, 0xa3, 0x93, 0x42, 0x82, 0x88, 0x6d, 0x61,
            0x74, 0x72, 0x6f, 0x73, 0x6b, 0x61) // Matroska MKV
        // Documents
        .add("application/pdf", 0x25, 0x50, 0x44, 0x46) // PDF
        .add("application/rtf", 0x7B, 0x5C, 0x72, 0x74, 0x66, 0x31) // RTF
        // Archive
        .add("application/arj", 0x60, 0xEA)
        .add("application/x-rar-compressed", 0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00)
        .add("application/zip", 0x50, 0x4B, 0x03, 0x04)
        .add("application/zip", 0x50, 0x4B, 0x05, 0x06)
        .add("application/zip", 0x50, 0x4B, 0x07, 0x08)
        .add("application/x-7z-compressed", 0x37, 0x7A, 0xBC, 0xAF, 0x27, 0x1C)
        .add("application/gzip", 0x1F, 0x8B, 0x08)
        .add("application/bzip2", 0x42, 0x5A, 0x68)
        // Misc
        .add("application/x-mobipocket-ebook",
            SKIP, 0x3C, 0x42, 0x4F, 0x4F, 0x4B, 0x4D,
            0x4F, 0x42, 0x49) // MOBI
        // Images
        .add("image/jpeg", 0xFF, 0xD8, 0xFF)
        .add("image/png",
            0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)
        .add("image/gif",
            0x47, 0x49, 0x46, 0x38, 0x37, 0x61) // GIF87a
        .add("image/gif",
            0x47, 0x49, 0x46, 0x38, 0x39, 0x61) // GIF89a
        .add("image/tiff",
            0x49, 0x49, 0x2A, 0x00) // TIFF
        .add("image/tiff",
            0x4D, 0x4D, 0x00, 0x2A) // TIFF
        .add("image/tiff",
            0x4D, 0x4D, 0x00, 0x2B) // TIFF
        .add("image/bmp",
            0x42, 0x4D)
        .add("image/vnd.adobe.photoshop", 0x38, 0x42, 0x50, 0x53) // Adobe Photoshop PSD
        .toArray();

    // Format codes are shared with MIME_TO_FORMAT, FORMAT_TO_CATEGORY and the ZIP_FORMATS table in
    // Mime. Several extensions may share one code; for example, "mov", "mqv" and "qt" all give
    // QUICKTIME. Keys are lower case and are looked up exactly as given.
    EXTENSION_TO_FORMAT = new MapBuilder<String, Integer>()
        // Audio
        .add("aac", Format.AAC).add("mp3", Format.MP3).add("m4a", Format.M4A).add("wma", Format.WMA)
        .add("flac", Format.FLAC).add("wav", Format.WAV).add("ogg", Format.OGG)
        // Video
        .add("avi", Format.AVI).add("mov", Format.QUICKTIME).add("mqv", Format.QUICKTIME).add("qt", Format.QUICKTIME)
        .add("flv", Format.FLV).add("mkv", Format.MKV).add("mpg", Format.MPEG).add("mpeg", Format.MPEG)
        .add("wmv", Format.WMV).add("mp4", Format.MP4).add("m4v", Format.MP4)
        // Documents
        .add("rtf", Format.RTF).add("rtx", Format.RTF)
        .add("pdf", Format.PDF)
        .add("htm", Format.HTML).add("html", Format.HTML).add("xhtml", Format.HTML).add("shtml", Format.HTML)
        .add("txt", Format.TEXT).add("text", Format.TEXT)
        .add("tex", Format.TEX).add("ps", Format.PS).add("xml", Format.XML)
        .add("doc", Format.MS_OFFICE_DOCUMENT).add("docx", Format.MS_OFFICE_DOCUMENT)
            .add("docm", Format.MS_OFFICE_DOCUMENT).add("dotx", Format.MS_OFFICE_DOCUMENT)
            .add("dotm", Format.MS_OFFICE_DOCUMENT) // MS Word
        .add("odt", Format.OPEN_DOCUMENT_TEXT).add("ott", Format.OPEN_DOCUMENT_TEXT) // OpenOffice Writer
        .add("sdw", Format.STAROFFICE_DOCUMENT).add("sxw", Format.STAROFFICE_DOCUMENT) // OpenOffice Writer
        .add("xls", Format.MS_OFFICE_SPREADSHEET).add("xlsx", Format.MS_OFFICE_SPREADSHEET)
            .add("xlsm", Format.MS_OFFICE_SPREADSHEET).add("xltx", Format.MS_OFFICE_SPREADSHEET)
            .add("xltm", Format.MS_OFFICE_SPREADSHEET) // MS Excel
        .add("ods", Format.OPEN_DOCUMENT_SPREADSHEET).add("ots", Format.OPEN_DOCUMENT_SPREADSHEET) // OpenOffice Calc
        .add("sdc", Format.STAROFFICE_SPREADSHEET).add("sxc", Format.STAROFFICE_SPREADSHEET) // OpenOffice Calc
        .add("ppt", Format.MS_OFFICE_PRESENTATION).add("pptx", Format.MS_OFFICE_PRESENTATION)
            .add("pptm", Format.MS_OFFICE_PRESENTATION).add("potx", Format.MS_OFFICE_PRESENTATION)
            .add("potm", Format.MS_OFFICE_PRESENTATION) // MS PowerPoint
        .add("odp", Format.OPEN_DOCUMENT_PRESENTATION).add("otp", Format.OPEN_DOCUMENT_PRESENTATION) // OpenOffice Impress
        .add("sdd", Format.STAROFFICE_PRESENTATION).add("sxi", Format.STAROFFICE_PRESENTATION) // OpenOffice Impress
        .add("epub", Format.EPUB).add("mobi", Format.MOBI).add("cbr", Format.CBR).add("cbz", Format.CBZ)
        // Images
        .add("jpg", Format.JPEG).add("jpeg", Format.JPEG)
        .add("png", Format.PNG)
        .add("gif", Format.GIF)
        .add("tif", Format.TIF).add("tiff", Format.TIF)
        .add("bmp", Format.BMP)
        .add("psd", Format.PSD)
        .add("svg", Format.SVG)
        // Archive
        .add("zip", Format.ZIP)
        .add("arj", Format.ARJ)
        .add("rar", Format.RAR)
        .add("7z", Format._7Z)
        .add("gzip", Format.GZIP)
        .add("bz2", Format.BZ2)
        .add("tar", Format.TAR)
        .add("apk", Format.APK)
        .build();

    // Maps many aliases of one MIME type to the format code used in EXTENSION_TO_FORMAT. For
    // example, "application/pdf", "application/x-pdf" and "text/pdf" all give PDF, the code of
    // "pdf" above.
    MIME_TO_FORMAT = new MapBuilder<String, Integer>()
        // Audio
        .add("audio/aac", Format.AAC)
        .add("audio/mpeg", Format.MP3).add("audio/mp3", Format.MP3).add("audio/mpeg3", Format.MP3)
            .add("audio/x-mp3", Format.MP3).add("audio/x-mpeg3", Format.MP3)
        .add("audio/m4a", Format.M4A).add("audio/x-m4a", Format.M4A)
        .add("audio/x-ms-wma", Format.WMA).add("audio/flac", Format.FLAC)
        .add("audio/wav", Format.WAV).add("audio/wave", Format.WAV).add("audio/s-wav", Format.WAV)
            .add("audio/x-wav", Format.WAV)
        .add("application/ogg", Format.OGG).add("application/x-ogg", Format.OGG).add("audio/x-ogg", Format.OGG)
        // Video
        .add("video/avi", Format.AVI).add("application/x-troff-msvideo", Format.AVI).add("image/avi", Format.AVI)
        .add("video/msvideo", Format.AVI).add("video/x-msvideo", Format.AVI).add("video/xmpg2", Format.AVI)
        .add("video/quicktime", Format.QUICKTIME)
        .add("video/flv", Format.FLV).add("video/x-flv", Format.FLV)
        .add("video/matroska", Format.MKV).add("video/x-matroska", Format.MKV)
        .add("video/mpeg", Format.MPEG)
        .add("video/x-ms-wmv", Format.WMV)
        .add("video/mp4", Format.MP4).add("video/mpeg4", Format.MP4).add("video/x-m4v", Format.MP4)
        // Documents
        .add("application/rtf", Format.RTF).add("application/richtext", Format.RTF).add("application/x-rtf", Format.RTF)
            .add("text/richtext", Format.RTF).add("text/rtf", Format.RTF)
        .add("application/pdf", Format.PDF).add("application/acrobat", Format.PDF).add("application/x-pdf", Format.PDF)
            .add("application/vnd.pdf", Format.PDF).add("text/pdf", Format.PDF).add("text/x-pdf", Format.PDF)
        .add("text/html", Format.HTML).add("application/xhtml+xml", Format.HTML)
        .add("text/plain", Format.TEXT)
        .add("application/x-tex", Format.TEX).add("text/x-tex", Format.TEX)
        .add("application/postscript", Format.PS).add("application/eps", Format.PS).add("application/x-eps", Format.PS)
            .add("image/eps", Format.PS).add("image/x-eps", Format.PS)
        .add("text/xml", Format.XML).add("application/xml", Format.XML).add("application/x-xml", Format.XML)
        .add("application/vnd.ms-word", Format.MS_OFFICE_DOCUMENT).add("application/doc", Format.MS_OFFICE_DOCUMENT)
            .add("application/msword", Format.MS_OFFICE_DOCUMENT).add("application/x-msword", Format.MS_OFFICE_DOCUMENT)
            .add("application/msword-doc", Format.MS_OFFICE_DOCUMENT)
            .add("application/vnd.msword", Format.MS_OFFICE_DOCUMENT)
            .add("application/word", Format.MS_OFFICE_DOCUMENT)
            .add("application/vnd.openxmlformats-officedocument.wordprocessingml.document", Format.MS_OFFICE_DOCUMENT)
            .add("application/vnd.ms-word.document.12", Format.MS_OFFICE_DOCUMENT)
        .add("application/vnd.oasis.opendocument.text", Format.OPEN_DOCUMENT_TEXT)
        .add("application/vnd.sun.xml.writer", Format.STAROFFICE_DOCUMENT) // OpenOffice
        .add("application/vnd.ms-excel", Format.MS_OFFICE_SPREADSHEET)
            .add("application/excel", Format.MS_OFFICE_SPREADSHEET)
            .add("application/msexcel", Format.MS_OFFICE_SPREADSHEET)
            .add("application/xls", Format.MS_OFFICE_SPREADSHEET)
            .add("application/x-xls", Format.MS_OFFICE_SPREADSHEET) // MS Office
            .add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", Format.MS_OFFICE_SPREADSHEET)
        .add("application/vnd.oasis.opendocument.spreadsheet", Format.OPEN_DOCUMENT_SPREADSHEET)
        .add("application/vnd.sun.xml.calc", Format.STAROFFICE_SPREADSHEET) // OpenOffice
        .add("application/vnd.ms-powerpoint", Format.MS_OFFICE_PRESENTATION)
            .add("application/ms-powerpoint", Format.MS_OFFICE_PRESENTATION)
            .add("application/mspowerpoint", Format.MS_OFFICE_PRESENTATION)
            .add("application/powerpoint", Format.MS_OFFICE_PRESENTATION) // MS Powerpoint files
            .add("application/ppt", Format.MS_OFFICE_PRESENTATION)
            .add("application/x-mspowerpoint", Format.MS_OFFICE_PRESENTATION)
            .add("application/x-powerpoint", Format.MS_OFFICE_PRESENTATION)
            .add("application/vnd.openxmlformats-officedocument.presentationml.presentation", Format.MS_OFFICE_PRESENTATION)
        .add("application/vnd.oasis.opendocument.presentation", Format.OPEN_DOCUMENT_PRESENTATION)
        .add("application/vnd.sun.xml.impress", Format.STAROFFICE_PRESENTATION) // OpenOffice Presentations
        .add("application/epub+zip", Format.EPUB)
        .add("application/x-mobipocket-ebook", Format.MOBI)
        .add("application/x-cdisplay", Format.CBR)
        .add("application/x-cbr", Format.CBR).add("application/x-cbz", Format.CBZ) // Comic book archives
        // Images
        .add("image/jpeg", Format.JPEG).add("image/pjpeg", Format.JPEG)
        .add("image/png", Format.PNG).add("image/x-png", Format.PNG)
        .add("image/gif", Format.GIF)
        .add("image/tif", Format.TIF).add("image/tiff", Format.TIF).add("image/x-tif", Format.TIF)
            .add("image/x-tiff", Format.TIF).add("application/tif", Format.TIF).add("application/tiff", Format.TIF)
            .add("application/x-tif", Format.TIF).add("application/x-tiff", Format.TIF)
        .add("image/bmp", Format.BMP).add("image/x-bmp", Format.BMP).add("application/bmp", Format.BMP)
            .add("application/x-bmp", Format.BMP)
        .add("application/photoshop", Format.PSD).add("application/x-photoshop", Format.PSD)
            .add("application/psd", Format.PSD).add("image/photoshop", Format.PSD).add("image/psd", Format.PSD)
            .add("image/x-photoshop", Format.PSD).add("image/x-psd", Format.PSD)
            .add("image/vnd.adobe.photoshop", Format.PSD)
        .add("image/svg+xml", Format.SVG)
        // Archive
        .add("application/zip", Format.ZIP).add("application/x-zip", Format.ZIP)
            .add("application/zip-compressed", Format.ZIP)
            .add("application/x-zip-compressed", Format.ZIP)
        .add("application/arj", Format.ARJ).add("application/x-arj", Format.ARJ)
        .add("application/rar", Format.RAR).add("application/x-rar-compressed", Format.RAR)
        .add("application/x-7z-compressed", Format._7Z)
        .add("application/gzip", Format.GZIP).add("application/x-gzip", Format.GZIP)
            .add("application/gzip-compressed", Format.GZIP)
            .add("application/gzipped", Format.GZIP).add("application/x-gunzip", Format.GZIP)
        .add("application/bzip2", Format.BZ2).add("application/x-bzip2", Format.BZ2)
            .add("application/x-bz2", Format.BZ2)
            .add("application/x-bzip", Format.BZ2)
        .add("application/tar", Format.TAR).add("application/x-tar", Format.TAR).add("application/x-gtar", Format.TAR)
        .add("application/vnd.android.package-archive", Format.APK)
        .build();

    // Groups format codes into category codes. ANDROID_PACKAGE is used only for APK. A format
    // code added to the tables above without an entry here has no category.
    FORMAT_TO_CATEGORY = new MapBuilder<Integer, Integer>()
        // Audio
        .add(Format.AAC, Category.AUDIO).add(Format.MP3, Category.AUDIO).add(Format.M4A, Category.AUDIO)
            .add(Format.WMA, Category.AUDIO).add(Format.FLAC, Category.AUDIO).add(Format.WAV, Category.AUDIO)
            .add(Format.OGG, Category.AUDIO)
        // Video
        .add(Format.AVI, Category.VIDEO).add(Format.QUICKTIME, Category.VIDEO).add(Format.FLV, Category.VIDEO)
            .add(Format.MKV, Category.VIDEO).add(Format.MPEG, Category.VIDEO).add(Format.WMV, Category.VIDEO)
            .add(Format.MP4, Category.VIDEO)
        // Document
        .add(Format.RTF, Category.TEXT).add(Format.PDF, Category.TEXT).add(Format.HTML, Category.TEXT)
            .add(Format.TEXT, Category.TEXT).add(Format.TEX, Category.TEXT).add(Format.PS, Category.TEXT)
            .add(Format.XML, Category.TEXT)
        .add(Format.MS_OFFICE_DOCUMENT, Category.DOCUMENT).add(Format.OPEN_DOCUMENT_TEXT, Category.DOCUMENT)
            .add(Format.STAROFFICE_DOCUMENT, Category.DOCUMENT)
        .add(Format.MS_OFFICE_SPREADSHEET, Category.SPREADSHEET)
            .add(Format.OPEN_DOCUMENT_SPREADSHEET, Category.SPREADSHEET)
            .add(Format.STAROFFICE_SPREADSHEET, Category.SPREADSHEET)
        .add(Format.MS_OFFICE_PRESENTATION, Category.PRESENTATION)
            .add(Format.OPEN_DOCUMENT_PRESENTATION, Category.PRESENTATION)
            .add(Format.STAROFFICE_PRESENTATION, Category.PRESENTATION)
        .add(Format.EPUB, Category.BOOK).add(Format.MOBI, Category.BOOK).add(Format.CBR, Category.BOOK)
            .add(Format.CBZ, Category.BOOK)
        // Image
        .add(Format.JPEG, Category.IMAGE).add(Format.PNG, Category.IMAGE).add(Format.GIF, Category.IMAGE)
            .add(Format.TIF, Category.IMAGE).add(Format.BMP, Category.IMAGE).add(Format.PSD, Category.IMAGE)
            .add(Format.SVG, Category.IMAGE)
        // Archive
        .add(Format.ZIP, Category.COMPRESSED).add(Format.ARJ, Category.COMPRESSED).add(Format.RAR, Category.COMPRESSED)
            .add(Format._7Z, Category.COMPRESSED).add(Format.GZIP, Category.COMPRESSED)
            .add(Format.BZ2, Category.COMPRESSED).add(Format.TAR, Category.COMPRESSED)
        // APK
        .add(Format.APK, Category.ANDROID_PACKAGE)
        .build();
  }
}
