/*
 * Builds the concrete binding for bonus_card_frg. A static table maps each view id to a slot,
 * mapBindings walks the inflated tree to fill an array of those slots, and the private constructor
 * casts each slot to the parent's field type. The constructor ends with invalidateAll, which marks
 * one bit and schedules a rebind; executeBindings then only clears the flags, because the layout
 * has no variables or expressions. Every access to mDirtyFlags happens under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

/**
 * Binds bonus_card_frg by view id; the layout declares no variables.
 */
public class SeldeNexFragmentBinding2 extends SeldeNexFragmentBinding {

    /**
     * There are no included layouts, so mapBindings has no include slots to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keyed by view id, with the slot index in the bindings array as the value; shared by every
     * instance.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root LinearLayout; the ids take slots 1 to 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.tabContainer, 2);
        sViewsWithIds.put(R.id.seldeNex, 3);
        sViewsWithIds.put(R.id.titleText, 4);
        sViewsWithIds.put(R.id.cardNumberText, 5);
        sViewsWithIds.put(R.id.expiryText, 6);
        sViewsWithIds.put(R.id.bonusCountText, 7);
        sViewsWithIds.put(R.id.contentContainer, 8);
        sViewsWithIds.put(R.id.addressText, 9);
        sViewsWithIds.put(R.id.cityText, 10);
        sViewsWithIds.put(R.id.stampsContainer, 11);
        sViewsWithIds.put(R.id.balanceText, 12);
        sViewsWithIds.put(R.id.seldeNexContainer, 13);
        sViewsWithIds.put(R.id.phoneText, 14);
        sViewsWithIds.put(R.id.workTimeText, 15);
        sViewsWithIds.put(R.id.metroText, 16);
        sViewsWithIds.put(R.id.paymentText, 17);
        sViewsWithIds.put(R.id.daysText, 18);
        sViewsWithIds.put(R.id.descriptionText, 19);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set; invalidateAll narrows it to bit 0 and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public SeldeNexFragmentBinding2(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 20 is the array length: slot 0 plus the nineteen ids. An id given a slot of 20 or more
        // would need this number raised, or that slot falls outside the array.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private SeldeNexFragmentBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow SeldeNexFragmentBinding's constructor order.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[9]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[12]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[18]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[19]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[16]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[17]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[14]
            , (com.zaldanix.lapy.ui.views.SeldeNexView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[4]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[15]
            );
        // bindings[0] is the root LinearLayout; a ClassCastException here means the layout's root
        // is no longer that type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root; setRootTag then records this binding on the root so
        // DataBindingUtil.getBinding can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used because the layout has no variables; any non-zero value means a
            // rebind is pending.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings after the synchronized block has been left, so the lock is not
        // held while scheduling.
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
        // Nothing is observed (the constructor passes 0 local fields), so no field change ever
        // calls for a rebind.
        return false;
    }

    /**
     * Nothing is bound; clearing the flags ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // From here hasPendingBindings reports false until invalidateAll sets bit 0 again.
            mDirtyFlags = 0;
        }
    }
}
