/*
 * Turns catalog products into list items, where each item may show one of the product's variants
 * instead of the product itself. Colour variants take priority over packing variants. The
 * remote-config default weight decides whether the first or the last available variant is shown.
 * Cart quantity and favourite state are looked up for whichever product ends up displayed.
 */
package app.catalog3

import app.catalog3.CatalogAdapter.CatalogItem.ProductItem
import app.ui.common.CartTool
import com.zaldanix.lapy.models.kotlin_models.Product
import com.zaldanix.lapy.tools.RemoteConfigFlags
import com.zaldanix.lapy.tools.RemoteConfigFlags.DefaultWeight
import javax.inject.Inject

class VariantItemsMapper @Inject constructor(private val cartTool: CartTool, private val remoteConfigTool: RemoteConfigFlags) {
    fun createVariantItems(products: List<Product>, onProductClick: (productId: Long) -> Unit): List<ProductItem> {
        val itemList = mutableListOf<ProductItem>()
        products.forEach {
            var product = it
            // A null or empty colour list falls back to the packing variants, which may themselves
            // be null.
            val withColourVariant = !product.colourVariants.isNullOrEmpty()
            val variants = if (withColourVariant) product.colourVariants else product.packingVariants
            val defaultWeight = remoteConfigTool.defaultWeight

            // Show the first or the last available variant instead of the product itself
            when (defaultWeight) {
                // With no available variant the product itself is kept.
                DefaultWeight.LowestWeight -> {
                    for (p in variants.orEmpty()) {
                        if (p.isAvailable == true) {
                            product = p
                            break
                        }
                    }
                }
                // Example: variants [A unavailable, B available, C available] give B under
                // LowestWeight and C here.
                DefaultWeight.HighestWeight -> {
                    for (p in variants.orEmpty().asReversed()) {
                        if (p.isAvailable == true) {
                            product = p
                            break
                        }
                    }
                }
            }
            // Count and favourite come from the chosen variant, and isFlagged marks items built
            // from colour variants.
            itemList+=ProductItem(
                    product = product,
                    variants = variants,
                    isFlagged = withColourVariant,
                    count = cartTool.getQuantity(product.id),
                    isFavorite = cartTool.isFavorite(product),
                    onProductClick = onProductClick
            )
        }
        return itemList
    }

}
