/*
 * Binds a product's variants into one item layout each, drawn as colour swatches or as
 * packing-weight labels depending on colorVariants. The variant whose id equals selectedVariantId
 * is marked selected. Unavailable variants get a muted text colour, and a click hands the bound
 * variant to onVariantClick. Holders are recycled, so each bind rewrites the listener, sticker
 * visibility, selection state, text and image it uses.
 */
package app.catalog3

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import app.databinding.PackingVariantScrollItemBinding
import app.ui.common.ErrorLogger
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.kotlin_models.Product
import com.squareup.picasso.Picasso

class VariantsAdapter(
        private val selectedVariantId: Long,
        private val variants: List<Product>,
        private val showStickerDiscount: Boolean,
        private val colorVariants: Boolean,
        private val onVariantClick: (variant: Product) -> Unit
) : RecyclerView.Adapter<VariantsAdapter.VariantViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): VariantViewHolder {
        val binding = PackingVariantScrollItemBinding.inflate(parent.context.inflater(), parent, false)
        return VariantViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        val variant = variants[position]
        val binding = holder.binding
        // The listener is replaced on every bind, so a recycled holder reports the variant at its
        // current position.
        binding.root.setOnClickListener { onVariantClick(variant) }

        binding.txtShildik.text = variant.stickerDiscount
        // The sticker shows only for available variants when stickers are enabled; a blank sticker
        // is INVISIBLE and keeps its space, while GONE removes the space entirely.
        if (showStickerDiscount && variant.isAvailable == true) {
            binding.txtShildik.visibility = if (variant.stickerDiscount.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        } else {
            binding.txtShildik.visibility = View.GONE
        }
        binding.packingVariantsContainer.isSelected = variant.id == selectedVariantId
        if (colorVariants)
            bindColorVariant(holder, variant)
        else
            bindPackingVariant(holder, variant)

    }

    private fun bindColorVariant(holder: VariantViewHolder, variant: Product) {
        val binding = holder.binding
        // With no image URL, any pending Picasso load into this view is cancelled and the image
        // cleared, so a recycled holder does not show an earlier variant's picture; the hex colour
        // fills the card instead.
        if (variant.color?.imageUrl.isNullOrBlank()) {
            Picasso.get().cancelRequest(binding.imgColor)
            binding.imgColor.setImageDrawable(null)
            setCardColor(holder, variant.color?.hexCode )
        }
        else {
            Picasso.get().load(variant.color?.imageUrl).into(binding.imgColor)
        }
        binding.txtPackingVariant.setText(variant.color?.title)
        binding.txtPackingVariant.setTextColor(if (variant.isAvailable == true)  Color.BLACK else ContextCompat.getColor(binding.txtPackingVariant.context, R.color.variant_dialog_divider))

    }

    private fun bindPackingVariant(holder: VariantViewHolder, variant: Product) {
        val binding = holder.binding
        // Packing variants hide the colour card and show the weight as text.
        binding.cardView.visibility=View.GONE
        binding.txtPackingVariant.text = variant.weight
        if (variant.isAvailable == true) {
            // A selected variant gets an available-selected or not-available-selected background,
            // while every unselected variant shares one drawable whether or not it is available.
            val resId = if (variant.id == selectedVariantId) R.drawable.packing_variant_available_selected else R.drawable.packing_variant_not_selected
            binding.packingVariantsContainer.background = ContextCompat.getDrawable(binding.packingVariantsContainer.context, resId)
            binding.txtPackingVariant.setTextColor(Color.BLACK)
        } else {
            val resId = if (variant.id == selectedVariantId) R.drawable.packing_variant_not_available_selected else R.drawable.packing_variant_not_selected
            binding.packingVariantsContainer.background = ContextCompat.getDrawable(binding.packingVariantsContainer.context, resId)
            binding.txtPackingVariant.setTextColor(ContextCompat.getColor(binding.txtPackingVariant.context, R.color.variant_dialog_divider))

        }

    }

    /**
     * A null hex leaves the card colour as it was. Otherwise "#" is prefixed, so "FF0000" becomes
     * "#FF0000"; a value that parseColor rejects is logged, and the card keeps its previous
     * colour.
     */
    private fun setCardColor(holder: VariantViewHolder, colorHex: String?) {
        if (colorHex == null) return

        try {
           holder.binding.cardView.setCardBackgroundColor(Color.parseColor("#" + colorHex))
        } catch (exception: IllegalArgumentException) {
            ErrorLogger.logException(exception)
        }

    }

    override fun getItemCount(): Int =
            variants.size

    class VariantViewHolder(val binding: PackingVariantScrollItemBinding) : RecyclerView.ViewHolder(binding.root)

}
