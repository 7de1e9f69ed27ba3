/*
 * Holds one course entry as shown by TypeAdapter, with counts and flags kept as strings and
 * compared as text. It implements Parcelable so a card can pass it to a detail screen as an Intent
 * extra. writeToParcel and the Parcel constructor must handle the fields in the same order, since
 * a Parcel is read back by position. view_type and type are not written, so a copy read back from
 * a parcel has view_type 0 and type null.
 */
package com.selvabex.app.choiceclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBean implements Parcelable{
    /**
     * Row kind for TypeAdapter: 0 gives a header row, 2 a course card, and other values get no
     * view holder.
     */
    private int view_type;
    /**
     * TypeAdapter hides the state button when this is "false".
     */
    private String type;
    private String coursesid;
    private String coursesname;
    private String image;
    private String teacher_name;
    private String teacher_avatar;
    private String content;
    /**
     * Capacity as text; TypeAdapter treats the course as full only when it equals student_count
     * exactly.
     */
    private String sum_count;
    private String student_count;
    /**
     * The text "true" marks the course as already selected.
     */
    private String my_select;
    private String address;
    private String grade;

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoursesid() {
        return coursesid;
    }

    public void setCoursesid(String coursesid) {
        this.coursesid = coursesid;
    }

    public String getCoursesname() {
        return coursesname;
    }

    public void setCoursesname(String coursesname) {
        this.coursesname = coursesname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSum_count() {
        return sum_count;
    }

    public void setSum_count(String sum_count) {
        this.sum_count = sum_count;
    }

    public String getStudent_count() {
        return student_count;
    }

    public void setStudent_count(String student_count) {
        this.student_count = student_count;
    }

    public String getMy_select() {
        return my_select;
    }

    public void setMy_select(String my_select) {
        this.my_select = my_select;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven strings in a fixed order; the Parcel constructor must read them back in exactly
        // this order.
        dest.writeString(this.coursesid);
        dest.writeString(this.coursesname);
        dest.writeString(this.image);
        dest.writeString(this.teacher_name);
        dest.writeString(this.teacher_avatar);
        dest.writeString(this.content);
        dest.writeString(this.sum_count);
        dest.writeString(this.student_count);
        dest.writeString(this.my_select);
        dest.writeString(this.address);
        dest.writeString(this.grade);
    }

    public CourseBean() {
    }

    /**
     * Reads the same eleven strings in the write order; fields not written keep their defaults.
     */
    protected CourseBean(Parcel in) {
        this.coursesid = in.readString();
        this.coursesname = in.readString();
        this.image = in.readString();
        this.teacher_name = in.readString();
        this.teacher_avatar = in.readString();
        this.content = in.readString();
        this.sum_count = in.readString();
        this.student_count = in.readString();
        this.my_select = in.readString();
        this.address = in.readString();
        this.grade = in.readString();
    }

    /**
     * Parcelable requires this public static field named CREATOR to rebuild objects from a parcel.
     */
    public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable.Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new CourseBean[size];
        }
    };
}
