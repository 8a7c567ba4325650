/*
 * Concrete binding that only resolves views for ProductCardFragmentBinding. A static table assigns
 * 80 view ids to slots 1 to 80, mapBindings fills an 81-slot array from the inflated tree with the
 * root in slot 0, and the private constructor casts each slot and passes it up. With no variables
 * or observed fields, the remaining overrides keep just one dirty bit: invalidateAll sets it and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;

public class ProductDetailBindingImpl extends ProductCardFragmentBinding {

    /**
     * Null because no included layouts are described to mapBindings for this binding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lookup from view id to slot index, filled once in the static block and only read through
     * mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id must appear once: SparseIntArray.put replaces the value for an existing key, so
        // a repeated id would keep only its last slot number.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 1);
        sViewsWithIds.put(R.id.contentContainer, 2);
        sViewsWithIds.put(R.id.disableDeliveryMode, 3);
        sViewsWithIds.put(R.id.actionHeaderContainer, 4);
        sViewsWithIds.put(R.id.imgTag, 5);
        sViewsWithIds.put(R.id.txtTag, 6);
        sViewsWithIds.put(R.id.txtActionHeader, 7);
        sViewsWithIds.put(R.id.viewPagerProduct, 8);
        sViewsWithIds.put(R.id.share, 9);
        sViewsWithIds.put(R.id.addPurchasesContainer, 10);
        sViewsWithIds.put(R.id.addPurchases, 11);
        sViewsWithIds.put(R.id.indicator, 12);
        sViewsWithIds.put(R.id.brandName, 13);
        sViewsWithIds.put(R.id.txtProductName, 14);
        sViewsWithIds.put(R.id.txtOldPrice, 15);
        sViewsWithIds.put(R.id.txtPrice, 16);
        sViewsWithIds.put(R.id.ratingBar, 17);
        sViewsWithIds.put(R.id.totalComments, 18);
        sViewsWithIds.put(R.id.packing_variants_container, 19);
        sViewsWithIds.put(R.id.hScroll, 20);
        sViewsWithIds.put(R.id.packingView, 21);
        sViewsWithIds.put(R.id.flavoursContainer, 22);
        sViewsWithIds.put(R.id.flavoursList, 23);
        sViewsWithIds.put(R.id.colours_container, 24);
        sViewsWithIds.put(R.id.txtColour, 25);
        sViewsWithIds.put(R.id.txtAvailabilityStatus, 26);
        sViewsWithIds.put(R.id.txtId, 27);
        sViewsWithIds.put(R.id.emptyShop, 28);
        sViewsWithIds.put(R.id.allShops, 29);
        sViewsWithIds.put(R.id.txtPickup, 30);
        sViewsWithIds.put(R.id.deliveryCond, 31);
        sViewsWithIds.put(R.id.txtDelivery, 32);
        sViewsWithIds.put(R.id.rrContainer, 33);
        sViewsWithIds.put(R.id.rvRR, 34);
        sViewsWithIds.put(R.id.descriptionContainer, 35);
        sViewsWithIds.put(R.id.webView, 36);
        sViewsWithIds.put(R.id.openDescription, 37);
        sViewsWithIds.put(R.id.nutritionFacts, 38);
        sViewsWithIds.put(R.id.characteristicsContainer, 39);
        sViewsWithIds.put(R.id.nutritionRecommendations, 40);
        // This key comes from the com.facebook R class rather than the app's R, so slot 41 is
        // filled only by a view whose id equals that constant.
        sViewsWithIds.put(com.facebook.R.id.action_container, 41);
        sViewsWithIds.put(R.id.txtActionTitle, 42);
        sViewsWithIds.put(R.id.viewPagerAction, 43);
        sViewsWithIds.put(R.id.singleActionContainer, 44);
        sViewsWithIds.put(R.id.imgAction, 45);
        sViewsWithIds.put(R.id.descriptionAction, 46);
        sViewsWithIds.put(R.id.dateAction, 47);
        sViewsWithIds.put(R.id.btnGoodByAction, 48);
        sViewsWithIds.put(R.id.reviewView, 49);
        sViewsWithIds.put(R.id.txtEmptyReview, 50);
        sViewsWithIds.put(R.id.allReviews, 51);
        sViewsWithIds.put(R.id.imgChevron, 52);
        sViewsWithIds.put(R.id.txtReviewsCount, 53);
        sViewsWithIds.put(R.id.review1Container, 54);
        sViewsWithIds.put(R.id.review2Container, 55);
        sViewsWithIds.put(R.id.btnFirstFeed, 56);
        sViewsWithIds.put(R.id.rrSecondContainer, 57);
        sViewsWithIds.put(R.id.rvRRSecond, 58);
        sViewsWithIds.put(R.id.bundleContainer, 59);
        sViewsWithIds.put(R.id.good1Bundle, 60);
        sViewsWithIds.put(R.id.imgBundle1, 61);
        sViewsWithIds.put(R.id.txtTitleBundle1, 62);
        sViewsWithIds.put(R.id.txtPriceBundle1, 63);
        sViewsWithIds.put(R.id.good2Bundle, 64);
        sViewsWithIds.put(R.id.imgBundle2, 65);
        sViewsWithIds.put(R.id.txtTitleBundle2, 66);
        sViewsWithIds.put(R.id.txtPriceBundle2, 67);
        sViewsWithIds.put(R.id.good3Bundle, 68);
        sViewsWithIds.put(R.id.imgBundle3, 69);
        sViewsWithIds.put(R.id.txtTitleBundle3, 70);
        sViewsWithIds.put(R.id.txtPriceBundle3, 71);
        sViewsWithIds.put(R.id.txtTotalBundlePrice, 72);
        sViewsWithIds.put(R.id.btnAddGoodsToCart, 73);
        sViewsWithIds.put(R.id.priceContainer, 74);
        sViewsWithIds.put(R.id.txtPriceBottom, 75);
        sViewsWithIds.put(R.id.btnBuyBottom, 76);
        sViewsWithIds.put(R.id.btnToCartContainer, 77);
        sViewsWithIds.put(R.id.minus, 78);
        sViewsWithIds.put(R.id.txtCount, 79);
        sViewsWithIds.put(R.id.plus, 80);
    }

    /**
     * root must be the inflated tree of this layout, since every slot is read from it by id.
     */
    public ProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 81 is root slot 0 plus the 80 ids in the table; if the table grows, this count must grow
        // with it so every slot index fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 81, sIncludes, sViewsWithIds));
    }
    /**
     * Private, so it is reached only through the public constructor, which supplies the filled
     * slot array.
     */
    private ProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows ProductCardFragmentBinding's constructor, not slot order: slot 41
        // comes first and the root, slot 0, is the 25th argument. The 81 view arguments use each
        // slot from 0 to 80 exactly once. A cast that disagrees with the view actually in a slot
        // throws ClassCastException here; the leading 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[29]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[13]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[73]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[76]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[56]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[48]
            , (android.widget.LinearLayout) bindings[77]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[47]
            , (android.widget.RelativeLayout) bindings[31]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[46]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.RelativeLayout) bindings[68]
            , (com.zaldanix.lapy.ui.views.CustomHorizontalScrollView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[45]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[65]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[69]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[52]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.rd.PageIndicatorView) bindings[12]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[78]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[80]
            , (android.widget.LinearLayout) bindings[74]
            , (com.zaldanix.lapy.ui.views.ProductRatingBar) bindings[17]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[57]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[58]
            , (com.zaldanix.lapy.ui.views.ScrollViewCustom) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[44]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[18]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[42]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[26]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[25]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[79]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[32]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[50]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[27]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[15]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[30]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[16]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[75]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[63]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[67]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[71]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[14]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[53]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[62]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[66]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[70]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[72]
            , (androidx.viewpager.widget.ViewPager) bindings[43]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            , (android.webkit.WebView) bindings[36]
            );
        // relativeLayout6 is bindings[0], the root view itself. Its plain tag is cleared, and the
        // binding is then attached with setRootTag.
        this.relativeLayout6.setTag(null);
        setRootTag(root);
        // Narrows the dirty flag from its all-ones start to 1, so hasPendingBindings is true until
        // the first rebind runs.
        invalidateAll();
    }

    /**
     * Plain assignment of 0x1 is enough because it is the only bit this class ever uses;
     * requestRebind then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags in these methods happens inside synchronized(this),
        // so the lock guards that one field.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after each later
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flag is 0, meaning executeBindings has run and nothing has
        // invalidated since.
        return false;
    }

    /**
     * Any id, with any value including null, is reported as set and then ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Always false: with a local field count of 0, no observable is registered that could call
     * this.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The rebind writes nothing to any view; clearing the flag is its only effect.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones from its initializer, which runs after super returns;
            // the constructor's invalidateAll then sets it to 1, and this line sets it to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
