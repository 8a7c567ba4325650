/*
 * Binds a fixed list of ActionView items into RecyclerView rows backed by ActionItemBinding.
 * onCreateViewHolder inflates a row binding that ActionViewHolder keeps. onBindViewHolder fills
 * that row from the item's Info: the HTML-unescaped title goes in as a spanned subtitle, and the
 * formatted start and end dates go in as the title. It also loads the icon with Picasso and sets a
 * click listener that passes the Info back to the item's own callback.
 */
package actions

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActionItemBinding
import app.ui.common.TextExtensions.inflater
import app.ui.common.TextExtensions.toSpanned
import com.zaldanix.lapy.R
import com.zaldanix.lapy.tools.ShopUiUtils
import com.squareup.picasso.Picasso

class ActionAdapter(private val actions : List<ActionView>)
    : RecyclerView.Adapter<ActionAdapter.ActionViewHolder>() {

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = actions[position]
        val binding = holder.binding
        binding.actionSubtitle.text = ShopUiUtils.unescapeHtml(item.action.title).toSpanned()
        binding.actionTitle.text = ShopUiUtils.formatDateRange(item.action.date, item.action.endDate)
        // This is true for a null icon as well as a non-blank one, so only a blank string skips
        // the Picasso load.
        if (item.action.icon?.isBlank() != true) {
            Picasso.get()
                .load(item.action.icon)
                .placeholder(R.drawable.placeholder)
                .into(binding.actionIcon)
        } else {
            // Rows are recycled, so an earlier Picasso request for this ImageView could still
            // finish and show another row's icon. Cancelling that request and clearing the
            // drawable leaves the row blank.
            Picasso.get().cancelRequest(binding.actionIcon)
            binding.actionIcon.setImageDrawable(null)
        }
        // The listener is set again on every bind, so a recycled row reports the item it shows now
        // rather than the one it showed before.
        binding.root.setOnClickListener { item.onActionClick(item.action) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val binding = ActionItemBinding.inflate(parent.context.inflater(), parent, false)
        return ActionViewHolder(binding)
    }

    override fun getItemCount() = actions.size

    class ActionViewHolder(val binding: ActionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
