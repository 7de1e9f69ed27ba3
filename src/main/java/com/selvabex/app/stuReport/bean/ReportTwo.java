/*
 * Holds one group of vote items. Its only state is a ReportThree list, sent through the parcel
 * with ReportThree.CREATOR.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A group of vote items inside a vote table.
 */
public class ReportTwo implements Parcelable {
    private List<ReportThree> tablelist;

    public List<ReportThree> getTablelist() {
        return tablelist;
    }

    protected ReportTwo(Parcel in) {
        // A null list written by writeTypedList is read back as null rather than as an empty list.
        tablelist = in.createTypedArrayList(ReportThree.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tablelist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportTwo> CREATOR = new Creator<ReportTwo>() {
        @Override
        public ReportTwo createFromParcel(Parcel in) {
            return new ReportTwo(in);
        }

        @Override
        public ReportTwo[] newArray(int size) {
            return new ReportTwo[size];
        }
    };
}
