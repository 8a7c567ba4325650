/*
 * Pairs a preset with a mutable selection flag that PresetAdapter toggles.
 */
package app.brand

import com.zaldanix.lapy.models.kotlin_models.Preset

data class PresetItemView(val preset : Preset, var isSelected : Boolean)
