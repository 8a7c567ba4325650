/*
 * Holds direct references to the three views of the rr_cart_listitem layout so callers reach them
 * without lookups. A caller gets an instance from an inflate method, which inflates that layout
 * through ViewDataBinding and returns the concrete subclass. The constructor only stores the views
 * it is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the rr_cart_listitem layout: a titled row of recommended products with a progress
 * bar shown while they load.
 */
public abstract class RrCartListItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewFontExt txtEmpty;

  protected RrCartListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, RecyclerView rvRR, TextViewFontExt title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progress;
    this.recyclerView = rvRR;
    this.txtEmpty = title;
  }

  @NonNull
  public static RrCartListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil.setDefaultComponent, or null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RrCartListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RrCartListItemBinding>inflateInternal(
        inflater, R.layout.rr_cart_listitem, root, attachToRoot, component);
  }
}
