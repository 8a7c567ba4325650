/*
 * Concrete binding that maps a five-slot view array for its layout and passes four views to
 * ActionItemBinding's constructor, keeping the ConstraintLayout root for itself. Its dirty flag
 * follows a simple cycle: invalidateAll sets it, and executeBindings clears it without updating
 * any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

public class NewsItemBinding extends ActionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // image and title are looked up through a different R class than date and arrow. Whatever
        // ids these resolve to must match the ids in the inflated layout, or mapBindings leaves
        // those slots null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.date, 3);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.arrow, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public NewsItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NewsItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The four views go in the order arrow, date, image, title, which is slots 4, 3, 1, 2; 5
        // slots in all, counting the root at 0.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            );

        // Slot 0 holds the root found by mapBindings; its mapping tag is cleared right after so
        // setRootTag can attach this binding.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules a rebind right after construction.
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
            // Read under the same lock that invalidateAll and executeBindings write under, so any
            // thread sees a consistent flag.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
