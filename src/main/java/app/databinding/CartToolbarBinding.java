/*
 * Keeps the two image views of the cart toolbar, one for clearing the cart and one image, and
 * creates the layout together with its binding through static inflate methods. A concrete subclass
 * supplies the views.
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

/**
 * Binding for the cart_toolbar layout.
 */
public abstract class CartToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearCart;
  @NonNull
  public final ImageView dogImage;

  /**
   * The second view arrives as the parameter dog and is stored in the dogImage field.
   */
  protected CartToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearCart, ImageView dog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearCart = clearCart;
    this.dogImage = dog;
  }

  @NonNull
  public static CartToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CartToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.cart_toolbar and returns its binding. The new view is added to root only
    // when attachToRoot is true.
    return ViewDataBinding.<CartToolbarBinding>inflateInternal(inflater, R.layout.cart_toolbar,
                  root, attachToRoot, component);
  }
}
