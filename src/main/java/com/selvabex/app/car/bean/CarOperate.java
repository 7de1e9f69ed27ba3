/*
 * Holds an operation title and operation id as an Android Parcelable. writeToParcel writes the
 * title first, then the id. The protected Parcel constructor reads them back in that same order
 * when CREATOR rebuilds an instance. This order is the reverse of CarDoType's, so each class's
 * write and read pair must be kept matched on its own.
 */
package com.selvabex.app.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CarOperate implements Parcelable {

    private String operatetitle;
    private String operateid;

    public String getOperateid() {
        return operateid;
    }

    public void setOperateid(String operateid) {
        this.operateid = operateid;
    }

    public String getOperatetitle() {
        return operatetitle;
    }

    public void setOperatetitle(String operatetitle) {
        this.operatetitle = operatetitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operatetitle);
        dest.writeString(this.operateid);
    }

    public CarOperate() {
    }

    /**
     * Reads title then id, mirroring writeToParcel; changing one side without the other swaps the
     * values.
     */
    protected CarOperate(Parcel in) {
        this.operatetitle = in.readString();
        this.operateid = in.readString();
    }

    /**
     * Found by Android under the name CREATOR; createFromParcel delegates to the protected
     * constructor above.
     */
    public static final Parcelable.Creator<CarOperate> CREATOR = new Parcelable.Creator<CarOperate>() {
        @Override
        public CarOperate createFromParcel(Parcel source) {
            return new CarOperate(source);
        }

        @Override
        public CarOperate[] newArray(int size) {
            return new CarOperate[size];
        }
    };
}
