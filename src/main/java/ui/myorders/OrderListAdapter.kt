/*
 * Renders a list of OrderListWrapper entries, where each entry becomes either a section header or
 * an order card depending on its type field. getItemViewType passes that type on,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from the same
 * wrapper: headerResId for headers, order for cards. The card's buttons and root forward the bound
 * Order to the four callbacks given to the constructor. Item storage and getItem come from
 * ListRecyclerAdapter.
 */
package ui.myorders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ListRecyclerAdapter
import app.databinding.OrderListItemBinding
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.Order
import com.zaldanix.lapy.models.OrderListWrapper
import com.zaldanix.lapy.tools.ShopUiUtils

class OrderListAdapter(private val onOrderClick: (Order) -> Unit,
                       private val onPayOnlineClick: (Order) -> Unit,
                       private val onRepeatOrderClick: (Order) -> Unit,
                       private val onCancelOrderClick: (Order) -> Unit): ListRecyclerAdapter<OrderListWrapper>() {
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
    /**
     * Every wrapper's type must be TYPE_HEADER or TYPE_ITEM; any other value reaches the else
     * branch of onCreateViewHolder and throws IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    /**
     * The holders are sealed so that onBindViewHolder can match on exactly these two kinds.
     */
    sealed class OrderHolder(view: View): RecyclerView.ViewHolder(view) {

        class HeaderHolder(val header: TextView): OrderHolder(header)

        class OrderItemHolder(val binding: OrderListItemBinding): OrderHolder(binding.root)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
        return when (viewType) {
            // The root view of simple_list_header must be a TextView, or this cast throws
            // ClassCastException.
            TYPE_HEADER -> return OrderHolder.HeaderHolder(LayoutInflater.from(parent.context).inflate(R.layout.simple_list_header, parent, false) as TextView)
            TYPE_ITEM -> OrderHolder.OrderItemHolder(OrderListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw IllegalArgumentException("No such list type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OrderHolder.HeaderHolder -> holder.header.setText(getItem(position).headerResId)
            is OrderHolder.OrderItemHolder -> with (holder.binding) {
                val order = getItem(position).order
                date.text = order.date
                orderNumber.text = order.id
                // An order without cartCalc or totalPrice shows a sum of 0.0.
                sum.setPrice(order.cartCalc?.totalPrice?.actual ?: 0.0)
                status.text = order.status?.title
                status.setTextColor(ContextCompat.getColor(root.context, ShopUiUtils.getStatusColor(order.status?.title)))
                cancelOrderButton.visibility = if (order.isCanBeCanceled) View.VISIBLE else View.INVISIBLE
                // Completed is checked first, so an order that is both completed and paid gets
                // order_total, not completed_pay.
                sumTitle.setText(when {
                    order.isCompleted -> R.string.order_total
                    order.isPaid -> R.string.completed_pay
                    else -> R.string.total_to_pay_
                })
                payOnline.visibility = if (order.canBePaid) View.VISIBLE else View.INVISIBLE
                // For example, a completed order that can still be paid shows payOnline and hides
                // repeat, and a completed order that cannot be paid shows repeat. INVISIBLE keeps
                // each button's space, so the card layout does not shift.
                repeatOrderButton.visibility = if (!order.canBePaid && order.isCompleted) View.VISIBLE else View.INVISIBLE

                // Listeners are set again on every bind, so a recycled holder calls back with the
                // order bound to it now, not an earlier one.
                payOnline.setOnClickListener { onPayOnlineClick(order) }
                cancelOrderButton.setOnClickListener { onCancelOrderClick(order) }
                repeatOrderButton.setOnClickListener { onRepeatOrderClick(order) }
                root.setOnClickListener { onOrderClick(order) }
            }
        }
    }
}
