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
 * entry starts with 0xFFFE, which is SKIP, so 0x3C (60) bytes are skipped. Its remaining eight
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
        final String[] nutshell = element.split(";");
        Check.notNull(nutshell);
        Check.that(2 == nutshell.length);
        final String extension = nutshell[0];
        Check.notEmpty(extension);
        // An extension listed twice stops initialization, rather than letting the later line
        // overwrite the earlier one.
        Check.that(!extensionToMimeBuilder.containsKey(extension), "key=" + extension);
        final String mimeType = nutshell[1];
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
            0xFFFE, 0x3C, 0x42, 0x4F, 0x4F, 0x4B, 0x4D,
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

    // Format codes run from 0x01 to 0x31 and are shared with MIME_TO_FORMAT, FORMAT_TO_CATEGORY
    // and the ZIP_FORMATS table in Mime. Several extensions may share one code; for example,
    // "mov", "mqv" and "qt" all give 0x09. Keys are lower case and are looked up exactly as given.
    EXTENSION_TO_FORMAT = new MapBuilder<String, Integer>()
        // Audio
        .add("aac", 0x01).add("mp3", 0x02).add("m4a", 0x03).add("wma", 0x04)
        .add("flac", 0x05).add("wav", 0x06).add("ogg", 0x07)
        // Video
        .add("avi", 0x08).add("mov", 0x09).add("mqv", 0x09).add("qt", 0x09)
        .add("flv", 0x0a).add("mkv", 0x0b).add("mpg", 0x0c).add("mpeg", 0x0c)
        .add("wmv", 0x0d).add("mp4", 0x0E).add("m4v", 0x0E)
        // Documents
        .add("rtf", 0x0F).add("rtx", 0x0F)
        .add("pdf", 0x10)
        .add("htm", 0x11).add("html", 0x11).add("xhtml", 0x11).add("shtml", 0x11)
        .add("txt", 0x12).add("text", 0x12)
        .add("tex", 0x13).add("ps", 0x14).add("xml", 0x15)
        .add("doc", 0x16).add("docx", 0x16).add("docm", 0x16).add("dotx", 0x16).add("dotm", 0x16) // MS Word
        .add("odt", 0x17).add("ott", 0x17) // OpenOffice Writer
        .add("sdw", 0x18).add("sxw", 0x18) // OpenOffice Writer
        .add("xls", 0x19).add("xlsx", 0x19).add("xlsm", 0x19).add("xltx", 0x19).add("xltm", 0x19) // MS Excel
        .add("ods", 0x1A).add("ots", 0x1A) // OpenOffice Calc
        .add("sdc", 0x1B).add("sxc", 0x1B) // OpenOffice Calc
        .add("ppt", 0x1C).add("pptx", 0x1C).add("pptm", 0x1C).add("potx", 0x1C).add("potm", 0x1C) // MS PowerPoint
        .add("odp", 0x1D).add("otp", 0x1D) // OpenOffice Impress
        .add("sdd", 0x1E).add("sxi", 0x1E) // OpenOffice Impress
        .add("epub", 0x1F).add("mobi", 0x20).add("cbr", 0x21).add("cbz", 0x22)
        // Images
        .add("jpg", 0x23).add("jpeg", 0x23)
        .add("png", 0x24)
        .add("gif", 0x25)
        .add("tif", 0x26).add("tiff", 0x26)
        .add("bmp", 0x27)
        .add("psd", 0x28)
        .add("svg", 0x29)
        // Archive
        .add("zip", 0x2A)
        .add("arj", 0x2B)
        .add("rar", 0x2C)
        .add("7z", 0x2D)
        .add("gzip", 0x2E)
        .add("bz2", 0x2F)
        .add("tar", 0x30)
        .add("apk", 0x31)
        .build();

    // Maps many aliases of one MIME type to the format code used in EXTENSION_TO_FORMAT. For
    // example, "application/pdf", "application/x-pdf" and "text/pdf" all give 0x10, the code of
    // "pdf" above.
    MIME_TO_FORMAT = new MapBuilder<String, Integer>()
        // Audio
        .add("audio/aac", 0x01)
        .add("audio/mpeg", 0x02).add("audio/mp3", 0x02).add("audio/mpeg3", 0x02).add("audio/x-mp3", 0x02).add("audio/x-mpeg3", 0x02)
        .add("audio/m4a", 0x03).add("audio/x-m4a", 0x03)
        .add("audio/x-ms-wma", 0x04).add("audio/flac", 0x05)
        .add("audio/wav", 0x06).add("audio/wave", 0x06).add("audio/s-wav", 0x06).add("audio/x-wav", 0x06)
        .add("application/ogg", 0x07).add("application/x-ogg", 0x07).add("audio/x-ogg", 0x07)
        // Video
        .add("video/avi", 0x08).add("application/x-troff-msvideo", 0x08).add("image/avi", 0x08)
        .add("video/msvideo", 0x08).add("video/x-msvideo", 0x08).add("video/xmpg2", 0x08)
        .add("video/quicktime", 0x09)
        .add("video/flv", 0x0A).add("video/x-flv", 0x0A)
        .add("video/matroska", 0x0B).add("video/x-matroska", 0x0B)
        .add("video/mpeg", 0x0C)
        .add("video/x-ms-wmv", 0x0D)
        .add("video/mp4", 0x0E).add("video/mpeg4", 0x0E).add("video/x-m4v", 0x0E)
        // Documents
        .add("application/rtf", 0x0F).add("application/richtext", 0x0F).add("application/x-rtf", 0x0F)
            .add("text/richtext", 0x0F).add("text/rtf", 0x0F)
        .add("application/pdf", 0x10).add("application/acrobat", 0x10).add("application/x-pdf", 0x10)
            .add("application/vnd.pdf", 0x10).add("text/pdf", 0x10).add("text/x-pdf", 0x10)
        .add("text/html", 0x11).add("application/xhtml+xml", 0x11)
        .add("text/plain", 0x12)
        .add("application/x-tex", 0x13).add("text/x-tex", 0x13)
        .add("application/postscript", 0x14).add("application/eps", 0x14).add("application/x-eps", 0x14)
            .add("image/eps", 0x14).add("image/x-eps", 0x14)
        .add("text/xml", 0x15).add("application/xml", 0x15).add("application/x-xml", 0x15)
        .add("application/vnd.ms-word", 0x16).add("application/doc", 0x16)
            .add("application/msword", 0x16).add("application/x-msword", 0x16)
            .add("application/msword-doc", 0x16).add("application/vnd.msword", 0x16)
            .add("application/word", 0x16).add("application/vnd.openxmlformats-officedocument.wordprocessingml.document", 0x16)
            .add("application/vnd.ms-word.document.12", 0x16)
        .add("application/vnd.oasis.opendocument.text", 0x17)
        .add("application/vnd.sun.xml.writer", 0x18) // OpenOffice
        .add("application/vnd.ms-excel", 0x19).add("application/excel", 0x19)
            .add("application/msexcel", 0x19).add("application/xls", 0x19)
            .add("application/x-xls", 0x19) // MS Office
            .add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", 0x19)
        .add("application/vnd.oasis.opendocument.spreadsheet", 0x1A)
        .add("application/vnd.sun.xml.calc", 0x1B) // OpenOffice
        .add("application/vnd.ms-powerpoint", 0x1C).add("application/ms-powerpoint", 0x1C)
            .add("application/mspowerpoint", 0x1C).add("application/powerpoint", 0x1C) // MS Powerpoint files
            .add("application/ppt", 0x1C).add("application/x-mspowerpoint", 0x1C)
            .add("application/x-powerpoint", 0x1C)
            .add("application/vnd.openxmlformats-officedocument.presentationml.presentation", 0x1C)
        .add("application/vnd.oasis.opendocument.presentation", 0x1D)
        .add("application/vnd.sun.xml.impress", 0x1E) // OpenOffice Presentations
        .add("application/epub+zip", 0x1F)
        .add("application/x-mobipocket-ebook", 0x20)
        .add("application/x-cdisplay", 0x21)
        .add("application/x-cbr", 0x21).add("application/x-cbz", 0x22) // Comic book archives
        // Images
        .add("image/jpeg", 0x23).add("image/pjpeg", 0x23)
        .add("image/png", 0x24).add("image/x-png", 0x24)
        .add("image/gif", 0x25)
        .add("image/tif", 0x26).add("image/tiff", 0x26).add("image/x-tif", 0x26)
            .add("image/x-tiff", 0x26).add("application/tif", 0x26).add("application/tiff", 0x26)
            .add("application/x-tif", 0x26).add("application/x-tiff", 0x26)
        .add("image/bmp", 0x27).add("image/x-bmp", 0x27).add("application/bmp", 0x27)
            .add("application/x-bmp", 0x27)
        .add("application/photoshop", 0x28).add("application/x-photoshop", 0x28)
            .add("application/psd", 0x28).add("image/photoshop", 0x28).add("image/psd", 0x28)
            .add("image/x-photoshop", 0x28).add("image/x-psd", 0x28).add("image/vnd.adobe.photoshop", 0x28)
        .add("image/svg+xml", 0x29)
        // Archive
        .add("application/zip", 0x2A).add("application/x-zip", 0x2A).add("application/zip-compressed", 0x2A)
            .add("application/x-zip-compressed", 0x2A)
        .add("application/arj", 0x2B).add("application/x-arj", 0x2B)
        .add("application/rar", 0x2C).add("application/x-rar-compressed", 0x2C)
        .add("application/x-7z-compressed", 0x2D)
        .add("application/gzip", 0x2E).add("application/x-gzip", 0x2E).add("application/gzip-compressed", 0x2E)
            .add("application/gzipped", 0x2E).add("application/x-gunzip", 0x2E)
        .add("application/bzip2", 0x2F).add("application/x-bzip2", 0x2F).add("application/x-bz2", 0x2F)
            .add("application/x-bzip", 0x2F)
        .add("application/tar", 0x30).add("application/x-tar", 0x30).add("application/x-gtar", 0x30)
        .add("application/vnd.android.package-archive", 0x31)
        .build();

    // Groups format codes into category codes: 0x01 audio, 0x02 video, 0x03 to 0x07 for the
    // document groups, 0x08 images and 0x09 archives. 0x0a is used only for 0x31, the code of
    // "apk". A format code added to the tables above without an entry here has no category.
    FORMAT_TO_CATEGORY = new MapBuilder<Integer, Integer>()
        // Audio
        .add(0x01, 0x01).add(0x02, 0x01).add(0x03, 0x01).add(0x04, 0x01).add(0x05, 0x01).add(0x06, 0x01).add(0x07, 0x01)
        // Video
        .add(0x08, 0x02).add(0x09, 0x02).add(0x0a, 0x02).add(0x0b, 0x02).add(0x0c, 0x02).add(0x0d, 0x02).add(0x0e, 0x02)
        // Document
        .add(0x0F, 0x03).add(0x10, 0x03).add(0x11, 0x03).add(0x12, 0x03).add(0x13, 0x03).add(0x14, 0x03).add(0x15, 0x03)
        .add(0x16, 0x04).add(0x17, 0x04).add(0x18, 0x04)
        .add(0x19, 0x05).add(0x1a, 0x05).add(0x1b, 0x05)
        .add(0x1c, 0x06).add(0x1d, 0x06).add(0x1e, 0x06)
        .add(0x1f, 0x07).add(0x20, 0x07).add(0x21, 0x07).add(0x22, 0x07)
        // Image
        .add(0x23, 0x08).add(0x24, 0x08).add(0x25, 0x08).add(0x26, 0x08).add(0x27, 0x08).add(0x28, 0x08).add(0x29, 0x08)
        // Archive
        .add(0x2A, 0x09).add(0x2B, 0x09).add(0x2C, 0x09).add(0x2D, 0x09).add(0x2E, 0x09).add(0x2F, 0x09).add(0x30, 0x09)
        // APK
        .add(0x31, 0x0a)
        .build();
  }
}
