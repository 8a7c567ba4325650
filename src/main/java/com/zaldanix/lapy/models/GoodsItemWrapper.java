/*
 * Row model for a list: the Type enum names the kind of row, and public mutable fields hold the
 * possible payloads, such as a goods item, title, cart calculation, offer or product list.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;
import java.util.List;

public class GoodsItemWrapper implements Serializable {

    public enum Type {
        city(0),
        header(1),
        offer(2),
        offerGood(3),
        good(4),
        goodByRequest(5),
        promoFooter(6),
        retailRocket(7),
        EmptyHeader(8);

        /**
         * The numbers run 0 to 8 in declaration order, so each one equals its constant's
         * ordinal().
         */
        public int type;

        Type(int type) {
            this.type = type;
        }
    }

    public boolean isEmpty = false;
    public Type type;
    public GoodsItem goodsItem;
    public String title;
    public CartCalc cartCalc;
    public Offer offer;
    /**
     * Public and unset by default, so it is null until a caller assigns it.
     */
    public List<ProductSimple> rrProducts;

}
