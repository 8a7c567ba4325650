/*
 * Shows one brand's product list inside a cart dialog fragment, driven by a Moxy presenter that
 * receives the brand code and name from the fragment arguments. BrandScreens builds the fragment
 * with those arguments for Cicerone navigation. The presenter then drives the view: showItems
 * builds a fresh adapter, showProducts appends later pages, and showNoProducts clears the list.
 * The sort and filter controls live in a static header view that is also used as the adapter's
 * sticky header. CartTool is attached to this view only between onStart and onStop.
 */
package app.brand

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapters.SortOptionAdapter
import app.catalog3.CatalogAdapter.CatalogItem
import app.catalog3.CatalogAdapter.CatalogItem.ProductItem
import app.ui.base.CartDialogFragment
import app.ui.common.CartTool
import com.zaldanix.lapy.ui.brands.brand.BrandContract
import com.zaldanix.lapy.ui.views.PaginationRecyclerView
import com.zaldanix.lapy.ui.views.TextViewFontExt
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.android.support.SupportAppScreen

class BrandFragment : CartDialogFragment(), CartView {
    @Inject
    lateinit var presenterProvider: Provider<BrandContract.Presenter>
    /**
     * The delegate calls presenterProvider when it creates the presenter, so injection must
     * already have run. Moxy keeps the presenter across recreation of the fragment.
     */
    private val presenter: BrandContract.Presenter by moxyPresenter { presenterProvider.get() }
    @Inject
    lateinit var adapterFactory: CartAdapter.AdapterFactory
    @Inject
    lateinit var cartTool: CartTool
    private lateinit var rv: PaginationRecyclerView
    private lateinit var noProducts: TextView
    /**
     * Stays null until the first showItems, so showProducts, showSort and showFiltersIsActive do
     * nothing before the list arrives.
     */
    private var adapter: CartAdapter? = null
    private lateinit var sort: TextView
    private lateinit var filter: TextViewFontExt
    private lateinit var title: TextView
    private lateinit var staticFilterView: View

    companion object BrandScreens {

        /**
         * The bundle keys used here must match the ones read in onCreate; a fragment created any
         * other way fails there.
         */
        fun createScreen(brandCode: String, brandName: String): SupportAppScreen = BrandScreen(brandCode, brandName)

        private class BrandScreen(
            private val brandCode: String,
            private val brandName: String
        ) : SupportAppScreen() {

            override fun getFragment(): BrandFragment {
                val fragment = BrandFragment()
                val bundle = Bundle()
                bundle.putString("brandCode", brandCode)
                bundle.putString("brandName", brandName)
                fragment.arguments = bundle
                return fragment
            }
        }

    }

    override fun getDialogTitle(): String {
        return ""
    }

    override fun getDialogMessage(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the presenter is touched below, because
        // presenterProvider is lateinit until injected.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        actionbar?.showDefaultBackBar()

        // Runs on every onCreate, including recreation, and throws IllegalArgumentException if the
        // argument is absent.
        presenter.brandCode = arguments?.getString("brandCode")
            ?: throw java.lang.IllegalArgumentException("Missing brand code")

        presenter.brandName = arguments?.getString("brandName")
            ?: throw java.lang.IllegalArgumentException("Missing brand name")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(com.zaldanix.lapy.R.layout.brand_frg, container, false)
        rv = v.findViewById(com.zaldanix.lapy.R.id.rv)
        noProducts = v.findViewById(com.zaldanix.lapy.R.id.noProducts)
        // The divider is added each time a view is created, and that view gets its own
        // RecyclerView.
        rv.addItemDecoration(DividerItemDecoration(v.context, DividerItemDecoration.VERTICAL))
        title = v.findViewById(com.zaldanix.lapy.R.id.title)
        // The sort and filter TextViews are looked up inside this header, and showItems hands the
        // same view to the adapter as its header.
        staticFilterView = v.findViewById(com.zaldanix.lapy.R.id.staticFilter)
        sort = staticFilterView.findViewById(com.zaldanix.lapy.R.id.sort)
        filter = staticFilterView.findViewById(com.zaldanix.lapy.R.id.filters)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        actionbar?.showDefaultBackBar()
    }

    override fun onStart() {
        super.onStart()
        cartTool.attachView(this)
    }

    /**
     * which is the index of the tapped row in SortOptionAdapter, and it is forwarded as the new
     * sort index. The dialog closes only after the presenter has been told.
     */
    private fun onSortOptionSelected(di: DialogInterface, which: Int) {
        presenter.onSortChanged(which)
        di.dismiss()
    }

    override fun showSortSelection(sortIndex: Int) {

        // The adapter receives the current sortIndex, and the item click is routed to
        // onSortOptionSelected.
        AlertDialog.Builder(requireContext()).setAdapter(SortOptionAdapter(sortIndex)) { di: DialogInterface, which: Int ->
            onSortOptionSelected(di, which)
        }.create().show()
    }

    override fun showBrandName(name: String) {
        title.text = name
    }

    override fun showItems(items: List<CatalogItem>) {
        noProducts.visibility = View.GONE
        // Each call replaces the adapter and drops earlier rows; later pages arrive through
        // showProducts, which appends to this adapter.
        adapter = adapterFactory.createAdapter().apply {
            rv.adapter = this
            addItems(items)
            headerView = staticFilterView
            // The sticky offset is the panelHeight dimension in pixels, and scroll values go back
            // to presenter.showFilters.
            stickyOffset = resources.getDimensionPixelSize(com.zaldanix.lapy.R.dimen.panelHeight)
            scrollCallback = { presenter.showFilters(it) }
        }

        // Paging is wired only when more than one item arrives, so a one-item list never calls
        // loadMore. The hook is not cleared here once it has been set.
        if (items.size > 1) {
            rv.onScrolledToBottom = presenter::loadMore
        }
    }

    override fun showProducts(products: List<ProductItem>) {
        adapter?.addItems(products)
    }

    override fun showNoProducts() {
        // Only the RecyclerView loses the adapter; the field keeps it, so showSort and
        // showFiltersIsActive still reach it.
        rv.adapter = null
        noProducts.visibility = View.VISIBLE
    }

    override fun showSort(index: Int) {
        adapter?.setItemProgress(index)
        // TextView.setText(Int) treats the value as a string resource id, and the same value goes
        // to setItemProgress.
        sort.setText(index)
    }

    override fun showFiltersIsActive(show : Boolean){
        adapter?.setItemLoading(show)
        filter.setRobotoFont(show)
    }

    /**
     * Listeners are rebound on each call, and a hidden header uses GONE so it takes no space.
     */
    override fun showStaticFilter(visible: Boolean, sortTitle: Int, filtersActive: Boolean, onFilterClick: () -> Unit, onSortClick: () -> Unit) {
        staticFilterView.visibility = if (visible) View.VISIBLE else View.GONE
        sort.setText(sortTitle)
        sort.setOnClickListener {
            onSortClick()
        }
        filter.setRobotoFont(filtersActive)
        filter.setOnClickListener {
            onFilterClick()
        }
    }

    override fun onStop() {
        super.onStop()
        cartTool.detach()
    }

    /**
     * The press is always reported as handled, which leaves navigation to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }
}
