/*
 * Pairs a view type with a query and a product list, so that one list can mix item kinds.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;
import java.util.List;

public class SearchWrapper implements Serializable {
    public int viewType;
    public Query query;
    public List<ProductSimple> simpleList;
}
