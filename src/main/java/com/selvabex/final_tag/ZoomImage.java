/*
 * Shrinks a picture file for upload: it reads the image size first, decodes at a power-of-two
 * reduction, re-encodes as JPEG at quality 80 and returns Base64 text with no line breaks.
 */
package com.selvabex.final_tag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Picture compression before upload.
 */
public class ZoomImage {
    private static final int MAX_SIDE = 1280;

    /** The picture scaled down to at most about 1280 px a side, as JPEG, in Base64. */
    public static String fileToBase64Str(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: 4000x3000 gives 4000, 2000, then 1000 at sample 4, about 1000x750; 2600 wide
        // ends at sample 4 too (650), because 1300 still exceeds the limit.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
