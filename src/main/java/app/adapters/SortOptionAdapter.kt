/*
 * Supplies four fixed sort options to an AdapterView. Each row's text is the string resource
 * SortLabelProvider returns for its position. A check icon marks the row whose position equals
 * selectedOption, which is fixed at construction.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.catalog.filters.SortLabelProvider
import com.zaldanix.lapy.R

class SortOptionAdapter(
    private val selectedOption: Int
) : BaseAdapter() {

    /**
     * The count is fixed at four, so SortLabelProvider is asked only for positions 0 to 3.
     */
    override fun getCount(): Int = 4

    override fun getItem(position: Int): Int {
        return SortLabelProvider.getSortLabel(position)
    }

    /**
     * Every row reports id 0.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.sort_listitem, parent, false)

        // The cast requires the sort_listitem root, and any recycled view, to be a TextView.
        val textView = view as TextView
        // The item is a string resource id
        textView.setText(getItem(position))

        // For example, a selectedOption of 2 marks only the third row, and a value outside 0 to 3
        // marks no row.
        val iconRes = if (selectedOption == position) {
            R.drawable.ic_check_selected
        } else {
            R.drawable.ic_check_unselected
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(parent.context, iconRes),
            null,
            null,
            null
        )

        return view
    }
}
