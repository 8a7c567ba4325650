/*
 * Shows a bottom-sheet warning and reports its dismissal back as a fragment result. The title and
 * message depend on a WarningType passed in the fragment arguments. onViewCreated reads those
 * arguments first, then wires the close button and sets the texts, so both helpers see the parsed
 * type. The close button hands closing to the injected router. onDismiss publishes the type under
 * a fixed request key for any fragment-result listener.
 */
package com.lansatec.cart.presentation.deliverymap.warning

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.lansatec.cart.databinding.FlDeliveryMapWarningDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import navigation.Router
import javax.inject.Inject
import base.BaseBottomSheetDialogFragment
import model.WarningType

@AndroidEntryPoint
internal class WarningDialog : BaseBottomSheetDialogFragment() {

    private val binding by viewBinding(FlDeliveryMapWarningDialogBinding::class)

    @Inject
    lateinit var router: Router

    /**
     * Null until onViewCreated reads the arguments, so a dismissal before that sends a null type
     * in the result.
     */
    private var argsParcelable: WarningDialogArgsParcelable? = null

    private fun setupClickListeners() {
        with(binding) {
            closeButton.setOnClickListener {
                router.close()
            }
        }
    }

    private fun updateTexts() {
        with(binding) {
            // Any type other than WELCOMING, or arguments not yet read, falls back to the standard
            // warning title and message.
            val isWelcoming = argsParcelable?.type == WarningType.WELCOMING
            titleText.text = requireContext().getString(
                if (isWelcoming) common.R.string.warning_welcoming_title else cart.R.string.warning_title
            )
            messageText.text = requireContext().getString(
                if (isWelcoming) cart.R.string.warning_welcoming_message else cart.R.string.warning_message
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With skipCollapsed set, a sheet dragged down goes straight from expanded to hidden
        // instead of stopping collapsed.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply { behavior.skipCollapsed = true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(cart.R.layout.fl_delivery_map_warning_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on any dismissal of the dialog, including swiping the sheet away, so the result
        // carries the warning type however the sheet closes.
        setFragmentResult(
            "REQUEST_WARNING_DIALOG_CLOSED",
            bundleOf("RESULT_WARNING_DIALOG_CLOSED_TYPE" to argsParcelable?.type)
        )
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or wrongly typed entry under ARGS_KEY makes error throw IllegalStateException,
        // so callers must always supply WarningDialogArgsParcelable.
        argsParcelable = requireArguments().getParcelable<WarningDialogArgsParcelable>(ARGS_KEY)
            ?: error("The $ARGS_KEY is not passed")

        setupClickListeners()
        updateTexts()
    }

    companion object {
        private const val ARGS_KEY = "args"
    }
}
