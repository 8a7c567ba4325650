/*
 * Binds one product's variants as tiles in a RecyclerView. In mode 1 each tile shows a weight,
 * with a background chosen by availability and by whether its id matches the current product's id.
 * In other modes it shows a colour image or, without one, a card filled from a hex code. A click
 * first copies the current product's variant list onto the clicked variant and then hands it to
 * the listener, so the chosen variant still carries its sibling list.
 */
package app.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import app.ui.common.ErrorLogger;

public class PackingVariantAdapter extends ListRecyclerAdapter<ProductSimple> {

    /**
     * Receives the variant the user taps.
     */
    VariantClickListener listener;
    int mode;
    boolean showStickerDiscount;
    /**
     * Current product: its id marks the selected tile and its variant lists are copied onto a
     * clicked variant.
     */
    ProductSimple product;

    public PackingVariantAdapter(VariantClickListener listener, int mode, ProductSimple product, boolean showStickerDiscount) {
        this.listener = listener;
        this.mode = mode;
        this.product = product;
        this.showStickerDiscount = showStickerDiscount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VariantViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.packing_variant_scroll_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VariantViewHolder viewHolder = (VariantViewHolder) holder;
        final ProductSimple item = getItem(position);
        // Mode 1 shows packing variants; any other mode shows colour variants.
        if (mode == 1) {
            // Packing tiles have no colour swatch, so the card is removed from layout.
            viewHolder.card.setVisibility(View.GONE);
            viewHolder.title.setText(item.getWeight());
            if (item.getAvailable()) {
                // The item's id must be non-null here, since equals is called on it.
                if (item.getId().equals(product.getId())) {
                    viewHolder.container.setBackground(ContextCompat.getDrawable(viewHolder.container.getContext(), R.drawable.packing_variant_available_selected));
                } else {
                    viewHolder.container.setBackground(ContextCompat.getDrawable(viewHolder.container.getContext(), R.drawable.packing_variant_not_selected));
                }
                viewHolder. title.setTextColor(ContextCompat.getColor(viewHolder.title.getContext(), R.color.black));
                if (showStickerDiscount) {
                    // An empty sticker text leaves the label INVISIBLE so it keeps its space; with
                    // the flag off the label is GONE and takes none.
                    viewHolder.stickerLabel.setVisibility(TextUtils.isEmpty(item.getStickerDiscount()) ? View.INVISIBLE: View.VISIBLE);
                    viewHolder.stickerLabel.setText(item.getStickerDiscount());
                } else {
                    viewHolder.stickerLabel.setVisibility(View.GONE);
                }
            } else {
                if (item.getId().equals(product.getId())) {
                    viewHolder.container.setBackground(ContextCompat.getDrawable(viewHolder.container.getContext(), R.drawable.packing_variant_not_available_selected));
                } else {
                    viewHolder.container.setBackground(ContextCompat.getDrawable(viewHolder.container.getContext(), R.drawable.packing_variant_not_selected));
                }
                // Unavailable variants get the muted text colour and never show a sticker.
                viewHolder. title.setTextColor(ContextCompat.getColor(viewHolder.title.getContext(), R.color.variant_dialog_divider));
                viewHolder.stickerLabel.setVisibility(View.GONE);
            }
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This writes onto the shared variant object, so the listener receives a
                    // variant that knows all packing options.
                    item.setPackingVariants(product.getPackingVariants());
                    listener.onVariantClick(item);
                }
            });
        } else {
            if (!TextUtils.isEmpty(item.getColour().getImageUrl())) {
                Picasso.get().load(item.getColour().getImageUrl()).into(viewHolder.image);
            } else {
                // Cancelling first keeps an earlier image load started for a recycled holder from
                // landing on this tile.
                Picasso.get().cancelRequest(viewHolder.image);
                viewHolder.image.setImageDrawable(null);
                try {
                    // A hex code of FF0000 becomes #FF0000; a code Color.parseColor rejects is
                    // logged and the card colour is left unchanged.
                    viewHolder.card.setCardBackgroundColor(Color.parseColor("#" + item.getColour().getHexCode()));
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
            if (showStickerDiscount) {
                viewHolder.stickerLabel.setVisibility(TextUtils.isEmpty(item.getStickerDiscount()) ? View.INVISIBLE: View.VISIBLE);
                viewHolder.stickerLabel.setText(item.getStickerDiscount());
            } else {
                viewHolder.stickerLabel.setVisibility(View.GONE);
            }
            viewHolder.title.setText(item.getColour().getTitle());
            // Marks only the tile whose id matches the current product.
            viewHolder.container.setSelected(item.getId().equals(product.getId()));
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same hand-off as the packing branch, with the colour variant list.
                    item.setColourVariants(product.getColourVariants());
                    listener.onVariantClick(item);
                }
            });
        }
    }

    /**
     * Caches the tile's views; stickerLabel is looked up under the txtShildik id.
     */
    class VariantViewHolder extends RecyclerView.ViewHolder {

        View container;
        CardView card;
        TextViewFontExt title;
        TextViewFontExt stickerLabel;
        ImageView image;

        VariantViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtPackingVariant);
            container = itemView.findViewById(R.id.packing_variants_container);
            card = itemView.findViewById(R.id.cardView);
            image = itemView.findViewById(R.id.imgColor);
            stickerLabel = itemView.findViewById(R.id.txtShildik);
        }
    }
    /**
     * Called once per tile tap with the chosen variant.
     */
    public interface VariantClickListener {
        void onVariantClick(ProductSimple product);
    }
}
