/*
 * One Jackson target shared by many different responses, with each field tied to one JSON key. A
 * given response fills only the keys it actually carries. Every object or boxed field it lacks
 * stays null, and the primitive blocked stays false. Callers therefore pick the field their
 * request returns and must treat the rest as absent.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Keys not listed here are skipped instead of making deserialisation fail, so the server can add
 * fields without breaking this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseWrapper {
    @JsonProperty("dobrolap_coupon")
    public DobrolapCoupon dobrolapCoupon;
    @JsonProperty("prize_data")
    public PrizeData prizeData;
    @JsonProperty("task_result")
    public TaskResult taskResult;
    @JsonProperty("stamps")
    public Stamp stamp;
    @JsonProperty("is_favorite")
    public Boolean is_favorite;
    /**
     * Here success is a String, while ResponseWrapp maps the same key to a Boolean, so the two are
     * read differently.
     */
    @JsonProperty("success")
    public String success;
    @JsonProperty("order_id")
    public String order_id;
    /**
     * A primitive boolean, so an absent "blocked" key reads as false and cannot be told apart from
     * an explicit false.
     */
    @JsonProperty("blocked")
    public boolean blocked;
    @JsonProperty("blockedTitle")
    public String blockedTitle;
    @JsonProperty("blockedMessage")
    public String blockedMessage;
    @JsonProperty("user")
    public User user;
    @JsonProperty("token")
    public String token;
    @JsonProperty("orderList")
    public List<Order> orders;
    @JsonProperty("info")
    public FullInfo info;
    @JsonProperty("messages")
    public List<Message> messages;
    /**
     * The keys "totalPages" and "total_pages" fill two separate fields, totalPages and
     * total_pages. Read whichever one the endpoint actually sends, because the other stays null.
     */
    @JsonProperty("totalPages")
    public Integer total_pages;
    @JsonProperty("total_items")
    public Integer totalItems;
    @JsonProperty("cartDelivery")
    public NewOrderWrapper newOrderWrapper;
    @JsonProperty("total_pages")
    public Integer totalPages;
    @JsonProperty("feedback_text")
    public String feedback;
    @JsonProperty("result")
    public Boolean result;
    @JsonProperty("cart_calc")
    public CartCalc cartCalc;
    @JsonProperty("banners")
    public List<Banner> banners;
    @JsonProperty("city")
    public City city;
    @JsonProperty("ranges")
    public List<DeliveryRange> deliveryRanges;
    /**
     * The "goods" and "offers" keys both hold ProductSimple lists but land in separate fields.
     */
    @JsonProperty("goods")
    public List<ProductSimple> goods;
    @JsonProperty("offers")
    public List<ProductSimple> productSimples;
    /**
     * The "user_cities" and "cities" keys fill separate lists, while "city" above holds a single
     * City.
     */
    @JsonProperty("user_cities")
    public List<City> user_cities;
    @JsonProperty("cities")
    public List<City> cities;
    /**
     * Goods are split into two lists by their key, "not_available_goods" and "available_goods".
     */
    @JsonProperty("not_available_goods")
    public List<GoodsItem> notAvailableGoods;
    @JsonProperty("available_goods")
    public List<GoodsItem> availableGoods;
    @JsonProperty("availability_date")
    public String availabilityDate;
    @JsonProperty("price_details")
    public List<DetailsItem> priceDetails;
    @JsonProperty("total_price")
    public Price totalPrice;
    @JsonProperty("shops")
    public List<Store> shops;
    @JsonProperty("categories")
    public List<Category> categories;
    @JsonProperty("bonus")
    public Bonus bonus;
    @JsonProperty("shop")
    public Store store;
    @JsonProperty("address")
    public List<Address> addresses;
    @JsonProperty("sortShops")
    public SortShops sortShops;
    @JsonProperty("metro")
    public List<MetroLine> metroLines;
    @JsonProperty("street_list")
    public List<Street> streets;
    @JsonProperty("queries")
    public List<Query> queries;
    @JsonProperty("shelters")
    public List<Shelter> shelters;
    @JsonProperty("entry_points")
    public List<EntryPoints> entryPoints;
    @JsonProperty("personal_offers")
    public List<PersonalOffer> personalOffers;
    /**
     * This field has the same name as its type. Inside this class, the Java language reads a bare
     * SomeKind followed by a dot as this field rather than as the class.
     */
    @JsonProperty("some_kind_of_wildfowl")
    public SomeKind SomeKind;
    @JsonProperty("card_details")
    public List<DetailsItem> cardDetails;
    @JsonProperty("updateUrlAndroid")
    public String updateUrlAndroid;
    @JsonProperty("pet")
    public Pet pet;
    @JsonProperty("activated")
    public Boolean activated;
    @JsonProperty("valid_key")
    public String validKey;
    @JsonProperty("change_result")
    public Boolean changeResult;
    @JsonProperty("shopsForOrder")
    public List<StoreCheckout> storeCheckouts;
    @JsonProperty("disposableToken")
    public String disposableToken;
    @JsonProperty("pet_types")
    public List<PetQuest> petQuests;
    /**
     * The "size" key fills this TalreTra field.
     */
    @JsonProperty("size")
    public TalreTra talreTra;
    @JsonProperty("register")
    public QuestRegister questRegister;
    @JsonProperty("dostavista")
    public Dostavista dostavista;
    @JsonProperty("formUrl")
    public String formUrl;
    @JsonProperty("captcha_id")
    public String captchaId;
    @JsonProperty("goods_of_week")
    public GoodsOfWeek goodsOfWeek;
    @JsonProperty("filter_list")
    public List<Filter> filters;
    @JsonProperty("comments")
    public List<Review> reviews;
    @JsonProperty("cart_order")
    public List<Order> cartOrderList;
    @JsonProperty("offerTypes")
    public List<OfferType> offerTypes;
    @JsonProperty("order")
    public Order orderInfo;
    @JsonProperty("profile")
    public Profile profile;
    @JsonProperty("settings")
    public Settings settings;
}
