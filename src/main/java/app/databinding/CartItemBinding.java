/*
 * Binds the cart-item layout to its views. The static table maps each view id to a slot in the
 * array that mapBindings fills from the root view. The private constructor then casts those slots
 * into the superclass's view fields and keeps slot 0, the root ConstraintLayout, on its own. No
 * variables or observable fields are bound, so the dirty-flag cycle only marks and clears:
 * invalidateAll sets a flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CartItemBinding extends ViewSetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array. Indices 1 to 22 are used, and index 0
     * is left for the root view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // This id comes from the com.dorsalin.sdk R class, not the app's own. The layout must use
        // that same id, or slot 1 stays null.
        sViewsWithIds.put(com.dorsalin.sdk.R.id.container, 1);
        // The remaining ids come from the app's own R class.
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgContainer, 2);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgGood, 3);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.bonusContainer, 4);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtBonusCount, 5);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.favoriteProduct, 6);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgFavoriteProduct, 7);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.deleteCartItem, 8);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgDelete, 9);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtQty, 10);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtGoodName, 11);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtOldPrice, 12);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtPrice, 13);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.price1Container, 14);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtOldPrice_1, 15);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtNewPrice_1, 16);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.price2Container, 17);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtOldPrice_2, 18);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtNewPrice_2, 19);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.statusContainer, 20);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtStatus, 21);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.stampsContainer, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CartItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array length: the root at slot 0 plus the 22 mapped slots. It must stay larger
        // than every index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CartItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange always
        // returning false. The casts follow the superclass constructor's parameter order, not slot
        // order (slot 4 comes first, then 1, 8, 6…). Reordering them hands views to the wrong
        // fields or fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[11]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[16]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[19]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[12]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[15]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[18]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[13]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[21]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root view, so
        // the binding can later be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at the end of construction so executeBindings runs once on the
        // next rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables to track separately.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is discarded and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the local field count passed to super is 0), so
        // there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views. Clearing the flag is the whole rebind, and
            // hasPendingBindings stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
