/*
 * Plain list row holder: a row type, a header resource id and an order.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class OrderListWrapper implements Serializable {
    public int type;
    public int headerResId;
    public Order order;
}
