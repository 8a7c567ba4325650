package com.zaldanix.lapy.models;

import java.io.Serializable;
import java.util.List;

/**
 * Generic bag of optional values handed with a screen. It holds an id, a title, a route, one typed
 * object, products, a store, reviews and a location, plus a review mode. A caller fills only the
 * fields the target needs, and the rest stay null; flag starts false.
 */
public class ScreenTag <T> implements Serializable {

    public String id;
    public String correct_text;
    public String prize_text;
    public List<BreedsItem> breedsItems;
    public String url;
    public String title;
    public Integer actionId;
    public String router;
    public T object;
    public boolean flag = false;
    public ProductSimple productSimple;
    public Banner banner;
    public Store store;
    public List<Review> reviews;
    public String previousScreen;
    public Long categoryId;
    public ReviewMode mode;
    public List<StoreCheckout> shops;
    public City city;
    public Address address;
    public List<PetsCategory> petsCategories;

    /**
     * Selects the review mode, which is the order, good or shop variant.
     */
    public enum ReviewMode { orderMode, goodMode, shopMode }
}
