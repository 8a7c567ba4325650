/*
 * Lists the goods of an Offer as gift choices. Each row shows a picture, the title, how many of
 * that product the offer has selected, and a button. The count from the offer decides how the
 * button looks. A tap on the button passes the product and its row position to the
 * GiftChooseListener. The adapter does not change the count itself.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Offer;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

public class GiftSelectAdapter extends ListRecyclerAdapter<ProductSimple> {


    public interface GiftChooseListener {
        void onChooseGift(ProductSimple productSimple, int productPosition);
    }

    private
    GiftChooseListener listener;
    /**
     * Source of both the row list and the selected counts, so each bind reflects the offer's state
     * at that moment.
     */
    private Offer offer;

    public GiftSelectAdapter(Offer offer, GiftChooseListener listener) {
        this.offer = offer;
        this.listener = listener;
        // The offer's goods become the rows, in the offer's order.
        setItems(offer.getGoods());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_select_listitem, parent, false);
        return new GiftViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ProductSimple product = getItem(position);
        GiftViewHolder giftHolder = (GiftViewHolder) holder;
        // Picasso shows the placeholder until the preview arrives.
        Picasso.get().load(product.getPicturePreview())
                .placeholder(R.drawable.placeholder)
                .into(giftHolder.imageView);
        giftHolder.titleView.setText(product.getTitle());
        // For example, a count of 2 shows "2", the cart icon, gift_cart_padding of left padding,
        // the added-to-cart background and the in_cart text. A count of 0 shows "0" with no icon,
        // no padding, the orange background and the choose text.
        Integer count = offer.getSelectedCount(product);
        giftHolder.countView.setText(String.valueOf(count));
        giftHolder.cartButton.setCompoundDrawablesWithIntrinsicBounds(count != 0 ? R.drawable.ic_cart_simple : 0, 0, 0, 0);
        giftHolder.cartButton.setPadding(count != 0 ? giftHolder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.gift_cart_padding) : 0, 0, 0, 0);
        giftHolder.cartButton.setBackgroundResource(count != 0 ? R.drawable.button_added_to_cart : R.drawable.button_orange_solid);
        giftHolder.cartButton.setText(count != 0 ? R.string.in_cart : R.string.choose);

        giftHolder.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound.
                listener.onChooseGift(product, position);
            }
        });
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextViewFontExt titleView;
        /**
         * countView shows the selected count, and cartButton takes the taps.
         */
        TextViewFontExt countView, cartButton;

        GiftViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgGift);
            titleView = (TextViewFontExt) view.findViewById(R.id.txtGiftName);
            countView = (TextViewFontExt) view.findViewById(R.id.btnGiftCount);
            cartButton = (TextViewFontExt) view.findViewById(R.id.btnChange);
        }

    }
}
