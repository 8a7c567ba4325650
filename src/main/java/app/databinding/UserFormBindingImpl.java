/*
 * Maps an inflated form layout onto the fields of UserInfoBinding. The layout has text input
 * layouts with their edit texts, a masked phone field, a checkbox, text views and a plain View.
 * mapBindings uses the id table to place 18 views into slots 1 to 18 of a nineteen-slot array. The
 * private constructor casts and reorders them into UserInfoBinding's constructor arguments and
 * keeps slot 0 as the root ConstraintLayout. Rebinding carries no data and only resets the dirty
 * flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;

public class UserFormBindingImpl extends UserInfoBinding  {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each layout id comes just before its edit text id, so a TextInputLayout sits one slot
        // below its edit text. This runs from familyLayout 1 and edtFamily 2 up to birthdateLayout
        // 12 and edtBirthdate 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.familyLayout, 1);
        sViewsWithIds.put(R.id.edtFamily, 2);
        sViewsWithIds.put(R.id.nameLayout, 3);
        sViewsWithIds.put(R.id.edtName, 4);
        sViewsWithIds.put(R.id.patronymicLayout, 5);
        sViewsWithIds.put(R.id.edtPatronymic, 6);
        sViewsWithIds.put(R.id.phoneLayout, 7);
        sViewsWithIds.put(R.id.edtPhone, 8);
        sViewsWithIds.put(R.id.emailLayout, 9);
        sViewsWithIds.put(R.id.edtEmail, 10);
        sViewsWithIds.put(R.id.btnVerify, 11);
        sViewsWithIds.put(R.id.birthdateLayout, 12);
        sViewsWithIds.put(R.id.edtBirthdate, 13);
        sViewsWithIds.put(R.id.chkSpam, 14);
        sViewsWithIds.put(R.id.txtAllowSpam, 15);
        // This title id comes from the fully qualified R class, while the other ids use the
        // import. Slot 16 becomes the sixteenth view argument, a TextViewFontExt.
        sViewsWithIds.put(com.facebook.R.id.title, 16);
        sViewsWithIds.put(R.id.view, 17);
        sViewsWithIds.put(R.id.btnSave, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public UserFormBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order follows UserInfoBinding's constructor, not slot order. birthdateLayout (slot
     * 12) comes first, and the TextInputLayouts for email, family, name, patronymic and phone
     * (slots 9, 1, 3, 5, 7) come in one run. Same-typed arguments can therefore be swapped without
     * a compile error.
     */
    private UserFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[18]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.zaldanix.lapy.ui.views.MaskedPhoneEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[16]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[15]
            , (android.view.View) bindings[17]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind. Until it runs, hasPendingBindings reports true.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        // Nothing is bound here; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
