/*
 * Finds six views of the greetings screen under a ConstraintLayout root by id and passes them to
 * TwoTextBinding; it declares no variables and observes no fields. The public constructor builds
 * the view array from the id table, and the private constructor casts and forwards the slots. A
 * one-bit dirty flag links invalidateAll, hasPendingBindings and executeBindings, and a rebind
 * only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zaldanix.lapy.R;

public class GreetingsBinding extends TwoTextBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids fill slots 1 to 6 after the root in slot 0, so mapBindings is asked for 7 entries.
        sViewsWithIds.put(R.id.dog, 1);
        sViewsWithIds.put(R.id.logo, 2);
        sViewsWithIds.put(R.id.greetings, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.greetingsText, 5);
        sViewsWithIds.put(R.id.next, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public GreetingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GreetingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the alphabetical order of the ids rather than the slot numbers: dog
        // 1, greetings 3, greetingsText 5, logo 2, next 6, phone 4. Four of them are
        // TextViewFontExt, so a swap among those still compiles but binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This overrides the all-ones initial flag with bit 0, since the field initializer ran
        // before this line, and it requests the first rebind.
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
            // Any nonzero flag means a rebind is still pending, and only executeBindings sets it
            // back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id counts as handled.
        return true;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
