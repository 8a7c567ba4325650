/*
 * Shows one raffle's winners and date, read from the arguments that newInstance packs. The
 * arguments are read lazily on first use and turned into WinnersListParcelile rows for the
 * adapter. An empty-state view is shown or hidden depending on whether any winners arrived.
 * Everything is wired from onViewCreated, so the view binding exists before setupView touches it.
 */
package com.lansatec.chances.presentation.promoDetails.winnersContainer.winners

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lansatec.chances.R
import com.lansatec.chances.databinding.FlFragmentWeekWinnersBinding
import com.redmadrobot.extensions.viewbinding.viewBinding
import common.gone
import common.visible
import winnerslist.createWinnersItemDecoration
import winnersmodel.WinnersListParcelile

class WinnersFragment : Fragment(R.layout.fl_fragment_week_winners) {
    private val binding by viewBinding(FlFragmentWeekWinnersBinding::class)

    /**
     * This is null when the arguments hold no date under RAFFLE_DATE_KEY.
     */
    private val raffleDate by lazy { requireArguments().getString(RAFFLE_DATE_KEY) }

    /**
     * A missing key yields an empty list rather than null, so later checks only have to tell empty
     * from non-empty.
     */
    private val winners by lazy {
        requireArguments()
            .let {
                // The typed getter is only available from API 33
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableArrayList(
                        WEEK_WINNERS_KEY,
                        WinnersArgsParcelable::class.java
                    )
                } else {
                    it.getParcelableArrayList<WinnersArgsParcelable>(WEEK_WINNERS_KEY)
                }.orEmpty().toList()
            }
    }

    /**
     * The adapter is created on first access in setupView and then kept for the fragment's
     * lifetime.
     */
    private val adapter by lazy(WinnersAdapterFactory.instance)

    companion object {
        const val WEEK_WINNERS_KEY = "WEEK_WINNERS"
        const val RAFFLE_DATE_KEY = "RAFFLE_DATE"

        // These keys must match the ones the lazy readers use; otherwise the fragment shows a null
        // date and the empty state.
        fun newInstance(winners: List<WinnersArgsParcelable>, raffleDate: String): WinnersFragment {
            val fragment = WinnersFragment()
            fragment.arguments = bundleOf(
                WEEK_WINNERS_KEY to winners,
                RAFFLE_DATE_KEY to raffleDate
            )
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * Inside binding.run, raffleDate and winners resolve to the binding's views, so the fragment's
     * own properties need the this@WinnersFragment qualifier.
     */
    private fun setupView() = binding.run {
        raffleDate.text = this@WinnersFragment.raffleDate
        adapter.let { winnersAdapter ->
            this@WinnersFragment.winners?.map { WinnersListParcelile(name = it.name, phone = it.phone) }?.let {
                winnersAdapter.setData(it)
            }
            binding.winners.adapter = winnersAdapter
            winners.addItemDecoration(
                createWinnersItemDecoration()
            )
        }
        // For example, zero winners shows emptyState, while three winners hide it and the list
        // displays them.
        this@WinnersFragment.winners.let {
            when {
                it.isNullOrEmpty() -> emptyState.visible()
                else -> emptyState.gone()
            }
        }
    }
}
