package com.selvabex.final_tag;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files as Base64 text for upload: one file as it is, or several photos zipped.
 */
public class Base64Utils {

    /** The file's bytes in Base64; "" when it cannot be read. */
    public static String fileToBase64Str(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(path, out);
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The name the zip of the photos is uploaded under; "" for no photos. */
    public static String getZipTitleNotice(List<Photo> photos) {
        return photos.isEmpty() ? "" : System.currentTimeMillis() + ".zip";
    }

    /** A zip holding each photo under its file name, in Base64; "" for no photos. */
    public static String filesToZipBase64Notice(List<Photo> photos) {
        if (photos.isEmpty()) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Photo photo : photos) {
                zip.putNextEntry(new ZipEntry(photo.getFileName()));
                copy(photo.getPath(), zip);
                zip.closeEntry();
            }
        } catch (IOException e) {
            return "";
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static void copy(String path, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
