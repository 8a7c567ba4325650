package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base binding for the catalog list layout. It holds typed references to ten of its views.
 */
public abstract class CatalogListFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout disableDeliveryMode;
    @NonNull
    public final android.widget.LinearLayout filter;
    @NonNull
    public final android.widget.RelativeLayout filterContainer;
    @NonNull
    public final com.zaldanix.lapy.ui.views.CustomListView lv;
    @NonNull
    public final android.widget.RelativeLayout noGoogs;
    @NonNull
    public final android.widget.LinearLayout rrContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRR;
    @NonNull
    public final android.widget.LinearLayout sort;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtFilter;
    @NonNull
    public final android.widget.TextView txtSort;
    /**
     * Subclasses pass views already cast, in this parameter order. Their argument list must keep
     * the same order and types.
     */
    protected CatalogListFragmentBinding(Object bindingComponent, View root, int localFieldCount, android.widget.RelativeLayout disableDeliveryMode, android.widget.LinearLayout filter, android.widget.RelativeLayout filterContainer, com.zaldanix.lapy.ui.views.CustomListView lv, android.widget.RelativeLayout noGoogs, android.widget.LinearLayout rrContainer, androidx.recyclerview.widget.RecyclerView rvRR, android.widget.LinearLayout sort, com.zaldanix.lapy.ui.views.TextViewFontExt txtEmptyCart, com.zaldanix.lapy.ui.views.TextViewFontExt txtFilter, android.widget.TextView txtSort) {
        super(bindingComponent, root, localFieldCount);
        this.disableDeliveryMode = disableDeliveryMode;
        this.filter = filter;
        this.filterContainer = filterContainer;
        this.lv = lv;
        this.noGoogs = noGoogs;
        this.rrContainer = rrContainer;
        this.rvRR = rvRR;
        this.sort = sort;
        this.txtFilter = txtFilter;
        this.txtSort = txtSort;
    }
    @NonNull
    public static CatalogListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default binding component set through DataBindingUtil, which may be null.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CatalogListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CatalogListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates catalog_list_frg. When attachToRoot is false, root only supplies layout params.
        // The result is the binding bound to the new root view.
        return (CatalogListFragmentBinding)androidx.databinding.ViewDataBinding.<CatalogListFragmentBinding>inflateInternal(inflater, com.zaldanix.lapy.R.layout.catalog_list_frg, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static CatalogListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the view is created detached and without parent-derived layout
        // params.
        return (CatalogListFragmentBinding)androidx.databinding.ViewDataBinding.<CatalogListFragmentBinding>inflateInternal(inflater, com.zaldanix.lapy.R.layout.catalog_list_frg, null, false, bindingComponent);
    }
}
