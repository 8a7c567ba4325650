/*
 * Pairs a Pet with an int type code in public fields.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class PetWrapper implements Serializable {

    public Pet pet;
    public int type;
}
