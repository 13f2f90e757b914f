/*
 * Carries a company's contact details (name, website, logo URL, and two title/value pairs in each
 * of the Ar and En sets) across Android components as a Parcelable. Values are fixed at
 * construction: there are no setters, so only the eleven-argument constructor or the Parcel
 * constructor can fill an instance. writeToParcel and the Parcel constructor handle the same
 * eleven strings in the same order.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactUs implements Parcelable {
    private String CompanyName;
    private String Website;
    private String CellTitleAr1;
    private String CellValueAr1;
    private String CellTitleAr2;
    private String CellValueAr2;
    private String CellTitleEn1;
    private String CellValueEn1;
    private String CellTitleEn2;
    private String CellValueEn2;
    private String LogoURL;

    /**
     * The no-argument constructor leaves every field null, and with no setters they stay null.
     */
    public ContactUs() {
    }

    /**
     * Argument order follows the field order. Every parameter is a String, so the compiler cannot
     * catch two swapped arguments.
     */
    public ContactUs(String companyName, String website, String cellTitleAr1, String cellValueAr1, String cellTitleAr2, String cellValueAr2, String cellTitleEn1, String cellValueEn1, String cellTitleEn2, String cellValueEn2, String logoURL) {

        CompanyName = companyName;
        Website = website;
        CellTitleAr1 = cellTitleAr1;
        CellValueAr1 = cellValueAr1;
        CellTitleAr2 = cellTitleAr2;
        CellValueAr2 = cellValueAr2;
        CellTitleEn1 = cellTitleEn1;
        CellValueEn1 = cellValueEn1;
        CellTitleEn2 = cellTitleEn2;
        CellValueEn2 = cellValueEn2;
        LogoURL = logoURL;
    }

    /**
     * All eleven values are strings, so a read out of order would put a title into a value slot
     * without any error; keep this list aligned with writeToParcel.
     */
    public ContactUs(Parcel in){
        CompanyName = in.readString();
        Website = in.readString();
        CellTitleAr1 = in.readString();
        CellValueAr1 = in.readString();
        CellTitleAr2 = in.readString();
        CellValueAr2 = in.readString();
        CellTitleEn1 = in.readString();
        CellValueEn1 = in.readString();
        CellTitleEn2 = in.readString();
        CellValueEn2 = in.readString();
        LogoURL = in.readString();
    }


        /**
         * Android finds this public static CREATOR field to unparcel a ContactUs; createFromParcel
         * hands the Parcel to the Parcel constructor.
         */
        public static final Creator<ContactUs> CREATOR = new Creator<ContactUs>() {
            @Override
            public ContactUs createFromParcel(Parcel in) {
                return new ContactUs(in);
            }

            @Override
            public ContactUs[] newArray(int size) {
                return new ContactUs[size];
            }
        };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes go through the getters, in the field order the Parcel constructor reads.
        parcel.writeString(getCompanyName());
        parcel.writeString(getWebsite());
        parcel.writeString(getCellTitleAr1());
        parcel.writeString(getCellValueAr1());
        parcel.writeString(getCellTitleAr2());
        parcel.writeString(getCellValueAr2());
        parcel.writeString(getCellTitleEn1());
        parcel.writeString(getCellValueEn1());
        parcel.writeString(getCellTitleEn2());
        parcel.writeString(getCellValueEn2());
        parcel.writeString(getLogoURL());
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getWebsite() {
        return Website;
    }

    public String getCellTitleAr1() {
        return CellTitleAr1;
    }

    public String getCellValueAr1() {
        return CellValueAr1;
    }

    public String getCellTitleAr2() {
        return CellTitleAr2;
    }

    public String getCellValueAr2() {
        return CellValueAr2;
    }

    public String getCellTitleEn1() {
        return CellTitleEn1;
    }

    public String getCellValueEn1() {
        return CellValueEn1;
    }

    public String getCellTitleEn2() {
        return CellTitleEn2;
    }

    public String getCellValueEn2() {
        return CellValueEn2;
    }

    public String getLogoURL() {
        return LogoURL;
    }
}
