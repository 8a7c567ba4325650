/*
 * Abstract data binding for the active order item layout that holds final references to seven text
 * views and offers static inflate methods. Callers inflate, then read the view fields; the
 * concrete subclass finds the views in the inflated tree and passes them up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class ActiveOrderItemBinding extends ViewDataBinding {

  @NonNull public final TextViewFontExt addressOrTime;
  @NonNull public final TextViewFontExt deliveryTitle;
  @NonNull public final TextViewFontExt orderNumber;
  @NonNull public final TextViewFontExt payOnline;
  @NonNull public final TextViewFontExt payStatus;
  @NonNull public final TextViewFontExt status;
  @NonNull public final TextViewFontExt sum;
  /**
   * The subclass resolves and casts the views; this constructor only stores them in final fields.
   */
  protected ActiveOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt addressOrTime, TextViewFontExt deliveryTitle, TextViewFontExt number,
      TextViewFontExt orderNumber, TextViewFontExt payOnline, TextViewFontExt payStatus,
      TextViewFontExt status, TextViewFontExt sum, TextViewFontExt sumTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressOrTime = addressOrTime;
    this.deliveryTitle = deliveryTitle;
    this.orderNumber = orderNumber;
    this.payOnline = payOnline;
    this.payStatus = payStatus;
    this.status = status;
    this.sum = sum;
  }

  @NonNull
  public static ActiveOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, which stays null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActiveOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<ActiveOrderItemBinding>inflateInternal(inflater, R.layout.active_order_item, null, false, component);
  }
}
