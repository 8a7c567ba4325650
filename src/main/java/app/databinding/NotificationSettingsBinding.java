/*
 * Exposes the three switches of the notification_settings_frg layout as final fields and inflates
 * that layout into a binding. NotificationSettingsBindingImpl supplies the views from its id slots
 * through the protected constructor, and both inflate overloads go through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

/**
 * Binding for the notification_settings_frg layout: the news, orders and feedback switches.
 */
public abstract class NotificationSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat switchFeedback;

  @NonNull
  public final SwitchCompat switchNews;

  @NonNull
  public final SwitchCompat switchOrders;

  /**
   * Switches arrive in alphabetical order: NotificationSettingsBindingImpl passes slot 3 as
   * switchFeedback, then slots 1 and 2 for news and orders.
   */
  protected NotificationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchFeedback, SwitchCompat switchNews, SwitchCompat switchOrders) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchFeedback = switchFeedback;
    this.switchNews = switchNews;
    this.switchOrders = switchOrders;
  }

  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil's default component is null unless one has been set app-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationSettingsBinding>inflateInternal(
        inflater, R.layout.notification_settings_frg, root, attachToRoot, component);
  }
}
