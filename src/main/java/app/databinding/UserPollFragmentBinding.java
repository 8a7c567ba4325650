/*
 * Exposes typed references to the user_poll_frg layout's views and inflates the layout into a
 * binding. The views are a content Group, a title, two checkboxes, two edit texts, a masked phone
 * field, three TextInputLayouts and three text labels. The three-argument inflate passes
 * DataBindingUtil's default component to the deprecated overload, which inflates
 * R.layout.user_poll_frg and casts the result. A subclass supplies the views through the protected
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public abstract class UserPollFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Group groupContent;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox chkFirst;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox chkSecond;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtEmail;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText edtName;
    @NonNull
    public final com.zaldanix.lapy.ui.views.MaskedPhoneEditText edtPhone;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout firstLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout secondLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout thirdLayout;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtFirst;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtSecond;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtThird;

    /**
     * Parameters are positional. chkFirst and chkSecond, edtFirst and edtSecond, and the three
     * TextInputLayouts each share a type. Swapping them in a subclass compiles, yet wires the
     * wrong view to a field.
     */
    protected UserPollFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,androidx.constraintlayout.widget.Group groupContent
        ,com.zaldanix.lapy.ui.views.TextViewFontExt txtTitle
        ,androidx.appcompat.widget.AppCompatCheckBox chkFirst
        ,androidx.appcompat.widget.AppCompatCheckBox chkSecond
        ,com.google.android.material.textfield.TextInputEditText edtFirst
        ,com.google.android.material.textfield.TextInputEditText edtSecond
        ,com.zaldanix.lapy.ui.views.MaskedPhoneEditText edtPhone
        ,com.google.android.material.textfield.TextInputLayout firstLayout
        ,com.google.android.material.textfield.TextInputLayout secondLayout
        ,com.google.android.material.textfield.TextInputLayout thirdLayout
        ,com.zaldanix.lapy.ui.views.TextViewFontExt txtFirst
        ,android.view.View view
        ,com.zaldanix.lapy.ui.views.TextViewFontExt txtSecond
        ,com.zaldanix.lapy.ui.views.TextViewFontExt txtThird
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupContent = groupContent;
        this.txtTitle = txtTitle;
        this.chkFirst = chkFirst;
        this.chkSecond = chkSecond;
        // The edtFirst parameter is stored as edtEmail and edtSecond as edtName. Callers see the
        // field names, not the parameter names.
        this.edtEmail = edtFirst;
        this.edtName = edtSecond;
        this.edtPhone = edtPhone;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.txtFirst = txtFirst;
        this.txtSecond = txtSecond;
        this.txtThird = txtThird;
    }

    /**
     * With a null root, the tree is inflated without parent layout parameters and attachToRoot has
     * no effect. The returned binding's getRoot gives the inflated top view.
     */
    @NonNull
    public static UserPollFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static UserPollFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal returns whatever binding the layout maps to. The cast assumes it is a
        // UserPollFragmentBinding subtype.
        return (UserPollFragmentBinding)inflateInternal(inflater, R.layout.user_poll_frg, root, attachToRoot, bindingComponent);
    }
    
}
