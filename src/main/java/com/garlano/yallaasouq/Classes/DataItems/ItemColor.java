/*
 * Links an item to a color as a Parcelable, carrying the link's own Id, the ItemId and ColorId,
 * and the color's name and value. writeToParcel writes three ints then two strings, and the Parcel
 * constructor reads them in that order. equals and hashCode compare Id only, so two links with the
 * same Id but different colors count as equal.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemColor implements Parcelable {
    private int Id;
    private int ItemId;
    private int ColorId;
    private String ColorName;
    private String ColorValue;

    public ItemColor() {
    }

    public ItemColor(int id, int itemId, int colorId, String colorName, String colorValue) {
        Id = id;
        ItemId = itemId;
        ColorId = colorId;
        ColorName = colorName;
        ColorValue = colorValue;
    }

    /**
     * Must match writeToParcel: three ints, then ColorName and ColorValue.
     */
    public ItemColor(Parcel in){
        Id = in.readInt();
        ItemId = in.readInt();
        ColorId = in.readInt();
        ColorName = in.readString();
        ColorValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getId());
        parcel.writeInt(getItemId());
        parcel.writeInt(getColorId());
        parcel.writeString(getColorName());
        parcel.writeString(getColorValue());
    }

    public int getId() {
        return Id;
    }

    public int getItemId() {
        return ItemId;
    }

    public int getColorId() {
        return ColorId;
    }

    public String getColorName() {
        return ColorName;
    }

    public String getColorValue() {
        return ColorValue;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public void setColorId(int colorId) {
        ColorId = colorId;
    }

    public void setColorName(String colorName) {
        ColorName = colorName;
    }

    /**
     * setImgURL assigns ColorValue; no other setter writes that field.
     */
    public void setImgURL(String colorValue) {
        ColorValue = colorValue;
    }

    public static Creator<ItemColor> getCreator() {
        return CREATOR;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Id 7 gives 31 * 1 + 7 = 38. Only Id feeds the hash, which stays consistent with equals.
        result = prime * result + Id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass() keeps a subclass instance from matching a plain ItemColor.
        if (getClass() != obj.getClass())
            return false;
        ItemColor other = (ItemColor) obj;
        if (Id != other.Id)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "ItemColor [id=" + Id + ", itemId=" + ItemId + ", colorId=" + ColorId + ", colorName=" + ColorName
                + ", colorValue=" + ColorValue + "]";
    }

    /**
     * CREATOR is declared last, but as a static field it is set when the class initializes, before
     * getCreator or Android can read it.
     */
    public static final Creator<ItemColor> CREATOR = new Creator<ItemColor>() {
        @Override
        public ItemColor createFromParcel(Parcel in) {
            return new ItemColor(in);
        }

        @Override
        public ItemColor[] newArray(int size) {
            return new ItemColor[size];
        }
    };
}
