/*
 * Parcelable holder for one maintenance admin's userid and username, so a list of admins can
 * travel inside a DepTag through an Intent: DepTag writes the list with writeTypedList and
 * rebuilds it with DepUser.CREATOR.
 */
package com.selvabex.app.maintainnew.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One maintenance admin of a section (inside DepTag): userid is numeric text, the add form sends it
 * as an int.
 */
public class DepUser implements Parcelable {

    private String userid;
    private String username;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.username);
    }

    public DepUser() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; if one side were reordered, the
     * name would land in userid.
     */
    protected DepUser(Parcel in) {
        this.userid = in.readString();
        this.username = in.readString();
    }

    /**
     * createTypedArrayList in DepTag uses this creator to rebuild each admin in the list.
     */
    public static final Parcelable.Creator<DepUser> CREATOR = new Parcelable.Creator<DepUser>() {
        @Override
        public DepUser createFromParcel(Parcel source) {
            return new DepUser(source);
        }

        @Override
        public DepUser[] newArray(int size) {
            return new DepUser[size];
        }
    };
}
