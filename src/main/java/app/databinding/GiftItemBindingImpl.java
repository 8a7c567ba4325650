/*
 * Concrete binding for the gift item. The count button, image and name views are mapped to slots 1
 * to 3, and the root FrameLayout sits in slot 0. The constructor passes the three views to the
 * parent in that order and marks the binding dirty. With no variables to bind, each rebind only
 * clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class GiftItemBindingImpl extends GiftItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Three views plus the root in slot 0 make the array size of 4 passed to mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.btnGiftCount, 1);
        viewIds.put(R.id.imgGift, 2);
        viewIds.put(R.id.txtGiftName, 3);
    }

    /**
     * Every bit is set at start, so a binding is pending until the first execution. Guarded by
     * this object's lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public GiftItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private GiftItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 3 happen to match the parent's parameter order: count button, image,
        // name.
        super(bindingComponent, root, 0
                , (TextViewFontExt) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (TextViewFontExt) bindings[3]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root tag that mapBindings used, then setRootTag stores this binding on the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending whenever the flag is non-zero, which holds from construction until
        // executeBindings runs.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate, so executing the binding only resets the flag to 0.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
