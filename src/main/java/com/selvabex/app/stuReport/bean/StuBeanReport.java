/*
 * Holds a pupil as it travels between screens. Besides the name, id and two picture fields, it
 * carries the comment entries (ContentBean) and the vote items (ReportThree) tied to that pupil.
 * The Parcel constructor reads strings and the two typed lists in the same interleaved order
 * writeToParcel writes them.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A pupil in the teacher comment and classmate vote lists; contentcount and isadd are strings.
 */
public class StuBeanReport implements Parcelable {
    private String stuname;
    private String stuid;
    private String stuheadpic;
    /**
     * Kept separate from stuheadpic, and each has its own getter. Both are read from the parcel,
     * and either may be the one that is filled.
     */
    private String headpic;
    private String contentcount;
    private String isadd;
    private List<ContentBean> contentlist;
    /**
     * A string like contentcount, so it must be parsed before being compared or added.
     */
    private String votecount;
    private List<ReportThree> tablelist;

    public String getStuname() {
        return stuname;
    }

    public String getStuid() {
        return stuid;
    }

    public String getStuheadpic() {
        return stuheadpic;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getContentcount() {
        return contentcount;
    }

    public String getIsadd() {
        return isadd;
    }

    public List<ContentBean> getContentlist() {
        return contentlist;
    }

    public String getVotecount() {
        return votecount;
    }

    public List<ReportThree> getTablelist() {
        return tablelist;
    }

    /**
     * The order must match writeToParcel. Note that votecount is read between the two lists, so a
     * reordering on one side only would misread everything after it.
     */
    protected StuBeanReport(Parcel in) {
        stuname = in.readString();
        stuid = in.readString();
        stuheadpic = in.readString();
        headpic = in.readString();
        contentcount = in.readString();
        isadd = in.readString();
        // Each list is rebuilt through its own element CREATOR, and a null list stays null.
        contentlist = in.createTypedArrayList(ContentBean.CREATOR);
        votecount = in.readString();
        tablelist = in.createTypedArrayList(ReportThree.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stuname);
        dest.writeString(stuid);
        dest.writeString(stuheadpic);
        dest.writeString(headpic);
        dest.writeString(contentcount);
        dest.writeString(isadd);
        dest.writeTypedList(contentlist);
        dest.writeString(votecount);
        // ReportThree items are written last, matching the last read in the constructor.
        dest.writeTypedList(tablelist);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StuBeanReport> CREATOR = new Creator<StuBeanReport>() {
        @Override
        public StuBeanReport createFromParcel(Parcel in) {
            return new StuBeanReport(in);
        }

        @Override
        public StuBeanReport[] newArray(int size) {
            return new StuBeanReport[size];
        }
    };
}
