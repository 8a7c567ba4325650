/*
 * Shows the registration success screen. Its two buttons send the user through the injected Router
 * either to the profile or to the chances promotion. Listeners are attached once the view is
 * created, and each click issues exactly one global navigation action.
 */
package com.lansatec.chances.presentation.successRegistered

import android.os.Bundle
import android.view.View
import com.lansatec.chances.R
import com.lansatec.chances.databinding.FlFragmentSuccessRegisteredBinding
import com.lansatec.core.navigation.GlobalNavAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import routing.Router
import xx0.b_2

@AndroidEntryPoint
class SuccessRegisteredFragment : Hilt_SuccessRegisteredFragment(R.layout.fl_fragment_success_registered) {

    private val binding: FlFragmentSuccessRegisteredBinding by b_2(this, FlFragmentSuccessRegisteredBinding::class)

    /**
     * Hilt fills this field when the fragment attaches, before any click can arrive.
     */
    @Inject
    lateinit var router: Router

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // The profile button maps to onFirstButtonClick and the promotion button maps to
        // onSecondButtonClick.
        binding.profileButton.setOnClickListener(::onFirstButtonClick)
        binding.chancesPromotionButton.setOnClickListener(::onSecondButtonClick)
    }

    private fun onFirstButtonClick(view: View) {
        router.navigate(GlobalNavAction.ToProfile)
    }

    private fun onSecondButtonClick(view: View) {
        router.navigate(GlobalNavAction.ToChancesPromotion)
    }
}
