/*
 * Gives typed access to the views of the cart_frg layout: the cart RecyclerView, the checkout
 * button, the footer, the total price text and the minimum-price notice. A subclass fills the
 * final fields through the protected constructor, and the static inflate methods build one from
 * the layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the cart_frg layout: the cart list, the minimum-sum notice and the checkout footer.
 */
public abstract class CartFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextViewFontExt checkOut;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextViewFontExt minPrice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewFontExt txtPriceTotal;

  protected CartFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt checkOut, LinearLayout footer, TextViewFontExt minPrice,
      RecyclerView recyclerView, TextViewFontExt txtPriceTotal) {
    // The view fields are each assigned once here, after the ViewDataBinding setup in super.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkOut = checkOut;
    this.footer = footer;
    this.minPrice = minPrice;
    this.recyclerView = recyclerView;
    this.txtPriceTotal = txtPriceTotal;
  }

  @NonNull
  public static CartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates cart_frg and returns the binding class that data binding maps to
    // that layout; when attachToRoot is true, the root view is also added to root.
    return ViewDataBinding.<CartFragmentBinding>inflateInternal(
        inflater, R.layout.cart_frg, root, attachToRoot, component);
  }
}
