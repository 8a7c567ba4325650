/*
 * Extends the catalog adapter with two extra row kinds, a brand header and a sort-and-filter bar,
 * and leaves every other row to the base class. getItemViewType maps each item to a view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it from the item at
 * that position. setItemLoading and setItemProgress change the first sort-and-filter item in place
 * and notify its position, so the next bind redraws the bar.
 */
package app.brand

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.catalog3.CatalogAdapter
import app.catalog3.SortFilterItem
import app.databinding.BrandHeaderBinding
import app.databinding.FilterSortItemBinding
import app.ui.common.CartTool
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.tools.RemoteConfigFlags
import com.squareup.picasso.Picasso
import javax.inject.Inject

class CartAdapter(
    remoteConfigTool: RemoteConfigFlags,
    cartTool: CartTool,
) : CatalogAdapter(remoteConfigTool, cartTool) {
    /**
     * Fills the header from the item's brand. Each part is made visible and set only when its
     * value is non-empty, or non-blank for the image, so a missing value leaves that view as it
     * was.
     */
    private fun bindProductItem(holder: ProductViewHolder, position: Int) {
        val item = items[position] as HeaderItemView
        holder.binding.apply {
            item.brand.brand_name?.takeIf { it.isNotEmpty() }?.let {
                subtitle.visibility = View.VISIBLE
                subtitle.text = item.brand.brand_name
            }

            item.brand.image?.takeIf { it.isNotBlank() }?.let {
                logo.visibility = View.VISIBLE
                Picasso.get().load(item.brand.image)
                    .into(logo)
            }

            item.brand.detail?.takeIf { it.isNotEmpty() }?.let {
                title.visibility = View.VISIBLE
                title.text =  item.brand.detail
            }

            item.brand.presets?.takeIf { it.isNotEmpty() }?.let {
                // The nested preset list gets a fresh adapter on every bind and is then restored
                // to the scroll state stored on the item, so a header that is recycled and rebound
                // reopens where the user left it.
                list.adapter = PresetAdapter(item.presets, item.onPresetClick)
                list.layoutManager?.onRestoreInstanceState(item.presetsScrollPosition)
                // Keeps the presets scroll state so it survives rebinding
                list.clearOnScrollListeners()
                list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        item.presetsScrollPosition = list.layoutManager?.onSaveInstanceState()
                    }
                })
            }

        }
    }

    fun setItemLoading(loading: Boolean) {
        // Only the first sort-and-filter item is touched, and with none in the list the call does
        // nothing. Its position is looked up with indexOf, so the notification matches where it
        // sits now.
        items.filterIsInstance<SortFilterItem>().firstOrNull()?.let {
            it.isSelected = loading
            notifyItemChanged(items.indexOf(it))
        }
    }

    fun setItemProgress(progress: Int) {
        items.filterIsInstance<SortFilterItem>().firstOrNull()?.let {
            it.index = progress
            notifyItemChanged(items.indexOf(it))
        }
    }

    /**
     * These two view types must differ from any the base class returns, or onCreateViewHolder
     * would inflate the wrong layout for its rows.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is HeaderItemView -> HEADER_ITEM_VIEW_TYPE
            is SortFilterItem -> FILTER_ITEM_VIEW_TYPE
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> {
                bindProductItem(holder, position)
            }
            is ButtonViewHolder -> {
                val item = items[position] as SortFilterItem
                holder.binding.apply {
                    sort.setText(item.index)
                    filters.setRobotoFont(item.isSelected)
                    sort.setOnClickListener {
                        item.onSortClick()
                    }
                    filters.setOnClickListener {
                        item.onFilterClick()
                    }
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            HEADER_ITEM_VIEW_TYPE -> ProductViewHolder(
                BrandHeaderBinding.inflate(
                    parent.context.inflater(), parent, false
                )
            )
            FILTER_ITEM_VIEW_TYPE -> ButtonViewHolder(
                FilterSortItemBinding.inflate(
                    parent.context.inflater(), parent, false
                )
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class ProductViewHolder(val binding: BrandHeaderBinding) : ItemViewHolder(binding.root)
    class ButtonViewHolder(val binding: FilterSortItemBinding) : ItemViewHolder(binding.root)

    class AdapterFactory @Inject constructor(
        private val remoteConfigTool: RemoteConfigFlags,
        private val cartTool: CartTool,
    ) {

        /**
         * The adapter's own constructor is not injected, so this factory passes it the two
         * injected dependencies.
         */
        fun createAdapter() = CartAdapter(remoteConfigTool, cartTool)
    }

    companion object {
        private const val HEADER_ITEM_VIEW_TYPE = 1
        private const val FILTER_ITEM_VIEW_TYPE = 2
    }
}
