package com.selvabex.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests for an Activity or a support Fragment (the host). The outcome is
 * reported by calling the host's method annotated {@link PermissionSuccess} or
 * {@link PermissionFail} with the request's code; those methods may be private.
 * The host must forward its onRequestPermissionsResult to
 * {@link #onRequestPermissionsResult(Object, int, String[], int[])}.
 */
public class PermissionGen {
    private final Object host;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object host) {
        this.host = host;
    }

    public static PermissionGen with(Object host) {
        return new PermissionGen(host);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        needPermission(host, requestCode, permissions);
    }

    /**
     * Asks for the permissions not yet granted. When all are granted already (always below
     * Android 6) the success method runs at once.
     */
    public static void needPermission(Object host, int requestCode, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            invoke(host, PermissionSuccess.class, requestCode);
            return;
        }
        Context context = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invoke(host, PermissionSuccess.class, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(denied.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) host, denied.toArray(new String[0]), requestCode);
        }
    }

    /** Calls the success method when every result is granted, else the fail method. */
    public static void onRequestPermissionsResult(Object host, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        invoke(host, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object host, Class<? extends Annotation> type, int requestCode) {
        for (Method method : host.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation == null) {
                continue;
            }
            int code = annotation instanceof PermissionSuccess
                    ? ((PermissionSuccess) annotation).requestCode()
                    : ((PermissionFail) annotation).requestCode();
            if (code == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(host);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }
}
