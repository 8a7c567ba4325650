/*
 * Binds a fixed list of PresetItemView entries into rows showing title and subtitle, a Picasso
 * image with rounded corners, and accent-coloured text when selected. Clicks toggle selection in
 * the shared PresetItemView objects, report the preset and its new state to onPresetClick, and
 * then refresh the rows that changed.
 */
package app.brand

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.RoundedCornersTransformation
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.models.kotlin_models.Preset
import com.zaldanix.lapy.ui.views.TextViewFontExt
import com.zaldanix.lapy.R
import com.squareup.picasso.Picasso

class PresetAdapter(
    private val presets : List<PresetItemView>,
    private val onPresetClick : (p: Preset, isSelected: Boolean) -> Unit
) : RecyclerView.Adapter<PresetAdapter.PresetViewHolder>() {
    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        val presetItem = presets[position]
        val preset = presetItem.preset
        val title = holder.itemView.findViewById<TextViewFontExt>(R.id.title)
        title.text = "${preset.title} ${preset.subtitle}"
        title.setTextColor(ContextCompat.getColor(title.context,
            if (presetItem.isSelected) com.zaldanix.lapy.R.color.colorAccent else com.zaldanix.lapy.R.color.text_simple_dark))
        val imageView = holder.itemView.findViewById<ImageView>(com.zaldanix.lapy.R.id.imgPreset)
        // A null or blank image string becomes null before it is passed to Picasso.
        val imageUrl = preset.image.run { if (isNullOrBlank()) null else this }
        Picasso.get().load(imageUrl).transform(
            RoundedCornersTransformation(imageView.context.resources.getDimensionPixelSize(
                com.zaldanix.lapy.R.dimen.preset_corners))).into(imageView)

        // Only one preset stays selected: the previously selected one is cleared first
        holder.itemView.setOnClickListener {
            val wasSelected = presetItem.isSelected
            // The callback fires before any flag changes, with the inverted state, so tapping a
            // selected preset reports false.
            onPresetClick(preset, !wasSelected)
            // If the tapped preset was already selected, it is the one found here, so it ends up
            // deselected and nothing stays selected.
            presets.firstOrNull { it.isSelected }?.let { previousPreset ->
                previousPreset.isSelected = false
                notifyItemChanged(presets.indexOf(previousPreset))
            }
            presetItem.isSelected = !wasSelected
            // position is the value captured when this row was bound.
            notifyItemChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val v = parent.context.inflater().inflate(com.zaldanix.lapy.R.layout.preset_item, parent, false)
        return PresetViewHolder(v)
    }

    override fun getItemCount(): Int = presets.size

    class PresetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
