package com.selvabex.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact-tree row: a member (type 4, from the reply's userid/username/headPic) or a group
 * header (type 3, depid/depname), with its check, expand and count state. The parcel carries
 * all of it, so selections survive a trip to another screen.
 */
public class ChildBean implements Parcelable {
    private String userid;
    private String username;
    private String headPic;
    private String depid;
    private String depname;
    private int type;
    private boolean chick;
    private boolean expand;
    private boolean groupChick;
    private int allNum;
    private int selectNum;
    private List<String> group_tag = new ArrayList<>();

    public ChildBean(String depid, String depname, int type) {
        this.depid = depid;
        this.depname = depname;
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getDepid() {
        return depid;
    }

    public String getDepname() {
        return depname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setGroupChick(boolean groupChick) {
        this.groupChick = groupChick;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public List<String> getGroup_tag() {
        return group_tag;
    }

    public void setGroup_tag(List<String> group_tag) {
        this.group_tag = group_tag;
    }

    protected ChildBean(Parcel in) {
        userid = in.readString();
        username = in.readString();
        headPic = in.readString();
        depid = in.readString();
        depname = in.readString();
        type = in.readInt();
        chick = in.readByte() != 0;
        expand = in.readByte() != 0;
        groupChick = in.readByte() != 0;
        allNum = in.readInt();
        selectNum = in.readInt();
        group_tag = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(headPic);
        dest.writeString(depid);
        dest.writeString(depname);
        dest.writeInt(type);
        dest.writeByte((byte) (chick ? 1 : 0));
        dest.writeByte((byte) (expand ? 1 : 0));
        dest.writeByte((byte) (groupChick ? 1 : 0));
        dest.writeInt(allNum);
        dest.writeInt(selectNum);
        dest.writeStringList(group_tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
        @Override
        public ChildBean createFromParcel(Parcel in) {
            return new ChildBean(in);
        }

        @Override
        public ChildBean[] newArray(int size) {
            return new ChildBean[size];
        }
    };
}
