/*
 * Pairs a user Id with an item Id in a Parcelable so the pair can be passed between Android
 * components. The Parcel constructor reads the two ints in the same order writeToParcel writes
 * them, UserId first.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckItemLike implements Parcelable {
    private int UserId;
    private int ItemId;

    /**
     * Both Ids stay at 0 until they are set.
     */
    public CheckItemLike() {
    }

    public CheckItemLike(int userId, int itemId) {
        UserId = userId;
        ItemId = itemId;
    }

    /**
     * Swapping these two reads would silently exchange the Ids, because both are plain ints.
     */
    public CheckItemLike(Parcel in){
        UserId = in.readInt();
        ItemId = in.readInt();

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getUserId());
        parcel.writeInt(getItemId());

    }

    public static final Creator<CheckItemLike> CREATOR = new Creator<CheckItemLike>() {
        @Override
        public CheckItemLike createFromParcel(Parcel in) {
            return new CheckItemLike(in);
        }

        @Override
        public CheckItemLike[] newArray(int size) {
            return new CheckItemLike[size];
        }
    };

    public int getUserId() {
        return UserId;
    }

    public int getItemId() {
        return ItemId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }
}
