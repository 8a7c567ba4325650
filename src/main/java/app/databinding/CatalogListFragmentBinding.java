/*
 * Abstract typed handle over the inflated catalog_list_frg layout: a concrete subclass finds the
 * views and passes them to the constructor, which stores them in final fields for callers. Every
 * static inflate overload ends in inflateInternal with that layout resource. The one- and
 * three-argument forms first fill in DataBindingUtil's default binding component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base binding for the catalog list layout. It holds typed references to eleven of its views.
 */
public abstract class CatalogListFragmentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout disableDeliveryContainer;
    @NonNull
    public final android.widget.LinearLayout filterButton;
    @NonNull
    public final android.widget.RelativeLayout filterContainer;
    @NonNull
    public final com.zaldanix.lapy.ui.views.CustomListView listView;
    @NonNull
    public final android.widget.RelativeLayout noGoodsContainer;
    @NonNull
    public final android.widget.LinearLayout rrContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerRR;
    @NonNull
    public final android.widget.LinearLayout sortButton;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt emptyCartText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtFilter;
    @NonNull
    public final android.widget.TextView sortText;
    /**
     * Arguments arrive in a fixed order, and several parameter names differ from the fields they
     * fill, e.g. disableDeliveryMode goes to disableDeliveryContainer and lv to listView. If a
     * subclass passes two views of the same type in swapped order, such as two of the three
     * RelativeLayouts, it compiles and silently fills the wrong fields.
     */
    protected CatalogListFragmentBinding(Object bindingComponent, View root, int localFieldCount, android.widget.RelativeLayout disableDeliveryMode, android.widget.LinearLayout filter, android.widget.RelativeLayout filterContainer, com.zaldanix.lapy.ui.views.CustomListView lv, android.widget.RelativeLayout noGoogs, android.widget.LinearLayout rrContainer, androidx.recyclerview.widget.RecyclerView rvRR, android.widget.LinearLayout sort, com.zaldanix.lapy.ui.views.TextViewFontExt txtEmptyCart, com.zaldanix.lapy.ui.views.TextViewFontExt txtFilter, android.widget.TextView txtSort) {
        // localFieldCount is the number of observed fields; the Impl in this package passes 0.
        super(bindingComponent, root, localFieldCount);
        this.disableDeliveryContainer = disableDeliveryMode;
        this.filterButton = filter;
        this.filterContainer = filterContainer;
        this.listView = lv;
        this.noGoodsContainer = noGoogs;
        this.rrContainer = rrContainer;
        this.recyclerRR = rvRR;
        this.sortButton = sort;
        this.emptyCartText = txtEmptyCart;
        this.txtFilter = txtFilter;
        this.sortText = txtSort;
    }
    @NonNull
    public static CatalogListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as inflate(inflater, defaultComponent), which inflates with no parent and
        // attachToRoot false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CatalogListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CatalogListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal already returns the generic type, so the cast only restates it. root and
        // attachToRoot behave as in LayoutInflater.inflate: a non-null root supplies layout params
        // even when attachToRoot is false.
        return (CatalogListFragmentBinding)androidx.databinding.ViewDataBinding.<CatalogListFragmentBinding>inflateInternal(inflater, com.zaldanix.lapy.R.layout.catalog_list_frg, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static CatalogListFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false means the root view gets no parent layout params and stays
        // detached for the caller to add.
        return (CatalogListFragmentBinding)androidx.databinding.ViewDataBinding.<CatalogListFragmentBinding>inflateInternal(inflater, com.zaldanix.lapy.R.layout.catalog_list_frg, null, false, bindingComponent);
    }
}
