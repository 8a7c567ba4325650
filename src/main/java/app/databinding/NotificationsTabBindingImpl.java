/*
 * Concrete binding for a ConstraintLayout root holding two TextViewFontExt views. mapBindings
 * fills a three-slot array using sViewsWithIds, and the private constructor passes slot 2 as the
 * count and slot 1 as the title to NotificationsTabBinding. The layout has no variables, so the
 * dirty flag only tracks whether the initial empty pass has run.
 */
package app.databinding;

import android.view.View;

import com.facebook.R;

public class NotificationsTabBindingImpl extends NotificationsTabBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is read back as the title and slot 2 as the count. Reordering these entries swaps
        // the two views.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.count, 2);
    }

    /**
     * Starts fully dirty and drops to 0x1 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public NotificationsTabBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 3 slots: the root plus two tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NotificationsTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, so hasPendingBindings returns true until executeBindings
        // clears the flag.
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
        // No variables are declared, so any id is reported as set and nothing changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
