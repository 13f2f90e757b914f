/*
 * Turns already-parsed JSON responses into the app's data-item objects. Each getter looks up one
 * key in a given JSONObject, reads a fixed set of named fields from the object or from every
 * element of the array found there, and passes them to the matching constructor. The composite
 * readers (getTabData, the one-argument getItemData, getBrandProfile) first step into a wrapper
 * key named after the response, then reuse the list and single-object readers on its children. All
 * methods are static and share no state, and any absent or mistyped field throws JSONException, so
 * nothing partial is returned.
 */
package com.garlano.yallaasouq.Classes.Json;

import com.garlano.yallaasouq.Classes.DataItems.Band;
import com.garlano.yallaasouq.Classes.DataItems.Brand;
import com.garlano.yallaasouq.Classes.DataItems.BrandBranch;
import com.garlano.yallaasouq.Classes.DataItems.BrandProfile;
import com.garlano.yallaasouq.Classes.DataItems.Category;
import com.garlano.yallaasouq.Classes.DataItems.ContactUs;
import com.garlano.yallaasouq.Classes.DataItems.Item;
import com.garlano.yallaasouq.Classes.DataItems.ItemColor;
import com.garlano.yallaasouq.Classes.DataItems.ItemData;
import com.garlano.yallaasouq.Classes.DataItems.ItemImage;
import com.garlano.yallaasouq.Classes.DataItems.ItemSize;
import com.garlano.yallaasouq.Classes.DataItems.SubmitActivationResult;
import com.garlano.yallaasouq.Classes.DataItems.SubscriptionState;
import com.garlano.yallaasouq.Classes.DataItems.TabData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReader {

    /**
     * Reads the array under tagName and builds one Band per element, in array order. An empty
     * array yields an empty list. A missing tagName, a non-array value, or any element lacking one
     * of the twelve keys throws JSONException, so one bad element discards the whole list.
     */
    public static List<Band> getBands(JSONObject jsonObject, String tagName) throws JSONException {
        List<Band> Bands = new ArrayList<Band>();
        JSONArray jsonArray = jsonObject.getJSONArray(tagName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject brandObj = jsonArray.getJSONObject(i);
            int Id = brandObj.getInt("Id");
            String ImageURL = brandObj.getString("ImageURL");
            int BrandId = brandObj.getInt("BrandId");
            // The four audience flags and Disabled go through getBoolean, which accepts JSON
            // booleans or the strings true/false and throws on anything else.
            boolean Men = brandObj.getBoolean("Men");
            boolean Women = brandObj.getBoolean("Women");
            boolean Kids = brandObj.getBoolean("Kids");
            boolean Accessories = brandObj.getBoolean("Accessories");
            boolean Disabled = brandObj.getBoolean("Disabled");
            String TitleAr = brandObj.getString("TitleAr");
            String TitleEn = brandObj.getString("TitleEn");
            int Type = brandObj.getInt("Type");
            int TypeId = brandObj.getInt("TypeId");
            // The constructor is positional and the arguments follow the read order, so adding a
            // field means changing this call and the Band constructor together.
            Band band = new Band(Id, ImageURL, BrandId, Men, Women, Kids, Accessories, Disabled, TitleAr,
                    TitleEn, Type, TypeId);
            Bands.add(band);
        }

        return Bands;
    }

    /**
     * Same pattern as getBands, but for the 21-field brand record. getBrandData below reads the
     * identical key set from a single object, so a new brand field has to be added in both places.
     */
    public static List<Brand> getBrands(JSONObject jsonObject, String tagName) throws JSONException {
        List<Brand> Brands = new ArrayList<Brand>();
        JSONArray jsonArray = jsonObject.getJSONArray(tagName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject brandObj = jsonArray.getJSONObject(i);
            int Id = brandObj.getInt("Id");
            String Code = brandObj.getString("Code");
            String ArName = brandObj.getString("ArName");
            String EnName = brandObj.getString("EnName");
            String Description = brandObj.getString("Description");
            String ImageURL = brandObj.getString("ImageURL");
            String FacebookLink = brandObj.getString("FacebookLink");
            String FacebookPageName = brandObj.getString("FacebookPageName");
            // The key is spelled InstagrmLink here and in getBrandData. Lookups match the key
            // string exactly, so any change must match the server's spelling.
            String InstagrmLink = brandObj.getString("InstagrmLink");
            boolean Men = brandObj.getBoolean("Men");
            boolean Women = brandObj.getBoolean("Women");
            boolean Kids = brandObj.getBoolean("Kids");
            boolean Accessories = brandObj.getBoolean("Accessories");
            boolean Disabled = brandObj.getBoolean("Disabled");
            // Contact fields are read with getString, so each of these keys must be present even
            // when the brand has no value for it.
            String Phone = brandObj.getString("Phone");
            String Phone2 = brandObj.getString("Phone2");
            String Fax = brandObj.getString("Fax");
            String Email = brandObj.getString("Email");
            String CellTitle = brandObj.getString("CellTitle");
            String CellValue = brandObj.getString("CellValue");
            String Website = brandObj.getString("Website");
            Brand brand = new Brand(Id, Code, ArName, EnName, Description, ImageURL, FacebookLink, FacebookPageName,
                    InstagrmLink, Men, Women, Kids, Accessories, Disabled, Phone, Phone2, Fax, Email,
                    CellTitle, CellValue, Website);
            Brands.add(brand);
        }

        return Brands;
    }


    /**
     * Reads one brand from the object, not an array, under tagName, and getBrandProfile calls it
     * with Data. If that value is an array, getJSONObject throws JSONException.
     */
    public static Brand getBrandData(JSONObject jsonObject, String tagName) throws JSONException {
        Brand brand;
        JSONObject brandObj = jsonObject.getJSONObject(tagName);
        int Id = brandObj.getInt("Id");
        String Code = brandObj.getString("Code");
        String ArName = brandObj.getString("ArName");
        String EnName = brandObj.getString("EnName");
        String Description = brandObj.getString("Description");
        String ImageURL = brandObj.getString("ImageURL");
        String FacebookLink = brandObj.getString("FacebookLink");
        String FacebookPageName = brandObj.getString("FacebookPageName");
        String InstagrmLink = brandObj.getString("InstagrmLink");
        boolean Men = brandObj.getBoolean("Men");
        boolean Women = brandObj.getBoolean("Women");
        boolean Kids = brandObj.getBoolean("Kids");
        boolean Accessories = brandObj.getBoolean("Accessories");
        boolean Disabled = brandObj.getBoolean("Disabled");
        String Phone = brandObj.getString("Phone");
        String Phone2 = brandObj.getString("Phone2");
        String Fax = brandObj.getString("Fax");
        String Email = brandObj.getString("Email");
        String CellTitle = brandObj.getString("CellTitle");
        String CellValue = brandObj.getString("CellValue");
        String Website = brandObj.getString("Website");
        brand = new Brand(Id, Code, ArName, EnName, Description, ImageURL, FacebookLink, FacebookPageName,
                InstagrmLink, Men, Women, Kids, Accessories, Disabled, Phone, Phone2, Fax, Email,
                CellTitle, CellValue, Website);
        return brand;
    }


    /**
     * Builds one Category per element of the array under tagName. One image URL is read for each
     * of the four audiences, whether or not that audience's flag is true.
     */
    public static List<Category> getCategories(JSONObject jsonObject, String tagName) throws JSONException {
        List<Category> categories = new ArrayList<Category>();
        JSONArray jsonArray = jsonObject.getJSONArray(tagName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject categoryObj = jsonArray.getJSONObject(i);
            int Id = categoryObj.getInt("Id");
            String Code = categoryObj.getString("Code");
            String EnName = categoryObj.getString("EnName");
            String ArName = categoryObj.getString("ArName");
            boolean Men = categoryObj.getBoolean("Men");
            boolean Women = categoryObj.getBoolean("Women");
            boolean Kids = categoryObj.getBoolean("Kids");
            boolean Accessories = categoryObj.getBoolean("Accessories");
            String MenImgURL = categoryObj.getString("MenImgURL");
            String WomenImgURL = categoryObj.getString("WomenImgURL");
            String KidsImgURL = categoryObj.getString("KidsImgURL");
            String AccessoriesImgURL = categoryObj.getString("AccessoriesImgURL");

            // The constructor takes EnName, ArName, Code in that order, unlike the read order
            // Code, EnName, ArName above. All three are Strings, so swapping them would compile
            // and silently mix up the fields.
            Category category = new Category(Id, EnName, ArName, Code, Men, Women, Kids, Accessories,
                    MenImgURL, WomenImgURL, KidsImgURL, AccessoriesImgURL);

            categories.add(category);
        }

        return categories;
    }


    /**
     * Reads the array under tagName into Items, and getItemData(JSONObject) uses it for
     * PeopleMayAlsoLike. It shares its 25 keys with the single-object getItemData below, so both
     * must change together.
     */
    public static List<Item> getItems(JSONObject jsonObject, String tagName) throws JSONException {
        List<Item> items = new ArrayList<Item>();
        JSONArray jsonArray = jsonObject.getJSONArray(tagName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObj = jsonArray.getJSONObject(i);
            int Id = itemObj.getInt("Id");
            String ArName = itemObj.getString("ArName");
            String EnName = itemObj.getString("EnName");
            String Code = itemObj.getString("Code");
            // The JSON keys are DescriptionAr and DescriptionEn while the locals are ArDescription
            // and EnDescription. Only the key strings matter for the lookup.
            String ArDescription = itemObj.getString("DescriptionAr");
            String EnDescription = itemObj.getString("DescriptionEn");
            String ImageURL = itemObj.getString("ImageURL");
            // Prices are read as doubles and Discount as an int. getDouble accepts integer JSON
            // numbers, so a price sent as 100 becomes 100.0.
            double Price = itemObj.getDouble("Price");
            double Price2 = itemObj.getDouble("Price2");
            int Discount = itemObj.getInt("Discount");
            int BrandId = itemObj.getInt("BrandId");
            int CategoryId = itemObj.getInt("CategoryId");
            boolean Men = itemObj.getBoolean("Men");
            boolean Women = itemObj.getBoolean("Women");
            boolean Kids = itemObj.getBoolean("Kids");
            boolean Accessories = itemObj.getBoolean("Accessories");
            boolean Disabled = itemObj.getBoolean("Disabled");
            String BrandArName = itemObj.getString("BrandArName");
            String CategoryArName = itemObj.getString("CategoryArName");
            String BrandEnName = itemObj.getString("BrandEnName");
            String CategoryEnName = itemObj.getString("CategoryEnName");
            String OfferAr = itemObj.getString("OfferAr");
            String OfferEn = itemObj.getString("OfferEn");
            boolean IsLiked = itemObj.getBoolean("IsLiked");
            boolean IsAddedToWishList = itemObj.getBoolean("IsAddedToWishList");

            // Argument order matches the read order here, including Price before Price2 and the Ar
            // names before the En names in each pair.
            Item item = new Item(Id, ArName, EnName, Code, ArDescription, EnDescription, ImageURL,
                    Price, Price2, Discount, BrandId, CategoryId, Men, Women, Kids, Accessories,
                    Disabled, BrandArName, CategoryArName, BrandEnName, CategoryEnName, OfferAr,
                    OfferEn, IsLiked, IsAddedToWishList);

            items.add(item);
        }

        return items;
    }


    /**
     * Builds ItemImage entries from the array under tagName. ItemImages and ItemColors both carry
     * a ColorId, but this reader only copies it and does no matching between the lists.
     */
    public static List<ItemImage> getItemImages(JSONObject jsonObject, String tagName) throws JSONException {
        List<ItemImage> item_images = new ArrayList<ItemImage>();
        JSONArray jsonArray = jsonObject.getJSONArray(tagName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObj = jsonArray.getJSONObject(i);
            int Id = itemObj.getInt("Id");
            int ItemId = itemObj.getInt("ItemId");
            String ImgURL = itemObj.getString("ImgURL");
            int ColorId = itemObj.getInt("ColorId");

            ItemImage item_Image = new ItemImage(Id, ItemId, ImgURL, ColorId);

            item_images.add(item_Image);
        }

        return item_images;
    }

    /**
     * Single-object counterpart of getItems that reads the same 25 keys from the object under
     * tagName. Java picks this overload over getItemData(JSONObject) by argument count, and the
     * one-argument version calls this one with Data.
     */
    public static Item getItemData(JSONObject jsonObject, String tagName) throws JSONException {
        Item item;
        JSONObject itemObj = jsonObject.getJSONObject(tagName);
        int Id = itemObj.getInt("Id");
        String ArName = itemObj.getString("ArName");
        String EnName = itemObj.getString("EnName");
        String Code = itemObj.getString("Code");
        String ArDescription = itemObj.getString("DescriptionAr");
        String EnDescription = itemObj.getString("DescriptionEn");
        String ImageURL = itemObj.getString("ImageURL");
        double Price = itemObj.getDouble("Price");
        double Price2 = itemObj.getDouble("Price2");
        int Discount = itemObj.getInt("Discount");
        int BrandId = itemObj.getInt("BrandId");
        int CategoryId = itemObj.getInt("CategoryId");
        boolean Men = itemObj.getBoolean("Men");
        boolean Women = itemObj.getBoolean("Women");
        boolean Kids = itemObj.getBoolean("Kids");
        boolean Accessories = itemObj.getBoolean("Accessories");
        boolean Disabled = itemObj.getBoolean("Disabled");
        String BrandArName = itemObj.getString("BrandArName");
        String CategoryArName = itemObj.getString("CategoryArName");
        String BrandEnName = itemObj.getString("BrandEnName");
        String CategoryEnName = itemObj.getString("CategoryEnName");
        String OfferAr = itemObj.getString("OfferAr");
        String OfferEn = itemObj.getString("OfferEn");
        boolean IsLiked = itemObj.getBoolean("IsLiked");
        boolean IsAddedToWishList = itemObj.getBoolean("IsAddedToWishList");
        item = new Item(Id, ArName, EnName, Code, ArDescription, EnDescription, ImageURL, Price, Price2, Discount, BrandId, CategoryId,
                Men, Women, Kids, Accessories, Disabled, BrandArName, CategoryArName, BrandEnName, CategoryEnName, OfferAr, OfferEn
                , IsLiked, IsAddedToWishList);
        return item;


    }

    /**
     * Each ItemColor keeps ColorValue as the raw JSON string, with no parsing or format check
     * here.
     */
    public static List<ItemColor> getItemColors(JSONObject jsonObject, String tagName) throws JSONException {
        List<ItemColor> item_colors = new ArrayList<ItemColor>();
        JSONArray jsonArray = jsonObject.getJSONArray(tagName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObj = jsonArray.getJSONObject(i);
            int Id = itemObj.getInt("Id");
            int ItemId = itemObj.getInt("ItemId");
            int ColorId = itemObj.getInt("ColorId");
            String ColorName = itemObj.getString("ColorName");
            String ColorValue = itemObj.getString("ColorValue");

            ItemColor item_color = new ItemColor(Id, ItemId, ColorId, ColorName, ColorValue);
            item_colors.add(item_color);
        }
        return item_colors;
    }

    /**
     * Each ItemSize carries the size detail id and master id as ints and their two names as
     * strings, and all six keys are required.
     */
    public static List<ItemSize> getItemSizes(JSONObject jsonObject, String tagName) throws JSONException {
        List<ItemSize> item_sizes = new ArrayList<ItemSize>();
        JSONArray jsonArray = jsonObject.getJSONArray(tagName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObj = jsonArray.getJSONObject(i);
            int Id = itemObj.getInt("Id");
            int ItemId = itemObj.getInt("ItemId");
            int SizeDetailId = itemObj.getInt("SizeDetailId");
            int SizeMasterId = itemObj.getInt("SizeMasterId");
            String SizeName = itemObj.getString("SizeName");
            String SizeMasterName = itemObj.getString("SizeMasterName");

            ItemSize item_size = new ItemSize(Id, ItemId, SizeDetailId, SizeMasterId, SizeName, SizeMasterName);
            item_sizes.add(item_size);
        }
        return item_sizes;
    }


    /**
     * Builds one BrandBranch per element of the array under tagName. All 17 keys except Id and
     * BrandId are read as strings, and every one must be present.
     */
    public static List<BrandBranch> getBranches(JSONObject jsonObject, String tagName) throws JSONException {
        List<BrandBranch> brand_branches = new ArrayList<BrandBranch>();
        JSONArray jsonArray = jsonObject.getJSONArray(tagName);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObj = jsonArray.getJSONObject(i);
            int Id = itemObj.getInt("Id");
            int BrandId = itemObj.getInt("BrandId");
            String AddressAr = itemObj.getString("AddressAr");
            String AddressEn = itemObj.getString("AddressEn");
            String CityAr = itemObj.getString("CityAr");
            String CityEn = itemObj.getString("CityEn");
            String CountryAr = itemObj.getString("CountryAr");
            String CountryEn = itemObj.getString("CountryEn");
            String Phone = itemObj.getString("Phone");
            String Phone2 = itemObj.getString("Phone2");
            String Fax = itemObj.getString("Fax");
            String Email = itemObj.getString("Email");
            String Other = itemObj.getString("Other");
            String Other2 = itemObj.getString("Other2");
            String Mobile = itemObj.getString("Mobile");
            String ShiftsAr = itemObj.getString("ShiftsAr");
            String ShiftsEn = itemObj.getString("ShiftsEn");

            // Arguments follow the read order, with each Ar/En pair in Ar-first order. A
            // reordering here would not be caught by the compiler, since most parameters are
            // Strings.
            BrandBranch brand_branch = new BrandBranch(Id, BrandId, AddressAr, AddressEn, CityAr, CityEn,
                    CountryAr, CountryEn, Phone, Phone2, Fax, Email, Other, Other2, Mobile, ShiftsAr, ShiftsEn);
            brand_branches.add(brand_branch);
        }
        return brand_branches;
    }


    /**
     * Unwraps the GetTabDataResult object and builds a single TabData from it, so the returned
     * list always has exactly one element. The wrapper key is fixed here rather than passed in by
     * the caller.
     */
    public static List<TabData> getTabData(JSONObject jsonObject) throws JSONException {
        List<TabData> tabDatas = new ArrayList<TabData>();
        JSONObject jsonObj = jsonObject.getJSONObject("GetTabDataResult");
        TabData tabData;

        List<Band> Bands;
        List<Brand> Brands;
        List<Category> Categories;
        Boolean ShowSubscriptionMenu;

        int TabId = jsonObj.getInt("TabId");
        // The three child lists come from arrays inside the unwrapped object, not the outer
        // jsonObject. A failure in any of them throws before the counts are read.
        Bands = getBands(jsonObj, "Bands");
        Brands = getBrands(jsonObj, "Brands");
        Categories = getCategories(jsonObj, "Categories");
        int WishlistCount = jsonObj.getInt("WishlistCount");
        int LikesCount = jsonObj.getInt("LikesCount");
        // getBoolean returns a primitive, which is autoboxed into the Boolean local, so the value
        // passed on is never null.
        ShowSubscriptionMenu = jsonObj.getBoolean("ShowSubscriptionMenu");
        tabData = new TabData(TabId, Bands, Brands, Categories, WishlistCount, LikesCount, ShowSubscriptionMenu);
        tabDatas.add(tabData);

        return tabDatas;
    }


    /**
     * This overload takes only the response. It unwraps GetItemDataResult and assembles one
     * ItemData from its Data object and its Images, Colors, Sizes and PeopleMayAlsoLike arrays.
     * The list it returns always holds exactly one element.
     */
    public static List<ItemData> getItemData(JSONObject jsonObject) throws JSONException {
        List<ItemData> itemDatas = new ArrayList<ItemData>();
        JSONObject jsonObj = jsonObject.getJSONObject("GetItemDataResult");
        ItemData itemData;

        Item itemInfo;
        List<ItemImage> ItemImages;
        List<ItemColor> ItemColors;
        List<ItemSize> ItemSizes;
        List<Item> ItemPeopleMayAlsoLike;

        // Passing two arguments selects the single-object overload returning an Item. A
        // one-argument call would resolve to this method instead.
        itemInfo = getItemData(jsonObj, "Data");
        ItemImages = getItemImages(jsonObj, "Images");
        ItemColors = getItemColors(jsonObj, "Colors");
        ItemSizes = getItemSizes(jsonObj, "Sizes");
        // PeopleMayAlsoLike is parsed with the full Item reader, so each suggested item must carry
        // all 25 keys, not just a summary.
        ItemPeopleMayAlsoLike = getItems(jsonObj, "PeopleMayAlsoLike");

        itemData = new ItemData(itemInfo, ItemImages, ItemColors, ItemSizes, ItemPeopleMayAlsoLike);
        itemDatas.add(itemData);

        return itemDatas;

    }


    /**
     * Unwraps GetBrandProfileResult and combines the single brand under Data with the Branches
     * array. Unlike the tab and item readers, it returns the object directly rather than in a
     * list.
     */
    public static BrandProfile getBrandProfile(JSONObject jsonObject) throws JSONException {
        BrandProfile brandProfile;
        JSONObject jsonObj = jsonObject.getJSONObject("GetBrandProfileResult");

        Brand Data;
        List<BrandBranch> Branches;
        // Data must be an object and Branches an array. An empty Branches array gives a profile
        // with an empty branch list rather than an error.
        Data = getBrandData(jsonObj, "Data");
        Branches = getBranches(jsonObj, "Branches");
        brandProfile = new BrandProfile(Data, Branches);

        return brandProfile;
    }
    /**
     * Reads one contact record from the object under a key the caller supplies. Titles and values
     * come in Arabic and English sets of two each, and all are required strings.
     */
    public static ContactUs getContactUs(JSONObject jsonObject, String tagName) throws JSONException {

        JSONObject jsonObj = jsonObject.getJSONObject(tagName);
        String CompanyName = jsonObj.getString("CompanyName");
        String Website = jsonObj.getString("Website");
        String CellTitleAr1 = jsonObj.getString("CellTitleAr1");
        String CellValueAr1 = jsonObj.getString("CellValueAr1");
        String CellTitleAr2 = jsonObj.getString("CellTitleAr2");
        String CellValueAr2 = jsonObj.getString("CellValueAr2");
        String CellTitleEn1 = jsonObj.getString("CellTitleEn1");
        String CellValueEn1 = jsonObj.getString("CellValueEn1");
        String CellTitleEn2 = jsonObj.getString("CellTitleEn2");
        String CellValueEn2 = jsonObj.getString("CellValueEn2");
        String LogoURL = jsonObj.getString("LogoURL");
        ContactUs ContactUsitem = new ContactUs(CompanyName, Website, CellTitleAr1, CellValueAr1,
                CellTitleAr2, CellValueAr2, CellTitleEn1, CellValueEn1, CellTitleEn2, CellValueEn2, LogoURL);

        return ContactUsitem;
    }

    /**
     * Reads one subscription record from the object under tagName. ExpireDate stays a raw string,
     * with no date parsing here.
     */
    public static SubscriptionState getSubscriptionState(JSONObject jsonObject, String tagName) throws JSONException {
        SubscriptionState SubscriptionStateitem;
        JSONObject jsonObj = jsonObject.getJSONObject(tagName);
        int Id = jsonObj.getInt("Id");
        String ExpireDate = jsonObj.getString("ExpireDate");
        String HowToAr = jsonObj.getString("HowToAr");
        String HowToEn = jsonObj.getString("HowToEn");
        String SaleCode = jsonObj.getString("SaleCode");
        String DescriptionAr = jsonObj.getString("DescriptionAr");
        String DescriptionEn = jsonObj.getString("DescriptionEn");
        String SubscriptionNameAr = jsonObj.getString("SubscriptionNameAr");
        String SubscriptionNameEn = jsonObj.getString("SubscriptionNameEn");
        String Username = jsonObj.getString("Username");
        // A missing IsFree key throws JSONException rather than defaulting to false, and the
        // primitive result is boxed.
        Boolean IsFree = jsonObj.getBoolean("IsFree");

        SubscriptionStateitem = new SubscriptionState(Id, ExpireDate, HowToAr, HowToEn, SaleCode, DescriptionAr, DescriptionEn,
                SubscriptionNameAr, SubscriptionNameEn, Username, IsFree);

        return SubscriptionStateitem;
    }

    /**
     * Reads the result of submitting an activation code from the object under tagName. It holds an
     * id, a Status boolean and one message in each language, all required.
     */
    public static SubmitActivationResult getSubmitActivationCode(JSONObject jsonObject, String tagName) throws JSONException {
        SubmitActivationResult SubmitActivationResultitem;
        JSONObject jsonObj = jsonObject.getJSONObject(tagName);
        int Id = jsonObj.getInt("Id");
        Boolean Status = jsonObj.getBoolean("Status");
        String MessageAr = jsonObj.getString("MessageAr");
        String MessageEn = jsonObj.getString("MessageEn");

        SubmitActivationResultitem = new SubmitActivationResult(Id, Status, MessageAr, MessageEn);

        return SubmitActivationResultitem;
    }
}
