/*
 * Plain holder of a store, its available and unavailable goods, and a future date string.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;
import java.util.List;

public class OrderParams implements Serializable {
    public Store store;
    public List<GoodsItem> availableGoods, notAvailableGoods;
    public String futureDate;
}
