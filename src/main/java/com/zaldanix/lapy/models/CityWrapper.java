/*
 * Pairs a City with two int ids, title and type, held in public fields.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;

public class CityWrapper implements Serializable {
    public int title; //titleId
    public int type;  //typeId
    public City city;
}
