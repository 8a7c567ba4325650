/*
 * Gives typed access to the filter_action_item views: the on/off switch and the title text. The
 * protected constructor stores the two views a subclass passes in. The inflate overloads build the
 * binding from the layout, and the one-argument form does so with no parent.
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
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the filter_action_item layout: a filter title with an on/off switch.
 */
public abstract class FilterActionItemBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat switchAction;

  @NonNull
  public final TextViewFontExt filterTitle;

  protected FilterActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchAction, TextViewFontExt txtFilterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchAction = switchAction;
    // The title view arrives as txtFilterTitle, its id in the layout, but is stored as
    // filterTitle.
    this.filterTitle = txtFilterTitle;
  }

  @NonNull
  public static FilterActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root view comes back unattached, and no parent
    // layout params are applied to it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilterActionItemBinding>inflateInternal(
        inflater, R.layout.filter_action_item, root, attachToRoot, component);
  }
}
