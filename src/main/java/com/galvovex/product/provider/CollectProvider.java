/*
 * Serves the device's favourites table as a content provider. A UriMatcher tells CONTENT_URI (the
 * whole table) from CONTENT_URI/<id> (one row), and query, update and delete pass through where()
 * so that an id in the uri narrows the caller's selection. The helper built in onCreate opens
 * "collect.db" (version 1) on the first database call and creates the table then; onUpgrade does
 * nothing. insert adds a collect time when the caller gives none.
 */
package com.galvovex.product.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import collectdb.CollectColumns;

/**
 * The favourites kept on this device (articlecollectlib, columns of CollectColumns), as a content
 * provider: the table, or one row by id appended to CONTENT_URI.
 */
public class CollectProvider extends ContentProvider {
    public static final String AUTHORITY = "com.galvovex.reader.provider.collectprovider";
    private static final String TABLE = "articlecollectlib";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    private static final int ALL = 1;
    private static final int ONE = 2;
    /**
     * A uri matching neither pattern gets NO_MATCH, which where() and getType treat like the whole
     * table.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, TABLE, ALL);
        // "#" matches only digits, so CONTENT_URI/abc matches nothing.
        MATCHER.addURI(AUTHORITY, TABLE + "/#", ONE);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Building the helper opens nothing; the file and its table are created at the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new SQLiteOpenHelper(getContext(), "collect.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps SQLite from handing a deleted row's id to a new row.
                db.execSQL("CREATE TABLE " + TABLE + " (" + CollectColumns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + CollectColumns.TITLE + " TEXT, " + CollectColumns.ABSTRACT + " TEXT, " + CollectColumns.ICON + " TEXT, "
                        + CollectColumns.MIDDLE_PIC_PATH + " TEXT, " + CollectColumns.URL + " TEXT, " + CollectColumns.COLLECT_TIME + " INTEGER, "
                        + CollectColumns.NEWS_ID + " INTEGER, " + CollectColumns.SHARE_URL + " TEXT, " + CollectColumns.PARENT_COLUMN_ID + " INTEGER, "
                        + CollectColumns.COLUMN_ID + " TEXT, " + CollectColumns.ACTIVE_TIME + " TEXT, " + CollectColumns.DATA_TYPE + " TEXT, "
                        + CollectColumns.EXT_PROPERTY + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The selection, narrowed to the row of the uri's id when it names one. */
    private String where(Uri uri, String selection) {
        // Example: the uri CONTENT_URI/5 with the selection "title = ?" gives "(title = ?) AND
        // <ID> = 5". The parentheses keep an OR inside the selection from widening past the id
        // filter.
        if (MATCHER.match(uri) != ONE) {
            return selection;
        }
        // parseId reads the last path segment, which the matcher has already checked is numeric.
        String byId = CollectColumns.ID + " = " + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Gives the item type for a single-row uri, and the dir type for the table and any
        // unmatched uri.
        return MATCHER.match(uri) == ONE ? "vnd.android.cursor.item/" + TABLE : "vnd.android.cursor.dir/" + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy, so the timestamp is not added to the caller's ContentValues.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(CollectColumns.COLLECT_TIME)) {
            // Milliseconds since the epoch, stored in the INTEGER column.
            row.put(CollectColumns.COLLECT_TIME, System.currentTimeMillis());
        }
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        // SQLite's insert returns -1 on failure, which is answered as null. The uri argument plays
        // no part; every row goes into the one table.
        return id < 0 ? null : ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Answers the number of rows deleted; CONTENT_URI/<id> with no selection deletes at most
        // that one row.
        return helper.getWritableDatabase().delete(TABLE, where(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, where(uri, selection), selectionArgs);
    }
}
