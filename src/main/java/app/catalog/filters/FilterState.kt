/*
 * Holds the filter list of the catalog screen as a singleton, together with query values waiting
 * for that list and a one-shot changed flag. Values given to setPendingValues are matched onto the
 * next list passed to setFilters and then dropped, so the order of those two calls decides whether
 * they take effect. The selection lives in the Filter objects, which buildQueryParams turns into
 * request parameters.
 */
package app.catalog.filters

import com.zaldanix.lapy.models.kotlin_models.Filter
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FilterState @Inject constructor() {
    private var filters: List<Filter>? = null
    private var pendingValues: Map<String, String>? = null
    private var changed = false

    /**
     * setFilters runs while pendingValues may still be set; with a null list nothing matches, so
     * they are discarded.
     */
    fun reset() {
        setFilters(null)
        changed = false
        pendingValues = null
    }

    /**
     * Keys and value ids match ignoring case, e.g. key "color" with "RED" selects value "red" of
     * filter "Color". Values are only set, never cleared.
     */
    private fun applyPendingSelection() {
        val incomingValues: Map<String, String> = pendingValues ?: return
        for ((incomingKey, incomingValue) in incomingValues) {
            val incomingFilters: List<Filter>? = filters
            if (incomingFilters == null) continue
            for (filter in incomingFilters) {
                if (incomingKey.lowercase(Locale.ROOT) != filter.id.lowercase(Locale.ROOT)) {
                    continue
                }
                val values = filter.values ?: continue
                for (value in values) {
                    if (value.id.lowercase(Locale.ROOT) == incomingValue.lowercase(Locale.ROOT)) {
                        value.selected = true
                    }
                }
            }
        }
    }

    fun getFiltersCopy(): List<Filter> {
        var copy: MutableList<Filter>? = null
        val filterList: List<Filter>? = filters
        if (filterList != null) {
            copy = ArrayList(filterList.size)
            for (filter: Filter in filterList) {
                copy.add(filter.copy())
            }
        }
        return copy ?: emptyList()
    }

    /**
     * Reads and clears the flag in one step, so only the first call after setChanged(true) sees
     * true.
     */
    fun consumeChanged(): Boolean {
        if (changed) {
            changed = false
            return true
        }
        return false
    }

    fun getFilters(): List<Filter>? {
        return filters
    }

    /**
     * Pending values count as a selection before they are applied to a list.
     */
    fun hasSelection(): Boolean {
        if (filters?.any { it.isSelected() } == true) {
            return true
        }
        return !this.pendingValues.isNullOrEmpty()
    }

    fun getSelectedQuery(): Map<String, String> {
        return buildQueryParams(this.filters)
    }

    fun buildQueryParams(filterList: List<Filter>?): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        if (filterList == null) {
            return result
        }
        for (filter: Filter in filterList) {
            val filterId = filter.id
            // Price and Weight always send their From and To bounds, selected or not.
            if (filterId == "Price") {
                result["PriceFrom"] = filter.getMinimum().toString()
                result["PriceTo"] = filter.getMaximum().toString()
            } else {
                if (filterId == "Weight") {
                    result["WeightFrom"] = filter.getMinimum().toString()
                    result["WeightTo"] = filter.getMaximum().toString()
                } else {
                    // Other filters appear only when selected, as their selected value ids joined
                    // by commas, e.g. "a,b"; null values give an empty string.
                    if (filter.isSelected()) {
                        var values = ""
                        val filterValues = filter.values
                        if (filterValues != null) {
                            values =
                                    filterValues.asSequence().filter { it.selected }.map { it.id }
                                            .joinToString(",")
                        }
                        result[filterId] = values
                    }
                }
            }
        }
        return result
    }

    fun setPendingValues(values: Map<String, String>?) {
        this.pendingValues = values
    }

    fun setChanged(changed: Boolean) {
        this.changed = changed
    }

    fun setFilters(filters: List<Filter>?) {
        this.filters = filters
        if (pendingValues != null) {
            applyPendingSelection()
            setPendingValues(null)
        }
    }
}
