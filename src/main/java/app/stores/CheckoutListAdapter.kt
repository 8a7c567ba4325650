/*
 * Shows the stores offered at checkout as a RecyclerView list of header rows and store rows. Each
 * StoreCheck's type picks the row layout in getItemViewType and onCreateViewHolder, and
 * onBindViewHolder fills only the store rows from that entry's StoreCheckout and status. A
 * pickup-point store shows its title, first payment method and days to store, while any other
 * store shows a metro line. Tapping a store row passes its StoreCheckout to the callback given to
 * the constructor.
 */
package app.stores

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShopListItemByGoodCardBinding
import app.databinding.ShopsGoodcardHeaderBinding
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.StoreCheck
import com.zaldanix.lapy.models.StoreCheckout
import com.zaldanix.lapy.tools.ShopUiUtils

/**
 * Отображение списка магазинов для оформления заказа
 */
class CheckoutListAdapter(
    private val stores: List<StoreCheck>,
    private val onStoreClick: (StoreCheckout) -> Unit
) : RecyclerView.Adapter<CheckoutListAdapter.CheckoutViewHolder>() {
    
    /**
     * The sealed parent lets onBindViewHolder tell store rows apart from header rows with one type
     * check; the header holder keeps only its root view.
     */
    sealed class CheckoutViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        
        class CheckoutHeaderViewHolder(header: ShopsGoodcardHeaderBinding) : CheckoutViewHolder(header.root)
        
        class CheckoutItemViewHolder(val binding: ShopListItemByGoodCardBinding) : CheckoutViewHolder(binding.root)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckoutViewHolder {
        // viewType comes from getItemViewType, so it is a StoreCheck.type value: 0 gets the header
        // layout, 1 and 2 share the same store layout, and any other value throws.
        return when (viewType) {
            TYPE_HEADER -> {
                val headerBinding = ShopsGoodcardHeaderBinding.inflate(parent.context.inflater(), parent, false)
                CheckoutViewHolder.CheckoutHeaderViewHolder(headerBinding)
            }
            
            TYPE_SHOP_ALL, TYPE_SHOP -> {
                val binding =
                    ShopListItemByGoodCardBinding.inflate(parent.context.inflater(), parent, false)
                CheckoutViewHolder.CheckoutItemViewHolder(binding)
            }
            
            else -> {
                throw IllegalArgumentException("No such list type")
            }
        }
    }
    
    override fun getItemCount(): Int {
        return stores.size
    }
    
    /**
     * Indexes the list directly, so the position must be within stores.
     */
    override fun getItemViewType(position: Int): Int {
        return stores[position].type
    }
    
    override fun onBindViewHolder(holder: CheckoutViewHolder, position: Int) {
        // Header rows are inflated but never bound, so they show only the layout's own content.
        if (holder is CheckoutViewHolder.CheckoutItemViewHolder) {
            val g = holder.binding
            val checkoutShop = stores[position].storeCheckout
            val shopAll = stores[position]
            // Each branch hides the other branch's container because holders are recycled: without
            // it, a pickup-point row reused for a metro store would keep its pickup-point block
            // visible.
            if (checkoutShop.pvz) {
                g.pvzContainer.visibility = View.VISIBLE
                g.metroContainer.visibility = View.GONE
                g.txtTitle.text = checkoutShop.title
                // Only the first payment method's name is shown; for a null or empty list it stays
                // empty.
                g.txtPayment.text = null
                if (!ShopUiUtils.isNullOrEmpty(checkoutShop.payments)) {
                    g.txtPayment.text = checkoutShop.payments[0].name
                }
                // Cleared before the optional fill so a recycled row does not keep the last
                // store's text; for daysToStore 3 the plural form for quantity 3 is chosen and 3
                // is also the format argument.
                g.daysToStore.text = null
                checkoutShop.daysToStore?.let {
                    g.daysToStore.text =
                        g.daysToStore.context.resources.getQuantityString(R.plurals.plurals_day_to_store, it.toInt(), it)
                }
            } else {
                g.pvzContainer.visibility = View.GONE
                // Container visibility follows hasMetro(), while the metro text and icon tint are
                // set only when metroName is not null.
                g.metroContainer.visibility = if (checkoutShop.hasMetro()) View.VISIBLE else View.GONE
                checkoutShop.metroName?.apply {
                    g.txtMetro.text = checkoutShop.metroName
                    g.imgMetro.setColorFilter(checkoutShop.formattedMetroColor)
                }
            }
            
            g.txtAddressName.text = checkoutShop.address
            g.txtWorktime.text = checkoutShop.worktime
            g.txtStatus.visibility = View.VISIBLE
            // Status 1 shows partly available in the accent color, 2 shows available in green, and
            // 3 shows available later in blue.
            when (shopAll.status) {
                1 -> {
                    g.txtStatus.setText(R.string.order_available_part)
                    g.txtStatus.setTextColor(ContextCompat.getColor(g.txtStatus.context, R.color.colorAccent))
                }
                
                2 -> {
                    g.txtStatus.setText(R.string.order_available)
                    g.txtStatus.setTextColor(ContextCompat.getColor(g.txtStatus.context, R.color.green_available))
                }
                
                3 -> {
                    g.txtStatus.setText(R.string.available_later)
                    g.txtStatus.setTextColor(ContextCompat.getColor(g.txtStatus.context, R.color.blue_available_later))
                }
            }
            
            g.txtPickupDate.text = checkoutShop.pickupDate
            g.txtProductQty.visibility =
                if (TextUtils.isEmpty(checkoutShop.productQuantityString)) View.GONE else View.VISIBLE
            g.txtProductQty.text = checkoutShop.productQuantityString
            // The route button is always hidden in this checkout list.
            g.routeCalculate.visibility = View.GONE
            // The listener is replaced on every bind, so it always sends the StoreCheckout of the
            // row as last bound.
            g.root.setOnClickListener {
                onStoreClick(checkoutShop)
            }
        }
    }
    
    companion object {
        /**
         * These values must match the type field of the StoreCheck entries.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_SHOP_ALL = 1
        private const val TYPE_SHOP = 2
    }
}
