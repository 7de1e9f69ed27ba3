/*
 * Parcelable value for one leave request, filled by Gson when AttenRes is parsed, with getters
 * only. The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so
 * adding or moving a field means changing both together. The nested approval steps travel through
 * AttenFlow's own Parcelable code.
 */
package com.selvabex.app.attennew.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One leave request: the applicant, submit_time ("date time"), dealstate (申请请假, 同意请假,
 * 驳回请假 or 已销假), the request's rows, its proof pictures and its approval steps.
 */
public class AttenBean implements Parcelable {
    private String id;
    private String user_name;
    private String user_avatar;
    private String submit_time;
    private String dealstate;
    private String duration;
    private String type;
    private String reason;
    private List<String> image;
    private List<AttenFlow> attendance_info;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public String getDealstate() {
        return dealstate;
    }

    public String getDuration() {
        return duration;
    }

    public String getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getImage() {
        return image;
    }

    public List<AttenFlow> getAttendance_info() {
        return attendance_info;
    }

    /**
     * Must read in the same order writeToParcel writes; one mismatch shifts every later value, for
     * example putting the user name into id.
     */
    protected AttenBean(Parcel in) {
        id = in.readString();
        user_name = in.readString();
        user_avatar = in.readString();
        submit_time = in.readString();
        dealstate = in.readString();
        duration = in.readString();
        type = in.readString();
        reason = in.readString();
        // A null list written by writeStringList comes back as null, not as an empty list.
        image = in.createStringArrayList();
        attendance_info = in.createTypedArrayList(AttenFlow.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_name);
        dest.writeString(user_avatar);
        dest.writeString(submit_time);
        dest.writeString(dealstate);
        dest.writeString(duration);
        dest.writeString(type);
        dest.writeString(reason);
        dest.writeStringList(image);
        // Each step is written by AttenFlow's writeToParcel and read back above with
        // AttenFlow.CREATOR.
        dest.writeTypedList(attendance_info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets intents and bundles rebuild a request from a Parcel through the protected constructor.
     */
    public static final Creator<AttenBean> CREATOR = new Creator<AttenBean>() {
        @Override
        public AttenBean createFromParcel(Parcel in) {
            return new AttenBean(in);
        }

        @Override
        public AttenBean[] newArray(int size) {
            return new AttenBean[size];
        }
    };
}
