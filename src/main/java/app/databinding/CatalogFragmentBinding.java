/*
 * Abstract binding for the catalog_frg layout. It holds a nested FilterSortItemBinding, a
 * pagination list and an empty-state text view. Static inflate methods create the layout and
 * binding together.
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
import com.zaldanix.lapy.ui.views.PaginationRecyclerView;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class CatalogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FilterSortItemBinding toolbar;

  @NonNull
  public final PaginationRecyclerView list;

  @NonNull
  public final TextViewFontExt emptyText;

  /**
   * The nested binding arrives as filterSort and is exposed as toolbar, so callers reach its views
   * through toolbar.
   */
  protected CatalogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FilterSortItemBinding filterSort, PaginationRecyclerView list, TextViewFontExt emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = filterSort;
    this.list = list;
    this.emptyText = emptyText;
  }

  @NonNull
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.catalog_frg and returns its binding. The view is attached to root only
    // when attachToRoot is true.
    return ViewDataBinding.<CatalogFragmentBinding>inflateInternal(inflater, R.layout.catalog_frg,
                  root, attachToRoot, component);
  }
}
