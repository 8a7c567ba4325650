/*
 * Holds a city and the ids of the selected stations, starting from an empty list.
 */
package com.zaldanix.lapy.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MetroFilter implements Serializable {
    public City city;
    public List<String> selectedStationIds = new ArrayList<>();
}
