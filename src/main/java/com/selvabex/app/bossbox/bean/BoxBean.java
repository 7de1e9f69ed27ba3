/*
 * Holds one mailbox letter as it arrives in the parsed reply JSON. It is read-only through getters
 * and can be written to a Parcel and read back. The list screens hold these in their lists, and a
 * row's click passes one as an Intent extra to the letter screen.
 */
package com.selvabex.app.bossbox.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One mailbox letter: who sent it to which leader, when, its text and the leader's reply (empty
 * until answered). Parcelable, so a list row can hand it to BoxBossReplyActivity.
 */
public class BoxBean implements Parcelable {

    private String id;
    private String username;
    private String userheadpic;
    private String leadername;
    private String leaderheadpic;
    private String adddate;
    private String content;
    /**
     * Stays empty or null until the leader answers. BoxAdminAdapter shows the letter as unanswered
     * in that case.
     */
    private String reply;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getUserheadpic() {
        return userheadpic;
    }

    public String getLeadername() {
        return leadername;
    }

    public String getLeaderheadpic() {
        return leaderheadpic;
    }

    public String getAdddate() {
        return adddate;
    }

    public String getContent() {
        return content;
    }

    public String getReply() {
        return reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order.
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.userheadpic);
        dest.writeString(this.leadername);
        dest.writeString(this.leaderheadpic);
        dest.writeString(this.adddate);
        dest.writeString(this.content);
        dest.writeString(this.reply);
    }

    /**
     * Leaves every field null. There are no setters, so the fields are filled only by the Parcel
     * constructor or by Gson parsing a reply.
     */
    public BoxBean() {
    }

    /**
     * Reads the eight strings in the same order writeToParcel writes them. Adding a field means
     * adding it at the same place on both sides.
     */
    protected BoxBean(Parcel in) {
        this.id = in.readString();
        this.username = in.readString();
        this.userheadpic = in.readString();
        this.leadername = in.readString();
        this.leaderheadpic = in.readString();
        this.adddate = in.readString();
        this.content = in.readString();
        this.reply = in.readString();
    }

    /**
     * Used by Android to rebuild a BoxBean from an Intent extra or an array of them, through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<BoxBean> CREATOR = new Parcelable.Creator<BoxBean>() {
        @Override
        public BoxBean createFromParcel(Parcel source) {
            return new BoxBean(source);
        }

        @Override
        public BoxBean[] newArray(int size) {
            return new BoxBean[size];
        }
    };
}
