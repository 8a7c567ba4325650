/*
 * Shows the products of one category in a list with sort and filter buttons, and drives it through
 * a Moxy presenter that gets the category id and name from the fragment arguments. createScreen
 * packs those two values into a navigation screen, and onCreate reads them back after injection
 * and passes them to the presenter. The presenter calls back through the view methods to replace
 * the adapter, append items, set titles and open the sort dialog. The product adapter is created
 * in onCreate and attached to the list once the view exists, and the cart tool stays attached from
 * onStart to onStop.
 */
package app.catalog3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapters.SortOptionAdapter
import app.catalog3.CatalogAdapter.CatalogItem
import app.databinding.CatalogFragmentBinding
import app.ui.base.CartDialogFragment
import app.ui.common.CartTool
import com.zaldanix.lapy.ui.catalog.new_catalog.CatalogContract
import dagger.android.support.AndroidSupportInjection
import moxy.ktx.MoxyKtxDelegate
import ru.terrakok.cicerone.android.support.SupportAppScreen
import javax.inject.Inject
import javax.inject.Provider

class CatalogFragment : CartDialogFragment(), CatalogView {
    @Inject lateinit var presenterProvider: Provider<CatalogContract.Presenter>
    /**
     * The delegate keeps the presenter under this tag and builds it with presenterProvider, so
     * injection has to be done before the presenter is first read.
     */
    private val presenter: CatalogContract.Presenter by MoxyKtxDelegate(mvpDelegate, CatalogContract.Presenter::class.java.name + ".presenter") { presenterProvider.get() }
    @Inject lateinit var adapterFactory: ProductListAdapter.ProductListAdapterFactory

    @Inject lateinit var cartTool: CartTool
    private var adapter: ProductListAdapter? = null

    override fun getDialogMessage() = "catalog"
    override fun getDialogTitle(): String = binding?.emptyText?.text.toString()

    override fun onBackPressed(): Boolean {
        presenter.onBackClicked()
        return true
    }

    /**
     * The list drops its adapter first, then a new adapter from the factory replaces both the
     * field and the list's adapter; with no binding, nothing changes.
     */
    override fun resetAdapter() {
        binding?.list?.adapter = null
        binding?.list?.let {
            adapter = adapterFactory.create()
            it.adapter = adapter
        }
    }

    /**
     * Items are appended, not replaced, and each call sets the list's scroll-to-bottom hook to
     * presenter.reload again.
     */
    override fun showProducts(productViews: List<CatalogItem>) {
        adapter?.addItems(productViews)
        binding?.list?.onScrolledToBottom = presenter::reload
    }

    override fun setTitle(title: String) {
        binding?.emptyText?.setText(title)
    }

    /**
     * The tapped row's index goes to the presenter and the dialog dismisses itself.
     */
    override fun showOptionsDialog(selectedItemIndex: Int) {
        AlertDialog.Builder(requireContext())
                .setAdapter(SortOptionAdapter(selectedItemIndex))
                {di, which ->
                    presenter.onSortChanged(which)
                    di.dismiss()
                }
                .create()
                .show()
    }

    override fun setTitleRobotoFont(boolean: Boolean) {
        binding?.toolbar?.filters?.setRobotoFont(boolean)
    }

    private var binding: CatalogFragmentBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before the presenter is touched below, because the presenter delegate builds
        // it from the injected provider.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        presenter.categoryId = (arguments?.getLong(PARAM_CATEGORY_ID)
                ?: throw IllegalArgumentException("Не передан обязательный параметр " + PARAM_CATEGORY_ID))
        presenter.title = (arguments?.getString(PARAM_CATEGORY_NAME)
                ?: throw IllegalArgumentException("Не передан обязательный параметр " + PARAM_CATEGORY_NAME))
        // The adapter is made here, not with the view, so the same adapter and its items are put
        // on a recreated list in onViewCreated.
        adapter = adapterFactory.create()


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept in a field that every view method null-checks before use.
        return CatalogFragmentBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onStart() {
        super.onStart()
        cartTool.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with attachView in onStart.
        cartTool.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionbar?.showDefaultBackBar()

        binding?.let {
            it.list.addItemDecoration(DividerItemDecoration(it.list.context, DividerItemDecoration.VERTICAL))
            it.list.adapter = adapter
            it.toolbar.filters.setOnClickListener { presenter.onFiltersClicked()}
            it.toolbar.sort.setOnClickListener { presenter.onSortClicked() }
        }
    }

    override fun setTitleResource(title: Int) {
        binding?.toolbar?.sort?.setText(title)
    }

    companion object {
        private const val PARAM_CATEGORY_ID = "categoryId"
        /**
         * The screen's fragment carries both values in its arguments, under the same keys that
         * onCreate reads.
         */
        fun createScreen(categoryId: Long, categoryName: String): SupportAppScreen {
            class CatalogScreen(private val categoryId: Long, private val categoryName: String) : SupportAppScreen() {
                override fun getFragment(): CatalogFragment = CatalogFragment().apply {
                    arguments = Bundle().apply {
                        putLong(PARAM_CATEGORY_ID, categoryId)
                        putString(PARAM_CATEGORY_NAME, categoryName)
                    }
                }
            }
            return CatalogScreen(categoryId, categoryName)
        }

        private const val PARAM_CATEGORY_NAME = "categoryName"
    }


}
