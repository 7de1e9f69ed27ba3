/*
 * A list row of a car request, filled by Gson and passed between screens as a Parcelable. Its six
 * string fields are written and read in the same order.
 */
package com.selvabex.app.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a car request list (CarRes.caraskforlist). It travels to CarDetailActivity under
 * "object_tag", which keeps only its id.
 */
public class CarMainBean implements Parcelable {

    private String id;
    private String username;
    private String apply_time;
    private String state;
    private String address;
    private String useravatar;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getState() {
        return state;
    }

    public String getAddress() {
        return address;
    }

    public String getUseravatar() {
        return useravatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay the same as in CarMainBean(Parcel); a field added in only one place
        // shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.apply_time);
        dest.writeString(this.state);
        dest.writeString(this.address);
        dest.writeString(this.useravatar);
    }

    /**
     * Gson builds instances through this no-arg constructor.
     */
    public CarMainBean() {
    }

    protected CarMainBean(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.apply_time = in.readString();
        this.state = in.readString();
        this.address = in.readString();
        this.useravatar = in.readString();
    }

    public static final Parcelable.Creator<CarMainBean> CREATOR = new Parcelable.Creator<CarMainBean>() {
        @Override
        public CarMainBean createFromParcel(Parcel source) {
            return new CarMainBean(source);
        }

        @Override
        public CarMainBean[] newArray(int size) {
            return new CarMainBean[size];
        }
    };
}
