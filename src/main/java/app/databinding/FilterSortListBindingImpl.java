/*
 * Concrete binding for a layout whose root ConstraintLayout includes filter_sort_item as a nested
 * binding, plus a PaginationRecyclerView and a title text view. The constructor maps views by
 * index, registers the nested binding as a child and marks everything dirty. Invalidation,
 * pending-binding checks, the lifecycle owner and binding execution are all forwarded to that
 * nested toolbar binding, so the two rebind together. This binding declares no variables, and its
 * one observed field is the nested binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds catalog_frg for CatalogFragmentBinding; the included filter_sort_item is the toolbar field.
 */
public class FilterSortListBindingImpl extends CatalogFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four view slots. The include entry says slot 0, the root, contains
        // filter_sort_item, whose binding lands at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"filter_sort_item"},
            new int[] {1},
            new int[] {com.zaldanix.lapy.R.layout.filter_sort_item});
        // Ids outside the include get fixed slots, rv at 2 and title at 3, so bindings[2] and
        // bindings[3] in the constructor are those views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zaldanix.lapy.R.id.rv, 2);
        sViewsWithIds.put(com.facebook.R.id.title, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FilterSortListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FilterSortListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (app.databinding.FilterSortItemBinding) bindings[1]
            , (com.zaldanix.lapy.ui.views.PaginationRecyclerView) bindings[2]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            );
        // Links the nested binding to this one, so that rebind requests from the nested binding
        // are routed through this binding.
        setContainedBinding(this.toolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 only. Bit 0 is reserved for change notices reported by the nested
                // binding.
                mDirtyFlags = 2;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFilterSortChanged((app.databinding.FilterSortItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is the all-fields notification. Only that id sets bit 0; any other id is ignored
     * and returns false.
     */
    private boolean onFilterSortChanged(app.databinding.FilterSortItemBinding FilterSort, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterSort
        flag 1 (0x2L): null
    flag mapping end*/
}
