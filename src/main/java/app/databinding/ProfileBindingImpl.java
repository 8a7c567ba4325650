/*
 * Wires the profile_frg layout to its binding by looking up 29 views by id and passing them to
 * ProfileFragmentBinding's constructor. The static table maps each id to a slot, the public
 * constructor asks mapBindings for a 30-slot array, and the private constructor casts each slot to
 * its view type. After construction a rebind is scheduled, and executeBindings only clears the
 * dirty flags because the layout has no variables or observed fields.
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
 * Binds profile_frg by view id; the layout declares no variables.
 */
public class ProfileBindingImpl extends ProfileFragmentBinding {

    /**
     * Null tells mapBindings that the layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array and is built once per class in the
     * static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root ScrollView; the ids take slots 1 to 29.
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the profile LinearLayout, is passed fifteenth to the superclass constructor.
        sViewsWithIds.put(R.id.profile, 1);
        sViewsWithIds.put(R.id.avatarImage, 2);
        sViewsWithIds.put(R.id.nameText, 3);
        // Slot 4, bottomRow, is passed last, so slot numbers and argument positions do not line
        // up.
        sViewsWithIds.put(R.id.bottomRow, 4);
        sViewsWithIds.put(R.id.countText, 5);
        sViewsWithIds.put(R.id.phoneText, 6);
        sViewsWithIds.put(R.id.emailText, 7);
        sViewsWithIds.put(R.id.addressText, 8);
        sViewsWithIds.put(R.id.profileHeader, 9);
        sViewsWithIds.put(R.id.cityText, 10);
        sViewsWithIds.put(R.id.editIcon, 11);
        sViewsWithIds.put(R.id.bellIcon, 12);
        sViewsWithIds.put(R.id.giftIcon, 13);
        sViewsWithIds.put(R.id.chevronIcon, 14);
        sViewsWithIds.put(R.id.ordersRow, 15);
        sViewsWithIds.put(R.id.myGoodsText, 16);
        sViewsWithIds.put(R.id.wishlistRow, 17);
        sViewsWithIds.put(R.id.categoriesText, 18);
        sViewsWithIds.put(R.id.settingsRow, 19);
        sViewsWithIds.put(R.id.notificationsRow, 20);
        sViewsWithIds.put(R.id.bellIcon2, 21);
        sViewsWithIds.put(R.id.footerRow, 22);
        sViewsWithIds.put(R.id.oldImgIcon, 23);
        sViewsWithIds.put(R.id.helpRow, 24);
        sViewsWithIds.put(R.id.aboutRow, 25);
        sViewsWithIds.put(R.id.logoutRow, 26);
        sViewsWithIds.put(R.id.deleteRow, 27);
        sViewsWithIds.put(R.id.menuList, 28);
        // Slot 29 is the highest, which is why mapBindings is asked for 30 slots; a new id needs
        // both a free slot here and a larger count below.
        sViewsWithIds.put(R.id.recyclerView, 29);
    }

    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Starts with every bit set; invalidateAll narrows it to bit 0 and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ProfileBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The count 30 covers root slot 0 plus slots 1 to 29; a mapped slot at or above the count
        // would fall outside the array.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot from 1 to 29 is used exactly once, and every cast must match the view's class in
     * the layout or construction throws ClassCastException.
     */
    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow ProfileFragmentBinding's constructor order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[18]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[16]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag that mapBindings read from the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) can return
        // it.
        setRootTag(root);
        // Runs last, so every field is set before the first rebind is scheduled; until
        // executeBindings runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding sets, so any nonzero value means a rebind is
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays nonzero from construction or invalidateAll until executeBindings sets it to
            // zero.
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
        // With no observed fields (the constructor passes 0 as the field count), no change ever
        // calls for a rebind.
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
