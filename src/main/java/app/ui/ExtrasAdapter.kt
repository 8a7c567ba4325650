/*
 * Shows ExtrasItem values as header rows and clickable text rows. getItemViewType gives each item
 * a type code, onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills
 * only the text rows.
 */
package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R

internal class ExtrasAdapter(private val items: List<ExtrasItem>) : RecyclerView.Adapter<ExtrasAdapter.ExtrasViewHolder>() {

    abstract class ExtrasViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class HeaderViewHolder(view: View) : ExtrasViewHolder(view)
        class TextViewHolder(val title: TextView) : ExtrasViewHolder(title)
    }

    override fun onBindViewHolder(holder: ExtrasViewHolder, position: Int) {
        when (holder) {
        is ExtrasViewHolder.TextViewHolder -> {
                // The cast holds because a TextViewHolder is created only for type 1, which
                // getItemViewType returns only for an Item.
                val item = items[position] as ExtrasItem.Item
                // titleRes takes priority over titleText; if both are null, the row shows no text.
                holder.title.text = item.titleRes?.let { holder.itemView.context.getString(it) } ?: item.titleText
                // If onClick is null, tapping the row does nothing.
                holder.itemView.setOnClickListener { item.onClick?.invoke() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtrasViewHolder = when (viewType) {
        0 -> ExtrasViewHolder.HeaderViewHolder(
            parent.context.inflater()
                .inflate(R.layout.extras_header_item, parent, false)
        )
        1 -> ExtrasViewHolder.TextViewHolder(
            parent.context.inflater()
                .inflate(R.layout.extras_list_item, parent, false) as TextView
        )
        else -> throw IllegalArgumentException("No such type")
    }

    override fun getItemCount(): Int = items.size

    // 0 is the header row, 1 is a text row
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        ExtrasItem.Header -> 0
        is ExtrasItem.Item -> 1
    }
}
