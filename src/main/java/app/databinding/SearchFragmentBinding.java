/*
 * Provides typed access to the search_frg layout's RefreshListView and its history RecyclerView,
 * plus static inflate methods. inflate uses the default binding component and delegates to
 * inflateWithComponent. That method has ViewDataBinding.inflateInternal inflate
 * R.layout.search_frg and casts the binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.RefreshListView;

public abstract class SearchFragmentBinding extends ViewDataBinding {
  // views

  @NonNull
  public final RefreshListView listView;

  @NonNull
  public final RecyclerView historyRecyclerView;

  /**
   * A concrete subclass supplies the three views already cast. It passes the first one only as a
   * plain View.
   */
  protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View headerView, RefreshListView listView, RecyclerView historyRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.historyRecyclerView = historyRecyclerView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast requires the binding made for search_frg to extend this class. root and
    // attachToRoot reach the inflater unchanged.
    return (SearchFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.search_frg, root, attachToRoot, component);
  }
}
