package com.zalvonex.android.core.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Objects kept as files under root/directory[/key prefix]/key. */
@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {

    private final File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "store");
    private final DirectoryRef coins = DirectoryRef.of("coins");

    private static InputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String load(Storage storage, ObjectRef ref) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(storage.copy(ref, out));
        return out.toString();
    }

    @Test
    public void storedObjectIsLoadedBack() throws Exception {
        FileStorage storage = new FileStorage(root, 2);
        assertTrue(storage.ensureAndCheck());
        ObjectRef ref = coins.objectOf("usd-heads");
        storage.store(in("png"), ref, StoreOption.OVERWRITE);
        assertTrue(storage.exists(ref));
        assertEquals(3, storage.getSize(ref));
        assertEquals("png", load(storage, ref));
        try (InputStream input = storage.getInputStream(ref)) {
            assertArrayEquals("png".getBytes(StandardCharsets.UTF_8), input.readAllBytes());
        }
        assertEquals(new File(root, "coins/us/usd-heads"), storage.getFile(ref));
    }

    @Test
    public void keyPrefixNamesTheFolderOnlyForLongerKeys() {
        FileStorage storage = new FileStorage(root, 2);
        assertEquals(new File(root, "coins/01/012345"), storage.toFile(coins.objectOf("012345")));
        assertEquals(new File(root, "coins/0"), storage.toFile(coins.objectOf("0")));
        FileStorage flat = new FileStorage(root);
        assertEquals(new File(root, "coins/012345"), flat.toFile(coins.objectOf("012345")));
    }

    @Test
    public void storeOptionDecidesWhetherAnExistingObjectIsReplaced() throws Exception {
        FileStorage storage = new FileStorage(root, 1);
        ObjectRef ref = coins.objectOf("eur");
        storage.store(in("first version"), ref, StoreOption.IF_NOT_EXISTS);
        storage.store(in("second"), ref, StoreOption.IF_NOT_EXISTS);
        assertEquals("first version", load(storage, ref));
        storage.store(in("third"), ref, StoreOption.OVERWRITE);
        assertEquals("third", load(storage, ref));
        File source = new File(root, "source.txt");
        Files.write(source.toPath(), "from file".getBytes(StandardCharsets.UTF_8));
        storage.store(source, ref, StoreOption.OVERWRITE);
        assertEquals("from file", load(storage, ref));
        assertThrows(FileStorageException.class,
                () -> storage.store(new File(root, "missing"), ref, StoreOption.OVERWRITE));
        InputStream cut = new SequenceInputStream(in("partial"), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection lost");
            }
        });
        assertThrows(FileStorageException.class, () -> storage.store(cut, ref, StoreOption.OVERWRITE));
        assertEquals("from file", load(storage, ref));
        assertEquals(1, storage.toDirectory(ref).list().length);
    }

    @Test
    public void deleteListAndEmptyDirectory() {
        FileStorage storage = new FileStorage(root, 1);
        ObjectRef usd = coins.objectOf("usd");
        storage.store(in("a"), usd, StoreOption.OVERWRITE);
        storage.store(in("b"), coins.objectOf("eur"), StoreOption.OVERWRITE);
        storage.store(in("c"), DirectoryRef.of("other").objectOf("gbp"), StoreOption.OVERWRITE);
        assertEquals(2, storage.toDirectory(coins).list().length);
        assertTrue(storage.delete(usd));
        assertFalse(storage.exists(usd));
        assertFalse(storage.delete(usd));
        assertTrue(storage.deleteRecursively(coins));
        assertEquals(0, storage.toDirectory(coins).list().length);
        assertTrue(storage.exists(DirectoryRef.of("other").objectOf("gbp")));
        assertFalse(storage.deleteRecursively(DirectoryRef.of("none")));
    }

    @Test
    public void missingObjectsAndDirectoriesInTheirPlace() throws Exception {
        FileStorage storage = new FileStorage(root);
        ObjectRef missing = coins.objectOf("missing");
        assertFalse(storage.exists(missing));
        assertNull(storage.getFile(missing));
        assertNull(storage.getInputStream(missing));
        assertEquals(-1, storage.getSize(missing));
        assertFalse(storage.copy(missing, new ByteArrayOutputStream()));
        ObjectRef folder = coins.objectOf("folder");
        assertTrue(storage.toFile(folder).mkdirs());
        assertThrows(RuntimeException.class, () -> storage.exists(folder));
        assertThrows(RuntimeException.class, () -> storage.delete(folder));
        assertThrows(IllegalArgumentException.class, () -> coins.objectOf("a/b"));
        assertThrows(IllegalArgumentException.class, () -> DirectoryRef.of("a/b"));
    }

    @Test
    public void ensureAndCheckRejectsAFileAsRoot() throws Exception {
        assertTrue(root.getParentFile().mkdirs() || root.getParentFile().isDirectory());
        assertTrue(root.createNewFile());
        assertFalse(new FileStorage(root).ensureAndCheck());
    }
}
