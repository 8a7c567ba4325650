/*
 * Abstract data-binding base whose one view is handed to callers as the final list field. inflate
 * passes the default component to inflateWithComponent, which calls
 * ViewDataBinding.inflateInternal to inflate the layout and create the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

/**
 * Base binding for R.layout.products_list_frg. Its only exposed view is the ListView list.
 */
public abstract class ProductsListFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ListView list;

  /**
   * The ListView arrives as productsList and is stored under the shorter name list.
   */
  protected ProductsListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView productsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = productsList;
  }

  @NonNull
  public static ProductsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProductsListFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false with a non-null root only applies
    // root's layout params to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.products_list_frg, root, attachToRoot,
        component);
  }
}
