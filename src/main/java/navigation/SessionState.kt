/*
 * Holds in-memory session state in one scoped instance: loaded lists, their load flags, feature
 * and sort choices, and a few switches. Callers read through public getters and write through
 * setters that only assign. Nothing keeps a list in step with its loaded flag.
 */
package navigation

import com.zaldanix.lapy.models.Address
import com.zaldanix.lapy.models.City
import com.zaldanix.lapy.models.SortShops
import com.zaldanix.lapy.models.kotlin_models.NewFeatures
import com.zaldanix.lapy.tools.ShopUiUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionState @Inject constructor() {

    var citiesLoaded: Boolean = false
        private set

    var cities: List<City>? = null
        private set

    /**
     * Computed on every read as the negation of ShopUiUtils.isNullOrEmpty on the current cities.
     */
    val hasCities get() = !ShopUiUtils.isNullOrEmpty(cities)

    var addressesLoaded: Boolean = false
        private set

    var addresses: List<Address>? = null
        private set

    var shopsLoaded: Boolean = false
        private set

    var newFeatures : NewFeatures? = null
        private set

    var featuresShown: Boolean = false
        private set

    var sortShops: SortShops? = null
        private set

    /**
     * When true, the city screen drops its cached lists on its next resume and loads them again.
     */
    var isCityListOutdated: Boolean = false
        private set

    /** Whether Google Pay may be offered at checkout. */
    var isGooglePayAvailable: Boolean = false

    fun setCitiesLoaded(loaded: Boolean) {
        citiesLoaded = loaded
    }

    fun setCities(cities: List<City>?){
        this.cities = cities
    }

    fun setAddresses(addresses: List<Address>?){
        this.addresses = addresses
    }

    fun setAddressesLoaded(loaded: Boolean){
        addressesLoaded = loaded
    }

    fun setShopsLoaded(loaded: Boolean){
        shopsLoaded = loaded
    }

    fun setNewFeatures(newFeatures: NewFeatures?){
        this.newFeatures = newFeatures
    }

    fun setFeaturesShown(shown: Boolean){
        featuresShown = shown
    }

    fun setSortShops(sort: SortShops?){
        sortShops = sort
    }

    /**
     * Nothing here clears this flag; it keeps its value until this setter is called again.
     */
    fun setCityListOutdated(outdated: Boolean){
        isCityListOutdated = outdated
    }
}
