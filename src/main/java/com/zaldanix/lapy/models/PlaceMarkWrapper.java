/*
 * Bundles a Store, a StoreCheckout and a Type tag (marker, infoWindow or checkoutInfoWindow), all
 * filled through the constructor.
 */
package com.zaldanix.lapy.models;

public class PlaceMarkWrapper {

    public Store store;
    public StoreCheckout storeCheckout;
    public Type type;

    public PlaceMarkWrapper(Store store, StoreCheckout storeCheckout, Type type) {
        this.store = store;
        this.storeCheckout = storeCheckout;
        this.type = type;
    }

    public enum Type {
        marker, infoWindow, checkoutInfoWindow
    }
}
