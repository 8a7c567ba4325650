/*
 * Concrete binding for the order list item. mapBindings fills an 11-slot array (the root plus ten
 * ids), and the private constructor casts the slots into the base constructor's arguments and
 * keeps slot 0 as the ConstraintLayout root. mDirtyFlags records whether a rebind is pending; no
 * variables are bound, so executeBindings only resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public class OrderListItemBindingImpl extends OrderListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten ids take slots 1 to 10, which gives an array of 11 with the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.number, 1);
        sViewsWithIds.put(R.id.orderNumber, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.sumTitle, 4);
        sViewsWithIds.put(R.id.cancelOrder, 5);
        sViewsWithIds.put(R.id.arrow, 6);
        sViewsWithIds.put(R.id.date, 7);
        sViewsWithIds.put(R.id.sum, 8);
        sViewsWithIds.put(R.id.repeatOrder, 9);
        sViewsWithIds.put(R.id.payOnline, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public OrderListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private OrderListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 6 (arrow) goes
        // first, slot 5 (cancelOrder) second and slot 1 (number) fourth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[1]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[9]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[4]
            );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the mapping tag on the root before setRootTag records this binding on it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Leaves mDirtyFlags at 1 with a rebind requested, so hasPendingBindings reports true
        // until executeBindings runs.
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
            return mDirtyFlags != 0;
        }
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set at field initialization, so the binding counts as pending even before
     * invalidateAll narrows the value to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
