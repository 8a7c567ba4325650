/*
 * A callable that writes one text into the promo code input and both display text views, so it can
 * be passed around and run later as an action.
 */
package com.lansatec.ui.view.promocode

import hw.PromoCodeBinding

class PromoCodeTextUpdater(
    private val binding: PromoCodeBinding,
    private val text: String?
) : () -> Unit {

    override fun invoke() {
        binding.promoCodeInput.setText(text)
        // Puts the caret after the text. Null text puts it at 0.
        binding.promoCodeInput.setSelection(text?.length ?: 0)
        binding.promoCodeText.setText(text)
        binding.promoCodeSecondaryText.setText(text)
    }
}
