/*
 * Holds subscription details: an id, an expiry string, Ar and En pairs for the how-to text, the
 * description and the subscription name, a sale code, a username and a free flag. It is parcelled
 * as one int, nine strings and a closing byte. writeToParcel writes them and the Parcel
 * constructor reads them back in that order. The class has getters but no setters, so values come
 * only from a constructor or a Parcel.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionState implements Parcelable{
    private int Id;
    /**
     * The expiry is kept as a string exactly as given; no parsing or date checks happen here.
     */
    private String  ExpireDate;
    private String  HowToAr;
    private String  HowToEn;
    private String  SaleCode;
    private String  DescriptionAr;
    private String  DescriptionEn;
    private String  SubscriptionNameAr;
    private String  SubscriptionNameEn;
    private String  Username;
    private Boolean IsFree;

    public SubscriptionState() {
    }

    public SubscriptionState(int id, String expireDate, String howToAr, String howToEn, String saleCode, String descriptionAr, String descriptionEn, String subscriptionNameAr, String subscriptionNameEn, String username, Boolean isFree) {
        Id = id;
        ExpireDate = expireDate;
        HowToAr = howToAr;
        HowToEn = howToEn;
        SaleCode = saleCode;
        DescriptionAr = descriptionAr;
        DescriptionEn = descriptionEn;
        SubscriptionNameAr = subscriptionNameAr;
        SubscriptionNameEn = subscriptionNameEn;
        Username = username;
        IsFree = isFree;
    }

    /**
     * The nine strings share a type, so the read order must match writeToParcel exactly. Otherwise
     * values land in the wrong fields without any error.
     */
    public SubscriptionState(Parcel in) {
        Id                   = in.readInt();
        ExpireDate           = in.readString();
        HowToAr              = in.readString();
        HowToEn              = in.readString();
        SaleCode             = in.readString();
        DescriptionAr        = in.readString();
        DescriptionEn        = in.readString();
        SubscriptionNameAr   = in.readString();
        SubscriptionNameEn   = in.readString();
        Username             = in.readString();
        // The free flag is true for any nonzero byte, so an object read from a Parcel never has a
        // null IsFree.
        IsFree               = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getId());
        parcel.writeString(getExpireDate());
        parcel.writeString(getHowToAr());
        parcel.writeString(getHowToEn());
        parcel.writeString(getSaleCode());
        parcel.writeString(getDescriptionAr());
        parcel.writeString(getDescriptionEn());
        parcel.writeString(getSubscriptionNameAr());
        parcel.writeString(getSubscriptionNameEn());
        parcel.writeString(getUsername());
        // getFree() is unboxed here, so IsFree must be non-null before writing. The no-argument
        // constructor leaves it null, and writing such an object throws a NullPointerException.
        parcel.writeByte((byte) (getFree() ? 1 : 0));
    }
    public static final Creator<SubscriptionState> CREATOR = new Creator<SubscriptionState>() {
        @Override
        public SubscriptionState createFromParcel(Parcel in) {
            return new SubscriptionState(in);
        }

        @Override
        public SubscriptionState[] newArray(int size) {
            return new SubscriptionState[size];
        }
    };

    public int getId() {
        return Id;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public String getHowToAr() {
        return HowToAr;
    }

    public String getHowToEn() {
        return HowToEn;
    }

    public String getSaleCode() {
        return SaleCode;
    }

    public String getDescriptionAr() {
        return DescriptionAr;
    }

    public String getDescriptionEn() {
        return DescriptionEn;
    }

    public String getSubscriptionNameAr() {
        return SubscriptionNameAr;
    }

    public String getSubscriptionNameEn() {
        return SubscriptionNameEn;
    }

    public String getUsername() {
        return Username;
    }

    public Boolean getFree() {
        return IsFree;
    }
}
