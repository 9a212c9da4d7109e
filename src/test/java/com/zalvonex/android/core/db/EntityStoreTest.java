/*
 * Runs the entity persistence layer against real SQLite under Robolectric. Note and NotesHelper
 * define the note table. manager is an AbstractEntityManager that knows only Note, and the notes
 * repository works through it, so both share the helper's database and transactions. Other tests
 * build AbstractRemoteRepositoryImpl, which gets a new helper per call,
 * AbstractProviderRepositoryImpl, which talks to NotesProvider through a ContentResolver, and
 * AssetOpenHelper, which parses an SQL script. The shared helper is closed after each test.
 */
package com.zalvonex.android.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Entities in a real SQLite database through the entity manager, repositories and AssetOpenHelper. */
@RunWith(RobolectricTestRunner.class)
public class EntityStoreTest {

    /** The test's own entity: table "note", columns _id, done, remote_id, title. */
    public static class Note implements RemoteEntity {
        /**
         * The field names match the table's column names.
         */
        String title;
        int remote_id;
        boolean done;
        /**
         * rowId is transient, and toContentValues writes it under _id.
         */
        transient long rowId;

        public Note() {
        }

        Note(String title, int remoteId) {
            this.title = title;
            this.remote_id = remoteId;
        }

        @Override
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("_id", rowId);
            values.put("title", title);
            values.put("remote_id", remote_id);
            // The boolean is stored in the INTEGER column done, which queries below match as
            // done=1.
            values.put("done", done);
            return values;
        }

        @Override
        public void setRowId(long rowId) {
            this.rowId = rowId;
        }

        @Override
        public long getRowId() {
            return rowId;
        }

        @Override
        public int getRemoteId() {
            return remote_id;
        }
    }

    /**
     * Creates notes.db at version 1. The NOT NULL on title is what makes the failing insert in the
     * transaction test fail.
     */
    static class NotesHelper extends SQLiteOpenHelper {
        NotesHelper(Context context) {
            super(context, "notes.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE note (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, remote_id INTEGER, done INTEGER)");
        }

        /**
         * There is only version 1, so there is nothing to upgrade.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** The notes table behind content://notes.test/notes. */
    public static class NotesProvider extends AbstractTableProvider<Note> {
        public NotesProvider() {
            // The authority and path match the content URI used in the provider test.
            super(Note.class, "notes.test", "notes");
        }

        @Override
        public SQLiteOpenHelper createHelper(Context context) {
            return new NotesHelper(context);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotesHelper helper = new NotesHelper(context);
    /**
     * Only Note is registered, so any other class is rejected, a subclass included.
     */
    private final AbstractEntityManager manager = new AbstractEntityManager(Collections.<Class<? extends Entity>>singletonList(Note.class)) {
        @Override
        public SQLiteOpenHelper getOpenHelper() {
            return helper;
        }
    };
    /**
     * Returns the shared manager, so repository calls join the manager's open transaction.
     */
    private final AbstractRemoteEntityRepository<Note> notes = new AbstractRemoteEntityRepository<Note>(Note.class) {
        @Override
        public EntityManager getEntityManager() {
            return manager;
        }
    };

    @After
    public void close() {
        // Closes the shared helper's database after each test.
        helper.close();
    }

    @Test
    public void createFindUpdateMergeAndDeleteThroughARepository() {
        Note note = new Note("heads", 7);
        // create returns the new row id and also sets it on the note.
        long rowId = notes.create(note);
        assertTrue(rowId > 0);
        assertEquals(rowId, note.getRowId());

        note.title = "tails";
        note.done = true;
        // update matches by the note's row id and returns the number of rows changed.
        assertEquals(1, notes.update(note));
        Note found = notes.findByRowId(rowId);
        assertEquals("tails", found.title);
        assertTrue(found.done);
        assertEquals(rowId, found.getRowId());

        // Remote id 7 already exists, so merge updates that row and returns its row id. Remote id
        // 8 is new, so the next merge inserts a row with a larger id.
        assertEquals(rowId, notes.merge(new Note("edge", 7)));
        assertEquals("edge", notes.findByRemoteId(7).title);
        long other = notes.merge(new Note("coin", 8));
        assertTrue(other > rowId);
        // A null clause counts every row.
        assertEquals(2, notes.count(null));
        assertEquals(1, notes.count("title=?", new String[] {"coin"}));

        assertEquals(1, notes.delete(rowId));
        assertNull(notes.findByRowId(rowId));
        assertEquals(1, notes.count(null));
    }

    @Test
    public void queriesOrderFilterAndReturnEmptyListsOrNull() {
        // On an empty table, findAll gives an empty list, not null. findFirst and lookups by null
        // ids give null.
        assertTrue(notes.findAll(null, null, null).isEmpty());
        assertNull(notes.findFirst("title=?", new String[] {"none"}));
        assertNull(notes.findByRowId((Long) null));
        assertNull(notes.findByRemoteId(null));
        notes.create(new Note("b", 1));
        notes.create(new Note("a", 2));
        notes.create(new Note("c", 0));

        // remote_id>0 drops "c", and ordering by title puts "a" before "b".
        List<Note> sorted = notes.findAll("remote_id>?", new String[] {"0"}, "title");
        assertEquals(2, sorted.size());
        assertEquals("a", sorted.get(0).title);
        assertEquals("b", sorted.get(1).title);
        assertEquals(1, notes.findFirstByField("title", "b").remote_id);
        // The clause is applied with the table aliased as t. Titles below "c", in descending
        // order, are b (remote id 1) then a (remote id 2), so index 1 holds 2.
        assertEquals(2, notes.rawQuery("WHERE t.title<? ORDER BY t.title DESC", new String[] {"c"}).get(1).remote_id);
        assertEquals("c", notes.rawQueryFirst("WHERE t.remote_id=0", null).title);
        // The bulk update changes the two rows with a positive remote id. manager.count then takes
        // a clause written with the alias t.
        assertEquals(2, notes.update("remote_id>0", null, values("done", 1)));
        assertEquals(2, manager.count(Note.class, "t.done=1"));
        // A null clause deletes all three rows and returns 3.
        assertEquals(3, notes.delete(null, null));
    }

    @Test
    public void rulesRejectUnknownEntitiesAndMissingIds() {
        // A local subclass of Note is not registered, so the manager rejects it.
        class Stranger extends Note {
        }
        assertThrows(IllegalArgumentException.class, () -> manager.count(Stranger.class, null));
        assertThrows(IllegalArgumentException.class, () -> manager.create(new Stranger()));
        // Remote id 0 counts as no id, so merge and findByRemoteId(0) reject it. A note that was
        // never stored has no row id to update.
        assertThrows(IllegalArgumentException.class, () -> notes.merge(new Note("no remote id", 0)));
        assertThrows(IllegalArgumentException.class, () -> notes.findByRemoteId(0));
        assertThrows(IllegalArgumentException.class, () -> notes.update(new Note("never stored", 1)));
    }

    @Test
    public void updateRemoteIdSetsItOnlyOnce() {
        long rowId = notes.create(new Note("pushed", 0));
        // The first call sets remote id 5. A second call on the same row is refused because an id
        // is already set, and an unknown row id also answers false.
        assertTrue(notes.updateRemoteId(manager, rowId, 5));
        assertFalse(notes.updateRemoteId(manager, rowId, 6));
        assertFalse(notes.updateRemoteId(manager, rowId + 1, 6));
        assertEquals(rowId, notes.findByRemoteId(5).getRowId());
    }

    @Test
    public void transactionsCommitOnlyWhenEveryStepSucceeded() {
        // With no setTransactionSuccessful, endTransaction rolls back the insert.
        manager.beginTransaction();
        manager.create(new Note("rolled back", 1));
        manager.endTransaction();
        assertEquals(0, notes.count(null));

        manager.beginTransaction();
        notes.create(new Note("kept", 2));
        manager.setTransactionSuccessful();
        manager.endTransaction();
        assertEquals(1, notes.count(null));

        // A nested repository call that changes nothing keeps the caller's transaction.
        manager.beginTransaction();
        // The delete and update match nothing and return 0, yet the outer transaction still
        // commits both inserts.
        notes.create(new Note("kept too", 3));
        assertEquals(0, notes.delete(999));
        assertEquals(0, notes.update("remote_id=?", new String[] {"999"}, values("done", 1)));
        manager.setTransactionSuccessful();
        manager.endTransaction();
        assertEquals(2, notes.count(null));

        // A failing insert throws, and the repository's transaction commits nothing.
        assertThrows(RuntimeException.class, () -> notes.create(new Note(null, 4)));
        // The null title breaks NOT NULL, so the count stays at 2.
        assertEquals(2, notes.count(null));
    }

    @Test
    public void repositoryImplOpensAndClosesItsOwnHelperPerCall() {
        // Each call gets a new NotesHelper on the same notes.db file.
        AbstractRemoteRepositoryImpl<Note> store = new AbstractRemoteRepositoryImpl<Note>(context, Note.class) {
            @Override
            public SQLiteOpenHelper getOpenHelper(Context context) {
                return new NotesHelper(context);
            }
        };
        // The table name comes out as "note" for the class Note.
        assertEquals("note", store.getTableName());
        // Unlike the repository, this implementation answers null for an empty result.
        assertNull(store.findAll(null, null, null));
        // Both merges succeed. The second has the same remote id, so it replaces the first row,
        // which leaves one row titled "tails".
        assertTrue(store.merge(new Note("heads", 3)));
        assertTrue(store.merge(new Note("tails", 3)));
        assertEquals(1, store.countAll());
        assertEquals("tails", store.findByRemoteId(3).title);
        // Creating an array returns the number of rows inserted.
        assertEquals(2, store.create(new Note[] {new Note("a", 4), new Note("b", 5)}));
        assertEquals(2, store.update("remote_id>?", new String[] {"3"}, values("done", 1)));
        // The boolean true matches the done=1 rows, and the first of them has remote id 4.
        assertEquals(4, store.findFirstByField("done", true).remote_id);
        assertEquals(2, store.countAll("done=1"));
        // The first delete by remote id answers true and the second answers false, since the row
        // is already gone.
        assertTrue(store.deleteByRemoteId(3));
        assertFalse(store.deleteByRemoteId(3));
        // deleteAll returns 2, for the rows with remote ids 4 and 5.
        assertEquals(2, store.deleteAll());
    }

    @Test
    public void providerRepositoryReadsTheNewRowIdAndObserversHearOfBulkInserts() {
        // Registers NotesProvider under the authority in the URI below.
        Robolectric.setupContentProvider(NotesProvider.class, "notes.test");
        Uri uri = Uri.parse("content://notes.test/notes");
        ContentResolver resolver = context.getContentResolver();
        AbstractProviderRepositoryImpl<Note> store = new AbstractProviderRepositoryImpl<>(Note.class, resolver, uri);
        Note note = new Note("heads", 1);
        // The row id is read from the URI the insert returns, and it is set on the note.
        long rowId = store.create(note);
        assertTrue(rowId > 0);
        assertEquals(rowId, note.getRowId());
        assertEquals("heads", store.findByRowId(rowId).title);

        // Clears earlier notifications so that only the bulk insert's notification is checked.
        shadowOf(resolver).getNotifiedUris().clear();
        // The bulk create notifies observers on the table URI.
        assertEquals(2, store.create(new Note[] {new Note("a", 2), new Note("b", 3)}));
        assertEquals(uri, shadowOf(resolver).getNotifiedUris().get(0).uri);
        // This row is inserted through the resolver directly, and parseId reads its id.
        long next = ContentUris.parseId(resolver.insert(uri, new Note("tails", 4).toContentValues()));
        assertEquals("tails", store.findByRowId(next).title);
        // That makes one row, then two, then one more, for four in all.
        assertEquals(4, store.countAll(null, null));
    }

    @Test
    public void assetOpenHelperRunsEachTrimmedStatementOfAScript() {
        AssetOpenHelper assetHelper = new AssetOpenHelper(context, "script.db", 1, "create.sql");
        String script = "CREATE TABLE t (x INTEGER);\n  ;\n INSERT INTO t VALUES (1) ;\nINSERT INTO t VALUES (2);\n";
        // The script splits on ';' and each statement is trimmed. The whitespace-only piece
        // between two semicolons must not stop the run.
        String[] parts = assetHelper.loadAndParse(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
        // Empty input gives null rather than an empty array.
        assertNull(assetHelper.loadAndParse(new ByteArrayInputStream(new byte[0])));
        // A database created with a null path lives only in memory.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            assetHelper.execute(db, parts);
            // A null statement array runs nothing.
            assetHelper.execute(db, null);
            // Both inserts ran, so the table holds 2 rows.
            assertEquals(2, android.database.DatabaseUtils.queryNumEntries(db, "t"));
        } finally {
            db.close();
        }
    }

    /**
     * Builds a single-column ContentValues for the bulk updates.
     */
    private static ContentValues values(String key, int value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }
}
