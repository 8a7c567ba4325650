/*
 * Shows a stamp card: a grid of up to 12 stamp slots, the stamp texts, an optional footer link and
 * one product pager per stamp category. The fragment attaches itself to StampsPresenter in
 * onViewCreated, and that starts the stamp request that ends in showStamp. In onStop it detaches,
 * and on the next onStart it attaches again, with the stopped flag tracking this. Product taps
 * open the product card and cart taps open the add-to-cart dialog. Cart updates refresh every
 * pager adapter kept in pagerAdapters.
 */
package app.stamps

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.adapters.StampsPagerAdapter
import app.catalog3.CatalogFragment
import app.databinding.StampsFragmentBinding
import app.injection.misc.ProductCardFragment
import app.mvp.AuthFragment
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.GoodsItem
import com.zaldanix.lapy.models.ProductSimple
import com.zaldanix.lapy.models.Stamp
import com.zaldanix.lapy.tools.ShopUiUtils
import com.zaldanix.lapy.ui.views.TextViewFontExt
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.terrakok.cicerone.android.support.SupportAppScreen

class StampsFragment : AuthFragment(), StampsView, StampsPagerAdapter.StampsClickListener, ShopUiUtils.CartActionListener {

    @Inject
    lateinit var presenter: StampsPresenter

    private var binding: StampsFragmentBinding? = null
    /**
     * Holds every adapter created in showStamp so that onCartUpdated can redraw their product
     * cards.
     */
    private val pagerAdapters = mutableListOf<StampsPagerAdapter>()
    /**
     * True between onStop and the next onStart; it tells onStart whether the presenter must be
     * attached again.
     */
    private var stopped = false

    override fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    override fun showStamp(stamp: Stamp?) {
        binding?.apply {
            // The footer is shown only when the stamp has an action URL; a null stamp hides it.
            footerContainer.visibility = if (stamp?.actionUrl != null) View.VISIBLE else View.GONE
            scrollContainer.visibility = View.VISIBLE
            textLabel16.text = stamp?.amount.toString()
            textLabel1.visibility =
                if (!TextUtils.isEmpty(stamp?.textNext)) View.VISIBLE else View.GONE
            textLabel1.text = stamp?.textNext
            textLabel3.text = stamp?.discount
            // Clears category pagers from an earlier load, so a reload after onStart does not
            // stack duplicate sections.
            rootLayout.removeAllViews()
            textLabel2.text = stamp?.description
            // The click listener is set whenever stamp is non-null, even when the footer stays
            // hidden.
            stamp?.let {
                footerContainer.setOnClickListener {
                    openUrl(stamp.actionUrl)
                }
            }
        }

        // The amount is converted to Int before slots are marked; a null stamp or amount marks
        // nothing.
        stamp?.amount?.toInt()?.let {
            showStampImages(it)
        }
        stamp?.stampCategories?.let { stampCategories ->
            for (stampCategory in stampCategories) {
                // Each category gets its own inflated layout with a title, a show-all button and a
                // product ViewPager, appended to rootLayout in list order.
                val v: View = View.inflate(context, R.layout.stamps_category_pager, null)
                val title: TextViewFontExt = v.findViewById(R.id.txtTitle)
                val btnShowMore: TextViewFontExt = v.findViewById<TextViewFontExt>(R.id.btnShowAll)
                val viewPagerGoods: ViewPager = v.findViewById<ViewPager>(R.id.viewPagerGoods)
                title.text = stampCategory.title
                btnShowMore.setOnClickListener {
                    // Show-all opens the catalog for this category id and title;
                    // navigateToCategory widens the id back to Long.
                    navigateToCategory(stampCategory.categoryId.toInt(), stampCategory.title)
                }
                val stampsPagerAdapter = StampsPagerAdapter(stampCategory.productSimples, this@StampsFragment)
                viewPagerGoods.adapter = stampsPagerAdapter
                pagerAdapters.add(stampsPagerAdapter)
                binding?.rootLayout?.addView(v)
            }
        }
    }

    override fun updateFavorite(productId: String?, isFavorite: Boolean) {
    }

    override fun showFavoriteProgress(productId: String?, isFavorite: Boolean) {
    }

    private fun navigateToCategory(categoryId: Int, titleCategory: String) {
        router.navigateTo(CatalogFragment.createScreen(categoryId.toLong(), titleCategory))
    }

    // Marks the first `amount` stamp slots (at most 12) as collected
    private fun showStampImages(amount: Int) {
        binding?.apply {
            val imageResources = listOf(
                imgStamps1, imgStamps2, imgStamps3, imgStamps4, imgStamps5, imgStamps6,
                imgStamps7, imgStamps8, imgStamps9, imgStamps10, imgStamps11, imgStamps12
            )

            val textLabels = listOf(
                textLabel4, textLabel8, textLabel9, textLabel10, textLabel11, textLabel12,
                textLabel13, textLabel14, textLabel15, textLabel5, textLabel6, textLabel7
            )

            // An amount of 15 marks all 12 slots, and an amount of 5 marks the first five; zero or
            // a negative amount marks none, since repeat then runs no times.
            val size = if (amount > 12) 12 else amount

            repeat(size) { index ->
                imageResources[index].setImageResource(R.drawable.ic_dog_stamps2)
                // Slot i pairs with the i-th entry of textLabels, so both lists must follow the
                // same slot order; a collected slot loses its label text.
                textLabels[index].text = ""
            }
        }
    }

    private fun openUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }

    companion object {
        /**
         * Each call returns a new screen, and each getFragment call builds a fresh fragment.
         */
        fun createScreen(): SupportAppScreen {
            return StampsScreen()
        }

        class StampsScreen : SupportAppScreen() {
            override fun getFragment(): StampsFragment {
                return StampsFragment()
            }
        }
    }

    override fun onProductClick(simple: ProductSimple?) {
        val bundle = Bundle()
        // The selected product, which may be null, is passed as a serializable under the key
        // "product".
        bundle.putSerializable("product", simple)
        router.navigateTo(ProductCardFragment.createProductScreen(bundle))
    }

    override fun onCartUpdated() {
        super.onCartUpdated()
        // Redraws every category pager so that product cards reflect the new cart state.
        for (pagerAdapter in pagerAdapters) pagerAdapter.notifyDataSetChanged()
    }

    override fun onAddToCart(item: GoodsItem?) {
        presenter.onAddToCart(item)
    }

    override fun onBuyNow(goodsItem: GoodsItem) {
        val bundle = Bundle()
        // Quantity, product id and actual price are all sent as strings in the event bundle.
        bundle.putString("quantity", goodsItem.qty.toString())
        bundle.putString("id_goods", goodsItem.product.id)
        bundle.putString("goods_price", goodsItem.product.price.actual.toString())
        analyticsHelper.logFirebaseEvent("Catalogue_Ok_Go", bundle)
    }

    override fun cancel() {
        analyticsHelper.logSimpleEvent("Catalogue_Cancel_Go")
    }

    override fun onBeforeSubmit() {
        analyticsHelper.logSimpleEvent("Catalogue_RoundUp_Go")
    }


    /**
     * The dialog gets this fragment as its cart action listener.
     */
    override fun onCartButtonClick(productSimple: ProductSimple) = ShopUiUtils.showAddSimpleToCartDialog(productSimple, context, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is injected before super.onCreate, so it exists by the time onViewCreated
        // and onStart use it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StampsFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Attaches again only after a stop. That attach creates a fresh subscription container and
        // reloads the stamps.
        if (stopped) {
            stopped = false
            presenter.attachView(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaches the view and disposes loading; the view is attached again in onStart.
        presenter.onStop()
        stopped = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching also starts the stamp request. onStart then need not attach again.
        stopped = false
        presenter.attachView(this)
    }
}
