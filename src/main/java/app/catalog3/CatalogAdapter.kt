/*
 * Binds catalog entries to product rows in a RecyclerView and keeps a separate sticky header view
 * in step with the list's sort and filter row. All rows come from the shared `items` list.
 * onCreateViewHolder picks a row layout from the remote sale-badge style, and bindItem fills the
 * row from a ProductItem and wires click listeners that route through the companion's handlers to
 * CartTool. The cart and favourite callbacks write the new count or flag back onto the same
 * ProductItem and call notifyItemChanged, so the next bind redraws the row. When the adapter is
 * attached with a LinearLayoutManager, a scroll listener reports through scrollCallback whether
 * the header row has reached stickyOffset, and detaching removes that listener.
 */
package app.catalog3

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.CartTool
import app.ui.common.TextExtensions.getInflater
import app.ui.common.TextExtensions.toSpanned
import app.ui.common.TextExtensions.wrapInBold
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.kotlin_models.Product
import com.zaldanix.lapy.tools.RemoteConfigFlags
import com.zaldanix.lapy.ui.views.ProductRatingBar
import com.zaldanix.lapy.ui.views.TextViewFontExt
import com.squareup.picasso.Picasso

/**
 * Both constructor dependencies are also used by the companion's click handlers, which receive the
 * adapter as an argument and read its private cartTool and remoteConfigTool.
 */
abstract class CatalogAdapter(
    private val remoteConfigTool: RemoteConfigFlags,
    private val cartTool: CartTool,
) : RecyclerView.Adapter<CatalogAdapter.ItemViewHolder>() {

    /**
     * This view sits outside the list. It is hidden on attach, and on each scroll its sort and
     * filters children are rebound from the SortFilterItem.
     */
    var headerView: View? = null

    /**
     * This is a pixel threshold for the header row's top, and null counts as 0. For example, with
     * an offset of 120, a header top of 100 reports true and a top of 150 reports false.
     */
    var stickyOffset: Int? = null

    /**
     * Called on every scroll event in which the header row is laid out, with true once its top is
     * at or above stickyOffset.
     */
    var scrollCallback: ((stickyVisible: Boolean) -> Unit)? = null

    /**
     * The listener instance is kept so that onDetachedFromRecyclerView removes the same object
     * that was added.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * The list order defines adapter positions. Entries are appended through addItems, and
     * ProductItem fields are changed in place by the cart, favourite and variant callbacks.
     */
    protected val items: MutableList<CatalogItem> = mutableListOf()

    /**
     * Only ProductViewHolder is bound here, and any other holder type throws.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> holder.bindItem(position)
            else -> throw IllegalArgumentException("No such view holder in base class")
        }
    }

    /**
     * The entry at position is cast to ProductItem, so a different CatalogItem at a product
     * position throws ClassCastException. Count and favourite are read once, at bind time.
     */
    private fun ProductViewHolder.bindItem(position: Int) {
            val item = items[position] as CatalogItem.ProductItem
            val product = item.product
            val count: Int = item.count
        var isFlags: Boolean = item.isFlagged
        var isFavorite: Boolean = item.isFavorite

                val productTitle = buildString {
                    product.brandName?.let {
                        append(it.wrapInBold())
                        append(' ')
                    }
                    append(product.title)
                }
                commentCount.text = "(${product.totalComments})"
                ratingBar.setRating(product.totalStars)
            nameText.text = productTitle.toSpanned()
            product.price?.actual?.let { priceText.setPrice(it.toDouble()) }
            oldPrice.isVisible = product.price?.old?.let { it != 0.0 } == true
            product.price?.old?.let { oldPrice.setPrice(it.toDouble()) }
            bonusCount.text = "+${product.bonusUser}"
            purchasesImage.setImageResource(if (isFavorite) R.drawable.ic_fav_active else R.drawable.ic_fav_inactive)
            // Only the first tag is used. Without an image its title is shown as text, and with an
            // image the image is loaded by Picasso. A null or empty tag list hides both views.
            if (product.tag?.isNotEmpty() == true) {
                if (product.tag.firstOrNull()?.img == null) {
                    tagText.isVisible = true
                    tagImage.isVisible = false
                    tagText.text = product.tag.firstOrNull()?.title
                } else {
                    tagText.isVisible = false
                    tagImage.isVisible = true
                    Picasso.get()
                        .load(product.tag.first().img).into(tagImage)
                }
            } else {
                tagText.isVisible = false
                tagImage.isVisible = false
            }
            // A blank picture becomes null, so Picasso makes no request and the placeholder shows.
            val goodImageSrc = if (product.picture?.isNotBlank() == true) product.picture else null
            Picasso.get().load(goodImageSrc)
                .placeholder(R.drawable.placeholder)
                .into(imageGood)
            // Unavailability takes precedence over by-request, which takes precedence over pickup,
            // and only unavailability disables the cart button. For example, isAvailable false
            // with isByRequest true shows the not-available text and disables the button. The
            // string is lowercased before display.
            if (product.isByRequest == true || product.isAvailable == false || product.isPickup == true) {
                tpzText.isVisible = true
                val text = when {
                    product.isAvailable == false -> {
                        btnToCart.isEnabled = false
                        R.string.not_available_in_cart
                    }
                    product.isByRequest == true -> {
                        btnToCart.isEnabled = true
                        R.string.by_request
                    }
                    else -> {
                        btnToCart.isEnabled = true
                        R.string.only_pickup
                    }
                }
                tpzText.text = tpzText.resources.getString(text).lowercase()
            } else {
                // Reused holders may carry a disabled button from an earlier product, so the
                // button is re-enabled here. isInvisible keeps the text's layout space.
                tpzText.isInvisible = true
                btnToCart.isEnabled = true
            }
            // The sticker and flavours views use isInvisible, so empty values keep their space in
            // the row.
            shildText.isInvisible = product.stickerDiscount.isNullOrEmpty()
            shildText.text = product.stickerDiscount

            val falvorsSrc = product.flavoursString
            flavorsText.isInvisible = falvorsSrc.isNullOrEmpty()
            flavorsText.text = falvorsSrc

        // When variants exist, a nested VariantsAdapter is built with the current product id as
        // the selection. Clicking a variant replaces the product at this position, and the strip
        // scrolls to the selected variant.
        val variants = item.variants
        variants?.let {
            recyclerView.isVisible = true
            product.id?.let { productId ->
                val variantsAdapter = VariantsAdapter(
                    selectedVariantId = productId,
                    variants = it,
                    showStickerDiscount = remoteConfigTool.isAddToCartSaleStyle,
                    colorVariants = isFlags,
                    onVariantClick = { variant -> replaceProduct(variant, position) }
                )
                recyclerView.adapter = variantsAdapter
                val scrollPos = it.indexOfFirst { variant -> variant.id == productId }
                recyclerView.scrollToPosition(scrollPos)
            }
        }
        // The strip must be hidden explicitly for rows without variants, because holders are
        // recycled from rows that had them.
        if (variants == null) recyclerView.isVisible = false




            // Listeners are reassigned on every bind so they capture this bind's item, and
            // position for the favourite handler.
            view.setOnClickListener {
                onItemClick(item, it)
            }
            btnToCart.setOnClickListener {
                onAddToCartClick(this@CatalogAdapter, item, it)
            }
        plusButton.setOnClickListener {
            onPlusClick(item, this@CatalogAdapter, it)
        }
        minusButton.setOnClickListener {
            onMinusClick(item, this@CatalogAdapter, it)
        }
        favButton.setOnClickListener {
            onFavoriteClick(this@CatalogAdapter, item, position, it)
        }

        // In Popup mode the cart button is always shown and only its text changes with count. When
        // count is 0 it has no padding and no icon. DownShildik (var_b) uses its own end padding.
        when (remoteConfigTool.quantityListingMode) {
            RemoteConfigFlags.QuantityListingMode.Popup -> {
                btnToCartContainer.isInvisible = true
                btnToCart.isVisible = true
                btnToCart.setText(if (count == 0) R.string.to_cart else R.string.in_cart)


                val paddingStart = btnToCart.resources.getDimensionPixelSize(R.dimen.paddingBtnCartStart)
                val paddingEnd = btnToCart.resources.getDimensionPixelSize(R.dimen.paddingBtnCartEnd)
                val paddingFix = btnToCart.resources.getDimensionPixelSize(R.dimen.paddingBtnCartEndVarB)
                if (remoteConfigTool.saleBadgeStyle == RemoteConfigFlags.SaleBadgeStyle.DownShildik) {
                    btnToCart.setPadding(if (count == 0) 0 else paddingStart, 0, if (count == 0) 0 else paddingFix, 0)
                } else {
                    btnToCart.setPadding(if (count == 0) 0 else paddingStart, 0, if (count == 0) 0 else paddingEnd, 0)
                }

                btnToCart.setCompoundDrawablesWithIntrinsicBounds(if (count == 0) 0 else R.drawable.ic_cart_simple, 0, 0, 0)
            }
            else -> {
                // Outside Popup mode, a count of 0 shows the plain to-cart button. Otherwise the
                // button is swapped for the plus/minus container, whose countText is formatted
                // with the count.
                if (count == 0) {
                    btnToCartContainer.isInvisible = true
                    btnToCart.isVisible = true
                    btnToCart.setText(R.string.to_cart)
                } else {
                    btnToCartContainer.isVisible = true
                    btnToCart.isInvisible = true
                    countText.text = countText.resources.getString(R.string.count_product_in_cart, count)
                }
            }
        }
    }

    /**
     * The row is looked up by the item's current index, not its bind-time position. ProductItem is
     * a plain class, so indexOf matches by reference.
     */
    private fun updateCount(item: CatalogItem.ProductItem, count: Int) {
        item.count = count
        notifyItemChanged(items.indexOf(item))
    }
    private fun updateFavorite(item: CatalogItem.ProductItem, isFavorite: Boolean) {
        item.isFavorite = isFavorite
        notifyItemChanged(items.indexOf(item))
    }

    /**
     * The product is swapped in place, and its count and favourite flag are re-read from cartTool
     * for the new id. variants and isFlagged stay unchanged, so the variant strip remains with the
     * new id selected.
     */
    private fun replaceProduct(product: Product, position: Int) {
        (items[position] as CatalogItem.ProductItem).apply {
            this.product = product
            count = cartTool.getQuantity(this.product.id)
            isFavorite = cartTool.isFavorite(this.product)
        }
        notifyItemChanged(position)
    }

    /**
     * The layout depends on saleBadgeStyle, and the when covers all four styles. Only view type 0
     * is created, and any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            0 -> {
                val itemResLayout = when (remoteConfigTool.saleBadgeStyle) {
                    RemoteConfigFlags.SaleBadgeStyle.WithoutShildik -> R.layout.catalog_listitem
                    RemoteConfigFlags.SaleBadgeStyle.DownShildik -> R.layout.catalog_listitem_var_b
                    RemoteConfigFlags.SaleBadgeStyle.BigAddToCartSaleWeight -> R.layout.catalog_listitem_var_c
                    RemoteConfigFlags.SaleBadgeStyle.Default -> R.layout.catalog_listitem_var_d
                }
                ProductViewHolder(parent.context.getInflater().inflate(itemResLayout, parent, false))

            }
            else -> throw IllegalArgumentException("No such type")
        }
    }

    override fun getItemCount(): Int = items.size

    open class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Every position reports type 0, which is the only type onCreateViewHolder accepts.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * New items are appended, and the insertion starts at the old size. For example, 10 existing
     * items plus 5 new ones notify positions 10 to 14.
     */
    fun addItems(newItems: List<CatalogItem>) {
        val startPos = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startPos, newItems.size)
    }

    /**
     * A listener is installed only with a LinearLayoutManager. Otherwise the method returns before
     * hiding headerView or installing a listener.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager as? LinearLayoutManager
                ?: return
        headerView?.isGone = true
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling stops early when there is no SortFilterItem or its row is not laid
                // out. In that case scrollCallback is not called, and the last reported state
                // stands.
                val headerPos = findHeaderPosition()
                if (headerPos == -1) return
                val headerItemView = manager.findViewByPosition(headerPos) ?: return
                val sortFilters = getItem(headerPos) as SortFilterItem
                headerView?.apply {
                    findViewById<TextView>(R.id.sort).apply {
                        setText(sortFilters.index)
                        setOnClickListener {
                            sortFilters.onSortClick()
                        }
                    }
                    findViewById<TextViewFontExt>(R.id.filters).apply {
                        setRobotoFont(sortFilters.isSelected)
                        setOnClickListener {
                            sortFilters.onFilterClick()
                        }
                    }
                }
                // Here the header row's top is compared with the threshold. A top of 0 with a null
                // offset gives true.
                scrollCallback?.invoke(headerItemView.top <= (stickyOffset ?: 0))
            }
        }
        recyclerView.addOnScrollListener(onScrollListener)
        scrollListener = onScrollListener
    }

    /**
     * The stored listener is removed and cleared, so a later attach starts with a new one.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
    }

    /**
     * Returns -1 when no SortFilterItem is present.
     */
    fun findHeaderPosition(): Int {
        return items.indexOfFirst { it is SortFilterItem }
    }

    fun getItem(position: Int): CatalogItem {
        return items[position]
    }

    interface CatalogItem {
        /**
         * product, count and isFavorite are vars because the cart, favourite and variant callbacks
         * update them in place before the row is rebound.
         */
        class ProductItem(var product: Product, val variants: List<Product>?, val isFlagged: Boolean,  var count: Int, var isFavorite: Boolean, val onProductClick: (productId: Long) -> Unit): CatalogItem


    }

    /**
     * Each view is looked up on first access and then cached for the holder's lifetime. goodName
     * and nameText resolve the same id.
     */
    class ProductViewHolder(itemView: View) : ItemViewHolder(itemView) {
    val oldPrice: TextViewFontExt by lazy { itemView.findViewById<TextViewFontExt>(R.id.txtOldPrice) }
    private val goodName: TextView by lazy { itemView.findViewById<TextView>(R.id.txtGoodName) }
    val tagText: TextView by lazy { itemView.findViewById<TextView>(R.id.txtTeg) }
    val nameText: TextView by lazy { itemView.findViewById<TextView>(R.id.txtGoodName) }
    val priceText: TextViewFontExt by lazy { itemView.findViewById<TextViewFontExt>(R.id.txtPrice) }
    val bonusCount: TextView by lazy { itemView.findViewById<TextView>(R.id.txtBonusCount) }
    val tpzText: TextView by lazy { itemView.findViewById<TextView>(R.id.txtTpz) }
    val tagImage: ImageView by lazy { itemView.findViewById<ImageView>(R.id.imgTeg) }
    val imageGood: ImageView by lazy { itemView.findViewById<ImageView>(R.id.imgGood) }
    private val bonusContainer: View by lazy { itemView.findViewById<View>(R.id.bonusContainer) }
    val btnToCart: TextView by lazy { itemView.findViewById<TextView>(R.id.btnToCart) }
    val purchasesImage: ImageView by lazy { itemView.findViewById<ImageView>(R.id.imgFav) }
    val commentCount: TextView by lazy { itemView.findViewById<TextView>(R.id.txtCommentCount) }
    val ratingBar: ProductRatingBar by lazy { itemView.findViewById<ProductRatingBar>(R.id.ratingBar) }
    private val ratingContainer: View by lazy { itemView.findViewById<View>(R.id.ratingContainer) }
        val recyclerView: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.rv) }
        val favButton: View by lazy { itemView.findViewById<View>(R.id.favBtn) }
        val shildText: TextView by lazy { itemView.findViewById<TextView>(R.id.shildText)}
        val flavorsText: TextView by lazy { itemView.findViewById<TextView>(R.id.txtFlavors)}
        val plusButton: TextView by lazy { itemView.findViewById<TextView>(R.id.plus)}
        val minusButton: TextView by lazy { itemView.findViewById<TextView>(R.id.minus)}
        val countText: TextView by lazy { itemView.findViewById<TextView>(R.id.txtCount)}
        val btnToCartContainer: View by lazy { itemView.findViewById<View>(R.id.btnToCartContainer) }
    }

    companion object {
        /**
         * Does nothing when the product has no id. The count reported by cartTool is written back
         * through updateCount.
         */
        private fun onPlusClick(item: CatalogItem.ProductItem, adapter: CatalogAdapter, view: View) {
            adapter.cartTool.addToCart(item.product.id ?: return, { _, count ->
                adapter.updateCount(item, count)
            })
        }

        /**
         * Like onPlusClick, this returns early on a null id and stores the count that
         * decreaseQuantity reports.
         */
        private fun onMinusClick(item: CatalogItem.ProductItem, adapter: CatalogAdapter, view: View) {
            adapter.cartTool.decreaseQuantity(item.product.id ?: return) { _, count ->
                adapter.updateCount(item, count)
            }
        }

        private fun onFavoriteClick(adapter: CatalogAdapter, item: CatalogItem.ProductItem, position: Int, view: View) {
            // When setFavorite returns true, the flag is flipped and the row redrawn at once.
            // The callback later sets the flag to the value it reports, through updateFavorite.
            if (adapter.cartTool.setFavorite(item.product, { _, isInFavorite ->
                    adapter.updateFavorite(item, isInFavorite)
            })) {
                item.isFavorite = !item.isFavorite
                adapter.notifyItemChanged(position)
            }
        }

        /**
         * Forwards the product id to the item's callback, and does nothing when the id is null.
         */
        private fun onItemClick(item: CatalogItem.ProductItem, view: View) {
            item.onProductClick(item.product.id ?: return)
        }

        /**
         * The cart dialog's resulting count is written back to the item, and the row is redrawn.
         */
        private fun onAddToCartClick(adapter: CatalogAdapter, item: CatalogItem.ProductItem, view: View) {
            adapter.cartTool.showCartDialog(item.product, { _, count ->
                adapter.updateCount(item, count)
            })
        }
    }
}
