/*
 * Pairs a ProductSimple with an added flag that starts false.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class PetProduct implements Serializable {

    public ProductSimple productSimple;
    public boolean added = false;
}
