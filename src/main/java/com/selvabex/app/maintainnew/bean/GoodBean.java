/*
 * Parcelable holder for a goods item's id and name, so a picker can hand it back to its caller
 * inside an Intent extra.
 */
package com.selvabex.app.maintainnew.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods item picked for a repair (returned under "object_tag" with the place's id and name).
 */
public class GoodBean implements Parcelable {

    private String goodsid;
    private String goodsname;

    public String getGoodsid() {
        return goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsid);
        dest.writeString(this.goodsname);
    }

    public GoodBean() {
    }

    /**
     * Reads goodsid, then goodsname, the same order writeToParcel uses; the two methods must stay
     * in step or the values swap.
     */
    protected GoodBean(Parcel in) {
        this.goodsid = in.readString();
        this.goodsname = in.readString();
    }

    /**
     * Android uses this to rebuild the item from the Intent extra on the receiving side.
     */
    public static final Parcelable.Creator<GoodBean> CREATOR = new Parcelable.Creator<GoodBean>() {
        @Override
        public GoodBean createFromParcel(Parcel source) {
            return new GoodBean(source);
        }

        @Override
        public GoodBean[] newArray(int size) {
            return new GoodBean[size];
        }
    };
}
