/*
 * Pairs a StoreCheckout with a delivery variant and stores both as given.
 */
package com.zaldanix.lapy.models;

public class CheckoutStoreWrapper {
    private StoreCheckout storeCheckout;
    private DeliveryVariant deliveryVariant;

    public DeliveryVariant getDeliveryVariant() {
        return deliveryVariant;
    }

    public StoreCheckout getStoreCheckout() {
        return storeCheckout;
    }

    public void setDeliveryVariant(DeliveryVariant deliveryVariant) {
        this.deliveryVariant = deliveryVariant;
    }

    public void setStoreCheckout(StoreCheckout storeCheckout) {
        this.storeCheckout = storeCheckout;
    }

    /**
     * Another separate variant enum with the same three names; it cannot be used in place of
     * Checkout's or CheckoutDeliveryWrapper's.
     */
    public enum DeliveryVariant {
        parts, single, split
    }
}
