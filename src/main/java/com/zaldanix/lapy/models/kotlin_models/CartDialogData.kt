/*
 * Bundles one product's dialog values with callbacks for pack rounding, quantity choice and
 * cancel.
 */
package com.zaldanix.lapy.models.kotlin_models

data class CartDialogData(
        val productId: Long,
        val count: Int,
        val packOnly: Boolean,
        val inPack: Int,
        val oldPrice: Double,
        val actualPrice: Double,
        val onRoundToPackClicked: (Long) -> Unit,
        val onQuantityChosen: (Int) -> Unit,
        val onCancelPopup: (Long) -> Unit
){
       /**
        * An oldPrice of exactly 0.0 counts as absent.
        */
       val oldPriceExists : Boolean get() = oldPrice != 0.0
}
