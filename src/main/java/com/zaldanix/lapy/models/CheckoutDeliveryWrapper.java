/*
 * Bundles a delivery variant, an address and a NewOrderWrapper in one object with plain getters
 * and setters.
 */
package com.zaldanix.lapy.models;

public class CheckoutDeliveryWrapper {
    private DeliveryVariant deliveryVariant;
    private Address address;
    private NewOrderWrapper orderWrapper;

    public Address getAddress() {
        return address;
    }

    public DeliveryVariant getDeliveryVariant() {
        return deliveryVariant;
    }

    public NewOrderWrapper getOrderWrapper() {
        return orderWrapper;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setDeliveryVariant(DeliveryVariant deliveryVariant) {
        this.deliveryVariant = deliveryVariant;
    }

    public void setOrderWrapper(NewOrderWrapper orderWrapper) {
        this.orderWrapper = orderWrapper;
    }

    /**
     * Has the same names as Checkout.DeliveryVariant but is a separate type with no splitOrder
     * code, so converting between them must go by name, for example with valueOf(name()).
     */
    public enum DeliveryVariant {
        parts, single, split
    }
}
