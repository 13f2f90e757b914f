/*
 * Holds one image record for an item: its own id, the owning item id, an image URL and a color id.
 * The record moves through an Android Parcel as int, int, string, int. The Parcel constructor
 * reads the fields back in the same order that writeToParcel writes them. Identity for equals and
 * hashCode is the Id field alone.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemImage implements Parcelable {
    private int Id;
    private int ItemId;
    private String ImgURL;
    private int ColorId;

    public ItemImage() {
    }

    public ItemImage(int id, int itemId, String imgURL, int colorId) {
        Id = id;
        ItemId = itemId;
        ImgURL = imgURL;
        ColorId = colorId;
    }

    /**
     * The field order must mirror writeToParcel: Id, ItemId, ImgURL, ColorId. Swapping two of the
     * ints would give no error, only wrong values.
     */
    public ItemImage(Parcel in) {
        Id = in.readInt();
        ItemId = in.readInt();
        ImgURL = in.readString();
        ColorId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getId());
        parcel.writeInt(getItemId());
        parcel.writeString(getImgURL());
        parcel.writeInt(getColorId());
    }

    public int getId() {
        return Id;
    }

    public int getItemId() {
        return ItemId;
    }

    public String getImgURL() {
        return ImgURL;
    }

    public int getColorId() {
        return ColorId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public void setImgURL(String imgURL) {
        ImgURL = imgURL;
    }

    public void setColorId(int colorId) {
        ColorId = colorId;
    }

    public static Creator<ItemImage> getCreator() {
        return CREATOR;
    }

    public static final Creator<ItemImage> CREATOR = new Creator<ItemImage>() {
        @Override
        public ItemImage createFromParcel(Parcel in) {
            return new ItemImage(in);
        }

        @Override
        public ItemImage[] newArray(int size) {
            return new ItemImage[size];
        }
    };

    @Override
    public int hashCode() {
        // The hash is 31 plus Id, so Id 12 gives 43. The other fields do not affect it, which
        // matches equals.
        final int prime = 31;
        int result = prime;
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
        ItemImage other = (ItemImage) obj;
        // Only Id is compared, so two images with the same Id but different URLs or colors are
        // equal.
        if (Id != other.Id)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "ItemImage [id=" + Id + ", itemId=" + ItemId + ", imgURL=" + ImgURL + ", colorId=" + ColorId + "]";
    }
}
