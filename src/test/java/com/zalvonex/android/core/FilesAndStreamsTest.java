/*
 * Exercises file and stream helpers against a temporary folder that JUnit removes after each test.
 * Files saves, loads, copies and deletes files, empties or deletes directory trees, and splits and
 * normalizes path text. IOUtils copies chars or bytes through a buffer the caller supplies, and it
 * decodes a stream with a named charset. Streams.load returns the input's lines trimmed and each
 * ending in a newline.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalvonex.android.core.io.Streams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

/** Files and streams. */
@RunWith(RobolectricTestRunner.class)
public class FilesAndStreamsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void saveLoadCopyAndDeleteAFile() throws Exception {
        // The payload is 3000 bytes of i*7 truncated to a byte, so a reordered or dropped chunk
        // changes the result.
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        File file = new File(folder.getRoot(), "coin.bin");
        Files.save(new ByteArrayInputStream(data), file);
        assertArrayEquals(data, Files.loadArray(file));

        File copy = new File(folder.getRoot(), "copy.bin");
        Files.copy(file, copy);
        assertArrayEquals(data, Files.loadArray(copy));

        // Deleting one file leaves the copy in place, and a null file is accepted and ignored.
        Files.delete(file);
        Files.delete(null);
        assertFalse(file.exists());
        assertTrue(copy.exists());
    }

    @Test
    public void xorEncryptIsItsOwnInverseThroughAFile() throws Exception {
        byte[] plain = new byte[300];
        byte[] data = plain.clone();
        // encrypt changes the array in place.
        Files.encrypt(data);
        // The key is all zeros, so each byte is XORed with its index modulo 256.
        assertEquals(1, data[1]);
        assertEquals((byte) 255, data[255]);
        assertEquals(0, data[256]);

        File file = new File(folder.getRoot(), "secret");
        Files.saveArray(file, data);
        byte[] loaded = Files.loadArray(file);
        // Applying encrypt a second time restores the plain bytes, and the save and load in
        // between leave them unchanged.
        Files.encrypt(loaded);
        assertArrayEquals(plain, loaded);
    }

    @Test
    public void deleteRecursivelyAndEmptyDirectory() throws Exception {
        File dir = folder.newFolder("store");
        File sub = new File(dir, "sub");
        assertTrue(sub.mkdir());
        Files.saveArray(new File(sub, "a"), new byte[] {1});
        Files.saveArray(new File(dir, "b"), new byte[] {2});

        // Emptying removes nested files and folders but keeps the directory itself, and a missing
        // directory gives false.
        assertTrue(Files.emptyDirectoryRecursively(dir));
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.listFiles().length);
        assertFalse(Files.emptyDirectoryRecursively(new File(dir, "missing")));

        // With true, the directory itself is removed as well.
        assertTrue(Files.deleteRecursively(dir, true));
        assertFalse(dir.exists());
    }

    @Test
    public void namesExtensionsAndPaths() {
        // The extension is the text after the last dot in the last path segment: a dot only in a
        // parent folder gives null, and a trailing dot gives the empty string.
        assertEquals("gz", Files.getExtension("/data/a.tar.gz"));
        assertNull(Files.getExtension("/dir.d/name"));
        assertEquals("", Files.getExtension("name."));
        // A trailing slash is dropped. Joining two parts keeps one slash between them, and a
        // leading slash survives only when the first part has it.
        assertEquals("path", Files.getName("/path/"));
        assertEquals("folder/file", Files.getName("folder/", "/file"));
        assertEquals("/file", Files.getName("/", "file"));
        // normalizePath trims spaces and the trailing slash but keeps the leading one,
        // normalizeName drops both slashes, and a path of only slashes reduces to the root "/".
        assertEquals("/name", Files.normalizePath(" /name/ "));
        assertEquals("name", Files.normalizeName(" /name/ "));
        assertEquals("/", Files.normalizePath("//"));
    }

    @Test
    public void ioUtilsCopiesAcrossBufferBoundariesIntoAStringBuilderWriter() throws Exception {
        StringBuilder text = new StringBuilder();
        while (text.length() < 5000) {
            // Multi-byte UTF-8 characters make the byte length differ from the char count, so the
            // round trip checks that characters spanning read boundaries come back whole.
            text.append("Grüße €");
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        assertEquals(text.toString(), IOUtils.toString(new ByteArrayInputStream(bytes), "UTF-8"));
        // An unknown charset name throws UnsupportedCharsetException.
        assertThrows(UnsupportedCharsetException.class, () -> IOUtils.toString(new ByteArrayInputStream(bytes), "no-such-charset"));

        // Only the chars or bytes read on each pass are written, also on a short last pass.
        StringBuilderWriter writer = new StringBuilderWriter();
        // A 2-char buffer reads abcde in passes of 2, 2 and 1, and copy returns the total, 5.
        assertEquals(5, IOUtils.copy(new StringReader("abcde"), writer, new char[2]));
        assertEquals("abcde", writer.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 3-byte buffer forces many passes over the UTF-8 bytes, and the returned count equals
        // their length.
        assertEquals(bytes.length, IOUtils.copy(new ByteArrayInputStream(bytes), out, new byte[3]));
        assertArrayEquals(bytes, out.toByteArray());
    }

    @Test
    public void streamsLoadTrimsLinesAndCopyOfNullIsZero() throws Exception {
        // Each line is trimmed and ends with a newline, the last one included, so "  a \nb"
        // becomes "a\nb\n".
        assertEquals("a\nb\n", Streams.load(new ByteArrayInputStream("  a \nb".getBytes(StandardCharsets.UTF_8))));
        // A null input copies nothing and returns 0.
        assertEquals(0, Streams.copy(null, new ByteArrayOutputStream()));
    }
}
