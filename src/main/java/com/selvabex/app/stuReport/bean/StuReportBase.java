/*
 * Holds one pupil's basic dossier data: the pupil, the class, the parents and the home details. It
 * is sent as a Parcelable of fourteen strings that the Parcel constructor reads in the same order
 * writeToParcel writes them. There are getters only, so the values stay as parsed.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dossier's basic information about one pupil.
 */
public class StuReportBase implements Parcelable {
    private String stuname;
    /**
     * This is a picture reference kept as a string, and nothing here loads or checks it.
     */
    private String stuheadpic;
    private String stusex;
    /**
     * Kept as the string received, so no date parsing or format check happens in this class.
     */
    private String stuBirthday;
    private String nation;
    private String classname;
    /**
     * There are three fields each for the father and the mother, all plain strings read in this
     * order from the parcel.
     */
    private String fathername;
    private String fathertel;
    private String fatherwork;
    private String mothername;
    private String mothertel;
    private String motherwork;
    /**
     * These are plain strings taken as received, so an empty or missing value is passed on
     * unchanged.
     */
    private String homeaddr;
    private String deliverymethod;

    public String getStuname() {
        return stuname;
    }

    public String getStuheadpic() {
        return stuheadpic;
    }

    public String getStusex() {
        return stusex;
    }

    public String getStuBirthday() {
        return stuBirthday;
    }

    public String getNation() {
        return nation;
    }

    public String getClassname() {
        return classname;
    }

    public String getFathername() {
        return fathername;
    }

    public String getFathertel() {
        return fathertel;
    }

    public String getFatherwork() {
        return fatherwork;
    }

    public String getMothername() {
        return mothername;
    }

    public String getMothertel() {
        return mothertel;
    }

    public String getMotherwork() {
        return motherwork;
    }

    public String getHomeaddr() {
        return homeaddr;
    }

    public String getDeliverymethod() {
        return deliverymethod;
    }

    /**
     * All fields are strings, so a reordering here or in writeToParcel would not fail. It would
     * silently put values into the wrong fields.
     */
    protected StuReportBase(Parcel in) {
        stuname = in.readString();
        stuheadpic = in.readString();
        stusex = in.readString();
        stuBirthday = in.readString();
        nation = in.readString();
        classname = in.readString();
        fathername = in.readString();
        fathertel = in.readString();
        fatherwork = in.readString();
        mothername = in.readString();
        mothertel = in.readString();
        motherwork = in.readString();
        homeaddr = in.readString();
        // The last read must stay paired with the last write below, so any new field has to be
        // added at the same point on both sides.
        deliverymethod = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout that the constructor above reads back field
        // by field.
        dest.writeString(stuname);
        dest.writeString(stuheadpic);
        dest.writeString(stusex);
        dest.writeString(stuBirthday);
        dest.writeString(nation);
        dest.writeString(classname);
        dest.writeString(fathername);
        dest.writeString(fathertel);
        dest.writeString(fatherwork);
        dest.writeString(mothername);
        dest.writeString(mothertel);
        dest.writeString(motherwork);
        dest.writeString(homeaddr);
        dest.writeString(deliverymethod);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so 0 is returned.
        return 0;
    }

    public static final Creator<StuReportBase> CREATOR = new Creator<StuReportBase>() {
        @Override
        public StuReportBase createFromParcel(Parcel in) {
            return new StuReportBase(in);
        }

        @Override
        public StuReportBase[] newArray(int size) {
            return new StuReportBase[size];
        }
    };
}
