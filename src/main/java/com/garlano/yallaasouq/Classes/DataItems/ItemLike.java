/*
 * Carries a user id, an item id and a Remove flag through an Android Parcel as two ints and a
 * byte. CREATOR rebuilds an instance through the Parcel constructor, which reads in the same order
 * that writeToParcel writes. Without equals or hashCode overrides, instances compare by reference.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemLike implements Parcelable {
    private int UserId;
    private int ItemId;
    private boolean Remove;

    public ItemLike() {
    }

    public ItemLike(int userId, int itemId, boolean remove) {
        UserId = userId;
        ItemId = itemId;
        Remove = remove;
    }

    public ItemLike(Parcel in) {
        UserId = in.readInt();
        ItemId = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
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
}
