/*
 * Guesses a file's MIME type either from its name's extension, through the table FormatData loads,
 * or from its leading bytes. fromSignature reads up to 80 bytes and takes the first entry of
 * FormatData.SIGNATURE_TO_MIME whose pattern fits them. It then refines some results by extension:
 * WMA is looked up by extension alone, generic ZIP goes through ZIP_FORMATS, and RAR may become
 * the comic-book type.
 */
package com.zalvonex.android.core.mime;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Closeables;
import com.zalvonex.android.core.Files;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public final class Mime {
  /**
   * The size of the buffer which values will be compared with header signatures
   */
  private static final int START_BUFFER_SIZE = 80;
  /**
   * Refines a generic ZIP signature by extension. Column 0 is a format code, and column 1 is the
   * MIME returned for it. Rows are scanned in order, and the first equal code wins.
   */
  private static final Object[][] ZIP_FORMATS = {
      { Format.EPUB, "application/epub+zip" },
      { Format.CBR, "application/x-cdisplay" },
      { Format.CBZ, "application/x-cbz" },
      { Format.MS_OFFICE_DOCUMENT, "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
      { Format.MS_OFFICE_SPREADSHEET, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
      { Format.MS_OFFICE_PRESENTATION, "application/vnd.openxmlformats-officedocument.presentationml.presentation" },
      { Format.OPEN_DOCUMENT_TEXT, "application/vnd.oasis.opendocument.text" },
      { Format.OPEN_DOCUMENT_SPREADSHEET, "application/vnd.oasis.opendocument.spreadsheet" },
      { Format.OPEN_DOCUMENT_PRESENTATION, "application/vnd.oasis.opendocument.presentation" },
      { Format.STAROFFICE_DOCUMENT, "application/vnd.sun.xml.writer" },
      { Format.STAROFFICE_SPREADSHEET, "application/vnd.stardivision.calc" },
      { Format.STAROFFICE_PRESENTATION, "application/vnd.stardivision.impress" },
      { Format.APK, "application/vnd.android.package-archive" },
      { Format.SVG, "image/svg+xml" },
  };

  private Mime() {
  }

  /**
   * Returns null both when the name has no extension and when the extension has no row in the
   * table; the key is used exactly as Files returns it.
   */
  public static String fromExtension(final String file) {
    final String extension = Files.getExtension(file);
    if (null == extension)
      return null;
    return FormatData.EXTENSION_TO_MIME.get(extension);
  }

  public static String fromSignature(final File file) throws IOException {
    Check.notNull(file);

    final String mime = fromSignatureInternal(file);
    if (null == mime)
      return null;

    // match media format MIME
    if ("audio/x-ms-wma".equals(mime) || "audio/x-ms-wmv".equals(mime)) {
      // The result is the extension lookup alone, so it is null when the extension is unknown.
      return fromExtension(file.getAbsolutePath());
    }

    // match ZIP like formats MIME
    if ("application/zip".equals(mime)) {
      int format = Format.fromExtension(file.getAbsolutePath());
      // A ZIP whose extension code matches no row falls through and is returned as plain
      // application/zip.
      for (final Object[] zipFormat: ZIP_FORMATS) {
        if (format == (int)zipFormat[0])
          return (String)zipFormat[1];
      }
    }

    if ("application/x-rar-compressed".equals(mime)) {
      final String mimeFromExtension = fromExtension(file.getAbsolutePath());
      // Only the cdisplay type replaces the RAR result; any other extension keeps
      // application/x-rar-compressed.
      if ("application/x-cdisplay".equals(mimeFromExtension))
        return mimeFromExtension;
    }

    return mime;
  }

  private static String fromSignatureInternal(final File file) throws IOException {
    Check.notNull(file);

    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      // Positions the file does not fill stay 0, so a file shorter than 80 bytes is matched
      // against zero padding.
      final byte[] buffer = new byte[START_BUFFER_SIZE];
      Arrays.fill(buffer, (byte)0);

      // load the start buffer, to be used for signature check
      int howMuch, readBytes = 0;
      while (readBytes < START_BUFFER_SIZE) {
        // read may return fewer bytes than asked for, so the loop repeats until 80 bytes are in or
        // the stream reports its end with -1.
        howMuch = fis.read(buffer, readBytes, START_BUFFER_SIZE - readBytes);
        if (howMuch < 0)
          break;
        readBytes += howMuch;
      }

      for (final Signature.Entry entry: FormatData.SIGNATURE_TO_MIME)
        if (startsWith(buffer, entry.signature))
          return entry.defaultMime;

      return null;
    }
    finally {
      Closeables.close(fis);
    }
  }

  private static boolean startsWith(final byte[] buffer, final int[] signature) {
    if (buffer.length < signature.length)
      return false;

    byte b;
    int bufferIndex = 0, signatureIndex = 0;
    while (bufferIndex < buffer.length && signatureIndex < signature.length) {
      if (FormatData.ANY == signature[signatureIndex]) {
        ++bufferIndex;
        ++signatureIndex;
        continue;
      }
      else if (FormatData.SKIP == signature[signatureIndex]) {
        // SKIP uses two signature entries, the marker and the count added to bufferIndex; for
        // MOBI, 0x3C moves the comparison to offset 60.
        bufferIndex += signature[signatureIndex + 1];
        signatureIndex += 2;
        continue;
      }
      else if (FormatData.FX == signature[signatureIndex]) {
        b = buffer[bufferIndex];
        // The byte is sign-extended to int, so 0xFB becomes 0xFFFFFFFB and OR with 0xF0 leaves it
        // unchanged, while 0x7B or 0xEB change and fail; EX works the same way with mask 0xE0.
        if ((b | 0xf0) != b)
          return false;
      }
      else if (FormatData.EX == signature[signatureIndex]) {
        b = buffer[bufferIndex];
        if ((b | 0xe0) != b)
          return false;
      }
      else if (signature[signatureIndex] != (buffer[bufferIndex] & 0xff))
        return false;
      ++bufferIndex;
      ++signatureIndex;
    }
    return true;
  }
}
