/*
 * Bundles one catalog Item with its image, color, size and related-item lists so that the whole
 * set can pass through an Android Parcel and be rebuilt on the other side. writeToParcel writes
 * the Item first and then the four lists in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Equality and the hash code look only at the id of
 * the wrapped Item, so two instances with the same item id but different lists count as equal.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ItemData implements Parcelable {

    Item itemInfo;
    List<ItemImage> ItemImages;
    List<ItemColor> ItemColors;
    List<ItemSize> ItemSizes;
    List<Item> ItemPeopleMayAlsoLike;
    int ItemId;

    /**
     * Stores the given references as they are, with no copying and no null checks.
     */
    public ItemData(Item itemInfo, List<ItemImage> itemImages,List<ItemColor> ItemColors, List<ItemSize> ItemSizes, List<Item> ItemPeopleMayAlsoLike) {
        this.itemInfo = itemInfo;
        ItemImages = itemImages;
        this.ItemColors = ItemColors;
        this.ItemSizes = ItemSizes;
        this.ItemPeopleMayAlsoLike = ItemPeopleMayAlsoLike;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the Item, then images,
     * colors, sizes and related items. Changing either side alone misaligns every later read.
     */
    public ItemData(Parcel in) {
        // This placeholder Item only supplies a class loader for readParcelable, and the value
        // that is read replaces it.
        this.itemInfo = new Item();
        // readList appends into an existing list, so each list must exist, empty, before it is
        // filled.
        this.ItemImages = new ArrayList<ItemImage>();
        this.ItemColors = new ArrayList<ItemColor>();
        this.ItemSizes = new ArrayList<ItemSize>();
        this.ItemPeopleMayAlsoLike = new ArrayList<Item>();

        this.itemInfo = in.readParcelable(itemInfo.getClass().getClassLoader());
        in.readList(ItemImages, TabData.class.getClassLoader());
        in.readList(ItemColors, TabData.class.getClassLoader());
        in.readList(ItemSizes, TabData.class.getClassLoader());
        in.readList(ItemPeopleMayAlsoLike, TabData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Item goes first, with the flags passed in, because the constructor's first read is
        // readParcelable.
        parcel.writeParcelable(getItemInfo(), i);
        parcel.writeList(getItemImages());
        parcel.writeList(getItemColors());
        parcel.writeList(getItemSizes());
        parcel.writeList(getItemPeopleMayAlsoLike());
    }

    public void setItemInfo(Item itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setItemImages(List<ItemImage> itemImages) {
        ItemImages = itemImages;
    }

    public void setItemColors(List<ItemColor> itemColors) {
        ItemColors = itemColors;
    }

    public void setItemSizes(List<ItemSize> itemSizes) {
        ItemSizes = itemSizes;
    }

    public void setItemPeopleMayAlsoLike(List<Item> itemPeopleMayAlsoLike) {
        ItemPeopleMayAlsoLike = itemPeopleMayAlsoLike;
    }

    public Item getItemInfo() {
        return itemInfo;
    }

    public List<ItemImage> getItemImages() {
        return ItemImages;
    }

    public List<ItemColor> getItemColors() {
        return ItemColors;
    }

    public List<ItemSize> getItemSizes() {
        return ItemSizes;
    }

    public List<Item> getItemPeopleMayAlsoLike() {
        return ItemPeopleMayAlsoLike;
    }

    public static Creator<ItemData> getCreator() {
        return CREATOR;
    }

    /**
     * Android finds this static CREATOR field to rebuild instances; getCreator returns the same
     * object.
     */
    public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
        @Override
        public ItemData createFromParcel(Parcel in) {
            return new ItemData(in);
        }

        @Override
        public ItemData[] newArray(int size) {
            return new ItemData[size];
        }
    };
    @Override
    public int hashCode() {
        // The hash is 31 plus the item id, so id 7 gives 38. It agrees with equals because both
        // use only that id, and itemInfo must be non-null.
        final int prime = 31;
        int result = prime;
        result = result + itemInfo.getId();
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
        ItemData other = (ItemData) obj;
        // Only the wrapped Item's id is compared, so both instances need a non-null itemInfo.
        if (itemInfo.getId() != other.itemInfo.getId())
            return false;
        return true;
    }
}
