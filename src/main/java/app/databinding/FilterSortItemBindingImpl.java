/*
 * Builds the filter_sort_item binding from an already inflated root. The id table steers
 * mapBindings to put each view into a numbered slot, and the private constructor hands those slots
 * to the parent's fields. The layout declares no variables, so the rebind cycle of invalidateAll,
 * requestRebind and executeBindings only sets and clears a dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;

public class FilterSortItemBindingImpl extends FilterSortItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root layout, the sort id goes to slot 1 and filters goes to slot
        // 2. That is why the constructor passes bindings[2] before bindings[1], matching the
        // parent's filters-then-sort order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sort, 1);
        sViewsWithIds.put(R.id.filters, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1, so every bit reads dirty before the first invalidateAll. Any nonzero value
     * makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;

    public FilterSortItemBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterSortItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
