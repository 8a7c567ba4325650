/*
 * Maps Firebase Remote Config strings to enum flags and a boolean, reading the current singleton's
 * active values on every property access, so nothing is cached here. fetchConfig applies the fetch
 * settings and the XML defaults, then starts a fetch and activate. It returns without waiting for
 * those tasks, so reads made before activation see the defaults or earlier activated values.
 */
package com.zaldanix.lapy.tools

import com.zaldanix.lapy.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import javax.inject.Inject

class RemoteConfigFlags @Inject constructor() {
    /**
     * Only the exact value "popup" gives Popup; an empty or any other string gives PlusMinus.
     */
    val quantityListingMode: QuantityListingMode
        get() = if (remoteConfig.getString("choose_quantity_listing") == "popup") {
            QuantityListingMode.Popup
        } else {
            QuantityListingMode.PlusMinus
        }

    /**
     * Any string not listed, including an empty one, falls back to Default.
     */
    val saleBadgeStyle: SaleBadgeStyle
        get() = when (remoteConfig.getString("sale_shildiki")) {
            "without_shildik" -> SaleBadgeStyle.WithoutShildik
            "down_shildik" -> SaleBadgeStyle.DownShildik
            "big_add_to_cart_sale_weight" -> SaleBadgeStyle.BigAddToCartSaleWeight
            else -> SaleBadgeStyle.Default
        }

    val isCartPriceShown: Boolean
        get() = FirebaseRemoteConfig.getInstance().getBoolean("show_cart_price")

    // True for the big add-to-cart style and for the default style
    val isAddToCartSaleStyle: Boolean
        get() = when (saleBadgeStyle) {
            SaleBadgeStyle.BigAddToCartSaleWeight,
            SaleBadgeStyle.Default,
            -> true
            else -> false
        }

    /**
     * Only "highest_weight" selects HighestWeight; every other value gives LowestWeight.
     */
    val defaultWeight: DefaultWeight
        get() = when (remoteConfig.getString("weight_default")) {
            "highest_weight" -> DefaultWeight.HighestWeight
            else -> DefaultWeight.LowestWeight
        }

    /**
     * A getter, not a stored field, so each read asks for the instance again.
     */
    private val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    fun fetchConfig() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // With a 3-second minimum interval, almost every call can reach the server rather than
        // reuse a cached fetch.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // These XML defaults answer getString and getBoolean for keys that have no fetched value.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        firebaseRemoteConfig.fetchAndActivate()
    }

    enum class QuantityListingMode {
        Popup,
        PlusMinus,
        ;
    }

    enum class SaleBadgeStyle {
        WithoutShildik,
        DownShildik,
        BigAddToCartSaleWeight,
        Default,
        ;
    }

    enum class DefaultWeight {
        LowestWeight,
        HighestWeight,
        ;
    }
}
