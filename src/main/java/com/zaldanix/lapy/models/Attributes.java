/*
 * Serializable class with no fields, holding nothing beyond its no-argument constructor.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class Attributes implements Serializable {

    public Attributes() {
    }

}
