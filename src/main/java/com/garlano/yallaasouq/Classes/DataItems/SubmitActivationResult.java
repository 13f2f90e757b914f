/*
 * Holds an id, a Status flag and two message strings, MessageAr and MessageEn, and moves them
 * through an Android Parcel. writeToParcel writes the id, then the status as one byte, then both
 * messages, and the Parcel constructor reads them back in that order. The class has no equals
 * override, so results compare by reference.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitActivationResult implements Parcelable{
    private int Id;
    /**
     * This is a boxed Boolean, so it can be null when set through the setter, the no-argument
     * constructor or the four-argument constructor.
     */
    private Boolean Status;
    private String MessageAr;
    private String MessageEn;


    public SubmitActivationResult() {
    }

    public SubmitActivationResult(int id, Boolean status, String messageAr, String messageEn) {
        Id = id;
        Status = status;
        MessageAr = messageAr;
        MessageEn = messageEn;
    }

    public SubmitActivationResult(Parcel in) {
        Id = in.readInt();
        // Any nonzero byte becomes true, so a result read from a Parcel always has a non-null
        // Status.
        Status = in.readByte() != 0;
        MessageAr = in.readString();
        MessageEn = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getId());
        // getStatus() is unboxed here, so Status must be non-null. A null value would throw a
        // NullPointerException before either message is written.
        parcel.writeByte((byte) (getStatus() ? 1 : 0));
        parcel.writeString(getMessageAr());
        parcel.writeString(getMessageEn());
    }

    public static final Creator<SubmitActivationResult> CREATOR = new Creator<SubmitActivationResult>() {
        @Override
        public SubmitActivationResult createFromParcel(Parcel in) {
            return new SubmitActivationResult(in);
        }

        @Override
        public SubmitActivationResult[] newArray(int size) {
            return new SubmitActivationResult[size];
        }
    };

    public int getId() {
        return Id;
    }

    public Boolean getStatus() {
        return Status;
    }

    public String getMessageAr() {
        return MessageAr;
    }

    public String getMessageEn() {
        return MessageEn;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setStatus(Boolean status) {
        Status = status;
    }

    public void setMessageAr(String messageAr) {
        MessageAr = messageAr;
    }

    public void setMessageEn(String messageEn) {
        MessageEn = messageEn;
    }
}
