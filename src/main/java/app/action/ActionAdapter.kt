/*
 * Extends the catalog list adapter with two more row kinds: an info row for a ProductItem and a
 * sort/filter row for a SortFilterItem. The info row shows an image, a title, a subtitle and an
 * HTML description in a WebView. getItemViewType maps each item class to a view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the item back, so
 * these three must stay in step. Every other item falls through to CatalogAdapter. setRefreshing
 * and setBadge change the first SortFilterItem in the shared items list and redraw only that row.
 */
package app.action

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import app.catalog3.CatalogAdapter
import app.catalog3.SortFilterItem
import app.databinding.ActionHeaderBinding
import app.databinding.FilterSortItemBinding
import app.ui.common.CartTool
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R
import com.zaldanix.lapy.tools.RemoteConfigFlags
import com.zaldanix.lapy.tools.ShopUiUtils
import com.squareup.picasso.Picasso
import javax.inject.Inject

/**
 * Adds the action info row and the sort/filter row to CatalogAdapter; product rows fall through to
 * the base adapter.
 */
class ActionAdapter(
    remoteConfigTool: RemoteConfigFlags,
    cartTool: CartTool,
) : CatalogAdapter(remoteConfigTool, cartTool) {

    /**
     * Marks the filters of the sort/filter row as active or not.
     */
    fun setRefreshing(refreshing: Boolean) {
        // With no SortFilterItem in the list, the call does nothing and no row is redrawn.
        items.filterIsInstance<SortFilterItem>().firstOrNull()?.let {
            it.isSelected = refreshing
            // The row is rebound through onBindViewHolder, which passes isSelected on to
            // setRobotoFont.
            notifyItemChanged(items.indexOf(it))
        }
    }

    /**
     * Shows the sort label (a string resource) in the sort/filter row.
     */
    fun setBadge(badge: Int) {
        items.filterIsInstance<SortFilterItem>().firstOrNull()?.let {
            // The value is later given to sort.setText, so it has to be a string resource id, not
            // plain text.
            it.index = badge
            notifyItemChanged(items.indexOf(it))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The item's class decides the view type. For example, a SortFilterItem gives 2, which
        // onCreateViewHolder turns into a FilterViewHolder.
        return when (items[position]) {
            is ProductItem -> INFO_ITEM_VIEW_TYPE
            is SortFilterItem -> FILTER_ITEM_VIEW_TYPE
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (holder) {
            is InfoViewHolder -> bindInfoItem(holder, items[position] as ProductItem)
            is FilterViewHolder -> {
                val item = items[position] as SortFilterItem
                holder.binding.apply {
                    sort.setText(item.index)
                    filters.setRobotoFont(item.isSelected)
                    // Listeners are set on every bind because a recycled holder may still carry
                    // the callbacks of an earlier item.
                    sort.setOnClickListener { item.onSortClick() }
                    filters.setOnClickListener { item.onFilterClick() }
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    private fun bindInfoItem(holder: InfoViewHolder, item: ProductItem) {
        holder.binding.apply {
            // The image view is hidden when there is no URL; otherwise Picasso shows the
            // placeholder until the picture arrives.
            imageView.isVisible = item.imageUrl != null
            item.imageUrl?.let {
                Picasso.get().load(it)
                    .placeholder(R.drawable.placeholder)
                    .into(imageView)
            }
            titleView.text = item.title
            dateView.text = item.subtitle
            // Hidden for both null and an empty string, which matches the takeIf below, so the
            // WebView is shown only when a page is loaded into it.
            webView.isVisible = !item.htmlDescription.isNullOrEmpty()
            item.htmlDescription?.takeIf { it.isNotEmpty() }?.let { html ->
                val padding = webView.resources.getDimensionPixelSize(R.dimen.html_default_padding)
                // Both sizes come from dimension resources in pixels, and the same padding value
                // is passed for both padding arguments of encodeHtmlPage.
                val fontSize = webView.resources.getDimensionPixelSize(R.dimen.html_default_font)
                // Every link in the description goes to onLinkClick instead of loading in the WebView.
                webView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        item.onLinkClick(url)
                        return true
                    }
                }
                // encodeHtmlPage returns the page Base64-encoded, hence the "base64" encoding.
                webView.loadData(
                    ShopUiUtils.encodeHtmlPage(webView.context, html, padding, padding, fontSize),
                    "text/html; charset=utf-8",
                    "base64"
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            INFO_ITEM_VIEW_TYPE -> InfoViewHolder(
                ActionHeaderBinding.inflate(parent.context.inflater(), parent, false)
            )
            FILTER_ITEM_VIEW_TYPE -> FilterViewHolder(
                FilterSortItemBinding.inflate(parent.context.inflater(), parent, false)
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Each holder keeps its binding so onBindViewHolder can reach the views without looking them
     * up.
     */
    class InfoViewHolder(val binding: ActionHeaderBinding) : ItemViewHolder(binding.root)
    class FilterViewHolder(val binding: FilterSortItemBinding) : ItemViewHolder(binding.root)

    /**
     * Lets Dagger supply the adapter's dependencies; each create() gives a new adapter.
     */
    class AdapterFactory @Inject constructor(
        private val remoteConfigTool: RemoteConfigFlags,
        private val cartTool: CartTool,
    ) {
        fun create() = ActionAdapter(remoteConfigTool, cartTool)
    }

    companion object {
        // Must not collide with the base adapter's product view type 0.
        private const val INFO_ITEM_VIEW_TYPE = 1
        private const val FILTER_ITEM_VIEW_TYPE = 2
    }
}
