/*
 * Finds the four tab views of a LinearLayout root by id and passes them to MyOrdersRootBinding,
 * without variables or observed fields. The public constructor builds a five-slot view array with
 * mapBindings, and the private one casts the slots for the parent. invalidateAll sets one dirty
 * bit and asks for a rebind, and executeBindings only clears that bit again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zaldanix.lapy.R;

public class GoodsTabsBinding extends MyOrdersRootBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root LinearLayout, so ids use slots 1 to 4 and mapBindings is asked for 5
        // entries.
        sViewsWithIds.put(R.id.history, 1);
        sViewsWithIds.put(R.id.newIndicator, 2);
        sViewsWithIds.put(R.id.my_goods, 3);
        sViewsWithIds.put(R.id.wish_list, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public GoodsTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GoodsTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slots 1, 3, 2, 4, which is the alphabetical order of history,
        // my_goods, newIndicator and wish_list. Three of them are RelativeLayouts, so swapping two
        // of those would compile but bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already run, so this replaces the all-ones start value with bit
        // 0 and schedules the first rebind.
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
        // No variables are declared, so any id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the same lock that hasPendingBindings uses makes it return
            // false once this pass ends.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
