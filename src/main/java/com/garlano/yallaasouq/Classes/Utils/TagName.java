/*
 * Gathers the fixed strings used to talk to the backend: a base link and the exact JSON key names
 * for item, brand, category, subscription and profile fields, and for the Get...Result roots that
 * wrap each response. Localized fields come as En and Ar pairs. JSON lookups match keys exactly,
 * so a constant's value, including its case and spelling, must stay identical to the key in the
 * data, whatever the constant's own name suggests.
 */
package com.garlano.yallaasouq.Classes.Utils;

public class TagName {

    // Server Link Data
    public static final String Root_Link = "http://www.store.example";

    // Response Root
    public static final String TAG_ID = "Id";
    /**
     * TAG_ARDESCRIPTION and TAG_DESCRIPTIONAR hold the same key, as do TAG_ENDESCRIPTION and
     * TAG_DESCRIPTIONEN; changing one twin alone makes callers of the two names read different
     * fields.
     */
    public static final String TAG_ARDESCRIPTION = "DescriptionAr";
    public static final String TAG_ENDESCRIPTION = "DescriptionEn";
    public static final String TAG_CODE = "Code";
    public static final String TAG_TYPE = "Type";
    public static final String TAG_DESCRIPTION = "Description";
    public static final String TAG_DESCRIPTIONAR = "DescriptionAr";
    public static final String TAG_DESCRIPTIONEN = "DescriptionEn";
    public static final String TAG_PRICE = "Price";
    public static final String TAG_PRICE2 = "Price2";
    public static final String TAG_PHONE = "Phone";
    public static final String TAG_Mobile = "Mobile";
    public static final String TAG_PHONE2 = "Phone2";
    public static final String TAG_EMAIL = "Email";
    public static final String TAG_WEBSITE = "Website";
    public static final String TAG_FACEBOOKPAGENAME = "FacebookPageName";
    /**
     * The value is spelled InstagrmLink; lookups match exactly, so correcting the spelling here
     * alone would stop the field from being found.
     */
    public static final String TAG_INSTAGRMLINK = "InstagrmLink";
    public static final String TAG_FACEBOOKLINK = "FacebookLink";
    public static final String TAG_FAX = "Fax";
    public static final String TAG_Other = "Other";
    public static final String TAG_Other2 = "Other2";
    public static final String TAG_WishlistCount = "WishlistCount";
    /**
     * ImgURL and ImageURL are two distinct keys, not aliases.
     */
    public static final String TAG_IMGURL = "ImgURL";
    public static final String TAG_IMAGEURL = "ImageURL";
    public static final String TAG_BRANDID = "BrandId";
    public static final String TAG_CATEGORYID = "CategoryId";
    public static final String TAG_COLORID = "ColorId";
    public static final String TAG_COLORNAME = "ColorName";
    public static final String TAG_COLORVALUE = "ColorValue";
    public static final String TAG_ITEMID = "ItemId";
    public static final String TAG_SIZENAME = "SizeName";
    public static final String TAG_SIZEMASTERID = "SizeMasterId";
    public static final String TAG_SIZEMASTERNAME = "SizeMasterName";
    public static final String TAG_SIZEDETAILID = "SizeDetailId";
    public static final String TAG_LikesCount = "LikesCount";
    public static final String TAG_IsLiked = "IsLiked";
    /**
     * HowTo and Shifts text each come as an En/Ar pair of keys.
     */
    public static final String TAG_HowToEn = "HowToEn";
    public static final String TAG_HowToAr = "HowToAr";
    public static final String TAG_ShiftsEn = "ShiftsEn";
    public static final String TAG_ShiftsAr = "ShiftsAr";
    public static final String TAG_IsFree = "IsFree";
    /**
     * Cell titles and values come in numbered pairs 1 and 2, each in En and Ar, giving eight keys.
     */
    public static final String TAG_CellTitleEn1 = "CellTitleEn1";
    public static final String TAG_CellTitleAr1 = "CellTitleAr1";
    public static final String TAG_CellTitleEn2 = "CellTitleEn2";
    public static final String TAG_CellTitleAr2 = "CellTitleAr2";
    public static final String TAG_CellValueEn1 = "CellValueEn1";
    public static final String TAG_CellValueAr1 = "CellValueAr1";
    public static final String TAG_CellValueEn2 = "CellValueEn2";
    public static final String TAG_CellValueAr2 = "CellValueAr2";
    public static final String TAG_ShowSubscriptionMenu = "ShowSubscriptionMenu";
    public static final String TAG_SubscriptionNameEn = "SubscriptionNameEn";
    public static final String TAG_SubscriptionNameAr = "SubscriptionNameAr";
    public static final String TAG_OfferEn = "OfferEn";
    public static final String TAG_OfferAr = "OfferAr";
    public static final String TAG_MessageEn = "MessageEn";
    public static final String TAG_MessageAr = "MessageAr";
    public static final String TAG_SaleCode = "SaleCode";
    public static final String TAG_ExpireDate = "ExpireDate";
    public static final String TAG_Status = "Status";
    public static final String TAG_TYPEID = "TypeId";
    public static final String TAG_CategoryArNAME = "CategoryArName";
    public static final String TAG_CategoryEnNAME = "CategoryEnName";
    public static final String TAG_BrandArNAME = "BrandArName";
    public static final String TAG_BrandEnNAME = "BrandEnName";

    public static final String TAG_LogoURL = "LogoURL";
    public static final String TAG_TITLEEN = "TitleEn";
    public static final String TAG_ArNAME = "ArName";
    public static final String TAG_EnNAME = "EnName";
    public static final String TAG_TITLEAR = "TitleAr";

    public static final String TAG_AddressEn = "AddressEn";
    public static final String TAG_AddressAr = "AddressAr";
    public static final String TAG_CountryEn = "CountryEn";
    public static final String TAG_CountryAr = "CountryAr";
    public static final String TAG_CityEn = "CityEn";
    public static final String TAG_CityAr = "CityAr";

    /**
     * Per-section image URL keys, matching the Kids, Men, Women and Accessories section keys
     * below.
     */
    public static final String TAG_KIDSIMGURL = "KidsImgURL";
    public static final String TAG_MENIMGURL = "MenImgURL";
    public static final String TAG_WOMENIMGURL = "WomenImgURL";
    public static final String TAG_ACCESSORIESIMGURL = "AccessoriesImgURL";

    // Response array root
    public static final String TAG_CATEGORIES = "GetCategoriesResult";
    /**
     * A separate key from GetCategoriesResult; Bands and Brands below follow the same pairing of a
     * Result key with a short name.
     */
    public static final String TAG_Categories_TagName = "Categories";

    public static final String TAG_KIDS = "Kids";
    public static final String TAG_MEN = "Men";
    public static final String TAG_WOMEN = "Women";
    public static final String TAG_ACCESSORIES = "Accessories";

    /**
     * Bands and Brands are distinct keys with separate constants; they differ by one letter, so
     * pick carefully.
     */
    public static final String TAG_BANDS = "GetBandsResult";
    public static final String TAG_Bands_TagName = "Bands";

    public static final String TAG_SUBSCRIPTIONSTATE = "GetSubscriptionStateResult";

    public static final String TAG_ITEMS = "GetItemsResult";

    public static final String TAG_BRANDS = "GetBrandsResult";
    public static final String TAG_Brands_TagName = "Brands";



    /**
     * Unnumbered CellTitle and CellValue keys, distinct from the numbered En/Ar cell keys above.
     */
    public static final String TAG_CELLTITLE = "CellTitle";
    public static final String TAG_CELLVALUE = "CellValue";

    public static final String TAG_BRANDPROFILE = "GetBrandProfileResult";

    /**
     * Result key for the reply to setting an activation code, the only Set... root here; the rest
     * start with Get.
     */
    public static final String TAG_SUBMITACTIVATIONCODE = "SetActivationCodeResult";

    /**
     * The constant's name says contact us but its value is GetAboutUsResult; the value is what
     * gets matched.
     */
    public static final String TAG_CONTACTUS = "GetAboutUsResult";

    public static final String TAG_TabData = "GetTabDataResult";
    public static final String TAG_TabId = "TabId";
    public static final String TAG_CompanyName = "CompanyName";
    public static final String TAG_Username = "Username";


    public static final String TAG_ItemData = "GetItemDataResult";
    /**
     * Discount and Disabled are plain field keys, not result roots, though they follow
     * GetItemDataResult.
     */
    public static final String TAG_DISCOUNT = "Discount";
    public static final String TAG_DISABLED = "Disabled";



    /**
     * Wishlist membership flag; WishlistCount above is a separate key for the count.
     */
    public static final String TAG_IsAddedToWishList = "IsAddedToWishList";

}
