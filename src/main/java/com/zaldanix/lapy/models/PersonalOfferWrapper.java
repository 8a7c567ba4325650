/*
 * Pairs a PersonalOffer with an int type code in public fields.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class PersonalOfferWrapper implements Serializable {

    public int type;
    public PersonalOffer personalOffer;
}
