/*
 * Concrete binding for the active order item layout that maps the inflated view tree onto the base
 * class fields and then runs an empty binding pass. The public constructor has mapBindings fill an
 * array of view slots, and the private one casts each slot to its view type. One dirty flag, read
 * and written under the instance lock, records whether a pass is still due between invalidateAll
 * and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public class ActiveOrderItemBindingImpl extends ActiveOrderItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; slot 0 is kept for the root, so the ten
        // slots passed to mapBindings are the root plus nine ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.number, 1);
        sViewsWithIds.put(R.id.orderNumber, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.deliveryTitle, 4);
        sViewsWithIds.put(R.id.addressOrTime, 5);
        sViewsWithIds.put(R.id.sumTitle, 6);
        sViewsWithIds.put(R.id.sum, 7);
        sViewsWithIds.put(R.id.payOnline, 8);
        sViewsWithIds.put(R.id.payStatus, 9);
    }

    public ActiveOrderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActiveOrderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are listed in the base constructor's parameter order, not by index: addressOrTime
        // comes first and reads bindings[5] because its id maps to 5. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[4]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[1]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[9]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, then setRootTag stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that later calls executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because the flag starts at -1 and invalidateAll sets it to
            // 1, until executeBindings sets it back to 0.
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
        // Nothing observable is registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; with no expressions, the views keep the values
            // they got at inflation.
            mDirtyFlags = 0;
        }
    }
}
