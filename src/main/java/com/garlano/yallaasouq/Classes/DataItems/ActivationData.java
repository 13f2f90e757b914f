/*
 * Holds an activation code together with the mobile id and user id it belongs to, and carries them
 * through an Android Parcel so the three values can be passed between components. writeToParcel
 * and the Parcel constructor must use the same field order: activation code, mobile id, user id.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivationData implements Parcelable {

    private String ActivationCode;
    private String MobileId;
    private String UserId;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public ActivationData()
    {

    }

    public ActivationData(String _activationCode, String _mobilId, String _userId) {

        ActivationCode = _activationCode;
        MobileId = _mobilId;
        UserId = _userId;

    }



    public String getActivationCode() {
        return ActivationCode;
    }

    public String getMobileId() {
        return MobileId;
    }

    public String getUserId() {
        return UserId;
    }



    public void setActivationCode(String activationCode) {
        ActivationCode = activationCode;
    }

    public void setMobileId(String mobilId) {
        MobileId = mobilId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. All three are strings, so
     * swapping two reads would not fail; it would quietly put one value in the other's field. A
     * null string that was written comes back as null.
     */
    public ActivationData(Parcel source) {
        ActivationCode = source.readString();
        MobileId = source.readString();
        UserId = source.readString();
    }

    /**
     * Android finds this static field by name to rebuild ActivationData objects from a Parcel.
     */
    public static final Creator<ActivationData> CREATOR = new Creator<ActivationData>() {
        @Override
        public ActivationData createFromParcel(Parcel in) {
            return new ActivationData(in);
        }

        @Override
        public ActivationData[] newArray(int size) {
            return new ActivationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getActivationCode());
        dest.writeString(getMobileId());
        dest.writeString(getUserId());

    }
}
