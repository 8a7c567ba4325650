/*
 * Shows a success screen after a review is created, with the title and image passed in the "args"
 * bundle entry. After the view is created, it wires the close and done buttons to the router and
 * binds the arguments. While the image loads, the loading view replaces it. Once loading ends,
 * whether it succeeded or failed, the image is shown again.
 */
package com.lansatec.catalog.presentation.review.create.success

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.lansatec.catalog.R
import com.lansatec.catalog.databinding.FlReviewCreatedFragmentBinding
import com.lansatec.ui.getParcelableCompat
import com.redmadrobot.extensions.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import image.loadWithDynamicSize
import javax.inject.Inject
import navigation.Router
import com.lansatec.ui.R as UiR

@AndroidEntryPoint
class ReviewCreatedFragment : Hilt_ReviewCreatedFragment(R.layout.fl_review_created_fragment) {

  @Inject lateinit var router: Router

  private val binding by viewBinding<FlReviewCreatedFragmentBinding>()

  /**
   * Both the close icon and the done button do the same thing: they pop this screen through the
   * router.
   */
  private fun setupClickListeners() {
    with(binding) {
      ivClose.setOnClickListener { router.back() }
      btnDone.setOnClickListener { router.back() }
    }
  }

  /**
   * Runs on both load success and load error, so the image view is shown again even when loading
   * fails and the fallback drawable is used.
   */
  private fun showContent() {
    with(binding) {
      sflLoading.a()
      sflLoading.isInvisible = true
      ivImage.isVisible = true
    }
  }

  private fun showLoading() {
    with(binding) {
      // Uses isInvisible rather than gone, so the image keeps its layout space while the loading
      // view covers it.
      ivImage.isInvisible = true
      sflLoading.isVisible = true
      sflLoading.f(true)
    }
  }

  private fun bindArgs(args: ReviewCreatedArgsParcelable) {
    with(binding) {
      tvTitle.text = args.title
      // Callback order during a load: onLoadStart calls showLoading, then either onLoadComplete or
      // onLoadError calls showContent.
      ivImage.loadWithDynamicSize(
        args.image,
        fallback = UiR.drawable.ic_placeholder,
        onLoadComplete = ::showContent,
        onLoadStart = ::showLoading,
        onLoadError = ::showContent,
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The arguments are required; without them, error() throws IllegalStateException and the
    // screen crashes.
    val args = requireArguments().getParcelableCompat<ReviewCreatedArgsParcelable>("args")
      ?: error("Missing args for the review created fragment")

    setupClickListeners()
    bindArgs(args)
  }
}
