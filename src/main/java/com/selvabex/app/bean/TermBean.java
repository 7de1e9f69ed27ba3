/*
 * Holds a term's id, name and current-term flag, and carries them between screens as a Parcelable.
 */
package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A school term; isnow is "1" for the current term.
 */
public class TermBean implements Parcelable {
    private String id;
    private String name;
    /**
     * Starts as "" so a term built locally compares false against "1" rather than holding null.
     */
    private String isnow = "";

    public TermBean() {
    }

    public TermBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsnow() {
        return isnow;
    }

    /**
     * Reads id, name and isnow in the same order writeToParcel writes them. Reordering either side
     * swaps the fields.
     */
    protected TermBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        isnow = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(isnow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TermBean> CREATOR = new Creator<TermBean>() {
        @Override
        public TermBean createFromParcel(Parcel in) {
            return new TermBean(in);
        }

        @Override
        public TermBean[] newArray(int size) {
            return new TermBean[size];
        }
    };
}
