/*
 * Bottom-sheet dialog that shows a card number and a barcode image built from the arguments stored
 * under "args". When the view is created, it sets up screen brightness and the close button, sizes
 * the image view from the screen width and asks BarCodeHelper to render the barcode. It then
 * collects the helper's bitmap flow into the image view while the view lives. The helper is
 * cleared in onDestroy before the superclass call.
 */
package com.lansatec.profile.presentation.profile.dialog.barcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import brightness.BrightnessHandler
import com.lansatec.profile.databinding.FlProfileBarCodePreviewDialogBinding
import com.lansatec.ui.dialog.BaseBottomSheetDialogFragment
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import lifecycle.safeCollect
import profile.BarCodeHelper
import profile.R
import strings.R as StringsR
import utils.formatCardNumber
import utils.getScreenWidth

@AndroidEntryPoint
class BarCodePreviewDialog : BaseBottomSheetDialogFragment() {

    companion object {
        private const val WIDTH_RATIO = 0.786F

        private const val ASPECT_RATIO = 1.85
    }

    private val binding by viewBinding<FlProfileBarCodePreviewDialogBinding>()

    @Inject
    lateinit var barcodeHelper: BarCodeHelper

    @Inject
    lateinit var brightnessHandler: BrightnessHandler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fl_profile_bar_code_preview_dialog, null, false)

    override fun onDestroy() {
        barcodeHelper.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If "args" is missing or holds another type, the dialog stops with an
        // IllegalStateException instead of showing empty.
        val params = BundleCompat.getParcelable(
            requireArguments(),
            "args",
            BarCodePreviewArgsParcelable::class.java
        ) ?: throw IllegalStateException("Missing args for the new bonus level reached dialog")

        setupBrightness()
        setupClose()

        bindArgs(params)

        // Null emissions are dropped, so the image stays as it is until the helper has a bitmap.
        barcodeHelper.barcodeBitmap
            .filterNotNull()
            .onEach { binding.ivBarCode.setImageBitmap(it) }
            .safeCollect(viewLifecycleOwner)
    }

    private fun loadBarcode(barcode: String) {
        // Example: a screen 1080 px wide gives 1080 × 0.786 = 848.88, rounded to 849 px wide, and
        // 849 / 1.85 ≈ 458.9, rounded to 459 px high.
        val screenWidth = requireContext().getScreenWidth().times(WIDTH_RATIO).roundToInt()
        val screenHeight = screenWidth.div(ASPECT_RATIO).roundToInt()
        with(binding.ivBarCode) {
            // The cast requires the image view to sit in a ConstraintLayout and throws otherwise;
            // assigning layoutParams again makes the view apply the new size.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.apply {
                width = screenWidth
                height = screenHeight
            }
            layoutParams = params
        }
        barcodeHelper.createBarcode(barcode, screenWidth, screenHeight)
    }

    private fun bindArgs(params: BarCodePreviewArgsParcelable) {
        val cardNumber =
            getString(StringsR.string.card_number_template, formatCardNumber(params.cardNumber))
        binding.tvCardNumber.text = cardNumber
        loadBarcode(params.barcode)
    }

    private fun setupBrightness() {
        brightnessHandler.setup(dialog?.window)
        brightnessHandler.pause(viewLifecycleOwner)
    }

    private fun setupClose() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }
}
