/*
 * Carries a user id, an item id and a Remove flag through an Android Parcel as two ints followed
 * by one byte. CREATOR rebuilds an instance through the Parcel constructor, which reads the fields
 * in the order that writeToParcel writes them. Without equals or hashCode overrides, two instances
 * with the same ids are still distinct.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemWishList implements Parcelable {
    private int UserId;
    private int ItemId;
    private boolean Remove;

    public ItemWishList() {
    }

    public ItemWishList(int userId, int itemId, boolean remove) {
        UserId = userId;
        ItemId = itemId;
        Remove = remove;
    }

    public ItemWishList(Parcel in) {
        UserId = in.readInt();
        ItemId = in.readInt();
        // A nonzero byte means true, and the writer emits 1 or 0, so the flag round-trips exactly.
        Remove = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getUserId());
        parcel.writeInt(getItemId());
        parcel.writeByte((byte) (isRemove() ? 1 : 0));
    }

    public int getUserId() {
        return UserId;
    }

    public int getItemId() {
        return ItemId;
    }

    public boolean isRemove() {
        return Remove;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public void setRemove(boolean remove) {
        Remove = remove;
    }

    public static final Creator<ItemWishList> CREATOR = new Creator<ItemWishList>() {
        @Override
        public ItemWishList createFromParcel(Parcel in) {
            return new ItemWishList(in);
        }

        @Override
        public ItemWishList[] newArray(int size) {
            return new ItemWishList[size];
        }
    };
}
