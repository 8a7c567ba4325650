/*
 * Concrete binding that maps a 24-slot view array (the root plus 23 ids) and passes 23 views to
 * ShopCardFragmentBinding's constructor, keeping the FrameLayout root privately. Ids come from two
 * R classes, and both must resolve to the ids used in the inflated layout. It binds no variables,
 * so its dirty flag only marks whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.R;

public class ShopDetailBinding extends ShopCardFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 23 in the order the ids are listed; the size 24 passed to
        // mapBindings adds slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.map_container, 2);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.map_overlay, 3);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.metroContainer, 4);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgMetro, 5);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtMetro, 6);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.pvzContainer, 7);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtTitle, 8);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtPayment, 9);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.daysToStore, 10);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtShopTitle, 11);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtWorktime, 12);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.phoneContainer, 13);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtShopPhone, 14);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.servicesContainer, 15);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.find_us, 16);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.textViewFontExt2, 17);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtDetails, 18);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.recommend, 19);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.s, 20);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.create_route, 21);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.create_rout, 22);
        sViewsWithIds.put(R.id.title, 23);
    }
    @NonNull
    private final android.widget.FrameLayout rootContainer;

    public ShopDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ShopDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so slots are used out of order: 22 and 21
        // come first, slot 1 (scrollView) is thirteenth and slot 23 (title) sixteenth. Each cast
        // must match the view's type in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[20]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[17]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[23]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[12]
            );

        this.rootContainer = (android.widget.FrameLayout) bindings[0];
        // Slot 0 is the root found by mapBindings; its mapping tag is cleared before setRootTag
        // attaches this binding.
        this.rootContainer.setTag(null);

        setRootTag(root);
        // Sets the pending flag to 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flag rather than OR-ing into it, because one bit is the only state
                // this binding tracks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // No observable fields are registered (localFieldCount is 0), so no field change ever
        // needs a response.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit is set at field initialization, so the binding is pending from the start;
     * invalidateAll narrows it to 1 and executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
