package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK, which no registry serves. The app only reads the device's
 * push registration id (sent with logout); this stand-in keeps one id per install in the app's
 * preferences, made the first time it is asked for.
 */
public class JPushInterface {
    public static String getRegistrationID(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = Long.toHexString(System.nanoTime()) + Integer.toHexString(new java.util.Random().nextInt());
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
