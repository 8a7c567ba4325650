/*
 * Exposes the filters and sort text views of the filter_sort_item layout and inflates that layout
 * into a binding, whose concrete subclass fills the two fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public abstract class FilterSortItemBinding extends ViewDataBinding {
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt filters;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt sort;

    /**
     * Argument order is filters, then sort. Both have the same type, so a subclass that passed
     * them swapped would still compile and would bind each field to the other view.
     */
    protected FilterSortItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,com.zaldanix.lapy.ui.views.TextViewFontExt filters
        ,com.zaldanix.lapy.ui.views.TextViewFontExt sort
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filters = filters;
        this.sort = sort;
    }

    @NonNull
    public static FilterSortItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static FilterSortItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.filter_sort_item through DataBindingUtil and returns
        // the layout's binding, which the cast narrows to this type.
        return (FilterSortItemBinding)inflateInternal(inflater, R.layout.filter_sort_item, root, attachToRoot, bindingComponent);
    }
    
}
