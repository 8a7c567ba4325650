/*
 * Holds a filter read from JSON, either a numeric range or a list of values. The bounds the user
 * picks sit in fields that Jackson skips.
 */
package com.zaldanix.lapy.models.kotlin_models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@Keep
class Filter(
    @JsonProperty("id") val id: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("values") val values: List<com.zaldanix.lapy.models.kotlin_models.Value>?,
    @JsonProperty("min") val min: Double,
    @JsonProperty("max") val max: Double
) : Serializable {

    /**
     * Null means no bound was chosen, and getMinimum and getMaximum then fall back to min and max.
     */
    @get:JsonIgnore
    @set:JsonIgnore
    var selectedMin: Double? = null

    @get:JsonIgnore
    @set:JsonIgnore
    var selectedMax: Double? = null

    fun getMaximum(): Double {
        return selectedMax ?: max
    }

    fun getMinimum(): Double {
        return selectedMin ?: min
    }

    fun isSelected(): Boolean {
        // Only Price and Weight count as ranges. Any other filter is selected when one of its
        // values is, and a filter with null or empty values never is.
        if (id == "Price" || id == "Weight") {
            return selectedMin != null || selectedMax != null
        } else if (values != null && values.isNotEmpty()) {
            return values.any({ it.selected })
        }
        return false
    }

    /**
     * The chosen bounds are copied one by one because they are not constructor parameters.
     */
    fun copy(): Filter {
        val filter = Filter(id, name, values?.map { it.copy() }, min, max)
        filter.selectedMin = this.selectedMin
        filter.selectedMax = this.selectedMax
        return filter
    }

}
