package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

/**
 * Binds cart_frg by view id; the layout declares no variables.
 */
public class CartFragmentBindingImpl extends CartFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout; the ids take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.checkOut, 2);
        sViewsWithIds.put(R.id.footer, 3);
        sViewsWithIds.put(R.id.txtPriceTotal, 4);
        sViewsWithIds.put(R.id.minPrice, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set; invalidateAll narrows it to bit 0 and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public CartFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CartFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow CartFragmentBinding's constructor order.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables; every id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound; clearing the flags ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
