/*
 * Binds ProductSimple items into catalog list rows, picking one of four row layouts from the
 * Firebase Remote Config key "sale_shildiki". The cart control switches between a single button
 * and a plus/minus counter according to category and the "choose_quantity_listing" key. Cart state
 * comes from the injected CartTool, and each tap (plus, minus, to-cart, favourite, row) becomes a
 * call on the CatalogActionListener. Each row view carries its holder in its tag, and each button
 * carries its product in its tag, so recycled views report the product they currently show.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.core.LapyApplication;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.ProductRatingBar;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import app.ui.common.CartTool;

public class CatalogListAdapter extends ItemListAdapter<ProductSimple> {


    /**
     * Set when a large layout variant (c, or the default d) is inflated, and handed to
     * bindFlavoursList.
     */
    Boolean bigLayout = false;

    /**
     * Calls the application component's inject for this adapter; getView reads cartTool from its
     * very first row.
     */
    public CatalogListAdapter(CatalogActionListener listener) {
        this.listener = listener;
        LapyApplication.Companion.getInstance().getAppComponent().inject(this);
    }

    protected CatalogActionListener listener;

    @Inject
    CartTool cartTool;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductSimple data = getItem(position);
        View view;
        CatalogItemViewHolder viewHolder;

        // Both remote config values are read on every bind. The layout key only matters when a new
        // row is inflated, while the quantity key decides the cart control on each bind.
        String shildStyle = FirebaseRemoteConfig.getInstance().getString("sale_shildiki");
        String quantity = FirebaseRemoteConfig.getInstance().getString("choose_quantity_listing");

        boolean isInCart = cartTool.isInCartById(data.getId());
        boolean isSweets = false;

        // A product counts as sweets when any of its category ids is 4 or 167; for example [12,
        // 167] gives true, and a null or empty list leaves it false.
        if (!ShopUiUtils.isNullOrEmpty(data.getCategoryIds())) {
            for (Integer id : data.getCategoryIds()) {
                if (id.equals(4) || id.equals(167)) {
                    isSweets = true;
                    break;
                }
            }

        }

        if (convertView == null) {
            // Unknown or empty layout keys fall to the default branch, so variant d is used
            // whenever the key is not one of the three named values.
            switch (shildStyle) {
                case "without_shildik":
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_listitem, null);
                    break;
                case "down_shildik":
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_listitem_var_b, null);
                    break;
                case "big_add_to_cart_sale_weight":
                    bigLayout = true;
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_listitem_var_c, null);
                    break;
                default:
                    bigLayout = true;
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_listitem_var_d, null);
                    break;
            }

            viewHolder = new CatalogItemViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CatalogItemViewHolder) view.getTag();
        }

        // The brand is rendered bold in front of the title through Html.fromHtml.
        String name = String.format("<font><b>%s</b></font> %s", data.getBrand_name(), data.getTitle());


        // The comment count is shown in parentheses, so 12 becomes "(12)".
        viewHolder.commentCountView.setText(String.format("(%s)", data.getTotal_comments()));
        viewHolder.ratingBar.setRating(data.getTotal_stars());
        viewHolder.goodNameView.setText(Html.fromHtml(name));
        viewHolder.priceView.setPrice(data.getPrice().getActual());


        Boolean withoutOld = false;
        // An old price of exactly 0.0 means there is no discount, so the old price view is hidden;
        // any other value shows it.
        if (data.getPrice().getOld().equals(0.0)) {
            withoutOld = true;
        }
        viewHolder.oldPriceView.setVisibility(withoutOld ? View.GONE : View.VISIBLE);

        Context context = viewHolder.oldPriceView.getContext();

        // Strike-through is skipped for "without_shildik". View.setForeground needs API 23 (M), so older
        // versions get the same drawable as the background.
        if (!shildStyle.equals("without_shildik")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Drawable foreground = ContextCompat.getDrawable(context, R.drawable.strike_text_1dp);

                viewHolder.oldPriceView.setForeground(foreground);
            } else {
                Drawable background = ContextCompat.getDrawable(context, R.drawable.strike_text_1dp);

                viewHolder.oldPriceView.setBackground(background);
            }
        }

        viewHolder.oldPriceView.setPrice(data.getPrice().getOld());
        // The bonus gets a plus sign in front, so 50 becomes "+50".
        viewHolder.bonusCountView.setText("+" + data.getBonusUser());

        // Button mode: sweets or the popup setting hide the counter (INVISIBLE keeps its space)
        // and show the button. The button gets the cart icon and side padding only when the
        // product is already in the cart, and the down_shildik layout uses its own end padding.
        if (isSweets || quantity.equals("popup")) {
            viewHolder.toCartContainer.setVisibility(View.INVISIBLE);
            viewHolder.toCartButton.setVisibility(View.VISIBLE);
            viewHolder.toCartButton.setText(isInCart ? R.string.in_cart : R.string.to_cart);

            int iconPaddingStart = view.getResources().getDimensionPixelSize(R.dimen.paddingBtnCartStart);
            int iconPaddingEnd = view.getResources().getDimensionPixelSize(R.dimen.paddingBtnCartEnd);
            int iconPaddingEndB = view.getResources().getDimensionPixelSize(R.dimen.paddingBtnCartEndVarB);

            if (shildStyle.equals("down_shildik")) {
                viewHolder.toCartButton.setPadding(
                        isInCart ? iconPaddingStart : 0,
                        0,
                        isInCart ? iconPaddingEndB : 0,
                        0
                );

            } else {
                viewHolder.toCartButton.setPadding(
                        isInCart ? iconPaddingStart : 0,
                        0,
                        isInCart ? iconPaddingEnd : 0,
                        0
                );
            }


            viewHolder.toCartButton.setCompoundDrawablesWithIntrinsicBounds(isInCart ? R.drawable.ic_cart_simple : 0, 0, 0, 0);


        } else {


            // Counter mode: a product already in the cart shows the counter with its quantity from
            // CartTool; otherwise the plain to-cart button is shown with no icon.
            if (isInCart) {
                viewHolder.toCartContainer.setVisibility(View.VISIBLE);
                viewHolder.toCartButton.setVisibility(View.INVISIBLE);
                TextView countView = viewHolder.countView;
                // The count string resource is a format pattern filled with the quantity from
                // CartTool.
                countView.setText(String.format(countView.getContext().getString(R.string.count_product_in_cart), cartTool.getQuantityById(data.getId())));
            } else {
                viewHolder.toCartContainer.setVisibility(View.INVISIBLE);
                viewHolder.toCartButton.setVisibility(View.VISIBLE);
                viewHolder.toCartButton.setText(R.string.to_cart);
                // Back to the layout's 12dp padding (paddingBtnCartStart is 12dp as well).
                int layoutPadding = view.getResources().getDimensionPixelSize(R.dimen.paddingBtnCartStart);
                viewHolder.toCartButton.setPadding(layoutPadding, layoutPadding, layoutPadding, layoutPadding);
                viewHolder.toCartButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        }

        viewHolder.plusButton.setTag(getItem(position));
        viewHolder.plusButton.setOnClickListener(v -> onAddClicked(v));


        viewHolder.minusButton.setTag(getItem(position));
        viewHolder.minusButton.setOnClickListener(v -> onQuickAddClicked(v));

        viewHolder.toCartButton.setTag(getItem(position));
        // isSweets is copied to a final local so the lambda can capture it; the tap repeats
        // getView's mode test to choose which listener call to make.
        boolean isSweetsFinal = isSweets;
        viewHolder.toCartButton.setOnClickListener(v -> onToCartClicked(isSweetsFinal, quantity, v));

        // The button background follows cart state on every bind, so a recycled row does not keep
        // another product's look.
        viewHolder.toCartButton.setBackgroundResource(isInCart ? R.drawable.button_added_to_cart : R.drawable.button_orange_solid);

        viewHolder.favImage.setImageResource(data.getIs_favorite() ? R.drawable.ic_fav_active : R.drawable.ic_fav_inactive);
        viewHolder.favImage.setTag(getItem(position));

        // Only the first tag is shown. An image value of "null" falls back to the tag title. If
        // the title is also null, both tag views are hidden.
        if (!ShopUiUtils.isNullOrEmpty(getItem(position).getTag())) {
            if (!getItem(position).getTag().get(0).getImg().equals("null")) {
                viewHolder.tagText.setVisibility(View.GONE);
                viewHolder.tagImage.setVisibility(View.VISIBLE);

                Picasso.get().load(getItem(position).getTag().get(0).getImg()).into(viewHolder.tagImage);

            } else {
                if (getItem(position).getTag().get(0).getTitle() != null) {
                    viewHolder.tagText.setVisibility(View.VISIBLE);
                    viewHolder.tagImage.setVisibility(View.GONE);
                    viewHolder.tagText.setText(getItem(position).getTag().get(0).getTitle());
                } else {
                    viewHolder.tagImage.setVisibility(View.GONE);
                    viewHolder.tagText.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.tagImage.setVisibility(View.GONE);
            viewHolder.tagText.setVisibility(View.GONE);
        }


        // The favourite and row taps use the bound position rather than a tag, and look the
        // product up again when tapped.
        viewHolder.favButton.setOnClickListener(view1 -> onFavoriteButtonClicked(position, view1));

        // The placeholder shows until Picasso loads the picture into the row image.
        Picasso.get().load(data.getPicture()).placeholder(R.drawable.placeholder).into(viewHolder.goodImage);


        viewHolder.tpzView.setVisibility(data.isByRequest() ? View.VISIBLE : View.INVISIBLE);

        // Not-available takes priority over by-request, which takes priority over pickup-only; a
        // product that is both unavailable and by request shows the not-available text. Only the
        // not-available case disables the to-cart button, and each path sets the enabled state so
        // recycled rows are reset.
        if (data.isByRequest() || !data.getAvailable() || data.getIsPickup()) {
            viewHolder.tpzView.setVisibility(View.VISIBLE);
            String statusText;

            if (!data.getAvailable()) {
                statusText = viewHolder.tpzView.getResources().getString(R.string.not_available_in_cart);
                viewHolder.toCartButton.setEnabled(false);
            } else if (data.isByRequest()) {
                statusText = viewHolder.tpzView.getResources().getString(R.string.by_request);
                viewHolder.toCartButton.setEnabled(true);
            } else {
                statusText = viewHolder.tpzView.getResources().getString(R.string.only_pickup);
                viewHolder.toCartButton.setEnabled(true);
            }
            // The status text is lowercased after lookup, whichever resource it came from.
            statusText = statusText.toLowerCase();

            viewHolder.tpzView.setText(statusText);
        } else {
            viewHolder.tpzView.setVisibility(View.INVISIBLE);
            viewHolder.toCartButton.setEnabled(true);
        }

        // Hook for the flavours strip. This base version only hides the recycler, and a subclass
        // can override it to fill the strip.
        bindFlavoursList(viewHolder.recyclerView, data, position, bigLayout);

        view.setOnClickListener(view1 -> onItemClicked(position, view1));
        // The sticker shows only for non-empty discount text; INVISIBLE keeps its place in the
        // layout.
        viewHolder.stickerText.setVisibility(!TextUtils.isEmpty(data.getStickerDiscount()) ? View.VISIBLE : View.INVISIBLE);
        viewHolder.stickerText.setText(data.getStickerDiscount());

        String flavoursString = data.getFlavoursString();
        // Flavours follow the same rule: empty text hides the view but keeps its space.
        viewHolder.flavoursView.setVisibility(!flavoursString.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.flavoursView.setText(data.getFlavoursString());

        return view;
    }

    /**
     * The plus button sends the current cart quantity plus one, with the popup flag true; 0 in the
     * cart sends qty 1 along with the product's basket item id.
     */
    private void onAddClicked(View v) {
        ProductSimple product = (ProductSimple) v.getTag();
        GoodsItem goodsItem = new GoodsItem();
        goodsItem.setProduct(product);
        goodsItem.setQty(cartTool.getQuantityById(product.getId()) + 1);
        // The basket item id from CartTool is narrowed to int for GoodsItem.
        goodsItem.setBasketItemId((int) cartTool.getBasketItemId(product.getId()));

        if (listener != null) {
            listener.onAddToBasket(goodsItem, true);
        }
    }

    /**
     * The minus button: the current cart quantity less one, with the popup flag false. For
     * example, 2 in the cart sends qty 1.
     */
    private void onQuickAddClicked(View v) {
        ProductSimple product = (ProductSimple) v.getTag();
        GoodsItem goodsItem = new GoodsItem();
        goodsItem.setProduct(product);
        goodsItem.setQty(cartTool.getQuantityById(product.getId()) - 1);
        goodsItem.setBasketItemId((int) cartTool.getBasketItemId(product.getId()));

        if (listener != null) {
            listener.onAddToBasket(goodsItem, false);
        }
    }

    /**
     * Sweets or popup mode asks the listener for the in-cart flow; otherwise the product goes
     * straight to onAddToCart.
     */
    private void onToCartClicked(boolean isSweets, String quantity, View v) {
        ProductSimple product = (ProductSimple) v.getTag();
        if (listener != null) {
            if (isSweets || quantity.equals("popup")) {
                listener.onInCartClicked(product);
            } else {
                listener.onAddToCart(product);
            }
        }
    }

    /**
     * Looks the product up by position at tap time, so it reports the item that sits at that
     * position then.
     */
    private void onFavoriteButtonClicked(int position, View view1) {
        ProductSimple product = getItem(position);

        if (listener != null) {
            listener.onFavoriteClicked(product);
        }
    }

    private void onItemClicked(int position, View view) {
        listener.onItemTapped(getItem(position));
    }

    /**
     * Marks every product with the given id, so duplicates all change, then redraws the list so
     * the favourite icons update.
     */
    public void updateFavorite(String productId, boolean isFavorite) {
        for (ProductSimple product : getItems()) {
            if (product.getId().equals(productId)) {
                product.setIs_favorite(isFavorite);
            }
        }
        notifyDataSetChanged();
    }

    protected void bindFlavoursList(RecyclerView recyclerView, ProductSimple product, int position, boolean bigLayout) {
        recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the row views found once per inflated row; all four layout variants share this holder.
     */
    private class CatalogItemViewHolder {
        TextViewFontExt tagText;
        TextViewFontExt goodNameView;
        TextViewFontExt priceView;
        TextViewFontExt oldPriceView;
        TextViewFontExt bonusCountView;
        TextViewFontExt tpzView;
        ImageView tagImage;
        ImageView goodImage;
        TextViewFontExt toCartButton;
        ImageView favImage;
        TextViewFontExt commentCountView;
        ProductRatingBar ratingBar;
        RecyclerView recyclerView;
        View favButton;
        TextViewFontExt stickerText;
        TextViewFontExt flavoursView;
        TextViewFontExt plusButton;
        TextViewFontExt minusButton;
        TextViewFontExt countView;
        View toCartContainer;

        private CatalogItemViewHolder(View convertView) {

            tagText = convertView.findViewById(R.id.txtTeg);
            goodNameView = convertView.findViewById(R.id.txtGoodName);
            priceView = convertView.findViewById(R.id.txtPrice);
            oldPriceView = convertView.findViewById(R.id.txtOldPrice);
            bonusCountView = convertView.findViewById(R.id.txtBonusCount);
            tpzView = convertView.findViewById(R.id.txtTpz);
            tagImage = convertView.findViewById(R.id.imgTeg);
            goodImage = convertView.findViewById(R.id.imgGood);

            View bonusContainer = convertView.findViewById(R.id.bonusContainer);

            toCartButton = convertView.findViewById(R.id.btnToCart);
            favImage = convertView.findViewById(R.id.imgFav);
            commentCountView = convertView.findViewById(R.id.txtCommentCount);
            ratingBar = convertView.findViewById(R.id.ratingBar);

            View ratingContainer = convertView.findViewById(R.id.ratingContainer);

            recyclerView = convertView.findViewById(R.id.rv);
            HorizontalScrollView hScroll = convertView.findViewById(R.id.hScroll);
            favButton = convertView.findViewById(R.id.favBtn);
            stickerText = convertView.findViewById(R.id.shildText);
            flavoursView = convertView.findViewById(R.id.txtFlavors);
            plusButton = convertView.findViewById(R.id.plus);
            minusButton = convertView.findViewById(R.id.minus);
            countView = convertView.findViewById(R.id.txtCount);
            toCartContainer = convertView.findViewById(R.id.btnToCartContainer);
        }
    }

    /**
     * Callbacks for every row action. The popup flag of onAddToBasket is true from the plus button
     * and false from the minus button.
     */
    public interface CatalogActionListener {
        void onFavoriteClicked(ProductSimple product);

        void onAddToBasket(GoodsItem productId, boolean popup);

        void onAddToCart(ProductSimple product);

        void onItemTapped(ProductSimple product);

        void onInCartClicked(ProductSimple product);
    }
}
