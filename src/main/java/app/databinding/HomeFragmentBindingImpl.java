/*
 * Concrete binding for home_frg that turns the inflated view tree into the typed fields of its
 * abstract parent. A static table gives each view id a slot in an array of 50. mapBindings walks
 * the root once to fill that array, and the private constructor casts each slot and passes it by
 * position to the parent. There are no variables or observed fields, so the dirty-flag methods
 * track a single invalidate bit and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps one extra reference beyond its parent's fields: the root FrameLayout.
 */
public class HomeFragmentBindingImpl extends HomeFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so every child view is reached through the id table
        // alone.
        sIncludes = null;
        // Slot 0 is the root FrameLayout, and the ids take slots 1 to 49. A new id needs the next
        // free slot, a larger count in mapBindings and a matching cast in the constructor.
        // action_container is read from com.facebook.R, that library's id class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zaldanix.lapy.R.id.backLayer, 1);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.viewPagerBanner, 2);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.bannersIndicator, 3);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.seldeNex, 4);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.vScroll, 5);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.transparentView, 6);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.slimBannerContainer, 7);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtCatalogTitle, 8);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.hScroll, 9);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.categoriesView, 10);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.categoriesContainer, 11);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.activeOrdersContainer, 12);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.viewPagerActiveOrders, 13);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.rrContainer, 14);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.rvRR, 15);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.weekGoodsContainer, 16);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.weekGoodsTitle, 17);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.viewPagerWeekGoods, 18);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.weekGoodsIndicator, 19);
        sViewsWithIds.put(com.facebook.R.id.action_container, 20);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.viewPagerAction, 21);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.viewPagerActionNew, 22);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtAllAction, 23);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.brands_container, 24);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand1, 25);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand2, 26);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand3, 27);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand4, 28);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand5, 29);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand6, 30);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand7, 31);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand8, 32);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand9, 33);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand10, 34);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand11, 35);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand12, 36);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtAllBrands, 37);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.rrSecondContainer, 38);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.rvRRSecond, 39);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.shopsContainer, 40);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.map_container, 41);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.shopsTitle, 42);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.viewPagerShops, 43);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtAllShops, 44);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.vk, 45);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.facebook, 46);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.odnoklassniki, 47);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.youtube, 48);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.instagram, 49);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 50 passed to mapBindings is the slot count: the root plus the 49 ids in
        // sViewsWithIds. It must cover every index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing is observed. Each cast picks the slot
        // assigned in the static table and must line up with the parent's parameter order. For
        // example, the first view, actionContainer, comes from slot 20 (action_container), and
        // imgBrand10 comes from slot 34 because the parent lists brand images in string order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (com.zaldanix.lapy.ui.views.DependentView) bindings[1]
            , (com.rd.PageIndicatorView) bindings[3]
            , (com.zaldanix.lapy.ui.views.SeldeNexView) bindings[4]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[46]
            , (com.zaldanix.lapy.ui.views.CustomHorizontalScrollView) bindings[9]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[42]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zaldanix.lapy.ui.views.TransparentView) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[23]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[37]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[44]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.CustomScrollView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[21]
            , (androidx.viewpager.widget.ViewPager) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[43]
            , (androidx.viewpager.widget.ViewPager) bindings[18]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[16]
            , (com.rd.PageIndicatorView) bindings[19]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[17]
            , (android.widget.LinearLayout) bindings[48]
            );
        // The root comes from slot 0. Clearing its tag removes the layout tag that mapBindings
        // read, and setRootTag then records this binding on the root view so the binding can be
        // found from the view.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the first executeBindings pass runs
        // even though it has nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it makes hasPendingBindings return true until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, yet any id is reported as set, and the value passed in is not
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * There are no observable fields, so every change notification returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags under the lock; no view property is written, because the layout has no
     * binding expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
