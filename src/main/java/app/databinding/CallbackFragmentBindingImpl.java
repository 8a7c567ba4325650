/*
 * Concrete binding for a layout rooted in a FrameLayout with six tagged child views. mapBindings
 * walks the inflated tree and fills a seven-slot array through sViewsWithIds. The private
 * constructor casts slots 1 to 6 to the types CallbackFragmentBinding expects and keeps slot 0 as
 * the root frame. There are no variables or observed fields, so the only state is mDirtyFlags.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it, each under the
 * object's lock.
 */
package app.databinding;

import android.view.View;

import com.zaldanix.lapy.R;

public class CallbackFragmentBindingImpl extends CallbackFragmentBinding  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers fix the indexes that the private constructor reads. Changing one
        // without the other passes the wrong view or fails a cast. For example, slot 2 must stay
        // the TextInputEditText that becomes the name field.
        sViewsWithIds.put(R.id.nameLayout, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.phoneLayout, 3);
        sViewsWithIds.put(R.id.phone, 4);
        sViewsWithIds.put(R.id.requestCall, 5);
        sViewsWithIds.put(com.facebook.R.id.title, 6);
    }

    /**
     * All bits start set so the binding is dirty before invalidateAll runs. Only 0x1 is ever set
     * after that.
     */
    private long mDirtyFlags = -1L;

    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootFrame;

    public CallbackFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 7 slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CallbackFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Slot 2 (name) comes
        // before slot 1 (its layout), and slot 4 (phone) before slot 3.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings returns true until
        // executeBindings clears the flags.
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

    /**
     * The layout declares no variables, so every id is accepted, nothing is stored, and the result
     * is always true.
     */
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observable ever reports here, so a field change
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
