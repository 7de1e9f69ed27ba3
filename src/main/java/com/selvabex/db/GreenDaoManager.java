package com.selvabex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvabex.base.App;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the logged-in User in a SQLite table so the app can restore it after a restart. Like an
 * ORM identity scope, a user saved or loaded once is handed out as the same object afterwards, so
 * changing what getUser returns also changes Base.user when Base.user came from here.
 */
public class GreenDaoManager {
    private static final String TABLE = "user";
    private static GreenDaoManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;
    /** Users handed out, by session key. */
    private final Map<String, User> identity = new HashMap<>();

    GreenDaoManager(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "user.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (user_id TEXT PRIMARY KEY, session_key TEXT, "
                        + "user_type TEXT, name TEXT, head_pic TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The manager of the running App (a new one when the App is new). */
    public static synchronized GreenDaoManager getInstance() {
        if (instance == null || instance.context != App.getInstance()) {
            instance = new GreenDaoManager(App.getInstance());
        }
        return instance;
    }

    /** The stored user with this session key, or null. */
    public synchronized User getUser(String sessionKey) {
        User user = identity.get(sessionKey);
        if (user != null) {
            return user;
        }
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, "session_key = ?",
                new String[]{String.valueOf(sessionKey)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            user = new User();
            user.setUser_id(c.getString(c.getColumnIndexOrThrow("user_id")));
            user.setSession_key(c.getString(c.getColumnIndexOrThrow("session_key")));
            user.setUser_type(c.getString(c.getColumnIndexOrThrow("user_type")));
            user.setName(c.getString(c.getColumnIndexOrThrow("name")));
            user.setHead_pic(c.getString(c.getColumnIndexOrThrow("head_pic")));
        }
        identity.put(sessionKey, user);
        return user;
    }

    /** Inserts the user or replaces the stored one with the same user_id. */
    public synchronized void saveNote(User user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUser_id());
        values.put("session_key", user.getSession_key());
        values.put("user_type", user.getUser_type());
        values.put("name", user.getName());
        values.put("head_pic", user.getHead_pic());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        identity.values().remove(user);
        identity.put(user.getSession_key(), user);
    }

    /** Deletes every stored user. */
    public synchronized void clearUser() {
        helper.getWritableDatabase().delete(TABLE, null, null);
        identity.clear();
    }
}
