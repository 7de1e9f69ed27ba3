package com.selvabex.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selvabex.base.App;

/**
 * The session key, phone number, rights and current term, kept in SharedPreferences so they
 * outlive the process. Text values read "" until saved.
 */
public class UserPreferences {
    private static final String FILE = "user_preferences";
    private static final String SESSION_KEY = "session_key";
    private static final String TELL = "tell";
    private static final String USER_ADMIN = "user_admin";
    private static final String TERM_ID = "term_id";
    private static final String TERM_NAME = "term_name";

    private static final UserPreferences INSTANCE = new UserPreferences();
    private final Gson gson = new Gson();

    public static UserPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getSession_key() {
        return prefs().getString(SESSION_KEY, "");
    }

    public void saveSession_key(String sessionKey) {
        prefs().edit().putString(SESSION_KEY, sessionKey).apply();
    }

    public String getTell() {
        return prefs().getString(TELL, "");
    }

    public void saveTell(String tell) {
        prefs().edit().putString(TELL, tell).apply();
    }

    /** The saved rights; an object with empty flags before the first save. */
    public UserAdmin getUserAdmin() {
        UserAdmin admin = gson.fromJson(prefs().getString(USER_ADMIN, "{}"), UserAdmin.class);
        return admin == null ? new UserAdmin() : admin;
    }

    public void saveUserAdmin(UserAdmin admin) {
        prefs().edit().putString(USER_ADMIN, gson.toJson(admin)).apply();
    }

    public String getTermId() {
        return prefs().getString(TERM_ID, "");
    }

    public void saveTermId(String termId) {
        prefs().edit().putString(TERM_ID, termId).apply();
    }

    public String getTermName() {
        return prefs().getString(TERM_NAME, "");
    }

    public void saveTermName(String termName) {
        prefs().edit().putString(TERM_NAME, termName).apply();
    }

    /** Forgets the logged-out user's session, phone number and rights; the school's term stays. */
    public void clearUserData() {
        prefs().edit().remove(SESSION_KEY).remove(TELL).remove(USER_ADMIN).apply();
    }
}
