/*
 * Couples a CartParam payment type with its name. payTypeCart, a Checkout type, is set by neither
 * constructor.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class PayTypeItem implements Serializable {

    public CartParam.PayType payType;
    public String name;
    public Checkout.PayType payTypeCart;

    public PayTypeItem(){}

    public PayTypeItem(CartParam.PayType payType, String name) {
        this.payType = payType;
        this.name = name;
    }
}
