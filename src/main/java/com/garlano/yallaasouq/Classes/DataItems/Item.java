/*
 * Product record parceled between Android components. It holds the product's names, descriptions,
 * image URL, two prices, a discount, brand and category Ids with their names, the Men, Women,
 * Kids, Accessories and Disabled flags, offer texts, and the IsLiked and IsAddedToWishList flags.
 * writeToParcel and the Parcel constructor move all twenty-five values in one fixed order, with
 * booleans as 1/0 bytes and prices as doubles, so any field added or moved must be changed in
 * both. Item defines no equals or hashCode, so two instances are equal only when they are the same
 * object.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    private int Id;
    private String ArName;
    private String EnName;
    private String Code;
    private String ArDescription;
    private String EnDescription;
    private String ImageURL;
    /**
     * Price and Price2 are stored exactly as given; nothing here derives one from the other or
     * from Discount.
     */
    private double Price;
    private double Price2;
    /**
     * Discount is a plain int with no range check. Neither it nor Price2 has a setter, so only the
     * full constructor or a parcel sets them.
     */
    private int Discount;
    private int BrandId;
    private int CategoryId;
    private boolean Men;
    private boolean Women;
    private boolean Kids;
    private boolean Accessories;
    private boolean Disabled;

    /**
     * Brand and category names sit beside BrandId and CategoryId, but no code here keeps them in
     * step when an Id changes.
     */
    private String BrandArName;
    private String CategoryArName;
    private String BrandEnName;
    private String CategoryEnName;

    private String OfferAr;
    private String OfferEn;

    /**
     * IsLiked and IsAddedToWishList are per-instance flags that travel as the last two bytes of
     * the parcel.
     */
    private boolean IsLiked;
    private boolean IsAddedToWishList;

    /**
     * Numbers start at 0, strings at null and flags at false.
     */
    public Item() {
    }

    /**
     * Takes twenty-five arguments in field order. Neighbouring Strings, doubles, ints and booleans
     * share types, so a swap still compiles and only shows up as wrong data.
     */
    public Item(int id, String arName, String enName, String code, String arDescription, String enDescription, String imageURL, double price, double price2, int discount, int brandId, int categoryId, boolean men, boolean women, boolean kids, boolean accessories, boolean disabled, String brandArName, String categoryArName, String brandEnName, String categoryEnName, String offerAr, String offerEn, boolean isLiked, boolean isAddedToWishList) {
        Id = id;
        ArName = arName;
        EnName = enName;
        Code = code;
        ArDescription = arDescription;
        EnDescription = enDescription;
        ImageURL = imageURL;
        Price = price;
        Price2 = price2;
        Discount = discount;
        BrandId = brandId;
        CategoryId = categoryId;
        Men = men;
        Women = women;
        Kids = kids;
        Accessories = accessories;
        Disabled = disabled;
        BrandArName = brandArName;
        CategoryArName = categoryArName;
        BrandEnName = brandEnName;
        CategoryEnName = categoryEnName;
        OfferAr = offerAr;
        OfferEn = offerEn;
        IsLiked = isLiked;
        IsAddedToWishList = isAddedToWishList;
    }

    /**
     * Reads in writeToParcel's order: Id, six strings, two doubles, three ints, five flag bytes,
     * six strings, then the two final flag bytes. A missed or extra read would shift every later
     * field onto the wrong bytes.
     */
    public Item(Parcel in){
        Id = in.readInt();
        ArName = in.readString();
        EnName = in.readString();
        Code = in.readString();
        ArDescription = in.readString();
        EnDescription = in.readString();
        ImageURL = in.readString();
        Price = in.readDouble();
        Price2 = in.readDouble();
        Discount = in.readInt();
        BrandId = in.readInt();
        CategoryId = in.readInt();
        // Nonzero bytes read as true; writeToParcel writes only 1 or 0, so the values round-trip
        // exactly.
        Men = in.readByte()!=0;
        Women = in.readByte()!=0;
        Kids = in.readByte()!=0;
        Accessories = in.readByte()!=0;
        Disabled = in.readByte()!=0;
        BrandArName = in.readString();
        CategoryArName = in.readString();
        BrandEnName = in.readString();
        CategoryEnName = in.readString();
        OfferAr = in.readString();
        OfferEn = in.readString();
        IsLiked = in.readByte()!=0;
        IsAddedToWishList = in.readByte()!=0;

    }

    /**
     * Android needs this public static CREATOR field to rebuild an Item. createFromParcel uses the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Values are taken through the getters; the order here is the layout the Parcel
        // constructor expects.
        parcel.writeInt(getId());
        parcel.writeString(getArName());
        parcel.writeString(getEnName());
        parcel.writeString(getCode());
        parcel.writeString(getArDescription());
        parcel.writeString(getEnDescription());
        parcel.writeString(getImageURL());
        parcel.writeDouble(getPrice());
        parcel.writeDouble(getPrice2());
        parcel.writeInt(getDiscount());
        parcel.writeInt(getBrandId());
        parcel.writeInt(getCategoryId());
        parcel.writeByte((byte)(isMen()?1:0));
        parcel.writeByte((byte)(isWomen()?1:0));
        parcel.writeByte((byte)(isKids()?1:0));
        parcel.writeByte((byte)(isAccessories()?1:0));
        parcel.writeByte((byte)(isDisabled()?1:0));
        parcel.writeString(getBrandArName());
        parcel.writeString(getCategoryArName());
        parcel.writeString(getBrandEnName());
        parcel.writeString(getCategoryEnName());
        parcel.writeString(getOfferAr());
        parcel.writeString(getOfferEn());
        // The two per-user flags go last, mirroring the end of the Parcel constructor.
        parcel.writeByte((byte)(isLiked()?1:0));
        parcel.writeByte((byte)(isAddedToWishList()?1:0));
    }

    public int getId() {
        return Id;
    }

    public String getArName() {
        return ArName;
    }

    public String getEnName() {
        return EnName;
    }

    public String getCode() {
        return Code;
    }

    public String getArDescription() {
        return ArDescription;
    }

    public String getEnDescription() {
        return EnDescription;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public double getPrice() {
        return Price;
    }

    public double getPrice2() {
        return Price2;
    }

    public int getDiscount() {
        return Discount;
    }

    public int getBrandId() {
        return BrandId;
    }

    public int getCategoryId() {
        return CategoryId;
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

    public String getBrandArName() {
        return BrandArName;
    }

    public String getCategoryArName() {
        return CategoryArName;
    }

    public String getBrandEnName() {
        return BrandEnName;
    }

    public String getCategoryEnName() {
        return CategoryEnName;
    }

    public String getOfferAr() {
        return OfferAr;
    }

    public String getOfferEn() {
        return OfferEn;
    }

    public boolean isLiked() {
        return IsLiked;
    }

    public boolean isAddedToWishList() {
        return IsAddedToWishList;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setArName(String arName) {
        ArName = arName;
    }

    public void setEnName(String enName) {
        EnName = enName;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setArDescription(String arDescription) {
        ArDescription = arDescription;
    }

    public void setEnDescription(String enDescription) {
        EnDescription = enDescription;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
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

    public void setBrandArName(String brandArName) {
        BrandArName = brandArName;
    }

    public void setCategoryArName(String categoryArName) {
        CategoryArName = categoryArName;
    }

    public void setBrandEnName(String brandEnName) {
        BrandEnName = brandEnName;
    }

    public void setCategoryEnName(String categoryEnName) {
        CategoryEnName = categoryEnName;
    }

    public void setOfferAr(String offerAr) {
        OfferAr = offerAr;
    }

    public void setOfferEn(String offerEn) {
        OfferEn = offerEn;
    }

    /**
     * setLiked and setAddedToWishList change only this instance's flags; a copy rebuilt from a
     * parcel is a separate object and keeps its own values.
     */
    public void setLiked(boolean liked) {
        IsLiked = liked;
    }

    public void setAddedToWishList(boolean addedToWishList) {
        IsAddedToWishList = addedToWishList;
    }
}
