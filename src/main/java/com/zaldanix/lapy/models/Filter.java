/*
 * Jackson model of a filter with an id, a name, min and max bounds kept as text, and a list of
 * ValuesItem options. The bounds are parsed on every getter call, either truncated to Integer or
 * kept as Double. isSelected reports whether any option is chosen.
 */
package com.zaldanix.lapy.models;

import com.zaldanix.lapy.tools.ShopUiUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class Filter implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("min")
    private String min;
    @JsonProperty("max")
    private String max;
    @JsonProperty("values")
    private List<ValuesItem> values;

    public String getId() {
        return id == null ? "null" : id;
    }

    public Integer getMax() {
        // Parses as a double first so decimal text is accepted: "12.9" gives 12, truncated toward
        // zero. Null text raises NullPointerException and bad text raises NumberFormatException;
        // both are caught and give 0.
        try {
            return Double.valueOf(Double.parseDouble(max)).intValue();
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public Double getMaxDouble() {
        // Unlike getMax, only null is defaulted here; any other text goes straight to
        // Double.parseDouble.
        return max == null ? 0 : Double.parseDouble(max);
    }

    public Integer getMin() {
        try {
            return Double.valueOf(Double.parseDouble(min)).intValue();
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public Double getMinDouble() {
        // Follows the same rule as getMaxDouble: null gives 0.0 and any other text is parsed
        // directly.
        return min == null ? 0 : Double.parseDouble(min);
    }

    public String getName() {
        return name == null ? "null" : name;
    }

    public List<ValuesItem> getValues() {
        return values;
    }

    public boolean isSelected() {
        // With options present, this is true only if at least one is selected. When
        // ShopUiUtils.isNullOrEmpty reports the list, it returns true, so a filter without options
        // counts as selected.
        if (!ShopUiUtils.isNullOrEmpty(values)) {
            for (ValuesItem p : values) {
                if (p.isSelected()) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(List<ValuesItem> values) {
        this.values = values;
    }
}
