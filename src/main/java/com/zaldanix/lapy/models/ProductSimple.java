/*
 * Holds one catalogue product as read from JSON by Jackson, with one field per JSON key, and
 * nested lists of offers, flavours, reviews, colours, tags and stamp levels. Callers read it
 * through getters, most of which replace a missing value with a fixed fallback so views can bind
 * it without null checks. The fallbacks differ from field to field: strings give either "" or the
 * literal text "null", flags give false, counters give 0, and inPack gives 1. Instances are
 * Serializable, and colour and packing variants are themselves ProductSimple objects, so one
 * product can carry a tree of related products.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import com.zaldanix.lapy.models.kotlin_models.OfferFlavour;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of a product also writes every object it references, so SpecialOffer, Price,
 * Colour, Review and the other nested types must be Serializable as well, or writing the product
 * fails.
 */
public class ProductSimple implements Serializable {

    /**
     * A product can carry one offer here and a list in specialOffers; the two are separate keys
     * and neither is derived from the other.
     */
    @JsonProperty("specialOffer")
    private SpecialOffer specialOffer;
    @JsonProperty("specialOffers")
    private List<SpecialOffer> specialOffers;
    @JsonProperty("offersFlavours")
    private List<OfferFlavour> offerFlavours;
    @JsonProperty("id")
    private String id;
    @JsonProperty("xml_id")
    private String xmlId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("picture")
    private String picture;
    @JsonProperty("webpage")
    private String webpage;
    @JsonProperty("characteristics")
    private String characteristics;
    /**
     * Filled from the JSON key "comments", not "reviews".
     */
    @JsonProperty("comments")
    private List<Review> reviews;
    /**
     * Kept as a string, not a number, so getTotal_comments returns it as received.
     */
    @JsonProperty("total_comments")
    private String total_comments;
    @JsonProperty("total_stars")
    private Float total_stars;
    @JsonProperty("weight")
    private String weight;
    @JsonProperty("delivery")
    private String delivery;
    @JsonProperty("pickup")
    private String pickup;
    @JsonProperty("availability")
    private String availability;
    @JsonProperty("price")
    private Price price;
    @JsonProperty("colours")
    private List<Colour> colours;
    @JsonProperty("color")
    private Colour colour;
    @JsonProperty("bonus_user")
    private Integer bonusUser;
    @JsonProperty("tag")
    private List<Tag> tag;
    @JsonProperty("isFavorite")
    private Boolean is_favorite;
    @JsonProperty("brand_code")
    private String brand_code;
    @JsonProperty("brand_name")
    private String brand_name;
    /**
     * Filled from the JSON key "bundle".
     */
    @JsonProperty("bundle")
    private Extras extras;
    @JsonProperty("picture_preview")
    private String picturePreview;
    @JsonProperty("in_pack")
    private Integer inPack;
    @JsonProperty("bonus_all")
    private Integer bonusAll;
    @JsonProperty("price_per_kg")
    private Double price_per_kg;
    /**
     * Filled from the single-id key "categoryId"; the list of ids comes from "categoryIds" below.
     */
    @JsonProperty("categoryId")
    private String category;
    @JsonProperty("categoryIds")
    private List<Integer> categoryIds;
    @JsonProperty("isByRequest")
    private Boolean isByRequest;
    @JsonProperty("flavours")
    private List<Flavor> flavors;
    @JsonProperty("flavoursString")
    private String flavoursString;
    /**
     * Each variant is a full ProductSimple, so variants can hold variants of their own when the
     * JSON nests them.
     */
    @JsonProperty("colourVariants")
    private List<ProductSimple> colourVariants;
    @JsonProperty("packingVariants")
    private List<ProductSimple> packingVariants;
    @JsonProperty("stampLevels")
    private List<StampLevel> stampLevels;
    @JsonProperty("info")
    private String info;
    @JsonProperty("pack_only")
    private Boolean packOnly;
    @JsonProperty("stickerDiscount")
    private String stickerDiscount;
    @JsonProperty("discount_text")
    private String discountText;
    @JsonProperty("hasSpecialOffer")
    private Boolean hasSpecialOffer;
    @JsonProperty("isPickup")
    private Boolean isPickup;

    @JsonProperty("isAvailable")
    private Boolean isAvailable;

    /**
     * Returns "" rather than null when the key was absent.
     */
    public String getAvailability() {
        if (availability == null)
            return "";
        return availability;
    }

    /**
     * An absent "isAvailable" counts as not available.
     */
    public Boolean getAvailable() {
        if (isAvailable == null)
            return false;
        return isAvailable;
    }

    /**
     * Both bonus getters return 0 for an absent value, so callers can add or compare them without
     * unboxing a null.
     */
    public Integer getBonusAll() {
        if (bonusAll == null)
            return 0;
        return bonusAll;
    }

    public Integer getBonusUser() {
        if (bonusUser == null)
            return 0;
        return bonusUser;
    }

    /**
     * No fallback here: returns null when the key was absent, unlike getBrand_name.
     */
    public String getBrand_code() {
        return brand_code;
    }

    public String getBrand_name() {
        if (brand_name == null)
            return "";
        return brand_name;
    }

    public String getCategory() {
        if (category == null)
            return "";
        return category;
    }

    public List<Integer> getCategoryIds() {
        return categoryIds;
    }

    public String getCharacteristics() {
        if (characteristics == null)
            return "";
        return characteristics;
    }

    public Colour getColour() {
        return colour;
    }

    public List<ProductSimple> getColourVariants() {
        return colourVariants;
    }

    public List<Colour> getColours() {
        return colours;
    }

    public String getDelivery() {
        if (delivery == null)
            return "";
        return delivery;
    }

    /**
     * Falls back to the literal text "null", not "", so a check with isEmpty does not catch a
     * missing value.
     */
    public String getDiscountText() {
        if (discountText == null)
            return "null";
        return discountText;
    }

    public Extras getExtras() {
        return extras;
    }

    /**
     * When the list is absent, returns a new empty list that is not stored, so adding to it does
     * not change the product.
     */
    public List<Flavor> getFlavors() {
        if (flavors == null)
            return new ArrayList<>();
        return flavors;
    }

    public String getFlavoursString() {
        if (flavoursString == null)
            return "";
        return flavoursString;
    }

    /**
     * An absent id gives 0, which isGift reads as "not a gift".
     */
    public Integer getGiftDiscountId() {
        if (giftDiscountId == null)
            return 0;
        return giftDiscountId;
    }

    public Boolean getHasSpecialOffer() {
        if (hasSpecialOffer == null)
            return false;
        return hasSpecialOffer;
    }

    /**
     * An absent id comes back as the text "null", not as null.
     */
    public String getId() {
        if (id == null)
            return "null";
        return id;
    }

    /**
     * Defaults to 1, so a product with no "in_pack" key is treated as a single-item pack.
     */
    public Integer getInPack() {
        if (inPack == null)
            return 1;
        return inPack;
    }

    public String getInfo() {
        if (info == null)
            return "null";
        return info;
    }

    public Boolean getIsPickup() {
        if (isPickup == null)
            return false;
        return isPickup;
    }

    public Boolean getIs_favorite() {
        if (is_favorite == null)
            return false;
        return is_favorite;
    }

    /**
     * Parses the raw id field directly, without the "null" fallback of getId; a null or
     * non-numeric id makes Long.parseLong throw NumberFormatException, while "1234" gives 1234L.
     */
    public long getNumericId() {
        return Long.parseLong(id);
    }

    public String getNutritionFacts() {
        return nutritionFacts;
    }

    public String getNutritionRecommendations() {
        return nutritionRecommendations;
    }

    public List<OfferFlavour> getOfferFlavours() {
        return offerFlavours;
    }

    public Boolean getPackOnly() {
        if (packOnly == null)
            return false;
        return packOnly;
    }

    /**
     * Like getFlavors, an absent list yields a fresh empty list that is not kept on the product.
     */
    public List<ProductSimple> getPackingVariants() {
        if (packingVariants == null)
            return new ArrayList<>();
        return packingVariants;
    }

    public String getPickup() {
        if (pickup == null)
            return "";
        return pickup;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so either one gives back the text
     * "null".
     */
    public String getPicture() {
        if (!TextUtils.isEmpty(picture))
            return picture;
        return "null";
    }

    public String getPicturePreview() {
        if (!TextUtils.isEmpty(picturePreview))
            return picturePreview;
        return "null";
    }

    public Price getPrice() {
        return price;
    }

    /**
     * Returns the boxed value as is, so it is null when the key was absent and must not be unboxed
     * unchecked.
     */
    public Double getPrice_per_kg() {
        return price_per_kg;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public SpecialOffer getSpecialOffer() {
        return specialOffer;
    }

    public List<SpecialOffer> getSpecialOffers() {
        return specialOffers;
    }

    public List<StampLevel> getStampLevels() {
        return stampLevels;
    }

    public String getStickerDiscount() {
        return stickerDiscount;
    }

    public List<Tag> getTag() {
        return tag;
    }

    public String getTitle() {
        if (title == null)
            return "null";
        return title;
    }

    public String getTotal_comments() {
        if (total_comments == null)
            return "";
        return total_comments;
    }

    public Float getTotal_stars() {
        if (total_stars == null)
            return 0f;
        return total_stars;
    }

    public String getWebpage() {
        if (webpage == null)
            return "null";
        return webpage;
    }

    public String getWeight() {
        if (weight == null)
            return "";
        return weight;
    }

    public String getXmlId() {
        if (xmlId == null)
            return "null";
        return xmlId;
    }

    public boolean isByRequest() {
        if (isByRequest == null)
            return false;
        return isByRequest;
    }

    /**
     * True for any non-zero gift discount id; null and 0 both give false through
     * getGiftDiscountId.
     */
    public boolean isGift() {
        return getGiftDiscountId() != 0;
    }

    /**
     * Sets the field behind getAvailable despite the spelling of its name.
     */
    public void setAvailabile(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setBonusAll(Integer bonusAll) {
        this.bonusAll = bonusAll;
    }

    public void setBonusUser(Integer bonusUser) {
        this.bonusUser = bonusUser;
    }

    public void setBrand_code(String brand_code) {
        this.brand_code = brand_code;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    /**
     * Takes a primitive, so the flag can only be set to true or false here, never cleared back to
     * null.
     */
    public void setByRequest(boolean byRequest) {
        this.isByRequest = byRequest;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryIds(List<Integer> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setCharacteristics(String characteristics) {
        this.characteristics = characteristics;
    }

    public void setColour(Colour colour) {
        this.colour = colour;
    }

    public void setColourVariants(List<ProductSimple> colourVariants) {
        this.colourVariants = colourVariants;
    }

    public void setColours(List<Colour> colours) {
        this.colours = colours;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public void setFlavors(List<Flavor> flavors) {
        this.flavors = flavors;
    }

    public void setFlavoursString(String flavoursString) {
        this.flavoursString = flavoursString;
    }

    public void setGiftDiscountId(Integer giftDiscountId) {
        this.giftDiscountId = giftDiscountId;
    }

    public void setHasSpecialOffer(Boolean hasSpecialOffer) {
        this.hasSpecialOffer = hasSpecialOffer;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIs_favorite(Boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setNutritionFacts(String nutritionFacts) {
        this.nutritionFacts = nutritionFacts;
    }

    public void setNutritionRecommendations(String nutritionRecommendations) {
        this.nutritionRecommendations = nutritionRecommendations;
    }

    public void setOfferFlavours(List<OfferFlavour> offerFlavours) {
        this.offerFlavours = offerFlavours;
    }

    public void setPackOnly(Boolean packOnly) {
        this.packOnly = packOnly;
    }

    public void setPackingVariants(List<ProductSimple> packingVariants) {
        this.packingVariants = packingVariants;
    }

    /**
     * This overload takes a Boolean and sets isPickup; the String overload further down sets
     * pickup, so the argument type picks which field changes.
     */
    public void setPickup(Boolean isPickup) {
        this.isPickup = isPickup;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPicturePreview(String picturePreview) {
        this.picturePreview = picturePreview;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setPrice_per_kg(Double price_per_kg) {
        this.price_per_kg = price_per_kg;
    }

    public void setReviews(List<Review> reviews) {
        this.reviews = reviews;
    }

    public void setSpecialOffer(SpecialOffer specialOffer) {
        this.specialOffer = specialOffer;
    }

    public void setSpecialOffers(List<SpecialOffer> specialOffers) {
        this.specialOffers = specialOffers;
    }

    public void setStampLevels(List<StampLevel> stampLevels) {
        this.stampLevels = stampLevels;
    }

    public void setStickerDiscount(String stickerDiscount) {
        this.stickerDiscount = stickerDiscount;
    }

    public void setTag(List<Tag> tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_comments(String total_comments) {
        this.total_comments = total_comments;
    }

    public void setTotal_stars(Float total_stars) {
        this.total_stars = total_stars;
    }

    public void setWebpage(String webpage) {
        this.webpage = webpage;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setXmlId(String xmlId) {
        this.xmlId = xmlId;
    }

    /**
     * The String overload; it sets the "pickup" text that getPickup returns.
     */
    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    /**
     * These fields sit after the methods but are mapped by Jackson exactly like those at the top.
     */
    @JsonProperty("nutritionFacts")
    private String nutritionFacts;
    @JsonProperty("nutritionRecommendations")
    private String nutritionRecommendations;
    /**
     * Read through getGiftDiscountId and isGift.
     */
    @JsonProperty("giftDiscountId")
    private Integer giftDiscountId;
}
