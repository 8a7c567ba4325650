/*
 * Exposes the onboarding screen's pager, page indicator, logo images and skip text as final fields
 * and inflates the onboarding_activity layout into a binding. The constructor is protected, so the
 * views come from a concrete subclass that passes them in. All three inflate overloads chain down
 * to ViewDataBinding.inflateInternal, and each shorter overload fills in a default: first a null
 * parent with no attach, then the default binding component.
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
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the onboarding_activity layout: the tutorial pager with its indicator, the logo and
 * the skip button.
 */
public abstract class OnboardingActivityBinding extends ViewDataBinding {
  @NonNull
  public final PageIndicatorView indicator;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView logoText;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextViewFontExt skip;

  /**
   * Views are taken in alphabetical order of field name, so a subclass must pass them in exactly
   * this order.
   */
  protected OnboardingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageIndicatorView indicator, ImageView logo, ImageView logoText, ViewPager pager,
      TextViewFontExt skip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.logo = logo;
    this.logoText = logoText;
    this.pager = pager;
    this.skip = skip;
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the root unattached, and LayoutInflater then
    // ignores the root's own layout parameters because there is no parent to build them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OnboardingActivityBinding>inflateInternal(
        inflater, R.layout.onboarding_activity, root, attachToRoot, component);
  }
}
