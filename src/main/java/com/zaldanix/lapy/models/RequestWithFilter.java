/*
 * Holds the filter list and sort choice for a listing request and flattens them into a string map
 * of query parameters. Each constructor calls setSort, which turns a sort index into the sorts
 * map. setPriceFilter and setWeightFilter write new bounds into the matching Filter objects. The
 * filters list is kept by reference, so those setters change the caller's Filter instances.
 * getRequestMapNew then reads the bounds back from those filters.
 */
package com.zaldanix.lapy.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestWithFilter implements Serializable {
    public Map<String, String> sorts;
    public List<Filter> filters;
    public int currentSort;
    public Integer minPrice;
    public Integer maxPrice;
    public Double minWeight;
    public Double maxWeight;

    public RequestWithFilter(List<Filter> filters, Integer min, Integer max, int currentSort,
                             Double mWeight, Double MWeight) {
        this.filters = filters;
        minPrice = min;
        maxPrice = max;
        minWeight = mWeight;
        maxWeight = MWeight;
        setSort(currentSort);
    }

    /**
     * Price and Weight bounds come from the Filter objects, not from the minPrice/maxPrice or
     * minWeight/maxWeight fields. Change them with setPriceFilter or setWeightFilter before
     * calling this. Any other filter is added only when selected, as the ids of its selected
     * values joined by commas: values "a" and "c" selected give "a,c".
     */
    public Map<String, String> getRequestMapNew() {
        Map<String, String> map = new HashMap<>();
        for (Filter filter : filters) {
            if (filter.getId().equals("Price")) {
                map.put("PriceFrom", String.valueOf(filter.getMin()));
                map.put("PriceTo", String.valueOf(filter.getMax()));
            } else if (filter.getId().equals("Weight")) {
                map.put("WeightFrom", String.valueOf(filter.getMinDouble()));
                map.put("WeightTo", String.valueOf(filter.getMaxDouble()));
            } else if (filter.isSelected()) {
                List<String> list = new ArrayList<>();
                for (ValuesItem valuesItem : filter.getValues())
                    if (valuesItem.isSelected())
                        list.add(valuesItem.getId());
                map.put(filter.getId(), TextUtils.join(",", list));
            }
        }
        // The sort entries go in last, so a filter whose id equals a sort key is overwritten. Both
        // constructors call setSort, so sorts is not null here.
        map.putAll(sorts);
        return map;
    }

    /**
     * Writes the bounds as strings onto each filter whose id is "Price". The minPrice and maxPrice
     * fields are not changed.
     */
    public void setPriceFilter(int min, int max) {
        for (Filter filter : filters) {
            if (filter.getId().equals("Price")) {
                filter.setMin(String.valueOf(min));
                filter.setMax(String.valueOf(max));
            }
        }
    }

    /**
     * Builds a fresh map on each call, so an earlier sort entry never lingers. An index outside
     * 0–4 matches no case and leaves the map empty, so no sort parameter is sent.
     */
    public void setSort(int sort) {
        currentSort = sort;
        sorts = new HashMap<>();
        switch (sort) {
            case 0:
                sorts.put("sort", "popular");
                break;
            case 1:
                sorts.put("sort", "up-price");
                break;
            case 2:
                sorts.put("sort", "down-price");
                break;
            case 3:
                sorts.put("sort", "actions");
                break;
            case 4:
                sorts.put("sorts", "novinki");
                break;
        }
    }

    /**
     * Takes the starting bounds from the "Price" and "Weight" filters. If no filter has that id,
     * the matching fields stay null.
     */
    public RequestWithFilter(List<Filter> filters, boolean b, boolean b1, int currentSort) {
        this.filters = filters;
        for (Filter filter : filters) {
            if (filter.getId().equals("Price")) {
                minPrice = filter.getMin();
                maxPrice = filter.getMax();
            } else if (filter.getId().equals("Weight")) {
                minWeight = filter.getMinDouble();
                maxWeight = filter.getMaxDouble();
            }
        }
        setSort(currentSort);
    }

    /**
     * Writes the bounds as strings onto each filter whose id is "Weight". The minWeight and
     * maxWeight fields are not changed.
     */
    public void setWeightFilter(double min, double max) {
        for (Filter filter : filters) {
            if (filter.getId().equals("Weight")) {
                filter.setMin(String.valueOf(min));
                filter.setMax(String.valueOf(max));
            }
        }
    }
}
