/*
 * Keeps one SQLite table whose name also names the file; it is created on first open and rebuilt
 * on a version change. Rows are added, checked for by id and removed by id.
 */
package com.renvivex.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourite videos, one row a video: id, title, image, rate (its view count).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    /**
     * Also the base of the file name: "favourite" opens favourite.db holding a table named
     * favourite.
     */
    final String table;

    public DatabaseHelper(Context context) {
        this(context, "favourite");
    }

    DatabaseHelper(Context context, String table) {
        super(context, table + ".db", null, DATABASE_VERSION);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table + " (id TEXT PRIMARY KEY, title TEXT, image TEXT, rate TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table, so stored favourites are lost when DATABASE_VERSION rises.
        db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }

    /**
     * The table here is a parameter, not the field. Because id is the primary key, inserting an id
     * already stored fails and insert returns -1 instead of throwing.
     */
    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public boolean getFavouriteById(String id) {
        // try-with-resources closes the cursor once the count is read; true means at least one row
        // has this id.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"id"}, "id=?", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void removeFavouriteById(String id) {
        getWritableDatabase().delete(table, "id=?", new String[]{id});
    }
}
