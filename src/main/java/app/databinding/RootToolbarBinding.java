/*
 * Exposes the three icons of the root_toolbar layout as final fields and inflates that layout into
 * a binding. MainMenuBinding maps the ids firstIcon, secondIcon and thirdIcon to slots 1 to 3 and
 * passes those views through the protected constructor in the same order.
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
 * Binding for the root_toolbar layout: the three icons of the top-level action bar.
 */
public abstract class RootToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  /**
   * Each icon must be an ImageView; MainMenuBinding casts slots 1 to 3 to ImageView before passing
   * them here.
   */
  protected RootToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
  }

  @NonNull
  public static RootToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RootToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RootToolbarBinding>inflateInternal(
        inflater, R.layout.root_toolbar, root, attachToRoot, component);
  }
}
