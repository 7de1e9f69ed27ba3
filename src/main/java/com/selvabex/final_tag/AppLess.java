package com.selvabex.final_tag;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Knows which screen is in front: the most recently resumed activity that is neither finishing
 * nor destroyed. App registers one instance as its ActivityLifecycleCallbacks.
 */
public class AppLess implements Application.ActivityLifecycleCallbacks {
    private static AppLess current;

    /** Resumed activities, the last resumed at the end. */
    private final List<WeakReference<Activity>> resumed = new ArrayList<>();

    public AppLess() {
        current = this;
    }

    /** True when the screen in front has this simple class name. */
    public static boolean isTopActivy(String simpleClassName) {
        if (current == null) {
            return false;
        }
        for (int i = current.resumed.size() - 1; i >= 0; i--) {
            Activity activity = current.resumed.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity.getClass().getSimpleName().equals(simpleClassName);
            }
        }
        return false;
    }

    private void remove(Activity activity) {
        for (int i = resumed.size() - 1; i >= 0; i--) {
            Activity item = resumed.get(i).get();
            if (item == null || item == activity) {
                resumed.remove(i);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        remove(activity);
        resumed.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
