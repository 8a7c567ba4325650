/*
 * Concrete binding for the filters layout, whose root is a ConstraintLayout with five tagged
 * descendants. mapBindings fills a six-slot array keyed by sViewsWithIds. The private constructor
 * hands slots 1 to 5 to FiltersFragmentBinding in that class's parameter order and keeps slot 0 as
 * the root. The dirty flag is set on construction and by invalidateAll, and cleared by
 * executeBindings. No variables or observed fields feed into it.
 */
package app.databinding;

import android.view.View;

import com.zaldanix.lapy.R;

public class FiltersFragmentBindingImpl extends FiltersFragmentBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here must match the indexes read in the private constructor. For
        // example, slot 1 is cast to ScrollView and slot 2 to LinearLayout.
        sViewsWithIds.put(R.id.scroll, 1);
        sViewsWithIds.put(R.id.filterContainer, 2);
        sViewsWithIds.put(R.id.buttons, 3);
        sViewsWithIds.put(R.id.clear, 4);
        sViewsWithIds.put(R.id.apply, 5);
    }

    /**
     * -1L marks every bit dirty until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FiltersFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 6 slots: the root plus the five ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FiltersFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is apply (slot 5), buttons (3), clear (4), container (2), then scroll (1),
        // matching the superclass parameters.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit and requests a rebind, so pending bindings are reported until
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // There are no variables to set, so every id returns true without any state changing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Binds nothing and only clears the flags, which makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
