/*
 * Carries one tab's data: an id, lists of Band, Brand and Category, wishlist and likes counts and
 * a subscription-menu flag. Android can pass it between components as a Parcelable. writeToParcel
 * and the Parcel constructor must use the same field order: id, the three lists, wishlist count,
 * likes count, then the flag as one byte. Identity rests on Id alone through equals and hashCode.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TabData implements Parcelable {

    /**
     * Id is the only field that equals and hashCode compare, so two instances with the same Id but
     * different lists are equal.
     */
    int Id;
    List<Band> Bands;
    List<Brand> Brands;
    List<Category> Categories;
    int WishlistCount, LikesCount;
    Boolean ShowSubscriptionMenu;

    /**
     * Leaves every list null; toString calls toString on each list, so the lists must be set
     * before it is used.
     */
    public TabData() {
    }

    public TabData(int id, List<Band> bands, List<Brand> brands, List<Category> categories, int WishlistCount, int LikesCount, Boolean ShowSubscriptionMenu) {
        Id = id;
        Bands = bands;
        Brands = brands;
        Categories = categories;
        this.WishlistCount = WishlistCount;
        this.LikesCount = LikesCount;
        this.ShowSubscriptionMenu = ShowSubscriptionMenu;
    }

    /**
     * Empty lists are created first because readList adds into an existing list; elements are
     * rebuilt with this class's loader. A flag byte of 0 gives false, and any other byte gives
     * true.
     */
    public TabData(Parcel in) {
        Bands = new ArrayList<>();
        Brands = new ArrayList<>();
        Categories = new ArrayList<>();
        Id = in.readInt();
        in.readList(Bands, TabData.class.getClassLoader());
        in.readList(Brands, TabData.class.getClassLoader());
        in.readList(Categories, TabData.class.getClassLoader());
        WishlistCount = in.readInt();
        LikesCount = in.readInt();
        ShowSubscriptionMenu = in.readByte() != 0;
    }

    /**
     * Static creator that Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TabData> CREATOR = new Creator<TabData>() {
        @Override
        public TabData createFromParcel(Parcel in) {
            return new TabData(in);
        }

        @Override
        public TabData[] newArray(int size) {
            return new TabData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The ternary unboxes the flag, so ShowSubscriptionMenu must be non-null before writing;
        // true is stored as 1 and false as 0.
        parcel.writeInt(this.getId());
        parcel.writeList(this.getBands());
        parcel.writeList(this.getBrands());
        parcel.writeList(this.getCategories());
        parcel.writeInt(this.getWishlistCount());
        parcel.writeInt(this.getLikesCount());
        parcel.writeByte((byte) (this.getShowSubscriptionMenu() ? 1 : 0));
    }

    public int getId() {
        return Id;
    }

    public List<Band> getBands() {
        return Bands;
    }

    public List<Brand> getBrands() {
        return Brands;
    }

    public List<Category> getCategories() {
        return Categories;
    }

    public int getLikesCount() {
        return LikesCount;
    }

    public int getWishlistCount() {
        return WishlistCount;
    }

    public Boolean getShowSubscriptionMenu() {
        return ShowSubscriptionMenu;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setBands(List<Band> bands) {
        Bands = bands;
    }

    public void setBrands(List<Brand> brands) {
        Brands = brands;
    }

    public void setCategories(List<Category> categories) {
        Categories = categories;
    }

    public void setWishlistCount(int wishlistCount) {
        WishlistCount = wishlistCount;
    }

    public void setLikesCount(int LikesCount) {
        this.LikesCount = LikesCount;
    }

    public void setShowSubscriptionMenu(Boolean showSubscriptionMenu) {
        ShowSubscriptionMenu = showSubscriptionMenu;
    }

    public static Creator<TabData> getCreator() {
        return CREATOR;
    }

    @Override
    public int hashCode() {
        // Only Id feeds the hash, matching equals: Id 5 gives 31 * 1 + 5 = 36.
        final int prime = 31;
        int result = 1;
        result = prime * result + this.Id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared, so a subclass instance never equals a TabData with the same
        // Id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        TabData other = (TabData) obj;
        if (this.Id != other.Id) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TabData [id=" + this.Id + ", imageURL=" + this.Bands.toString() + ", brandId=" + this.Brands.toString() + ", men=" + this.Categories.toString() + "]";
    }
}
