/*
 * Finds the empty-cart layout's views by id and hands them to EmptyCartHeaderBinding, with no
 * variables and no observed fields. The public constructor maps the view tree into an array
 * indexed by the id table below, and the private one casts each slot to its view type. A single
 * dirty bit is set by invalidateAll and cleared by executeBindings, which is all a rebind does
 * here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zaldanix.lapy.R;

public class EmptyCartBinding extends EmptyCartHeaderBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 holds the root layout, so the two ids take slots 1 and 2, and mapBindings is
        // asked for 3 entries.
        sViewsWithIds.put(R.id.imgEmptyCart, 1);
        sViewsWithIds.put(R.id.btnToCatalog, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public EmptyCartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmptyCartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views reach the parent by position: slot 2 (btnToCatalog) comes before slot 1
        // (imgEmptyCart), the alphabetical order of their ids.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's tag is cleared first, and then setRootTag records this binding on the root
        // view.
        setRootTag(root);
        // Field initializers run right after the super call, so this resets mDirtyFlags from all
        // ones to just bit 0 and schedules the first rebind.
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
        // There are no variables to store, so every id is reported as handled.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
