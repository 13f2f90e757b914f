/*
 * Models a brand record: an id and code, Arabic and English names, description, image, social
 * links, five flags (four audience flags and a disabled flag) and contact details. It is written
 * to and read from Android Parcels in one fixed field order, and BrandProfile embeds it through
 * writeParcelable and readParcelable. Equality and hashing depend on Id alone, so collections
 * treat brands with the same Id as duplicates.
 */
package com.garlano.yallaasouq.Classes.DataItems;

import android.os.Parcel;
import android.os.Parcelable;

public class Brand implements Parcelable{

    private int Id;
    private String Code;
    private String ArName;
    private String EnName;
    private String Description;
    private String ImageURL;
    private String FacebookLink;
    private String FacebookPageName;
    private String InstagrmLink;
    private boolean Men;
    private boolean Women;
    private boolean Kids;
    private boolean Accessories;
    private boolean Disabled;
    private String Phone;
    private String Phone2;
    private String Fax;
    private String Email;
    private String CellTitle;
    private String CellValue;
    private String Website;


    /**
     * Every field starts at its default (0, false or null). BrandProfile's Parcel constructor also
     * builds one of these only to reach Brand's class loader.
     */
    public Brand()
    {

    }



    /**
     * The twenty-one arguments follow the field order exactly. Long runs share a type (nine
     * strings, then five booleans, then seven strings), so an argument placed in the wrong slot
     * compiles and lands in the wrong field without any error.
     */
    public Brand(int _id, String _code, String _arName, String _enName, String _description, String _imageURL,
                 String _facebookLink, String _facebookPageName, String _instagrmLink, boolean _men,
                 boolean _women, boolean _kids, boolean _accessories, boolean _disabled, String _phone,
                 String _phone2, String _fax, String _email, String _cellTitle,String _cellValue, String _website)
    {
        Id = _id;
        Code = _code;
        ArName = _arName;
        EnName = _enName;
        Description = _description;
        ImageURL = _imageURL;
        FacebookLink = _facebookLink;
        FacebookPageName = _facebookPageName;
        InstagrmLink = _instagrmLink;
        Men = _men;
        Women = _women;
        Kids = _kids;
        Accessories = _accessories;
        Disabled = _disabled;
        Phone = _phone;
        Phone2 = _phone2;
        Fax = _fax;
        Email = _email;
        CellTitle = _cellTitle;
        CellValue = _cellValue;
        Website = _website;


    }

    public int getId() {
        return Id;
    }

    public String getCode() {
        return Code;
    }

    public String getArName() {
        return ArName;
    }

    public String getEnName() {
        return EnName;
    }

    public String getDescription() {
        return Description;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public String getFacebookLink() {
        return FacebookLink;
    }

    public String getFacebookPageName() {
        return FacebookPageName;
    }

    public String getInstagrmLink() {
        return InstagrmLink;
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

    public String getCellTitle() {
        return CellTitle;
    }

    public String getCellValue() {
        return CellValue;
    }

    public String getWebsite() {
        return Website;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setArName(String arName) {
        ArName = arName;
    }

    public void setEnName(String enName) {
        EnName = enName;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public void setFacebookLink(String facebookLink) {
        FacebookLink = facebookLink;
    }

    public void setFacebookPageName(String facebookPageName) {
        FacebookPageName = facebookPageName;
    }

    public void setInstagrmLink(String instagrmLink) {
        InstagrmLink = instagrmLink;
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

    public void setCellTitle(String cellTitle) {
        CellTitle = cellTitle;
    }

    public void setCellValue(String cellValue) {
        CellValue = cellValue;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    /**
     * Reads back in the exact sequence writeToParcel uses: the id, eight strings, five flag bytes,
     * then seven strings. Adding a field means inserting it at the same position in both methods;
     * otherwise each later value shifts into its neighbour.
     */
    public Brand(Parcel source)
    {
        Id = source.readInt();
        Code = source.readString();
        ArName = source.readString();
        EnName = source.readString();
        Description = source.readString();
        ImageURL = source.readString();
        FacebookLink = source.readString();
        FacebookPageName = source.readString();
        InstagrmLink = source.readString();
        // Flags are stored one byte each, and any nonzero byte counts as true.
        Men = source.readByte() != 0;
        Women = source.readByte() != 0;
        Kids = source.readByte() != 0;
        Accessories = source.readByte() != 0;
        Disabled = source.readByte() != 0;
        // The contact strings come last. A null string written on one side is read back as null
        // here.
        Phone = source.readString();
        Phone2 = source.readString();
        Fax = source.readString();
        Email = source.readString();
        CellTitle = source.readString();
        CellValue = source.readString();
        Website = source.readString();
    }

    /**
     * Android finds this static field by name when unparcelling Brand. BrandProfile relies on it
     * indirectly through readParcelable.
     */
    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };

    /**
     * Returns the single shared CREATOR instance.
     */
    public static Creator<Brand> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the format the Parcel constructor expects, and flags is passed
     * through unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(getId());
        dest.writeString(getCode());
        dest.writeString(getArName());
        dest.writeString(getEnName());
        dest.writeString(getDescription());
        dest.writeString(getImageURL());
        dest.writeString(getFacebookLink());
        dest.writeString(getFacebookPageName());
        dest.writeString(getInstagrmLink());

        // Each flag becomes byte 1 or 0; the reader turns a nonzero byte back into true.
        dest.writeByte((byte) (isMen() ? 1:0));
        dest.writeByte((byte) (isWomen() ? 1:0));
        dest.writeByte((byte) (isKids() ? 1:0));
        dest.writeByte((byte) (isAccessories() ? 1:0));
        dest.writeByte((byte) (isDisabled() ? 1:0));

        // The contact fields follow the flags, matching the read sequence.
        dest.writeString(getPhone());
        dest.writeString(getPhone2());
        dest.writeString(getFax());
        dest.writeString(getEmail());
        dest.writeString(getCellTitle());
        dest.writeString(getCellValue());
        dest.writeString(getWebsite());
    }

    /**
     * Hashes only Id, in step with equals. For example, Id 12 gives 31 * 1 + 12 = 43.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.Id;
        return result;
    }

    /**
     * Two brands are equal when they have the same runtime class and the same Id, even if names,
     * links or contacts differ. An instance of a subclass is never equal to a Brand.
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
        Brand other = (Brand) obj;
        if (this.Id != other.Id){
            return false;
        }
        return true;
    }

    /**
     * Prints every field, nulls included, for logs and debugging.
     */
    @Override
    public String toString() {
        return "Brand [id=" + Id + ", code=" + Code + ", arName=" + ArName + ", enName=" + EnName +
                ", description=" + Description + ", imageURL=" + ImageURL + ", facebookLink=" + FacebookLink +
                ", facebookPageName=" + FacebookPageName + ", instagrmLink=" + InstagrmLink + ", men=" + Men +
                ", women=" + Women + ", kids=" + Kids + ", accessories=" + Accessories + ", disabled=" +
                Disabled + ", phone=" + Phone + ", phone2=" + Phone2 + ", fax=" + Fax + ", email=" + Email +
                ", cellTitle=" + CellTitle + ", cellValue=" + CellValue + ", website=" + Website + "]";
    }
}
