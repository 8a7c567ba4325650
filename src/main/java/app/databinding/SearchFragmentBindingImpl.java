/*
 * Concrete binding for the search layout, rooted in a ConstraintLayout with three tagged children.
 * mapBindings fills a four-slot array from sViewsWithIds. The private constructor hands slots 1 to
 * 3 to SearchFragmentBinding in slot order and keeps slot 0 as the root. The layout has no
 * variables or observed fields, so mDirtyFlags is the only state: set on construction and by
 * invalidateAll, cleared by executeBindings.
 */
package app.databinding;

import android.view.View;

import com.zaldanix.lapy.R;

public class SearchFragmentBindingImpl extends SearchFragmentBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is passed on as a plain View, slot 2 as RefreshListView and slot 3 as
        // RecyclerView. Changing a number here moves which view receives each cast.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.lv, 2);
        sViewsWithIds.put(R.id.rvHistory, 3);
    }

    /**
     * All bits start set so the binding is dirty before invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SearchFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.zaldanix.lapy.ui.views.RefreshListView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks one dirty bit and requests a rebind. Pending bindings are reported until the empty
        // executeBindings pass clears them.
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

    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Has nothing to bind. Resetting the flags is what lets hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
