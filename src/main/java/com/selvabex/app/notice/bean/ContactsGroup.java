/*
 * Carries one department's id, name and two member lists of ChildBean, and implements Parcelable
 * so a group can be placed in an Intent or Bundle. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.selvabex.app.notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvabex.app.bean.ChildBean;

import java.util.List;

public class ContactsGroup implements Parcelable {
    private String depid;  // "depid": "string",
    private String depname;  // "depname": "string",
    private List<ChildBean>userinfob;  // "userinfob": [//学生
    private List<ChildBean>userinfos;  // "userinfos": [//老师

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public List<ChildBean> getUserinfob() {
        return userinfob;
    }

    public void setUserinfob(List<ChildBean> userinfob) {
        this.userinfob = userinfob;
    }

    public List<ChildBean> getUserinfos() {
        return userinfos;
    }

    public void setUserinfos(List<ChildBean> userinfos) {
        this.userinfos = userinfos;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match these four writes exactly; swapping
        // any pair would load strings or lists into the wrong field.
        dest.writeString(this.depid);
        dest.writeString(this.depname);
        dest.writeTypedList(this.userinfob);
        dest.writeTypedList(this.userinfos);
    }

    public ContactsGroup() {
    }

    protected ContactsGroup(Parcel in) {
        this.depid = in.readString();
        this.depname = in.readString();
        // Each list is rebuilt element by element with ChildBean.CREATOR, so ChildBean must stay
        // Parcelable; a list written as null reads back as null.
        this.userinfob = in.createTypedArrayList(ChildBean.CREATOR);
        this.userinfos = in.createTypedArrayList(ChildBean.CREATOR);
    }

    public static final Creator<ContactsGroup> CREATOR = new Creator<ContactsGroup>() {
        @Override
        public ContactsGroup createFromParcel(Parcel source) {
            return new ContactsGroup(source);
        }

        @Override
        public ContactsGroup[] newArray(int size) {
            return new ContactsGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
