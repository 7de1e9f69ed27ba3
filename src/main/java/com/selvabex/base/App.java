package com.selvabex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.selvabex.db.GreenDaoManager;
import com.selvabex.db.UserPreferences;
import com.selvabex.final_tag.AppLess;

import java.util.List;

/**
 * The application: keeps the global context that the context-free helpers need.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new AppLess());
        // A login lasts across restarts: the stored user of the saved session key (none: logged out).
        String sessionKey = UserPreferences.getInstance().getSession_key();
        Base.user = sessionKey.isEmpty() ? null : GreenDaoManager.getInstance().getUser(sessionKey);
    }

    public static App getInstance() {
        return instance;
    }

    /** True when a service of this app whose class has the given simple name is running. */
    public static boolean isServiceRunning(Context ctx, String serviceSimpleName) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().endsWith("." + serviceSimpleName)) {
                return true;
            }
        }
        return false;
    }
}
