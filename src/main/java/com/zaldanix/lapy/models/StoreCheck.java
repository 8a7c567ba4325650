/*
 * Bundles a cart parameter, a store and its checkout data with int type and status codes.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class StoreCheck implements Serializable
{
    public CartParam cartParam;
    public Store store;
    public StoreCheckout storeCheckout;

    public int type;

    public int status;
}
