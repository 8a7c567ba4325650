/*
 * Concrete binding for the shop list row that maps a RelativeLayout root and fourteen views into a
 * fifteen-slot array and casts each slot into the base constructor. A dirty flag guarded by the
 * instance lock is set by invalidateAll, read by hasPendingBindings and cleared by
 * executeBindings, which has no expressions to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public class ShopListItemByGoodCardBindingImpl extends ShopListItemByGoodCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Ids use slots 1 through 14 in layout order; slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.metroContainer, 1);
        sViewsWithIds.put(R.id.imgMetro, 2);
        sViewsWithIds.put(R.id.txtMetro, 3);
        sViewsWithIds.put(R.id.pvzContainer, 4);
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.txtPayment, 6);
        sViewsWithIds.put(R.id.daysToStore, 7);
        sViewsWithIds.put(R.id.txtAddressName, 8);
        sViewsWithIds.put(R.id.txtWorktime, 9);
        sViewsWithIds.put(R.id.txtProductQty, 10);
        sViewsWithIds.put(R.id.txtPickupDate, 11);
        sViewsWithIds.put(R.id.txtStatus, 12);
        sViewsWithIds.put(R.id.routeCalculate, 13);
        sViewsWithIds.put(R.id.txtDistance, 14);
    }

    public ShopListItemByGoodCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root plus fourteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ShopListItemByGoodCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, so indexes jump: daysToStore first reads
        // bindings[7], routeCalculate reads bindings[13], and txtWorktime last reads bindings[9].
        // Adding a view means adding it to the map, the slot count and this list in the right
        // place.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[14]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[11]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[12]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[9]
            );
        // The root is a RelativeLayout; this cast fails if the layout's top element changes type.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Drops the marker tag used to find the root, then setRootTag stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variables exist; the lock pairs with the read in
                // hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        // Schedules a later pass instead of binding now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts at -1, so work counts as pending from construction until the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and reports true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the entire pass; the views keep their inflated values.
            mDirtyFlags = 0;
        }
    }
}
