package com.selvabex.final_tag;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Builds the camera intent. Each shot goes to a new file in the app's pictures folder; its path is
 * kept in {@link #photo_camera} for the caller's onActivityResult (the camera returns no data).
 */
public class FileCamera {
    /** Path of the file the last camera intent writes to; null before the first. */
    public static String photo_camera;

    private final Activity activity;

    public FileCamera(Activity activity) {
        this.activity = activity;
    }

    public Intent takeCamera() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        photo_camera = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
