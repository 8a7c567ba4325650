/*
 * Renders product cards in a RecyclerView, each showing a name with the brand in bold, prices, a
 * cart button, a favourite icon, an optional tag and a picture. Cart state is read from cartTool
 * on every bind, so a cart change appears only once the row is rebound. updateFavorite changes
 * matching items in place and rebinds just those rows. Taps on the cart button, the card and the
 * favourite icon pass the product to the three callbacks.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RrItemBinding
import app.ui.common.CartTool
import com.zaldanix.lapy.R
import com.zaldanix.lapy.models.ProductSimple
import com.zaldanix.lapy.tools.ShopUiUtils
import com.squareup.picasso.Picasso

class ProductListAdapter(
    private val goods: List<ProductSimple>,
    private val onAddToCartClick: (ProductSimple) -> Unit,
    private val onItemClick: (ProductSimple) -> Unit,
    private val onFavoriteClick: (ProductSimple) -> Unit,
    private val cartTool: CartTool
) : RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>() {

    class ProductViewHolder(val binding: RrItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = RrItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun getItemCount() = goods.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val good = goods[position]
        // Cart membership is looked up by id at bind time rather than stored on the item.
        val isInCart = cartTool.isInCartById(good.id)

        val b = holder.binding

        // The brand is wrapped in bold and followed by a space and the title, then parsed as
        // legacy-mode HTML. For brand "A" and title "B", this shows a bold A followed by B.
        b.txtGoodName.text = HtmlCompat.fromHtml(
            "<font>" +
                    "<b>" + good.brand_name + "</b>" +
                    "</font>" +
                    " " +
                    good.title, HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Both current-price views get the actual price. The visibility rules below decide which
        // one is seen.
        b.txtPrice.setPrice(good.price.actual.toDouble())
        b.redPrice.setPrice(good.price.actual.toDouble())
        b.txtOldPrice.setPrice(good.price.old.toDouble())
        // A zero old price means there is no discount to show
        val isOldPriceZero = good.price.old == 0.0
        // Exactly one of txtPrice and redPrice is visible. An old price of 0.0 shows txtPrice
        // alone, and any other old price shows redPrice with txtOldPrice.
        b.txtOldPrice.visibility = if (isOldPriceZero) View.GONE else View.VISIBLE
        b.txtPrice.visibility = if (isOldPriceZero) View.VISIBLE else View.GONE
        b.redPrice.visibility = if (isOldPriceZero) View.GONE else View.VISIBLE
        b.btnToCart.setText(
            if (isInCart) {
                R.string.in_cart
            } else {
                R.string.to_cart
            }
        )
        b.btnToCart.setBackgroundResource(
            if (isInCart) {
                R.drawable.button_added_to_cart
            } else {
                R.drawable.button_orange_solid
            }
        )
        b.imgFav.setImageResource(if (good.is_favorite) R.drawable.ic_fav_active else R.drawable.ic_fav_inactive)

        // The first tag is shown as an image if it has one, otherwise as its title
        if (!ShopUiUtils.isNullOrEmpty(good.tag)) {
            // Only the first tag is examined. An img equal to the text "null" counts as no image,
            // and the title is tried next.
            if (good.tag!![0].img != "null") {
                b.txtTag.visibility = View.GONE
                b.imgTag.visibility = View.VISIBLE
                Picasso.get().load(good.tag!![0].img).into(b.imgTag)
            } else if (good.tag!![0].title != null) {
                b.txtTag.visibility = View.VISIBLE
                b.imgTag.visibility = View.GONE
                b.txtTag.text = good.tag!![0].title
            } else {
                b.imgTag.visibility = View.GONE
                b.txtTag.visibility = View.GONE
            }
        } else {
            // Hiding both views here matters because holders are recycled, and a reused holder
            // would otherwise keep the previous product's tag.
            b.imgTag.visibility = View.GONE
            b.txtTag.visibility = View.GONE
        }
        // Until the picture loads, or if no picture arrives, the placeholder drawable is shown.
        Picasso.get()
            .load(good.picture)
            .placeholder(R.drawable.placeholder)
            .into(b.imgGood)

        b.btnToCart.setOnClickListener { onAddToCartClick(good) }
        b.root.setOnClickListener { onItemClick(good) }
        b.imgFav.setOnClickListener { onFavoriteClick(good) }
    }

    /**
     * Scans the whole list by id, so every item with a matching id is updated and rebound, and no
     * match changes nothing. The item is mutated in place, so the new flag also survives later
     * rebinds.
     */
    fun updateFavorite(productId: String, isFavorite: Boolean) {
        goods.forEachIndexed { index, good ->
            if (good.id == productId) {
                good.is_favorite = isFavorite
                notifyItemChanged(index)
            }
        }
    }

}
