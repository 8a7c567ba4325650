/*
 * Groups ProductSimple items with an int type code in package-private fields.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;
import java.util.List;

public class PackingVariantsWrapper implements Serializable {

    List<ProductSimple> productSimples;
    int type;
}
