/*
 * Builds one pager page per Order, with the order's number, status, delivery line, total and pay
 * controls. The delivery line's text and title are chosen from cartParam.newDeliveryType. Taps on
 * the page and on its pay button hand the whole order to onOrderClick or onPayOrderClick.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.databinding.ActiveOrderItemBinding
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.Order

class OrderCarouselAdapter(
    data: List<Order>,
    private val onOrderClick: (Order) -> Unit,
    private val onPayOrderClick: (Order) -> Unit,
) : PagerListAdapter<Order>(data) {

    override fun createPageView(
        context: Context,
        position: Int

    ): View {
        val item = getItem(position)
        val view = LayoutInflater.from(context)
        val itemBinding = ActiveOrderItemBinding.inflate(view)
        itemBinding.orderNumber.setText(item.id)
        itemBinding.status.setText(item.status.title)
        // Only "courier", "pickup" and "dobrolap" set the delivery views. Any other value leaves
        // them as inflated. Courier shows the date range, while the other two show the pickup
        // place.
        when (item.cartParam.newDeliveryType) {
            "courier" -> {
                itemBinding.addressOrTime.setText(item.cartParam.deliveryRangeDate)
                itemBinding.deliveryTitle.setText(R.string.will_delivery)
            }

            "pickup" -> {
                itemBinding.addressOrTime.setText(item.cartParam.pickupPlace)
                itemBinding.deliveryTitle.setText(R.string.can_be_picked_up)
            }

            "dobrolap" -> {
                itemBinding.addressOrTime.setText(item.cartParam.pickupPlace)
                itemBinding.deliveryTitle.setText(R.string.will_delivery)
            }
        }
        itemBinding.sum.setPrice(item.cartCalc.totalPrice.actual.toDouble())
        // The pay button is visible only when the order is unpaid and can be paid. The pay status
        // below is visible only for paid orders, so an unpaid order that cannot be paid shows
        // neither.
        itemBinding.payOnline.setVisibility(
            if (item.isPaid() || !item.getCanBePaid()) View.GONE else View.VISIBLE
        )
        itemBinding.payStatus.setVisibility(if (!item.isPaid()) View.GONE else View.VISIBLE)
        itemBinding.root.setOnClickListener { onOrderClick.invoke(item) }
        itemBinding.payOnline.setOnClickListener { onPayOrderClick.invoke(item) }
        return itemBinding.getRoot()
    }

    /**
     * With two or more orders, each page takes 0.9 of the pager width. A single order takes the
     * full width.
     */
    override fun getPageWidth(position: Int): Float {
        return if (items.size > 1) {
            0.9f
        } else {
            1.0f
        }
    }
}
