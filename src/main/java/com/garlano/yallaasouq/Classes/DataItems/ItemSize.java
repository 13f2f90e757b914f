/*
 * Describes one size entry of an item. It links its own id and the item id to a size detail id and
 * a size master id, along with the names SizeName and SizeMasterName. writeToParcel writes four
 * ints and then two strings, and the Parcel constructor reads them back in the same sequence.
 * Equality and hashing use Id alone, so List.contains and hash-based lookups match on Id only.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemSize implements Parcelable {
    private int Id;
    private int ItemId;
    private int SizeDetailId;
    private int SizeMasterId;
    private String SizeName;
    private String SizeMasterName;

    public ItemSize() {
    }

    public ItemSize(int id, int itemId, int sizeDetailId, int sizeMasterId, String sizeName, String sizeMasterName) {
        Id = id;
        ItemId = itemId;
        SizeDetailId = sizeDetailId;
        SizeMasterId = sizeMasterId;
        SizeName = sizeName;
        SizeMasterName = sizeMasterName;
    }

    /**
     * The reads go Id, ItemId, SizeDetailId, SizeMasterId, then SizeName and SizeMasterName.
     * Reordering them without matching writeToParcel swaps values silently, because the four int
     * fields share a type.
     */
    public ItemSize(Parcel in) {
        Id = in.readInt();
        ItemId = in.readInt();
        SizeDetailId = in.readInt();
        SizeMasterId = in.readInt();
        SizeName = in.readString();
        SizeMasterName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getId());
        parcel.writeInt(getItemId());
        parcel.writeInt(getSizeDetailId());
        parcel.writeInt(getSizeMasterId());
        // Parcel's writeString and readString accept null, so a missing name comes back as null
        // after the round trip.
        parcel.writeString(getSizeName());
        parcel.writeString(getSizeMasterName());
    }

    public int getId() {
        return Id;
    }

    public int getItemId() {
        return ItemId;
    }

    public int getSizeDetailId() {
        return SizeDetailId;
    }

    public int getSizeMasterId() {
        return SizeMasterId;
    }

    public String getSizeName() {
        return SizeName;
    }

    public String getSizeMasterName() {
        return SizeMasterName;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public void setSizeDetailId(int sizeDetailId) {
        SizeDetailId = sizeDetailId;
    }

    public void setSizeMasterId(int sizeMasterId) {
        SizeMasterId = sizeMasterId;
    }

    public void setSizeName(String sizeName) {
        SizeName = sizeName;
    }

    public void setSizeMasterName(String sizeMasterName) {
        SizeMasterName = sizeMasterName;
    }

    public static Creator<ItemSize> getCreator() {
        return CREATOR;
    }

    public static final Creator<ItemSize> CREATOR = new Creator<ItemSize>() {
        @Override
        public ItemSize createFromParcel(Parcel in) {
            return new ItemSize(in);
        }

        @Override
        public ItemSize[] newArray(int size) {
            return new ItemSize[size];
        }
    };

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = prime;
        // The hash is 31 plus Id, so Id 3 gives 34.
        result = result + Id;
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
        ItemSize other = (ItemSize) obj;
        // The names and the detail and master ids play no part; only Id decides equality.
        if (Id != other.Id)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "ItemSize [id=" + Id + ", itemId=" + ItemId + ", sizeDetailId=" + SizeDetailId + ", sizeMasterId=" + SizeMasterId + ", sizeName=" + SizeName + ", sizeMasterName=" + SizeMasterName + "]";
    }
}
