/*
 * Holds one health item of a dossier. It is sent as a Parcelable whose constructor reads the three
 * strings in the same order writeToParcel writes them.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One health item of a dossier and its value ("" when not filled in).
 */
public class HealthBean implements Parcelable {
    private String healthitemid;
    private String healthitem;
    private String healthvalue;

    public String getHealthitemid() {
        return healthitemid;
    }

    public String getHealthitem() {
        return healthitem;
    }

    public String getHealthvalue() {
        return healthvalue;
    }

    /**
     * Only the value can be changed, while the item id and name stay as parsed.
     */
    public void setHealthvalue(String healthvalue) {
        this.healthvalue = healthvalue;
    }

    /**
     * The read order must match writeToParcel, or the id, name and value trade places.
     */
    protected HealthBean(Parcel in) {
        healthitemid = in.readString();
        healthitem = in.readString();
        healthvalue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(healthitemid);
        dest.writeString(healthitem);
        dest.writeString(healthvalue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HealthBean> CREATOR = new Creator<HealthBean>() {
        @Override
        public HealthBean createFromParcel(Parcel in) {
            return new HealthBean(in);
        }

        @Override
        public HealthBean[] newArray(int size) {
            return new HealthBean[size];
        }
    };
}
