/*
 * Creates a new database by running a SQL script read from the app's assets. onCreate opens the
 * named asset, loadAndParse reads it and splits it at each ';', and execute runs every non-blank
 * statement in turn. onUpgrade does nothing, so a version change leaves the schema as it was.
 */
package com.zalvonex.android.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvonex.android.core.Arrays;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Strings;
import com.zalvonex.android.core.io.Streams;

import java.io.IOException;
import java.io.InputStream;

public class AssetOpenHelper extends SQLiteOpenHelper {

    private final Context context;
    private final String script;
    
    public AssetOpenHelper(final Context context, final String databaseName,
        final int databaseVersion, final String script) {
        super(context, databaseName, null, databaseVersion);
        Check.notNull(context);
        Check.notEmpty(script);
        this.context = context;
        this.script = script;
    }
    
    /**
     * Trims each part and skips blank ones, such as the whitespace after the script's final ';';
     * an empty array runs nothing.
     */
    public void execute(final SQLiteDatabase db, final String[] parts) {
        Check.notNull(db);
        if (Arrays.isEmpty(parts)) {
            return;
        }
        for (final String part : parts) {
            final String sql = Strings.trim(part);
            if (!Strings.isEmpty(sql)) {
                db.execSQL(sql);
            }
        }
    }
    
    public Context getContext() {
        return this.context;
    }
    
    /**
     * Every ';' ends a statement, so the script must not hold semicolons inside a statement, as in
     * string literals; "CREATE TABLE a(x);\n" splits into {"CREATE TABLE a(x)", "\n"}. Empty
     * content returns null.
     */
    public String[] loadAndParse(final InputStream input) {
        Check.notNull(input);
        final String content = Streams.load(input);
        if (Strings.isEmpty(content)) {
            return null;
        }
        return content.split(";");
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        final String[] statements;
        try {
            final InputStream input = this.context.getResources().getAssets().open(
                this.script);
            statements = this.loadAndParse(input);
        } catch (IOException ex) {
            // Read failures are rethrown unchecked because onCreate cannot throw IOException, so
            // the database is not created.
            throw new RuntimeException(ex);
        }
        this.execute(db, statements);
    }

    @Override
    public void onUpgrade(
        @SuppressWarnings("unused") final SQLiteDatabase db,
        @SuppressWarnings("unused") final int oldVersion,
        @SuppressWarnings("unused") final int newVersion) {
    }
}
