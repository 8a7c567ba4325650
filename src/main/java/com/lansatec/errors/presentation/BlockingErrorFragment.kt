/*
 * Shows a full-screen error that the user leaves only through its primary button. onCreate reads
 * the navigation type from the arguments, and onViewCreated wires the button and a back handler. A
 * primary click posts a fragment result and then closes the screen, either through the Router or
 * by removing itself from its parent fragment manager.
 */
package com.lansatec.errors.presentation

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import dagger.hilt.android.AndroidEntryPoint
import dw.Router
import javax.inject.Inject
import lx.R
import mx.FlBlockingErrorFragmentBinding
import nx.ErrorScreen.NavType
import xx0.b_2

@AndroidEntryPoint
internal class BlockingErrorFragment : Hilt_BlockingErrorFragment(R.layout.fl_blocking_error_fragment) {
  companion object {
    /**
     * Bundle key under which ErrorFragmentArgsParcelable must be placed; onCreate throws
     * IllegalStateException when it is absent.
     */
    const val ARGS_KEY = "com.lansatec.errors.presentation.ErrorFragment.args"
    const val ERROR_FRAGMENT_NAME = "com.lansatec.errors.presentation.ErrorFragment"
  }

  @Inject
  lateinit var router: Router
  private val binding by b_2(this, FlBlockingErrorFragmentBinding::class)

  private lateinit var args: ErrorFragmentArgsParcelable

  // Back press sends the app to the background instead of leaving the blocking screen
  private val backPressedCallback: OnBackPressedCallback =
    object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        activity?.moveTaskToBack(true)
      }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // API 33 added the typed getParcelable overload, and older versions fall back to the
    // deprecated untyped one. Both yield null when the key is missing.
    args = if (Build.VERSION.SDK_INT >= 33) {
      requireArguments().getParcelable(ARGS_KEY, ErrorFragmentArgsParcelable::class.java)
    } else {
      @Suppress("DEPRECATION")
      requireArguments().getParcelable<ErrorFragmentArgsParcelable>(ARGS_KEY)
    } ?: throw IllegalStateException("The $ARGS_KEY is not passed")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupClickListener()
    // Bound to viewLifecycleOwner, so the callback is dropped when the view is destroyed and added
    // again when it is recreated.
    requireActivity()
      .onBackPressedDispatcher
      .addCallback(viewLifecycleOwner, backPressedCallback)
  }

  private fun closeFragment() {
    // ROUTER means the screen was opened through the Router, so it navigates back there; any other
    // type removes the fragment directly.
    if (args.navType == NavType.ROUTER) {
      router.back()
    } else {
      parentFragmentManager.commit {
        remove(this@BlockingErrorFragment)
      }
    }
  }

  private fun setupClickListener() {
    binding.primaryButton.setOnClickListener(::onPrimaryClick)
  }

  private fun onPrimaryClick(v: View) {
    // The result is set before closing, so listeners on the parent manager receive it under this
    // request key.
    setFragmentResult(
      "REQUEST_ERROR_FRAGMENT_PRIMARY_CLICKED",
      bundleOf(
        "RESULT_ERROR_FRAGMENT_PRIMARY_CLICKED" to true
      )
    )
    closeFragment()
  }
}
