/*
 * Shows each brand as a one-TextView row holding its brand_name, with the row count equal to the
 * list size. Tapping a row runs that item's onClick.
 */
package app.ui.brands

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.TextExtensions
import com.zaldanix.lapy.R

class BrandsAdapter(private val brands: List<BrandItem>) :
    RecyclerView.Adapter<BrandsAdapter.BrandViewHolder>() {
    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        val brandItem = brands[position]
        val brand = brandItem.brand

        holder.titleView.apply {
            text = brand.brand_name
            // The position captured at bind time picks the item, and a null onClick makes the tap
            // do nothing.
            setOnClickListener { brands[position].onClick?.invoke() }
        }
    }


    class BrandViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)


    /**
     * The root of brand_listitem has to be a TextView, or the cast throws.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BrandViewHolder = BrandViewHolder(
        TextExtensions.getInflater(parent.context).inflate(
            R.layout.brand_listitem,
            parent, false,
        ) as TextView
    )

    override fun getItemCount(): Int = brands.size

}
