/*
 * Builds the concrete binding for the store_pageitem layout on top of StorePageItemBinding. A
 * static table gives each of twelve view ids a slot, mapBindings fills a thirteen-slot array from
 * the inflated tree, and the private constructor casts the slots into the order
 * StorePageItemBinding's constructor expects. The dirty flags only record whether a rebind is
 * pending, since the layout has nothing to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

/**
 * Binds store_pageitem by view id; the layout declares no variables.
 */
public class ShopInfoBindingImpl extends StorePageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot. For example, R.id.titleText maps to 7, so bindings[7] becomes
     * the first view passed to the parent constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout; the ids take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.priceBlock, 1);
        sViewsWithIds.put(R.id.iconImage, 2);
        sViewsWithIds.put(R.id.priceText, 3);
        sViewsWithIds.put(R.id.ratingBlock, 4);
        sViewsWithIds.put(R.id.detailText, 5);
        sViewsWithIds.put(R.id.oldPriceText, 6);
        sViewsWithIds.put(R.id.titleText, 7);
        sViewsWithIds.put(R.id.ratingText, 8);
        sViewsWithIds.put(R.id.countText, 9);
        sViewsWithIds.put(R.id.discountBlock, 10);
        sViewsWithIds.put(R.id.discountText, 11);
        sViewsWithIds.put(R.id.detailsBlock, 12);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set; invalidateAll narrows it to bit 0 and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ShopInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 13 covers slot 0 for the root plus slots 1 to 12. A new id needs a slot below this
        // count, or the count must grow.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * The cast types must match the views in the layout: slots 1, 4, 10 and 12 are LinearLayouts,
     * slot 2 is an AppCompatImageView and the rest are TextViewFontExt. A mismatch throws
     * ClassCastException during construction.
     */
    private ShopInfoBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow StorePageItemBinding's constructor order.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[11]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be fetched from the view through
        // DataBindingUtil.
        setRootTag(root);
        // Leaves a rebind pending, so executeBindings is scheduled right after construction and
        // clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, because both the initial -1 and
            // the value set by invalidateAll are non-zero.
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables; every id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so there is never a change to react to.
        return false;
    }

    /**
     * Nothing is bound; clearing the flags ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
