/*
 * Reads and writes the recently watched videos through the DatabaseHelper it extends, bound to the
 * table favourite_recent. getFavouriteRec turns the rows into ItemVideo objects, with the last
 * inserted row first. The other two methods only pass their arguments on to inherited methods.
 */
package com.renvivex.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvivex.item.ItemVideo;

import java.util.ArrayList;

/**
 * Videos opened in the details screen, in the table favourite_recent, newest first.
 */
public class DatabaseHelperRecent extends DatabaseHelper {

    public DatabaseHelperRecent(Context context) {
        super(context, "favourite_recent");
    }

    public ArrayList<ItemVideo> getFavouriteRec() {
        ArrayList<ItemVideo> list = new ArrayList<>();
        // Columns are read by index, so this projection's order must match the getString calls
        // below. rowid DESC puts the most recently inserted row first.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"id", "title", "image", "rate"}, null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                ItemVideo itemVideo = new ItemVideo();
                itemVideo.setVideoId(cursor.getString(0));
                itemVideo.setVideoName(cursor.getString(1));
                itemVideo.setVideoImage(cursor.getString(2));
                itemVideo.setVideoView(cursor.getString(3));
                list.add(itemVideo);
            }
        }
        return list;
    }

    public boolean getFavouriteByIdRec(String id) {
        return getFavouriteById(id);
    }

    public void addFavouriteRec(String table, ContentValues values, String nullColumnHack) {
        addFavourite(table, values, nullColumnHack);
    }
}
