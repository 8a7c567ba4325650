/*
 * Card view that switches between a numbered state and a title-only state. The numbered state
 * shows bonus data or a barcode. The title-only state shows the unauthorized or activate message.
 * Every public method first calls setNumberVisible, which toggles those two groups of views.
 */
package com.zaldanix.lapy.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.databinding.SeldeNexViewBinding
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R
import com.zaldanix.lapy.tools.ShopUiUtils

class SeldeNexView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	private var binding: SeldeNexViewBinding = SeldeNexViewBinding.inflate(context.inflater(), this, true)

	fun showBonusData(title: String?, condition: Int, amount: Int?, bonus: String?) {
		setNumberVisible(true)
		// A condition of 0 leaves the old text and hides the condition group. A null amount hides
		// the stamps group.
		if (condition != 0) binding.txtCondition.text = condition.toString()
		amount?.let {
			binding.txtAmount.text = it.toString()
		}
		// A non-null bonus is formatted into chance_amount. A null bonus falls back to
		// accumulated_stamps.
		binding.txtStamps.text = bonus?.run {
			resources.getString(R.string.chance_amount, bonus)
		} ?: resources.getString(R.string.accumulated_stamps)
		binding.groupCond.isInvisible = condition == 0
		binding.txtBonusLabel.text = title
		binding.groupStamps.isInvisible = amount == null
	}

	fun showUnauthorizedState() {
		setNumberVisible(false)
		binding.txtTitle.text = resources.getString(R.string.my_bonus_card_unauth)
	}

	fun showActivateState() {
		setNumberVisible(false)
		binding.txtTitle.text = resources.getString(R.string.my_bonus_card_activate)
	}

	fun showBarcode(number: String, onBarcodeClick: (() -> Unit)?) {
		setNumberVisible(true)
		val barcodeWidth = resources.getDimensionPixelSize(R.dimen.barCodeWidthHome)
		val barcodeHeight = resources.getDimensionPixelSize(R.dimen.barCodeHeightHome)
		// The displayed number has its first "e" removed, but the barcode is built from the
		// unmodified number.
		binding.txtBonusValue.text = number.replaceFirst("e".toRegex(), "")
		try {
			binding.imgLogo.setImageBitmap(ShopUiUtils.createPrefixedBarcode(number, barcodeWidth, barcodeHeight))
		} catch (e: Exception) {
			// A failed barcode build is only printed, and the previous image stays.
			e.printStackTrace()
		}
		binding.txtSubtitle.setOnClickListener { onBarcodeClick?.invoke() }
	}

	private fun setNumberVisible(isVisible: Boolean) {
		binding.seldeNex.isVisible = isVisible
		// groupBonus becomes invisible and keeps its space, while the other views are removed from
		// layout.
		binding.groupBonus.isInvisible = !isVisible
		binding.txtBonusValue.isVisible = isVisible
		binding.txtTitle.isVisible = !isVisible
	}
}
