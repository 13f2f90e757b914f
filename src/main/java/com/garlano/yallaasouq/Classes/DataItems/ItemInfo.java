/*
 * Pairs an Item with its liked and wish-list flags. The pair is parcelled as the Item followed by
 * one byte per flag, and the Parcel constructor reads them back in that order. Equality, hashing
 * and toString all go through the wrapped Item's id, so item must be set before any of them is
 * called.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemInfo implements Parcelable {
    Item item;
    boolean Liked;
    boolean AddedToWishList;

    public ItemInfo() {
    }

    public ItemInfo(Item item, boolean liked, boolean addedToWishList) {
        this.item = item;
        Liked = liked;
        AddedToWishList = addedToWishList;
    }


    public ItemInfo(Parcel in) {
        // A temporary Item used only for its class loader; the value that is read replaces it.
        item = new Item();
        item = in.readParcelable(item.getClass().getClassLoader());
        // Any nonzero byte reads as true, and writeToParcel writes 1 or 0. The liked flag must
        // stay ahead of the wish-list flag on both sides.
        Liked = in.readByte() != 0;
        AddedToWishList = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(getItem(), i);
        parcel.writeByte((byte) (isLiked() ? 1 : 0));
        parcel.writeByte((byte) (isAddedToWishList() ? 1 : 0));
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setLiked(boolean liked) {
        Liked = liked;
    }

    public void setAddedToWishList(boolean addedToWishList) {
        AddedToWishList = addedToWishList;
    }

    public Item getItem() {
        return item;
    }

    public boolean isLiked() {
        return Liked;
    }

    public boolean isAddedToWishList() {
        return AddedToWishList;
    }

    public static Creator<ItemInfo> getCreator() {
        return CREATOR;
    }

    public static final Creator<ItemInfo> CREATOR = new Creator<ItemInfo>() {
        @Override
        public ItemInfo createFromParcel(Parcel in) {
            return new ItemInfo(in);
        }

        @Override
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    };

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = prime;
        // The hash is 31 plus the item id, so id 5 gives 36. The flags are ignored, so liked and
        // unliked copies of one item hash and compare as equal.
        result = result + item.getId();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ItemInfo other = (ItemInfo) obj;
        if (item.getId() != other.item.getId())
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "ItemInfo [Itemid=" + item.getId() + ", isLikes=" + isLiked() + ", isAddedToWishList=" + isAddedToWishList() + "]";
    }
}
