/*
 * Category record that moves between Android components as a Parcelable: the Parcel constructor
 * reads back, in the same order, the twelve values that writeToParcel writes, so the two must be
 * changed together. The four flags travel as single bytes and the strings go through writeString
 * and readString. Equality and hashing depend on Id alone, so two instances with the same Id but
 * different names or flags compare equal and land in the same hash bucket.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class Category implements Parcelable {
    private int Id;
    private String EnName;
    private String ArName;
    private String Code;
    /**
     * Men, Women, Kids and Accessories are independent flags, each with a matching image URL field
     * below; nothing here requires a URL to be set when its flag is true.
     */
    private boolean Men;
    private boolean Women;
    private boolean Kids;
    private boolean Accessories;
    private String MenImgUrl;
    private String WomenImgUrl;
    private String KidsImgUrl;
    private String AccessoriesImgUrl;

    /**
     * The no-argument constructor leaves every string null, every flag false and Id at 0.
     */
    public Category() {
    }

    public Category(int id, String enName, String arName, String code, boolean men, boolean women, boolean kids, boolean accessories, String menImgUrl, String womenImgUrl, String kidsImgUrl, String accessoriesImgUrl) {
        Id = id;
        EnName = enName;
        ArName = arName;
        Code = code;
        Men = men;
        Women = women;
        Kids = kids;
        Accessories = accessories;
        MenImgUrl = menImgUrl;
        WomenImgUrl = womenImgUrl;
        KidsImgUrl = kidsImgUrl;
        AccessoriesImgUrl = accessoriesImgUrl;
    }

    /**
     * Reads must follow writeToParcel exactly: one int, three strings, four bytes, four strings. A
     * swapped line would shift later values into the wrong fields without raising any error.
     */
    public Category(Parcel in){
        Id = in.readInt();
        EnName = in.readString();
        ArName = in.readString();
        Code = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0, so flags
        // round-trip exactly.
        Men = in.readByte()!= 0;
        Women = in.readByte() != 0;
        Kids = in.readByte()!=0;
        Accessories = in.readByte() != 0;
        MenImgUrl = in.readString();
        WomenImgUrl = in.readString();
        KidsImgUrl = in.readString();
        AccessoriesImgUrl = in.readString();


    }

    /**
     * Android looks up a public static field named CREATOR to rebuild parceled objects.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Values are written through the getters, so a subclass that overrides a getter changes
        // what is parceled.
        parcel.writeInt(getId());
        parcel.writeString(getEnName());
        parcel.writeString(getArName());
        parcel.writeString(getCode());
        parcel.writeByte((byte) (isMen() ? 1 : 0));
        parcel.writeByte((byte)(isWomen()?1:0));
        parcel.writeByte((byte) (isKids()?1:0));
        parcel.writeByte((byte)(isAccessories()?1:0));
        parcel.writeString(getMenImgUrl());
        parcel.writeString(getWomenImgUrl());
        parcel.writeString(getKidsImgUrl());
        parcel.writeString(getAccessoriesImgUrl());

    }

    public int getId() {
        return Id;
    }

    public String getEnName() {
        return EnName;
    }

    public String getArName() {
        return ArName;
    }

    public String getCode() {
        return Code;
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

    public String getMenImgUrl() {
        return MenImgUrl;
    }

    public String getWomenImgUrl() {
        return WomenImgUrl;
    }

    public String getKidsImgUrl() {
        return KidsImgUrl;
    }

    public String getAccessoriesImgUrl() {
        return AccessoriesImgUrl;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setEnName(String enName) {
        EnName = enName;
    }

    public void setArName(String arName) {
        ArName = arName;
    }

    public void setCode(String code) {
        Code = code;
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

    public void setMenImgUrl(String menImgUrl) {
        MenImgUrl = menImgUrl;
    }

    public void setWomenImgUrl(String womenImgUrl) {
        WomenImgUrl = womenImgUrl;
    }

    public void setKidsImgUrl(String kidsImgUrl) {
        KidsImgUrl = kidsImgUrl;
    }

    public void setAccessoriesImgUrl(String accessoriesImgUrl) {
        AccessoriesImgUrl = accessoriesImgUrl;
    }

    public static Creator<Category> getCreator() {
        return CREATOR;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With Id 5 the result is 31 * 1 + 5 = 36. Int overflow near Integer.MAX_VALUE wraps
        // around, and equal Ids still hash alike.
        result = prime * result + Id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain Category, even with the same Id.
        if (getClass() != obj.getClass())
            return false;
        Category other = (Category) obj;
        if (Id != other.Id)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Brand [id=" + Id + ", enName=" + EnName + ", arName=" + ArName + ", code=" + Code + ", men=" + Men
                + ", women=" + Women + ", kids=" + Kids + ", accessories=" + Accessories + ", menImgURL=" + MenImgUrl
                + ", womenImgURL=" + WomenImgUrl + ", kidsImgURL=" + KidsImgUrl + ", accessoriesImgURL="
                + AccessoriesImgUrl + "]";
    }
}
