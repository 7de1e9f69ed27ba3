/*
 * Holds a picture's file path and upload name and carries both between components as a Parcelable;
 * Base64Utils zips each photo under its file name and reads its bytes from its path.
 */
package com.selvabex.final_tag;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture picked or taken: its file path and the name it is uploaded under.
 */
public class Photo implements Parcelable {
    private String path;
    private String fileName;

    public Photo() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, path then file name; changing the
     * order on one side only would swap the two strings.
     */
    protected Photo(Parcel in) {
        path = in.readString();
        fileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(fileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild Photo objects and arrays of them from a
     * Parcel.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
