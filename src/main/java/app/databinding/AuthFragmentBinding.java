/*
 * Gives typed handles to the views of the auth_fragment layout so callers can reach them without
 * looking each one up by id. The static inflate methods hand the layout resource to
 * ViewDataBinding.inflateInternal, which builds the concrete binding for that layout; that binding
 * runs this class's constructor, which copies the views it receives into public final fields.
 * Callers use inflate rather than the protected constructor. Once set, the fields are never
 * reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.MaskedPhoneEditText;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class AuthFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox1;
    @NonNull
    public final AppCompatCheckBox checkBox2;
    @NonNull
    public final EditText editText;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final MaskedPhoneEditText maskedPhoneEditText;
    @NonNull
    public final TextViewFontExt textView1;
    @NonNull
    public final TextViewFontExt textView2;
    @NonNull
    public final TextViewFontExt textView3;
    @NonNull
    public final TextViewFontExt textView4;
    @NonNull
    public final TextViewFontExt textView5;
    @NonNull
    public final TextViewFontExt textView6;
    @NonNull
    public final TextViewFontExt textView7;
    @NonNull
    public final TextViewFontExt textView8;
    @NonNull
    public final TextViewFontExt textView9;

    // Some views are passed in but not kept as fields
    protected AuthFragmentBinding(Object bindingComponent, View root, int localFieldCount, TextViewFontExt unusedTextView, TextViewFontExt textView1, TextViewFontExt textView2, TextViewFontExt textView3, AppCompatCheckBox checkBox1, AppCompatCheckBox checkBox2, EditText editText, LinearLayout linearLayout1, ProgressBar progressBar, MaskedPhoneEditText maskedPhoneEditText, LinearLayout linearLayout2, LinearLayout unusedLinearLayout, TextViewFontExt textView4, TextViewFontExt textView5, TextViewFontExt textView6, TextViewFontExt textView7, TextViewFontExt textView8, TextViewFontExt textView9) {
        // localFieldCount is passed unchanged to ViewDataBinding, which uses it as the number of
        // observable fields it tracks for this binding.
        super(bindingComponent, root, localFieldCount);
        // Each field is taken from the parameter of the same name, so a subclass must pass views
        // in the order of this signature. Swapping two views of the same type would still compile
        // but would point the field at the wrong widget.
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.editText = editText;
        this.linearLayout1 = linearLayout1;
        this.maskedPhoneEditText = maskedPhoneEditText;
        this.linearLayout2 = linearLayout2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
    }

    @NonNull
    public static AuthFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the process-wide default DataBindingComponent. That component is null unless the
        // app sets one with DataBindingUtil.setDefaultComponent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AuthFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.auth_fragment and returns the binding for its root.
        // The cast holds only because that layout maps to a subclass of this type. With
        // attachToParent true the root is added to parent; with false, parent only supplies layout
        // params.
        return (AuthFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.auth_fragment, parent, attachToParent, bindingComponent);
    }
}
