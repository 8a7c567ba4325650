/*
 * Concrete binding for the catalog list layout. The public constructor has mapBindings walk the
 * view tree into a 12-slot array, and the private one casts each slot into the base class fields
 * and keeps slot 0 as the root. One long, mDirtyFlags, records whether a rebind is pending.
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view, since no variables or expressions are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public class CatalogListFragmentBindingImpl extends CatalogListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // 11 ids use slots 1 to 11 and the size passed to mapBindings is 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rrContainer, 1);
        sViewsWithIds.put(R.id.rvRR, 2);
        sViewsWithIds.put(R.id.lv, 3);
        sViewsWithIds.put(R.id.no_googs, 4);
        sViewsWithIds.put(R.id.txtEmptyCart, 5);
        sViewsWithIds.put(R.id.disableDeliveryMode, 6);
        sViewsWithIds.put(R.id.filterContainer, 7);
        sViewsWithIds.put(R.id.sort, 8);
        sViewsWithIds.put(R.id.txtSort, 9);
        sViewsWithIds.put(R.id.filter, 10);
        sViewsWithIds.put(R.id.txtFilter, 11);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public CatalogListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CatalogListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 6 (disableDeliveryMode) is the first
        // argument and slot 1 (rrContainer) the sixth. Each cast must match the view type in the
        // layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.zaldanix.lapy.ui.views.CustomListView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[11]
            , (android.widget.TextView) bindings[9]
            );

        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the mapping tag on the root view; setRootTag then attaches this binding to the
        // root so it can be found from the view later.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Leaves mDirtyFlags at 1 with a rebind scheduled, so hasPendingBindings is true until
        // executeBindings runs.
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
     * Starts with every bit set, so the binding reads as pending as soon as fields initialize. The
     * constructor's invalidateAll narrows it to 1, and only executeBindings brings it back to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
