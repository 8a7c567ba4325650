/*
 * Abstract binding for the flavour_listitem layout that exposes its two TextViews, a title and a
 * value. inflate forwards to inflateWithComponent with the default binding component. That method
 * has ViewDataBinding.inflateInternal inflate R.layout.flavour_listitem and returns the matching
 * binding cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public abstract class FlavourListItemBinding extends ViewDataBinding {
  // views

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  /**
   * A concrete subclass locates and casts both views before calling this. The local field count
   * passes straight to ViewDataBinding.
   */
  protected FlavourListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @NonNull
  public static FlavourListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlavourListItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged. The cast relies on the binding made for
    // flavour_listitem extending this class.
    return (FlavourListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.flavour_listitem, root, attachToRoot, component);
  }
}
