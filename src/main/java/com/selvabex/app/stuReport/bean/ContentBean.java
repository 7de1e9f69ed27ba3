/*
 * Carries one entry of a report section, or one class with its pupils, between screens as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them.
 * A pupil list nests StuBeanReport, whose own contentlist nests ContentBean again.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One entry of a report section (list* fields; listimage is a comma list), or in the teacher
 * comment reply one class (clasname, classid) with its pupils.
 */
public class ContentBean implements Parcelable {
    private String listid;
    private String listtitle;
    private String listcontent;
    private String listimage;
    private String listadddate;
    private String canedit;
    private String clasname;
    private String classid;
    /**
     * This list is only set in the teacher comment reply, where each item is a pupil of classid.
     */
    private List<StuBeanReport> stulist;

    public String getListid() {
        return listid;
    }

    public String getListtitle() {
        return listtitle;
    }

    public String getListcontent() {
        return listcontent;
    }

    /**
     * This is the only setter, so listcontent is the one field the client may change after
     * parsing.
     */
    public void setListcontent(String listcontent) {
        this.listcontent = listcontent;
    }

    public String getListimage() {
        return listimage;
    }

    public String getListadddate() {
        return listadddate;
    }

    public String getCanedit() {
        return canedit;
    }

    public String getClasname() {
        return clasname;
    }

    public String getClassid() {
        return classid;
    }

    public List<StuBeanReport> getStulist() {
        return stulist;
    }

    /**
     * Any change to the field order must be mirrored in writeToParcel, or later fields read the
     * wrong values.
     */
    protected ContentBean(Parcel in) {
        listid = in.readString();
        listtitle = in.readString();
        listcontent = in.readString();
        listimage = in.readString();
        listadddate = in.readString();
        canedit = in.readString();
        clasname = in.readString();
        classid = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        stulist = in.createTypedArrayList(StuBeanReport.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(listid);
        dest.writeString(listtitle);
        dest.writeString(listcontent);
        dest.writeString(listimage);
        dest.writeString(listadddate);
        dest.writeString(canedit);
        dest.writeString(clasname);
        dest.writeString(classid);
        dest.writeTypedList(stulist);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so 0 is returned.
        return 0;
    }

    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel in) {
            return new ContentBean(in);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };
}
