/*
 * Concrete binding that only looks up views. The static table gives each view id a slot,
 * mapBindings fills a slot array from the inflated tree, and the private constructor hands those
 * slots to AuthFragmentBinding. No variables or observed fields exist, so the dirty-flag methods
 * only track whether a rebind is pending: invalidateAll sets a single bit and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldanix.lapy.R;

public class PhoneConfirmBindingImpl extends AuthFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings builds; slot 0 is kept for
        // the root, so these slots run from 1 to 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sendCodeContainer, 1);
        sViewsWithIds.put(R.id.txtWeSendSMS, 2);
        sViewsWithIds.put(R.id.smsContainer, 3);
        sViewsWithIds.put(R.id.edtSmsCode, 4);
        sViewsWithIds.put(R.id.btnGetNewCode, 5);
        sViewsWithIds.put(R.id.txtTimerString, 6);
        sViewsWithIds.put(R.id.txtChangePhone, 7);
        sViewsWithIds.put(R.id.txtSMSDoesNotCome, 8);
        sViewsWithIds.put(R.id.getCodeContainer, 9);
        sViewsWithIds.put(R.id.maskedPhone, 10);
        sViewsWithIds.put(R.id.btnGetCode, 11);
        sViewsWithIds.put(R.id.btnSendMessage, 12);
        sViewsWithIds.put(R.id.btnAnswers_on_questions, 13);
        sViewsWithIds.put(R.id.chkAgreement, 14);
        sViewsWithIds.put(R.id.txtAgreement, 15);
        sViewsWithIds.put(R.id.chkSpam, 16);
        sViewsWithIds.put(R.id.txtAllowSpam, 17);
        sViewsWithIds.put(R.id.mainProgress, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public PhoneConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root in slot 0 plus the 18 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PhoneConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of AuthFragmentBinding's constructor, not slot
        // order, which is why slot 13 comes first; the 18 arguments use each slot from 1 to 18
        // once. Each cast must match the view found in that slot or construction throws
        // ClassCastException. The 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[13]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[11]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[12]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[14]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[16]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[18]
            , (com.zaldanix.lapy.ui.views.MaskedPhoneEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[15]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[17]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the field's initial all-ones value with the single bit 1 and schedules the
        // first rebind.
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
        // The class holds no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag to 0 is the whole rebind; after it, hasPendingBindings returns
            // false until invalidateAll sets the bit again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
