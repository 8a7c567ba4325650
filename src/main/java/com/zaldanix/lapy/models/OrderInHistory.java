/*
 * Order subclass that adds a status string read from the "status" key, and that can be built by
 * copying fields from an existing Order.
 */
package com.zaldanix.lapy.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderInHistory extends Order {
    @JsonProperty("status")
    private String statusInHistory;

    public OrderInHistory(){
    }

    public String getStatusInHistory() {
        return statusInHistory;
    }

    public void setStatusInHistory(String statusInHistory) {
        this.statusInHistory = statusInHistory;
    }

    /**
     * Copies only part of the order; tracking, payment flags, first-order flag and pay variants
     * keep their defaults. The copied date, time and id may be the "null" text from the getters.
     * order.getStatus() must not be null, or the getTitle call throws.
     */
    public OrderInHistory(Order order){
        payType = order.payType;
        deliveryRange = order.deliveryRange;
        cartCalc = order.getCartCalc();
        cartParam = order.getCartParam();
        completed = order.isCompleted();
        date = order.getDate();
        id = order.getId();
        status = order.getStatus();
        isOnline = order.isOnline();
        reviewEnabled = order.isReviewEnabled();
        time = order.getTime();
        statusInHistory = order.getStatus().getTitle();
    }

}
