/*
 * Keeps a single SQLite table that maps a name to a JSON text, reached through one process-wide
 * instance. put serializes any object with the shared Gson and replaces any row with that name.
 * get parses the row back into the requested class, and remove deletes it. SettingsDao and UserDao
 * are built over this helper and only choose the row names and the types.
 */
package com.norneno.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norneno.data.db.dao.SettingsDao;
import com.norneno.data.db.dao.UserDao;
import com.norneno.data.ws.NetworkUtility;
import com.google.gson.Gson;

/**
 * One table of named JSON values. The Gson is the network one, so its adapters (work time, time
 * periods, dates) apply to stored objects as well.
 */
public final class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "norneno.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_STORE = "store";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_VALUE = "value";

    /**
     * Created at most once, under the class lock in getInstance.
     */
    private static DataBaseHelper instance;

    private final Gson gson = NetworkUtility.getDefaultGson();
    /**
     * The DAOs receive this helper while it is still being constructed, but their constructors
     * only keep the reference.
     */
    private final SettingsDao settingsDao = new SettingsDao(this);
    private final UserDao userDao = new UserDao(this);

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton does not hold on to an activity that
            // was passed in.
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so each name has at most one value; put relies on this for its
        // replace.
        db.execSQL("CREATE TABLE " + TABLE_STORE + " (" + COLUMN_NAME + " TEXT PRIMARY KEY, " + COLUMN_VALUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored value and starts with an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORE);
        onCreate(db);
    }

    public SettingsDao getSettingsDao() {
        return settingsDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * Stores the value as JSON under the name, replacing an earlier one.
     */
    public void put(String name, Object value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        // Gson writes null as the text null, so storing null keeps a row that get reads back as
        // null.
        values.put(COLUMN_VALUE, gson.toJson(value));
        // CONFLICT_REPLACE turns a second put under the same name into an overwrite instead of a
        // constraint error.
        getWritableDatabase().insertWithOnConflict(TABLE_STORE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Null when nothing is stored under the name.
     */
    public <T> T get(String name, Class<T> type) {
        Cursor cursor = getReadableDatabase().query(TABLE_STORE, new String[]{COLUMN_VALUE},
                COLUMN_NAME + " = ?", new String[]{name}, null, null, null);
        try {
            // moveToFirst is false when no row matches; because of the primary key, at most one
            // row can match.
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), type) : null;
        } finally {
            // Closed in finally, so a Gson parse error does not leave the cursor open.
            cursor.close();
        }
    }

    public void remove(String name) {
        // Removing a name that is not stored changes nothing.
        getWritableDatabase().delete(TABLE_STORE, COLUMN_NAME + " = ?", new String[]{name});
    }
}
