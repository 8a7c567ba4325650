/*
 * Concrete binding for the shop list item. mapBindings fills a 14-slot array (the root plus 13
 * ids), and every slot, the root included, goes to the base constructor, so this class keeps no
 * view of its own. The root's mapping tag is cleared through the inherited rootLayout field.
 * mDirtyFlags tracks only whether a rebind is pending, since no variables or expressions are
 * bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public class ShopListItemBindingImpl extends ShopListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen ids take slots 1 to 13; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.metroContainer, 1);
        sViewsWithIds.put(R.id.imgMetro, 2);
        sViewsWithIds.put(R.id.txtMetro, 3);
        sViewsWithIds.put(R.id.pvzContainer, 4);
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.txtPayment, 6);
        sViewsWithIds.put(R.id.daysToStore, 7);
        sViewsWithIds.put(R.id.txtAddressName, 8);
        sViewsWithIds.put(R.id.txtWorktime, 9);
        sViewsWithIds.put(R.id.servicesContainer, 10);
        sViewsWithIds.put(R.id.txtStatus, 11);
        sViewsWithIds.put(R.id.routeCalculate, 12);
        sViewsWithIds.put(R.id.txtDistance, 13);
    }

    public ShopListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShopListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes first as rootLayout, then slots follow the base constructor's order, e.g. 7
        // (daysToStore), 2 (imgMetro), 1 (metroContainer). Swapping two TextViewFontExt slots
        // would still compile and fill the wrong field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[13]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[11]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[9]
            );

        // Relies on super having already set the inherited rootLayout from slot 0. Clears its
        // mapping tag, then setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 with a rebind requested.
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
            // Reads the flag under the same lock used by invalidateAll and executeBindings.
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
            // Clears the pending flag and updates no views, as nothing is bound.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set at field initialization so the binding reads as pending until
     * executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
