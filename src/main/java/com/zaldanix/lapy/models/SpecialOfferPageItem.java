/*
 * Wraps a list of ProductSimple goods that the constructor starts as an empty, non-null list.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialOfferPageItem implements Serializable
{
    public List<ProductSimple> goods;

    public SpecialOfferPageItem()
    {
        goods = new ArrayList<>();
    }
}
