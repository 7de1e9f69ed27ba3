/*
 * Holds a type name and type id as an Android Parcelable. writeToParcel writes the id, then the
 * name. The Parcel constructor reads them back in that same order, and CREATOR uses it to rebuild
 * instances. The two orders must stay matched, or the fields come back swapped.
 */
package com.selvabex.app.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarDoType implements Parcelable {

    private String type_name;
    private String type_id;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type_id);
        // Both fields may be null; writeString and readString carry null through unchanged.
        dest.writeString(this.type_name);
    }

    public CarDoType() {
    }

    protected CarDoType(Parcel in) {
        this.type_id = in.readString();
        this.type_name = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the class; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<CarDoType> CREATOR = new Parcelable.Creator<CarDoType>() {
        @Override
        public CarDoType createFromParcel(Parcel source) {
            return new CarDoType(source);
        }

        @Override
        public CarDoType[] newArray(int size) {
            return new CarDoType[size];
        }
    };
}
