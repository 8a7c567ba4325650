/*
 * Shows an update prompt whose text, image and store buttons come from a parcelable argument
 * stored under ARGS_KEY. On view creation the arguments are read and cancelability is applied,
 * then content is bound and click handlers are attached, both from the same args object. Each
 * store button opens its URL through an ACTION_VIEW intent and closes the dialog only when the
 * dialog is cancelable.
 */
package com.lansatec.notification.update

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import com.lansatec.notification.R
import com.lansatec.notification.databinding.FlUpdateDialogBinding
import com.lansatec.notification.update.args.UpdateAppDialogArgsParcelable
import com.bumptech.glide.Glide
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import dialog.BaseDialogFragment
import imageloading.loadWithShimmer
import uikit.R as UiR

@AndroidEntryPoint
class UpdateAppDialog : BaseDialogFragment() {

    /**
     * Bound to the view returned by onCreateView, so it can be used only from onViewCreated
     * onward.
     */
    val binding: FlUpdateDialogBinding by viewBinding<FlUpdateDialogBinding>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fl_update_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException when the arguments hold no parcelable of this type under
        // ARGS_KEY.
        val args = BundleCompat.getParcelable(
            requireArguments(), ARGS_KEY, UpdateAppDialogArgsParcelable::class.java
        ) ?: error("The args is not UpdateAppDialogArgsParcelable")
        // Stops back-press and outside-tap dismissal for non-cancelable prompts; the button
        // handlers check the same flag.
        isCancelable = args.isCancelable
        bindContent(args)
        setupClickListeners(args)
    }

    fun bindContent(args: UpdateAppDialogArgsParcelable) {
        with(binding) {
            // Each optional view is shown only for a non-blank value, so a null or whitespace-only
            // title is hidden.
            tvTitle.isVisible = !args.title.isNullOrBlank()
            tvTitle.text = args.title

            tvMessage.isVisible = !args.description.isNullOrBlank()
            tvMessage.text = args.description

            ivImage.isVisible = !args.imageUrl.isNullOrBlank()
            Glide.with(requireContext())
                .load(args.imageUrl)
                .loadWithShimmer(binding.sflLoading, binding.ivImage)
                .into(binding.ivImage)

            playMarket.root.isVisible = !args.playMarketUrl.isNullOrBlank()
            // Unlike Play Market, this branch only ever shows the App Gallery button, and it swaps
            // in that button's icon and background.
            if (!args.appGalleryUrl.isNullOrBlank()) {
                appGallery.icon.setImageResource(UiR.drawable.ic_app_gallery)
                appGallery.background.setImageResource(UiR.drawable.bg_app_gallery)
                appGallery.root.isVisible = true
            }
        }
    }

    fun setupClickListeners(args: UpdateAppDialogArgsParcelable) {
        with(binding) {
            playMarket.root.setOnClickListener {
                args.playMarketUrl?.run(::openUrl)
                // A non-cancelable dialog stays open after its link is launched.
                if (args.isCancelable) {
                    dismiss()
                }
            }
            appGallery.root.setOnClickListener {
                args.appGalleryUrl?.run(::openUrl)
                if (args.isCancelable) {
                    dismiss()
                }
            }
        }
    }

    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        const val ARGS_KEY = "args"
    }
}
