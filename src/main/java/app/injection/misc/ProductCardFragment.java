/*
 * Shows a product card: the presenter loads a product by the id taken from the fragment arguments
 * and calls back into showProduct, showSimilarProducts, showRelatedProducts, showBasketCount and
 * the favorite callbacks, which fill the view binding section by section. onCreate reads the
 * arguments, onCreateView inflates the binding and only then wires listeners and attaches the
 * presenter, and onDestroyView destroys the presenter. User actions either go to the presenter
 * (cart, quantity, favorite, promo code) or to the router, which opens further cards through
 * createProductScreen. The placement field remembers which block started a favorite or cart
 * action, so later success and quantity callbacks tag their analytics events with that same block.
 */
package app.injection.misc;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.action.ActionsFragment;
import app.adapters.FlavourAdapter;
import app.adapters.PhotoPagerAdapter;
import app.adapters.ProductListAdapter;
import app.adapters.SpecialOfferPagerAdapter;
import app.brand.BrandFragment;
import app.characteristics.CharacteristicsFragment;
import app.characteristics.FlavourSpacingDecoration;
import app.characteristics.NutritionFragment;
import app.databinding.ProductCardFragmentBinding;
import app.catalog2.GoodListByActionFragment;
import app.di.network2.ShopListFragment;
import app.di5.SearchFragment;
import app.goods.GoodsListFragment;
import app.mvp.AuthInjectedFragment;
import app.reviews.ui.ReviewItemFragment;
import app.reviews.ui.ReviewsListFragment;
import app.ui.common.AnalyticsManager;
import app.ui.common.CartTool;
import app.ui.common.ErrorLogger;
import app.ui.protection.AddProtectionPetFragment;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.models.Colour;
import com.zaldanix.lapy.models.DorsalinWrapper;
import com.zaldanix.lapy.models.Extras;
import com.zaldanix.lapy.models.GoodsItem;
import com.zaldanix.lapy.models.Product;
import com.zaldanix.lapy.models.ProductSimple;
import com.zaldanix.lapy.models.Review;
import com.zaldanix.lapy.models.SpecialOffer;
import com.zaldanix.lapy.tools.ShopUiUtils;
import com.zaldanix.lapy.ui.FullScreenPhotoActivity;
import com.zaldanix.lapy.ui.info.info_activity.InfoActivity;
import com.zaldanix.lapy.ui.login.LoginActivity;
import com.zaldanix.lapy.ui.views.ScrollViewCustom;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * One instance serves as the presenter's view and also receives callbacks from the photo pager,
 * the custom scroll view, the offer pager and the add-to-cart dialog helper.
 */
public class ProductCardFragment extends AuthInjectedFragment implements ProductCardView, PhotoPagerAdapter.PhotoClickListener, ScrollViewCustom.VisibilityListener, SpecialOfferPagerAdapter.SpecialOfferListener, ShopUiUtils.CartActionListener {

    /**
     * Given its product id and attached in setupListeners, then destroyed in onDestroyView; most
     * actions on this screen go through it.
     */
    @Inject
    ProductCardPresenter presenter;
    /**
     * Starts as the serialized argument from onCreate, which may carry only an id or be null when
     * the card was opened by targetAlt. showProduct replaces it with the full Product, and later
     * handlers read the id, favorite state, colours and extras from it.
     */
    private ProductSimple product;
    /**
     * Created on the first non-empty bindSpecialOffers call and kept, so a later call reuses it
     * together with the list it was built with.
     */
    private SpecialOfferPagerAdapter specialOffersAdapter;
    /**
     * True when the arguments hold a pet entry; the buy button then opens the protection screen
     * instead of adding to the cart.
     */
    private boolean petMode = false;
    /**
     * Read from the added argument; only pet mode uses it, to pick the button colour and label and
     * to skip opening the detail screen again.
     */
    private boolean addedToCart = false;
    /**
     * Product id as a string when the card is opened from a flavour item; it is given to the
     * presenter only when product is null.
     */
    private String targetAlt;
    @Inject
    AnalyticsManager analytics;
    /**
     * Passed to both recommendation list adapters.
     */
    @Inject
    CartTool appConfig;
    // Block of the last favorite/cart action: 1 main block, 2 and 3 the recommendation lists
    private int placement;

    /**
     * Adapter of the list filled by showSimilarProducts, whose handlers use placement 2; it is
     * null until that call, hence the null checks in the favorite and cart callbacks.
     */
    private ProductListAdapter primaryAdapter;
    /**
     * Adapter of the list filled by showRelatedProducts, whose handlers use placement 3; it is
     * null until that call.
     */
    private ProductListAdapter secondaryAdapter;
    /**
     * Assigned in onCreateView before anything else touches it; every bind method writes through
     * it, so none may run before the view exists.
     */
    private ProductCardFragmentBinding binding;

    /**
     * Builds the fragment once and captures it, so the returned screen hands the router the same
     * instance on every getFragment call. The bundle becomes the arguments that onCreate reads.
     */
    public static SupportAppScreen createProductScreen(Bundle data) {
        ProductCardFragment fragment = new ProductCardFragment();
        fragment.setArguments(data);
        return new SupportAppScreen() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }
        };
    }

    /**
     * Opens a new card from an id alone; setupListeners on the new card only needs getId, and the
     * full data comes from that card's presenter.
     */
    private void openProductById(String id) {
        ProductSimple minimal = new ProductSimple();
        minimal.setId(id);
        Bundle data = new Bundle();
        data.putSerializable("product", minimal);
        getRouter().navigateTo(createProductScreen(data));
    }

    /**
     * Serializes the whole list item as the product argument of a new card.
     */
    private void openProductDetail(ProductSimple p) {
        Bundle data = new Bundle();
        data.putSerializable("product", p);
        getRouter().navigateTo(createProductScreen(data));
    }

    /**
     * Fills the review block from the first two reviews; a null or empty list shows the no-reviews
     * text instead. comments is the total count as a string and must parse as an int when there
     * are reviews: "5" shows "(5)" in both counters and reveals the see-all row because 5 is above
     * 2, while "2" keeps that row hidden.
     */
    public void bindReviews(List<Review> reviews, Float stars, String comments) {
        if (!ShopUiUtils.isNullOrEmpty(reviews)) {
            binding.textView17.setVisibility(View.GONE);
            binding.ratingBar.setVisibility(View.VISIBLE);
            binding.textView10.setVisibility(View.VISIBLE);
            binding.ratingBar.setRating(stars);
            binding.textView10.setText(String.format("(%s)", comments));
            binding.textView27.setText(String.format("(%s)", comments));
            binding.textView4.setText(R.string.post_reviews_);
            binding.linearLayout4.setVisibility(Integer.parseInt(comments) > 2 ? View.VISIBLE : View.GONE);
            binding.linearLayout4.setOnClickListener(this::openReviews);

            // Inflating with attach set to true puts the review item inside linearLayout13, so the
            // lookups that follow search that container.
            LayoutInflater.from(getContext()).inflate(R.layout.review_listitem, binding.linearLayout13, true);
            TextView txtName = binding.linearLayout13.findViewById(R.id.txtName);
            RatingBar ratingBar = binding.linearLayout13.findViewById(R.id.ratingBar);
            TextView txtDate = binding.linearLayout13.findViewById(R.id.txtDate);
            TextView txtDescription = binding.linearLayout13.findViewById(R.id.txtDescription);
            ViewGroup containerPhoto = binding.linearLayout13.findViewById(R.id.photoReviewContainer);
            View openDescription = binding.linearLayout13.findViewById(R.id.openDescription);
            final View allDescription = binding.linearLayout13.findViewById(R.id.allDescription);
            // Stays 0 when the stars string is null or not a number; "4.5" gives a rating of 4.5,
            // while an unparsable value leaves the bar empty.
            Float mineStars = 0f;

            try {
                mineStars = Float.parseFloat(reviews.get(0).getStars());
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }

            txtName.setText(reviews.get(0).getAuthor());
            ratingBar.setRating(mineStars);
            txtDate.setText(reviews.get(0).getDate());
            txtDescription.setText(reviews.get(0).getText());
            // A measured height above 200 starts the text collapsed to the reviewHeight dimension
            // and shows the expand control; reviewExpanded starts false to match this collapsed
            // state.
            if (ShopUiUtils.measureTextHeight(txtDescription) > 200) {
                openDescription.setVisibility(View.VISIBLE);
                allDescription.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.reviewHeight)));
                allDescription.setPadding((int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding));
            } else {
                openDescription.setVisibility(View.GONE);
            }

            // The first slot toggles with reviewExpanded and the second with reviewExpandedSecond,
            // so each review folds on its own.
            openDescription.setOnClickListener(view -> toggleReviewHeight(allDescription, view));
            if (!ShopUiUtils.isNullOrEmpty((reviews.get(0).getImages()))) {
                containerPhoto.setVisibility(View.VISIBLE);
                // Emptied first so that child i lines up with image i in the loop below.
                containerPhoto.removeAllViews();

                for (int i = 0; i < reviews.get(0).getImages().size(); i++) {
                    LayoutInflater.from(getContext()).inflate(R.layout.review_photo, containerPhoto, true);
                    // getChildAt(i) finds the new row because each inflate appends exactly one
                    // child to the emptied container.
                    ImageView img = containerPhoto.getChildAt(i).findViewById(R.id.img);
                    Picasso.get().load(reviews.get(0).getImages().get(i)).into(img);
                    // The index tag tells openReviewPhotos which photo to open first.
                    img.setTag(i);
                    img.setOnClickListener(v -> {
                        openReviewPhotos(reviews, v);
                    });
                }
            }

            // The second slot is filled the same way from reviews.get(1) into linearLayout14, and
            // only when at least two reviews exist.
            if (reviews.size() > 1) {
                LayoutInflater.from(getContext()).inflate(R.layout.review_listitem, binding.linearLayout14, true);
                TextView txtName2 = binding.linearLayout14.findViewById(R.id.txtName);
                RatingBar ratingBar2 = binding.linearLayout14.findViewById(R.id.ratingBar);
                TextView txtDate2 = binding.linearLayout14.findViewById(R.id.txtDate);
                TextView txtDescription2 = binding.linearLayout14.findViewById(R.id.txtDescription);
                View openDescription2 = binding.linearLayout14.findViewById(R.id.openDescription);
                ViewGroup containerPhoto2 = binding.linearLayout14.findViewById(R.id.photoReviewContainer);
                final View allDescription2 = binding.linearLayout14.findViewById(R.id.allDescription);
                Float mineStars2 = 0f;

                try {
                    mineStars2 = Float.parseFloat(reviews.get(1).getStars());
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }

                txtName2.setText(reviews.get(1).getAuthor());
                ratingBar2.setRating(mineStars2);
                txtDate2.setText(reviews.get(1).getDate());
                txtDescription2.setText(reviews.get(1).getText());
                if (ShopUiUtils.measureTextHeight(txtDescription2) > 200) {
                    openDescription2.setVisibility(View.VISIBLE);
                    allDescription2.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.reviewHeight)));
                    allDescription2.setPadding((int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding));
                } else {
                    openDescription2.setVisibility(View.GONE);
                }

                if (!ShopUiUtils.isNullOrEmpty((reviews.get(1).getImages()))) {
                    containerPhoto2.setVisibility(View.VISIBLE);
                    containerPhoto2.removeAllViews();

                    // Same one-child-per-image layout as the first slot; the index tag goes to
                    // openReviewPhotosSecond.
                    for (int i = 0; i < reviews.get(1).getImages().size(); i++) {
                        LayoutInflater.from(getContext()).inflate(R.layout.review_photo, containerPhoto2, true);
                        ImageView img2 = containerPhoto2.getChildAt(i).findViewById(R.id.img);
                        Picasso.get().load(reviews.get(1).getImages().get(i)).into(img2);
                        img2.setTag(i);
                        img2.setOnClickListener(v -> {
                            openReviewPhotosSecond(reviews, v);
                        });
                    }
                }

                openDescription2.setOnClickListener(v -> {
                    toggleReviewHeightSecond(allDescription2, v);
                });
            }
        } else {
            // No reviews: only the empty-state text remains, and the rating, the counter and the
            // see-all row are hidden.
            binding.textView17.setVisibility(View.VISIBLE);
            binding.ratingBar.setVisibility(View.GONE);
            binding.textView10.setVisibility(View.GONE);
            binding.linearLayout4.setVisibility(View.GONE);
        }

        // Bound after both branches, so writing a review is offered with or without existing
        // reviews; openWriteReview sends guests to the login screen.
        binding.textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logSimpleEvent("Item_MakeReview_Go");
                openWriteReview();
            }
        });
    }

    /**
     * Builds a dialog listing every colour of the current product. Each row shows the colour image
     * when a URL exists, else a swatch from the hex code, so hexCode "FF0000" is parsed as
     * "#FF0000". A code that Color.parseColor rejects is logged and the card keeps its default
     * colour. The row of the current offer is drawn in the accent colour.
     */
    private void showColorPicker(View view) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.packing_variant_dilog, null);
        ViewGroup packingVariantsContainer = dialogView.findViewById(R.id.packing_variants_container);
        ((TextViewFontExt) dialogView.findViewById(R.id.txtTitle)).setText(R.string.choose_color);

        for (Colour c : product.getColours()) {
            View v = View.inflate(getContext(), R.layout.color_variant_listitem, null);

            TextViewFontExt txtColour = v.findViewById(R.id.txtColorVariant);
            CardView cardView = v.findViewById(R.id.cardView);
            ImageView imgColour = v.findViewById(R.id.imgColor);

            if (!TextUtils.isEmpty(c.getImageUrl())) {
                Picasso.get().load(c.getImageUrl()).into(imgColour);
            } else {
                try {
                    cardView.setCardBackgroundColor(Color.parseColor("#" + c.getHexCode()));
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }

            txtColour.setText(c.getTitle());

            // Matches the current card by comparing the product id with the colour's offer id.
            if (product.getId().equals(c.getOfferId())) {
                txtColour.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
            }

            // The Colour tag lets selectColourVariant read the offer id of the tapped row.
            v.setTag(c);
            packingVariantsContainer.addView(v);
            v.setOnClickListener(view1 -> {
                selectColourVariant(packingVariantsContainer, view1);
            });
        }

        // The Ok button only dismisses; picking a colour navigates straight from the row click.
        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                .setView(dialogView).
                setPositiveButton("Ok", (dialog, which) -> dismissDialog(dialog, which)).create().show();
    }

    /**
     * Cart handler of the related list. It sets placement 3 before opening the quantity dialog
     * with this fragment as listener, so onAddToCart can tag its events with retail_rocket_2. The
     * Unit return type lets the method reference act as the Kotlin callback of ProductListAdapter.
     */
    private Unit onRocket2AddToCart(ProductSimple product) {
        placement = 3;

        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("screen_type", "product_card");
        eventData.put("placement_type", "retail_rocket_2");
        eventData.put("action", "add_click");
        eventData.put("product_id", product.getId());
        analytics.trackDorsalinEvent(eventData, "add_to_cart");

        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
        return null;
    }

    /**
     * Logs the add click only when the item is not yet a favourite, that is, when adding;
     * placement 3 is kept for the success event in updateFavorite.
     */
    private Unit onRocket2Wishlist(ProductSimple product) {
        if (!product.getIs_favorite()) {
            placement = 3;

            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("screen_type", "product_card");
            eventData.put("action", "add_click");
            eventData.put("product_id", product.getId());
            eventData.put("placement_type", "retail_rocket_2");
            analytics.trackDorsalinEvent(eventData, "add_to_wishlist");
        }

        // Passes the current state, not the wanted one.
        presenter.setFavorite(product.getId(), product.getIs_favorite());
        return null;
    }

    /**
     * Both recommendation lists open a tapped item the same way, through openProductDetail.
     */
    private Unit onRocket2Open(ProductSimple product) {
        openProductDetail(product);
        return null;
    }

    private Unit onRocket1Open(ProductSimple product) {
        openProductDetail(product);
        return null;
    }

    /**
     * Favourite handler of the similar list: same as the related-list handler, with placement 2
     * and retail_rocket_1.
     */
    private Unit onRocket1Wishlist(ProductSimple product) {
        if (!product.getIs_favorite()) {
            placement = 2;

            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("screen_type", "product_card");
            eventData.put("action", "add_click");
            eventData.put("product_id", product.getId());
            eventData.put("placement_type", "retail_rocket_1");

            analytics.trackDorsalinEvent(eventData, "add_to_wishlist");
        }

        presenter.setFavorite(product.getId(), product.getIs_favorite());
        return null;
    }

    /**
     * Cart handler of the similar list: sets placement 2, then opens the same quantity dialog as
     * the related list.
     */
    private Unit onRocket1AddToCart(ProductSimple product) {
        placement = 2;
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("screen_type", "product_card");
        eventData.put("placement_type", "retail_rocket_1");
        eventData.put("action", "add_click");
        eventData.put("product_id", product.getId());

        analytics.trackDorsalinEvent(eventData, "add_to_cart");

        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
        return null;
    }

    /**
     * The favourite icon of a flavour item asks the presenter for that flavour's offers rather
     * than toggling a favourite.
     */
    private Unit onFlavourFavoriteClick(Long productId) {
        presenter.showFlavourOffers(productId);
        return null;
    }

    /**
     * Opens a card with only targetAlt set, so the new card has no product argument and gives the
     * presenter this id as a string; for example 1234L becomes "1234".
     */
    private Unit openFlavourProduct(Long productId) {
        Bundle data = new Bundle();
        data.putString("targetAlt", String.valueOf(productId));
        getRouter().navigateTo(createProductScreen(data));
        return null;
    }

    /**
     * The nutrition facts and nutrition recommendations rows open the same fragment, and only the
     * URL and title differ.
     */
    private void openNutritionFacts(String url, View view) {
        analytics.logSimpleEvent("Item_Composition_Go");
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("title", getString(R.string.nutrition_facts));
        getRouter().navigateTo(NutritionFragment.newInstance(data));
    }

    /**
     * The tag is the ProductSimple set in bindPackingVariants; rows for unavailable variants and
     * for the current one are made non-clickable there.
     */
    private void openPackingVariant(View view) {
        ProductSimple productSimpleFromTag = (ProductSimple) view.getTag();

        Bundle data = new Bundle();
        data.putSerializable("product", productSimpleFromTag);
        getRouter().navigateTo(ProductCardFragment.createProductScreen(data));
    }

    /**
     * Passes only the product id; the reviews list loads its own data.
     */
    private void openReviews(View view) {
        analytics.logSimpleEvent("Item_SeeAllReview_Go");
        Bundle productData = new Bundle();
        productData.putString("id", product.getId());
        getRouter().navigateTo(ReviewsListFragment.newScreen(productData));
    }

    /**
     * Flips the first review between full height (WRAP_CONTENT with bottom padding review_is_open)
     * and the collapsed reviewHeight box with even padding; the flag records which state is
     * showing.
     */
    private void toggleReviewHeight(View allDescription, View view) {
        if (!reviewExpanded) {
            allDescription.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            allDescription.setPadding((int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.review_is_open));
        } else {
            allDescription.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.reviewHeight)));
            allDescription.setPadding((int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding));
        }
        reviewExpanded = !reviewExpanded;
    }

    /**
     * Copies the first review's image list into an array for the full-screen viewer and starts at
     * the index tagged on the tapped view. A tap on the third of three photos sends all three URLs
     * and selectedUrl 2.
     */
    private void openReviewPhotos(List<Review> review, View view) {
        List<String> reviewImages = review.get(0).getImages();
        String[] urls = new String[reviewImages.size()];
        urls = reviewImages.toArray(urls);
        Intent intent = new Intent(getContext(), FullScreenPhotoActivity.class);
        Bundle data = new Bundle();
        data.putStringArray("urls", urls);
        data.putInt("selectedUrl", (int) view.getTag());
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Same as openReviewPhotos, but for the second review's images.
     */
    private void openReviewPhotosSecond(List<Review> review, View view) {
        List<String> reviewImages = review.get(1).getImages();
        String[] urls = new String[reviewImages.size()];
        urls = reviewImages.toArray(urls);
        Intent intent = new Intent(getContext(), FullScreenPhotoActivity.class);
        Bundle data = new Bundle();
        data.putStringArray("urls", urls);
        data.putInt("selectedUrl", (int) view.getTag());
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Second-review copy of toggleReviewHeight with its own flag.
     */
    private void toggleReviewHeightSecond(View allDescription, View view) {
        if (!reviewExpandedSecond) {
            allDescription.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            allDescription.setPadding((int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.review_is_open));
        } else {
            allDescription.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.reviewHeight)));
            allDescription.setPadding((int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding), (int) getResources().getDimension(R.dimen.iconSocialPadding));
        }
        reviewExpandedSecond = !reviewExpandedSecond;
    }

    /**
     * Set in showProduct when the product belongs to category 4 or 167, and never reset. While
     * true, the buy button uses the popup dialog flow, the same as when the remote-config value is
     * popup.
     */
    boolean hasSpecialCategory = false;

    /**
     * Multi-offer mode: shows the pager and hides the single-offer panel; a null or empty list
     * hides the whole offers block.
     */
    private void bindSpecialOffers(List<SpecialOffer> specialOffers) {
        if (!ShopUiUtils.isNullOrEmpty(specialOffers)) {
            binding.linearLayout1.setVisibility(View.VISIBLE);
            binding.viewPager1.setVisibility(View.VISIBLE);
            binding.linearLayout18.setVisibility(View.GONE);
            binding.textView12.setText(R.string.action_by_product);

            if (specialOffersAdapter == null) {
                specialOffersAdapter = new SpecialOfferPagerAdapter(specialOffers, this);
            }
            // ViewPager takes this margin in pixels.
            binding.viewPager1.setPageMargin(30);
            binding.viewPager1.setAdapter(specialOffersAdapter);
        } else {
            binding.linearLayout1.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one row per packing variant to linearLayout11. The layout depends on the
     * item_card_weight remote-config value, on the variant's offer or sticker and on its
     * availability. Each row then gets its weight, its price (per kg when given) and its variant
     * tag, and the row of the current product is marked selected. In the default case, an
     * unavailable variant on offer that is the current product gets
     * packing_variant_disabled_selected; any other unavailable variant on offer gets
     * packing_variant_action_disabled.
     */
    private void bindPackingVariants(List<ProductSimple> variants) {
        binding.linearLayout10.setVisibility(View.VISIBLE);
        String remoteConfig = FirebaseRemoteConfig.getInstance().getString("item_card_weight");

        for (ProductSimple v : variants) {
            // Any value other than the two named cases uses the default layouts.
            switch (remoteConfig) {
                case "new_version":
                    if (v.getHasSpecialOffer()) {
                        if (v.getAvailable()) {
                            // The two-argument inflate attaches the row to linearLayout11, so each
                            // variant adds exactly one child.
                            getLayoutInflater().inflate(R.layout.packing_variant_action_varb, binding.linearLayout11);
                        } else {
                            getLayoutInflater().inflate(R.layout.packing_variant_action_disabled_varb, binding.linearLayout11);
                        }
                    } else {
                        if (v.getAvailable()) {
                            getLayoutInflater().inflate(R.layout.packing_variant_varb, binding.linearLayout11);
                        } else {
                            getLayoutInflater().inflate(R.layout.packing_variant_disabled_varb, binding.linearLayout11);
                        }

                    }
                    break;

                case "new_version_with_shildik":
                    if (!TextUtils.isEmpty(v.getStickerDiscount())) {
                        if (v.getAvailable()) {
                            getLayoutInflater().inflate(R.layout.packing_variant_action_varc, binding.linearLayout11);
                        } else {
                            getLayoutInflater().inflate(R.layout.packing_variant_disabled_varb, binding.linearLayout11);
                        }
                    } else {
                        if (v.getAvailable()) {
                            getLayoutInflater().inflate(R.layout.packing_variant_varb, binding.linearLayout11);
                        } else {
                            getLayoutInflater().inflate(R.layout.packing_variant_disabled_varb, binding.linearLayout11);
                        }
                    }
                    break;

                default:
                    if (v.getHasSpecialOffer()) {
                        if (v.getAvailable()) {
                            getLayoutInflater().inflate(R.layout.packing_variant_action, binding.linearLayout11);
                        } else {
                            if (String.valueOf(v.getId()).equals(product.getId())) {
                                getLayoutInflater().inflate(R.layout.packing_variant_disabled_selected, binding.linearLayout11);
                            } else {
                                getLayoutInflater().inflate(R.layout.packing_variant_action_disabled, binding.linearLayout11);
                            }
                        }
                    } else {
                        if (v.getAvailable()) {
                            getLayoutInflater().inflate(R.layout.packing_variant, binding.linearLayout11);
                        } else {
                            getLayoutInflater().inflate(R.layout.packing_variant_disabled, binding.linearLayout11);
                        }

                    }
            }

            // Only this mode's layouts are given a sticker text, and only for variants whose
            // sticker value is non-empty.
            if (remoteConfig.equals("new_version_with_shildik") && !TextUtils.isEmpty(v.getStickerDiscount())) {
                ((TextViewFontExt) (binding.linearLayout11.getChildAt(variants.indexOf(v)).findViewById(R.id.txtShildik))).setText(v.getStickerDiscount());
            }

            // Finding the row by the variant's list position relies on the container holding one
            // child per variant, in list order, starting from empty.
            View view = binding.linearLayout11.getChildAt(variants.indexOf(v));
            TextView txtWeight = view.findViewById(R.id.txtWeight);
            TextViewFontExt txtPrice = view.findViewById(R.id.txtPrice);
            txtWeight.setText(v.getWeight());

            // A price per kg takes precedence over the actual price.
            if (v.getPrice_per_kg() != null) {
                txtPrice.setPricePerKG(v.getPrice_per_kg());
            } else {
                txtPrice.setPrice(v.getPrice().getActual());
            }

            view.setTag(v);

            // Ids are compared as strings.
            if (String.valueOf(v.getId()).equals(product.getId())) {
                view.setSelected(true);
            }

            if (String.valueOf(v.getId()).equals(product.getId())) {
                // When the current variant is out of stock, the buy button reads not available and
                // is disabled.
                if (!v.getAvailable()) {
                    binding.textView3.setText(R.string.not_available_);
                    binding.textView3.setEnabled(false);
                }
            }

            view.setOnClickListener(this::openPackingVariant);

            // setOnClickListener makes a view clickable, so clickable is cleared after it for
            // unavailable and current rows; in the reverse order the listener would undo it.
            if (!v.getAvailable()) {
                view.setClickable(false);
            }

            if (String.valueOf(v.getId()).equals(product.getId())) {
                view.setClickable(false);
            }
        }
    }

    /**
     * Single-offer mode: fills the fixed panel with description, date, image and name instead of
     * the pager, and textView5 opens the goods list of that offer. A null offer hides the offers
     * block.
     */
    private void bindSpecialOffer(SpecialOffer specialOffer) {
        if (specialOffer != null) {
            binding.linearLayout1.setVisibility(View.VISIBLE);
            binding.textView12.setText(R.string.action_);
            binding.viewPager1.setVisibility(View.GONE);
            binding.linearLayout18.setVisibility(View.VISIBLE);
            binding.textView7.setText(specialOffer.getDescription());
            binding.textView6.setText(specialOffer.getDate());
            Picasso.get().load(specialOffer.getImage()).into(binding.imageView2);
            binding.linearLayout2.setVisibility(View.VISIBLE);
            binding.textView11.setText(specialOffer.getName());
            binding.textView5.setOnClickListener(v -> {
                openSpecialOffer(specialOffer, v);
            });
        } else {
            binding.linearLayout1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSpecialOfferClick(@NonNull SpecialOffer offer) {
        // The offer id is narrowed to int for the actions screen factory.
        getRouter().navigateTo(ActionsFragment.ScreenFactory.screenWithId(offer.getId().intValue()));
    }

    /**
     * Consumes the back press by leaving this screen through the router.
     */
    @Override
    public boolean onBackPressed() {
        getRouter().exit();
        return true;
    }

    /**
     * Hides the flavour block when visible is false. Otherwise a list that is not recommended gets
     * the fixed flavours_list_height dimension.
     */
    @Override
    public void showOfferFlavours(boolean visible, boolean recommended, List<FlavourAdapter.FlavourListItem> flavours) {
        if (!visible) {
            binding.linearLayout9.setVisibility(View.GONE);
            return;
        }

        binding.linearLayout9.setVisibility(View.VISIBLE);

        if (!recommended) {
            ViewGroup.LayoutParams params = binding.recyclerView1.getLayoutParams();
            int height = getResources().getDimensionPixelSize(R.dimen.flavours_list_height);
            params.height = height;
            binding.recyclerView1.setLayoutParams(params);
        }

        // Guarded so that repeated calls do not stack spacing decorations.
        if (binding.recyclerView1.getItemDecorationCount() == 0) {
            binding.recyclerView1.addItemDecoration(new FlavourSpacingDecoration());
        }

        // A new adapter on each call replaces the old list; an item tap opens that flavour's card
        // and its favourite icon asks for its offers.
        FlavourAdapter flavours_adapter = new FlavourAdapter(flavours, this::openFlavourProduct, this::onFlavourFavoriteClick);
        binding.recyclerView1.setAdapter(flavours_adapter);
    }

    @Override
    public void showFlavourDetails(List<Long> ids, String recommended) {
        // Opens a goods list of the given ids together with the recommended label.
        getRouter().navigateTo(GoodsListFragment.Companion.createScreen(ids, recommended));
    }

    public void openDeliveryInfo() {
        // InfoActivity reads the type extra; delivery selects the delivery info.
        analytics.logSimpleEvent("Item_Delivery_Go");
        Intent intent = new Intent(getContext(), InfoActivity.class);
        intent.putExtra("type", "delivery");
        startActivity(intent);
    }

    public void openStoreInfo() {
        // Uses the presenter's product rather than the product field.
        ShopUiUtils.showProductInfo(getContext(), presenter.getProduct());
    }

    private void openBrand(Product p, View view) {
        // Brands without a code do not navigate.
        if (!TextUtils.isEmpty(p.getBrand_code())) {
            getRouter().navigateTo(BrandFragment.BrandScreens.createScreen(p.getBrand_code(), p.getBrand_name()));
        }
    }

    /**
     * Passes the offer id as a string under id to the goods-by-offer list.
     */
    private void openSpecialOffer(SpecialOffer specialOffer, View v) {
        Bundle data = new Bundle();
        data.putString("id", specialOffer.getId().toString());
        getRouter().navigateTo(GoodListByActionFragment.newScreen(data));
    }

    /**
     * Logs the bundle add click with the ids of all bundle products and asks for confirmation.
     * Only the positive choice builds the tracking wrapper and sends all items to the presenter in
     * one call; the negative choice does nothing.
     */
    private void addBundleToCart(Extras extras, List<GoodsItem> goodsItems, View view) {
        List<String> ids = new ArrayList<>();

        for (ProductSimple p : extras.getProductList()) {
            ids.add(p.getId());
        }

        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("screen_type", "product_card");
        eventData.put("placement_type", "with_this_product");
        eventData.put("action", "add_click");
        eventData.put("product_id", product.getId());
        eventData.put("product_ids", ids);

        analytics.trackDorsalinEvent(eventData, "add_to_cart");

        ShopUiUtils.showAlertDialog(getContext(), getString(R.string.goods_to_cart), null, "OK", getString(R.string.cancel), new ShopUiUtils.ChoiceListener() {
            @Override
            public void onPositiveChosen(int choice) {
                DorsalinWrapper wrapper = new DorsalinWrapper();
                wrapper.setScreen_type("product_card");
                wrapper.setPlacement_type("with_this_product");
                wrapper.setProduct_ids(ids);
                wrapper.setProduct_id(product.getId());

                // Only the first item carries the wrapper; the list comes from bindExtras, which
                // always builds three items, so index 0 exists.
                goodsItems.get(0).dorsalinWrapper = wrapper;

                presenter.addItemsToCart(goodsItems);
            }

            @Override
            public void onNegativeChosen() {
            }
        });
    }

    /**
     * The bundle block has three fixed slots and is shown only when the bundle has exactly three
     * products; with any other count it is left untouched. openBundleItem1 to openBundleItem3
     * index into the same three-item list.
     */
    private void bindExtras(Extras extras) {
        if (extras.getProductList().size() == 3) {
            binding.linearLayout6.setVisibility(View.VISIBLE);
            Picasso.get().load(extras.getProductList().get(0).getPicture()).into(binding.imageView3);
            Picasso.get().load(extras.getProductList().get(1).getPicture()).into(binding.imageView4);
            Picasso.get().load(extras.getProductList().get(2).getPicture()).into(binding.imageView5);
            binding.textView29.setText(extras.getProductList().get(0).getTitle());
            binding.textView30.setText(extras.getProductList().get(1).getTitle());
            binding.textView31.setText(extras.getProductList().get(2).getTitle());
            binding.textView23.setPrice(extras.getProductList().get(0).getPrice().getActual());
            binding.textView24.setPrice(extras.getProductList().get(1).getPrice().getActual());
            binding.textView25.setPrice(extras.getProductList().get(2).getPrice().getActual());
            StringBuilder price = new StringBuilder(ShopUiUtils.formatPrice(extras.getPrice().getActual()));
            // Price and bonus count fill a fixed template, the bundle price formatted by
            // ShopUiUtils first and the bonus amount as an integer second, so 50 bonuses shows "+
            // 50".
            binding.textView32.setText(String.format("%s ₽  +  %d бонусов", price.toString(), extras.getBonusAmount()));
            List<GoodsItem> list = new ArrayList<>();

            // Each bundle product is added with quantity 1.
            for (Product p : extras.getProductList()) {
                GoodsItem i = new GoodsItem();
                i.setProduct(p);
                i.setQty(1);
                list.add(i);
            }

            binding.textView2.setOnClickListener(view -> addBundleToCart(extras, list, view));
        }
    }

    /**
     * Shows the characteristics row; a tap passes the text as a bundle argument to the
     * characteristics screen.
     */
    private void bindCharacteristics(String characteristics) {
        binding.relativeLayout2.setVisibility(View.VISIBLE);
        binding.relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logSimpleEvent("Item_\u0421haracteristic_Go");

                Bundle data = new Bundle();
                data.putString("characteristics", characteristics);
                getRouter().navigateTo(CharacteristicsFragment.newInstance(data));
            }
        });
    }

    /**
     * Shows the colour row labelled with the colour whose offer id equals the current product id;
     * when none matches, the text is not changed.
     */
    private void bindColours() {
        binding.relativeLayout3.setVisibility(View.VISIBLE);

        for (Colour colour : product.getColours()) {
            if (product.getId().equals(colour.getOfferId())) {
                binding.textView14.setText(colour.getTitle());
            }
        }

        binding.relativeLayout3.setOnClickListener(view -> {
            showColorPicker(view);
        });
    }

    /**
     * Resets every row of the dialog to black, highlights the tapped row in the accent colour,
     * then opens the card of that colour's offer.
     */
    private void selectColourVariant(ViewGroup packingVariantsContainer, View view) {
        for (int i = 0; i < packingVariantsContainer.getChildCount(); i++) {
            TextViewFontExt txtColour = (TextViewFontExt) packingVariantsContainer.getChildAt(i).findViewById(R.id.txtColorVariant);
            txtColour.setTextColor(view.getContext().getResources().getColor(R.color.black));
        }

        TextViewFontExt txtColour = (TextViewFontExt) view.findViewById(R.id.txtColorVariant);
        txtColour.setTextColor(view.getContext().getResources().getColor(R.color.colorAccent));

        ProductSimple productSimple = new ProductSimple();
        // Only the offer id is passed, as a string; the new card loads the rest.
        productSimple.setId(String.valueOf(((Colour) view.getTag()).getOfferId()));

        Bundle data = new Bundle();
        data.putSerializable("product", productSimple);
        getRouter().navigateTo(ProductCardFragment.createProductScreen(data));
    }

    /**
     * Static helper so the dialog button can use a lambda that captures nothing.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Shows the nutrition facts row and opens the URL through openNutritionFacts.
     */
    private void bindNutritionFacts(String url) {
        binding.relativeLayout10.setVisibility(View.VISIBLE);
        binding.relativeLayout10.setOnClickListener(view -> openNutritionFacts(url, view));
    }

    /**
     * Same as the nutrition facts row, with its own event name and the recommendation title.
     */
    private void bindNutritionRecommendations(String url) {
        binding.relativeLayout11.setVisibility(View.VISIBLE);
        binding.relativeLayout11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.logSimpleEvent("Item_Recommendation_Go");

                Bundle data = new Bundle();
                data.putString("url", url);
                data.putString("title", getString(R.string.nutrition_recomendation));
                getRouter().navigateTo(NutritionFragment.newInstance(data));
            }
        });
    }

    /**
     * Expanded state of the first and second review slot; both start collapsed, matching
     * bindReviews.
     */
    boolean reviewExpanded = false;
    boolean reviewExpandedSecond = false;

    /**
     * Reads the arguments before the view exists; getArguments is expected to be non-null, and
     * createProductScreen always sets a bundle.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.product = (ProductSimple) getArguments().getSerializable("product");
        this.targetAlt = getArguments().getString("targetAlt");
        // Pet mode depends only on whether a pet entry is present, not on its value.
        this.petMode = getArguments().getSerializable("pet") != null;
        this.addedToCart = getArguments().getBoolean("added", false);
    }

    /**
     * Runs from onCreateView once binding is set. It must give the presenter its id before
     * attachView, preferring the product argument and falling back to targetAlt. It then binds the
     * static click handlers and the scroll listener.
     */
    private void setupListeners() {
        if (product != null) {
            presenter.setProductId(this.product.getId());
        } else {
            presenter.setProductId(targetAlt);
        }

        presenter.attachView(this, null);
        binding.frameLayout.setOnClickListener(view -> {
            onDescriptionClick(view);
        });
        binding.relativeLayout4.setOnClickListener(view -> {
            onDeliveryClick(view);
        });
        binding.relativeLayout1.setOnClickListener(view -> {
            onPickUpClick(view);
        });
        binding.linearLayout3.setOnClickListener(view -> {
            onFavoriteClick(view);
        });
        binding.linearLayout17.setOnClickListener(view -> {
            onInfoClick(view);
        });
        binding.relativeLayout7.setOnClickListener(view -> {
            onBundleItem1Click(view);
        });
        binding.relativeLayout8.setOnClickListener(view -> {
            onBundleItem2Click(view);
        });
        binding.relativeLayout9.setOnClickListener(view -> {
            onBundleItem3Click(view);
        });
        binding.relativeLayout5.setOnClickListener(view -> {
            onPromoClick(view);
        });

        // The promo row shows only when the presenter has entry points and they are active.
        if (presenter.getEntryPoints() != null) {
            binding.relativeLayout5.setVisibility(presenter.getEntryPoints().getActive() ? View.VISIBLE : View.GONE);
        } else {
            binding.relativeLayout5.setVisibility(View.GONE);
        }

        // Read once here and captured by the buy click, while showProduct and showBasketCount read
        // the key again each time they run.
        String remoteConfig = FirebaseRemoteConfig.getInstance().getString("choose_quantity_item_card");

        binding.textView3.setOnClickListener(view -> {
            onBuyClick(remoteConfig, view);
        });

        // In pet mode the buy button is green with the added text after adding, else in the accent
        // colour with the add text.
        if (petMode) {
            int color = ContextCompat.getColor(requireContext(), R.color.colorAccent);
            int green = ContextCompat.getColor(requireContext(), R.color.green_add);
            binding.textView3.setBackgroundColor(addedToCart ? green : color);
            binding.textView3.setText(addedToCart ? R.string.added : R.string.add);
        }

        binding.textView9.setOnClickListener(view -> {
            onAddToCartClick(view);
        });
        binding.textView8.setOnClickListener(view -> {
            onRemoveClick(view);
        });
        // The custom scroll view reports to onVisibilityChanged when it passes this hide point.
        binding.scrollView.setHidePoint((int) getResources().getDimension(R.dimen.productCardHidePoint));
        binding.scrollView.setListener(ProductCardFragment.this);
    }

    /**
     * The description starts collapsed; toggleDescriptionHeight flips it.
     */
    boolean descriptionExpanded = false;

    private void onDescriptionClick(View view) {
        toggleDescriptionHeight();
    }

    private void onDeliveryClick(View view) {
        openDeliveryInfo();
    }

    /**
     * Logs an add click, then asks the presenter to raise the quantity.
     */
    private void onAddToCartClick(View view) {
        trackProductEvent("add_click", product.getId(), "add_to_cart", null);
        presenter.changeQuantity(true);
    }

    /**
     * Asks the presenter to lower the quantity; no event is logged.
     */
    private void onRemoveClick(View view) {
        presenter.changeQuantity(false);
    }

    private void onPickUpClick(View view) {
        openPickUpScreen();
    }

    private void onFavoriteClick(View view) {
        toggleFavorite();
    }

    private void onInfoClick(View view) {
        openStoreInfo();
    }

    private void onBundleItem1Click(View view) {
        openBundleItem1();
    }

    private void onBundleItem2Click(View view) {
        openBundleItem2();
    }

    private void onBundleItem3Click(View view) {
        openBundleItem3();
    }

    private void onPromoClick(View view) {
        showDeliveryChoice();
    }

    /**
     * Pet mode opens the protection screen only until the item is added. Otherwise the popup
     * config or a special category opens the quantity dialog for the presenter's product. Any
     * other case adds one unit of the current product directly, with a tracking wrapper.
     */
    private void onBuyClick(String remoteConfig, View view) {
        if (petMode) {
            if (!addedToCart)
                openDetailScreen();
        } else {
            if (remoteConfig.equals("popup") || hasSpecialCategory) {
                // Goes through addSimpleToCart, whose dialog reports back to onAddToCart.
                addSimpleToCart(presenter.getProduct());
            } else {
                // Direct add: one unit, tracked as from the card itself, with no placement.
                GoodsItem item = new GoodsItem();
                item.setProduct(product);
                item.setQty(1);

                trackProductEvent("add_click", product.getId(), "add_to_cart", null);

                DorsalinWrapper wrapper = new DorsalinWrapper();
                wrapper.setScreen_type("product_card");
                wrapper.setScreen_name("");
                wrapper.setProduct_id(item.getProduct().getId());
                wrapper.setScreen_classname("ProductCardFragment");

                item.dorsalinWrapper = wrapper;

                presenter.onAddToCart(item);
            }
        }
    }

    private void openDetailScreen() {
        // Forwards this card's own arguments, pet entry included.
        getRouter().navigateTo(AddProtectionPetFragment.newInstance(getArguments()));
    }

    /**
     * Shared event builder; a null placementType leaves out the placement_type key instead of
     * sending null.
     */
    private void trackProductEvent(String action, String productId, String eventName, String placementType) {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("screen_type", "product_card");
        eventData.put("screen_name", "");
        eventData.put("screen_classname", "ProductCardFragment");
        eventData.put("action", action);

        if (placementType != null)
            eventData.put("placement_type", placementType);

        eventData.put("product_id", productId);
        analytics.trackDorsalinEvent(eventData, eventName);
    }

    /**
     * Search-bar callback that opens the search screen; the Unit return type fits the Kotlin
     * callback.
     */
    private Unit openHelpScreen() {
        getRouter().navigateTo(SearchFragment.createScreen());
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding is created first because setupListeners writes to it.
        binding = ProductCardFragmentBinding.inflate(inflater, container, false);
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter with the view; attachView runs again in the next onCreateView.
        presenter.destroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The action bar's search bar opens the search screen through openHelpScreen.
        getActionbar().setupSearchBar(this::openHelpScreen);
    }

    /**
     * Presenter callback with the loaded product. It logs the screen view and content analytics,
     * stores the product, syncs the favourite icon, then fills every section: buy controls,
     * photos, description, prices, delivery texts, packing variants, reviews, colours, offers,
     * bundle, nutrition, characteristics and tag. Sections whose data is null or empty stay
     * hidden.
     */
    @Override
    public void showProduct(Product product) {
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("screen_type", "product_card");
        eventData.put("screen_name", "");
        eventData.put("product_id", product.getId());
        analytics.trackDorsalinEvent(eventData, "screen_view");

        this.product = product;
        // Called before the sections are filled; when placement is still 0, no success event is
        // sent.
        updateFavorite(product.getId(), product.getIs_favorite());

        analytics.logAppsFlyerContentView(product);
        analytics.logFacebookContentView(product.getXmlId(), "RUB", product.getPrice().getActual());

        binding.linearLayout7.setVisibility((View.VISIBLE));
        binding.linearLayout12.setVisibility(View.VISIBLE);

        // Stops at the first id equal to 4 or 167; the flag then stays true for the life of the
        // fragment.
        if (!ShopUiUtils.isNullOrEmpty(product.getCategoryIds())) {
            for (Integer id : product.getCategoryIds()) {
                if (id.equals(4) || id.equals(167)) {
                    hasSpecialCategory = true;
                    break;
                }
            }
        }

        // Popup mode or a special category shows the single buy button; otherwise the quantity
        // panel is shown. INVISIBLE keeps the space of the hidden control.
        if (FirebaseRemoteConfig.getInstance().getString("choose_quantity_item_card").equals("popup") || hasSpecialCategory) {
            binding.textView3.setVisibility(View.VISIBLE);
            binding.linearLayout5.setVisibility(View.INVISIBLE);
        } else {
            binding.textView3.setVisibility(View.INVISIBLE);
            binding.linearLayout5.setVisibility(View.VISIBLE);
        }

        // Pager of product photos; onPhotoClick reads the URL list back from this adapter.
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(product.getPictureList());
        adapter.setListener(this);
        binding.viewPager2.setAdapter(adapter);
        binding.textView26.setText(product.getTitle());
        binding.textView1.setText(product.getBrand_name());
        binding.textView1.setOnClickListener(v -> {
            openBrand(product, v);
        });

        // Description HTML is shown in the WebView with JavaScript and wide viewport enabled.
        if (!TextUtils.isEmpty(product.getDetailsHtml())) {
            int padding = getResources().getDimensionPixelSize(R.dimen.html_default_padding);
            int fontSize = getResources().getDimensionPixelSize(R.dimen.html_default_font);
            String html = ShopUiUtils.encodeHtmlPage(getBaseActivity(), product.getDetailsHtml(), padding, padding, fontSize);
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.getSettings().setUseWideViewPort(true);
            binding.webView.getSettings().setLoadWithOverviewMode(true);
            // The data is declared base64, so the page built by encodeHtmlPage is decoded before
            // rendering.
            binding.webView.loadData(html, "text/html; charset=utf-8", "base64");

            // Returning true stops the WebView from following links; the URL is passed to the
            // presenter's promo code handling instead.
            binding.webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    presenter.applyPromoCode(url);
                    return true;
                }
            });
        }

        binding.linearLayout8.setVisibility(!TextUtils.isEmpty(product.getDetailsHtml()) ? View.VISIBLE : View.GONE);
        binding.textView22.setPrice(product.getPrice().getActual());
        // An old price of 0 means there is no discount, so the struck price is hidden.
        binding.textView19.setVisibility(product.getPrice().getOld() != 0 ? View.VISIBLE : View.GONE);
        binding.textView19.setPrice(product.getPrice().getOld());
        binding.textView21.setPrice(product.getPrice().getActual());

        // With a discount, the old price gets a strike drawable and the current price is shown in
        // red.
        if (product.getPrice().getOld() != 0) {
            binding.textView19.setVisibility(View.VISIBLE);
            binding.textView19.setPrice(product.getPrice().getOld());
            binding.textView21.setTextColor(ContextCompat.getColor(getContext(), R.color.red_strike));

            // View.setForeground exists only from API 23, so older devices draw the strike as the
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.textView19.setForeground(ContextCompat.getDrawable(getContext(), R.drawable.strike_text_2dp));
            } else {
                binding.textView19.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.strike_text_2dp));
            }
        }

        binding.textView16.setText(product.getDelivery());
        binding.textView20.setText(product.getPickup());
        binding.textView13.setText(product.getAvailability());
        binding.textView18.setText(product.getXmlId());
        // The delivery row is hidden when there is no delivery text.
        binding.relativeLayout4.setVisibility(TextUtils.isEmpty(product.getDelivery()) ? View.GONE : View.VISIBLE);

        if (!ShopUiUtils.isNullOrEmpty(product.getPackingVariants())) {
            bindPackingVariants(product.getPackingVariants());
        }

        bindReviews(product.getReviews(), product.getTotal_stars(), product.getTotal_comments());
        if (!ShopUiUtils.isNullOrEmpty(product.getColours())) {
            bindColours();
        }

        // The itemcard_goods_in_promo value all_promo shows every offer in a pager; any other
        // value shows only the single offer.
        if (FirebaseRemoteConfig.getInstance().getString("itemcard_goods_in_promo").equals("all_promo")) {
            bindSpecialOffers(product.getSpecialOffers());
        } else {
            bindSpecialOffer(product.getSpecialOffer());
        }

        if (product.getExtras() != null) {
            bindExtras(product.getExtras());
        }

        if (!TextUtils.isEmpty(product.getNutritionFacts())) {
            bindNutritionFacts(product.getNutritionFacts());
        }

        if (!TextUtils.isEmpty(product.getNutritionRecommendations())) {
            bindNutritionRecommendations(product.getNutritionRecommendations());
        }

        if (!TextUtils.isEmpty(product.getCharacteristics())) {
            bindCharacteristics(product.getCharacteristics());
        }

        // Only the first tag is used: the image when its value is not the string "null", otherwise
        // the title if one is set.
        if (!ShopUiUtils.isNullOrEmpty(product.getTag())) {
            String img = product.getTag().get(0).getImg();
            if (!img.equals("null")) {
                binding.textView28.setVisibility(View.GONE);
                binding.imageView6.setVisibility(View.VISIBLE);
                Picasso.get().load(product.getTag().get(0).getImg()).placeholder(R.drawable.placeholder).into(binding.imageView6);
            } else {
                if (product.getTag().get(0).getTitle() != null) {
                    binding.textView28.setVisibility(View.VISIBLE);
                    binding.imageView6.setVisibility(View.GONE);
                    binding.textView28.setText(product.getTag().get(0).getTitle());
                }
            }
        } else {
            binding.imageView6.setVisibility(View.GONE);
            binding.textView28.setVisibility(View.GONE);
        }
    }

    /**
     * Similar list: handlers with placement 2 and retail_rocket_1.
     */
    @Override
    public void showSimilarProducts(List<ProductSimple> products) {
        binding.linearLayout15.setVisibility(View.VISIBLE);
        primaryAdapter = new ProductListAdapter(products, this::onRocket1AddToCart, this::onRocket1Open, this::onRocket1Wishlist, appConfig);
        binding.recyclerView2.setAdapter(primaryAdapter);
    }

    /**
     * In popup mode or for a special category, count 0 shows the buy button and any other count
     * shows it styled as in cart. Otherwise count 0 shows the buy button, and 3 shows the quantity
     * panel with the count_product_in_cart string formatted with 3.
     */
    @Override
    public void showBasketCount(int count) {
        resetFooter();

        if (FirebaseRemoteConfig.getInstance().getString("choose_quantity_item_card").equals("popup") || hasSpecialCategory) {
            binding.textView3.setBackgroundResource(count != 0 ? R.drawable.button_added_to_cart : R.drawable.button_orange_solid);
            binding.textView3.setText(count != 0 ? R.string.in_cart : R.string.buy);
            binding.textView3.setCompoundDrawablesWithIntrinsicBounds(count != 0 ? R.drawable.ic_cart_simple : 0, 0, 0, 0);
        } else {
            if (count == 0) {
                binding.textView3.setVisibility(View.VISIBLE);
                binding.linearLayout5.setVisibility(View.INVISIBLE);
            } else {
                binding.textView3.setVisibility(View.INVISIBLE);
                binding.linearLayout5.setVisibility(View.VISIBLE);
                binding.textView15.setText(String.format(getContext().getString(R.string.count_product_in_cart), count));
            }
        }
    }

    /**
     * Syncs the favourite state into both lists, the product and the heart icon, without sending
     * analytics.
     */
    @Override
    public void showFavoriteProgress(String id, boolean isFavorite) {
        if (primaryAdapter != null) {
            primaryAdapter.updateFavorite(id, isFavorite);
        }

        if (secondaryAdapter != null) {
            secondaryAdapter.updateFavorite(id, isFavorite);
        }

        this.product.setIs_favorite(isFavorite);
        binding.imageView1.setImageResource(isFavorite ? R.drawable.ic_fav_active : R.drawable.ic_fav_inactive);
    }

    /**
     * Signed-in users get the review form for this product; guests get the login screen.
     */
    public void openWriteReview() {
        if (!presenter.isGuest()) {
            Bundle data = new Bundle();
            data.putString("id", product.getId());
            getRouter().navigateTo(ReviewItemFragment.newScreen(data));
        } else {
            startActivity(new Intent(getBaseActivity(), LoginActivity.class));
        }
    }

    /**
     * Related list: handlers with placement 3 and retail_rocket_2.
     */
    @Override
    public void showRelatedProducts(List<ProductSimple> products) {
        binding.linearLayout16.setVisibility(View.VISIBLE);
        secondaryAdapter = new ProductListAdapter(products, this::onRocket2AddToCart, this::onRocket2Open, this::onRocket2Wishlist, appConfig);
        binding.recyclerView3.setAdapter(secondaryAdapter);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onBeforeSubmit() {

    }

    /**
     * Quantity dialog callback. It maps placement to the event placement: 1 is with_this_product,
     * 2 is retail_rocket_1, 3 is retail_rocket_2, and 0 sends no event and leaves the wrapper's
     * placement unset. The item then goes to the presenter with the wrapper attached.
     */
    @Override
    public void onAddToCart(GoodsItem item) {
        if (placement == 1) {
            trackProductEvent("quantity_select_click", item.getProduct().getId(), "add_to_cart", "with_this_product");
        } else if (placement == 2) {
            trackProductEvent("quantity_select_click", item.getProduct().getId(), "add_to_cart", "retail_rocket_1");
        } else if (placement == 3) {
            trackProductEvent("quantity_select_click", item.getProduct().getId(), "add_to_cart", "retail_rocket_2");
        }

        DorsalinWrapper wrapper = new DorsalinWrapper();
        wrapper.setScreen_type("product_card");
        wrapper.setScreen_name("");

        if (placement == 1) {
            wrapper.setPlacement_type("with_this_product");
        } else if (placement == 2) {
            wrapper.setPlacement_type("retail_rocket_1");
        } else if (placement == 3) {
            wrapper.setPlacement_type("retail_rocket_2");
        }

        wrapper.setProduct_id(item.getProduct().getId());
        wrapper.setScreen_classname("ProductCardFragment");

        item.dorsalinWrapper = wrapper;

        presenter.onAddToCart(item);
    }

    @Override
    public void onBuyNow(GoodsItem item) {

    }

    /**
     * After a cart change, refreshes the footer count and redraws both recommendation lists so
     * they show the new state.
     */
    @Override
    public void onCartUpdated() {
        super.onCartUpdated();
        presenter.refreshBasketCount();

        if (primaryAdapter != null) {
            primaryAdapter.notifyDataSetChanged();
        }

        if (secondaryAdapter != null) {
            secondaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Bundle slot 1; relies on the three-product extras that bindExtras requires before the block
     * is shown.
     */
    public void openBundleItem1() {
        openProductById(this.product.getExtras().getProductList().get(0).getId());
    }

    public void openBundleItem2() {
        openProductById(this.product.getExtras().getProductList().get(1).getId());
    }

    /**
     * Passes the presenter's product to the shop list, then logs the event.
     */
    public void openPickUpScreen() {
        Bundle data = new Bundle();
        data.putSerializable("product", presenter.getProduct());
        getRouter().navigateTo(ShopListFragment.newInstance(data));
        analytics.logSimpleEvent("Item_PickUp_Go");
    }

    public void openBundleItem3() {
        openProductById(this.product.getExtras().getProductList().get(2).getId());
    }

    /**
     * Logs the add click and opens the quantity dialog; its result comes back through onAddToCart.
     */
    public void addSimpleToCart(ProductSimple product) {
        analytics.logSimpleEvent("Item_ItemToCart_Add");
        trackProductEvent("add_click", product.getId(), "add_to_cart", null);
        ShopUiUtils.showAddSimpleToCartDialog(product, getContext(), this);
    }

    /**
     * Delegates to the host activity's activation dialog.
     */
    public void showActivationAlert() {
        getBaseActivity().showActivationDialog();
    }

    /**
     * Called once the delivery mode is left. Rebuilds the main screen, which also closes this card.
     */
    @Override
    public void closeScreen() {
        getBaseActivity().reloadMainScreen();
    }

    /**
     * Only the negative choice acts, asking the presenter to check activation; the positive choice
     * does nothing.
     */
    private void showDeliveryChoice() {
        ShopUiUtils.showAlertDialog(getContext(), null, getString(R.string.choose_normal_delivery_), getString(R.string.choose_another_shop), getString(R.string.normal_delivery), new ShopUiUtils.ChoiceListener() {
            @Override
            public void onNegativeChosen() {
                presenter.checkActivation();
            }

            @Override
            public void onPositiveChosen(int choice) {
            }
        });
    }

    /**
     * Main heart button: logs the add click only when adding, sets placement 1 for the later
     * success event, and always logs Item_Favorite_Add.
     */
    public void toggleFavorite() {
        if (!product.getIs_favorite()) {
            placement = 1;

            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("screen_type", "product_card");
            eventData.put("action", "add_click");
            eventData.put("product_id", product.getId());
            eventData.put("placement_type", "main_block");
            analytics.trackDorsalinEvent(eventData, "add_to_wishlist");
        }

        presenter.setFavorite(product.getId(), product.getIs_favorite());
        analytics.logSimpleEvent("Item_Favorite_Add");
    }

    /**
     * Presenter callback with the new favourite value. A true value sends a success event for the
     * block in placement (1 main_block, 2 retail_rocket_1, 3 retail_rocket_2, 0 none). It then
     * syncs both lists, the product and the heart icon.
     */
    @Override
    public void updateFavorite(String productId, boolean value) {
        if (value) {
            switch (placement) {
                case 1: {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("screen_type", "product_card");
                    eventData.put("action", "success");
                    eventData.put("product_id", productId);
                    eventData.put("placement_type", "main_block");
                    analytics.trackDorsalinEvent(eventData, "add_to_wishlist");
                    break;
                }

                case 2: {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("screen_type", "product_card");
                    eventData.put("action", "success");
                    eventData.put("product_id", productId);
                    eventData.put("placement_type", "retail_rocket_1");
                    analytics.trackDorsalinEvent(eventData, "add_to_wishlist");
                    break;
                }

                case 3: {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("screen_type", "product_card");
                    eventData.put("action", "success");
                    eventData.put("product_id", productId);
                    eventData.put("placement_type", "retail_rocket_2");
                    analytics.trackDorsalinEvent(eventData, "add_to_wishlist");
                    break;
                }
            }

        }

        if (primaryAdapter != null) {
            primaryAdapter.updateFavorite(productId, value);
        }
        if (secondaryAdapter != null) {
            secondaryAdapter.updateFavorite(productId, value);
        }

        this.product.setIs_favorite(value);
        binding.imageView1.setImageResource(value ? R.drawable.ic_fav_active : R.drawable.ic_fav_inactive);
    }

    /**
     * Opens the full-screen viewer with every photo of the pager, starting at the tapped position.
     */
    @Override
    public void onPhotoClick(int position) {
        List<String> url = ((PhotoPagerAdapter) binding.viewPager2.getAdapter()).getItems();
        String[] urls = new String[url.size()];
        urls = url.toArray(urls);
        Intent intent = new Intent(getContext(), FullScreenPhotoActivity.class);
        Bundle data = new Bundle();
        data.putStringArray("urls", urls);
        data.putInt("selectedUrl", position);
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.logSimpleEvent("Item_No_View");
        // Re-syncs the page indicator with the pager's current page on each return to the screen.
        binding.pageIndicator.clearSelection();
        binding.pageIndicator.setSelected(binding.viewPager2.getCurrentItem());

    }

    /**
     * Needs the WebView's parent to be a LinearLayout. It flips between the fixed
     * productCardDescriptionHeight box and WRAP_CONTENT, which adds bottom padding of panelHeight;
     * the first tap expands.
     */
    public void toggleDescriptionHeight() {
        LinearLayout ll = (LinearLayout) binding.webView.getParent();
        if (descriptionExpanded) {
            ll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.productCardDescriptionHeight)));
            ll.setPadding(0, 0, 0, 0);
        } else {
            ll.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            ll.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.panelHeight));
        }
        descriptionExpanded = !descriptionExpanded;
    }

    /**
     * The scroll view reports crossing the hide point here; nothing reacts to it.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
    }
}
