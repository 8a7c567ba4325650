/*
 * Gives typed access to the two text views of the filter_listitem layout: the filter title and its
 * selected values. A subclass hands both views to the protected constructor. The inflate overloads
 * create the binding from the layout, and the shortest one does so with no parent view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the filter_listitem layout: a filter title and its selected values.
 */
public abstract class FilterListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextViewFontExt txtFilterTitle;

  @NonNull
  public final TextViewFontExt txtFilterValues;

  protected FilterListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt txtFilterTitle, TextViewFontExt txtFilterValues) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtFilterTitle = txtFilterTitle;
    this.txtFilterValues = txtFilterValues;
  }

  @NonNull
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the item view is created unattached, for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here selects the binding class that inflateInternal returns for
    // filter_listitem.
    return ViewDataBinding.<FilterListItemBinding>inflateInternal(
        inflater, R.layout.filter_listitem, root, attachToRoot, component);
  }
}
