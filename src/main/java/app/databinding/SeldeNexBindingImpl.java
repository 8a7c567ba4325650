/*
 * Connects an inflated view tree to the fields of SeldeNexViewBinding. The tree has fifteen
 * identified views: text views, two images, a CardView and three constraint Groups. mapBindings
 * fills a sixteen-slot array from the id table, and the private constructor casts each slot to its
 * view type and passes it up. Slot 0 stays here as the root ConstraintLayout. No variables are
 * declared, so the rebind cycle only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;

public class SeldeNexBindingImpl extends SeldeNexViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 15 follow layout order, not the parent constructor's order. For instance,
        // activate in slot 15 is the first view argument, and barcodeContainer in slot 3 is the
        // second, cast to CardView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dog, 1);
        sViewsWithIds.put(R.id.bonusNumber, 2);
        sViewsWithIds.put(R.id.barcodeContainer, 3);
        sViewsWithIds.put(R.id.imgBonusBar, 4);
        sViewsWithIds.put(R.id.bonusCountTitle, 5);
        sViewsWithIds.put(R.id.bonusCount, 6);
        sViewsWithIds.put(R.id.temporaryBonusTitle, 7);
        sViewsWithIds.put(R.id.temporaryBonus, 8);
        sViewsWithIds.put(R.id.temporary, 9);
        sViewsWithIds.put(R.id.stampsAmountTitle, 10);
        sViewsWithIds.put(R.id.btnExtras, 11);
        sViewsWithIds.put(R.id.stampCount, 12);
        sViewsWithIds.put(R.id.stamps, 13);
        sViewsWithIds.put(R.id.bonuses, 14);
        sViewsWithIds.put(R.id.activate, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * The initial -1 has all bits set, so the binding reads as pending even before invalidateAll
     * narrows the flags to bit 0.
     */
    private long mDirtyFlags = -1L;

    public SeldeNexBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the fifteen ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled slot array. The public constructor is its only caller, so the array length
     * and the meaning of each slot come from the id table above.
     */
    private SeldeNexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows SeldeNexViewBinding's constructor, so slots appear out of order:
        // 15, 3, 6 and so on. Swapping two arguments of the same type compiles but wires the wrong
        // view.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root loses its layout tag and then receives this binding through setRootTag. This is
        // what lets DataBindingUtil.getBinding return the binding for the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
