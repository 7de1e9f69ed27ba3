/*
 * Holds one car request as parsed from the detail reply and carries it between screens as a
 * Parcelable. Gson fills the private fields through the no-arg constructor. writeToParcel and the
 * Parcel constructor copy the fourteen strings and then the operate list, both in one fixed order.
 */
package com.selvabex.app.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One car request as the detail reply gives it (CarRes.caraskfor). operate holds the actions the
 * reviewer may take on it; it is empty when there is nothing left to do. It travels to
 * CarAdminDoActivity under "object_tag".
 */
public class CarById implements Parcelable {

    private String id;
    private String state;
    private String remark;
    private String start_time;
    private String end_time;
    private String type_name;
    private String dealdepartmentname;
    private String address;
    private String teachers;
    private String reason;
    private String useravatar;
    private String username;
    private String apply_time;
    private String print;
    /**
     * The reviewer's actions, filled by Gson and rebuilt from a parcel as a CarOperate list.
     */
    private List<CarOperate> operate;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getType_name() {
        return type_name;
    }

    public String getDealdepartmentname() {
        return dealdepartmentname;
    }

    public String getAddress() {
        return address;
    }

    public String getTeachers() {
        return teachers;
    }

    public String getReason() {
        return reason;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsername() {
        return username;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getPrint() {
        return print;
    }

    public List<CarOperate> getOperate() {
        return operate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CarById(Parcel) field for field. A
        // field added in only one of the two places shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.state);
        dest.writeString(this.remark);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.type_name);
        dest.writeString(this.dealdepartmentname);
        dest.writeString(this.address);
        dest.writeString(this.teachers);
        dest.writeString(this.reason);
        dest.writeString(this.useravatar);
        dest.writeString(this.username);
        dest.writeString(this.apply_time);
        dest.writeString(this.print);
        // Written last, after all the strings, as a typed list so that each CarOperate writes
        // itself.
        dest.writeTypedList(this.operate);
    }

    /**
     * Gson builds instances through this no-arg constructor.
     */
    public CarById() {
    }

    protected CarById(Parcel in) {
        this.id = in.readString();
        this.state = in.readString();
        this.remark = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.type_name = in.readString();
        this.dealdepartmentname = in.readString();
        this.address = in.readString();
        this.teachers = in.readString();
        this.reason = in.readString();
        this.useravatar = in.readString();
        this.username = in.readString();
        this.apply_time = in.readString();
        this.print = in.readString();
        // A fresh list is created first because readTypedList fills an existing list. After a
        // round trip operate is therefore never null, even if it was null when written.
        this.operate = new ArrayList<>();
        in.readTypedList(this.operate, CarOperate.CREATOR);
    }

    /**
     * getParcelableExtra uses CREATOR to rebuild the request on the receiving screen.
     */
    public static final Parcelable.Creator<CarById> CREATOR = new Parcelable.Creator<CarById>() {
        @Override
        public CarById createFromParcel(Parcel source) {
            return new CarById(source);
        }

        @Override
        public CarById[] newArray(int size) {
            return new CarById[size];
        }
    };
}
