/*
 * Catalog list adapter whose product rows can show a strip of their packing or colour variants.
 * Each row builds a PackingVariantAdapter with its own product and row position. Choosing a
 * variant swaps that row's product for the chosen variant and redraws, so the row rebinds with the
 * variant's data.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;

public class ProductVariantsAdapter extends CatalogListAdapter{
    public ProductVariantsAdapter(ProductVariantsCallback actionListener) {
       super(actionListener);
    }

    // Mode 1 lists packing variants, mode 2 lists colour variants.
    @Override
    protected void bindFlavoursList(RecyclerView flavoursList, final ProductSimple product, final int position, boolean showStickerDiscount) {
        // Packing variants win when both lists are present. If both are null or empty, the list's
        // visibility and adapter are left as they were.
        if (!ShopUiUtils.isNullOrEmpty(product.getPackingVariants())) {
            flavoursList.setVisibility(View.VISIBLE);

            // The lambda captures the row position at bind time, so a tap replaces whatever
            // product is at that index then.
            ListRecyclerAdapter<ProductSimple> flavoursAdapter = new PackingVariantAdapter(variant -> onVariantChosen(position, variant),
                    1, product, showStickerDiscount);
            flavoursAdapter.setItems(product.getPackingVariants());
            flavoursList.setAdapter(flavoursAdapter);
        }
        else if (!ShopUiUtils.isNullOrEmpty(product.getColourVariants())) {
            flavoursList.setVisibility(View.VISIBLE);
            // Colour taps reach replaceVariant directly rather than through onVariantChosen; the
            // result is the same.
            ListRecyclerAdapter<ProductSimple> colorsAdapter = new PackingVariantAdapter(new PackingVariantAdapter.VariantClickListener() {
                @Override
                public void onVariantClick(ProductSimple product) {
                    replaceVariant(product, position);
                }
            },2, product, showStickerDiscount);
            colorsAdapter.setItems(product.getColourVariants());
            flavoursList.setAdapter(colorsAdapter);
        }
    }


    private void onVariantChosen(int position, ProductSimple simple)
    {
        replaceVariant(simple, position);
    }

    /**
     * Position must be a valid index. The variant keeps the sibling list copied onto it on click,
     * so the rebuilt row still shows the same strip.
     */
    public void replaceVariant(ProductSimple simple, int position){
        getItems().remove(position);
        getItems().add(position, simple);
        notifyDataSetChanged();
    }

    /**
     * Adds no methods; it gives callers a name for the catalog listener this adapter accepts.
     */
    public interface ProductVariantsCallback extends CatalogListAdapter.CatalogActionListener
    {
    }
}
