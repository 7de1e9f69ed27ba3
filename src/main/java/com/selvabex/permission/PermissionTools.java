package com.selvabex.permission;

import android.Manifest;
import android.app.Activity;

/**
 * The two requests behind "take a photo" (1003) and "pick from the album" (1004); the activity's
 * {@code @PermissionSuccess} methods for those codes open the camera or the album.
 */
public class PermissionTools {

    public static void tryCameraPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1003, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA});
    }

    public static void tryWRPerm(Activity activity) {
        PermissionGen.needPermission(activity, 1004, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
