/*
 * Holds one vote item: its id and name, the teacher's, the pupil's and the current selection flags
 * as strings, and two counts as strings. The same type is used for items inside a vote group, for
 * a pupil's tablelist and for the votes a pupil received. The Parcel constructor reads the seven
 * strings in the same order writeToParcel writes them.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One vote item; the select flags are "true"/"false".
 */
public class ReportThree implements Parcelable {
    private String tableid;
    private String tablename;
    private String teacherselect;
    private String stuselect;
    private String isselect;
    /**
     * The counts stay as strings, so a caller must parse them before doing arithmetic.
     */
    private String stucount;
    private String stuselectcount;

    public String getTableid() {
        return tableid;
    }

    public String getTablename() {
        return tablename;
    }

    public String getTeacherselect() {
        return teacherselect;
    }

    /**
     * The three flag setters let the client change a selection locally, while the id, name and
     * counts stay as parsed.
     */
    public void setTeacherselect(String teacherselect) {
        this.teacherselect = teacherselect;
    }

    public String getStuselect() {
        return stuselect;
    }

    public void setStuselect(String stuselect) {
        this.stuselect = stuselect;
    }

    public String getIsselect() {
        return isselect;
    }

    public void setIsselect(String isselect) {
        this.isselect = isselect;
    }

    public String getStucount() {
        return stucount;
    }

    public String getStuselectcount() {
        return stuselectcount;
    }

    /**
     * The read order must match writeToParcel exactly, since all seven fields are strings and a
     * swap would go unnoticed.
     */
    protected ReportThree(Parcel in) {
        tableid = in.readString();
        tablename = in.readString();
        teacherselect = in.readString();
        stuselect = in.readString();
        isselect = in.readString();
        stucount = in.readString();
        stuselectcount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tableid);
        dest.writeString(tablename);
        dest.writeString(teacherselect);
        dest.writeString(stuselect);
        dest.writeString(isselect);
        dest.writeString(stucount);
        dest.writeString(stuselectcount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportThree> CREATOR = new Creator<ReportThree>() {
        @Override
        public ReportThree createFromParcel(Parcel in) {
            return new ReportThree(in);
        }

        @Override
        public ReportThree[] newArray(int size) {
            return new ReportThree[size];
        }
    };
}
