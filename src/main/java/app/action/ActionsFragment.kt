/*
 * Displays catalog items for the action whose id arrives in the arguments bundle, driven by a Moxy
 * presenter through the TabsView callbacks. onCreate injects dependencies and hands the id to the
 * presenter. showItems builds a fresh adapter and puts the sort and filter header in it as a
 * sticky view, later pages are appended through showProducts, and header clicks and dialog choices
 * go back to the presenter. cartTool is attached in onViewCreated and detached in onDestroyView,
 * so it is bound only while the view exists.
 */
package app.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.adapters.SortOptionAdapter
import app.catalog3.CatalogAdapter.CatalogItem
import app.ui.base.CartDialogFragment
import app.ui.common.CartTool
import com.zaldanix.lapy.R
import com.zaldanix.lapy.ui.actions.action.ActionContract
import com.zaldanix.lapy.ui.views.PaginationRecyclerView
import com.zaldanix.lapy.ui.views.TextViewFontExt
import dagger.android.support.AndroidSupportInjection
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.android.support.SupportAppScreen
import javax.inject.Inject
import javax.inject.Provider

class ActionsFragment : CartDialogFragment(), TabsView {
    @Inject
    lateinit var presenterProvider: Provider<ActionContract.Presenter>
    private val presenter by moxyPresenter { presenterProvider.get() }

    @Inject
    lateinit var adapterFactory: ActionAdapter.AdapterFactory
    private lateinit var rv: PaginationRecyclerView
    private lateinit var staticFilterView: View
    private lateinit var sort: TextView
    private lateinit var filter: TextViewFontExt
    private var adapter: ActionAdapter? = null

    @Inject
    lateinit var cartTool: CartTool

    override fun showFiltersIsActive(filtersActive: Boolean) {
        // The same flag drives both the adapter's refreshing state and the filter label's font.
        adapter?.setRefreshing(filtersActive)
        filter.setRobotoFont(filtersActive)
    }

    override fun getDialogMessage(): String = getString(R.string.actions)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that presenterProvider is set before the
        // moxyPresenter delegate can build the presenter.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // This is null only when there is no arguments bundle; a bundle without the key gives 0L
        // from getLong.
        presenter.actionId = arguments?.getLong("id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionbar?.showDefaultBackBar()
        cartTool.attachView(this)
    }

    override fun onBackPressed(): Boolean {
        presenter.goBack()
        // Returning true marks back as handled, so navigation is left to the presenter.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.action_frg, container, false).apply {

            rv = findViewById(R.id.rv)
            val staticFilter = findViewById<View>(R.id.staticFilter)
            sort = staticFilter.findViewById(R.id.sort)
            filter = staticFilter.findViewById(R.id.filters)
            staticFilterView = staticFilter

        }
    }

    override fun showStaticFilter(
        popupVisible: Boolean,
        @StringRes sortTextRes: Int,
        filterSet: Boolean,
        onFilterClick: () -> Unit,
        onSortClick: () -> Unit
    ) {
        // popupVisible controls whether the header is shown at all.
        staticFilterView.isVisible = popupVisible
        sort.setText(sortTextRes)
        sort.setOnClickListener { onSortClick() }
        filter.setRobotoFont(filterSet)
        filter.setOnClickListener { onFilterClick() }
    }

    override fun showItems(items: List<CatalogItem>) {
        // Each call replaces the whole adapter and drops earlier rows, while showProducts appends
        // to the current adapter and does nothing before the first showItems.
        adapterFactory.create().also { newAdapter ->
            rv.adapter = newAdapter
            newAdapter.addItems(items)
            adapter = newAdapter
            newAdapter.headerView = staticFilterView
            // The sticky offset is in pixels, taken from the panelHeight dimension.
            adapter?.stickyOffset = resources.getDimensionPixelSize(R.dimen.panelHeight)
            adapter?.scrollCallback = {
                presenter.setFiltersVisible(it)
            }
            // Paging is wired only for more than one item, so with 0 or 1 item a scroll to the
            // bottom never calls loadMore.
            if (items.size > 1) {
                rv.onScrolledToBottom = presenter::loadMore
            }
        }
    }

    override fun showProducts(products: List<CatalogItem.ProductItem>) {
        adapter?.addItems(products)
    }

    override fun showSort(sortLabel: Int) {
        adapter?.setBadge(sortLabel)
        sort.setText(sortLabel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cartTool.detach()
    }

    override fun showSortSelection(sortType: Int) {
        // which is the position of the tapped row in SortOptionAdapter, and it is passed unchanged
        // to selectVariant.
        AlertDialog.Builder(requireContext())
            .setAdapter(SortOptionAdapter(sortType)) { dialog, which ->
                presenter.selectVariant(which)
                dialog.dismiss()
            }
            .create().show()
    }

    override fun getDialogTitle(): String = "actions"

    companion object ScreenFactory {
        fun screenWithId(id: Long) = object : SupportAppScreen() {
            override fun getFragment(): Fragment = ActionsFragment().apply {
                arguments = Bundle().apply {
                    putLong("id", id)
                }
            }
        }

        // The id is parsed only when the fragment is created
        fun screenWithStringId(id: String?) = object : SupportAppScreen() {
            override fun getFragment(): Fragment = ActionsFragment().apply {
                arguments = Bundle().apply {
                    // For example, "42" gives 42L and null gives 0L, while a non-numeric string
                    // such as "abc" throws NumberFormatException in getFragment.
                    putLong("id", id?.toLong() ?: 0L)
                }
            }
        }
    }
}
