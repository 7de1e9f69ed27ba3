/*
 * A Robolectric test of the permission helpers. PermissionTools asks for camera or storage access
 * on behalf of an Activity. PermissionGen.onRequestPermissionsResult later calls the Host method
 * annotated with @PermissionSuccess or @PermissionFail for the same request code. Host records
 * each call by name, so the order of its list shows which method ran for each result.
 */
package com.selvabex.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionGenTest {
    private static final int OK = PackageManager.PERMISSION_GRANTED;
    private static final int NO = PackageManager.PERMISSION_DENIED;

    @Test
    public void theResultCallsTheAnnotatedSuccessOrFailMethodOfItsCode() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PermissionTools.tryCameraPerm(host);
        // Nothing is granted yet, so tryCameraPerm must ask with code 1003 and call no Host method
        // before a result arrives.
        assertEquals(1003, shadowOf(host).getLastRequestedPermission().requestCode);
        assertTrue(host.calls.isEmpty());

        String[] asked = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        PermissionGen.onRequestPermissionsResult(host, 1003, asked, new int[]{OK, OK, OK});
        // A single denial among three grants counts as failure for the whole request.
        PermissionGen.onRequestPermissionsResult(host, 1003, asked, new int[]{OK, NO, OK});
        // Code 1004 reaches the album methods even though the permission names passed are those
        // asked for the camera; only the code and the grant results decide.
        PermissionGen.onRequestPermissionsResult(host, 1004, asked, new int[]{NO});
        assertEquals(Arrays.asList("camera", "no camera", "no album"), host.calls);

        // Already granted: the success method runs without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both storage permissions are now granted, so the success method for 1004 must run at
        // once without a request.
        PermissionTools.tryWRPerm(host);
        assertEquals("album", host.calls.get(3));
    }

    public static class Host extends Activity {
        final List<String> calls = new ArrayList<>();

        /**
         * These methods are private, so PermissionGen can only reach them by reflection through
         * their annotations.
         */
        @PermissionSuccess(requestCode = 1003)
        private void takePhoto() {
            calls.add("camera");
        }

        @PermissionSuccess(requestCode = 1004)
        private void photoAlbum() {
            calls.add("album");
        }

        @PermissionFail(requestCode = 1003)
        private void showCamere() {
            calls.add("no camera");
        }

        @PermissionFail(requestCode = 1004)
        private void showTip() {
            calls.add("no album");
        }
    }
}
