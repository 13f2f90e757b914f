/*
 * Holds a user Id and an item Id as a Parcelable, laid out the same way as the like pair.
 * writeToParcel emits UserId then ItemId, and the Parcel constructor reads them back in that
 * order.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckItemWishList implements Parcelable {
    private int UserId;
    private int ItemId;

    /**
     * Both Ids default to 0 here; callers fill them through the setters.
     */
    public CheckItemWishList() {
    }

    public CheckItemWishList(int userId, int itemId) {

        UserId = userId;
        ItemId = itemId;
    }

    /**
     * The read order must match writeToParcel. Both values are plain ints, so a mismatch raises no
     * error and only swaps the data.
     */
    public CheckItemWishList(Parcel in){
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

    public static final Creator<CheckItemWishList> CREATOR = new Creator<CheckItemWishList>() {
        @Override
        public CheckItemWishList createFromParcel(Parcel in) {
            return new CheckItemWishList(in);
        }

        @Override
        public CheckItemWishList[] newArray(int size) {
            return new CheckItemWishList[size];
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
