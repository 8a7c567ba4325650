/*
 * Exposes the search field and the clear icon of the search_view layout as final fields, set once
 * by the constructor. The static inflate methods inflate that layout and return the binding; a
 * subclass must pass the image view first and the edit field second.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

/**
 * Binding for the search_view layout: the query field and its clear icon.
 */
public abstract class SearchViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final EditText searchEdit;

  protected SearchViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImage, EditText searchEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.searchEdit = searchEdit;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component, so both paths
    // inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the inflated views are added to root before
    // the binding is returned.
    return ViewDataBinding.<SearchViewBinding>inflateInternal(
        inflater, R.layout.search_view, root, attachToRoot, component);
  }
}
