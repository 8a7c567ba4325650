/*
 * Abstract data-binding base for the my_oredrs_root layout that holds four views: three
 * RelativeLayout containers and a divider View. A concrete subclass passes the looked-up views to
 * the protected constructor, which stores each in the same-named field. inflate routes through
 * inflateWithComponent to ViewDataBinding.inflateInternal, which builds that subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public abstract class MyOrdersRootBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout firstContainer;
  @NonNull
  public final RelativeLayout secondContainer;
  @NonNull
  public final View divider;
  @NonNull
  public final RelativeLayout thirdContainer;

  protected MyOrdersRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout firstContainer, RelativeLayout secondContainer, View divider,
      RelativeLayout thirdContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.divider = divider;
    this.thirdContainer = thirdContainer;
  }

  @NonNull
  public static MyOrdersRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyOrdersRootBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is only given root's layout params, and the caller must add
    // it to a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.my_oredrs_root, root, attachToRoot,
        component);
  }
}
