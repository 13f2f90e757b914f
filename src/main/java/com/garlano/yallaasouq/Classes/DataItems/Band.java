/*
 * Models one band entry linked to a brand through BrandId. It holds an image URL, Arabic and
 * English titles, four audience flags, a disabled flag and two integer type codes. Each instance
 * round-trips through an Android Parcel: writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Identity rests
 * on Id alone, so equals and hashCode treat two instances with the same Id as one entry whatever
 * their other fields hold.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class Band implements Parcelable {

    private int Id;
    private String ImageURL;
    private int BrandId;
    private boolean Men;
    private boolean Women;
    private boolean Kids;
    private boolean Accessories;
    private boolean Disabled;
    private String TitleAr;
    private String TitleEn;
    private int Type;
    private int TypeId;

    /**
     * Leaves ints at 0, booleans false and strings null; callers fill the fields through the
     * setters.
     */
    public Band()
    {

    }

    /**
     * Arguments follow field order, and many neighbours share a type (six adjacent booleans, two
     * strings, two ints). Swapping two of them still compiles and silently mixes up the values.
     */
    public Band(int _id, String _imageURL, int _brandId, boolean _men, boolean _women, boolean _kids, boolean _accesories,
                boolean _disabled, String _titleAr, String _titleEn, int _type, int _typeId)
    {
        Id = _id;
        ImageURL = _imageURL;
        BrandId = _brandId;
        Men = _men;
        Women = _women;
        Kids = _kids;
        Accessories = _accesories;
        Disabled = _disabled;
        TitleAr = _titleAr;
        TitleEn = _titleEn;
        Type = _type;
        TypeId = _typeId;
    }

    public int getId() {
        return Id;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public int getBrandId() {
        return BrandId;
    }

    public boolean isMen() {
        return Men;
    }

    public boolean isWomen() {
        return Women;
    }

    public boolean isKids() {
        return Kids;
    }

    public boolean isAccessories() {
        return Accessories;
    }

    public boolean isDisabled() {
        return Disabled;
    }

    public String getTitleAr() {
        return TitleAr;
    }

    public String getTitleEn() {
        return TitleEn;
    }

    public int getType() {
        return Type;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public void setMen(boolean men) {
        Men = men;
    }

    public void setWomen(boolean women) {
        Women = women;
    }

    public void setKids(boolean kids) {
        Kids = kids;
    }

    public void setAccessories(boolean accessories) {
        Accessories = accessories;
    }

    public void setDisabled(boolean disabled) {
        Disabled = disabled;
    }

    public void setTitleAr(String titleAr) {
        TitleAr = titleAr;
    }

    public void setTitleEn(String titleEn) {
        TitleEn = titleEn;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    /**
     * Must match writeToParcel field for field in order and type, or every later read is shifted.
     * Each boolean is stored as one byte, and any nonzero byte reads back as true.
     */
    public Band(Parcel source) {
        Id = source.readInt();
        ImageURL = source.readString();
        BrandId = source.readInt();
        Men = source.readByte() != 0;
        Women = source.readByte() != 0;
        Kids = source.readByte() != 0;
        Accessories = source.readByte() != 0;
        Disabled = source.readByte() != 0;
        TitleAr = source.readString();
        TitleEn = source.readString();
        Type = source.readInt();
        TypeId = source.readInt();

    }

    /**
     * Android looks up this static field by name to rebuild Band objects; newArray gives a typed
     * array whose slots are all null.
     */
    public static final Creator<Band> CREATOR = new Creator<Band>() {
        @Override
        public Band createFromParcel(Parcel in) {
            return new Band(in);
        }

        @Override
        public Band[] newArray(int size) {
            return new Band[size];
        }
    };

    /**
     * Hands out the same shared CREATOR instance, not a new one.
     */
    public static Creator<Band> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Booleans go out as byte 1 for true and 0 for false, since Parcel has no plain boolean write
     * here. The write order is the contract the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(getId());
        dest.writeString(getImageURL());
        dest.writeInt(getBrandId());
        dest.writeByte((byte) (isMen() ? 1:0));
        dest.writeByte((byte) (isWomen() ? 1:0));
        dest.writeByte((byte) (isKids() ? 1:0));
        dest.writeByte((byte) (isAccessories() ? 1:0));
        dest.writeByte((byte) (isDisabled() ? 1:0));
        dest.writeString(getTitleAr());
        dest.writeString(getTitleEn());
        dest.writeInt(getType());
        dest.writeInt(getTypeId());



    }

    /**
     * Hashes only Id so that it agrees with equals. For example, Id 5 gives 31 * 1 + 5 = 36; int
     * overflow just wraps, which does no harm to a hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.Id;
        return result;
    }

    /**
     * Requires the same runtime class, so an instance of a subclass never equals a Band. Past that
     * check only Id is compared, and titles, flags and type codes are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null){
            return false;
        }
        if (getClass() != obj.getClass()){
            return false;
        }
        Band other = (Band) obj;
        if (this.Id != other.Id){
            return false;
        }
        return true;
    }

    /**
     * Lists every field for logging; null strings print as "null".
     */
    @Override
    public String toString() {
        return "Band [id=" + Id + ", imageURL=" + ImageURL + ", brandId=" + BrandId + ", men=" + Men +
                ", women=" + Women + ", kids=" + Kids + ", accessories=" + Accessories + ", disabled=" + Disabled +
                ", titleAr=" + TitleAr + ", titleEn=" + TitleEn + ", type=" + Type + ", typeId=" + TypeId + "]";
    }
}
