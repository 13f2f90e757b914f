/*
 * Models one branch of a brand, linked to it through BrandId. It holds Arabic and English address,
 * city, country and shift text along with phone, fax, email, mobile and two other contact strings.
 * The branch moves through an Android Parcel in a fixed field order shared by writeToParcel and
 * the Parcel constructor. BrandProfile carries a list of these with writeList and readList. With
 * no equals or hashCode override, two branches compare equal only when they are the same object.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandBranch implements Parcelable {

    private int  Id;
    private int  BrandId;
    private String AddressAr;
    private String AddressEn;
    private String CityAr;
    private String CityEn;
    private String CountryAr;
    private String CountryEn;
    private String Phone;
    private String Phone2;
    private String Fax;
    private String Email;
    private String Other;
    private String Other2;
    private String Mobile;
    private String ShiftsAr;
    private String ShiftsEn;

    /**
     * All fields start at 0 or null and are filled through the setters.
     */
    public BrandBranch()
    {

    }


    /**
     * Takes the two ints and fifteen strings in field order. Any two string arguments can be
     * swapped without a compile error, so call sites must follow this order exactly.
     */
    public BrandBranch(int _id, int _brandId, String _addressAr, String _addressEn, String _cityAr, String _cityEn,
                       String _countryAr, String _countryEn, String _phone, String _phone2, String _fax, String _email,
                       String _other, String _other2, String _mobile, String _shiftsAr, String _shiftsEn)
    {
        Id = _id;
        BrandId = _brandId;
        AddressAr = _addressAr;
        AddressEn = _addressEn;
        CityAr = _cityAr;
        CityEn = _cityEn;
        CountryAr = _countryAr;
        CountryEn = _countryEn;
        Phone = _phone;
        Phone2 = _phone2;
        Fax = _fax;
        Email = _email;
        Other = _other;
        Other2 = _other2;
        Mobile = _mobile;
        ShiftsAr = _shiftsAr;
        ShiftsEn = _shiftsEn;
    }


    public int getId() {
        return Id;
    }

    public int getBrandId() {
        return BrandId;
    }

    public String getAddressAr() {
        return AddressAr;
    }

    public String getAddressEn() {
        return AddressEn;
    }

    public String getCityAr() {
        return CityAr;
    }

    public String getCityEn() {
        return CityEn;
    }

    public String getCountryAr() {
        return CountryAr;
    }

    public String getCountryEn() {
        return CountryEn;
    }

    public String getPhone() {
        return Phone;
    }

    public String getPhone2() {
        return Phone2;
    }

    public String getFax() {
        return Fax;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }


    public String getOther() {
        return Other;
    }

    public String getOther2() {
        return Other2;
    }

    public String getShiftsAr() {
        return ShiftsAr;
    }

    public String getShiftsEn() {
        return ShiftsEn;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public void setAddressAr(String addressAr) {
        AddressAr = addressAr;
    }

    public void setAddressEn(String addressEn) {
        AddressEn = addressEn;
    }

    public void setCityAr(String cityAr) {
        CityAr = cityAr;
    }

    public void setCityEn(String cityEn) {
        CityEn = cityEn;
    }

    public void setCountryAr(String countryAr) {
        CountryAr = countryAr;
    }

    public void setCountryEn(String countryEn) {
        CountryEn = countryEn;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPhone2(String phone2) {
        Phone2 = phone2;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setOther(String other) {
        Other = other;
    }

    public void setOther2(String other2) {
        Other2 = other2;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setShiftsAr(String shiftsAr) {
        ShiftsAr = shiftsAr;
    }

    public void setShiftsEn(String shiftsEn) {
        ShiftsEn = shiftsEn;
    }

    /**
     * Reads the two ints and then the fifteen strings in the same sequence writeToParcel writes
     * them. A string that was written as null is read back as null.
     */
    public BrandBranch(Parcel source) {
        // Id is read before BrandId, both as ints. Reversing them would attach the branch to the
        // wrong brand, and nothing would fail.
        Id = source.readInt();
        BrandId = source.readInt();
        AddressAr = source.readString();
        AddressEn = source.readString();
        CityAr = source.readString();
        CityEn = source.readString();
        CountryAr = source.readString();
        CountryEn = source.readString();
        Phone = source.readString();
        Phone2 = source.readString();
        Fax = source.readString();
        Email = source.readString();
        // Other, Other2 and Mobile are read in that order, which is not the order their getters
        // are declared in. The write side follows the same sequence.
        Other = source.readString();
        Other2 = source.readString();
        Mobile = source.readString();
        ShiftsAr = source.readString();
        ShiftsEn = source.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds a BrandBranch, including each
     * element of BrandProfile's branch list.
     */
    public static final Creator<BrandBranch> CREATOR = new Creator<BrandBranch>() {
        @Override
        public BrandBranch createFromParcel(Parcel in) {
            return new BrandBranch(in);
        }

        @Override
        public BrandBranch[] newArray(int size) {
            return new BrandBranch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the wire order the Parcel constructor expects: Id and BrandId first, then the
     * address, city and country pairs, then the contact strings and the shifts. Adding a field
     * means adding it at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeInt(getBrandId());
        dest.writeString(getAddressAr());
        dest.writeString(getAddressEn());
        dest.writeString(getCityAr());
        dest.writeString(getCityEn());
        dest.writeString(getCountryAr());
        dest.writeString(getCountryEn());
        dest.writeString(getPhone());
        dest.writeString(getPhone2());
        dest.writeString(getFax());
        dest.writeString(getEmail());
        dest.writeString(getOther());
        dest.writeString(getOther2());
        dest.writeString(getMobile());
        dest.writeString(getShiftsAr());
        dest.writeString(getShiftsEn());
    }
}
