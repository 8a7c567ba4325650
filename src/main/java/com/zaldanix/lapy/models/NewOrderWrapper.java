/*
 * Jackson-mapped data for placing an order: address, cart calculation, courier, pickup, dobrolap
 * part, payment string, and either a single order or a list of split orders. The Boolean flags,
 * the payment string and the split list get defaults when absent (false, empty string, a new empty
 * list). The object-valued fields come back as stored and may be null, so callers must check them.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewOrderWrapper implements Serializable {

    @JsonProperty("address")
    private Address address;
    @JsonProperty("canSplitOrder")
    private Boolean canSplitOrder;
    /**
     * Maps the snake_case key "cart_calc", unlike the camelCase keys around it.
     */
    @JsonProperty("cart_calc")
    private CartCalc cartCalc;
    @JsonProperty("courier")
    private Courier courier;
    @JsonProperty("dobrolap")
    private Dobrolap dobrolap;
    @JsonProperty("hasDelayedGoods")
    private Boolean hasDelayedGoods;
    @JsonProperty("payment")
    private String payment;
    @JsonProperty("pickup")
    private Pickup pickup;
    @JsonProperty("singleOrder")
    private SingleOrder singleOrder;
    /**
     * Filled from the "splitOrder" key. Nothing in this class links it to canSplitOrder or
     * singleOrder; callers read the fields independently.
     */
    @JsonProperty("splitOrder")
    private List<SingleOrder> splitOrder;


    public Address getAddress() {
        return address;
    }

    public Boolean getCanSplitOrder() {
        // Maps null to false, so callers can unbox the result without a null check.
        return canSplitOrder == null ? false : canSplitOrder;
    }

    public CartCalc getCartCalc(){
        return cartCalc;
    }

    public Courier getCourier(){
        return courier;
    }

    public Dobrolap getDobrolap(){
        return dobrolap;
    }

    public Boolean getHasDelayedGoods(){
        return hasDelayedGoods == null ? false : hasDelayedGoods;
    }

    public String getPayment(){
        // Payment is a plain string; an absent value reads as empty.
        return payment == null ? "" : payment;
    }

    public Pickup getPickup(){
        return pickup;
    }

    public SingleOrder getSingleOrder(){
        return singleOrder;
    }

    public List<SingleOrder> getSplitOrder(){
        // A missing list yields a fresh ArrayList on each call, so items added to that result are
        // not kept. Store a list with setSplitOrder first if changes must persist.
        return splitOrder == null ? new ArrayList<>() : splitOrder;
    }

    public void setAddress(Address address){
        this.address = address;
    }

    public void setCanSplitOrder(Boolean canSplitOrder){
        this.canSplitOrder = canSplitOrder;
    }

    public void setCartCalc(CartCalc param){
        this.cartCalc = param;
    }

    public void setCourier(Courier courier) {
        this.courier = courier;
    }

    public void setDobrolap(Dobrolap dobrolap) {
        this.dobrolap = dobrolap;
    }

    public void setHasDelayedGoods(Boolean hasDelayedGoods) {
        this.hasDelayedGoods = hasDelayedGoods;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPickup(Pickup pickup) {
        this.pickup = pickup;
    }

    public void setSingleOrder(SingleOrder singleOrder) {
        this.singleOrder = singleOrder;
    }

    public void setSplitOrder(List<SingleOrder> splitOrder){
        this.splitOrder = splitOrder;
    }






}
