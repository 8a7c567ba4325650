/*
 * Hosts a single vertical RecyclerView with dividers and swaps in one of three list adapters on
 * request. Each show method sets a top padding from a dimension resource and replaces the whole
 * adapter. It does this only while the fragment is visible.
 */
package app.stores

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldanix.lapy.models.Store
import com.zaldanix.lapy.models.StoreCheck
import com.zaldanix.lapy.models.StoreCheckout
import com.google.android.gms.maps.model.LatLng

class StoreListFragment : Fragment() {
	/**
	 * Built lazily on first use, normally in onCreateView; requireContext() throws if this happens
	 * before the fragment is attached.
	 */
	private val recyclerView by lazy {
		RecyclerView(requireContext()).apply {
			layoutManager = LinearLayoutManager(requireContext())
			addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
		}
	}

	/**
	 * Always returns the same RecyclerView instance instead of inflating a layout.
	 */
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): RecyclerView = recyclerView

	// Расчет дистанции
	fun showStoresWithDistance(
		shops: List<StoreCheck>,
		latLng: LatLng,
		onShopClick: (Store) -> Unit,
		paddingRes: Int
	) {
		// When the fragment is not visible the call does nothing, so the list keeps its previous
		// adapter and padding.
		if (isVisible) {
			// Only the top padding is set; the other sides are forced to 0.
			val padding = resources.getDimensionPixelSize(paddingRes)
			recyclerView.setPadding(0, padding, 0, 0)
			recyclerView.adapter = StoreListAdapter(onShopClick, shops, latLng)
		}
	}

	fun showStores(
		shops: List<Store>,
		latLng: LatLng,
		onShopClick: (Store) -> Unit,
		paddingRes: Int
	) {
		if (isVisible) {
			val padding = resources.getDimensionPixelSize(paddingRes)
			recyclerView.setPadding(0, padding, 0, 0)
			recyclerView.adapter = NearbyStoreListAdapter(shops, latLng, onShopClick)
		}
	}

	/**
	 * No location is passed for checkout rows, so no distance is calculated or shown.
	 */
	fun showCheckouts(shops: List<StoreCheck>, onShopClick: (StoreCheckout) -> Unit, paddingRes: Int) {
		if (isVisible) {
			val padding = resources.getDimensionPixelSize(paddingRes)
			recyclerView.setPadding(0, padding, 0, 0)
			recyclerView.adapter = CheckoutListAdapter(shops, onShopClick)
		}
	}

}
