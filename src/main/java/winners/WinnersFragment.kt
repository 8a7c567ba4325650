/*
 * Shows seasons as tabs and, for the selected season, either a winners list or an empty-state
 * title. The presenter is attached in onStart and detached in onStop, so data is requested again
 * each time the screen starts, and results come back through the WinnersView callbacks. Each
 * season becomes a tab whose tag holds the season id, and selecting a tab passes that id back to
 * the presenter.
 */
package winners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zaldanix.lapy.R
import app.databinding.WinnersFragmentBinding
import app.ui.base.BaseFragment
import com.zaldanix.lapy.ui.profile.chances.winners.WinnerContract
import com.google.android.material.tabs.TabLayout
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

class WinnersFragment : BaseFragment(), WinnersView, TabLayout.OnTabSelectedListener {
    @Inject
    lateinit var presenter: WinnersPresenter
    /**
     * Set in onCreateView; every view update reads it through a null check.
     */
    private var binding: WinnersFragmentBinding? = null

    companion object {
        /**
         * Wraps the fragment in a screen object for Cicerone navigation.
         */
        fun createScreen(): SupportAppScreen {
            return object : SupportAppScreen() {
                override fun getFragment(): WinnersFragment {
                    return WinnersFragment()
                }
            }
        }
    }

    override fun showWinners(winners: List<WinnerContract.Winner>) {
        binding?.apply {
            recyclerView.isVisible = true
            emptyContainer.isVisible = false
            // The list state uses a plain color while the empty state in showSeasonTitle sets a
            // drawable, so each path sets the background itself.
            rootLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.chances_back
                )
            )
            // A new adapter is created on each call rather than updating the old one.
            recyclerView.adapter = WinnersAdapter(winners)
        }
    }

    override fun onBackPressed(): Boolean {
        router?.exit()
        return true
    }

    override fun showSeasons(seasons: List<WinnerContract.Season>) {
        binding?.apply {
            // Clears tabs from an earlier load, since the presenter reloads seasons on every
            // start.
            tabs.removeAllTabs()
            seasons.forEach {
                tabs.addTab(tabs.newTab()
                    .setText(it.title)
                    .setTag(it.id)
                )
            }
            // The first tab's season is shown as soon as the tabs are built.
            tabs.getTabAt(0)?.let { onTabSelected(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the presenter is set before the base class runs
        // its own setup.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = WinnersFragmentBinding.inflate(inflater, container, false)
        binding = newBinding
        binding?.tabs?.addOnTabSelectedListener(this)
        return newBinding.root
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tag was set from the season id in showSeasons.
        presenter.selectSeason(tab.tag as String)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionbar?.showDefaultBackBar()
    }

    override fun showSeasonTitle(seasonTitle: String) {
        binding?.apply {
            recyclerView.isVisible = false
            rootLayout.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.chances_back3
            )
            emptyContainer.isVisible = true
            winnersTitle.text = seasonTitle
        }
    }
}
