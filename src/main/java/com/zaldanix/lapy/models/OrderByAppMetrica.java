/*
 * Plain holder of an order's ids, pay and delivery methods and qty, all kept as strings.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class OrderByAppMetrica implements Serializable {
    public String id;
    public String orderId;
    public String PayMethod;
    public String DeliveryMethod;
    public String qty;
}
