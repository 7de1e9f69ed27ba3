/*
 * Holds a report menu section between screens. The server fields fill the top part, and the client
 * adds view_type and copies of one entry's list* fields. The Parcel constructor and writeToParcel
 * walk all fourteen fields in the same order. This includes two ContentBean lists and one int,
 * whose positions must stay aligned.
 */
package com.selvabex.app.stuReport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A report menu section from the server (menuid ... classlist) plus the client fields the
 * lists fill in: view_type, and for a single entry its first entry's list* fields.
 */
public class MenuBean implements Parcelable {
    private String menuid;
    private String menuname;
    private String contenttype;
    private String contentname;
    private String contentid;
    /**
     * Entries of this section, used as ContentBean items with their list* fields.
     */
    private List<ContentBean> contentlist;
    private String canedit;
    /**
     * Holds ContentBean items used as classes (clasname, classid, stulist), so the same bean type
     * serves two shapes.
     */
    private List<ContentBean> classlist;
    /**
     * An int, so it stays 0 until setView_type is called. Parsed JSON without this key leaves it
     * at that default.
     */
    private int view_type;
    /**
     * These five fields have setters so the client can copy one entry's values onto the section
     * itself.
     */
    private String listtitle;
    private String listcontent;
    private String listimage;
    private String listid;
    /**
     * It has a setter but no getter here, so it can only be written, and it is carried through the
     * parcel.
     */
    private String listadddate;

    public String getMenuid() {
        return menuid;
    }

    public String getMenuname() {
        return menuname;
    }

    public String getContenttype() {
        return contenttype;
    }

    public String getContentname() {
        return contentname;
    }

    public String getContentid() {
        return contentid;
    }

    public List<ContentBean> getContentlist() {
        return contentlist;
    }

    public String getCanedit() {
        return canedit;
    }

    public List<ContentBean> getClasslist() {
        return classlist;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public String getListtitle() {
        return listtitle;
    }

    public void setListtitle(String listtitle) {
        this.listtitle = listtitle;
    }

    public String getListcontent() {
        return listcontent;
    }

    public void setListcontent(String listcontent) {
        this.listcontent = listcontent;
    }

    public String getListimage() {
        return listimage;
    }

    public void setListimage(String listimage) {
        this.listimage = listimage;
    }

    public String getListid() {
        return listid;
    }

    public void setListid(String listid) {
        this.listid = listid;
    }

    public void setListadddate(String listadddate) {
        this.listadddate = listadddate;
    }

    /**
     * The read order must mirror writeToParcel field by field. Swapping contentlist and classlist,
     * both ContentBean lists, would not fail, but it would silently exchange their contents.
     */
    protected MenuBean(Parcel in) {
        menuid = in.readString();
        menuname = in.readString();
        contenttype = in.readString();
        contentname = in.readString();
        contentid = in.readString();
        contentlist = in.createTypedArrayList(ContentBean.CREATOR);
        canedit = in.readString();
        classlist = in.createTypedArrayList(ContentBean.CREATOR);
        // readInt here must sit at the same position as writeInt below, or every following string
        // is misread.
        view_type = in.readInt();
        listtitle = in.readString();
        listcontent = in.readString();
        listimage = in.readString();
        listid = in.readString();
        listadddate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuid);
        dest.writeString(menuname);
        dest.writeString(contenttype);
        dest.writeString(contentname);
        dest.writeString(contentid);
        // Written as a typed list and read back with ContentBean.CREATOR, so a null list stays
        // null after the round trip.
        dest.writeTypedList(contentlist);
        dest.writeString(canedit);
        dest.writeTypedList(classlist);
        dest.writeInt(view_type);
        dest.writeString(listtitle);
        dest.writeString(listcontent);
        dest.writeString(listimage);
        dest.writeString(listid);
        dest.writeString(listadddate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel in) {
            return new MenuBean(in);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };
}
