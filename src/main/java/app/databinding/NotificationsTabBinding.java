/*
 * Exposes the count and title views of the notifications_tab layout and inflates that layout
 * without a parent. Both inflate methods end in ViewDataBinding.inflateInternal on
 * R.layout.notifications_tab, and the result is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class NotificationsTabBinding extends ViewDataBinding {
  // views

  @NonNull
  public final TextViewFontExt countView;

  @NonNull
  public final TextViewFontExt titleView;

  protected NotificationsTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt countView, TextViewFontExt titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = countView;
    this.titleView = titleView;
  }

  /**
   * Takes no parent, so the returned root view is detached and the caller must add it wherever it
   * is shown.
   */
  @NonNull
  public static NotificationsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationsTabBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates a standalone tree. Any layout params set on its
    // root are not resolved against a parent.
    return (NotificationsTabBinding)ViewDataBinding.inflateInternal(inflater, R.layout.notifications_tab, null, false, component);
  }

}
