/*
 * Declares typed handles for the callback_frg layout: the name and phone inputs, the
 * TextInputLayout wrapping each, and the request-call button. It also provides the static entry
 * points that inflate that layout. inflate delegates to inflateWithComponent with the default
 * binding component. ViewDataBinding.inflateInternal then inflates R.layout.callback_frg and
 * returns the binding made for it, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class CallbackFragmentBinding extends ViewDataBinding {
  // views

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextViewFontExt requestCallButton;

  /**
   * The subclass constructor locates and casts every view before passing it in. _localFieldCount
   * goes unchanged to ViewDataBinding.
   */
  protected CallbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText nameEditText, TextInputLayout nameLayout, EditText phoneEditText,
      TextInputLayout phoneLayout, TextViewFontExt requestCallButton, TextViewFontExt titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = nameEditText;
    this.nameLayout = nameLayout;
    this.phone = phoneEditText;
    this.phoneLayout = phoneLayout;
    this.requestCallButton = requestCallButton;
  }

  @NonNull
  public static CallbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallbackFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding made for callback_frg extends this class. root and
    // attachToRoot reach the inflater unchanged.
    return (CallbackFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.callback_frg, root, attachToRoot, component);
  }
}
