package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

/**
 * Base for feedback_frg bindings. It exposes the form's inputs, their TextInputLayout wrappers and
 * the submit text.
 */
public abstract class FeedbackFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText subjectInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final android.widget.EditText messageInput;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText phoneInput;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout subjectLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout messageLayout;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt submitText;

    /**
     * Subclasses pass views by position, so this parameter order is fixed. The three
     * TextInputLayout parameters sit side by side, so a shift among them still compiles.
     */
    protected FeedbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.textfield.TextInputEditText subjectInput
        , com.google.android.material.textfield.TextInputEditText emailInput
        , android.widget.EditText messageInput
        , androidx.appcompat.widget.AppCompatEditText phoneInput
        , com.google.android.material.textfield.TextInputLayout subjectLayout
        , com.google.android.material.textfield.TextInputLayout emailLayout
        , com.google.android.material.textfield.TextInputLayout messageLayout
        , com.zaldanix.lapy.ui.views.TextViewFontExt submitText
        , com.zaldanix.lapy.ui.views.TextViewFontExt extraText
        ) {
        // super must run first. The final fields are then set once and keep the same views for the
        // binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.subjectInput = subjectInput;
        this.emailInput = emailInput;
        this.messageInput = messageInput;
        this.phoneInput = phoneInput;
        this.subjectLayout = subjectLayout;
        this.emailLayout = emailLayout;
        this.messageLayout = messageLayout;
        this.submitText = submitText;
    }
    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. root may be null, and with attachToRoot false
        // the view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while feedback_frg produces a binding of this type; any other layout
        // id fails at inflate time.
        return (FeedbackFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.feedback_frg, root, attachToRoot, bindingComponent);
    }
}
