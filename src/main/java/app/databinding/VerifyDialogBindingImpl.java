/*
 * Concrete binding for the verification dialog. Seven view ids map to slots 1 to 7 of the array
 * mapBindings fills, and the root ConstraintLayout sits in slot 0. The constructor casts every
 * slot to its view type, passes all eight to the parent, and marks the binding dirty. No variables
 * exist, so each rebind only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class VerifyDialogBindingImpl extends VerifyDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Seven views plus the root in slot 0 make the array size of 8 passed to mapBindings.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.dialog, 1);
        viewIds.put(R.id.close, 2);
        viewIds.put(R.id.mainProgress, 3);
        viewIds.put(R.id.txtEmail, 4);
        viewIds.put(R.id.participate, 5);
        viewIds.put(R.id.edtEmail, 6);
        viewIds.put(R.id.verify, 7);
    }

    /**
     * All bits set at start so work is pending. Guarded by this object's lock.
     */
    private long mDirtyFlags = -1L;

    public VerifyDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private VerifyDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent order differs from slot order: close 2, dialog 1, email 6, progress 3, root 0,
        // participate 5, txtEmail 4, verify 7.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[1]
                , (EditText) bindings[6]
                , (ProgressBar) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (TextViewFontExt) bindings[5]
                , (TextViewFontExt) bindings[4]
                , (TextViewFontExt) bindings[7]
        );
        // There is no separate root field here; the root from slot 0 is dialogLayout, so its
        // mapping tag is cleared through that field.
        this.dialogLayout.setTag(null);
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
        synchronized (this) {
            // Only clears the flag; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
