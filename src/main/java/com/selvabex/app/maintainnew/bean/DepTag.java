package com.selvabex.app.maintainnew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A picked tag (a repair section, or a leader in the mailbox) returned by a picker under
 * "object_tag": id and name, plus the section's maintenance admins (empty or null when it has none).
 */
public class DepTag implements Parcelable {

    private String id;
    private String name;
    private List<DepUser> maintainAdmin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DepUser> getMaintainAdmin() {
        return maintainAdmin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.maintainAdmin);
    }

    public DepTag() {
    }

    protected DepTag(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.maintainAdmin = in.createTypedArrayList(DepUser.CREATOR);
    }

    public static final Parcelable.Creator<DepTag> CREATOR = new Parcelable.Creator<DepTag>() {
        @Override
        public DepTag createFromParcel(Parcel source) {
            return new DepTag(source);
        }

        @Override
        public DepTag[] newArray(int size) {
            return new DepTag[size];
        }
    };
}
