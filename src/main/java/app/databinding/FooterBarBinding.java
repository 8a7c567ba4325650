/*
 * Holds the footer bar's views as final fields and inflates the footerbar layout into a binding.
 * FooterBarBindingImpl looks the views up by id and passes them through the protected constructor,
 * so callers read the tabs, the indicator and the cart texts straight from the fields. Both
 * inflate overloads end in ViewDataBinding.inflateInternal, and the three-argument one supplies
 * the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the footerbar layout: the five tab containers, the new-orders indicator and the
 * cart count and sum.
 */
public abstract class FooterBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cart;

  @NonNull
  public final LinearLayout extras;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final View newIndicator;

  @NonNull
  public final LinearLayout orders;

  @NonNull
  public final LinearLayout profile;

  /**
   * The layout's views must be TextViewFontExt, because FooterBarBindingImpl casts slots 6 and 7
   * to that type; a plain TextView would throw at construction.
   */
  @NonNull
  public final TextViewFontExt txtCartCount;

  @NonNull
  public final TextViewFontExt txtCartSum;

  /**
   * Parameters run in alphabetical order of field name, not in slot order: FooterBarBindingImpl
   * passes slot 5 as cart and slot 1 as home, so reordering them here must be mirrored there.
   */
  protected FooterBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cart, LinearLayout extras, LinearLayout home, View newIndicator,
      LinearLayout orders, LinearLayout profile, TextViewFontExt txtCartCount,
      TextViewFontExt txtCartSum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cart = cart;
    this.extras = extras;
    this.home = home;
    this.newIndicator = newIndicator;
    this.orders = orders;
    this.profile = profile;
    this.txtCartCount = txtCartCount;
    this.txtCartSum = txtCartSum;
  }

  @NonNull
  public static FooterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FooterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FooterBarBinding>inflateInternal(
        inflater, R.layout.footerbar, root, attachToRoot, component);
  }
}
