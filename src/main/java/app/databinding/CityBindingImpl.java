/*
 * Concrete binding for a layout whose root LinearLayout contains a RelativeLayout and a
 * TextViewFontExt found by id, which it hands to RelativeTextBinding's constructor. It has no
 * variables and no observed fields, so its dirty-flag cycle only records whether a bind pass is
 * pending: invalidateAll sets the flag, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class CityBindingImpl extends RelativeTextBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // mapBindings places the view carrying each id at the given index of the bindings array,
        // with the root at index 0. Indices 1 and 2 must therefore match the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.city, 1);
        sViewsWithIds.put(R.id.txtCityName, 2);
    }

    public CityBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 3 is the array length: the root plus the two ids registered above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private CityBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (RelativeLayout) bindings[1], (TextViewFontExt) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag replaces the layout's tag with this
        // binding, so the binding can later be recovered from the view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id even though nothing is stored, so setVariable never reports a
        // variable as unknown.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound here; resetting the flag to 0 makes hasPendingBindings report false
            // after the first pass.
            this.mDirtyFlags = 0;
        }
    }
}
