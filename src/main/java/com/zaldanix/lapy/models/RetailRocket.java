/*
 * Holds a price, product id, quantity, timestamp, transaction and session identifier in public
 * fields.
 */
package com.zaldanix.lapy.models;

public class RetailRocket {
    public Double price;
    public Long productId;
    public Integer quantity;
    public String timestamp;
    public String transaction;
    public String sessionExternalId;
}
