/*
 * Pages through products, one per page, each page a little narrower than the pager. A page shows
 * the picture, the brand and title, and a cart button whose look comes from CartTool. Below that
 * come a price footer and one row per StampLevel. Product taps and cart taps go to the
 * StampsClickListener. Every data change rebuilds all pages, so cart states stay current.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.StampLevel;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import app.ui.common.CartTool;

public class StampsPagerAdapter extends PagerListAdapter<ProductSimple> {

    private StampsClickListener listener;

    public StampsPagerAdapter(List<ProductSimple> items, StampsClickListener listener) {
        super(items);
        // Injection after super(items) sets cartTool before any page is created.
        LapyApplication.Companion.getInstance().getAppComponent().injectStampsPagerAdapter(this);
        this.listener = listener;

    }

    public interface StampsClickListener {
        void onProductClick(ProductSimple productSimple);

        void onCartButtonClick(ProductSimple productSimple);
    }


    @Override
    View createPageView(Context context, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.stamps_pageitem, null);
        // Reads items directly, while onItemClick uses getItem for the same lookup.
        ProductSimple product = items.get(position);
        boolean inCart = cartTool.isInCartById(product.getId());

        ImageView imageView = (ImageView) view.findViewById(R.id.imgGood);
        ViewGroup levelContainer = (ViewGroup) view.findViewById(R.id.levelContainer);
        TextView titleView = (TextViewFontExt) view.findViewById(R.id.txtDescription);
        TextViewFontExt cartButton = (TextViewFontExt) view.findViewById(R.id.btnToCart);

        Picasso.get().load(product.getPicture())
                .placeholder(R.drawable.placeholder)
                .into(imageView);
        titleView.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(product.getBrand_name(), product.getTitle())));
        cartButton.setText(inCart ? R.string.in_cart : R.string.to_cart);
        cartButton.setCompoundDrawablesWithIntrinsicBounds(inCart ? R.drawable.ic_cart_simple : 0, 0, 0, 0);

        // The product rides in the button's tag, and onCartClick reads it back.
        cartButton.setTag(product);
        cartButton.setOnClickListener(v -> onCartClick(v));
        cartButton.setBackgroundResource(inCart ? R.drawable.button_added_to_cart : R.drawable.button_orange_solid);

        // The footer is added to levelContainer before any level row. intValue drops the fraction,
        // so an actual price of 1499.9 shows as "1499 ₽".
        View stampLevelFooterView = LayoutInflater.from(context).inflate(R.layout.stamp_level_fool, null);
        ((TextViewFontExt) stampLevelFooterView.findViewById(R.id.txtPrice)).setText(String.format("%d ₽", product.getPrice().getActual().intValue()));
        levelContainer.addView(stampLevelFooterView);
        // Each level adds a row with its stamp count and a price in rubles. Levels whose
        // getMaxLevel is false get their icon faded to 0.3 alpha.
        for (StampLevel lvl : product.getStampLevels()) {
            View subView = LayoutInflater.from(context).inflate(R.layout.stamps_level_item, null);
            TextView stamps = (TextViewFontExt) subView.findViewById(R.id.stamps);
            TextView price = (TextViewFontExt) subView.findViewById(R.id.txtPrice);
            ImageView icon = (ImageView) subView.findViewById(R.id.imgLevel);
            stamps.setText(lvl.getStamps());
            price.setText(String.format("%s ₽", lvl.getPrice()));
            if (!lvl.getMaxLevel())
                icon.setAlpha(0.3f);
            levelContainer.addView(subView);
        }

        view.setOnClickListener(v -> onItemClick(position, v));

        return view;
    }

    private void onCartClick(View v) {
        ProductSimple item = (ProductSimple) v.getTag();
        // Cart taps are ignored when no listener was given.
        if (listener != null) listener.onCartButtonClick(item);
    }

    private void onItemClick(int position, View view) {
        listener.onProductClick(getItem(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        return 0.9f;
    }

    /**
     * Filled by injectStampsPagerAdapter in the constructor.
     */
    @Inject
    CartTool cartTool;
}
