/*
 * Abstract data-binding base for the empty_cart_header layout that gives callers one view,
 * headerText. The static inflate passes the default component to inflateWithComponent, which asks
 * ViewDataBinding.inflateInternal to inflate the layout and build the concrete subclass that fills
 * the field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class EmptyCartHeaderBinding extends ViewDataBinding {

  @NonNull
  public final TextViewFontExt headerText;

  protected EmptyCartHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt headerText, ImageView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerText = headerText;
  }

  @NonNull
  public static EmptyCartHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently holds, which is null unless one
    // was installed with DataBindingUtil.setDefaultComponent.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyCartHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; when it is false, a non-null
    // root only supplies layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.empty_cart_header, root, attachToRoot,
        component);
  }
}
