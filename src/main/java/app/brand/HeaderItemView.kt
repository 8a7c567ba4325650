/*
 * Catalog list item carrying a brand, its presets, a preset-click callback and optional saved
 * scroll state for the presets.
 */
package app.brand

import android.os.Parcelable
import app.catalog3.CatalogAdapter.CatalogItem
import com.zaldanix.lapy.models.kotlin_models.Brand
import com.zaldanix.lapy.models.kotlin_models.Preset

data class HeaderItemView(
    val brand : Brand,
    val presets: List<PresetItemView>,
    val onPresetClick : (p: Preset, isSelected: Boolean) -> Unit,
    var presetsScrollPosition: Parcelable? = null
) : CatalogItem
