/*
 * Shows a fixed list of flavour rows in a RecyclerView, binding each row from one FlavourListItem.
 * The selected and available flags drive the row's styling. A tap on a row that is not already
 * selected sends the flavour's id to one of two callbacks, chosen by availability. No method here
 * changes the list, so different data needs a new adapter.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FlavourListItemBinding

class FlavourAdapter(
    private val flavours: List<FlavourListItem>, private val onAvailableClick: (Long) -> Unit,
    private val onUnavailableClick: (Long) -> Unit
) : RecyclerView.Adapter<FlavourAdapter.FlavourViewHolder>() {
    class FlavourListItem(
        val id: Long,
        val title: String,
        val selected: Boolean,
        val available: Boolean
    ) {
        /**
         * Compares all four fields, so two items with the same id but a different selected or
         * available state are not equal.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is FlavourListItem) return false
            if (id != o.id) return false
            if (title != o.title) return false
            if (selected != o.selected) return false
            return available == o.available
        }

        /**
         * Hashes the same four fields as equals, folding each in with the multiplier 31, so equal
         * items always get equal hashes.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (if (selected) 1 else 0)
            result = 31 * result + (if (available) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "FlavourListItem(" +
                    "id=" + id +
                    ", title=" + title +
                    ", selected=" + selected +
                    ", available=" + available +
                    ")"
        }
    }

    class FlavourViewHolder(val binding: FlavourListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlavourViewHolder {
        val binding = FlavourListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FlavourViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return flavours.size
    }

    override fun onBindViewHolder(holder: FlavourViewHolder, position: Int) {
        val flavour = flavours[position]
        holder.binding.titleView.text = flavour.title
        // Selected and enabled states are passed to the title view, so its appearance can follow
        // the item's flags.
        holder.binding.titleView.isSelected = flavour.selected
        holder.binding.titleView.isEnabled = flavour.available
        // The value view is shown only for unavailable flavours and hidden for available ones.
        holder.binding.valueView.visibility = if (flavour.available) View.GONE else View.VISIBLE
        // The listener captures this row's item. Taps on the selected row do nothing, and other
        // taps go to onAvailableClick or onUnavailableClick with the id.
        holder.binding.root.setOnClickListener {
            if (!flavour.selected) {
                if (flavour.available) {
                    onAvailableClick.invoke(flavour.id)
                } else {
                    onUnavailableClick.invoke(flavour.id)
                }
            }
        }
    }
}
