/*
 * Binds each Store into a shop list row for stores near a supplied LatLng. Pvz stores show the
 * title, the first payment and the days-to-store text, while other stores show a metro block and
 * service icons. Both paths fill the address and working time and show the distance from the
 * supplied location. Each row then shows either a coloured availability status or a route button
 * that opens the map. Service icons are inflated again into servicesContainer on each bind, and
 * tapping the row passes the Store to onStoreClick.
 */
package app.stores

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ShopListItemBinding
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.ServiceItem
import com.zaldanix.lapy.models.Store
import com.zaldanix.lapy.tools.ShopUiUtils
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso

class NearbyStoreListAdapter(
    private val stores: List<Store>, 
    private val getLocation: LatLng, 
    private val onStoreClick: (Store) -> Unit
) : RecyclerView.Adapter<NearbyStoreListAdapter.NearbyStoreViewHolder>() {

    override fun onBindViewHolder(holder: NearbyStoreViewHolder, position: Int) {
        val binding = holder.binding
        val store = stores[position]

        binding.apply {
            if (store.pvz) {
                pvzContainer.visibility = View.VISIBLE
                metroContainer.visibility = View.GONE
                servicesContainer.visibility = View.GONE
                title.text = store.title

                // Cleared first so a recycled row does not keep the previous store's payment when
                // this store has none.
                payment.text = null
                if (!ShopUiUtils.isNullOrEmpty(store.payments)) {
                    payment.text = store.payments[0].name
                }
                store.daysToStore

                // The integer value of daysToStore selects the plural form, and the same value
                // fills the format argument.
                daysToStore.text = daysToStore.context.resources
                    .getQuantityString(
                        R.plurals.plurals_day_to_store, 
                        store.daysToStore.toInt(),
                        store.daysToStore
                    )
            } else {
                pvzContainer.visibility = View.GONE
                servicesContainer.visibility = View.VISIBLE
                metroContainer.visibility = if (store.hasMetro()) View.VISIBLE else View.GONE

                if (store.metroName != null) {
                    metroText.text = store.metroName
                    imgMetro.setColorFilter(store.formattedMetroColor)
                }
            }

            address.text = store.address
            worktime.text = store.worktime

            // calculateDistance is called before getDistance on every bind, so the text shown is
            // computed against getLocation for this store.
            store.calculateDistance(getLocation)
            distance.text = store.getDistance()
            // A non-null availabilityStatus swaps the route button for the status label, so the
            // two are never visible together.
            val hasStatus = store.availabilityStatus != null
            routeCalculate.visibility = if (hasStatus) View.GONE else View.VISIBLE
            routeCalculate.setOnClickListener {
                ShopUiUtils.openMap(routeCalculate.context, store)
            }

            status.visibility = if (hasStatus) View.VISIBLE else View.GONE

            if (hasStatus) {
                var textAvailability: String? = null
                var textAvailabilityColor = 0

                // Each of the four known status strings sets a colour and a text. Any other value
                // leaves the text null and the colour 0, which is a fully transparent colour int.
                when (store.availabilityStatus) {
                    "available_part" -> {
                        textAvailabilityColor =
                            ContextCompat.getColor(status.context, R.color.colorAccent)

                        textAvailability = 
                            status.context.resources.getString(R.string.available_part)
                    }
                    "not_available" -> {
                        textAvailabilityColor =
                            ContextCompat.getColor(status.context, R.color.red_not_available)

                        textAvailability = 
                            status.context.resources.getString(R.string.not_available)
                    }
                    "available" -> {
                        textAvailabilityColor =
                            ContextCompat.getColor(status.context, R.color.green_available)

                        textAvailability = 
                            status.context.resources.getString(R.string.available_all)
                    }
                    "available_later" -> {
                        textAvailabilityColor =
                            ContextCompat.getColor(status.context, R.color.blue_available_later)

                        textAvailability = 
                            status.context.resources.getString(R.string.available_later)
                    }
                }

                status.setTextColor(textAvailabilityColor)
                status.text = textAvailability
            }

            // Icons are rebuilt on each bind, so a recycled row starts with no service views.
            servicesContainer.removeAllViews()
            if (!ShopUiUtils.isNullOrEmpty(store.service)) {

                // Each inflate attaches one service_container view to servicesContainer, and
                // getChildAt(jj) reads that view back as the ImageView for Picasso. This pairing
                // depends on the layout's root being an ImageView and on the container having been
                // emptied above.
                for ((jj, itemObj) in store.service.withIndex()) {
                    val item = itemObj as ServiceItem
                    servicesContainer.context.inflater()
                        .inflate(R.layout.service_container, servicesContainer, true)

                    val childAt = servicesContainer.getChildAt(jj)
                    Picasso.get()
                        .load(item.image)
                        .placeholder(R.drawable.placeholder)
                        .into(childAt as ImageView)
                }
            }
        }

        binding.root.setOnClickListener { onStoreClick(store) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyStoreViewHolder {
        val binding = ShopListItemBinding.inflate(parent.context.inflater(), parent, false)
        return NearbyStoreViewHolder(binding)
    }

    override fun getItemCount(): Int = stores.size

    class NearbyStoreViewHolder(val binding: ShopListItemBinding) : 
        RecyclerView.ViewHolder(binding.root)
}
