/*
 * Carries one refund step between Android components as a Parcelable. The parcel constructor reads
 * back the three strings that writeToParcel writes.
 */
package com.ralronex.wujiaxinli.module.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of an order's refund (the refund progress dialog's rows): what happened, its note and
 * when.
 */
public class RefundBean implements Parcelable {
    private String title;
    private String remark;
    private String time;

    public RefundBean() {
    }

    /**
     * Reads in the same order that writeToParcel writes (title, remark, time). Changing one order
     * without the other shifts the values into the wrong fields.
     */
    protected RefundBean(Parcel in) {
        title = in.readString();
        remark = in.readString();
        time = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances and arrays from a parcel.
     */
    public static final Creator<RefundBean> CREATOR = new Creator<RefundBean>() {
        @Override
        public RefundBean createFromParcel(Parcel in) {
            return new RefundBean(in);
        }

        @Override
        public RefundBean[] newArray(int size) {
            return new RefundBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(remark);
        dest.writeString(time);
    }
}
