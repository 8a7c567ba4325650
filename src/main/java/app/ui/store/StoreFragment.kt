/*
 * Shows one store's card. The Store arrives as a serializable argument under "store", is read in
 * onCreate, and is drawn by bindStore once onViewCreated runs. bindStore embeds a map child
 * fragment and fills the view-binding card. It also sets tap handlers that dial the phone, open a
 * share dialog, open an external map or navigate to the store map screen. Navigation goes through
 * the Router of a hosting BaseActivity, so it silently does nothing under any other activity.
 */
package app.ui.store

import android.content.DialogInterface
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.Store
import com.zaldanix.lapy.tools.ShopUiUtils
import com.squareup.picasso.Picasso
import app.databinding.ShopCardFragmentBinding
import app.mvp.BaseActivity
import app.network.BackPressHandler
import app.ui.common.TextExtensions
import location.LocationListener2
import location.MapFragment
import solveria.ShopMapFragment
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

class StoreFragment : Fragment(), BackPressHandler {
    /**
     * Set in onCreateView, and bindStore skips every card update while it is null.
     */
    private var binding: ShopCardFragmentBinding? = null
    /**
     * Read in onCreate, so onCreate must run before bindStore uses it in onViewCreated.
     */
    private lateinit var shop: Store


    private fun showMessage(phone: String) {
        ShopUiUtils.dialPhone(activity, phone)
    }

    private fun openStoreScreen(store: Store?) {
        val data = Bundle()
        // Uses the same "store" key this fragment reads its own argument from, so the next screen
        // gets the store the same way.
        data.putSerializable("store", store)
        getRouter()?.navigateTo(ShopMapFragment.newScreen(data))
    }

    private fun showShareDialog(store: Store) {

        val builder = AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogTheme
        )
        // Item order matters: which 0 shares formatted text, 1 shares to VK, 2 goes to Facebook,
        // and any other index only dismisses.
        builder.setItems(
            arrayOf(
                getString(R.string.share_message),
                getString(R.string.share_vk),
                getString(R.string.share_facebook)
            )
        ) { dialog: DialogInterface, which: Int ->
            when (which) {
                0 -> ShopUiUtils.shareText(context, ShopUiUtils.formatStoreInfo(store))
                1 -> shareVk(store)
                2 -> shareFacebook(store)
                else -> dialog.dismiss()
            }
        }.setTitle(R.string.recommend)
            .setNegativeButton(
                R.string.close
            ) { dialog: DialogInterface, _ ->
                dialog.dismiss()
            }


        builder.create().show()
    }

    private fun shareVk(store: Store?) {
        ShopUiUtils.shareToVk(activity, store)
    }

    private fun shareFacebook(store: Store) {
        //todo
    }

    private fun bindStore(store: Store){
        val mapFragment =
            MapFragment.newEmptyInstance()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.map_container, mapFragment, "map")
            .commitAllowingStateLoss()
        // Runs the replace right away, so the map fragment is already attached when its listener
        // is set at the end of bindStore.
        childFragmentManager.executePendingTransactions()

        binding?.apply {
            // Pickup points show actions, the first payment name and a day count. Other stores
            // show their metro details instead.
            if (store.pvz) run {
                cardLabel.setText(R.string.pickup_)
                cardActions.visibility = View.VISIBLE
                cardDetails.visibility = View.GONE
                cardNote.setText(store.title)
                if (!ShopUiUtils.isNullOrEmpty(store.payments)) {
                    cardPrice.text = store.payments[0].name
                }
                if (store.daysToStore != null) {
                    // The day count picks the plural form and also fills it: daysToStore 3 uses
                    // the form for 3 and prints 3.
                    cardTitle.text = cardTitle.context.resources.getQuantityString(
                        R.plurals.plurals_day_to_store, store.daysToStore.toInt(), store.daysToStore
                    )
                }
            } else {
                cardLabel.setText(R.string.zoo_shops)
                cardActions.visibility = View.GONE
                cardDetails.visibility = if (store.hasMetro()) View.VISIBLE else View.GONE
                if (store.metroName != null) {
                    cardCode.text = store.metroName
                    cardIcon.setColorFilter(store.formattedMetroColor)
                }
            }
            cardButtonText.visibility = View.VISIBLE
            cardButtonText.text = store.worktime
            cardRoot.setOnClickListener { openMap(store) }
            cardHeader.setOnClickListener { showShareDialog(store) }
            cardImageContainer.setOnClickListener { openStoreScreen(store) }
            if (!TextUtils.isEmpty(store.details)) {
                cardContent.visibility = View.VISIBLE
                cardSubtitle.text = store.details
            }


            // Tapping the status line dials phoneToCall, which can differ from the phone shown as
            // text.
            cardStatus.setOnClickListener { v: View? -> showMessage(store.phoneToCall) }

            cardDate.text = store.formattedAddress
            // This check runs for both kinds of store and settles cardDetails visibility. A
            // non-empty metroName shows it and a null or empty one hides it, whatever the branch
            // above set.
            if (!store.metroName.isNullOrEmpty()) {
                cardCode.text = store.metroName
                cardDetails.visibility = View.VISIBLE

            } else {
                cardDetails.visibility = View.GONE
            }
            cardIcon.setColorFilter(store.formattedMetroColor)



            // Only the literal text "null" is excluded, so any other value is shown through
            // formattedPhone.
            if (store.phone != "null") {
                cardStatus.text = store.formattedPhone
            }



            // services, laid out two per row
            if (!ShopUiUtils.isNullOrEmpty(store.service)) {
                var curRow = LinearLayout(context)
                val len = store.service.size - 1
                for (i in 0..len) {
                    // Even indices start a new horizontal row in cardFooter, and odd ones join the
                    // row before. For example, 3 services give rows holding 0 and 1, then 2. The
                    // row made before the loop is always replaced at i = 0 and never added.
                    if (i % 2 == 0) {
                        curRow = LinearLayout(context)
                        curRow.orientation = LinearLayout.HORIZONTAL
                        curRow.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        cardFooter.addView(curRow)
                    }
                    // Passing curRow as the root attaches the inflated item to it, which is why
                    // the item is then found as child 0 or 1.
                    context?.let { TextExtensions.getInflater(it) }?.inflate(R.layout.service_listitem, curRow)
                    val parent = curRow.getChildAt(if (i % 2 == 0) 0 else 1)
                    // The cast throws if the item has no imgService view.
                    val imgService = parent?.findViewById<View>(R.id.imgService) as ImageView
                    val txtServiceTitle = parent.findViewById<View>(R.id.txtServiceTitle) as TextView
                    Picasso.get().load(store.service[i].image).placeholder(R.drawable.placeholder)
                        .into(imgService)
                    txtServiceTitle.text = store.service[i].title
                }
            }
        }


        // The map callback only acts when no location is available, and then it centres the map on
        // this store.
        mapFragment.setLocationListener(MapCallback(mapFragment, store))
    }

    fun openMap(store: Store) {
        ShopUiUtils.openMap(activity, store)
    }

    private class MapCallback(private val mapFragment: MapFragment, private val store: Store) :
        LocationListener2 {
        override fun onLocationUpdated(location: Location?) {}
        override fun onLocationUnavailable() {
            mapFragment.focusStore(store, 2f)
        }
    }

    /**
     * Null when the host is not a BaseActivity, which turns every navigation call into a no-op.
     */
    fun getRouter(): Router? {
        return (activity as? BaseActivity)?.router
    }

    /**
     * Always reports the press as handled, even when there is no router to exit.
     */
    override fun onBackPressed(): Boolean {
        getRouter()?.exit()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if arguments are missing or hold no Store under "store", because the cast is not
        // nullable.
        shop = arguments?.getSerializable("store") as Store
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ShopCardFragmentBinding.inflate(inflater, container, false).run {
            binding = this
            root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BaseActivity)?.toolbar?.showDefaultBackBar()
        bindStore(shop)
    }

    companion object {
        /**
         * Every fragment this screen builds gets data as its arguments, so data must hold a Store
         * under "store" for onCreate to read.
         */
        fun createScreen(data: Bundle): SupportAppScreen {
            return object : SupportAppScreen() {
                override fun getFragment(): StoreFragment {
                    val fragment = StoreFragment()
                    fragment.arguments = data
                    return fragment
                }
            }
        }
    }
}
