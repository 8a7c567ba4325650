/*
 * Exposes the feedback_frg layout's name, email, message and phone inputs, their four
 * TextInputLayout wrappers and a submit label as public final fields. The constructor stores the
 * views a subclass hands it by position. The static inflate methods build the layout through
 * ViewDataBinding.inflateInternal and cast the result to this abstract type, and the
 * three-argument one fills in DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public abstract class FeedbackFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtName;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtEmail;
    /**
     * edtMessage is a plain EditText and edtPhone an AppCompatEditText, so only the name and email
     * inputs are TextInputEditText instances.
     */
    @NonNull
    public final android.widget.EditText edtMessage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText edtPhone;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout nameLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout messageLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout phoneLayout;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt submitText;

    /**
     * Subclasses pass views by position, so this parameter order is fixed. The four
     * TextInputLayout parameters sit side by side, so a shift among them still compiles.
     */
    protected FeedbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText edtName
        , com.google.android.material.textfield.TextInputEditText edtEmail
        , android.widget.EditText edtMessage
        , androidx.appcompat.widget.AppCompatEditText edtPhone
        , com.google.android.material.textfield.TextInputLayout nameLayout
        , com.google.android.material.textfield.TextInputLayout emailLayout
        , com.google.android.material.textfield.TextInputLayout messageLayout
        , com.google.android.material.textfield.TextInputLayout phoneLayout
        , com.zaldanix.lapy.ui.views.TextViewFontExt submitText
        , com.zaldanix.lapy.ui.views.TextViewFontExt extraText
        ) {
        // ViewDataBinding must be constructed before any field is set, and every field is final,
        // so each one gets its single assignment in this constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.edtName = edtName;
        this.edtEmail = edtEmail;
        this.edtMessage = edtMessage;
        this.edtPhone = edtPhone;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.messageLayout = messageLayout;
        this.phoneLayout = phoneLayout;
        // @NonNull only documents the contract; the fields hold whatever the subclass passed,
        // including null.
        this.submitText = submitText;
    }
    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been set, and it is forwarded unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding built for feedback_frg is of another
        // type.
        return (FeedbackFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.feedback_frg, root, attachToRoot, bindingComponent);
    }
}
