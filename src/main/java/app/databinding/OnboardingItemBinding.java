/*
 * Abstract binding for the onboarding_item layout. It exposes an image, a subtitle and a title
 * view. Static inflate methods build the layout and its binding in one step, and a concrete
 * subclass supplies the views.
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

public abstract class OnboardingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewFontExt subtitle;

  @NonNull
  public final TextViewFontExt title;

  /**
   * Fields are assigned directly from the parameters; slot order is handled by the subclass.
   */
  protected OnboardingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextViewFontExt subtitle, TextViewFontExt title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.onboarding_item and returns its binding, adding the view to root only when
    // attachToRoot is true.
    return ViewDataBinding.<OnboardingItemBinding>inflateInternal(inflater, R.layout.onboarding_item,
                  root, attachToRoot, component);
  }
}
