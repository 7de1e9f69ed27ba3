/*
 * Parcelable value for one approval step, nested in AttenBean's list and written there through
 * writeTypedList. Its five strings are read back in the same order they are written.
 */
package com.selvabex.app.attennew.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One approval step of a leave request: who (name, avatar), what (state), when, and the comment.
 */
public class AttenFlow implements Parcelable {
    private String name;
    private String state;
    private String time;
    private String content;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Reads in writeToParcel's order; changing one side without the other swaps values, for
     * example reading the state into name.
     */
    protected AttenFlow(Parcel in) {
        name = in.readString();
        state = in.readString();
        time = in.readString();
        content = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(state);
        dest.writeString(time);
        dest.writeString(content);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by AttenBean's Parcel constructor through createTypedArrayList to rebuild its list of
     * steps.
     */
    public static final Creator<AttenFlow> CREATOR = new Creator<AttenFlow>() {
        @Override
        public AttenFlow createFromParcel(Parcel in) {
            return new AttenFlow(in);
        }

        @Override
        public AttenFlow[] newArray(int size) {
            return new AttenFlow[size];
        }
    };
}
