package com.selvabex.final_tag;

/**
 * File path helpers.
 */
public class FileTools {

    /** The part of the path after the last "/". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
