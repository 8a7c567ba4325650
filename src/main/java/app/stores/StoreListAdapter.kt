/*
 * Lists stores as header rows and store rows, with a distance from a given location on each store
 * row. Layouts are chosen per item from StoreCheck.type, and store rows are bound from that
 * entry's Store. The row content matches the checkout list, but there is no status line, the route
 * button opens a map, and a tap passes the Store to the constructor callback.
 */
package app.stores

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShopListItemByGoodCardBinding
import app.databinding.ShopsGoodcardHeaderBinding
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.Store
import com.zaldanix.lapy.models.StoreCheck
import com.zaldanix.lapy.tools.ShopUiUtils
import com.google.android.gms.maps.model.LatLng

class StoreListAdapter(
    private val onStoreClick: (Store) -> Unit,
    private val stores: List<StoreCheck>,
    private val getLocation: LatLng
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {
    
    sealed class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        
        class StoreHeaderViewHolder(header: ShopsGoodcardHeaderBinding) : StoreViewHolder(header.root)
        
        class StoreItemViewHolder(val binding: ShopListItemByGoodCardBinding) : StoreViewHolder(binding.root)
    }
    
    override fun getItemCount(): Int {
        return stores.size
    }
    
    /**
     * Same mapping as getItemViewType returns: 0 is a header, 1 and 2 share the store layout, and
     * any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val headerBinding = ShopsGoodcardHeaderBinding.inflate(parent.context.inflater(), parent, false)
                StoreViewHolder.StoreHeaderViewHolder(headerBinding)
            }
            
            TYPE_SHOP_ALL, TYPE_SHOP -> {
                val binding =
                    ShopListItemByGoodCardBinding.inflate(parent.context.inflater(), parent, false)
                StoreViewHolder.StoreItemViewHolder(binding)
            }
            
            else -> throw IllegalArgumentException("No such list type")
        }
    }
    
    override fun getItemViewType(position: Int): Int {
        return stores[position].type
    }
    
    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        // Header rows get no binding.
        if (holder is StoreViewHolder.StoreItemViewHolder) {
            val g = holder.binding
            val shop = stores[position].store
            // Each branch hides the container of the other branch, so a recycled row never shows
            // both the pickup-point block and the metro block.
            if (shop.pvz) {
                g.metroContainer.visibility = View.GONE
                g.pvzContainer.visibility = View.VISIBLE
                g.txtTitle.text = shop.title
                g.txtPayment.text = null
                if (!ShopUiUtils.isNullOrEmpty(shop.payments)) {
                    g.txtPayment.text = shop.payments[0].name
                }
                // Reset before the optional fill so a recycled row does not show the previous
                // store's day count.
                g.daysToStore.text = null
                shop.daysToStore?.let {
                    g.daysToStore.text =
                        g.daysToStore.context.resources.getQuantityString(R.plurals.plurals_day_to_store, it.toInt(), it)
                }
            } else {
                g.pvzContainer.visibility = View.GONE
                g.metroContainer.visibility = if (shop.hasMetro()) View.VISIBLE else View.GONE
                shop.metroName?.apply {
                    g.txtMetro.text = shop.metroName
                    g.imgMetro.setColorFilter(shop.formattedMetroColor)
                }
            }
            
            g.txtAddressName.text = shop.address
            g.txtWorktime.text = shop.worktime
            // The distance is recalculated from getLocation on every bind, and getDistance() is
            // read only after that call.
            shop.calculateDistance(getLocation)
            g.txtDistance.text = shop.getDistance()
            g.txtPickupDate.text = shop.pickupDate
            g.txtProductQty.visibility =
                if (TextUtils.isEmpty(shop.productQuantityString)) View.GONE else View.VISIBLE
            g.txtProductQty.text = shop.productQuantityString
            // The route button is left visible here and opens the map for this row's Store.
            g.routeCalculate.setOnClickListener {
                ShopUiUtils.openMap(g.routeCalculate.context, shop)
            }
            // Sends the Store bound to this row, replaced on each bind.
            g.root.setOnClickListener {
                onStoreClick(shop)
            }
        }
    }
    
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_SHOP_ALL = 1
        private const val TYPE_SHOP = 2
    }
}
