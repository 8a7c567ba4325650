/*
 * Abstract binding for the onboarding_last_item layout. It exposes the chooseCity text view and
 * inflates the layout through the data binding runtime; the shorter inflate supplies
 * DataBindingUtil's default component, and both overloads reach ViewDataBinding.inflateInternal.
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

/**
 * Databinding generated class.
 */
public abstract class OnboardingLastItemBinding extends ViewDataBinding {
  @NonNull
  public final TextViewFontExt chooseCity;

  /**
   * Arguments arrive by position from a subclass in the order chooseCity, image, title, so
   * reordering them means changing the subclass casts too.
   */
  protected OnboardingLastItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt chooseCity, ImageView image, TextViewFontExt title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseCity = chooseCity;
  }

  @NonNull
  public static OnboardingLastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnboardingLastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingLastItemBinding>inflateInternal(inflater, R.layout.onboarding_last_item, root, attachToRoot, component);
  }
}
