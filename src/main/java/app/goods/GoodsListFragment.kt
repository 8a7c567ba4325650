/*
 * Shows a list of products chosen by id, with a title, and sends the user's actions on them to the
 * injected presenter or the router. GoodsListScreen puts the ids and title name into the fragment
 * arguments. onCreate passes them to the presenter. onStart restores the list's saved state and
 * attaches the view, and the presenter then calls showProducts and showTitle back. onStop stores
 * the list state in the presenter and stops it, so that state lasts while the presenter does.
 */
package app.goods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapters.ProductVariantsAdapter
import app.databinding.ProductsListFragmentBinding
import app.injection.misc.ProductCardFragment
import app.mvp.AuthInjectedFragment
import com.zaldanix.lapy.models.GoodsItem
import com.zaldanix.lapy.models.ProductSimple
import com.zaldanix.lapy.tools.ShopUiUtils
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

class GoodsListFragment : AuthInjectedFragment(), GoodsListView {

    @Inject
    lateinit var presenter: GoodsListPresenter
    private lateinit var binding: ProductsListFragmentBinding
    /**
     * Stays null until the first showProducts call, so favorite and cart updates that arrive
     * earlier are dropped by the safe calls.
     */
    private var adapter: ProductVariantsAdapter? = null

    override fun onBackPressed(): Boolean {
        // Leaves this screen through the router and returns true after doing so.
        router.exit()
        return true
    }

    override fun updateFavorite(id: String?, isFavorite: Boolean) {
        adapter?.updateFavorite(id, isFavorite)
    }

    override fun onCartUpdated() {
        super.onCartUpdated()
        // Redraws every row, since the change is not tied to one item.
        adapter?.notifyDataSetChanged()
    }

    override fun showProducts(products: List<ProductSimple>) {
        val productsList = binding.list
        // A new adapter is built on each call and replaces the previous one, so every list shown
        // starts from a fresh adapter.
        val adapter = ProductVariantsAdapter(object : ProductVariantsAdapter.ProductVariantsCallback {
            override fun onFavoriteClicked(p: ProductSimple) {
                presenter.setFavorite(p.id, p.is_favorite)
            }

            override fun onAddToBasket(item: GoodsItem?, b: Boolean) {
                // The Boolean flag is ignored, and only the item is passed on.
                presenter.addItemToCart(item)
            }

            override fun onAddToCart(p: ProductSimple?) {
                // Wraps the product in a GoodsItem with quantity 1 and adds it without asking.
                val i = GoodsItem()
                i.product = p
                i.qty = 1
                presenter.onAddToCart(i)
            }

            override fun onItemTapped(p: ProductSimple?) {
                val b = Bundle()
                // The product travels under the key "product", so it must be serializable for
                // putSerializable.
                b.putSerializable("product", p)
                router.navigateTo(ProductCardFragment.createProductScreen(b))
            }

            override fun onInCartClicked(p: ProductSimple?) {
                // Unlike onAddToCart, this path asks the user first through the add-to-cart
                // dialog.
                addProduct(p)
            }
        })
        adapter.setItems(products)
        this.adapter = adapter
        productsList.setAdapter(adapter)
    }

    private fun addProduct(p: ProductSimple?) {
        val i = GoodsItem()
        i.product = p
        i.qty = 1
        // Only the dialog's add action reaches the presenter; buy-now, cancel and pre-submit do
        // nothing here.
        ShopUiUtils.showAddToCartDialog(i, requireContext(), object : ShopUiUtils.CartActionListener {
            override fun onAddToCart(item: GoodsItem?) {
                presenter.onAddToCart(item)
            }

            override fun onBeforeSubmit() {}
            override fun onBuyNow(item: GoodsItem?) {}

            override fun cancel() {}
        })
    }

    override fun showTitle(title: String) {
        val v = findTitleView(binding.root)
        // If no title view is found, the title is silently not shown.
        v?.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written in GoodsListScreen.getFragment; if the arguments
        // are missing, the presenter gets null and loads nothing.
        presenter.setIds(arguments?.getLongArray("ids")?.toList())
        presenter.setFlavourName(arguments?.getString("flavourName"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProductsListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val savedState = presenter.getSavedState()
        // The state comes from the last onStop, so it is null on the first start.
        if (savedState != null) {
            binding.list.onRestoreInstanceState(savedState)
        }
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        // Saved before presenter.onStop so the list position is kept for the next onStart.
        presenter.setSavedState(binding.list.onSaveInstanceState())
        presenter.onStop()
    }

    override fun showFavoriteProgress(id: String?, isFavorite: Boolean) {
        adapter?.updateFavorite(id, isFavorite)
    }

    companion object {
        fun createScreen(idList: List<Long>, flavourName: String): SupportAppScreen {
            return GoodsListScreen(idList, flavourName)
        }

        /**
         * Holds the arguments until navigation; getFragment builds a new fragment, with its
         * arguments, on every call.
         */
        class GoodsListScreen(private val idList: List<Long>, private val flavourName: String) : SupportAppScreen() {
            override fun getFragment(): GoodsListFragment {
                val fragment = GoodsListFragment()
                val args = Bundle()
                args.putLongArray("ids", idList.toLongArray())
                args.putString("flavourName", flavourName)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
