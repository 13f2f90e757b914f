package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a user id and an item id between components as a Parcelable. The empty constructor
 * leaves both at 0.
 */
public class CheckItemLike implements Parcelable {
    private int UserId;
    private int ItemId;

    public CheckItemLike() {
    }

    public CheckItemLike(int userId, int itemId) {
        UserId = userId;
        ItemId = itemId;
    }

    /**
     * Reads UserId then ItemId, the same order writeToParcel uses. Swapping either side silently
     * swaps the two ids.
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

    public static final Creator<ItemLike> CREATOR = new Creator<ItemLike>() {
        @Override
        public ItemLike createFromParcel(Parcel in) {
            return new ItemLike(in);
        }

        @Override
        public ItemLike[] newArray(int size) {
            return new ItemLike[size];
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
