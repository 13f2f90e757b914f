/*
 * Pairs one Brand with the list of its branches so the pair can travel through an Android Parcel
 * as one object. The Brand is written as a nested Parcelable and the branch list after it, and the
 * Parcel constructor reads them back in that order.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BrandProfile implements Parcelable {

    Brand Data;
    List<BrandBranch> Branches;

    public BrandProfile()
    {

    }

    public BrandProfile(Brand _data,List<BrandBranch> _branches)
    {
        Data = _data;
        Branches = _branches;
    }

    public Brand getData() {
        return Data;
    }

    public List<BrandBranch> getBranches() {
        return Branches;
    }

    public void setData(Brand data) {
        Data = data;
    }

    public void setBranches(List<BrandBranch> branches) {
        Branches = branches;
    }

    /**
     * The new Brand exists only to reach Brand's class loader for readParcelable, and is then
     * replaced by whatever was read, which is null if null was written. Branches starts as an
     * empty ArrayList that readList fills in place.
     */
    public BrandProfile(Parcel source)
    {
        Branches = new ArrayList<>();
        Data = new Brand();
        Data = source.readParcelable(Data.getClass().getClassLoader());
        source.readList(Branches,BrandProfile.class.getClassLoader());
    }

    public static final Creator<BrandProfile> CREATOR = new Creator<BrandProfile>() {
        @Override
        public BrandProfile createFromParcel(Parcel in) {
            return new BrandProfile(in);
        }

        @Override
        public BrandProfile[] newArray(int size) {
            return new BrandProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the brand before the branch list, the order the Parcel constructor reads them in.
        // writeList stores each element as a generic value, with its class, so it can be rebuilt
        // on the other side.
        dest.writeParcelable(getData(),flags);
        dest.writeList(getBranches());
    }
}
