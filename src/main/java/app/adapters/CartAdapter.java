/*
 * Drives the cart screen's RecyclerView. Each GoodsItemWrapper row carries a numeric type code
 * that selects a layout: 0 city header, 1 title, 2 offer, 3 gift, 4 and 5 cart product, 6 promo
 * code, 7 recommendation carousel, 8 empty-cart button. onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it from the wrapper and wires clicks that are passed on to
 * the CartListener. Binding a type-7 row also builds a nested ProductListAdapter, which is kept in
 * rrAdapter so that favorite changes reach the carousel too. Using or cancelling stamps goes
 * through a confirmation dialog before the listener is told.
 */
package app.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.EmptyCartHeaderBinding;
import app.databinding.RrCartListItemBinding;
import app.ui.common.CartTool;
import app.ui.common.PreferenceStorage;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.GoodsItemWrapper;
import com.zaldanix.lapy.models.Offer;
import com.zaldanix.lapy.models.PersonalOffer;
import com.zaldanix.lapy.models.PriceItem;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.StampLevel;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.squareup.picasso.Picasso;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class CartAdapter extends ListRecyclerAdapter<GoodsItemWrapper> {

    /**
     * Receives every user action from the rows; the adapter only forwards these actions.
     */
    private final CartListener listener;

    private final CartTool cartTool;

    private final PreferenceStorage preferences;

    /**
     * Null until a type-7 row is bound. It is replaced by a new instance on every such bind, so it
     * always points at the carousel that was bound most recently.
     */
    private ProductListAdapter rrAdapter;


    public CartAdapter(PreferenceStorage preferences, CartListener listener, CartTool cartTool) {
        this.listener = listener;
        this.preferences = preferences;
        this.cartTool = cartTool;
    }


    public interface CartListener {

        void onOfferClick(Offer offer);

        void onCartItemClick(GoodsItem goodsItem);

        void onCartItemDelete(GoodsItem goodsItem);

        void onQuantityIncrease(GoodsItem goodsItem);

        void onStampsUseChanged(GoodsItem goodsItem, boolean useStamps);

        void onFavoriteToggle(String productId, boolean isFavorite);

        void onCityClick();

        void onContinueClick();

        void onCouponsClick(PersonalOffer personalOffer);

        void onPromocodeApply(String promocode);

        void onRetailProductOpen(ProductSimple product);

        void onRetailProductAddToCart(ProductSimple product);

        void onRetailProductFavorite(ProductSimple product);
    }


    /**
     * Sets the stored favorite flag on each row whose product id equals productId and redraws
     * those rows. It then sends the same change to the carousel adapter, if one exists. If several
     * rows share the product, every one of them is updated.
     */
    public void setFavoriteState(String productId, boolean isFavorite) {
        for (GoodsItemWrapper item : getItems()) {
            // The null check skips rows that carry no goodsItem, such as the city, title and promo
            // rows. Gift rows do carry one, so they are matched as well.
            if (item.goodsItem != null &&
                    item.goodsItem.getProduct().getId().equals(productId)) {
                item.goodsItem.getProduct().setIs_favorite(isFavorite);
                notifyItemChanged(getItems().indexOf(item));
            }
        }

        if (rrAdapter != null) {
            rrAdapter.updateFavorite(productId, isFavorite);
        }
    }


    /**
     * Shared by view types 4 and 5. It holds the product row, including the second price tier line
     * and the stamps container that is rebuilt on each bind.
     */
    private static class CartItemHolder extends RecyclerView.ViewHolder {

        private final ImageView goodImage;
        private final ImageView favoriteImage;
        private final TextViewFontExt bonusCount;
        private final TextViewFontExt goodName;
        private final TextViewFontExt price;
        private final TextViewFontExt oldPrice;
        private final TextViewFontExt newPrice1;
        private final TextViewFontExt newPrice2;
        private final TextViewFontExt oldPrice1;
        private final TextViewFontExt oldPrice2;
        private final TextViewFontExt qty;
        private final TextViewFontExt statusText;
        private final ViewGroup stampsContainer;

        private final View bonusContainer;
        private final View deleteButton;
        private final View statusContainer;
        private final View price2Container;
        private final View favoriteContainer;

        CartItemHolder(View view) {
            super(view);
            goodImage = view.findViewById(R.id.imgGood);
            bonusCount = view.findViewById(R.id.txtBonusCount);
            goodName = view.findViewById(R.id.txtGoodName);
            price = view.findViewById(R.id.txtPrice);
            oldPrice = view.findViewById(R.id.txtOldPrice);
            qty = view.findViewById(R.id.txtQty);
            bonusContainer = view.findViewById(R.id.bonusContainer);
            deleteButton = view.findViewById(R.id.deleteCartItem);
            statusContainer = view.findViewById(R.id.statusContainer);
            price2Container = view.findViewById(R.id.price2Container);
            newPrice1 = view.findViewById(R.id.txtNewPrice_1);
            newPrice2 = view.findViewById(R.id.txtNewPrice_2);
            oldPrice1 = view.findViewById(R.id.txtOldPrice_1);
            oldPrice2 = view.findViewById(R.id.txtOldPrice_2);
            statusText = view.findViewById(R.id.txtStatus);
            stampsContainer = view.findViewById(R.id.stampsContainer);
            favoriteContainer = view.findViewById(R.id.favoriteProduct);
            favoriteImage = view.findViewById(R.id.imgFavoriteProduct);
        }
    }


    private static class TitleHolder extends RecyclerView.ViewHolder {

        private final TextViewFontExt title;

        TitleHolder(View v) {
            super(v);
            this.title = v.findViewById(R.id.txtTitle);
        }
    }


    private static class OfferHolder extends RecyclerView.ViewHolder {

        private final TextViewFontExt offerName;
        private final TextViewFontExt giftTitle;

        OfferHolder(View v) {
            super(v);
            this.offerName = v.findViewById(R.id.txtOfferName);
            this.giftTitle = v.findViewById(R.id.txtGiftTitle);
        }
    }


    private static class GiftHolder extends RecyclerView.ViewHolder {

        private final ImageView giftImage;
        private final TextViewFontExt giftName;
        private final TextViewFontExt giftCount;

        GiftHolder(View v) {
            super(v);
            this.giftImage = v.findViewById(R.id.imgGift);
            this.giftName = v.findViewById(R.id.txtGiftName);
            this.giftCount = v.findViewById(R.id.btnGiftCount);
        }
    }


    private static class ButtonHolder extends RecyclerView.ViewHolder {

        private final EmptyCartHeaderBinding binding;

        ButtonHolder(EmptyCartHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Returns the wrapper's numeric type code, which onCreateViewHolder maps to a layout. The same
     * code picks the bind branch in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).type.type;
    }


    private static class CityHolder extends RecyclerView.ViewHolder {

        private final TextViewFontExt cityName;
        private final View cityView;

        CityHolder(View v) {
            super(v);
            this.cityName = v.findViewById(R.id.txtCityName);
            this.cityView = v.findViewById(R.id.city);
        }
    }


    private static class PromoHolder extends RecyclerView.ViewHolder {

        private final EditText promocodeInput;
        private final TextViewFontExt statusText;
        private final TextViewFontExt couponsText;
        private final ImageView statusImage;
        private final ImageView couponsImage;
        private final ImageView couponsCross;
        private final View couponsButton;
        private final View promocodeContainer;
        private final View promocodeStatusContainer;
        private final View applyButton;

        PromoHolder(View v) {
            super(v);
            this.promocodeInput = v.findViewById(R.id.edtPromocode);
            this.applyButton = v.findViewById(R.id.btnUse);
            this.promocodeStatusContainer = v.findViewById(R.id.promocodeStatusContainer);
            this.statusImage = v.findViewById(R.id.imgPromocodeStatus);
            this.statusText = v.findViewById(R.id.txtPromocodeStatus);
            this.couponsButton = v.findViewById(R.id.my_coupons);
            this.couponsText = v.findViewById(R.id.myCouponsText);
            this.couponsImage = v.findViewById(R.id.imgMyCoupons);
            this.promocodeContainer = v.findViewById(R.id.promocodeContainer);
            this.couponsCross = v.findViewById(R.id.imgMyCouponsCross);
        }
    }


    private static class RetailRocketHolder extends RecyclerView.ViewHolder {

        private final RrCartListItemBinding binding;

        public RetailRocketHolder(RrCartListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Codes 4 and 5 share one layout and holder. Types 7 and 8 inflate through view binding,
        // and the others find their views by id.
        switch (viewType) {
            case 0:
                return new CityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.change_city_cart_header, parent, false));
            case 1:
                return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_title, parent, false));
            case 2:
                return new OfferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_listitem, parent, false));
            case 3:
                return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_in_cart_listitem, parent, false));
            case 4:
            case 5:
                return new CartItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_listitem, parent, false));
            case 6:
                return new PromoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_cart, parent, false));
            case 7:
                return new RetailRocketHolder(RrCartListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case 8:
                return new ButtonHolder(EmptyCartHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            // Any code outside 0 to 8 has no layout, so creating a holder for it throws.
            default:
                throw new IllegalArgumentException();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The wrapper is read once for the header, offer, gift and promo branches. The product and
        // carousel branches read the same item again through getItem(position).
        final GoodsItemWrapper wrapper = getItem(position);
        switch (holder.getItemViewType()) {
            case 0: {
                CityHolder cityHolder = (CityHolder) holder;
                // The city name comes from stored preferences and not from the wrapper, so the
                // header shows whatever city is currently saved.
                cityHolder.cityName.setText(preferences.getCity().getTitle());
                cityHolder.cityView.setOnClickListener(view -> onCityClick(view));
                break;
            }
            case 1: {
                ((TitleHolder) holder).title.setText(wrapper.title);
                break;
            }
            case 2: {
                OfferHolder offerHolder = (OfferHolder) holder;
                offerHolder.offerName.setText(wrapper.title);
                offerHolder.itemView.setOnClickListener(view -> onOfferSelect(wrapper, view));
                // With no gift selected yet, the offer shows choose_gift. With one or more
                // selected, it shows choose_more_gift.
                String chooseGiftText = offerHolder.itemView.getContext().getString(wrapper.offer.getSelectedGoods().size() == 0 ? R.string.choose_gift : R.string.choose_more_gift);
                offerHolder.giftTitle.setText(chooseGiftText);
                break;
            }
            case 3: {
                GiftHolder giftHolder = (GiftHolder) holder;
                Picasso.get()
                        .load(wrapper.goodsItem.getProduct().getPicture())
                        .into(giftHolder.giftImage);
                giftHolder.giftName.setText(wrapper.goodsItem.getProduct().getTitle());
                giftHolder.giftCount.setText(String.valueOf(wrapper.goodsItem.getQty()));
                // A gift row opens the same offer as its offer row, because both handlers pass
                // wrapper.offer.
                giftHolder.itemView.setOnClickListener(view -> onGiftClick(wrapper, view));
                break;
            }
            case 4:
            case 5: {
                GoodsItem goodsItem = getItem(position).goodsItem;
                CartItemHolder cartItemHolder = (CartItemHolder) holder;
                // The row, the quantity field and the delete button are each tagged with the
                // GoodsItem. This lets the shared click handlers read the item back from the
                // clicked view, with no position captured at bind time.
                cartItemHolder.itemView.setTag(goodsItem);
                cartItemHolder.itemView.setOnClickListener(view -> onCartItemClick(view));

                // Passes the row's position at click time. The reported flag is the product's stored
                // state before any toggle.
                cartItemHolder.favoriteContainer.setOnClickListener(view -> {
                    int currentPosition = cartItemHolder.getAdapterPosition();
                    // NO_POSITION means the row is no longer in the adapter, for example while it
                    // is being removed. Such clicks are ignored.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        onFavoriteClick(currentPosition, view);
                    }
                });
                cartItemHolder.favoriteImage.setImageResource(goodsItem.getProduct().getIs_favorite()
                        ? R.drawable.ic_fav_active : R.drawable.ic_fav_inactive);

                cartItemHolder.goodName.setText(Html.fromHtml(ShopUiUtils.formatLabelValue(goodsItem.getProduct().getBrand_name(), goodsItem.getProduct().getTitle())));

                // The total is the sum of actual price × qty over all price tiers. For example,
                // tiers (100, qty 2) and (80, qty 1) give 280.
                double price = 0;
                for (PriceItem item : goodsItem.getPrices()) {
                    price += (item.getPrice().getActual() * item.getQty());
                }
                // Per tier, the old total uses the old price when it is nonzero and the actual
                // price otherwise. If the first tier above has old price 120, the old total is 240
                // + 80 = 320.
                double oldPrice = 0;
                for (PriceItem item : goodsItem.getPrices()) {
                    if (item.getPrice().getOld() != 0) {
                        oldPrice += (item.getPrice().getOld() * item.getQty());
                    } else oldPrice += (item.getPrice().getActual() * item.getQty());
                }
                // The struck-out total appears only when the two sums differ, as in 320 against
                // 280. It is hidden when no tier has a differing old price.
                cartItemHolder.oldPrice.setVisibility(oldPrice != price ? View.VISIBLE : View.GONE);
                cartItemHolder.oldPrice.setPrice(oldPrice);

                cartItemHolder.price.setPrice(price);
                cartItemHolder.bonusCount.setText("+" + goodsItem.getProduct().getBonusUser());

                cartItemHolder.qty.setText(String.valueOf(goodsItem.getQty()));
                cartItemHolder.qty.setTag(goodsItem);
                cartItemHolder.qty.setOnClickListener(view -> onQuantityIncrease(view));

                cartItemHolder.deleteButton.setTag(goodsItem);
                cartItemHolder.deleteButton.setOnClickListener(view -> onDeleteClick(view));

                // The first tier is always bound, so the price list must hold at least one entry.
                bindPrice(goodsItem.getPrices().get(0), cartItemHolder.oldPrice1, cartItemHolder.newPrice1);
                if (goodsItem.getPrices().size() > 1) {
                    bindPrice(goodsItem.getPrices().get(1), cartItemHolder.oldPrice2, cartItemHolder.newPrice2);
                }

                // The second line appears only with two or more tiers. Any tiers past the second
                // count in the totals but get no line of their own.
                cartItemHolder.price2Container.setVisibility(goodsItem.getPrices().size() > 1 ? View.VISIBLE : View.GONE);
                cartItemHolder.bonusContainer.setVisibility(goodsItem.getProduct().getBonusUser() != 0 ? View.VISIBLE : View.INVISIBLE);

                // The status line is visible when the product is by request, pickup-only or
                // unavailable, and gone otherwise.
                cartItemHolder.statusContainer.setVisibility(goodsItem.getProduct().isByRequest() || goodsItem.getProduct().getIsPickup() || !goodsItem.getProduct().getAvailable() ? View.VISIBLE : View.GONE);

                // Precedence: unavailable wins over by-request, and by-request wins over
                // pickup-only. The pickup text is reached while visible only when getIsPickup is
                // true.
                if (!goodsItem.getProduct().getAvailable()) {
                    cartItemHolder.statusText.setText(R.string.not_available_in_cart);
                } else {
                    if (goodsItem.getProduct().isByRequest()) {
                        cartItemHolder.statusText.setText(R.string.by_request);
                    } else {
                        cartItemHolder.statusText.setText(R.string.only_pickup);
                    }
                }

                Picasso.get()
                        .load(goodsItem.getProduct().getPicture())
                        .into(cartItemHolder.goodImage);

                // Every branch clears the container first. Holders are recycled, so without
                // clearing, stamp views from an earlier item would pile up.
                if (!ShopUiUtils.isNullOrEmpty(goodsItem.getProduct().getStampLevels())) {
                    // When stamps are not in use, the row lists each stamp level with its price
                    // and then a use button. The button's selected state shows whether stamps can
                    // be used, but it stays clickable either way.
                    if (!goodsItem.getUseStamps()) {
                        cartItemHolder.stampsContainer.removeAllViews();
                        for (StampLevel item : goodsItem.getProduct().getStampLevels()) {
                            View stampsLevelView = LayoutInflater.from(cartItemHolder.stampsContainer.getContext()).inflate(R.layout.stamps_level_item, null);
                            TextViewFontExt stamps = stampsLevelView.findViewById(R.id.stamps);
                            TextViewFontExt priceLevel = stampsLevelView.findViewById(R.id.txtPrice);
                            stamps.setText(item.getStamps());
                            // The level price is printed as-is, followed by a ruble sign.
                            priceLevel.setText(String.format("%s ₽", item.getPrice()));

                            cartItemHolder.stampsContainer.addView(stampsLevelView);
                        }
                        View stampsView = LayoutInflater.from(cartItemHolder.stampsContainer.getContext()).inflate(R.layout.stamps_use, null);
                        TextViewFontExt stampsUse = stampsView.findViewById(R.id.txtUse);
                        cartItemHolder.stampsContainer.addView(stampsView);
                        stampsUse.setText(R.string.use_stamps);
                        stampsUse.setSelected(goodsItem.getCanUseStamps());
                        stampsUse.setOnClickListener(view -> onUseStampsClick(goodsItem, cartItemHolder, view));
                    } else {
                        cartItemHolder.stampsContainer.removeAllViews();
                        View stampsUseView = LayoutInflater.from(cartItemHolder.statusContainer.getContext()).inflate(R.layout.use_stamp_item, null);
                        TextViewFontExt stampsUse = stampsUseView.findViewById(R.id.txtUseStamps);
                        // %d needs getCanUseStampsAmount to return an integral type. Otherwise
                        // String.format throws.
                        String text = String.format("%s %d %s", stampsUseView.getContext().getString(R.string.you_have_use_stamps),
                                goodsItem.getCanUseStampsAmount(), stampsUseView.getContext().getString(R.string.you_have_use_stamps_));
                        stampsUse.setText(text);
                        cartItemHolder.stampsContainer.addView(stampsUseView);

                        View viewCancel = LayoutInflater.from(cartItemHolder.statusContainer.getContext()).inflate(R.layout.stamps_use, null);
                        TextViewFontExt cancel = viewCancel.findViewById(R.id.txtUse);
                        cancel.setText(R.string.cancel);
                        cancel.setSelected(true);
                        cartItemHolder.stampsContainer.addView(viewCancel);
                        cancel.setOnClickListener(view -> onCancelStampsClick(goodsItem, view));
                    }
                } else cartItemHolder.stampsContainer.removeAllViews();
                break;
            }
            case 6: {
                PromoHolder holder1 = (PromoHolder) holder;
                // With a personal offer applied, the row shows its promocode and an accepted
                // status, turns the coupons button into a cancel button with a cross, and hides
                // the input. Otherwise the input is shown, and the coupons button appears only if
                // the cart reports coupons.
                if (wrapper.cartCalc.getPersonal_offer() != null) {
                    holder1.promocodeInput.setText(wrapper.cartCalc.getPersonal_offer().getPromocode());
                    holder1.couponsButton.setVisibility(View.VISIBLE);
                    holder1.couponsText.setText(R.string.cancel);
                    holder1.couponsImage.setVisibility(View.GONE);
                    holder1.couponsCross.setVisibility(View.VISIBLE);
                    holder1.promocodeStatusContainer.setVisibility(View.VISIBLE);
                    holder1.statusImage.setImageResource(R.drawable.ic_promo_accepted);
                    holder1.statusText.setText(String.format(holder1.itemView.getContext().getString(R.string.promocode_accepted), wrapper.cartCalc.getPersonal_offer().getPromocode()));
                    holder1.promocodeContainer.setVisibility(View.GONE);
                } else {
                    holder1.couponsText.setText(R.string.my_coupons);
                    holder1.couponsCross.setVisibility(View.GONE);
                    holder1.couponsImage.setVisibility(View.VISIBLE);
                    holder1.promocodeContainer.setVisibility(View.VISIBLE);
                    holder1.promocodeStatusContainer.setVisibility(View.GONE);
                    holder1.couponsButton.setVisibility(wrapper.cartCalc.getHas_coupons() ? View.VISIBLE : View.GONE);
                }

                // One button serves as both "my coupons" and "cancel". The listener receives the
                // current personal offer, or null when none is applied.
                holder1.couponsButton.setOnClickListener(view -> onCouponsClick(wrapper, view));
                holder1.applyButton.setOnClickListener(v -> onPromocodeApply(holder1, v));
                break;
            }
            case 7: {
                RetailRocketHolder holder1 = (RetailRocketHolder) holder;
                List<ProductSimple> products = getItem(position).rrProducts;
                // A new carousel adapter is built on every bind and replaces rrAdapter. Its Kotlin
                // callbacks go through the Unit-returning wrappers below.
                rrAdapter = new ProductListAdapter(products, product -> onRetailProductAddToCart(product),
                        product -> onRetailProductOpen(product), product -> onRetailProductFavorite(product), cartTool);
                // isEmpty chooses the heading: you_may_like when true, by_by_product otherwise.
                if (getItem(position).isEmpty) {
                    holder1.binding.txtEmpty.setText(R.string.you_may_like);
                } else {
                    holder1.binding.txtEmpty.setText(R.string.by_by_product);
                }
                holder1.binding.recyclerView.setAdapter(rrAdapter);
                // The progress bar shows while the product list is null or empty, and hides once
                // setRetailRocketProducts supplies products and the row is rebound.
                holder1.binding.progressBar.setVisibility(ShopUiUtils.isNullOrEmpty(products) ? View.VISIBLE : View.GONE);
                break;
            }
            case 8: {
                ButtonHolder buttonHolder = (ButtonHolder) holder;
                // Last case, so the missing break has no effect.
                buttonHolder.binding.headerText.setOnClickListener(v -> onContinueClick(v));
            }
        }
    }


    /**
     * Adapts the listener call to the Kotlin function type that ProductListAdapter takes. The
     * returned value is null.
     */
    private Unit onRetailProductOpen(ProductSimple product) {
        listener.onRetailProductOpen(product);
        return null;
    }


    private Unit onRetailProductAddToCart(ProductSimple product) {
        listener.onRetailProductAddToCart(product);
        return null;
    }


    private Unit onRetailProductFavorite(ProductSimple product) {
        listener.onRetailProductFavorite(product);
        return null;
    }


    private void onContinueClick(View view) {
        listener.onContinueClick();
    }


    /**
     * Removes the retailRocket row and notifies the list. The loop keeps overwriting position, so
     * with several such rows only the last one is removed. A result of -1 means none exists, and
     * nothing changes.
     */
    public void removeRetailRocketItem() {
        int position = -1;
        for (GoodsItemWrapper item : getItems()) {
            if (item.type == GoodsItemWrapper.Type.retailRocket) {
                position = getItems().indexOf(item);
            }
        }

        // The removal happens after the loop, so the list is not changed while it is being
        // iterated.
        if (position != -1) {
            getItems().remove(position);
            notifyItemRemoved(position);
        }
    }


    /**
     * Gives the same product list to every retailRocket row and redraws each one. The rebind
     * builds a fresh carousel adapter and updates the progress bar.
     */
    public void setRetailRocketProducts(List<ProductSimple> products) {
        for (GoodsItemWrapper item : getItems()) {
            if (item.type == GoodsItemWrapper.Type.retailRocket) {
                item.rrProducts = products;
                notifyItemChanged(getItems().indexOf(item));
            }
        }
    }


    /**
     * Focus is cleared before the text is read. The raw input is passed on as typed, even if empty
     * or untrimmed.
     */
    private void onPromocodeApply(PromoHolder holder, View v) {
        holder.promocodeInput.clearFocus();
        listener.onPromocodeApply(holder.promocodeInput.getText().toString());
    }


    private void onCouponsClick(GoodsItemWrapper wrapper, View view) {
        listener.onCouponsClick(wrapper.cartCalc.getPersonal_offer());
    }


    /**
     * Fills one tier line. With old 120, actual 100 and qty 2, the old price is visible, the price
     * is green and the text reads "100 ₽ x 2шт.". With old 0, the old price is gone and the price
     * is gray.
     */
    private void bindPrice(PriceItem priceItem, TextViewFontExt oldPriceTxt, TextViewFontExt price) {
        Double oldPriceValue = priceItem.getPrice().getOld();
        Double priceValue = priceItem.getPrice().getActual();
        // intValue truncates, so a quantity of 2.0 becomes 2 and 2.5 also becomes 2.
        int qty = priceItem.getQty().intValue();

        oldPriceTxt.setVisibility(oldPriceValue != 0 ? View.VISIBLE : View.GONE);
        oldPriceTxt.setPrice(oldPriceValue);
        int greenColor = ContextCompat.getColor(oldPriceTxt.getContext(), R.color.offer_green);
        int grayColor = ContextCompat.getColor(oldPriceTxt.getContext(), R.color.text_subtitle_2);
        price.setTextColor(oldPriceValue == 0 ? grayColor : greenColor);
        price.setText(String.format("%s ₽ x %dшт.", price.formatNumber(priceValue), qty));
    }


    private void onCityClick(View view) {
        listener.onCityClick();
    }


    /**
     * Offer rows and gift rows both report the wrapper's offer, not the clicked gift.
     */
    private void onOfferSelect(GoodsItemWrapper wrapper, View view) {
        listener.onOfferClick(wrapper.offer);
    }


    private void onGiftClick(GoodsItemWrapper wrapper, View view) {
        listener.onOfferClick(wrapper.offer);
    }


    /**
     * The item comes from the tag set at bind time. The listener is called only when non-null.
     */
    private void onQuantityIncrease(View v) {
        GoodsItem item = ((GoodsItem) v.getTag());

        if (listener != null) {
            listener.onQuantityIncrease(item);
        }
    }


    private void onDeleteClick(View v) {
        GoodsItem item = ((GoodsItem) v.getTag());

        if (listener != null) {
            listener.onCartItemDelete(item);
        }
    }


    private void onCartItemClick(View v) {
        GoodsItem item = ((GoodsItem) v.getTag());
        if (listener != null) {
            listener.onCartItemClick(item);
        }
    }


    /**
     * The position is the live adapter position checked in the click lambda. The adapter does not
     * flip the flag here; its value changes only through setFavoriteState.
     */
    private void onFavoriteClick(int position, View view) {
        listener.onFavoriteToggle(getItem(position).goodsItem.getProduct().getId(),
                getItem(position).goodsItem.getProduct().getIs_favorite());
    }


    /**
     * If stamps can be used, a yes/no dialog shows the usable amount, and only "yes" reports
     * useStamps true. Otherwise an info dialog with a single "ok" button appears, and the listener
     * is not called.
     */
    private void onUseStampsClick(GoodsItem goodsItem, CartItemHolder holder, View view) {
        if (goodsItem.getCanUseStamps()) {
            ShopUiUtils.showAlertDialog(holder.stampsContainer.getContext(), null,
                    holder.stampsContainer.getContext().getString(R.string.use_stamps_, goodsItem.getCanUseStampsAmount()),
                    holder.stampsContainer.getContext().getString(R.string.yes),
                    holder.stampsContainer.getContext().getString(R.string.no), new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int dialogId) {
                            listener.onStampsUseChanged(goodsItem, true);
                        }

                        @Override
                        public void onNegativeChosen() {

                        }
                    });
        } else {
            ShopUiUtils.showAlertDialog(holder.stampsContainer.getContext(), null, holder.stampsContainer.getContext().getString(R.string.cant_use_stamps),
                    "ok", null, new ShopUiUtils.ChoiceListener() {
                        @Override
                        public void onPositiveChosen(int dialogId) {
                        }

                        @Override
                        public void onNegativeChosen() {
                        }
                    });
        }
    }


    /**
     * Asks for confirmation. Only "yes" reports useStamps false, and "no" leaves everything
     * unchanged.
     */
    private void onCancelStampsClick(GoodsItem goodsItem, View view) {
        ShopUiUtils.showAlertDialog(view.getContext(), null,
                view.getContext().getString(R.string.cancel_use_stamps),
                view.getContext().getString(R.string.yes), view.getContext().getString(R.string.no),
                new ShopUiUtils.ChoiceListener() {

                    @Override
                    public void onPositiveChosen(int dialogId) {
                        listener.onStampsUseChanged(goodsItem, false);
                    }

                    @Override
                    public void onNegativeChosen() {
                    }
                });
    }
}
