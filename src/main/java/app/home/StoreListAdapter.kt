/*
 * Binds each Store into a store page item and switches between two layouts on the pvz flag. Pvz
 * stores fill detailText, oldPriceText and titleText with the title, the first payment name and
 * the days-to-store text; other stores show the metro name and colour in the price block. Both
 * paths then fill the address, the working time, an optional phone block and a grid of service
 * icons and titles that is built two per row at bind time. Taps on the item report the Store, and
 * taps on the phone block report its phoneToCall string.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StorePageItemBinding
import app.ui.common.ErrorLogger
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.ServiceItem
import com.zaldanix.lapy.models.Store
import com.zaldanix.lapy.models.kotlin_models.Payment
import com.zaldanix.lapy.tools.ShopUiUtils
import com.squareup.picasso.Picasso

class StoreListAdapter(
    private val stores: List<Store>, 
    private val onStoreClick: (Store) -> Unit, 
    private val onPhoneClick: (String) -> Unit
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val binding = holder.binding
        val currentStore = stores[position]

        binding.apply {
            if (currentStore.pvz) {
                ratingBlock.visibility = View.VISIBLE
                priceBlock.visibility = View.GONE
                countText.visibility = View.VISIBLE
                detailText.text = currentStore.title

                // Only the first payment is shown. When the list is empty or null, oldPriceText
                // is cleared.
                if (!ShopUiUtils.isNullOrEmpty(currentStore.payments)) {
                    oldPriceText.text = (currentStore.payments[0] as Payment).name
                } else {
                    oldPriceText.text = ""
                }
                // getQuantityString picks the plural form from the integer count and formats
                // daysToStore into it; a null value clears the text instead.
                if (currentStore.daysToStore != null) {
                    titleText.text = titleText.context.resources
                        .getQuantityString(
                            R.plurals.plurals_day_to_store, 
                            currentStore.daysToStore.toInt(), 
                            currentStore.daysToStore
                        )
                } else {
                    titleText.text = ""
                }
            } else {
                ratingBlock.visibility = View.GONE
                // The metro block and the working-time text are shown exclusively here: with a
                // metro the price block is visible and countText is hidden, and without one it is
                // the reverse.
                priceBlock.visibility = if (currentStore.hasMetro()) View.VISIBLE else View.GONE
                countText.visibility = if (currentStore.hasMetro()) View.GONE else View.VISIBLE

                if (currentStore.metroName != null) {
                    priceText.text = currentStore.metroName
                    iconImage.setColorFilter(currentStore.formattedMetroColor)
                }
            }
            
            ratingText.text = currentStore.address
            countText.text = currentStore.worktime

            // The phone is compared with the literal string "null", not with a Kotlin null, and
            // both the text and the block's visibility depend on that comparison.
            if (currentStore.phone != "null") {
                discountText.text = currentStore.formattedPhone
            }
            
            discountBlock.visibility = if (currentStore.phone != "null") View.VISIBLE else View.GONE
            // The callback receives phoneToCall rather than the formattedPhone shown in
            // discountText.
            discountBlock.setOnClickListener { onPhoneClick(currentStore.phoneToCall) }

            // Service rows are rebuilt on every bind, so the views from a previously bound store
            // are cleared first.
            detailsBlock.removeAllViews()
            if (!ShopUiUtils.isNullOrEmpty(currentStore.service)) {
                var linearLayout = LinearLayout(detailsBlock.context)
                val itemCount = currentStore.service.size
                
                // Services are laid out two per horizontal row
                for (jj in 0 until itemCount) {
                    // Even indexes open a new full-width horizontal row that takes this service
                    // and the next one; for example, 5 services give rows of 2, 2 and 1.
                    if (jj % 2 == 0) {
                        linearLayout = LinearLayout(detailsBlock.context)
                        linearLayout.orientation = LinearLayout.HORIZONTAL
                        linearLayout.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        detailsBlock.addView(linearLayout)
                    }
                    // Inflating with linearLayout as the root attaches the item to the current
                    // row. It becomes child 0 on even indexes and child 1 on odd ones, which
                    // getChildAt then reads back.
                    detailsBlock.context.inflater()
                        .inflate(R.layout.service_listitem, linearLayout)
                    val childAt = linearLayout.getChildAt(if (jj % 2 == 0) 0 else 1)
                    val imgService = childAt.findViewById<ImageView>(R.id.imgService)
                    val serviceTitle = childAt.findViewById<TextView>(R.id.txtServiceTitle)
                    
                    // An IllegalArgumentException from Picasso is printed and reported through
                    // ErrorLogger, and the service title below is still set.
                    try {
                        Picasso.get()
                            .load((currentStore.service[jj] as ServiceItem).image)
                            .placeholder(R.drawable.placeholder)
                            .into(imgService)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        ErrorLogger.logException(e)
                    }

                    serviceTitle.text = (currentStore.service[jj] as ServiceItem).title
                }
            }
        }

        binding.root.setOnClickListener { onStoreClick(currentStore) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val binding = StorePageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreViewHolder(binding)
    }

    override fun getItemCount(): Int = stores.size

    /**
     * Returns the Store at an adapter position; an index outside the list throws, as List access
     * does.
     */
    fun getStore(position: Int): Store {
        return stores[position]
    }

    class StoreViewHolder(val binding: StorePageItemBinding) : 
        RecyclerView.ViewHolder(binding.root)
}
