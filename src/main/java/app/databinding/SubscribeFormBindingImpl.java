/*
 * Binds a form layout rooted in a ScrollView to fourteen tagged views held by
 * UserPollFragmentBinding. These are three text inputs with their TextInputLayout wrappers, two
 * checkboxes with their labels, a constraint Group, a save button, a title and a divider view.
 * mapBindings fills a fifteen-slot array from sViewsWithIds. The private constructor reorders
 * those slots to fit the superclass parameters and keeps slot 0 as the root. The layout has no
 * variables, so the dirty-flag methods only track the initial empty binding pass.
 */
package app.databinding;

import android.view.View;

import com.facebook.R;

public class SubscribeFormBindingImpl extends UserPollFragmentBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slots here set which index each constructor cast reads. For example, slot 8 must
        // stay the view cast to MaskedPhoneEditText and slot 13 the Group. Renumbering without
        // updating the constructor makes a cast fail.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.titleLine, 2);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.nameLayout, 3);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.edtName, 4);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.emailLayout, 5);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.edtEmail, 6);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.phoneLayout, 7);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.edtPhone, 8);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.chkSpam, 9);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtAllowSpam, 10);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.chkAgreement, 11);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.txtAgreement, 12);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.agreement, 13);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.btnSave, 14);
    }

    /**
     * -1L flags everything dirty until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1L;

    // views
    @androidx.annotation.NonNull
    private final android.widget.ScrollView scrollRoot;

    public SubscribeFormBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 15 slots: the root plus fourteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SubscribeFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The sequence starts
        // with the Group (13), button (14) and checkboxes (11, 9), then the edit texts (6, 4, 8)
        // and their layouts (5, 3, 7).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[14]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.zaldanix.lapy.ui.views.MaskedPhoneEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[1]
            , (android.view.View) bindings[2]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[12]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            );
        // Slot 0 is always the root that mapBindings was given. Here it must be a ScrollView or
        // the cast fails.
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested until executeBindings clears the flags.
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
        // Reads the flags under the same lock that invalidateAll and executeBindings write them
        // under.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // With no variables declared, any id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Performs no view updates and only clears the dirty bits.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
