/*
 * Shows ActionTypeView entries as selectable TextView tabs and moves the selection when a tab is
 * clicked. The selection is kept in the mutable isSelected flags of the shared list items.
 * onBindViewHolder copies each flag into the view's selected state. onItemClick clears the
 * previously selected flag, sets the clicked one, asks RecyclerView to rebind both rows and then
 * calls the item's onTypeClicked.
 */
package actions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.TextExtensions.inflater
import com.zaldanix.lapy.R
import java.util.Locale

class ActionTypeAdapter(private val types : List<ActionTypeView>)
    : RecyclerView.Adapter<ActionTypeAdapter.ActionTypeViewHolder>() {

    private fun onItemClick(item : ActionTypeView, view: View) {
        // Clicking the tab that is already selected does nothing, so its callback is not run
        // again.
        if(item.isSelected){
            return
        }
        val prevSelected = types.find { it.isSelected }
        prevSelected?.isSelected = false
        val prevIndex = types.indexOf(prevSelected)
        // Both the old and the new rows are notified so each rebinds and picks up its changed
        // isSelected flag.
        notifyItemChanged(prevIndex)
        item.isSelected = true
        notifyItemChanged(types.indexOf(item))
        item.onTypeClicked(item.type)
    }

    override fun onBindViewHolder(holder: ActionTypeViewHolder, position: Int) {
        val item = types[position]
        val view = holder.textView
        // Only the first character is title-cased: "discount" becomes "Discount", and a first
        // character that is already upper-case or not a letter is kept. A null name leaves the
        // text null.
        view.text = item.type.name?.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        view.setOnClickListener { onItemClick(item, it) }
        view.isSelected = item.isSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionTypeViewHolder {
        val view: TextView = parent.context.inflater().inflate(R.layout.action_type_item, parent, false) as TextView
        return ActionTypeViewHolder(view)
    }

    override fun getItemCount() = types.size

    class ActionTypeViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
