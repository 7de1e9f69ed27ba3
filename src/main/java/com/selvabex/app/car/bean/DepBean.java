/*
 * Holds a department name and department id as an Android Parcelable. writeToParcel writes the id
 * first, then the name, and the Parcel constructor reads them back in that same order. CREATOR
 * uses that constructor to rebuild instances on the receiving side. Any new field must be written
 * and read at the same position in both methods.
 */
package com.selvabex.app.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DepBean implements Parcelable {

    private String departmentname;
    private String departmentid;

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public void setDepartmentid(String departmentid) {
        this.departmentid = departmentid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.departmentid);
        dest.writeString(this.departmentname);
    }

    public DepBean() {
    }

    /**
     * Read order id then name must mirror writeToParcel, or the two strings come back swapped.
     */
    protected DepBean(Parcel in) {
        this.departmentid = in.readString();
        this.departmentname = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling DepBean values or
     * arrays.
     */
    public static final Parcelable.Creator<DepBean> CREATOR = new Parcelable.Creator<DepBean>() {
        @Override
        public DepBean createFromParcel(Parcel source) {
            return new DepBean(source);
        }

        @Override
        public DepBean[] newArray(int size) {
            return new DepBean[size];
        }
    };
}
